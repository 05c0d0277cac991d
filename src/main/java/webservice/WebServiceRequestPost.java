/*
 * Sends one POST and maps the reply. execute builds a fresh client through
 * MySSLSocketFactory.getNewHttpClient and picks a JSON or form body. It then reads the whole reply
 * as UTF-8 text, lets the shared ObjectMapper turn it into the requested type, and shuts the
 * client down.
 */
package webservice;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * One POST to one web-service URL. The request object, when given, is sent as a JSON body;
 * otherwise the name-value pairs are sent url-encoded. The JSON reply is mapped into the given
 * response class.
 */
public class WebServiceRequestPost {

	/**
	 * Shared by every instance and configured once here. Unknown reply keys are ignored even for
	 * classes without their own ignore annotation.
	 */
	private static final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private String url;
	private Context context;

	public WebServiceRequestPost(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	public <T> T execute(List<NameValuePair> nameValuePairs, Class<T> responseType,
			Object requestData) throws Exception {
		HttpClient httpClient = MySSLSocketFactory.getNewHttpClient(context);
		try {
			HttpPost httpPost = new HttpPost(url);
			// requestData wins when both are given; with neither, the POST goes out with no body.
			if (requestData != null) {
				StringEntity entity = new StringEntity(mapper.writeValueAsString(requestData), HTTP.UTF_8);
				entity.setContentType("application/json");
				httpPost.setEntity(entity);
			} else if (nameValuePairs != null) {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			}
			HttpResponse response = httpClient.execute(httpPost);
			String reply = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			return mapper.readValue(reply, responseType);
		} finally {
			// Runs on success and on any exception, so the connections of the client made for this
			// call are released.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
