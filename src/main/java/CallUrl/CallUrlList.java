package CallUrl;

public class CallUrlList {

	public static String MainStoreUrl = "https://www.shopdirectory.example/stores/";
	public static String FavouriteStoreurl = "https://www.shopdirectory.example/favorites/";
	public static String NewstoreUrl = "https://www.shopdirectory.example/posts/";
	public static String SearverMainUrl = "https://www.shopdirectory.example/";
	public static String Storemap = "https://www.shopdirectory.example/web_services/";
}
