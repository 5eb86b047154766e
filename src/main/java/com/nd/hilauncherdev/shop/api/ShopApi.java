/*
 * Client for the theme shop's HTTP actions, all static. Each public call builds a JSON body, posts
 * it to an endpoint picked by a numeric protocol id, and turns the JSON reply into model objects.
 * List calls return a ShopState: its profile holds the response, its items hold the parsed rows
 * and its stats hold the paging counts. Single-result calls return a PayResult whose data field
 * holds one object, a flag, a string, a string array or a list. Most bodies pass through
 * appendDeviceParam, and the exact string that is posted is also handed to
 * HttpRequest.addCommonParams for the headers. A failure while reading a successful reply sets
 * error code 8800, and the helpers at the end rewrite URLs, choose download thresholds and merge
 * ad entries into banner and tag lists.
 */
package com.nd.hilauncherdev.shop.api;

import android.content.Context;
import android.graphics.Rect;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.HttpResponse2;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.DateUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.menu.personal.avatar.CityInfo;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalInfo;
import com.nd.hilauncherdev.menu.personal.avatar.UserPhotoInfo;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.AdItem;
import com.nd.hilauncherdev.shop.model.LabelPair;
import com.nd.hilauncherdev.shop.model.CategoryType;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.shop.model.ParentCategory;
import com.nd.hilauncherdev.shop.model.RechargeRecord;
import com.nd.hilauncherdev.shop.model.ResRequestItem;
import com.nd.hilauncherdev.shop.model.ResTag;
import com.nd.hilauncherdev.shop.model.ResUpdateResult;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.model.ThemeGroup;
import com.nd.hilauncherdev.shop.model.ThemeInfo;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.model.ThemeRecord;
import com.nd.hilauncherdev.shop.model.ThemeSection;
import com.nd.hilauncherdev.shop.model.TagItem;
import com.nd.hilauncherdev.shop.model.UpdateCheckItem;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.PayHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.PayInfo;
import com.nd.hilauncherdev.shop.ndcomplatform.PayOrderDetail;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.theme.module.ThemeCategories;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题商店请求接口
 */
public final class ShopApi {

	/**
	 * Builds the user-info endpoint by appending the protocol id to the group's base address, so
	 * 6003 becomes the base followed by /6003. The three helpers below follow the same pattern for
	 * the pay, theme and other groups, so a protocol number only has meaning together with the
	 * helper it is passed to.
	 */
	private static String getUserInfoUrl(int actionId){
		return "http://shop.example/action.ashx/userinfoaction/" + actionId;
	}
	
	/**
	 * Endpoint builder for the pay group, used by protocols 1001 to 1020 in the methods that
	 * follow.
	 */
	private static String getPayUrl(int actionId) {
	    return "http://shop.example/action.ashx/payaction/" + actionId;
	}
	
	/**
	 * Endpoint builder for the theme group. The shared helpers requestPagedList and
	 * requestModuleList always post through it, so any protocol passed to them must exist under
	 * this group.
	 */
	private static String getThemeUrl(int actionId) {
        return "http://shop.example/action.ashx/ThemeAction/" + actionId;
    }
	
	/**
	 * Endpoint builder for the remaining group, used here for the ad list (9004) and the
	 * statistics report (9005).
	 */
	private static String getOtherUrl(int actionId) {
        return "http://shop.example/action.ashx/otheraction/" + actionId;
    }

