/*
 * A sliding page of share targets. onInitialize collects them, with a "copy" entry first and then
 * one entry for each activity that accepts an ACTION_SEND of text/plain. All of them go into a
 * single SlidingPageAdapter section. createItemView then draws each target as centred text with
 * its icon above.
 */
package com.nd.hilauncherdev.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of share targets: copying the text, then every app that takes shared text.
 */
final class SharedView extends CommonSlidingView {

    SharedView(Context context) {
        super(context);
    }

    @Override
    protected void onInitialize(Context context) {
        List targets = new ArrayList();
        ShareTarget copy = new ShareTarget();
        // The copy entry has only a key, an empty package and a name, so the copy action is
        // recognised by its key.
        copy.setKey("copy");
        copy.setPackageName("");
        copy.setName(context.getString(R.string.multicut_share_copy));
        targets.add(copy);
        PackageManager pm = context.getPackageManager();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Flag 0 means no match filter, so every activity that resolves the intent is listed, in
        // the order the package manager returns.
        for (ResolveInfo info : pm.queryIntentActivities(send, 0)) {
            ShareTarget target = new ShareTarget();
            target.setPackageName(info.activityInfo.packageName);
            target.setClassName(info.activityInfo.name);
            // The key joins package and activity with '/', so two activities of one app stay
            // apart.
            target.setKey(info.activityInfo.packageName + "/" + info.activityInfo.name);
            target.setName(String.valueOf(info.loadLabel(pm)));
            target.setIcon(info.loadIcon(pm));
            target.select();
            targets.add(target);
        }
        List sections = new ArrayList();
        sections.add(new SlidingPageAdapter(ScreenUtil.dipToPx(context, 80), ScreenUtil.dipToPx(context, 90), 4, 2, targets));
        setSections(sections);
    }

    @Override
    public View createItemView(SlidingDataSource section, int index) {
        // The cast holds because onInitialize puts only ShareTarget objects into the section.
        ShareTarget target = (ShareTarget) section.getItems().get(index);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(target.getName());
        view.setCompoundDrawablesWithIntrinsicBounds(null, target.getIcon(), null, null);
        return view;
    }
}
