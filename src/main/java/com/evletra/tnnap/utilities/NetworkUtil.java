/*
 * Holds two unrelated network helpers: a connectivity check that asks the system service for the
 * active network, and a blocking GET that turns every failure into null, so callers only have to
 * test for null.
 */
package com.evletra.tnnap.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, and that counts as offline
		// instead of throwing.
		return info != null && info.isConnected();
	}

	/**
	 * GET of the URL. Gives the response body, or null when the request fails or the server does
	 * not answer 200.
	 */
	public static String requestURL(String url) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(new HttpGet(url));
			// Any status other than 200, including redirects and 204, is treated as a failure.
			if (response.getStatusLine().getStatusCode() != 200)
				return null;
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
