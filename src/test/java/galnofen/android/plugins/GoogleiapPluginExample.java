/*
 * Drives GoogleiapPlugin through its setup and purchases and records each listener callback as one
 * line in results. Every step idles Robolectric's main looper, so anything posted to it runs
 * before the step returns. run buys the SKUs named in the skus system property, then destroys the
 * plugin and prints the lines. The googleiap tests call start and buy directly instead, in their
 * own order.
 */
package galnofen.android.plugins;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import galnofen.android.core.GalnofenContext;
import galnofen.android.core.GalnofenServices;
import galnofen.android.core.exception.GalnofenException;
import galnofen.android.iap.IapPluginListener;
import galnofen.android.iap.IapRequest;
import galnofen.android.iap.IapTransaction;

// The start: does the Galnofen host's part; no machine here has the host.
@RunWith(RobolectricTestRunner.class)
public class GoogleiapPluginExample implements IapPluginListener {
	public GoogleiapPlugin plugin = new GoogleiapPlugin();
	public String results = "";
	private int transactions;

	public void start() {
		plugin.setGalnofenContext(new GalnofenContext(RuntimeEnvironment.getApplication()));
		plugin.setGalnofenServices(new GalnofenServices(new Handler(Looper.getMainLooper())));
		plugin.init();
		ShadowLooper.idleMainLooper();
	}
	public void buy(String sku) {
		// Transaction ids count t0, t1 and so on per example object, which is what
		// payload-matching tests refer to.
		plugin.requestPurchase(new IapRequest(null, new IapTransaction("t" + transactions++, sku), this));
		ShadowLooper.idleMainLooper();
	}
	@Test
	public void run() {
		start();
		// The default "gold," split with limit -1 gives "gold" and "", keeping the trailing empty
		// SKU that a plain split would drop, so a default run also buys an empty id.
		for (String sku : System.getProperty("skus", "gold,").split(",", -1)) {
			buy(sku);
		}
		plugin.onDestroy(null);
		System.out.print(results);
	}
	@Override
	public void onIapSuccess(IapRequest iapRequest) {
		results += "bought " + iapRequest.getIapTransaction().getAppStoreSku() + " " + iapRequest.getIapTransaction().getPurchaseResponse() + "\n";
	}
	@Override
	public void onIapCanceled(IapRequest iapRequest) {
		results += "canceled " + iapRequest.getIapTransaction().getAppStoreSku() + "\n";
	}
	@Override
	public void onIapFailed(IapRequest iapRequest, GalnofenException e) {
		results += "failed " + iapRequest.getIapTransaction().getAppStoreSku() + ": " + e.getMessage() + "\n";
	}
}