    /**
     * 获取充值记录
     * 应用协议1001
     */
    public static ShopState getRechargeRecords(Context context, int pageIndex, int pageSize) {
        // Starts empty so that if building the body throws, the request below is still sent, with
        // an empty body, instead of the method aborting.
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // This pay list uses the key PageNo, not PageIndex as the theme lists do. Because of
            // that, the page index is copied from the argument further down rather than read back
            // from the body by parsePageIndex.
            data.put("PageNo", pageIndex);
            data.put("PageSize", pageSize);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，获取充值记录
        String url = getPayUrl(1001);
        HashMap<String, String> header = new HashMap<String, String>();
        // The common headers are computed from the same string that is posted on the next line, so
        // any later change to json must be made before this call or the two will differ.
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        // When the request returns null, this state is returned without a merged response, and its
        // items stay empty.
        ShopState feed = new ShopState();
        if (response != null) {
            // mergeProfile copies the HTTP outcome into the state's profile. The body is parsed
            // only when that profile reports success.
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listWrapper = new JSONObject(responseBody);
                    // 总记录数
                    feed.getStats().recordCount = feed.getStats().totalCount = listWrapper.optInt("TotalCount");
                    feed.getStats().pageIndex = pageIndex;

                    JSONArray list = listWrapper.optJSONArray("RechargeList");
                    // A reply without RechargeList gives an empty item list, and the state still
                    // counts as successful.
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            // getJSONObject throws if an element is not an object. The catch below
                            // then ends the loop, and the records added before that element stay
                            // in items.
                            JSONObject object = list.getJSONObject(i);
                            RechargeRecord record = new RechargeRecord();
                            record.coinNumber = object.optInt("CoinNumber");
                            record.rechargeTime = object.optString("RechargeTime");
                            feed.items.add(record);
                        }
                    }
                } catch (Exception e) {
                    // On any parse failure the profile gets error code 8800, while items keep
                    // whatever was parsed before the exception.
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }

        }

        return feed;
    }
	
    /**
     * 获取已购买过的主题列表
     * 应用协议1002
     */
    public static ShopState getPurchasedThemes(Context context, int pageIndex, int pageSize) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            data.put("PageNo", pageIndex);
            data.put("PageSize", pageSize);
            // ShowAll is fixed at 1 for every call, so the caller cannot narrow the purchase list
            // through this parameter.
            data.put("ShowAll", 1);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，获取购买主题
        String url = getPayUrl(1002);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    // The same reply layout as the recharge list, with a TotalCount total and a
                    // page index taken from the argument, but the rows are read from ThemeList.
                    JSONObject listWrapper = new JSONObject(responseBody);
                    // 总记录数
                    feed.getStats().recordCount = feed.getStats().totalCount = listWrapper.optInt("TotalCount");
                    feed.getStats().pageIndex = pageIndex;

                    JSONArray list = listWrapper.optJSONArray("ThemeList");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            ThemeRecord record = new ThemeRecord();
                            // The keys differ in case style: Resname and Restype are read
                            // alongside ResId, PayTime and CoinPrice. optInt and optString fall
                            // back to 0 or an empty string when a key is absent, so a renamed key
                            // yields defaults silently.
                            record.resId = object.optInt("ResId");
                            record.resName = object.optString("Resname");
                            record.resType = object.optInt("Restype");
                            record.payTime = object.optString("PayTime");
                            record.coinPrice = object.optInt("CoinPrice");
                            feed.items.add(record);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }

        }

        return feed;
    }

    /**
     * 充值时候创建订单
     * 应用协议1003
     */
    public static PayResult createChargeOrder(Context context, int chargeType, String resId, int resType) {
        // Delegates with activityId and activityPrice set to zero, which leaves both activity keys
        // out of the request body.
        return createPayOrder(context, chargeType, resId, resType, 0, 0);
    }

    /**
     * 充值时候创建订单
     * 应用协议1003
     */
    public static PayResult createPayOrder(Context context, int chargeType, String resId, int resType,
                                           int activityId, int activityPrice) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 创建订单
        String url = getPayUrl(1003);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // The device id comes from the HttpRequest singleton and the secret from
            // NdComPlatformHelper, and both feed only the signature, not the body.
            String deviceId = HttpRequest.getInstance().deviceId;
            String appSecret = NdComPlatformHelper.appSecret;
            // The leading empty string makes the whole expression a string concatenation from the
            // start. With chargeType 1, resId "88", deviceId "D" and resType 2, the input is
            // "188D2" followed by the secret. Changing the order or the set of fields changes the
            // digest.
            String input = "" + chargeType + resId + deviceId + resType + appSecret;
            // Only the five concatenated values go into the MD5 hex digest, so ActivityId and
            // ActivityPrice, when added below, are not covered by Sign.
            String sign = Md5Util.md5Hex(input);
            data.put("ChargeType", chargeType);
            data.put("ResId", resId);
            data.put("ResType", resType);
            data.put("Sign", sign);
            // A zero activity id or price counts as absent, so the key is left out instead of
            // being sent as 0.
            if(activityId != 0) {
                data.put("ActivityId", activityId);
            }
            if(activityPrice != 0) {
                data.put("ActivityPrice", activityPrice);
            }
            json = data.toString();
            // appendDeviceParam serialises data after possibly adding Mo, and this is the string
            // that both the headers and the post use.
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        // data stays unset when there is no response, when the reply fails, or when parsing throws
        // before the assignment below.
        PayResult feed = new PayResult();

        if (response != null) {
            // The response is stored first, and its isSuccess result decides whether the body is
            // read at all.
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    PayInfo payInfo = new PayInfo();
                    payInfo.setOrderId(object.optString("OrderId"));
                    payInfo.setResId(object.optString("ResId"));
                    payInfo.setResName(object.optString("ResName"));
                    payInfo.setRealPrice(object.optInt("RealPrice"));
                    payInfo.setOriginalPrice(object.optInt("OriginalPrice"));
                    payInfo.setCoinPrice(object.optInt("CoinPrice"));
                    payInfo.setNumber(object.optInt("Number"));
                    payInfo.setDescription(object.optString("Description"));
                    // NeedRechargeCoin is read with optInt and then widened to float, so a
                    // fractional number in the reply loses its fraction before it is stored.
                    payInfo.setNeedRechargeCoin((float) object.optInt("NeedRechargeCoin"));

                    feed.data = payInfo;
                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }
        return feed;
    }

    /**
     * 获取主题详情和价格
     * 应用协议1004
     */
    public static PayResult getResPriceInfo(Context context, String resId, int resType,
                                            int activityId, int activityPrice) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 获取主题详情和价格
        String url = getPayUrl(1004);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            String deviceId = HttpRequest.getInstance().deviceId;
            String appSecret = NdComPlatformHelper.appSecret;
            // The signature for the price query leaves out chargeType. With resId "88", deviceId
            // "D" and resType 2, the digest input is "88D2" followed by the secret.
            String input = resId + deviceId + resType + appSecret;
            String sign = Md5Util.md5Hex(input);
            data.put("ResId", resId);
            data.put("ResType", resType);
            data.put("Sign", sign);
            if(activityId != 0) {
                data.put("ActivityId", activityId);
            }
            if(activityPrice != 0) {
                data.put("ActivityPrice", activityPrice);
            }
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();

        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    PayOrderDetail detail = new PayOrderDetail();

                    // The price reply is packed into PayOrderDetail by position, not by name. The
                    // payer name holds ResId, the transaction number holds ResPrice, the amount
                    // holds ResCoinPrice, the currency holds BalanceCoin and the success flag
                    // holds IsEnough, each as text. Order number, account name and channel are set
                    // empty. Anything that reads this result has to use this mapping.
                    detail.setOrderNo("");
                    detail.setPayerName(object.optString("ResId"));
                    detail.setAccountName("");
                    detail.setChannel("");
                    detail.setTransactionNo(object.optInt("ResPrice") + "");
                    detail.setAmount(object.optInt("ResCoinPrice") + "");
                    detail.setCurrency(object.optInt("BalanceCoin") + "");
                    // IsEnough arrives as an int and is stored as its decimal text, so 1 becomes
                    // "1" and a missing key becomes "0".
                    detail.setSuccessFlag(object.optInt("IsEnough") + "");

                    feed.data = detail;
                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * 根据金币价购买资源
     * 应用协议1005
     */
    public static PayResult buyResource(Context context, String resId, String orderId,
                                        int resType, ThemeBase theme, int activityId, int activityPrice) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 购买资源
        String url = getPayUrl(1005);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            String deviceId = HttpRequest.getInstance().deviceId;
            String appSecret = NdComPlatformHelper.appSecret;
            // The order id sits between resId and deviceId in the signature input. With resId
            // "88", orderId "O1", deviceId "D" and resType 2, the input is "88O1D2" followed by
            // the secret.
            String input = resId + orderId + deviceId + resType + appSecret;
            String sign = Md5Util.md5Hex(input);
            data.put("ResId", resId);
            data.put("OrderId", orderId);
            data.put("ResType", resType);
            data.put("Sign", sign);
            if(activityId != 0) {
                data.put("ActivityId", activityId);
            }
            if(activityPrice != 0) {
                data.put("ActivityPrice", activityPrice);
            }
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();
        // Starts as false, so no response or a failed reply reports that nothing was bought.
        feed.data = false;

        if (response != null) {
            feed.setResponse(response);
            // Success is judged from the response alone. The body of a successful purchase is not
            // parsed.
            if (feed.getResponse().isSuccess()) {
                // 购买成功
                feed.data = true;
                PayHelper helper = new PayHelper(context);
                // The purchase hand-off runs on the calling thread right after a success. theme
                // must not be null at that point, because its theme id is read here.
                helper.startPurchase(orderId, theme.getThemeId(), theme);
            }
        }

        return feed;
    }

    /**
     * 查询用户是否已经购买，如果已经购买，则返回订单号，否则返回null
     * 应用协议1006
     */
    public static PayResult getBoughtOrderId(Context context, String resId, int resType) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 获取主题购买信息
        String url = getPayUrl(1006);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            String deviceId = HttpRequest.getInstance().deviceId;
            String appSecret = NdComPlatformHelper.appSecret;
            // Signed by resource id, device id, type and secret, so it uses the same input shape
            // as getResPriceInfo.
            String input = resId + deviceId + resType + appSecret;
            String sign = Md5Util.md5Hex(input);
            data.put("ResId", resId);
            data.put("ResType", resType);
            data.put("Sign", sign);

            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();
        // null here stands for both "not bought" and "request failed", so a caller has to check
        // the response to tell the two apart.
        feed.data = null;

        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    int status = object.optInt("BoughtStatus");
                    // Only a BoughtStatus of exactly 1 counts as bought. Any other value,
                    // including 0 from a missing key, leaves data null.
                    if (status == 1) {
                        feed.data = object.optString("OrderId");
                    }
                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * 获取资源的下载地址
     * 应用协议1007
     * @param context
     * @param resId
     * @param orderId
     * @param placeId  用户的地区id，大于0时才上传
     * @param resType
     * @return
     */
    public static PayResult getDownloadUrl(Context context, String resId, String orderId,
                                           int placeId, int resType) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 获取某个资源的下载地址
        String url = getPayUrl(1007);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            String deviceId = HttpRequest.getInstance().deviceId;
            String appSecret = NdComPlatformHelper.appSecret;
            // PlaceId is sent conditionally below but is not part of the signature input, which is
            // always resId, orderId, deviceId and resType plus the secret.
            String input = resId + orderId + deviceId + resType + appSecret;
            String sign = Md5Util.md5Hex(input);
            data.put("ResId", resId);
            data.put("OrderId", orderId);
            // Only a positive place id is sent. Zero and negative ids leave the key out.
            if(placeId > 0) {
                data.put("PlaceId", placeId);
            }
            data.put("ResType", resType);
            data.put("Sign", sign);

            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();
        feed.data = null;

        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    // optString gives an empty string when DownloadUrl is missing. data is
                    // therefore null when no successful reply was parsed, and otherwise a string
                    // that may be empty.
                    feed.data = object.optString("DownloadUrl");

                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     *获取用户当前金币方法
     * 应用协议1008
     * @param context
     * @return [0]：余额；[1]活动币
     */
    public static PayResult getCoinBalance(Context context) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 获取金币余额
        String url = getPayUrl(1008);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            String deviceId = HttpRequest.getInstance().deviceId;
            String appSecret = NdComPlatformHelper.appSecret;
            // With no request fields to cover, the signature is just the device id followed by the
            // secret.
            String input = deviceId + appSecret;
            String sign = Md5Util.md5Hex(input);
            data.put("Sign", sign);
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();
        // Both slots default to "0" so callers can index [0] and [1] even after a failure. On
        // success each slot is replaced by the reply's value, or by an empty string if that key is
        // absent.
        feed.data = new String[]{"0", "0"};

        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    ((String[])feed.data)[0] = object.optString("CoinBalance");
                    ((String[])feed.data)[1] = object.optString("ActivityCoin");

                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * 返回订单详情
     * 应用协议1017
     * @param context
     * @param chargeType
     * @param resId
     * @return
     */
    public static PayResult getOrderDetail(Context context, int chargeType, String resId) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 获取订单详情
        String url = getPayUrl(1017);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            String deviceId = HttpRequest.getInstance().deviceId;
            String appSecret = NdComPlatformHelper.appSecret;
            // resId is a String, so chargeType + resId already concatenates as text. With
            // chargeType 3, resId "88" and deviceId "D", the input is "388D" followed by the
            // secret, and resType plays no part.
            String input = chargeType + resId + deviceId + appSecret;
            String sign = Md5Util.md5Hex(input);
            data.put("ChargeType", chargeType);
            data.put("ResId", resId);
            data.put("Sign", sign);
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();

        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    // The reply is read into PayInfo with the same key-to-setter mapping as
                    // createPayOrder, so a change to one mapping likely belongs in both.
                    PayInfo payInfo = new PayInfo();
                    payInfo.setOrderId(object.optString("OrderId"));
                    payInfo.setResId(object.optString("ResId"));
                    payInfo.setResName(object.optString("ResName"));
                    payInfo.setRealPrice(object.optInt("RealPrice"));
                    payInfo.setOriginalPrice(object.optInt("OriginalPrice"));
                    payInfo.setCoinPrice(object.optInt("CoinPrice"));
                    payInfo.setNumber(object.optInt("Number"));
                    payInfo.setDescription(object.optString("Description"));
                    payInfo.setNeedRechargeCoin((float) object.optInt("NeedRechargeCoin"));

                    feed.data = payInfo;
                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }
        return feed;
    }

    /**
     * 充值完成后，支付订单
     * 应用协议1018
     * @param context
     * @param resId
     * @param orderId
     * @param theme
     * @return
     */
    public static PayResult payOrder(Context context, String resId, String orderId, ThemeBase theme) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 支付订单
        String url = getPayUrl(1018);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            String deviceId = HttpRequest.getInstance().deviceId;
            String appSecret = NdComPlatformHelper.appSecret;
            // Signed without resType: resId, orderId, device id and secret, in that order.
            String input = resId + orderId + deviceId + appSecret;
            String sign = Md5Util.md5Hex(input);
            data.put("ResId", resId);
            data.put("OrderId", orderId);
            data.put("Sign", sign);

            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();
        // Like buyResource, the result is false unless the reply succeeds, and success also starts
        // the PayHelper purchase with the given theme, which must then be non-null.
        feed.data = false;

        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                // 购买成功
                feed.data = true;
                PayHelper helper = new PayHelper(context);
                helper.startPurchase(orderId, theme.getThemeId(), theme);
            }
        }

        return feed;
    }

    /**
     * 根据应用订单号返回资源（系列）列表和下载地址
     * 应用协议1019
     * @param context
     * @param resId
     * @param orderId
     * @return
     */
    public static PayResult getOrderResources(Context context, String resId, String orderId) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 获取订单资源列表
        String url = getPayUrl(1019);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            String deviceId = HttpRequest.getInstance().deviceId;
            String appSecret = NdComPlatformHelper.appSecret;
            // The same signature input as payOrder, built from resId, orderId, device id and
            // secret.
            String input = resId + orderId + deviceId + appSecret;
            String sign = Md5Util.md5Hex(input);
            data.put("ResId", resId);
            data.put("OrderId", orderId);
            data.put("Sign", sign);

            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();
        feed.data = null;

        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    // A fresh list is set before List is read, so a successful reply without List
                    // gives an empty list. data stays null only when there was no successful
                    // reply.
                    feed.data = new ArrayList();
                    JSONArray list = object.optJSONArray("List");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            ThemeBase theme = new ThemeBase();
                            theme.setDownloadUrl(item.optString("DownloadUrl"));
                            theme.setName(item.optString("ResName"));
                            // The numeric ResId is turned into a string id, so a missing key
                            // becomes "0".
                            theme.setId(item.optInt("ResId") + "");
                            ((List)feed.data).add(theme);
                        }
                    }
                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * 活动币获取和扣取接口
     * 应用协议1020
     * @param context
     * @param resId
     * @param activityId
     * @return [0]：下载地址；[1]：资源名字
     */
    public static PayResult getActivityResource(Context context, String resId, String activityId) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 获取活动资源
        String url = getPayUrl(1020);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            String appSecret = NdComPlatformHelper.appSecret;
            // This is the only signature in this group that leaves out the device id. It uses the
            // resource id, the activity id and the secret.
            String input = resId + activityId + appSecret;
            String sign = Md5Util.md5Hex(input);
            data.put("Sign", sign);
            // ActivityId is sent as a string here, because the parameter is a String, while the
            // other pay calls send it as a number.
            data.put("ActivityId", activityId);
            data.put("ResId", resId);

            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();
        // Both slots default to "0", and on success they become the download URL and the resource
        // name, or empty strings for missing keys.
        feed.data = new String[]{"0", "0"};

        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    ((String[])feed.data)[0] = object.optString("DownloadUrl");
                    ((String[])feed.data)[1] = object.optString("ResName");

                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * 获取当前版本是否可用
     * @param context
     * @return
     */
    public static boolean canUseFeature(Context context) {
        // Stays false unless a successful reply carries CanUse equal to 1. No response, a failed
        // reply and malformed JSON all return false.
        boolean result = false;

        // This endpoint is not built by the four group helpers, and the empty body is posted
        // without going through appendDeviceParam.
        String url = "http://shop.example/action.ashx/soonaction/3003";
        String json = "";
        HashMap<String, String> headers = new HashMap<String, String>();
        HttpRequest.addCommonParams(headers, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(headers, json);

        // The state exists only to run the response through the same success check as the other
        // calls, and it is thrown away once the flag is read.
        ShopState feed = new ShopState();

        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listObject = new JSONObject(responseBody);
                    result = listObject.optInt("CanUse") == 1;
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Shared path for the theme-list protocols 4003, 4005, 4007, 4008, 4009, 4013, 4032, 4035 and
     * 4037. It posts the body to the theme group and, on success, fills the stats and the
     * ThemeList rows of the returned state.
     */
    private static ShopState requestPagedList(Context context, int protocol, String json) {
        // 请求服务端，补齐认证信息
        String url = getThemeUrl(protocol);
        HashMap<String, String> headers = new HashMap<String, String>();
        HttpRequest.addCommonParams(headers, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(headers, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                // The page index is read back from the request body, not from the reply. Bodies
                // without PageIndex, such as those of the daily and recommendation calls, leave it
                // at 0.
                parsePageIndex(feed.getStats(), json);
                parseThemeList(feed);
            }

        }

        return feed;
    }

    /**
     * A body that is not valid JSON is only logged, so stats.pageIndex keeps whatever value it had
     * before the call.
     */
    private static void parsePageIndex(PageInfo stats, String requestBody) {
        try {
            JSONObject sendObject = new JSONObject(requestBody);
            stats.pageIndex = sendObject.optInt("PageIndex");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void parseThemeList(ShopState feed) {
        String responseBody = feed.getProfile().getBody();
        try {
            JSONObject listWrapper = new JSONObject(responseBody);
            // ImgPre is read once per reply and handed to every row, so relative icon paths all
            // get the same prefix.
            String imgPre = listWrapper.optString("ImgPre");
            // 总记录数
            parseRecordCount(listWrapper, feed.getStats());

            JSONArray list = listWrapper.optJSONArray("ThemeList");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    ThemeBase item = parseThemeSummary(imgPre, object);
                    feed.items.add(item);
                }
            }
        } catch (Exception e) {
            // A failure partway through the list keeps the rows already added and sets error code
            // 8800 on the profile.
            feed.getProfile().setErrorCode(8800);
            e.printStackTrace();
        }
    }

    /**
     * Maps one ThemeList entry into a theme object: price as text, promotion price from the key
     * PromationPrice, icon joined with the reply's image prefix, and colour passed through
     * ColorUtils.lightenColor. The same mapping serves the paged lists and the calendar sections.
     */
    private static ThemeBase parseThemeSummary(String imgPre, JSONObject object) {
        // a detail, so that the screens that list a theme's detail rows can bind it
        ThemeBase item = new ThemeDetail();

        item.setId(object.optString("ThemeId"));
        item.setName(object.optString("Name"));
        item.setHot(object.optInt("Hot"));
        item.setStar(object.optInt("Star"));
        item.setFree(object.optInt("Free"));
        item.setPrice(object.optInt("Price") + "");
        item.setPromotionPrice(object.optInt("PromationPrice"));

        item.setIcon(buildImageUrl(imgPre, object.optString("Icon")));
        item.setColor(ColorUtils.lightenColor(object.optString("ColorCode")));
        item.setDesc(object.optString("Desc"));
        item.setDownloadUrl(object.optString("DownloadUrl"));
        item.setThemeType(object.optInt("ThemeType"));
        // optDouble returns NaN, not 0, when DiscountRate is absent, so any code that compares or
        // formats the rate has to allow for NaN.
        item.setDiscountRate(object.optDouble("DiscountRate"));
        return item;
    }

    /**
     * 获取类别下的主题列表
     * 应用协议4003
     */
    public static ShopState getCategoryThemes(Context context, int mode, int category, int pageIndex, int pageSize) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // Mo holds the mode argument, but appendDeviceParam writes Mo = 2 when its flag is
            // enabled. JSONObject.put replaces the existing value, so in that case the server
            // receives 2 instead of mode.
            data.put("Mo", mode);
            data.put("St", category);
            data.put("PageIndex", pageIndex);
            data.put("PageSize", pageSize);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestPagedList(context, 4003, json);
    }

    /**
     * 获取标签列表
     * 应用协议4004
     */
    public static ShopState getTagList(Context context, String placeIds, String notInPlaceIds) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // Both place filters are optional. A value that StringUtils.isEmpty treats as empty
            // leaves its key out of the body.
            if (!StringUtils.isEmpty(placeIds)) {
                data.put("PlaceIds", placeIds);
            }
            if (!StringUtils.isEmpty(notInPlaceIds)) {
                data.put("NotInPlaceIds", notInPlaceIds);
            }
            // The resource-type filter is fixed to "2,36" for every tag request.
            data.put("ResTypes", "2,36");
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，补齐认证信息
        String url = getThemeUrl(4004);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listWrapper = new JSONObject(responseBody);
                    JSONArray list = listWrapper.optJSONArray("TagList");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            TagItem item = new TagItem();
                            item.tagId = object.optInt("TagId");
                            item.name = object.optString("Name");
                            item.desc = object.optString("Desc");
                            item.iconUrl = object.optString("IconUrl");
                            // Type defaults to 0 when absent. getTagBanners later turns type 0
                            // into banner type 2 and every other value into 4.
                            item.type = object.optInt("Type", 0);
                            item.pageUrl = object.optString("PageUrl");
                            // PlaceId is kept so that getTagBanners can copy it into each banner
                            // it builds from these tags.
                            item.placeId = object.optInt("PlaceId");
                            feed.items.add(item);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * 获取标签下的主题列表
     * 应用协议4005
     */
    public static ShopState getTagThemes(Context context, int tagId, int pageIndex, int pageSize) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // The tag id, page index and page size are the only filters, and the shared paged path
            // parses the reply.
            data.put("TagId", tagId);
            data.put("PageIndex", pageIndex);
            data.put("PageSize", pageSize);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestPagedList(context, 4005, json);
    }

    /**
     * 主题搜索
     * 应用协议4007
     */
    public static ShopState searchThemes(Context context, String searhKey, int pageIndex, int pageSize) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // JSONObject.put with a null value removes the name, so a null search key sends no Key
            // field at all.
            data.put("Key", searhKey);
            data.put("PageIndex", pageIndex);
            data.put("PageSize", pageSize);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestPagedList(context, 4007, json);
    }

    /**
     * 获取推荐列表
     * 应用协议4008
     */
    public static ShopState getRecommendList(Context context, int pageIndex, int pageSize) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            data.put("PageIndex", pageIndex);
            data.put("PageSize", pageSize);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestPagedList(context, 4008, json);
    }

    /**
     * 获取日历列表
     * 应用协议4009
     */
    public static ShopState getDailyThemes(Context context, String day) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            data.put("Day", day);
            // MustHasNumber is fixed at 6. This body has no PageIndex, so the state's page index
            // reads 0 after parsing.
            data.put("MustHasNumber", 6);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestPagedList(context, 4009, json);
    }

    /**
     * 获取主题详情
     * 应用协议4010
     */
    public static PayResult getThemeDetail(Context context, String themeId) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 获取主题详情
        String url = getThemeUrl(4010);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            data.put("ThemeId", themeId);

            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();
        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    // The parsed detail's id is replaced by the requested themeId on the next
                    // line, so the result carries the id that was asked for even if the reply
                    // omits or changes ThemeId.
                    feed.data = parseThemeDetail(object);
                    ((ThemeDetail)feed.data).setId(themeId);
                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * Reads every detail field with opt getters, so missing keys become 0 or empty strings. Only a
     * non-string element inside Imgs can make it throw.
     */
    private static ThemeDetail parseThemeDetail(JSONObject object) throws JSONException {
        ThemeDetail detail = new ThemeDetail();

        detail.setId(object.optString("ThemeId"));
        detail.setName(object.optString("Name"));
        detail.setStar(object.optInt("Star"));
        detail.setHot(object.optInt("Hot"));
        detail.setCateName(object.optString("CateName"));

        // Several keys are stored in setters named for other things: Author goes to the owner
        // name, Version to the sub count (as an int) and Size to the owner icon. Anything that
        // reads the detail has to look in those fields.
        detail.setOwnerName(object.optString("Author"));
        detail.setSubCount(object.optInt("Version"));
        detail.setOwnerIcon(object.optString("Size"));
        detail.setDesc(object.optString("Desc"));
        // Tags is kept as one string in the tag line and is not split into separate tags here.
        detail.setTagLine(object.optString("Tags"));
        ArrayList<String> items = new ArrayList<String>();
        JSONArray list = object.optJSONArray("Imgs");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                items.add(list.getString(i));
            }
        }

        // The icon is stored as the reply gives it, with no ImgPre prefix, unlike the list rows
        // built by parseThemeSummary.
        detail.setIcon(object.optString("Icon"));
        detail.setItemList(items);
        detail.setDownloadUrl(object.optString("DownloadUrl"));
        detail.setCollected(object.optInt("IsCollect"));
        detail.setFree(object.optInt("Free"));
        detail.setPrice(object.optInt("Price") + "");
        detail.setPromotionPrice(object.optInt("PromationPrice"));
        detail.setResStatus(object.optInt("ResStatus"));
        detail.setDownloadNum(object.optString("DownloadNum"));
        // The resource identifier is kept in the label text and MinVersion in the required-version
        // field, and getResourceStatus uses the same label-text slot for Identifier.
        detail.setLabelText(object.optString("Identifier"));
        detail.setRequiredVersion(object.optString("MinVersion"));

        detail.setResType(object.optInt("ResType"));
        detail.setTrialDownloadUrl(object.optString("TrialDownloadUrl"));
        detail.setTrial(object.optInt("Trial"));
        return detail;
    }

    /**
     * 获取二级目录列表
     * 应用协议4011
     *
     * @return
     */
    public static ShopState getParentCategories(Context context) {
        HashMap<String, String> headers = new HashMap<String, String>();
        // 获取二级类别列表
        String url = getThemeUrl( 4011);
        // The empty body is posted as is, without going through appendDeviceParam, so Mo is never
        // sent for this request.
        String json = "";
        HttpRequest.addCommonParams(headers, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(headers, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listObject = new JSONObject(responseBody);
                    JSONArray list = listObject.optJSONArray("ParentCatList");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            //解析一级类别信息
                            ParentCategory parentClassify = parseParentCategory(object);

                            feed.items.add(parentClassify);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * 解析二级类别列表信息
     *
     * @param object
     * @return
     * @throws JSONException
     */
    private static ParentCategory parseParentCategory(JSONObject object)
            throws JSONException {
        ParentCategory parent = new ParentCategory();
        parent.id = object.optInt("CatId");
        parent.name = object.optString("Name");
        parent.coverUrl = object.optString("CoverUrl");

        // Only one nesting level is read. Children get an id, name and cover from CatList, and any
        // CatList inside a child is ignored.
        JSONArray list = object.optJSONArray("CatList");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject ro = list.getJSONObject(i);
                ParentCategory item = new ParentCategory();
                item.id = ro.optInt("CatId");
                item.name = ro.optString("Name");
                item.coverUrl = ro.optString("CoverUrl");
                parent.children.add(item);
            }
        }
        return parent;
    }

    /**
     * 获取主界面热门模块
     * 应用协议4013
     */
    public static ShopState getHotModules(Context context) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // Always the first page with three entries, returned through the same paged theme-list
            // parsing as the other lists.
            data.put("PageIndex", 1);
            data.put("PageSize", 3);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestPagedList(context, 4013, json);
    }

    /**
     * 获取类别列表
     * 请求协议4016
     *
     * @param context
     * @param showUserFavName 大于0时显示用户喜好标签
     * @param getResTopModule 大于0时获取顶部模块
     * @return
     */
    public static ShopState getCategoryTypes(Context context, int showUserFavName, int getResTopModule) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // Any positive value sends the flag as 1, and zero or a negative value leaves the key
            // out. The same rule applies to GetResTopModule below.
            if (showUserFavName > 0) {
                data.put("ShowUserFav", 1);
            }
            if (getResTopModule > 0) {
                data.put("GetResTopModule", 1);
            }
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = getThemeUrl( 4016);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listWrapper = new JSONObject(responseBody);
                    JSONArray list = listWrapper.optJSONArray("TypeList");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            CategoryType item = parseCategoryType(object);
                            feed.items.add(item);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }

        }

        return feed;
    }

    /**
     * Builds a category type from one TypeList entry, including its preview items, and the
     * user-favourite count is read from the key UsrFavCount.
     */
    private static CategoryType parseCategoryType(JSONObject object) throws JSONException {
        CategoryType item = new CategoryType();
        item.typeId = object.optInt("TypeId");
        item.name = object.optString("Name");
        item.coverUrl = object.optString("CoverUrl");
        item.contentCount = object.optInt("ContentCount");
        item.clientMarker = object.optString("ClientMarker");
        item.userFavCount = object.optInt("UsrFavCount");

        JSONArray items = object.optJSONArray("Items");
        if (items != null) {
            for (int j = 0; j < items.length(); j++) {
                JSONObject obj = items.getJSONObject(j);
                ThemeItem theme = parseItem(obj);
                item.items.add(theme);
            }
        }
        return item;
    }

    /**
     * Maps a category preview item: ModuleId becomes the item id, and the icon is stored without
     * any image prefix.
     */
    private static ThemeItem parseItem(JSONObject obj) {
        ThemeItem theme = new ThemeItem();
        theme.id = obj.optInt("ModuleId");
        theme.name = obj.optString("Name");
        theme.free = obj.optInt("Free");
        theme.price = obj.optInt("Price");
        theme.promotionPrice = obj.optInt("PromationPrice");
        theme.icon = obj.optString("Icon");
        return theme;
    }

    /**
     * 根据类别获取模块列表
     * 应用协议4017
     *
     * @param type
     * @param pageIndex
     * @param pageSize
     * @param isRecommend
     * @return
     */
    public static ShopState getTypeModules(Context context, int type, int pageIndex, int pageSize, boolean isRecommend) {
        String json = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("TypeId", type);
            // IsRecommend is sent only as 1 when requested. Otherwise the key is absent, not 0.
            if (isRecommend) {
                obj.put("IsRecommend", 1);
            }
            obj.put("PageIndex", pageIndex);
            obj.put("PageSize", pageSize);
            json = obj.toString();
            json = appendDeviceParam(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestModuleList(context, 4017, json);
    }

    /**
     * Same flow as requestPagedList, but it reads ModuleList rows into ThemeItem objects. It is
     * used by 4017 and 4027.
     */
    private static ShopState requestModuleList(Context context, int protocol, String json) {
        // 请求服务端，补齐认证信息
        String url = getThemeUrl( protocol);
        HashMap<String, String> headers = new HashMap<String, String>();
        HttpRequest.addCommonParams(headers, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(headers, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                parsePageIndex(feed.getStats(), json);
                parseModuleList(feed);
            }
        }

        return feed;
    }

    private static void parseModuleList(ShopState feed) {
        String responseBody = feed.getProfile().getBody();
        try {
            JSONObject listWrapper = new JSONObject(responseBody);
            // As in parseThemeList, one ImgPre per reply is joined with each module icon through
            // buildImageUrl.
            String imgPre = listWrapper.optString("ImgPre");
            // 总记录数
            parseRecordCount(listWrapper, feed.getStats());

            JSONArray list = listWrapper.optJSONArray("ModuleList");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);

                    ThemeItem item = new ThemeItem();
                    item.id = object.optInt("ModuleId");
                    item.name = object.optString("Name");
                    item.themeId = object.optInt("ThemeId");
                    // In list rows the module type comes from the key Type, while getModuleDetail
                    // reads it from TypeId.
                    item.type = object.optInt("Type");
                    item.free = object.optInt("Free");
                    item.price = object.optInt("Price");
                    item.color = ColorUtils.lightenColor(object.optString("ColorCode"));
                    item.promotionPrice = object.optInt("PromationPrice");
                    // The joined icon URL is stored in packageName, and the next fields put the
                    // download URL into previewUrl. Screens that show modules read them from those
                    // fields.
                    item.packageName = buildImageUrl(imgPre, object.optString("Icon"));
                    item.desc = object.optString("Desc");
                    item.previewUrl = object.optString("DownloadUrl");
                    // ClientMarker is turned into a category by ThemeCategories.parseCategory
                    // rather than stored as raw text.
                    item.category = ThemeCategories.parseCategory(object.optString("ClientMarker"));
                    feed.items.add(item);
                }
            }
        } catch (Exception e) {
            feed.getProfile().setErrorCode(8800);
            e.printStackTrace();
        }

    }

    /**
     * 获取模块详情
     * 请求协议4022
     *
     * @param typeId
     * @param moduleId
     * @return
     */
    public static PayResult getModuleDetail(Context context, int typeId, int moduleId) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 获取模块详情
        String url = getThemeUrl( 4022);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            data.put("TypeId", typeId);
            data.put("ModuleId", moduleId);

            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();
        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    ThemeItem item = new ThemeItem();
                    String imgPre = object.optString("ImgPre");

                    item.id = object.optInt("ModuleId");
                    item.name = object.optString("Name");
                    item.themeId = object.optInt("ThemeId");
                    // Here the type comes from TypeId, while the module list reads Type for the
                    // same field.
                    item.type = object.optInt("TypeId");
                    item.free = object.optInt("Free");
                    item.price = object.optInt("Price");
                    item.promotionPrice = object.optInt("PromationPrice");
                    JSONArray items = object.optJSONArray("Imgs");
                    if (items != null) {
                        for (int i = 0; i < items.length(); i++) {
                            // Gallery entries from Imgs are stored as sent, without ImgPre, while
                            // the icon two lines below is prefixed.
                            item.items.add(items.getString(i));
                        }
                    }
                    item.packageName = buildImageUrl(imgPre, object.optString("Icon"));
                    item.collected = object.optInt("IsCollect");
                    item.desc = object.optString("Desc");
                    item.previewUrl = object.optString("DownloadUrl");
                    item.resStatus = object.optInt("ResStatus");
                    item.author = object.optString("Author");
                    item.size = object.optString("Size");
                    item.star = object.optInt("Star");
                    item.category = ThemeCategories.parseCategory(object.optString("ClientMarker"));
                    feed.data = item;
                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * 获取主题搜索联想词
     * 应用协议4025
     * @return
     */
    public static ShopState getKeywordList(Context context) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // Type 2, page 1 and page size 81 are fixed, so one call fetches at most that many
            // suggestion words.
            data.put("Type", 2);
            data.put("PageIndex", 1);
            data.put("PageSize", 81);
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，补齐认证信息
        String url = getThemeUrl( 4025);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listWrapper = new JSONObject(responseBody);
                    JSONArray list = listWrapper.optJSONArray("KeyList");
                    // 总记录数
                    parseRecordCount(listWrapper, feed.getStats());
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            SearchItem item = new SearchItem();
                            JSONObject object = list.getJSONObject(i);
                            // getString throws when Name or ImgUrl is missing. This ends the loop
                            // through the catch and sets 8800, unlike the optString reads used by
                            // most other parsers.
                            item.text = object.getString("Name");
                            item.imageUrl = object.getString("ImgUrl");
                            feed.items.add(item);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }

        }

        return feed;
    }

    /**
     * 获取热门图片
     * 应用协议4026
     * @param context
     * @return
     */
    public static ShopState getHotImages(Context context) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            data.put("PageIndex", 1);
            // A fixed single page of 72 images.
            data.put("PageSize", 72);
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，补齐认证信息
        String url = getThemeUrl(4026);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listWrapper = new JSONObject(responseBody);
                    String imgPre = listWrapper.optString("ImgPre");
                    JSONArray list = listWrapper.optJSONArray("HotImageList");
                    // 总记录数
                    parseRecordCount(listWrapper, feed.getStats());
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            LabelPair item = new LabelPair();
                            item.key = object.optString("Name");
                            // Each pair holds the image name as key and the full image URL as
                            // value, with relative paths prefixed by ImgPre.
                            item.value = buildImageUrl(imgPre, object.optString("ImgUrl"));
                            feed.items.add(item);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * 根据类别和搜索词获取模块列表
     * 应用协议4027
     * @param context
     * @param type
     * @param keyword
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public static ShopState getTagsByTypeAndPage(Context context, int type, String keyword, int pageIndex, int pageSize) {
        // 请求参数
        String json = "";
        JSONObject data = new JSONObject();
        try {
            data.put("TypeId", type);
            // Adding "" turns a null keyword into the text null, so the Key field is always
            // present in this body.
            data.put("Key", keyword + "");
            data.put("PageIndex", pageIndex);
            data.put("PageSize", pageSize);
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，补齐认证信息
        return requestModuleList(context, 4027, json);
    }

    /**
     * 检测更新
     * 应用协议4028
     * @param context
     * @param updateFiles
     * @return
     */
    public static PayResult checkResUpdates(Context context, ArrayList updateFiles) {
        String json = "";
        try {
            JSONObject data = new JSONObject();
            JSONArray items = new JSONArray();
            // The empty array is attached before it is filled. JSONObject keeps the same array
            // object, so entries added in the loop appear in the serialised body.
            data.put("ResList", items);
            if (updateFiles != null) {
                for (int i = 0; i < updateFiles.size(); i++) {
                    // Every element must be an UpdateCheckItem. Any other type throws a
                    // ClassCastException, which the catch below logs, and json then stays empty
                    // for the request.
                    UpdateCheckItem item = (UpdateCheckItem) updateFiles.get(i);

                    JSONObject newItem = new JSONObject();
                    newItem.put("Identifier", item.identifier);
                    newItem.put("ResType", item.resType);
                    newItem.put("Version", item.version);

                    items.put(newItem);
                }
            }
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，补齐认证信息
        String url = getThemeUrl(4028);
        HashMap<String, String> headers = new HashMap<String, String>();
        HttpRequest.addCommonParams(headers, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(headers, json);

        PayResult feed = new PayResult();
        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject data = new JSONObject(responseBody);

                    String nextCheckTime = data.optString("NextCheckTime");
                    // The result object is created before HasNewResList is read, so a successful
                    // reply without that list still gives a result with NextCheckTime and no
                    // entries added.
                    feed.data = new ResUpdateResult();
                    ((ResUpdateResult)feed.data).nextCheckTime = nextCheckTime;

                    JSONArray newFiles = data.optJSONArray("HasNewResList");
                    if (newFiles != null) {
                        for (int i = 0; i < newFiles.length(); i++) {
                            JSONObject temp = newFiles.getJSONObject(i);
                            NewResInfo newFile = new NewResInfo();
                            newFile.version = temp.optString("NewVersion");
                            // The server's Identifier is stored as the new resource's id, next to
                            // its new version, type, download URL and description.
                            newFile.id = temp.optString("Identifier");
                            newFile.resType = temp.optInt("ResType");
                            newFile.downloadUrl = temp.optString("DownloadUrl");
                            newFile.description = temp.optString("Description");
                            ((ResUpdateResult)feed.data).newResList.add(newFile);
                        }
                    }

                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * 获取主题商店分类标签
     * 应用协议 4031
     */
    public static ShopState getTagCategories(Context context) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // The catalogue type is fixed at 2 for every request.
            data.put("CataType", 2);
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，补齐认证信息
        String url = getThemeUrl( 4031);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listWrapper = new JSONObject(responseBody);
                    JSONArray list = listWrapper.optJSONArray("TagList");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            ResTag item = new ResTag();
                            item.id = object.optInt("TagId");
                            // Tag categories name their field TagName, unlike the tag list of
                            // 4004, which uses Name.
                            item.name = object.optString("TagName");
                            item.catalogId = object.optInt("CataId");
                            item.iconUrl = object.optString("IconUrl");

                            feed.items.add(item);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }

        }

        return feed;
    }

    /**
     * 获取标签下的主题列表
     * 应用协议4032
     */
    public static ShopState getThemesByTags(Context context, String tagIds, int pageIndex, int pageSize) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // TagIds is sent as the caller's string, unparsed, so the caller decides how ids are
            // joined.
            data.put("TagIds", tagIds);
            data.put("PageIndex", pageIndex);
            data.put("PageSize", pageSize);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestPagedList(context, 4032, json);
    }

    /**
     * 获取主题相关推荐
     * 请求协议4035
     *
     * @param themeId
     * @return
     */
    public static ShopState getThemeRecommend(Context context, String themeId) {
        // 请求参数
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // Adding "" turns a null themeId into the text null. The body has no paging keys, so
            // the page index reads 0.
            data.put("ThemeId", themeId + "");
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，补齐认证信息
        return requestPagedList(context, 4035, json);
    }

    /**
     * 根据作者名称获取主题列表
     * 应用协议4037
     */
    public static ShopState getThemesByAuthor(Context context, String author, int pageIndex, int pageSize) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // The author name is sent as given, and the paged theme-list path parses the reply.
            data.put("Author", author);
            data.put("PageIndex", pageIndex);
            data.put("PageSize", pageSize);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestPagedList(context, 4037, json);
    }

    /**
     * 获得排行，不指定资源类型
     * 应用协议4038
     */
    public static ShopState getRankedThemes(Context context, int stType, int stText, int pageIndex, int pageSize) {
        // stType is passed as the mode and stText as the days. stResType is -1, so no ResType key
        // is sent.
        return getFilteredThemes(context, stType, stText, pageIndex, pageSize, -1);
    }

    /**
     * 获得主题排行
     * 应用协议4038
     * @param context
     * @param mode 大于等于0时才上传
     * @param days 时间段，大于0时才上传
     * @param pageIndex
     * @param pageSize
     * @param stResType 资源类型，大于0时才上传
     * @return
     */
    public static ShopState getFilteredThemes(Context context, int mode,
                                              int days, int pageIndex, int pageSize, int stResType) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // Each filter is sent only inside its range. With mode 0, days 7 and stResType -1, the
            // body gets Mo 0 and Days 7 but no ResType. appendDeviceParam may then replace Mo with
            // 2.
            if (stResType > 0) {
                data.put("ResType", stResType);
            }
            if (mode >= 0) {
                data.put("Mo", mode);
            }
            if (days > 0) {
                data.put("Days", days);
            }
            data.put("PageIndex", pageIndex);
            data.put("PageSize", pageSize);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，补齐数据
        String url = getThemeUrl(4038);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                // As in the shared paged path, the page index comes from the request body's
                // PageIndex.
                parsePageIndex(feed.getStats(), json);

                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listWrapper = new JSONObject(responseBody);
                    String imgPre = listWrapper.optString("ImgPre");
                    // 总记录数
                    parseRecordCount(listWrapper, feed.getStats());

                    JSONArray list = listWrapper.optJSONArray("ThemeList");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            // The ranking rows are plain ThemeBase objects with fewer fields than
                            // parseThemeSummary fills: there is no hot, star, theme type or
                            // discount rate.
                            ThemeBase item = new ThemeBase();
                            item.setId(object.optString("ThemeId"));
                            item.setName(object.optString("Name"));

                            item.setFree(object.optInt("Free"));
                            item.setPrice(object.optInt("Price") + "");
                            item.setPromotionPrice(object.optInt("PromationPrice"));

                            item.setIcon(buildImageUrl(imgPre, object.optString("Icon")));
                            item.setColor(ColorUtils.lightenColor(object.optString("ColorCode")));
                            item.setDesc(object.optString("Desc"));
                            item.setDownloadUrl(object.optString("DownloadUrl"));

                            feed.items.add(item);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }

            }

        }

        return feed;
    }

    /**
     * 获取主题广告位
     * 应用协议4040
     */
    public static ShopState getBanners(Context context) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // The body carries only what appendDeviceParam adds, which is an empty object or one
            // holding Mo = 2.
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，补齐认证信息
        String url = getThemeUrl( 4040);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listWrapper = new JSONObject(responseBody);
                    // 总记录数
                    parseRecordCount(listWrapper, feed.getStats());
                    JSONArray list = listWrapper.optJSONArray("BannerList");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            ThemeInfo item = new ThemeInfo();
                            // Strict getters are used here. A banner missing Id, Name, LinkUrl,
                            // IconUrl or Type ends the loop, and the banners already added are
                            // kept with error code 8800.
                            item.id = object.getInt("Id");
                            item.name = object.getString("Name");
                            item.linkUrl = object.getString("LinkUrl");
                            item.iconUrl = object.getString("IconUrl");
                            item.type = object.getInt("Type");

                            feed.items.add(item);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }

        }

        return feed;
    }

    /**
     * 获取标签广告位，由标签列表转换而来
     */
    public static ShopState getTagBanners(Context context, String defaultTime) {
        // defaultTime is passed as the PlaceIds filter of the tag list with no exclusion list, so
        // the banners are the tags returned for that value.
        ShopState shopState = getTagList(context, defaultTime, null);
        ShopState feed = new ShopState();
        if (shopState != null && shopState.getProfile() != null) {
            // The merged profile is the tag request's own, so a failed tag request leaves this
            // state failed with no banners.
            feed.mergeProfile(shopState.getProfile());
            if (feed.getProfile().isSuccess()) {
                if (shopState.items != null) {
                    if (shopState.items.size() > 0) {
                        for (int i = 0; i != shopState.items.size(); ++i) {
                            // Items from getTagList are always TagItem, so this cast holds for
                            // every element.
                            TagItem object = (TagItem) shopState.items.get(i);
                            ThemeInfo item = new ThemeInfo();
                            item.id = object.tagId;
                            item.name = object.name;
                            item.linkUrl = object.pageUrl;
                            item.iconUrl = object.iconUrl;
                            item.placeId = object.placeId;
                            // Tag type 0 becomes banner type 2, and any other type, for example 1
                            // or 888, becomes 4.
                            item.type = (object.type == 0) ? 2 : 4;
                            feed.items.add(item);
                        }
                    }
                }
            }
        }
        return feed;
    }

    /**
     * 获取下载状态
     * 应用协议4042
     */
    public static ShopState getResourceStatus(Context context, List resList) {
        String json = "";
        try {
            JSONObject data = new JSONObject();
            JSONArray items = new JSONArray();
            // The empty array is attached first, and the loop fills the same array object before
            // serialisation.
            data.put("ResList", items);
            if (resList != null) {
                for (int i = 0; i < resList.size(); i++) {
                    ResRequestItem item = (ResRequestItem) resList.get(i);

                    JSONObject newItem = new JSONObject();
                    newItem.put("ResId", item.resId);
                    newItem.put("Identifier", item.identifier);
                    newItem.put("ResType", item.resType);
                    // IsV6 is copied from each request item alongside id, identifier and type.
                    newItem.put("IsV6", item.isV6);

                    items.put(newItem);
                }
            }
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，补齐认证信息
        String url = getThemeUrl( 4042);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listWrapper = new JSONObject(responseBody);
                    JSONArray list = listWrapper.optJSONArray("ResultList");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);

                            ThemeDetail detail = new ThemeDetail();
                            // The resource identifier goes into the label text and the id is built
                            // from the numeric ResId, so a missing ResId gives "0".
                            detail.setLabelText(object.optString("Identifier"));
                            detail.setId(object.optInt("ResId") + "");
                            detail.setName(object.optString("ResName"));
                            detail.setDownloadUrl(object.optString("DownloadUrl"));
                            detail.setFree(object.optInt("Free"));
                            detail.setPrice(object.optInt("Price") + "");
                            detail.setPromotionPrice(object.optInt("PromationPrice"));
                            detail.setIcon(object.optString("Icon"));
                            // The Hidden flag is kept in the page index field of each detail,
                            // which is where readers of this result must look for it.
                            detail.setPageIndex(object.optInt("Hidden"));
                            feed.items.add(detail);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }

        }

        return feed;
    }

    /**
     * 获取资源的详细信息
     * 应用协议4042
     */
    public static ShopState getResourceDetails(Context context, List resList) {
        String json = "";
        // Stays empty for an empty or null request list. Otherwise it ends up holding the category
        // of the last request item.
        String category = "";
        try {
            JSONObject data = new JSONObject();
            JSONArray items = new JSONArray();
            data.put("ResList", items);
            if (resList != null) {
                for (int i = 0; i < resList.size(); i++) {
                    ResRequestItem item = (ResRequestItem) resList.get(i);

                    JSONObject newItem = new JSONObject();
                    newItem.put("ResId", item.resId);
                    newItem.put("Identifier", item.identifier);
                    newItem.put("ResType", item.resType);
                    newItem.put("IsV6", item.isV6);

                    items.put(newItem);
                    // Each pass overwrites the category. With two items in categories "a" and "b",
                    // every parsed result below is tagged "b".
                    category = item.category;
                }
            }
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，补齐认证信息
        String url = getThemeUrl( 4042);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listWrapper = new JSONObject(responseBody);
                    JSONArray list = listWrapper.optJSONArray("ResultList");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            ThemeItem theme = new ThemeItem();
                            theme.identifier = object.optString("Identifier");
                            theme.id = object.optInt("ResId");
                            // Every row gets the category taken from the request, since the reply
                            // does not supply one.
                            theme.category = category;
                            theme.name = object.optString("ResName");
                            theme.downloadUrl = object.optString("DownloadUrl");
                            theme.free = object.optInt("Free");
                            theme.price = object.optInt("Price");
                            theme.promotionPrice = object.optInt("PromationPrice");
                            theme.icon = object.optString("Icon");
                            // Unlike getResourceStatus, which posts the same protocol 4042, here
                            // Hidden is kept in its own field on a ThemeItem.
                            theme.hidden = object.optInt("Hidden");
                            feed.items.add(theme);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }

        }

        return feed;
    }

    /**
     * 获得近期的主题的列表
     * 应用协议4046
     */
    public static ShopState getThemeCalendar(Context context, String startTime, String endTime) {
        // The default start is three days before now: 3 × 86,400,000 = 259,200,000 ms, which fits
        // in int arithmetic. The default end is now.
        long today = System.currentTimeMillis() - 3 * (24 * 60 * 60 * 1000);
        long nextDay = System.currentTimeMillis();
        try {
            // If the start fails to parse, the end is not parsed either and both defaults stay. If
            // only the end fails, the parsed start is kept with the default end.
            today = DateUtils.parseDate(startTime).getTime();
            nextDay = DateUtils.parseDate(endTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String json = "";
        JSONObject data = new JSONObject();
        try {
            // Both bounds are sent as epoch milliseconds, not as the date strings the caller
            // passed.
            data.put("StartDate", today);
            data.put("EndDate", nextDay);
            data.put("MustHasNumber", 6);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parseCalendar(context, json);
    }

    /**
     * 获取组合详细信息
     * 应用协议4047
     *
     * @param serialId
     * @return
     */
    public static PayResult getSerialDetail(Context context, String serialId) {
        HashMap<String, String> header = new HashMap<String, String>();

        // 获取组合详情
        String url = getThemeUrl(4047);
        String json = "";
        JSONObject data = new JSONObject();
        try {
            data.put("SerialId", serialId);

            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();

        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    // The requested serial id replaces whatever parseSerialDetail set, so the
                    // result always carries the id that was asked for.
                    feed.data = parseSerialDetail(object);
                    ((ThemeGroup)feed.data).setId(serialId);
                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * Builds a group from the serial reply, with each ResList entry becoming one member theme.
     */
    private static ThemeGroup parseSerialDetail(JSONObject data) throws JSONException {
        ThemeGroup group = new ThemeGroup();

        group.setName(data.optString("Name"));
        // Several keys go into group fields named for other things: MarkName into the group name,
        // Size into the group icon and UploadTime into the group description.
        group.setGroupName(data.optString("MarkName"));
        group.setGroupIcon(data.optString("Size"));
        group.setGroupDesc(data.optString("UploadTime"));

        group.setDesc(data.optString("Desc"));
        group.setIcon(data.optString("IconUrl"));
        group.setFree(data.optInt("Free"));
        group.setPrice(data.optInt("Price") + "");
        group.setPromotionPrice(data.optInt("PromationPrice"));
        group.setResStatus(data.optInt("ResStatus"));
        group.setDownloadNum(data.optString("DownloadNum"));

        // Every group is given theme type 2 and category id "36", whatever the reply contains.
        group.setThemeType(2);
        group.setCategoryId("36");

        JSONArray items = data.optJSONArray("ResList");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);
                ThemeBase theme = new ThemeBase();
                theme.setId(obj.optString("ResId"));
                theme.setName(obj.optString("Name"));
                theme.setFree(obj.optInt("Free"));
                theme.setResStatus(obj.optInt("ResStatus"));
                theme.setDownloadUrl(obj.optString("DownloadUrl"));

                theme.setPrice(obj.optInt("Price") + "");
                theme.setColor(ColorUtils.lightenColor(obj.optString("ColorCode")));
                // Only the first Preview entry is used, as the member's icon. An empty or missing
                // Preview leaves the icon unset.
                JSONArray arr = obj.optJSONArray("Preview");
                if (null != arr && arr.length() > 0) {
                    theme.setIcon(arr.getString(0));
                }
                group.getItems().add(theme);
            }
        }
        return group;
    }

    /**
     * Posts a prepared calendar body to 4046 and turns each List entry that has a Themes array
     * into a dated ThemeSection of theme summaries. Entries without Themes produce no section.
     */
    private static ShopState parseCalendar(Context context, String json) {
        // 请求服务端，补齐认证信息
        String url = getThemeUrl( 4046);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        ShopState feed = new ShopState();
        feed.mergeProfile(response);
        if (feed.getProfile().isSuccess()) {
            try {
                String responseBody = feed.getProfile().getBody();
                JSONObject listWrapper = new JSONObject(responseBody);
                String imgPre = listWrapper.optString("ImgPre");
                JSONArray list = listWrapper.optJSONArray("List");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject object = list.getJSONObject(i);
                        // Day is read as epoch milliseconds. A missing key gives 0, which formats
                        // as the date of time zero.
                        long day = object.optLong("Day");
                        JSONArray items = object.optJSONArray("Themes");
                        if (items != null) {
                            ThemeSection section = new ThemeSection();
                            section.date = DateUtils.formatDate(new Date(day));
                            // The section is added before its themes are filled, so a failure
                            // partway through leaves a partly filled section in items along with
                            // error code 8800.
                            feed.items.add(section);
                            for (int j = 0; j < items.length(); j++) {
                                JSONObject obj = items.getJSONObject(j);
                                ThemeBase item = parseThemeSummary(imgPre, obj);
                                section.themes.add(item);
                            }

                        }

                    }
                }
            } catch (Exception e) {
                feed.getProfile().setErrorCode(8800);
                e.printStackTrace();
            }
        }

        return feed;
    }

    /**
     * 获取广告列表
     * 应用协议9004
     */
    public static ShopState getThemesByTagBanner(Context context, String position) {
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // Position is sent as the caller's string. The reply is read by parseAdList into
            // AdItem rows.
            data.put("Position", position);
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端，补齐认证信息
        String url = getOtherUrl(9004);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                parseAdList(feed);
            }
        }

        return feed;
    }

    /**
     * 上报统计
     * 应用协议9005
     */
    public static PayResult reportStat(Context context, int resId, int resType, int position, int statType) {
        // 构建参数
        String json = "";
        JSONObject data = new JSONObject();
        try {
            // The four values are sent as numbers, and the reply body is never read.
            data.put("ResId", resId);
            data.put("ResType", resType);
            data.put("Position", position);
            data.put("StatType", statType);

            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求服务端
        String url = getOtherUrl(9005);
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest.addCommonParams(header, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(header, json);

        PayResult feed = new PayResult();
        // false unless the reply succeeds, so the flag only says whether the report was accepted.
        feed.data = false;
        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                feed.data = true;
            }
        }

        return feed;
    }

    /**
     * 获取用户信息-省份列表
     * @param context
     * @return
     */
    public static ShopState getProvinces(Context context) {
        HashMap<String, String> headers = new HashMap<String, String>();
        // 获取省份列表
        String url = getUserInfoUrl( 6001);
        // The body is empty and not passed through appendDeviceParam.
        String json = "";
        HttpRequest.addCommonParams(headers, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(headers, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listObject = new JSONObject(responseBody);
                    // The total comes from RecordCount as in the theme lists, even though this is
                    // a user-info endpoint.
                    parseRecordCount(listObject, feed.getStats());
                    JSONArray list = listObject.optJSONArray("List");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            CityInfo current = new CityInfo();
                            // Strict getters here: a province without ProvinceId or ProvinceName
                            // ends the loop with 8800 and keeps those already added.
                            current.id = object.getInt("ProvinceId");
                            current.name = object.getString("ProvinceName");
                            feed.items.add(current);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }
    
    /**
     * 获取用户信息-城市列表
     * @param context
     * @param provinceid
     * @return
     */
    public static ShopState getCities(Context context, int provinceid) {
    	String json = "";
        JSONObject data = new JSONObject();
        try {
            // The province id is the only filter, and the city rows are read with the same strict
            // getters as the provinces.
            data.put("ProvinceId", provinceid);
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 获取城市列表
        String url = getUserInfoUrl( 6002);
        HashMap<String, String> headers = new HashMap<String, String>();
        HttpRequest.addCommonParams(headers, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(headers, json);

        ShopState feed = new ShopState();
        if (response != null) {
            feed.mergeProfile(response);
            if (feed.getProfile().isSuccess()) {
                String responseBody = feed.getProfile().getBody();
                try {
                    JSONObject listWrapper = new JSONObject(responseBody);
                    // 总记录数
                    parseRecordCount(listWrapper, feed.getStats());

                    JSONArray list = listWrapper.optJSONArray("List");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            CityInfo current = new CityInfo();
                            current.id = object.getInt("CityId");
                            current.name = object.getString("CityName");
                            feed.items.add(current);
                        }
                    }
                } catch (Exception e) {
                    feed.getProfile().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }
    
    /**
     * 获取用户信息
     * @param context
     * @return
     */
    public static PayResult getUserProfile(Context context) {
    	HashMap<String, String> headers = new HashMap<String, String>();
    	String url = getUserInfoUrl( 6003);
    	// Posted empty and without appendDeviceParam, like the province list.
    	String json = "";
        HttpRequest.addCommonParams(headers, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(headers, json);

        PayResult feed = new PayResult();
        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    PersonalInfo info = new PersonalInfo();
                    info.nickName = object.optString("NickName");
                    // Birth date parts and sex go through setters, while nickname, province, city,
                    // signature and checksum are assigned directly.
                    info.setBirthYear(object.optInt("BornYear"));
                    info.setBirthMonth(object.optInt("BornMonth"));
                    info.setBirthDay(object.optInt("BornDay"));
                    info.setSex(object.optInt("Sex"));
                    info.province = object.optString("Province");
                    info.city = object.optString("City");
                    // TrueName is stored in the signature field. CheckSum is kept so it can be
                    // passed to getUserPhoto.
                    info.signature = object.optString("TrueName");
                    info.checkSum = object.optString("CheckSum");
                    feed.data = info;
                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }
        return feed;
    }
    
    /**
     * 获取用户信息-图片
     * @param context
     * @param uid
     * @param checkSum
     * @param photoType
     * @return
     */
    public static PayResult getUserPhoto(Context context, String uid, String checkSum, int photoType) {
    	String json = "";
        JSONObject data = new JSONObject();
        try {
            // Only non-null identifiers are sent, so with both null the body carries at most the
            // photo type and the device flag.
            if (uid != null) {
            	data.put("Uid", uid);
            }
            if (checkSum != null) {
            	data.put("CheckSum", checkSum);
            }
            // Only photo types 0 to 3 inclusive are sent. Any other value leaves the key out.
            if (photoType >=0 && photoType <=3) {
            	data.put("PhotoType", photoType);
            }
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 获取用户图片
        String url = getUserInfoUrl( 6004);
        HashMap<String, String> headers = new HashMap<String, String>();
        HttpRequest.addCommonParams(headers, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(headers, json);

        PayResult feed = new PayResult();
        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
                String responseBody = feed.getResponse().getBody();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    UserPhotoInfo info = new UserPhotoInfo();
                    info.imageData = object.optString("PhotoData");
                    // The returned CheckSum is stored in the comment field of the photo info, next
                    // to the photo data string.
                    info.comment = object.optString("CheckSum");
                    feed.data = info;
                } catch (Exception e) {
                    feed.getResponse().setErrorCode(8800);
                    e.printStackTrace();
                }
            }
        }
        return feed;
    }
    
    /**
     * 修改用户信息
     * @param context
     * @param nickName
     * @param bornYear
     * @param bornMonth
     * @param bornDay
     * @param sex
     * @param province
     * @param city
     * @param trueName
     * @return 成功时为空串，失败时为错误信息，无响应时为null
     */
    public static String updateUserProfile(Context context, Object nickName, Object bornYear, Object bornMonth, 
    		Object bornDay, Object sex, Object province, Object city, Object trueName) {
    	String json = "";
        JSONObject data = new JSONObject();
        try {
            // Each argument is sent only when non-null, so passing null leaves that key out of the
            // body. Values are Objects and are put as given.
            if (nickName != null) {
            	data.put("NickName", nickName);
            }
            if (bornYear != null) {
            	data.put("BornYear", bornYear);
            }
            if (bornMonth != null) {
            	data.put("BornMonth", bornMonth);
            }
            if (bornDay != null) {
            	data.put("BornDay", bornDay);
            }
            if (sex != null) {
            	data.put("Sex", sex);
            }
            if (province != null) {
                data.put("Province", province);
            }
            if (city != null) {
                data.put("City", city);
            }
            if (trueName != null) {
                data.put("TrueName", trueName);
            }
            json = data.toString();
            json = appendDeviceParam(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 修改用户信息
        String url = getUserInfoUrl( 6005);
        HashMap<String, String> headers = new HashMap<String, String>();
        HttpRequest.addCommonParams(headers, context.getApplicationContext(), json);
        HttpResponse2 response = new HttpRequest(url).post(headers, json);

        PayResult feed = new PayResult();
        feed.data = false;
        // Three outcomes: null when no response came back, an empty string on success and the
        // feed's message on failure. feed.data is set as well but is not returned.
        String errorMsg = null;
        if (response != null) {
            feed.setResponse(response);
            if (feed.getResponse().isSuccess()) {
            	feed.data = true;
            	errorMsg = "";
            } else {
            	errorMsg = feed.getMessage();
            }
        }
        return errorMsg;
    }
    
    

    /**
     * 以参数预拉Banner大图广告
     * @param context
     * @param action
     * @param index
     * @param size
     */
    public static void preloadAds(final Context context, final int action, final int index, final int size) {
        // Returns at once. The preload task runs on the cached pool from ExecutorPools with the
        // given action, index and size.
        ExecutorPools.executeCached(new ShopPreloadTask(context, action, index, size));
    }

    private static void parseAdList(ShopState feed) {
        String responseBody = feed.getProfile().getBody();
        try {
            JSONObject listWrapper = new JSONObject(responseBody);
            JSONArray list = listWrapper.optJSONArray("AdList");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    AdItem item = new AdItem();
                    // AdId, Position, Height, Width and ShowTime use strict getters. Any one of
                    // them missing ends the loop through the outer catch, while the text fields
                    // fall back to empty strings.
                    item.adId = object.getInt("AdId");
                    item.position = object.getInt("Position");
                    item.title = object.optString("Title");
                    item.height = object.getInt("Height");
                    item.width = object.getInt("Width");
                    item.imgUrl = object.optString("ImgUrl");
                    item.linkUrl = object.optString("LinkUrl");
                    item.action = object.optString("Action");
                    item.showTime = object.getInt("ShowTime");
                    item.endTime = object.optString("EndTime");

                    String area = object.optString("ActionArea");
                    if (!StringUtils.isEmpty(area)) {
                        try {
                            // Spaces are removed first, and the four parts are then read as left,
                            // top, right and bottom. "10, 20, 110, 220" becomes "10,20,110,220"
                            // and then Rect(10, 20, 110, 220).
                            area = area.replaceAll(" ", "");
                            String[] list_area = area.split(",");
                            item.actionArea = new Rect(Integer.valueOf(list_area[0])
                                    , Integer.valueOf(list_area[1]), Integer.valueOf(list_area[2])
                                    , Integer.valueOf(list_area[3]));
                        } catch (Exception e) {
                            // A malformed area, such as fewer than four parts or a non-number, is
                            // only logged. The ad keeps no action area but is still added to the
                            // list.
                            e.printStackTrace();
                        }
                    }
                    feed.items.add(item);
                }
            }
        } catch (Exception e) {
            feed.getProfile().setErrorCode(8800);
            e.printStackTrace();
        }
    }

    /**
     * Theme and user lists send their total as RecordCount, and it is written to both counters,
     * giving 0 when absent.
     */
    private static void parseRecordCount(JSONObject listWrapper, PageInfo stats) {
        stats.recordCount = stats.totalCount = listWrapper.optInt("RecordCount");
    }

    /**
     * An icon that already starts with http, in any letter case and including https, is returned
     * unchanged. Otherwise the prefix is put in front: with prefix "P/" and icon "a.png" the
     * result is "P/a.png".
     */
    private static String buildImageUrl(String imgPre, final String iconUrl) {
        if (iconUrl != null && iconUrl.toLowerCase().startsWith("http")) {
            return iconUrl;
        } else {
            return imgPre + iconUrl;
        }
    }

    /**
     * 把参数拼接到url后面，已存在同名参数时不拼接
     * @param buffer        StringBuffer
     * @param fieldName     字段名称
     * @param value         字段值
     */
    public static void appendQueryParam(StringBuffer buffer, String fieldName, String... value) {
        // The field is skipped entirely when "?name=" or "&name=" already occurs. Otherwise each
        // value gets its own pair: "a?x=1" with field y and values 2 and 3 becomes
        // "a?x=1&y=2&y=3". With no values nothing is appended.
        if (buffer.indexOf("?" + fieldName + "=") == -1 && buffer.indexOf("&" + fieldName + "=") == -1) {
            for (String s : value) {
                if (buffer.indexOf("?") == -1) {
                    buffer.append("?");
                } else {
                    buffer.append("&");
                }
                buffer.append(fieldName);
                buffer.append("=");
                buffer.append(s);
            }
        }
    }

    /**
     * 用于对url的非法字符进行URLEncode
     * @param url   下载url
     * @return      返回编码后的url
     */
    public static String appendSign(String url) {
        // The part to encode is chosen by ShopUtils.getEncodablePart. String.replace then removes
        // every occurrence of it from the URL to leave the head.
        String tail = ShopUtils.getEncodablePart(url);
        String head = url.replace(tail, "");
        try {
            // URLEncoder also encodes characters such as "/" inside the tail. A literal "+"
            // becomes %2B at this step, so the replacement below only touches the encoded spaces:
            // "my theme.zip" becomes "my+theme.zip" and then "my%20theme.zip".
            tail = URLEncoder.encode(tail, "UTF-8");
            // 空格编码为%20而不是'+'
            tail = tail.replaceAll("\\+", "%20");
            url = head + tail;
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding failed, the URL would be returned unchanged.
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Serialises the body, first adding Mo = 2 when AppContextHolder's flag is enabled. Because
     * put replaces existing values, a Mo already in the body is overwritten in that case.
     */
    private static String appendDeviceParam(JSONObject body) {
        if(AppContextHolder.isFlagEnabled()) {
            try {
                body.put("Mo", 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return body.toString();
    }
    
    /**
     * 获取下载的阈值，主题为2，字体为24，系列为36，其余为50
     * @param url
     * @return
     */
    public static int getDownloadThreshold(String url) {
        // Starts from the theme value. A non-theme type first drops to 50 and is then raised or
        // lowered by the checks below: a font goes 2 → 50 → 24, a theme series 2 → 50 → 36, and
        // any other type stays at 50.
        int dntIntervalNum = 2;
        DownloadFileType type = AppSoftDownloader.resolveFileType(url);
        if (type != DownloadFileType.FILE_THEME) {
            dntIntervalNum = 50;
        }
        if (type == DownloadFileType.FILE_FONT) {
            dntIntervalNum = 24;
        }
        if (type == DownloadFileType.FILE_THEME_SERIES) {
            dntIntervalNum = 36;
        }
        return dntIntervalNum;
    }

    /**
     * 将广告信息合并到Banner列表中
     * @param banners
     * @param advertis
     */
    public static void mergeBannerAds(Context context, java.util.ArrayList /* ThemeInfo */banners
                , java.util.ArrayList/* AdItem */ advertis) {
        // With no ads there is nothing to merge, and banners is left untouched.
        if ((null == advertis) || (0 >= advertis.size()))
            return;

        if (null == banners)
            banners = new java.util.ArrayList /* ThemeInfo */();
        java.util.ArrayList list = new java.util.ArrayList();
        int iIndex = 0;
        while (iIndex < advertis.size()) {
            AdItem advertise = (AdItem) advertis.get(iIndex);
            // Only ads at position 1 become banners, and they keep the order of the ad list.
            if (1 == advertise.position) {
                ThemeInfo banner = new ThemeInfo();
                banner.id = advertise.adId;
                banner.name = advertise.title;
                // The ad's action becomes the link and its image the icon, and the title is used
                // as the banner name.
                banner.linkUrl = advertise.action;
                banner.iconUrl = advertise.imgUrl;
                banner.type = 888;// 增加特别类型标识
                list.add(banner);
                // Each merged ad also starts an async preload with the ad id as action, its
                // position as index and size 2.
                preloadAds(context,advertise.adId, advertise.position, 2);
            }
            iIndex++;
        }
        // The ads are placed ahead of the existing banners. The caller's list is then cleared and
        // refilled, so the caller's reference sees the ads first. For example, ads A and B with
        // banners X and Y give A, B, X, Y.
        list.addAll(banners);
        banners.clear();
        banners.addAll(list);
    }

    /**
     * 将广告信息合并到标签列表中
     * @param tags
     * @param advertis
     */
    public static void mergeTagAds(Context context, java.util.ArrayList /* TagItem */tags
            , java.util.ArrayList/* AdItem */ advertis) {
        // Same rules as mergeBannerAds, but only position 2 ads are used and they become TagItem
        // entries with type 888.
        if ((null == advertis) || (0 >= advertis.size()))
            return;

        if (null == tags)
            tags = new java.util.ArrayList /* TagItem */();
        java.util.ArrayList list = new java.util.ArrayList();
        int iIndex = 0;
        while (iIndex < advertis.size()) {
            AdItem advertise = (AdItem) advertis.get(iIndex);
            if (2 == advertise.position) {
                TagItem tagItem = new TagItem();// 广告放在列表最前面
                tagItem.tagId = advertise.adId;
                tagItem.name = advertise.title;
                // The ad action is stored both as the description and as the page URL of the tag
                // entry.
                tagItem.desc = advertise.action;
                tagItem.pageUrl = advertise.action;
                tagItem.iconUrl = advertise.imgUrl;
                tagItem.type = 888;// 增加特别类型标识
                list.add(tagItem);
                preloadAds(context,advertise.adId, advertise.position, 2);
            }
            iIndex++;
        }
        // Ads are placed in front of the existing tags, and the caller's list is refilled in place
        // so the change is visible through the reference that was passed.
        list.addAll(tags);
        tags.clear();
        tags.addAll(list);
    }
}
