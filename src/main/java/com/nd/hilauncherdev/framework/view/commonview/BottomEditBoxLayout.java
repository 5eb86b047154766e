/*
 * Drives a bottom bar of a file screen that shows storage information and switches into an edit
 * mode with select-all. Its child views are looked up by id in onFinishInflate, so it must be
 * inflated from a layout that contains all those ids. It registers itself as their click listener.
 * Clicking edit hides the status layout, shows the edit layout and resets select-all. Clicking
 * select-all flips editMode and the checkbox image together. A StorageUsageUpdater is posted on
 * the view's own handler shortly after inflation.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.launcher.R;

/**
 * 我的文件-----编辑状态布局 主要内容有SD卡显示、清理图片、编辑按钮、全选按钮、删除按钮、返回按钮
 * 
 * 事件注册 SDCard 点击事件 编辑事件 全选事件 删除事件 返回事件
 *
 */
public class BottomEditBoxLayout extends LinearLayout implements View.OnClickListener {

    public TextView sdCardText;
    public LinearLayout showStatusLayout;
    public LinearLayout editStatusLayout;//编辑布局
    /**
     * The no-argument Handler binds to the looper of the thread that builds this view. That is
     * normally the UI thread, so the delayed runnable posted below runs there.
     */
    public Handler handler = new Handler();
    View storageProportionLayout;
    private BottomEditBoxListener listener;//接口对象
    /**
     * Read by the SD card click and not written in this class. At its default of 0 the click shows
     * the no-SD-card toast.
     */
    long sdCardSize;
    private TextView editButton;//编辑
    private LinearLayout selectAllButton;//全选
    private ImageView checkBox;//全选勾框
    private LinearLayout deleteButton;//删除
    private LinearLayout backButton;//返回
    /**
     * Holds the select-all state: true while the select-all checkbox shows as checked.
     */
    private boolean editMode = false;//全选状态
    CleanAnimationImageView cleanImage;//清理
    Context context;//上下文


    public BottomEditBoxLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BottomEditBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each view is cast to the type named here. An id missing from the inflated layout gives
        // null, and the setOnClickListener calls below would then throw NullPointerException.
        sdCardText = (TextView) findViewById(R.id.sd_card_show);
        editButton = (TextView) findViewById(R.id.myfile_edit_btn);
        storageProportionLayout = findViewById(R.id.storage_layout_proportion);
        showStatusLayout = (LinearLayout) findViewById(R.id.myfile_show_status);
        editStatusLayout = (LinearLayout) findViewById(R.id.myfile_edit_status);
        cleanImage = (CleanAnimationImageView) findViewById(R.id.sd_card_cleanimg);
        selectAllButton = (LinearLayout) findViewById(R.id.myfile_edit_mode_select_all_btn);
        checkBox = (ImageView) findViewById(R.id.checkbox);
        deleteButton = (LinearLayout) findViewById(R.id.myfile_edit_mode_delete_btn);
        backButton = (LinearLayout) findViewById(R.id.myfile_edit_back_btn);
        // Posts a StorageUsageUpdater 500 ms after inflation so it runs once the views found
        // above are in place.
        handler.postDelayed(new StorageUsageUpdater(this), 500);

        sdCardText.setOnClickListener(this);
        editButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled whether or not a listener is set, including the SD card toast and the
        // switch into edit mode.
        {
            if (v == sdCardText) {
                // A size of zero is taken as no SD card and shown as a long toast. Any other size
                // makes the click do nothing.
                if (sdCardSize == 0) {
                    Toast.makeText(context, R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
                }
            } else if (v == editButton) {//进入编辑状态 隐藏状态
                editStatusLayout.setVisibility(View.VISIBLE);
                showStatusLayout.setVisibility(View.GONE);
                // Entering edit mode always starts with select-all off, whatever state was left
                // from an earlier session.
                updateCheckbox(false);
            } else if (v == selectAllButton) {
                // Toggles: the checked state turns off, and the unchecked state turns on.
                if (editMode) {
                    updateCheckbox(false);
                } else {
                    updateCheckbox(true);
                }
            } else if (v == deleteButton) {
            } else if (v == backButton) {
            }
        }
    }

    /**
     * <p>选择状态更新：全选状态下，标记选中变量
     * 更新选中按钮效果</p>
     *
     * @param b 是否选中
     */
    private void updateCheckbox(boolean b) {
        // Updating editMode and the image in one place keeps the flag and what the user sees in
        // step.
        if (b) {
            this.editMode = true;
            checkBox.setImageResource(R.drawable.common_checkbox_checked);
        } else {
            this.editMode = false;
            checkBox.setImageResource(R.drawable.common_checkbox_uncheck);
        }
    }

}
