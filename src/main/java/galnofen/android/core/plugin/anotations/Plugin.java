/*
 * Kept at runtime, so reflection can read a plugin class's preload flag and version.
 */
package galnofen.android.core.plugin.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Plugin {
	boolean preload();
	String version();
}
