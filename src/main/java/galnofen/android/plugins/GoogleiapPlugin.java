/*
 * Connects a billing service to the plugin's in-app purchase request flow. init reloads pending
 * Checkout requests, registers an inner observer with ResponseHandler and asks the billing service
 * whether billing is supported; the observer's answer becomes what isIapAvailable returns.
 * requestPurchase sends the SKU with the transaction id as request id and, only if sending
 * succeeds, stores the request in the inherited map under that id. The observer later matches
 * billing callbacks back to stored requests, attaches a JSON purchase response to the transaction
 * and reports success, cancellation or failure to the request's listener. onDestroy unbinds and
 * destroys the service before the superclass teardown.
 */
package galnofen.android.plugins;

import android.app.Activity;
import android.os.Handler;

import java.util.Iterator;
import java.util.Map;

import galnofen.android.core.exception.GalnofenException;
import galnofen.android.core.plugin.anotations.Plugin;
import galnofen.android.iap.BaseIapPlugin;
import galnofen.android.iap.IapPlugin;
import galnofen.android.iap.IapRequest;
import galnofen.android.iap.IapTransaction;
import galnofen.android.plugins.googleiap.BillingService;
import galnofen.android.plugins.googleiap.Consts;
import galnofen.android.plugins.googleiap.PurchaseObserver;
import galnofen.android.plugins.googleiap.ResponseHandler;
import galnofen.android.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

@Plugin(preload=true, version="1.1")
public class GoogleiapPlugin extends BaseIapPlugin implements IapPlugin, galnofen.android.core.plugin.interfaces.Plugin {
	private Logger logger = new Logger(GoogleiapPlugin.class);
	private BillingService mBillingService;
	private GooglePurchasingProxy googlePurchasingProxy;
	/**
	 * Stays false until the observer's onBillingSupported assigns it, so isIapAvailable reports
	 * false before that callback runs.
	 */
	private boolean billingSupported = false;

	@Override
	public void init() {
		super.init();
		this.loadIapRequests("google", IapTransaction.TransactionState.Checkout);
		// The proxy starts with no activity; requestPurchase supplies one per request. It is
		// registered before checkBillingSupported is called, so it is in place to receive the
		// support answer.
		googlePurchasingProxy = new GooglePurchasingProxy(null, getGalnofenServices().getCallbackHandler());
		ResponseHandler.register(googlePurchasingProxy);
		mBillingService = new BillingService();
		mBillingService.setContext(this.getGalnofenContext().getContext());
		mBillingService.checkBillingSupported();
	}
	@Override
	public void requestPurchase(IapRequest iapRequest) {
		// When prepareIap returns false nothing is sent and no listener is called here.
		if (prepareIap(iapRequest)) {
			if (iapRequest.getActivity() != null) {
				googlePurchasingProxy.setmActivity(iapRequest.getActivity());
			}
			String requestId = iapRequest.getIapTransaction().getTransactionId();
			boolean success = mBillingService.requestPurchase(iapRequest.getIapTransaction().getAppStoreSku(), requestId);
			if (success) {
				// Only requests that were actually sent enter the map; a failed send is reported
				// at once and never stored.
				addIapRequest(requestId, iapRequest);
			} else {
				iapRequest.getIapPluginListener().onIapFailed(iapRequest, new GalnofenException("failed to send iap request"));
			}
		}
	}
	
	public void checkBillingSupport(){
		if(!mBillingService.checkBillingSupported()){
    		logger.w("check support failed");
    	}
	}
	
	@Override
	public boolean isIapAvailable() {
		return billingSupported;
	}
	
	@Override
	public void onDestroy(Activity activity) {
		mBillingService.unbind();
		mBillingService.onDestroy();
		super.onDestroy(activity);
	}
	
	private class GooglePurchasingProxy extends PurchaseObserver {

