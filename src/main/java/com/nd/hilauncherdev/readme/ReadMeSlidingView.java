/*
 * Sliding view of the guide that builds its first page, keeps per-theme download info and drives
 * the download controls. Each constructor registers one broadcast receiver for two actions, and
 * release unregisters it. itemInfos maps a gallery index to theme info and urlInfos maps a url to
 * it; the static helpers refreshDownloadState and onThemeInstalled read these for the gallery's
 * current index to set the progress bar, tip text, buttons and a network-error dialog. Closing
 * goes through the listener that the activity sets.
 */
package com.nd.hilauncherdev.readme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.NestedSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;

import java.util.HashMap;

public class ReadMeSlidingView extends NestedSlidingView {

    ReadMeCloseListener listener;
    /**
     * Keys are Integer gallery indexes; values are ThemeInfo.
     */
    HashMap itemInfos = new HashMap();
    /**
     * Keys are url strings; values are ThemeInfo, looked up when an install is reported.
     */
    HashMap urlInfos = new HashMap();
    ViewPageGallery gallery;
    View footerView;
    TextView countText;
    TextView tipText;
    RelativeLayout bottomBar;
    Button installButton;
    Button openButton;
    TextView actionText;
    private ConfirmDialog downloadDialog;
    /**
     * When true, page 0 shows the update notes instead of the reward layout.
     */
    private boolean updateMode = false;
    private boolean skipReload = false;
    private TextView titleView;
    private View rewardView;
    private LayoutInflater inflater;
    Context context;
    private boolean visible = true;
    PercentAnimationBarView progressBar;
    CustomDialog dialog;
    private BroadcastReceiver installReceiver;

