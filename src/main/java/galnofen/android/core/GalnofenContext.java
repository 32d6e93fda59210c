/*
 * Wraps the Android Context that an in-app purchase plugin receives through setGalnofenContext.
 */
package galnofen.android.core;

import android.content.Context;

public class GalnofenContext {
	private Context context;

	public GalnofenContext(Context context) {
		this.context = context;
	}
	public Context getContext() {
		return context;
	}
}
