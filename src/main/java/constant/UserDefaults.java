package constant;

import java.util.ArrayList;

import modelclass.AddressesData;
import modelclass.CartModalClass;
import modelclass.CountryData;
import modelclass.FBFriendsData;
import modelclass.OptionsDataModal;
import modelclass.StoreDetailSettings;
import modelclass.UserData;

/**
 * The state the screens share while the app runs: the signed-in user, the cart, the store's order
 * settings, addresses and countries, and the loyalty path flags.
 */
public class UserDefaults {

	public static UserData userData;
	public static boolean isUserLoggedIn;
	public static boolean isUserExists;

	/** Products of the cart being edited. */
	public static ArrayList<CartModalClass> arrayCart = new ArrayList<CartModalClass>();
	/** Options of the product last opened, kept while its options screen is shown again. */
	public static ArrayList<OptionsDataModal> cachedAllProducts = new ArrayList<OptionsDataModal>();
	/** The buyer's message to the seller, sent with the order. */
	public static String MessageSeller = "";
	public static boolean login_from_carts;
	public static boolean is_from_takeAway;

	/** Order settings (take-away, delivery) of the current store. */
	public static ArrayList<StoreDetailSettings> storeSettings = new ArrayList<StoreDetailSettings>();
	public static ArrayList<CountryData> ARR_COUNTRYS = new ArrayList<CountryData>();
	public static ArrayList<AddressesData> arrAddressesDatas = new ArrayList<AddressesData>();

	/** Facebook friends of the user, for their levels on the loyalty path. */
	public static ArrayList<FBFriendsData> ARR_FB_FRIENDS;
	public static String globUserQRCode;
	public static boolean isSeeMyCourse;
	public static boolean isFromOfferLevel;
	public static int userLevelBeforeOfferLevel;

	/**
	 * Address of the profile picture of a Facebook user id, on the graph host (setting
	 * makemevip.facebook.graph).
	 */
	public static String getFBProficePic(String facebookUserId) {
		return System.getProperty("makemevip.facebook.graph", "https://graph.facebook.com/")
				+ facebookUserId + "/picture?type=large";
	}
}