    public ReadMeSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The receiver must exist before setupReceiver registers it with the given context; all
        // three constructors follow this order.
        installReceiver = new ReadMeDownloadReceiver(this);
        setupReceiver(context);
    }

    public ReadMeSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        installReceiver = new ReadMeDownloadReceiver(this);
        setupReceiver(context);
    }


    public ReadMeSlidingView(Context context) {
        super(context);
        installReceiver = new ReadMeDownloadReceiver(this);
        setupReceiver(context);
    }

    static void resetDialog(ReadMeSlidingView view) {
        view.dialog = null;
    }

    private void setupReceiver(Context context) {
        this.context = context;
        // Both actions are delivered to the same receiver.
        IntentFilter filter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
        filter.addAction("com.baidu.android.launcher.response.theme.apt.install");
        context.registerReceiver(installReceiver, filter);
    }

    @Override
    protected void onMeasure(int i, int j) {
        super.onMeasure(i, j);
        // measureOffset is zeroed after every measure pass, replacing whatever the parent
        // computed.
        measureOffset = 0;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected final void initView(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View onGetItemView(SlidingDataSource slidingdatasource, int i) {
        View view = null;

        // Only index 0 gets a view; any other index returns null.
        if (i == 0) {
            if (updateMode) {
                view = inflater.inflate(R.layout.reward_update, this, false);
                titleView = (TextView) view.findViewById(R.id.update_des_tv);
                // In update mode the text is the readme loaded through LauncherHelper and the
                // close icon gets the download click listener; otherwise the reward layout's close
                // icon gets the cancel listener and the view is kept in rewardView.
                titleView.setText(LauncherHelper.loadReadme(context));
                view.findViewById(R.id.reward_close_iv).setOnClickListener(new ReadMeDownloadClickListener(this));
            } else {
                view = inflater.inflate(R.layout.reward_main, this, false);
                view.findViewById(R.id.reward_close_iv).setOnClickListener(new ReadMeCancelClickListener(this));
                rewardView = view;
            }
        }

        return view;
    }

    public final void openLauncher() {
        // A toast appears only when the current theme is prepared but not marked installed; the
        // launcher is started in every case.
        if (isCurrentPrepared()) {
            ThemeInfo themeinfo = (ThemeInfo) itemInfos.get(Integer.valueOf(gallery.getCurrentIndex()));
            if (themeinfo == null || !themeinfo.installed) {
                MessageHelper.showShortToastById(context, R.string.theme_download_current);
            }
        }

        Intent intent = new Intent(context, Launcher.class);
        context.startActivity(intent);
    }


    /** Closes the guide (its listener finishes it). */
    public final void close() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /** Leaves the guide for the home screen. */
    public final void proceed() {
        // The launcher is started before the listener finishes the activity.
        openLauncher();
        close();
    }

    public final void setListener(ReadMeCloseListener readmeviewlistener) {
        listener = readmeviewlistener;
    }

    public final void release() {
        // The receiver is unregistered without clearing the field, so release must run at most
        // once; Android throws IllegalArgumentException for a receiver that is not registered.
        if (installReceiver != null) {
            context.unregisterReceiver(installReceiver);
        }

        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    final String getCurrentUrl() {
        // Returns the url of the theme at the gallery's current index, or an empty string when
        // none is stored; gallery must already be set.
        ThemeInfo themeinfo = (ThemeInfo) itemInfos.get(Integer.valueOf(gallery.getCurrentIndex()));
        String s;
        if (themeinfo != null) {
            s = themeinfo.url;
        } else {
            s = "";
        }

        return s;
    }

    private boolean isCurrentPrepared() {
        boolean result = false;
        // False when no info is stored for the current index.
        ThemeInfo themeinfo = (ThemeInfo) itemInfos.get(Integer.valueOf(gallery.getCurrentIndex()));
        if (themeinfo != null) {
            result = themeinfo.prepared;
        }
        return result;
    }

    // Updates the download controls for the current theme according to its state
    static void refreshDownloadState(ReadMeSlidingView view) {
        int progress = -1;
        // Nothing changes when the current theme has no url. Otherwise the stored state picks the
        // branch: 3 does nothing, 7 shows the network-error dialog, 8 enables the count text, and
        // any other value, including -1 when info is missing, updates the progress bar.
        if (!StringUtils.isEmpty((CharSequence) view.getCurrentUrl())) {
            ThemeInfo themeinfo = (ThemeInfo) view.itemInfos.get(Integer.valueOf(view.gallery.getCurrentIndex()));
            switch (themeinfo != null ? themeinfo.state : -1) {
                case 3:
                    break;
                case 7:
                    view.countText.setBackgroundResource(R.drawable.readme_page_btn_start_selector);
                    if (view.dialog != null && view.dialog.isShowing()) {
                        break;
                    }
                    // The dialog is built once with confirm and cancel listeners plus a dismiss
                    // listener, then reused while the reference is kept.
                    if (view.dialog == null) {
                        view.dialog = DialogFactory.createDialog(view.context, view.context.getString(R.string.readme_page_net_error_tip),
                                view.context.getString(R.string.readme_page_net_error_content), view.context.getString(R.string.readme_page_net_error_btn1),
                                view.context.getString(R.string.readme_page_net_error_btn2), new DialogConfirmClickListener(view),
                                new ReadMeSlidingClickListener(view));
                        view.dialog.setOnDismissListener(new DialogDismissListener(view));
                        // A system alert window can be shown from a non-activity context; Android
                        // requires the SYSTEM_ALERT_WINDOW permission for this type.
                        view.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                    if (!view.dialog.isShowing()) {
                        view.dialog.show();
                    }
                    break;
                case 8:
                    view.countText.setEnabled(true);
                    break;
                default: {
                    ThemeInfo current = (ThemeInfo) view.itemInfos.get(Integer.valueOf(view.gallery.getCurrentIndex()));
                    if (current != null) {
                        progress = current.progress;
                    }
                    // Tip 1 covers up to 80 percent and tip 2 covers 81 to 99; at 100 or above the
                    // tip text is left as it was. With no info, progress stays -1 and gets tip 1.
                    if (progress <= 80) {
                        view.tipText.setText(view.context.getString(R.string.readme_page_down_tip1));
                    } else if (progress < 100) {
                        view.tipText.setText(view.context.getString(R.string.readme_page_down_tip2));
                    }
                    ThemeInfo downloaded = (ThemeInfo) view.itemInfos.get(Integer.valueOf(view.gallery.getCurrentIndex()));
                    ThemeInfo total = (ThemeInfo) view.itemInfos.get(Integer.valueOf(view.gallery.getCurrentIndex()));
                    // The text reads downloaded/total with "0" for a missing side; sizes 120 and
                    // 800 give "120/800".
                    String sizeText = String.valueOf(downloaded != null ? downloaded.downloadedSize : "0") + "/"
                            + (total != null ? total.totalSize : "0");
                    view.progressBar.setProgressWithText(progress, sizeText);
                    break;
                }
            }
        }
    }

    // Marks the theme with the given url as installed
    static void onThemeInstalled(ReadMeSlidingView view, String url) {
        // When the url is the one shown, the install button and footer appear and the open button,
        // action text and bottom bar are hidden; the matching theme is flagged installed whether
        // shown or not.
        if (view.getCurrentUrl().equals(url)) {
            view.installButton.setVisibility(View.VISIBLE);
            view.footerView.setVisibility(View.VISIBLE);
            view.openButton.setVisibility(View.INVISIBLE);
            view.actionText.setVisibility(View.INVISIBLE);
            view.bottomBar.setVisibility(View.INVISIBLE);
        }
        ThemeInfo themeinfo = (ThemeInfo) view.urlInfos.get(url);
        if (themeinfo != null) {
            themeinfo.installed = true;
        }
    }

    public final boolean isCurrentReady() {
        return isCurrentPrepared();
    }

    public final void setUpdateMode(boolean flag) {
        updateMode = flag;
    }

    public final void markForced() {
        skipReload = true;
    }

    public final void dismissDialog() {
        // Only dismisses; the dialog object stays for reuse by refreshDownloadState.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
