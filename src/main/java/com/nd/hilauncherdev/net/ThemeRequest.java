package com.nd.hilauncherdev.net;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

/**
 * Where a theme download came from (the screen, the list and the position the user took it
 * from), kept while the user goes to the download, and reported to the theme server with it.
 */
public final class ThemeRequest {

	public static final int requestTypeDefault = 0;
	public static final int requestTypeOne = 1;
	public static final int requestTypeTwo = 2;
	public static final int requestTypeThree = 3;
	public static final int requestTypeFour = 4;
	public static final int requestTypeFive = 5;
	public static final int requestTypeSix = 6;
	public static final int requestTypeSeven = 7;
	public static final int requestTypeEight = 8;
	public static final int requestTypeNine = 9;
	public static final int requestTypeTen = 10;
	public static final int requestTypeEleven = 11;
	public static final int requestTypeTwelve = 12;
	public static final int requestTypeThirteen = 13;
	public static final int requestTypeFourteen = 14;
	public static final int requestTypeSixteen = 16;
	public static final int requestTypeSeventeen = 17;
	public static final int requestTypeTwentyTwo = 22;
	public static final int requestTypeTwentyThree = 23;

	/** The action the report is about (1: a download, 10 and 14: after a payment, 15 ...). */
	public static final int altTypeOne = 1;
	public static final int altTypeTen = 10;
	public static final int altTypeFourteen = 14;
	public static final int altTypeFifteen = 15;

	public static final int resultZero = 0;
	public static final int resultOne = 1;

	public static final int sourceZero = 0;
	public static final int sourceOne = 1;
	public static final int sourceTwo = 2;
	public static final int sourceFour = 4;

	/** Action of the theme server that takes these reports. */
	private static final String REPORT_ACTION = "5";

	private static int requestType = requestTypeDefault;
	private static int resultType = resultZero;
	private static int sourceType = sourceZero;

	public static int getRequestType() {
		return requestType;
	}

	public static void setRequestType(int type) {
		requestType = type;
	}

	public static int getResultType() {
		return resultType;
	}

	public static void setResultType(int type) {
		resultType = type;
	}

	public static int getSourceType() {
		return sourceType;
	}

	public static void setSourceType(int type) {
		sourceType = type;
	}

	/** Reports what was done (altType) with theme id, reached from request type sp, in the background. */
	public static void sendThemeRequest(String id, String sp, int altType, int resultType, int sourceType, int source) {
		dispatchThemeRequest(id, 0, sp, altType, resultType, sourceType, source);
	}

	/** The same for a resource of the given type (36: a theme series). */
	public static void dispatchThemeRequest(final String id, final int resType, final String sp, final int altType,
			final int resultType, final int sourceType, final int source) {
		BackgroundExecutors.runCached(new Runnable() {
			@Override
			public void run() {
				JSONObject data = new JSONObject();
				try {
					data.put("ResId", id);
					data.put("ResType", resType);
					data.put("Sp", sp);
					data.put("Act", altType);
					data.put("ResultType", resultType);
					data.put("SourceType", sourceType);
					data.put("Source", source);
				} catch (JSONException e) {
					return;
				}
				String body = data.toString();
				HashMap<String, String> headers = new HashMap<String, String>();
				HttpRequest.addCommonParams(headers, ContextHolder.getContext(), body);
				new HttpRequest(ThemeNetConfig.themeActionBaseUrl + REPORT_ACTION).post(headers, body);
			}
		});
	}
}
