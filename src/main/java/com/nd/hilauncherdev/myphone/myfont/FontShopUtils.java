/*
 * Builds the XML strings and the payment request behind the font purchase flow. Each build method
 * first fetches data through ShopApi and returns "" when that lookup yields nothing. Otherwise it
 * writes a result document with resultState/code fixed at 0 and one data/item element whose
 * children carry the fetched fields. Any exception while writing is printed and turned into "".
 * requestPayment instead posts a signed JSON body and reports success as a boolean.
 */
package com.nd.hilauncherdev.myphone.myfont;

import android.content.Context;
import android.util.Xml;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.HttpResponse2;
import com.nd.hilauncherdev.shop.api.Md5Util;
import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.PayInfo;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * 字体购买相关方法封装
 *
 */
public final class FontShopUtils {

    /**
     * 创建购买字体的xml格式
     * @param context
     * @param fontId 字体id
     * @return 字体信息xml
     */
    public static String buildPurchaseXml(Context context, String fontId) {
        ThemeItem themeItem = null;
        // fontId is parsed here, before the try block, so a non-numeric id throws
        // NumberFormatException to the caller instead of returning "".
        PayResult queryPayResult = ShopApi.getModuleDetail(context,
                80014, Integer.parseInt(fontId));
        if (queryPayResult != null && queryPayResult.data != null)
            themeItem = (ThemeItem) queryPayResult.data;
        else
            return "";
        String xmlStr = "";
        try {
            // Output is buffered in memory and decoded only after endDocument; an exception part
            // way through drops the buffer and yields "".
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            XmlSerializer writeXML = Xml.newSerializer();
            writeXML.setOutput(baos, "utf-8");
            writeXML.startDocument("UTF-8", true);
            writeXML.setFeature(
                    "http://xmlpull.org/v1/doc/features.html#indent-output",
                    true);
            writeXML.startTag(null, "result");

            writeXML.startTag(null, "resultState");

            writeXML.startTag(null, "code");
            writeXML.text("0");
            writeXML.endTag(null, "code");

            writeXML.endTag(null, "resultState");

            writeXML.startTag(null, "data");
            writeXML.startTag(null, "item");

            writeXML.startTag(null, "userName");
            // userName is always written empty.
            writeXML.text("");
            writeXML.endTag(null, "userName");

            writeXML.startTag(null, "resId");
            writeXML.text(fontId);
            writeXML.endTag(null, "resId");

            writeXML.startTag(null, "resName");
            writeXML.text(themeItem.name);
            writeXML.endTag(null, "resName");

            writeXML.startTag(null, "iconUrl");
            // Only the first icon URL is used; when the list is empty the iconUrl element stays
            // empty.
            if (themeItem.iconUrls.size() > 0) {
                writeXML.text((String) themeItem.iconUrls.get(0));
            }
            writeXML.endTag(null, "iconUrl");

            writeXML.startTag(null, "price");
            // price is ten times the item price, while coinPrice is the price itself; for example
            // a price of 5 gives price 50 and coinPrice 5.
            writeXML.text(String.valueOf(themeItem.price * 10));
            writeXML.endTag(null, "price");

            writeXML.startTag(null, "coinPrice");
            writeXML.text(String.valueOf(themeItem.price));
            writeXML.endTag(null, "coinPrice");

            writeXML.startTag(null, "coinBalance");
            // The balance is fetched while writing. Its data must be a String array whose first
            // entry parses as an int, otherwise the exception path returns "".
            PayResult payResult = ShopApi.getCoinBalance(context);
            writeXML.text(String.valueOf(Integer.parseInt(((String[]) payResult.data)[0])));
            writeXML.endTag(null, "coinBalance");

            writeXML.startTag(null, "isEnough");
            // isEnough is 1 when the balance minus the price is zero or more. For example, balance
            // 8 and price 5 give 3, so 1; balance 4 gives -1, so 0.
            if(Integer.parseInt(((String[]) payResult.data)[0])
                    - themeItem.price >= 0){
                writeXML.text("1");
            }else{
                writeXML.text("0");
            }
            writeXML.endTag(null, "isEnough");

            writeXML.endTag(null, "item");
            writeXML.endTag(null, "data");

            writeXML.endTag(null, "result");

            writeXML.endDocument();
            baos.flush();
            // Bytes are decoded with the platform default charset, which on Android is UTF-8 and
            // matches the encoding set on the serializer.
            xmlStr = new String(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            xmlStr = "";
        }
        return xmlStr;
    }

    /**
     * 生成购买xml订单字体
     * @param context
     * @param fontPrice 字体价格
     * @param fontName 字体名称
     * @return 订单信息xml
     */
    public static String buildOrderXml(Context context, int fontPrice, String fontName) {
        PayInfo payInfo = null;
        // Creates a charge order for the given price and name with resource type 50; a null result
        // or null data returns "" before any XML is written.
        PayResult queryPayResult = ShopApi.createChargeOrder(context,
                fontPrice, fontName, 50);
        if (queryPayResult != null && queryPayResult.data != null)
            payInfo = (PayInfo) queryPayResult.data;
        else
            return "";
        String xmlStr = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            XmlSerializer writeXML = Xml.newSerializer();
            writeXML.setOutput(baos, "utf-8");
            writeXML.startDocument("UTF-8", true);
            writeXML.setFeature(
                    "http://xmlpull.org/v1/doc/features.html#indent-output",
                    true);
            writeXML.startTag(null, "result");

            writeXML.startTag(null, "resultState");

            writeXML.startTag(null, "code");
            writeXML.text("0");
            writeXML.endTag(null, "code");

            writeXML.endTag(null, "resultState");

            writeXML.startTag(null, "data");
            writeXML.startTag(null, "item");

            writeXML.startTag(null, "orderid");
            writeXML.text(payInfo.getProductName());
            writeXML.endTag(null, "orderid");

            writeXML.startTag(null, "resid");
            writeXML.text(payInfo.getImageUrl());
            writeXML.endTag(null, "resid");

            writeXML.startTag(null, "resname");
            writeXML.text(payInfo.getDescription());
            writeXML.endTag(null, "resname");

            writeXML.startTag(null, "ordercharges");
            writeXML.text(String.valueOf(payInfo.getOriginalPrice()));
            writeXML.endTag(null, "ordercharges");

            writeXML.startTag(null, "basecharges");
            writeXML.text(String.valueOf(payInfo.getDiscountPrice()));
            writeXML.endTag(null, "basecharges");

            writeXML.startTag(null, "ordercoincharges");
            writeXML.text(String.valueOf(payInfo.getRating()));
            writeXML.endTag(null, "ordercoincharges");

            writeXML.startTag(null, "numbers");
            writeXML.text(String.valueOf(payInfo.getQuantity()));
            writeXML.endTag(null, "numbers");

            writeXML.startTag(null, "description");
            writeXML.text(payInfo.getProductId());
            writeXML.endTag(null, "description");

            writeXML.endTag(null, "item");
            writeXML.endTag(null, "data");

            writeXML.endTag(null, "result");

            writeXML.endDocument();
            baos.flush();
            xmlStr = new String(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            xmlStr = "";
        }
        return xmlStr;
    }

    /**
     * 购买字体
     * @param context
     * @param fontId 字体id
     * @param fontOrderId 字体订单id
     * @return true - 成功， false - 失败
     */
    public static boolean requestPayment(Context context, String fontId, String fontOrderId) {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        JSONObject postUserJson = null;
        String postString = "";
        // The JSON body is built inside the try. If that throws, postString stays "" and the
        // request below is still posted with that empty body.
        postUserJson = new org.json.JSONObject();;
        try {
            String sessionId = HttpRequest.getInstance().sessionId;
            String appKey = NdComPlatformHelper.appKey;
            int resType = 50;
            // The signature is the MD5 of fontId, the order id, the session id, the resource type
            // and the app key, joined in that order with no separators. For example, ids 12 and 34
            // with session s and key k hash "1234s50k".
            String sign = Md5Util.md5(fontId + fontOrderId + sessionId
                    + resType + appKey);
            postUserJson.put("ResId", fontId);
            postUserJson.put("OrderId", fontOrderId);
            postUserJson.put("ResType", resType);
            postUserJson.put("Sign", sign);
            postString = postUserJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Headers are filled using the body string, so this call has to come after postString is
        // final.
        HttpRequest.fillHeaders(headerMap, context.getApplicationContext(), postString);
        HttpRequest http = new HttpRequest("http://shop.example/action.ashx/payaction/1005");
        HttpResponse2 response = http.post(headerMap, postString);
        PayResult payResult = new PayResult();
        // Starts as false, so a null response or a failed result state returns false; only a
        // successful parsed state sets it to true.
        payResult.data = false;
        if (response != null) {
            payResult.parseResponse(response);
            if (payResult.getResultState().isSuccess())
                payResult.data = true;
        }
        return (Boolean) payResult.data;
    }

    /**
     * 生成下载地址xml
     * @param context
     * @param fontId 字体id
     * @param fontOrderId 字体订单id
     * @return 下载地址xml
     */
    public static String buildDownloadXml(Context context, String fontId, String fontOrderId) {
        String downloadUrl = null;
        // Looks up the download URL for the font and order with the arguments 0 and 50; when there
        // is no URL the method returns "" at once.
        PayResult queryPayResult = ShopApi.getDownloadUrl(context, fontId,
                fontOrderId, 0, 50);
        if (queryPayResult != null && queryPayResult.data != null)
            downloadUrl = (String) queryPayResult.data;
        else
            return "";
        String xmlStr = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            XmlSerializer writeXML = Xml.newSerializer();
            writeXML.setOutput(baos, "utf-8");
            writeXML.startDocument("UTF-8", true);
            writeXML.setFeature(
                    "http://xmlpull.org/v1/doc/features.html#indent-output",
                    true);
            writeXML.startTag(null, "result");

            writeXML.startTag(null, "resultState");

            writeXML.startTag(null, "code");
            writeXML.text("0");
            writeXML.endTag(null, "code");

            writeXML.endTag(null, "resultState");

            writeXML.startTag(null, "data");
            writeXML.startTag(null, "item");

            writeXML.startTag(null, "resid");
            writeXML.text(fontId);
            writeXML.endTag(null, "resid");

            writeXML.startTag(null, "resname");
            // The font name is fetched in the middle of the document. If it is missing, the method
            // returns "" and the partly written buffer is dropped. A non-numeric fontId throws
            // here inside the try, which also yields "".
            queryPayResult = ShopApi.getModuleDetail(context,
                    80014, Integer.parseInt(fontId));
            if (queryPayResult == null || queryPayResult.data == null) {
                return "";
            } else {
                writeXML.text(((ThemeItem) queryPayResult.data).name);
            }
            writeXML.endTag(null, "resname");

            writeXML.startTag(null, "downloadurl");
            writeXML.text(downloadUrl);
            writeXML.endTag(null, "downloadurl");

            writeXML.endTag(null, "item");
            writeXML.endTag(null, "data");

            writeXML.endTag(null, "result");

            writeXML.endDocument();
            baos.flush();
            xmlStr = new String(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            xmlStr = "";
        }
        return xmlStr;
    }

}
