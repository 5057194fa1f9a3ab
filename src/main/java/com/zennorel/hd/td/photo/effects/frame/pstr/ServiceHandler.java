package com.zennorel.hd.td.photo.effects.frame.pstr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceHandler {

	public final static int GET = 1;
	public final static int POST = 2;

	/**
	 * Requests the url with GET or POST and returns the response body, or null when the call
	 * fails.
	 */
	public String makeServiceCall(String url, int method) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Any method value other than POST is sent as GET.
			connection.setRequestMethod(method == POST ? "POST" : "GET");
			// An HTTP error status makes getInputStream throw, so that case returns null as well.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
