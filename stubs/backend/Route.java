// Stand-in for the app's web back end: one answer of the stand-in HTTP server (see BackendServer).
package backend;

/** Answers one request; the value is written as JSON (a byte[] as a PNG image, a String as it is). */
public interface Route {
	Object answer(Request r) throws Exception;
}
