/*
 * Receives launcher broadcasts, updates one widget preview's font, download text and badge, and
 * asks it to redraw. Most of the logic handles download-state broadcasts for a dynamic widget. It
 * matches the identification extra to the widget's package, queries the download task through a
 * connection cached on the preview, and sets the right-hand text, badge and upgradable flag for
 * each state. Other actions reapply the typeface, enable the prompt store, or clear stale download
 * text.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.drawer.widget.DynamicWidgetInfo;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.view.prompt.PromptStore;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

/**
 * 抽屉 插件预览 广播信息接收器
 */
final class WidgetPreviewReceiver extends HiBroadcastReceiver {

    final WidgetPreviewView preview;

    WidgetPreviewReceiver(WidgetPreviewView preview) {
        super();
        this.preview = preview;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        String identification;
        if ("nd.panda.action.internal.refresh.app.name".equals(action = intent.getAction())) {
            TypefaceUtil.applyTypeface(preview.textPaint);
            preview.invalidate();
        } else {
            DynamicWidgetInfo widget;
            if ("com.nd.android.pandahome2.refresh_widgets_update_view".equals(action)) {
                // Only previews holding a WidgetInfo are redrawn.
                if (preview.widgetInfo instanceof WidgetInfo) {
                    preview.postInvalidate();
                }
            } else if ("com.nd.android.pandahome2_APK_DOWNLOAD_STATE".equals(action)) {
                if (preview.widgetInfo instanceof DynamicWidgetInfo) {
                    widget = (DynamicWidgetInfo) preview.widgetInfo;
                    String packageName = widget.getPackageName2();
                    // A missing identification clears the right text. A mismatched one leaves the
                    // fields alone, but both cases still redraw.
                    if ((identification = intent.getStringExtra("identification")) != null) {
                        if (identification.equalsIgnoreCase(packageName)) {
                            // The connection is created on the first matching broadcast and cached
                            // on the preview.
                            if (preview.downloadInfo == null) {
                                preview.downloadInfo = new DownloadServiceConnection(preview.getContext());
                            }

                            int progress = intent.getIntExtra("progress", 0);
                            // Missing extras default to progress 0 and state 6. State 6 matches no
                            // branch, so only a redraw follows.
                            int state = intent.getIntExtra("state", 6);
                            // State 0 needs a known task. It sets upgradable, drops the badge and
                            // shows the progress: 42 gives "42%", while 100 is shown as "0%".
                            if (state == 0) {
                                if (preview.downloadInfo.queryTask(packageName) == null) {
                                    // Returning here also skips the final redraw.
                                    return;
                                }

                                if (!widget.isUpgradable()) {
                                    widget.setUpgradable(true);
                                }

                                preview.badgeDrawable = null;
                                if (progress == 100) {
                                    preview.rightText = "0%";
                                } else {
                                    preview.rightText = progress + "%";
                                }
                            } else if (progress == 100 && state == 3) {
                                widget.setUpgradable(false);
                                preview.rightText = "";
                                preview.badgeDrawable = preview.getContext()
                                        .getResources().getDrawable(R.drawable.launcher_widget_has_download);
                            } else if (state == 2) {
                                // 已安装时不更新显示
                                if (PackageUtil.isPackageInstalled(
                                        preview.getContext(), widget.getPackageName2())) {
                                    return;
                                }
                                // Otherwise the text, badge and upgradable flag are cleared.
                                widget.setUpgradable(false);
                                preview.badgeDrawable = null;
                                preview.rightText = "";
                            } else if (state == 1) {
                                // State 1 needs a known task, and replaces the text with the pause
                                // badge.
                                if (preview.downloadInfo.queryTask(packageName) == null) {
                                    return;
                                }

                                preview.rightText = "";
                                preview.badgeDrawable = preview.getContext().getResources().getDrawable(R.drawable.widget_drawer_pause);
                            } else if (state == 4) {
                                // State 4 needs a known task. It sets upgradable and shows "0%",
                                // keeping the current badge.
                                if (preview.downloadInfo.queryTask(packageName) == null) {
                                    return;
                                }

                                if (!widget.isUpgradable()) {
                                    widget.setUpgradable(true);
                                }

                                preview.rightText = "0%";
                            }
                        }
                    } else {
                        preview.rightText = "";
                    }

                    preview.postInvalidate();
                }
            } else if ("com.nd.android.pandahome2.refresh_widgets_has_new_download"
                    .equals(action)) {
                // Only WidgetInfo previews in category 5 enable the prompt store and redraw.
                if (preview.widgetInfo instanceof WidgetInfo
                        && ((WidgetInfo) preview.widgetInfo).getCategory() == 5) {
                    PromptStore.setEnabled(true);
                    preview.postInvalidate();
                }
            } else if ("com.nd.android.pandahome2.refresh_widgets_init_download_state"
                    .equals(action) && preview.rightText != null
                    && !preview.rightText.equals("")
                    && preview.widgetInfo instanceof DynamicWidgetInfo) {
                // Reached only for a dynamic widget with non-empty right text. A fresh connection
                // is used rather than the cached one, and when no task is found the flag and text
                // are reset.
                widget = (DynamicWidgetInfo) preview.widgetInfo;
                if ((new DownloadServiceConnection(
                        preview.getContext())).queryTask(widget.getPackageName2()) == null) {
                    widget.setUpgradable(false);
                    preview.rightText = "";
                    preview.postInvalidate();
                }
            }
        }

    }
}
