/*
 * Android log wrapper that tags every message with the given class's simple name; only d builds
 * its text with String.format, so its format must match its arguments.
 */
package galnofen.android.util;

import android.util.Log;

public class Logger {
	private String tag;

	public Logger(Class<?> clazz) {
		this.tag = clazz.getSimpleName();
	}
	public void d(String format, Object... args) {
		Log.d(tag, String.format(format, args));
	}
	public void i(String message) {
		Log.i(tag, message);
	}
	public void w(String message) {
		Log.w(tag, message);
	}
	public void e(String message) {
		Log.e(tag, message);
	}
}
