// Stand-in for Google Play's in-app billing, which no machine here has.
package galnofen.android.plugins.googleiap;

public class ResponseHandler {
	static PurchaseObserver sPurchaseObserver;

	public static void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}
}
