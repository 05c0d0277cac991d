/*
 * Builds the HTTP client the web-service calls run on, whose https sockets come from a TLS context
 * of its own. Server certificate chains go to the platform's default trust manager, and each
 * layered socket's host name goes through the factory's verifier. getNewHttpClient puts the
 * factory in a thread-safe connection manager next to plain http, and falls back to a default
 * client if any step throws.
 */
package webservice;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * SSL socket factory that checks server certificates against the platform trust store, and the HTTP client built on it that
 * every web-service call of the app uses (http and https).
 */
public class MySSLSocketFactory extends SSLSocketFactory {

	/**
	 * Created at construction. createSocket uses this context, not the one the superclass builds
	 * from its key store argument.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trusted certificates.
		// Server trust in these sockets therefore comes from that store, not from the key store
		// passed in.
		tmf.init((KeyStore) null);
		final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];

		TrustManager tm = new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String authType)
					throws CertificateException {
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType)
					throws CertificateException {
				// Delegating here means that a chain the platform does not trust throws
				// CertificateException and the handshake fails.
				defaultTm.checkServerTrusted(chain, authType);
			}

			public X509Certificate[] getAcceptedIssuers() {
				return null;
			}
		};

		// Only the wrapping trust manager is installed, so every socket from this context checks
		// servers through defaultTm.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// Each layered socket is checked against the requested host before it is returned; a
		// mismatch throws an IOException out of createSocket.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	/**
	 * A thread-safe DefaultHttpClient with this factory for https; a plain
	 * DefaultHttpClient if that factory cannot be built.
	 */
	public static HttpClient getNewHttpClient(Context context) {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// https on port 443 uses this factory, so these certificate and host checks apply to
			// https URLs and not to http ones.
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// Any exception during setup, including key store or TLS errors, returns a
			// DefaultHttpClient with its own default settings instead of failing the call.
			return new DefaultHttpClient();
		}
	}
}
