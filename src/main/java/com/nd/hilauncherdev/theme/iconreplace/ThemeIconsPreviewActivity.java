/*
 * Shows an installed theme's icons in a grid and returns the tapped one to the caller. onCreate
 * reads the title name and themeId from the intent, shows a waiting dialog titled with the second
 * tab's label, and binds an empty icons list to a ThemeIconsAdapter. Loading is handed to
 * ThemeIconsLoadRunnable on an ExecutorPools thread. A tap converts the chosen Drawable to bytes,
 * sets it as the result and finishes.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

import java.util.ArrayList;
import java.util.List;

/**
 * 已装主题图标浏览
 */
public class ThemeIconsPreviewActivity extends Activity implements AdapterView.OnItemClickListener {

    Context context;
    ThemeIconsAdapter adapter;
    String themeId;
    // 图标列表
    List icons;
    // 已装主题名
    private String name;
    GridView gridView;
    ProgressDialog progressDialog;
    // 数据载入完成后由子线程转为主线程处理
    Handler handler = new ThemeIconsPreviewHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_icons_preview);

        context = this;
        final Intent activityIntent = getIntent();
        if (activityIntent != null) {
            name = activityIntent.getStringExtra("name");
            themeId = activityIntent.getStringExtra("themeId");

            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(R.string.pager_tab_item_2);
            progressDialog.setMessage(context.getResources().getString(R.string.hint_waiting));
            // The dialog stays up until something dismisses it; onDestroy dismisses it if it is
            // still showing.
            progressDialog.show();

            gridView = (GridView) findViewById(R.id.module_icons_preview_gridview);
            gridView.setOnItemClickListener(this);
            // Shared with the adapter built over it, so a grid position is also an index into this
            // list.
            icons = new ArrayList();
            adapter = new ThemeIconsAdapter(this, icons);
            gridView.setAdapter(adapter);

            HeaderView headerView = (HeaderView) findViewById(R.id.navigationbar);
            headerView.setTitle(name);
            headerView.setGoBackListener(new ThemeIconsFinishClickListener(this));

            // Icons load off the main thread, and handler brings the work back to it.
            ExecutorPools.execute(new ThemeIconsLoadRunnable(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed first, then the adapter recycles its icons.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        adapter.recycleIcons();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The chosen icon goes back as bytes under "icon", the byte-array form IconReplaceActivity
        // decodes for shortcut and gallery picks.
        intent.putExtra("icon", BitmapUtils.drawableToBytes((Drawable) this.icons.get(position)));
        setResult(RESULT_OK, intent);
        finish();
    }
}
