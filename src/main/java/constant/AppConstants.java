package constant;

/**
 * Values shared by the ordering screens.
 */
public class AppConstants {

	/**
	 * Currency of the store being ordered from; blank until a store's settings or products fill it.
	 */
	public static String storeCurrencyUnit = "";
}
