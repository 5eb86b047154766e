/*
 * Runs on the handler thread after a page fetch. It rewrites the fetched HTML held in
 * webView.pendingUrl with the filter rules for the message's URL, then picks a charset from the
 * text. It loads the result into the web view, using that URL as both base and history URL.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.launcher.navigation.browser.searchconfig.CharsetNames;
import com.nd.hilauncherdev.launcher.navigation.browser.pagefetch.PageFilterRules;

import java.util.ArrayList;
import java.util.regex.Pattern;

final class ContentRewriteCallback implements Handler.Callback {
    final PandahomeBrowserWebView webView;

    ContentRewriteCallback(PandahomeBrowserWebView webView1) {
        webView = webView1;
    }

    public final boolean handleMessage(Message message) {
        Bundle bundle = message.getData();
        if (bundle != null) {
            String s = bundle.getString("url");
            if (s != null) {
                String page = webView.pendingUrl;
                // Rules are applied in list order, each to the output of the previous one; with a
                // null or empty rule list the page passes through unchanged.
                ArrayList rules = PageFilterRules.getInstance().getRules(s);
                if (rules != null && rules.size() != 0) {
                    for (int k = 0; k < rules.size(); k++) {
                        String pattern = (String) rules.get(k);
                        String replacement;
                        // A rule may carry its replacement after the separator; otherwise matches are removed
                        if (pattern.contains("###REPLACE BY###")) {
                            // Limit -1 keeps a trailing empty piece, so a rule ending in the
                            // separator replaces matches with an empty string.
                            String[] parts = pattern.split("###REPLACE BY###", -1);
                            pattern = parts[0];
                            replacement = parts[1];
                        } else {
                            replacement = "";
                        }
                        page = Pattern.compile(pattern).matcher(page).replaceAll(replacement);
                    }
                }
                webView.pendingUrl = page;
                String s1 = webView.pendingUrl;
                String s2 = "UTF-8";
                // Defaults to UTF-8; for charset="gbk" the quote search starts two past '=' and
                // finds the closing quote, giving "gbk with its leading quote, which is then
                // stripped to gbk.
                int i = s1.indexOf("charset");
                if (i >= 0) {
                    int j = s1.indexOf("=", i);
                    int q = j >= 0 ? s1.indexOf("\"", j + 2) : -1;
                    if (q >= 0) {
                        s2 = s1.substring(j + 1, q);
                        if (s2.substring(0, 1).equals("\""))
                            s2 = s2.substring(1, s2.length());
                    }
                }
                System.out.println((new StringBuilder()).append("页面的编码 = ").append(s2).toString());
                webView.loadDataWithBaseURL(s, webView.pendingUrl, CharsetNames.mimeHtml, s2, s);
            }
        }
        return false;
    }
}
