package com.nd.hilauncherdev.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * A request to one of the launcher's servers: common headers with a signature, a POST of a
 * JSON body, and the answer as an {@link HttpResponse2}.
 * <p>
 * The servers' addresses that the code names are not called: the system property
 * {@value #SERVER_PROPERTY} gives the base address (scheme, host and port) of the server that
 * takes every request in their place, and with no such setting no request is sent.
 */
public class HttpRequest {

	private static final String TAG = "HttpRequest";

	/** System property with the base address of the server that stands for the launcher's servers. */
	public static final String SERVER_PROPERTY = "launcher.server";

	public static final String PROTOCOL_VERSION = "1.0";
	public static String protocolVersion = PROTOCOL_VERSION;
	public static String clientId = "";

	private static final int TIMEOUT = 15000;
	private static HttpRequest instance;

	/** Session state with the servers; empty while signed out. */
	public String sessionId = "";
	public String sid = "";
	public String userId = "";
	public String cookie = "";
	public String deviceId = "";
	public String baseUrl = "";

	public final String url;

	public HttpRequest(String url) {
		this.url = url;
	}

	public static synchronized HttpRequest getInstance() {
		if (instance == null) {
			instance = new HttpRequest(null);
			instance.baseUrl = System.getProperty(SERVER_PROPERTY, "");
			Context context = ContextHolder.getContext();
			if (context != null) {
				instance.deviceId = DeviceUtils.getImei(context);
			}
		}
		return instance;
	}

	/**
	 * The address that a request for url goes to: url's path and query on the configured server,
	 * or null when no server is configured.
	 */
	public static String buildUrl(String url) {
		String base = System.getProperty(SERVER_PROPERTY, "");
		if (StringUtils.isEmpty(base) || url == null) {
			return null;
		}
		int schemeEnd = url.indexOf("://");
		int pathStart = schemeEnd < 0 ? 0 : url.indexOf('/', schemeEnd + 3);
		String path = pathStart < 0 ? "/" : url.substring(pathStart);
		return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + path;
	}

	/** Opens a connection for url to the configured server; null when there is none. */
	public static HttpURLConnection openConnection(String url) throws IOException {
		String target = buildUrl(url);
		if (target == null) {
			Log.i(TAG, "no server set in " + SERVER_PROPERTY + ": " + url + " not requested");
			return null;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	/** Answer object of this kind of request. */
	protected HttpResponse2 newResult() {
		return new HttpResponse2();
	}

	/** POSTs data with the headers; the answer has status 0 when nothing could be sent. */
	public HttpResponse2 post(Map<String, String> headers, String data) {
		HttpResponse2 result = newResult();
		HttpURLConnection connection = null;
		try {
			connection = openConnection(url);
			if (connection == null) {
				return result;
			}
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					if (header.getKey() != null && header.getValue() != null) {
						connection.setRequestProperty(header.getKey(), header.getValue());
					}
				}
			}
			OutputStream out = connection.getOutputStream();
			out.write((data == null ? "" : data).getBytes("UTF-8"));
			out.close();
			result.statusCode = connection.getResponseCode();
			result.resultCode = StringUtils.parseInt(connection.getHeaderField("ResultCode"),
					result.statusCode == HttpURLConnection.HTTP_OK ? 0 : -1);
			result.setSessionKey(connection.getHeaderField("SessionId"));
			result.setAccountId(connection.getHeaderField("AccountId"));
			result.setAccountName(connection.getHeaderField("AccountName"));
			result.setAccountIcon(connection.getHeaderField("AccountIcon"));
			result.totalCount = StringUtils.parseInt(connection.getHeaderField("TotalCount"), -1);
			result.setLoginState(StringUtils.parseInt(connection.getHeaderField("LoginState"), 0));
			InputStream in = result.statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			result.body = in == null ? "" : read(in);
		} catch (IOException e) {
			Log.w(TAG, "request to " + url + " failed", e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result;
	}

	public HttpResponse2 execute(Map<String, String> headers, String data) {
		return post(headers, data);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}

	/**
	 * Puts the headers that every request carries: product, phone and session, and a signature
	 * (MD5) over them, the body and the application key.
	 */
	public static void addCommonParams(Map<String, String> headers, Context context, String data) {
		fillHeaders(headers, context, data, ContextHolder.appKey);
	}

	public static void fillHeaders(Map<String, String> headers, Context context, String data, String appKey) {
		HttpRequest session = getInstance();
		String version = context == null ? "" : DeviceUtils.getVersionName(context);
		String imei = context == null ? "" : StringUtils.nullToEmpty(DeviceUtils.getImei(context));
		headers.put("PID", ContextHolder.pid);
		headers.put("MT", "4");
		headers.put("DivideVersion", version);
		headers.put("SupPhone", StringUtils.nullToEmpty(Build.MODEL));
		headers.put("SupFirm", StringUtils.nullToEmpty(Build.VERSION.RELEASE));
		headers.put("IMEI", imei);
		headers.put("SessionId", session.sessionId);
		headers.put("ProtocolVersion", protocolVersion);
		String sign = ContextHolder.pid + "4" + version + imei + session.sessionId + protocolVersion
				+ StringUtils.nullToEmpty(data) + StringUtils.nullToEmpty(appKey);
		headers.put("Sign", StringUtils.toMd5(sign));
	}

	public static void fillHeaders(Map<String, String> headers, Context context, String data) {
		addCommonParams(headers, context, data);
	}

	public static void appendHeaders(Map<String, String> headers, Context context, String data, String appKey) {
		fillHeaders(headers, context, data, appKey);
	}

	public static void signParams(Map<String, String> headers, Context context, String data) {
		addCommonParams(headers, context, data);
	}
}
