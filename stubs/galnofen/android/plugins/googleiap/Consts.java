// Stand-in for Google Play's in-app billing, which no machine here has.
package galnofen.android.plugins.googleiap;

public class Consts {
	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED, RESULT_ITEM_UNAVAILABLE }
	public enum PurchaseState { PURCHASED, CANCELED, REFUNDED }
}
