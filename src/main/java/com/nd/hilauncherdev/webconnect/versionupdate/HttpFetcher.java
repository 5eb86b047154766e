package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Fetches an xml answer of the update server.
 */
final class HttpFetcher {

	private final String url;

	HttpFetcher(String url) {
		this.url = url;
	}

	/** The answer parsed; null when it can't be had or read. */
	Document fetchDocument() {
		HttpURLConnection connection = null;
		try {
			String target = ShopUtils.resolveUrl(url);
			if (target == null)
				return null;
			connection = (HttpURLConnection) new URL(encodeUrl(target)).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	/** Adds "&name=value" (or "?name=value" to an address with no query yet), the value encoded. */
	static void appendParam(StringBuffer url, String name, String value) {
		url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=');
		try {
			url.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			url.append(value);
		}
	}

	/** The address with its spaces encoded, so that it can be opened. */
	static String encodeUrl(String url) {
		return url == null ? null : url.replace(" ", "%20");
	}
}
