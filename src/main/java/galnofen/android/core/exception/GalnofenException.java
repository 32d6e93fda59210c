/*
 * Checked exception carrying only a message; purchase failures reach listeners as one through
 * onIapFailed.
 */
package galnofen.android.core.exception;

public class GalnofenException extends Exception {
	public GalnofenException(String message) {
		super(message);
	}
}
