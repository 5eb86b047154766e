/*
 * Turns a tapped push message into a launch of what it points at, then closes at once. The factory
 * methods all build the same intent, carrying body, id and targetUrl. createMessageIntent also
 * adds a package, class and extra so that onCreate can open that app's class directly. Otherwise
 * onCreate reads the body as an intent uri or as an address to view.
 */
package com.nd.hilauncherdev.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.push.message.PushMessage;

/**
 * Opens what a tapped push message names (an intent uri, or an address for the browser), or the
 * app of an app's message, then closes.
 */
public class PushMsgRedirectActivity extends Activity {

    public static Intent createIntent(Context context, String body, int id, String targetUrl) {
        Intent intent = new Intent(context, PushMsgRedirectActivity.class);
        intent.putExtra("body", body);
        intent.putExtra("id", id);
        intent.putExtra("targetUrl", targetUrl);
        // FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent buildIntent(Context context, String body, int id, String targetUrl) {
        return createIntent(context, body, id, targetUrl);
    }

    public static Intent createRedirectIntent(Context context, String body, int id, String targetUrl) {
        return createIntent(context, body, id, targetUrl);
    }

    /** Opens the message's app (its class) with its extra. */
    public static Intent createMessageIntent(Context context, PushMessage message) {
        // The message's priority is what goes into the id extra.
        Intent intent = createIntent(context, message.getBody(), message.getPriority(), message.getTargetUrl());
        intent.putExtra("pkg", message.getPkgName());
        intent.putExtra("class", message.getClassName());
        intent.putExtra("extra", message.getExtra());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String pkg = intent.getStringExtra("pkg");
        String body = intent.getStringExtra("body");
        Intent target = null;
        try {
            // Both pkg and class must be non-empty; if only one is set, the body is used instead.
            if (!StringUtils.isEmpty(pkg) && !StringUtils.isEmpty(intent.getStringExtra("class"))) {
                target = new Intent().setComponent(new ComponentName(pkg, intent.getStringExtra("class")));
                target.putExtra("extra", intent.getStringExtra("extra"));
            } else if (!StringUtils.isEmpty(body)) {
                // Any other body becomes ACTION_VIEW on its uri; a malformed intent uri throws, is
                // caught, and leaves target null.
                target = body.startsWith("#Intent") || body.startsWith("intent:") ? Intent.parseUri(body, 0)
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(body));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (target != null)
            ActivityLauncher.startActivitySafely(this, target);
        // Finishes even when nothing was launched, so the activity never stays on screen.
        finish();
    }
}
