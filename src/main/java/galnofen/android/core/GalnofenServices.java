/*
 * Holds one Handler, which GoogleiapPluginExample builds on the main looper it later idles.
 */
package galnofen.android.core;

import android.os.Handler;

public class GalnofenServices {
	private Handler callbackHandler;

	public GalnofenServices(Handler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}
	public Handler getCallbackHandler() {
		return callbackHandler;
	}
}
