/*
 * Paged list that builds one IconMaskItemView for each entry of its data source. Each cell shows
 * the mask with its label and without the preview background. A cell shows the badge only when its
 * name equals the saved mask id.
 */
package com.nd.hilauncherdev.settings.IconMask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.settings.SettingsStore;

/**
 * 图标蒙板列表的分页视图.
 */
public class IconMaskListSlidingView extends CommonSlidingView {
    private Context mContext;

    public IconMaskListSlidingView(Context context) {
        super(context);
        mContext = context;
    }

    public IconMaskListSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public IconMaskListSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected final void onInitialize(Context context) {
        mContext = context;
    }

    @Override
    public final View createItemView(SlidingDataSource adapter, int position) {
        // A new view is created on every call and none is reused.
        IconMaskItemView view = new IconMaskItemView(mContext);
        IconMaskData maskData = (IconMaskData) adapter.getDataList().get(position);
        // getMaskId() is called on directly, so it must not return null.
        view.bindData(maskData, false, true, SettingsStore.getInstance2().getMaskId().equals(maskData.name));
        view.setBackgroundResource(R.drawable.list_selector_background);
        return view;
    }
}
