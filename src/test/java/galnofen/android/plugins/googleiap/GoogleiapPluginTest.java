/*
 * Robolectric tests that drive GoogleiapPluginExample against the billing stubs and compare its
 * recorded result lines. They steer the stub through the static BillingService.paid flag and feed
 * purchase-state changes straight to ResponseHandler.sPurchaseObserver.
 */
package galnofen.android.plugins.googleiap;

import static galnofen.android.plugins.googleiap.Consts.PurchaseState.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import galnofen.android.plugins.GoogleiapPluginExample;

@RunWith(RobolectricTestRunner.class)
public class GoogleiapPluginTest {
	@Test
	public void purchaseEndsFailedCanceledOrBought() {
		GoogleiapPluginExample example = new GoogleiapPluginExample();
		example.buy("gold");
		example.start();
		example.buy("gold");
		example.buy("");
		BillingService.paid = true;
		example.buy("gem");
		// Reset because paid is static and would otherwise leak into later tests.
		BillingService.paid = false;
		assertTrue(example.results.matches("failed gold: iap not available\ncanceled gold\n"
				+ "failed : failed to send iap request\nbought gem \\{\"signedData\":\"\\{.*gem.*\",\"signature\":\"\"}\n"));
	}
	@Test
	public void stateChangeMatchesPayloadThenSku() {
		GoogleiapPluginExample example = new GoogleiapPluginExample();
		example.start();
		example.buy("ruby");
		example.buy("ruby");
		PurchaseObserver billing = ResponseHandler.sPurchaseObserver;
		billing.onPurchaseStateChange(REFUNDED, "ruby", "1", 1, "t0", "{}", "");
		billing.onPurchaseStateChange(PURCHASED, "ruby", "1", 1, "t0", "{}", "");
		billing.onPurchaseStateChange(CANCELED, "ruby", "2", 2, null, "{}", "");
		billing.onPurchaseStateChange(PURCHASED, "ruby", "2", 2, null, "{}", "");
		assertEquals("canceled ruby\ncanceled ruby\ncanceled ruby\n", example.results);
	}
	@Test
	public void pendingPurchaseOutlivesDestroyedPlugin() {
		GoogleiapPluginExample first = new GoogleiapPluginExample();
		first.start();
		first.buy("jade");
		first.plugin.onDestroy(null);
		first.buy("jade");
		first.plugin.checkBillingSupport();
		assertTrue(ShadowLog.getLogsForTag("GoogleiapPlugin").stream().anyMatch(log -> log.type == Log.WARN && log.msg.equals("check support failed")));
		new GoogleiapPluginExample().start();
		ResponseHandler.sPurchaseObserver.onPurchaseStateChange(PURCHASED, "jade", "1", 1, null, "{}", "s");
		assertEquals("canceled jade\nfailed jade: failed to send iap request\nbought jade {\"signedData\":\"{}\",\"signature\":\"s\"}\n", first.results);
	}
}
