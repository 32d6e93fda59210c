/*
 * Bundles what one purchase needs: the Activity, which the test example leaves null, the
 * transaction with its id, SKU and state, and the listener that learns the outcome, as prepareIap
 * uses it on failure.
 */
package galnofen.android.iap;

import android.app.Activity;

public class IapRequest {
	private Activity activity;
	private IapTransaction iapTransaction;
	private IapPluginListener iapPluginListener;

	public IapRequest(Activity activity, IapTransaction iapTransaction, IapPluginListener iapPluginListener) {
		this.activity = activity;
		this.iapTransaction = iapTransaction;
		this.iapPluginListener = iapPluginListener;
	}
	public Activity getActivity() {
		return activity;
	}
	public IapTransaction getIapTransaction() {
		return iapTransaction;
	}
	public IapPluginListener getIapPluginListener() {
		return iapPluginListener;
	}
}
