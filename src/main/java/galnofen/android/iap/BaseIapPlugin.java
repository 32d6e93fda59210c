/*
 * Base for in-app purchase plugins that keeps pending requests by id and carries them across
 * plugin instances of one app store. prepareIap gates a purchase on isIapAvailable and marks it
 * Checkout, the add, get and remove helpers track it in this instance's map, and loadIapRequests
 * publishes that map for the store.
 */
package galnofen.android.iap;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import galnofen.android.core.GalnofenContext;
import galnofen.android.core.GalnofenServices;
import galnofen.android.core.exception.GalnofenException;

public abstract class BaseIapPlugin implements IapPlugin {
	// Each app store's pending requests, kept across plugin instances.
	private static Map<String, Map<String, IapRequest>> appStoreRequests = new HashMap<>();
	/**
	 * This is the same object that loadIapRequests puts into appStoreRequests, so later changes
	 * made here also show there.
	 */
	private Map<String, IapRequest> iapRequestMap = new LinkedHashMap<>();
	private GalnofenContext galnofenContext;
	private GalnofenServices galnofenServices;

	public void init() {
	}
	public void onDestroy(Activity activity) {
	}
	public GalnofenContext getGalnofenContext() {
		return galnofenContext;
	}
	public void setGalnofenContext(GalnofenContext galnofenContext) {
		this.galnofenContext = galnofenContext;
	}
	public GalnofenServices getGalnofenServices() {
		return galnofenServices;
	}
	public void setGalnofenServices(GalnofenServices galnofenServices) {
		this.galnofenServices = galnofenServices;
	}
	/**
	 * A first call for a store copies nothing; requests of the replaced map in any other state are
	 * dropped with it, and a repeat call by the same instance only re-puts its own entries.
	 */
	protected void loadIapRequests(String appStore, IapTransaction.TransactionState state) {
		Map<String, IapRequest> previous = appStoreRequests.put(appStore, iapRequestMap);
		if (previous != null) {
			for (Map.Entry<String, IapRequest> entry : previous.entrySet()) {
				if (entry.getValue().getIapTransaction().getTransactionState() == state) {
					iapRequestMap.put(entry.getKey(), entry.getValue());
				}
			}
		}
	}
	/**
	 * On false the listener has already had onIapFailed with "iap not available", so callers need
	 * not report it again.
	 */
	protected boolean prepareIap(IapRequest iapRequest) {
		if (!isIapAvailable()) {
			iapRequest.getIapPluginListener().onIapFailed(iapRequest, new GalnofenException("iap not available"));
			return false;
		}
		iapRequest.getIapTransaction().setTransactionState(IapTransaction.TransactionState.Checkout);
		return true;
	}
	protected void addIapRequest(String requestId, IapRequest iapRequest) {
		iapRequestMap.put(requestId, iapRequest);
	}
	protected IapRequest getIapRequest(String requestId) {
		return iapRequestMap.get(requestId);
	}
	protected void removeIapRequest(String requestId) {
		iapRequestMap.remove(requestId);
	}
	protected Map<String, IapRequest> getIapRequestMap() {
		return iapRequestMap;
	}
}
