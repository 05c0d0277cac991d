/*
 * Builds every service endpoint from one base taken from the makemevip.server system property, or
 * a built-in default, by appending a path segment.
 */
package CallUrl;

public class CallUrlList {

	private static String base = System.getProperty("makemevip.server", "https://www.shopdirectory.example/");
	public static String MainStoreUrl = base + "stores/";
	public static String FavouriteStoreurl = base + "favorites/";
	public static String NewstoreUrl = base + "posts/";
	public static String SearverMainUrl = base;
	public static String Storemap = base + "web_services/";
}
