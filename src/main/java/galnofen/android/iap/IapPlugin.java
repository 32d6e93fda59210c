/*
 * Purchase entry point and availability check that BaseIapPlugin leaves to its subclasses;
 * prepareIap relies on the latter.
 */
package galnofen.android.iap;

public interface IapPlugin {
	void requestPurchase(IapRequest iapRequest);
	boolean isIapAvailable();
}
