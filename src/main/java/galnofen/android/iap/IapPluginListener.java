/*
 * Three outcome callbacks for a request; GoogleiapPluginExample records each call as one text
 * line.
 */
package galnofen.android.iap;

import galnofen.android.core.exception.GalnofenException;

public interface IapPluginListener {
	void onIapSuccess(IapRequest iapRequest);
	void onIapCanceled(IapRequest iapRequest);
	void onIapFailed(IapRequest iapRequest, GalnofenException e);
}