		private GooglePurchasingProxy(Activity activity, Handler handler) {
			super(activity, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			logger.d("onBillingSupported: " + supported);
			GoogleiapPlugin.this.billingSupported = supported;
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
				String orderId, long purchaseTime, String developerPayload, String signedData, String signature) {
			logger.d("googleIap developerPayload: %s", developerPayload);
			String requestId = null;
			IapRequest iapRequest = null;
			if (developerPayload == null) {
				// No payload: fall back to the first pending checkout for the same SKU
				Map<String, IapRequest> map = getIapRequestMap();
				Iterator<String> itr = map.keySet().iterator();
				// A linear scan where the first entry with the same SKU still in Checkout state
				// wins; with several such entries the map's iteration order decides which one.
				while (itr.hasNext()) {
					String currRequestId = itr.next();
					IapRequest currIapRequest = map.get(currRequestId);
					if (currIapRequest.getIapTransaction().getAppStoreSku().equals(itemId) && currIapRequest.getIapTransaction().getTransactionState() == IapTransaction.TransactionState.Checkout){
						iapRequest = currIapRequest;
						requestId = currRequestId;
						// The map is changed during iteration, so the loop must break straight
						// away rather than call the iterator again.
						removeIapRequest(requestId);
						break;
					}
				}
			} else {
				requestId = developerPayload;
				iapRequest = getIapRequest(requestId);
				// The entry is removed even when no request was found for the payload.
				removeIapRequest(requestId);
			}
			if (iapRequest == null) {
				logger.e("onPurchaseStateChange: no previous record for such purchase response, requestId: " + developerPayload);
				return;
			} else {
				logger.i("onPurchaseStateChange: get previous record for such purchase response, requestId: " + developerPayload);
			}
			// Set before the switch, so even a REFUNDED state records signedData and signature on
			// the transaction.
			iapRequest.getIapTransaction().setPurchaseResponse(getPurchaseResponse(signedData, signature).toString());
			switch (purchaseState) {
			case PURCHASED:
				iapRequest.getIapPluginListener().onIapSuccess(iapRequest);
				break;
			case REFUNDED:
				// For a refund the request has already been removed, yet no listener is notified.
				break;
			case CANCELED:
				iapRequest.getIapPluginListener().onIapCanceled(iapRequest);
				break;
			default:
				iapRequest.getIapPluginListener().onIapFailed(iapRequest, new GalnofenException(purchaseState.name()));
				break;
			}
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode, long requestId) {
			logger.i("[onRequestPurchaseResponse] request productid: " + request.mProductId + "  response code: " + responseCode.toString() + "  developerPayload: " + request.mDeveloperPayload);
			// Looked up without removal, so the request stays in the map for the later
			// purchase-state callback. With RESULT_OK nothing else happens here.
			IapRequest iapRequest = getIapRequest(request.mDeveloperPayload);
			if (iapRequest == null) {
				logger.i("onRequestPurchaseResponse: no previous record for google purchase response, requestId: " + request.mDeveloperPayload);
				return;
			} else {
				logger.i("onRequestPurchaseResponse: get previous record for google purchase response, requestId: " + request.mDeveloperPayload);
			}
			if (responseCode != Consts.ResponseCode.RESULT_OK) {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("productId", request.mProductId);
					jsonObject.put("developerPayload", request.mDeveloperPayload);
					jsonObject.put("responseCode", responseCode.name());
					iapRequest.getIapTransaction().setPurchaseResponse(jsonObject.toString());
				} catch (JSONException e) {
				}
				switch (responseCode) {
				case RESULT_USER_CANCELED:
					iapRequest.getIapPluginListener().onIapCanceled(iapRequest);
					break;
				default:
					iapRequest.getIapPluginListener().onIapFailed(iapRequest, new GalnofenException("failed to send iap request"));
					break;
				}
			}
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode, long requestId) {
			logger.i("restoretransaction response code: " + responseCode.toString());
			
		}
		
	}
	
	/**
	 * Builds an object such as {"signedData": ..., "signature": ...}; with org.json, putting a
	 * null value removes the key instead, so a null argument is simply absent.
	 */
	private JSONObject getPurchaseResponse(String signedData, String signature){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("signedData", signedData);
			jsonObject.put("signature", signature);
		} catch (JSONException e) {
		}
		return jsonObject;	
	}
}
