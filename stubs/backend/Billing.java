// Stand-in for the app's web back end: the card payment service (MangoPay card registration and
// pay-in) behind the stand-in server. It is a billing service, so the stand-in answers unpaid.
package backend;

import java.util.Map;

/**
 * Decides whether a card payment goes through. The stand-in never takes money: the default answers
 * unpaid for every order. Only code among the tests may set another decision.
 */
public interface Billing {
	/** Default decision: nothing is paid. */
	Billing UNPAID = order -> false;

	/** The decision in use. */
	Holder current = new Holder();

	/** True when the order (amount, store_id, user_id, card_id, ...) is paid. */
	boolean pay(Map<String, Object> order);

	/** Holds the decision in use; starts as {@link #UNPAID}. */
	final class Holder {
		private volatile Billing billing = UNPAID;

		Holder() {
		}

		public Billing get() {
			return billing;
		}

		public void set(Billing b) {
			billing = b == null ? UNPAID : b;
		}
	}
}
