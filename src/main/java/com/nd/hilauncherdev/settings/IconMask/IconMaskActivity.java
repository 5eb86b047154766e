/*
 * Lets the user pick an icon mask from a paged grid, preview it and apply it. onCreate builds a
 * list that starts with a no-mask entry named "0" followed by every mask from ThemeDao. It puts
 * that list into a single SlidingPageAdapter and previews the currently saved mask. An item click
 * replaces selectedMask and refreshes the preview. The confirm button copies the chosen bitmaps
 * into AppContextHolder, saves the choice, sets the mask switch and broadcasts an icon refresh
 * before closing.
 */
package com.nd.hilauncherdev.settings.IconMask;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.dao.ThemeDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 图标蒙板皮肤设置界面
 */
public class IconMaskActivity extends HiActivity implements
        View.OnClickListener, CommonSlidingItemClickListener {

    private TextView nameView;
    private IconMaskItemView previewView;
    private IconMaskListSlidingView slidingView;
    private SlidingDataSource slidingAdapter;
    private CommonLightbar lightbar;

    /**
     * Mask shown in the preview and written out on confirm. It starts as the saved mask and is
     * replaced on each item click.
     */
    private IconMaskData selectedMask;
    private SettingsStore launcherSettings;
    // IconMaskData 数据列表
    private List maskItems = new ArrayList();
    /**
     * List given to the SlidingPageAdapter constructor. The mask items reach the adapter
     * afterwards through getDataList().
     */
    private List themeMasks = new ArrayList();
    // SlidingDataSource 数据列表
    private List slidingAdapters = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.balls_usual_set_main);

        //内容界面
        slidingView = (IconMaskListSlidingView) findViewById(R.id.slidingView);
        previewView = (IconMaskItemView) findViewById(R.id.preview_item_view);
        nameView = (TextView) findViewById(R.id.preview_item_name);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);

        //底部分页
        lightbar = (CommonLightbar) findViewById(R.id.lightbar);

        // 滚动条设置
        slidingView.setClickListener(this);
        lightbar.setActiveIndicator(getResources().getDrawable(R.drawable.screen_indicator_focused));
        lightbar.setNormalIndicator(getResources().getDrawable(R.drawable.screen_indicator_normal));
        slidingView.setLightbar(lightbar);

        // 设置数据
        launcherSettings = SettingsStore.getInstance2();
        // The saved mask id is turned into a theme and loaded before the list is built, so the
        // preview shows the current choice as soon as the screen opens.
        selectedMask = new IconMaskData(launcherSettings.getMaskId());
        updatePreview();

        // No-mask entry with all three bitmaps null and the name "0". That name is the value the
        // confirm handler and IconMaskItemView test to recognise it.
        IconMaskData noMask = new IconMaskData();
        noMask.backgroundMask = null;
        noMask.cutMask = null;
        noMask.foregroundMask = null;
        noMask.name = "0";
        // The label text depends on the icon layout setting, matching the two geometries
        // IconMaskItemView draws.
        if (AppContextHolder.isNewIconLayout()) {
            noMask.label = getString(R.string.no_mask_new);
        } else {
            noMask.label = getString(R.string.no_mask);
        }
        maskItems.add(noMask);

        // slidingAdapters is handed over while still empty. The one adapter is added to it below,
        // and relayout() runs only after that.
        slidingView.setSections(slidingAdapters);
        List allMasks = ThemeDao.listAllIconMasks();
        maskItems.addAll(allMasks);
        // Cell width and height are twice the default icon dimension, for example 48 px becomes 96
        // px.
        int iconSize = getResources().getDimensionPixelSize(
                R.dimen.commom_item_ico_default) * 2;
        slidingAdapter = new SlidingPageAdapter(iconSize, iconSize, 4, 3, themeMasks);
        slidingAdapter.getDataList().addAll(maskItems);
        slidingAdapters.add(slidingAdapter);
        slidingView.relayout();
    }


    /**
     * Binds the preview with the background icon on and the label and badge off, then fills the
     * caption from the preview format string and the mask label.
     */
    private void updatePreview() {
        previewView.bindData(selectedMask, true, false, false);
        nameView.setText(getString(R.string.preview, selectedMask.label));
    }

    @Override
    public final void onItemClick(View v, int position, SlidingDataSource data) {
        // position indexes the data list of the page source that was clicked.
        selectedMask = (IconMaskData) data.getDataList().get(
                position);
        updatePreview();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_yes:
                // The three bitmaps are copied first, so choosing the no-mask entry sets all three
                // AppContextHolder fields to null.
                AppContextHolder.iconCutMask = selectedMask.cutMask;
                AppContextHolder.iconBackgroundMask = selectedMask.backgroundMask;
                AppContextHolder.iconForegroundMask = selectedMask.foregroundMask;
                launcherSettings.setCurrentMask(selectedMask.name,
                        selectedMask.label);
                // The switch is read before it is updated below, so the toast appears only when a
                // real mask is chosen while the switch was still off.
                if (!selectedMask.name.equals("0")
                        && !SettingsStore.isIconMaskSwitch()) {
                    Resources res = getResources();
                    Toast.makeText(
                            this,
                            res.getString(R.string.toast_setfailure_alert,
                                    res.getString(R.string.settings_activity_title)),
                            Toast.LENGTH_SHORT).show();
                }
                // The switch is on for every mask except the "0" entry and off for that entry.
                SettingsStore.setIconMaskSwitch(this,
                        !"0".equals(selectedMask.name));
                // The refresh is broadcast only after the mask and the switch are stored.
                sendBroadcast(new Intent(HiBroadcastReceiver.REFRESH_ICON_ACTION));
                finish();
                break;
        }
    }
}
