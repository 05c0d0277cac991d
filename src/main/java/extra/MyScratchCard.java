package extra;

/**
 * Scratch card events. A screen that shows a scratch card (a com.winsontan520.WScratchView)
 * implements OnScratchListener to be told when enough of the card has been scratched off.
 */
public class MyScratchCard {

	public interface OnScratchListener {
		void onScratchLimit();
	}
}
