// Stand-in for Google Play's in-app billing, which no machine here has.
package galnofen.android.plugins.googleiap;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseObserver {
	Activity mActivity;
	Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.mActivity = activity;
		this.mHandler = handler;
	}
	public void setmActivity(Activity activity) {
		this.mActivity = activity;
	}
	public abstract void onBillingSupported(boolean supported);
	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
			String orderId, long purchaseTime, String developerPayload, String signedData, String signature);
	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode, long requestId);
	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode, long requestId);
}
