package com.nd.hilauncherdev.framework.http;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;

import com.nd.hilauncherdev.net.HttpRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches one URL: the body as text (posting form parameters), as an entity, or as an XML document.
 * Failures give null.
 */
public class HttpFetcher {

	private String url;
	private String charset = "UTF-8";

	public HttpFetcher() {
	}

	public HttpFetcher(String url) {
		this.url = url;
	}

	public HttpFetcher(String url, String charset) {
		this.url = url;
		this.charset = charset;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	/** Posts the parameters and returns the response body, or null on failure. */
	public final String fetch(Map params) {
		return fetch(params, null);
	}

	/** Posts the parameters with the given request headers and returns the body, or null. */
	public final String fetch(Map params, Map headers) {
		try {
			HttpPost post = new HttpPost(encodeUrl(HttpRequest.buildUrl(url)));
			if (params != null && !params.isEmpty()) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (Object key : params.keySet()) {
					Object value = params.get(key);
					pairs.add(new BasicNameValuePair(String.valueOf(key), value == null ? "" : String.valueOf(value)));
				}
				post.setEntity(new UrlEncodedFormEntity(pairs, charset));
			}
			if (headers != null) {
				for (Object key : headers.keySet()) {
					post.addHeader(String.valueOf(key), String.valueOf(headers.get(key)));
				}
			}
			HttpEntity entity = execute(post);
			return entity == null ? null : EntityUtils.toString(entity, charset);
		} catch (Exception e) {
			return null;
		}
	}

	public final String request(Map params) {
		return fetch(params);
	}

	/** GETs the URL and returns its entity for a 200 answer, else null. */
	public final HttpEntity fetch() {
		try {
			return execute(new HttpGet(encodeUrl(HttpRequest.buildUrl(url))));
		} catch (Exception e) {
			return null;
		}
	}

	/** GETs the URL and parses the answer as XML, or returns null. */
	public final Document fetchDocument() {
		HttpEntity entity = fetch();
		if (entity == null) {
			return null;
		}
		try {
			InputStream in = entity.getContent();
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** GETs the URL and returns the body in the given charset, or null. */
	public static String getContent(String url, String charset) {
		HttpEntity entity = new HttpFetcher(url, charset).fetch();
		try {
			return entity == null ? null : EntityUtils.toString(entity, charset);
		} catch (Exception e) {
			return null;
		}
	}

	private static HttpEntity execute(HttpUriRequest request) throws Exception {
		// Plain http only (the servers are stand-ins on this machine): the default client's TLS set-up
		// needs newer org.apache.http.conn.ssl classes than the platform's own copies.
		CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory())
						.build())).build();
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != 200) {
				EntityUtils.consume(response.getEntity());
				return null;
			}
			HttpEntity entity = response.getEntity();
			return entity == null ? null : new BufferedHttpEntity(entity);
		} finally {
			client.close();
		}
	}

	/** Escapes the spaces a URL may hold. */
	public static String encodeUrl(String url) {
		return url == null ? null : url.replaceAll(" ", "%20");
	}

	/**
	 * Appends name=value to a URL, after '?' or '&' as the URL needs. The value goes in as given:
	 * callers encode what needs it.
	 */
	public static void appendParam(StringBuffer url, String name, String value) {
		url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=');
		if (value != null) {
			url.append(value);
		}
	}
}
