/*
 * Lifecycle pair a plugin implements: init, then onDestroy given an Activity.
 */
package galnofen.android.core.plugin.interfaces;

import android.app.Activity;

public interface Plugin {
	void init();
	void onDestroy(Activity activity);
}
