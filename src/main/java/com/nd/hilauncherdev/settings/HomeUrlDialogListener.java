package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HomeUrlDialogListener implements DialogInterface.OnClickListener {

    private final EditText urlEditText;
    final BrowserDefaultHomeActivity activity;

    HomeUrlDialogListener(BrowserDefaultHomeActivity activity, EditText editText) {
        this.activity = activity;
        this.urlEditText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        String url = urlEditText.getText().toString().trim();
        if (StringUtils.isEmpty((CharSequence) url)) {
            MessageHelper.showToastById(activity, R.string.settings_url_null);
            dialog.dismiss();
            return;
        }

        // find() accepts a match anywhere in the text, so the input only needs some dot-joined
        // labels somewhere: "news.example.org" passes, while "localhost" fails because it has no
        // dot.
        Pattern pattern = Pattern.compile("(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*");
        Matcher matcher = pattern.matcher(url);
        if (!matcher.find()) {
            MessageHelper.showToastById(activity, R.string.settings_url_error);
            dialog.dismiss();
            return;  
        }

        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = new StringBuilder("http://").append(url).toString();
        }

        SettingsStore.getInstance().setBrowserDefaultHome(
                "settings_advanced_browser_default_home_custom");
        SettingsStore.getInstance().setBrowserDefaultHomeUrl(url);

        activity.refreshCheckedState();
        dialog.dismiss();
    }
}
