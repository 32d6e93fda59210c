/*
 * Mutable record of one purchase: the transaction id and store SKU are fixed at construction,
 * while the state and purchase response start null and are set later. Checkout, the only state, is
 * set by prepareIap; the test example reads the SKU and response when it reports an outcome.
 */
package galnofen.android.iap;

public class IapTransaction {
	public enum TransactionState { Checkout }

	private String transactionId;
	private String appStoreSku;
	private TransactionState transactionState;
	private String purchaseResponse;

	public IapTransaction(String transactionId, String appStoreSku) {
		this.transactionId = transactionId;
		this.appStoreSku = appStoreSku;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public String getAppStoreSku() {
		return appStoreSku;
	}
	public TransactionState getTransactionState() {
		return transactionState;
	}
	public void setTransactionState(TransactionState transactionState) {
		this.transactionState = transactionState;
	}
	public String getPurchaseResponse() {
		return purchaseResponse;
	}
	public void setPurchaseResponse(String purchaseResponse) {
		this.purchaseResponse = purchaseResponse;
	}
}
