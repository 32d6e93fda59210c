// Stand-in for Google Play's in-app billing, which no machine here has.
package galnofen.android.plugins.googleiap;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingService {
	// Only a test sets it.
	public static boolean paid;
	private Context mContext;

	public class RequestPurchase {
		public String mProductId;
		public String mDeveloperPayload;
	}
	public class RestoreTransactions {
	}

	public void setContext(Context context) {
		mContext = context;
	}
	public boolean checkBillingSupported() {
		if (mContext == null) {
			return false;
		}
		PurchaseObserver observer = ResponseHandler.sPurchaseObserver;
		observer.mHandler.post(() -> observer.onBillingSupported(true));
		return true;
	}
	/**
	 * This stub answers on the observer's handler instead of asking Google Play: an empty id gives
	 * RESULT_ITEM_UNAVAILABLE, otherwise paid picks RESULT_OK or RESULT_USER_CANCELED, and a
	 * purchase has an empty signature.
	 */
	public boolean requestPurchase(String productId, String developerPayload) {
		if (mContext == null) {
			return false;
		}
		RequestPurchase request = new RequestPurchase();
		request.mProductId = productId;
		request.mDeveloperPayload = developerPayload;
		PurchaseObserver observer = ResponseHandler.sPurchaseObserver;
		// Answered after the caller has stored the request.
		observer.mHandler.post(() -> {
			Consts.ResponseCode code = productId.isEmpty() ? Consts.ResponseCode.RESULT_ITEM_UNAVAILABLE
					: paid ? Consts.ResponseCode.RESULT_OK : Consts.ResponseCode.RESULT_USER_CANCELED;
			observer.onRequestPurchaseResponse(request, code, 0);
			if (code == Consts.ResponseCode.RESULT_OK) {
				long purchaseTime = System.currentTimeMillis();
				JSONObject signedData = new JSONObject();
				try {
					signedData.put("productId", productId);
					signedData.put("purchaseTime", purchaseTime);
				} catch (JSONException e) {
				}
				observer.onPurchaseStateChange(Consts.PurchaseState.PURCHASED, productId, String.valueOf(purchaseTime),
						purchaseTime, developerPayload, signedData.toString(), "");
			}
		});
		return true;
	}
	public void unbind() {
		mContext = null;
	}
	public void onDestroy() {
		ResponseHandler.sPurchaseObserver = null;
	}
}
