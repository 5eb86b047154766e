/*
 * Shows a scan result passed in the "SCAN_RESULT" extra, after re-decoding its characters, and
 * classifies it as vCard, URL or text. Some URLs are handed off at once, to a market app, to
 * OpenURLActivity or to the download-link flow, and those paths finish the activity. In every
 * other case the mode and text are given to the listeners of the result, share, back and close
 * buttons. openDownloadLink either opens a market URI or shows progressDialog and runs
 * DownloadRunnable on a cached pool. That dialog is state shared with the background classes that
 * dismiss it, and onDestroy dismisses it too.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.shop.weixin.OpenURLActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the result of a QR code or barcode scan.
 */
public class CaptureResultActivity extends Activity {

    private final String TAG = "CaptureResultActivity";

    /**
     * Mode codes handed to ResultClickListener, which compares the literals 0 and 1 rather than
     * these fields, so their values must stay in step.
     */
    private final int MODE_URL = 0;

    private final int MODE_VCARD = 1;

    private final int MODE_TEXT = 2;

    private final int MODE_PLAIN = 3;

    private final int MODE_OTHER = 4;

    /**
     * Package-private so DownloadRunnable and UrlProbeRunnable can dismiss it from the worker
     * thread; null until openDownloadLink shows it.
     */
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_zxing_result);

        // With no extras, no text is shown and none of the buttons get a listener.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String result = bundle.getString("SCAN_RESULT");
            try {
                String encode;
                try {
                    // Re-encoding as ISO-8859-1 recovers the raw bytes when the scanner decoded
                    // them as Latin-1, so they can be read as UTF-8. For example, "Ã©" gives bytes
                    // C3 A9, which decode to "é".
                    encode = new String(result.getBytes("ISO-8859-1"),
                            "UTF-8");
                } catch (Exception e) {
                    // Clearing result on failure makes the later checks treat it as null, so it
                    // ends in text mode, and the exception skips setting the text view.
                    result = null;
                    throw e;
                }
                // Text made only of '?' usually means unmappable bytes, so in that case result
                // keeps its undecoded value.
                if (isOnlyQuestionMarks(encode)) {
                    Log.i(TAG, "only contains ?");
                } else if (isValidText(encode)) {
                    result = encode;
                } else {
                    try {
                        // If this decoding throws, result falls back to the UTF-8 text before the
                        // outer catch logs the error.
                        result = new String(result.getBytes("ISO-8859-1"), "");
                    } catch (Exception e) {
                        result = encode;
                        throw e;
                    }
                    Log.i(TAG, "Decoded by GB2312");
                }
                ((TextView) findViewById(R.id.contents_text)).setText(result);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            int mode;

            // Multiline and dot-all flags let BEGIN:VCARD and END:VCARD sit on their own lines
            // with any lines between them, matched case-insensitively.
            if (result != null && containsMatch(result, "(?ms)^BEGIN:VCARD$.+?^END:VCARD$")) {
                ((TextView) findViewById(R.id.format_text))
                        .setText(R.string.result_vcard);
                mode = MODE_VCARD;
            } else if (containsMatch(result, "(ftp://|http://|https://){1}(.*)")) {
                String url = extractUrl(result);
                boolean networkConnect = DeviceUtils.isNetworkConnected(this);
                // Without a connection, a market link stays on screen in URL mode instead of being
                // opened.
                if (isHiMarketLink(url)) {
                    if (networkConnect) {
                        openInHiMarket(url);
                        finish();
                        return;
                    } else {
                        mode = MODE_URL;
                    }
                } else if (containsMatch(url, "(http://themestore.example/iphonetheme/detail_wap.aspx\\?){1}(.*)")) {
                    Intent intent = new Intent(this, OpenURLActivity.class);
                    intent.putExtra("openThemeUrl", url);
                    this.startActivity(intent);
                    finish();
                    return;
                } else if (containsMatch(url, "") && networkConnect) {
                    openDownloadLink(url, false);
                    mode = MODE_URL;
                } else {
                    mode = MODE_URL;
                }
            } else {
                ((TextView) findViewById(R.id.format_text))
                        .setText(R.string.result_text);
                mode = MODE_TEXT;
            }

            findViewById(R.id.search_book_contents_button).setOnClickListener(
                    new ResultClickListener(this, mode, result));

            final Resources resources = getResources();
            findViewById(R.id.share_contents_button).setOnClickListener(
                    new ShareClickListener(this, resources, result));

            findViewById(R.id.topbar)
                    .setOnClickListener(
                            new BackClickListener(this));

            findViewById(R.id.btn_close_zxing)
                    .setOnClickListener(
                            new CloseClickListener(this));
        }
    }

    /**
     * Checks if is valid text.
     *
     * @param text the text
     * @return true, if is valid text
     */
    private static boolean isValidText(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (!(chars[i] >= 0 && chars[i] < 65533)
                    && !(chars[i] > 65533 && chars[i] < 65535)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if is only question marks.
     *
     * @param text the text
     * @return true, if is only question marks
     */
    private static boolean isOnlyQuestionMarks(String text) {
        // Null, or text left empty after the replacement, gives false; true only when every
        // remaining char is '?', as with "???".
        if (text == null) {
            return false;
        }

        Matcher m = createMatcher(text, "");
        text = m.replaceAll("");
        if (text.length() == 0) {
            return false;
        }

        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] != '?') {
                return false;
            }
        }

        return true;
    }

    /**
     * Null-safe search anywhere in the text, using the case-insensitive pattern from
     * createMatcher.
     */
    static boolean containsMatch(String text, String regex) {
        if (text == null) {
            return false;
        }
        Matcher m = createMatcher(text, regex);
        return m.find();
    }

    static Matcher createMatcher(String text, String regex) {
        // 2 is the value of Pattern.CASE_INSENSITIVE; the pattern is compiled again on each call.
        final int REGEX_OPTIONS = 2; // Pattern.CASE_INSENSITIVE
        Pattern p;
        p = Pattern.compile(regex, REGEX_OPTIONS);
        return p.matcher(text);
    }

    static String extractUrl(String text) {
        Matcher m = createMatcher(text, "(ftp://|http://|https://){1}(.*)");
        if (m.find()) {
            text = m.group();
            return text;
        }
        return null;
    }

    /**
     * Load a URL.
     */
    final void openUri(String url) {
        if (url == null) {
            return;
        }

        // Opened as a new task. A URI that no activity handles throws ActivityNotFoundException,
        // which is logged and ignored.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Checks if is hi market link.
     *
     * @param url the url
     * @return true, if is hi market link
     */
    final boolean isHiMarketLink(String url) {
        // True only if the market package is installed and the URL has the downloads prefix.
        if (PackageUtil.isPackageInstalled(this, "com.hiapk.marketpho")) {
            if (containsMatch(url, "(http://apk.hiapk.com/m/downloads\\?){1}(.*)")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Open in hi market.
     *
     * @param url the url
     */
    final void openInHiMarket(String url) {
        Matcher m = createMatcher(url, "(http://apk.hiapk.com/m/downloads\\?){1}(.*)");
        if (m.find()) {
            url = "himarket://details?" + m.group(2);
        }
        openUri(url);
    }

    /**
     * Takes a resource id from either of two link shapes. In the second shape the digits must be
     * followed by '&', so "...f_id=123&x=1" gives "123". check is passed on as the probe's
     * openInBrowser flag.
     */
    final void openDownloadLink(String imurl, final boolean check) {
        String resid = null;
        Matcher m = createMatcher(imurl, "(http://apkstore.example/s){1}(.*)");
        if (m.find()) {
            resid = m.group(2);
        } else {
            m = createMatcher(imurl,
                    "(http://apkfiles.example/soft/Controller.ashx\\?action=readfile&f_id=){1}(\\d*)(&.*)");
            if (m.find()) {
                resid = m.group(2);
            }
        }
        String marketUrl = null;
        if (resid != null) {
            marketUrl = "91market://details?resid=" + resid;
        }
        boolean hasPandaSpace = PackageUtil.isPackageInstalled(this, "com.dragon.android.pandaspace");
        // The market app counts only if it is installed at package version 52 or higher.
        if (hasPandaSpace && DeviceUtils.getPackageVersion(this, "com.dragon.android.pandaspace") >= 52) {
            hasPandaSpace = true;
        } else {
            hasPandaSpace = false;
        }
        // With a capable market app and an id, the market URI opens and the activity finishes.
        // Otherwise a cancelable dialog is shown while the URL is probed in the background.
        if (hasPandaSpace && marketUrl != null) {
            openUri(marketUrl);
            finish();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.reminder_gen_download_link));
            progressDialog.setCancelable(true);
            progressDialog.show();
            ExecutorPools.executeCached(new DownloadRunnable(this, imurl, check));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaking the dialog's window when the activity goes away while a
        // probe is running.
        if (progressDialog != null) progressDialog.dismiss();
    }

}
