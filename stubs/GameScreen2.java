/*
 * Only the action from the latest setPaid counts as paid, while paidTotal keeps summing every
 * amount set.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the SMS billing helper, a service that is not part of this build. It sends
 * nothing: every request is answered unpaid unless a test has set that action paid.
 */
public class GameScreen2 {
	private static int paidAction = -1;
	private static int paidAmount;

	public GameScreen2(MIDlet midlet, Display display, int width, int height, int leftSoftKey, int rightSoftKey, int mode) {
	}

	/** Answers the request at once through cb: unpaid (false) unless the action was set paid. */
	public void send(int action, Callback cb) {
		cb.handleAction(isTriggered(action));
	}

	public boolean isTriggered(int action) {
		return action == paidAction;
	}

	/** The cumulative amount paid; 0 while unpaid. */
	public int paidTotal() {
		return paidAmount;
	}

	/** Test-only: marks action paid and adds amount to the paid total. */
	public static void setPaid(int action, int amount) {
		paidAction = action;
		paidAmount += amount;
	}
}
