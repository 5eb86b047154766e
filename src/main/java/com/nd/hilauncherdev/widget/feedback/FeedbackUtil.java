/*
 * Builds signed requests to the feedback server and reads its XML replies. Device identifiers are
 * read once in the constructor and reused by buildUrl, which serves both submitFeedback and the
 * reply list. appendParam assembles the query string, and getXmlText pulls the result code out of
 * the parsed reply. isNetworkAvailable is a static check the activities run before any request.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.url.UrlConfig;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.Md5Hasher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 意见反馈接口工具
 */
public final class FeedbackUtil {
	
	private Context context;
	
	/** 应用系统信息 */
	private String phoneVersion;
	private String softVersion;
	private String imei;
	
	public FeedbackUtil(Context context) {
		this.context = context;
		
		imei = DeviceUtils.getImei(this.context);
		phoneVersion = DeviceUtils.getPhoneVersion();
		softVersion = DeviceUtils.getSoftVersion(this.context);
	}
    
    /**
     * 提交意见反馈表单
     * @param usercontact 用户联系方式,如果为空串，则用imei替代
     * @param bugcontent 反馈内容
     */
    public final boolean submitFeedback(String bugcontent, String usercontact) {
    	
    	boolean isSuccessful = false;
    	Document doc = null;
        try {
            //用户联系方式
        	String usercontactTemp = new String(usercontact);
            if(usercontact == null || "".equals(usercontact)) 
            	usercontactTemp = imei;
            
            String url = buildUrl(usercontactTemp, bugcontent, UrlConfig.feedbackResourceUrl);
            Log.d("FeedBackUtil", "url=" + url);
            
            //Connect to server
            URLConnection connection = HttpRequest.openConnection(url);
            if (connection == null) {
            	return false;
            }
            // Only the connect wait is limited to 2000 ms; no read timeout is set here.
            connection.setConnectTimeout(2000);
            InputStream is = connection.getInputStream();
            if (is == null) {
            	return false;
			}
            // The stream is closed even when parsing throws; the exception then reaches the outer
            // catch and the result stays false.
            try {
                DocumentBuilder build = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                doc = build.parse(new InputSource(is));
            } finally {
                is.close();
            }
            
            // For example, a reply with <code>0</code> gives true, while <code>1</code>, a missing
            // code element or an empty one gives false.
            isSuccessful = "0".equals(getXmlText(doc, "code"));
		} catch (Exception e) {
			// Every failure, from building the URL to parsing, is logged and returned as false
			// rather than thrown.
			e.printStackTrace();
		}
        return isSuccessful;
    }
    
	/**
	 * 构造反馈接口路径
	 */
	public final String buildUrl(String usercontact,String bugcontent,String baseUrl) {
		StringBuffer sb = new StringBuffer(baseUrl);
    	// One of two fixed item codes is used, chosen by AppContextHolder.isOnlineVersion().
    	String itemcode = "2116";
		if(AppContextHolder.isOnlineVersion())
			itemcode = "5013";
		
		String imsi = "";
	    String imei = this.imei;
	    String phoneversion = this.phoneVersion;
	    String softversion = this.softVersion;
	    String pt = "0";
	    // The signature is the lower-case MD5 of itemcode, imsi, imei, an empty field,
	    // phoneversion and softversion, joined by "/". Contact and content are not part of it.
	    String sign = Md5Hasher.md5(itemcode + "/" + imsi + "/" + imei + "/" + "" + "/" + phoneversion + "/" + softversion).toLowerCase();
		
	    appendParam(sb, "itemcode", itemcode );
	    // Contact and content are URL-encoded and left out when null or blank; the other values
	    // are appended unencoded.
	    if(usercontact != null && usercontact.trim().length() > 0)
	    	appendParam(sb, "usercontact",URLEncoder.encode(usercontact));
	    if(bugcontent != null && bugcontent.trim().length() > 0)
	    	appendParam(sb, "bugcontent", URLEncoder.encode(bugcontent));
	    appendParam(sb, "phoneversion", phoneversion);
	    appendParam(sb, "softversion", softversion);
	    appendParam(sb, "imsi", imsi);
	    appendParam(sb, "imei", imei);
	    appendParam(sb, "pt", pt);
	    appendParam(sb, "sign", sign);

		return sb.toString();
	}

	/**
	 * 添加URL参数
	 */
	private static void appendParam(StringBuffer url, String parameterName, String... parameterValues) {
		try {
			// 如果已包含此参数,则不再拼接
			if (url.indexOf("?" + parameterName + "=") == -1 && url.indexOf("&" + parameterName + "=") == -1) {
				// Each value becomes its own name=value pair, and the first pair on a URL without
				// "?" starts the query. For example, "base" plus itemcode 2116 gives
				// "base?itemcode=2116", and the next parameter is joined with "&".
				for (String value : parameterValues) {
					if (url.indexOf("?") == -1) {
						url.append("?");
					} else {
						url.append("&");
					}
					url.append(parameterName).append("=").append(value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 获取子节点文本
     */
    private static String getXmlText(Document doc, String itemName) {
    	// Returns the text of the first child of the first element with that tag. It returns null
    	// when there is no such element, the element has no child, or the lookup throws, as it
    	// does for a null doc.
    	String value = null;
    	try {
    		NodeList list=doc.getElementsByTagName(itemName);
    		if(list.getLength()>0){
    			Node node=list.item(0);
    			if (node != null) {
	                Node sub=node.getFirstChild();
	                if (sub!=null) {
	                	value = sub.getNodeValue();
	                }
    			}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
    }

    /**
     * 检查网络状态
     */
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            return netInfo.isConnected();
        }
        return false;
    }
	
	
}
