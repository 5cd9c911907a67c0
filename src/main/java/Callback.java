/**
 * Receives the answer of a billing request: confirm is true when it was paid.
 */
public interface Callback {
	/**
	 * Called with false for every answer other than paid.
	 */
	void handleAction(boolean confirm);
}
