/*
 * Applies the results of the scene edit view's background work on the thread whose looper this
 * handler was created on. Each message code selects one UI update: the empty or error text, a
 * resized mode grid, applying the selected mode's holes, a failure toast, or a plain list refresh.
 * After any code, the loading view is hidden and modeLoading is cleared, which lets loadMode
 * accept taps again.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.scene.SceneCellLayout;

import java.util.ArrayList;
import java.util.List;

final class SceneEditHandler extends Handler {
    final SceneEditView editView;

    SceneEditHandler(final SceneEditView editView) {
        // The no-argument Handler constructor binds to the creating thread's looper, which here is
        // the thread that builds SceneEditView.
        super();
        this.editView = editView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 9996: // 无破孔模式
                editView.emptyText.setText(R.string.menu_scene_empty);
                editView.emptyText.setVisibility(View.VISIBLE);
                break;
            case 9997: // 加载出错
                editView.emptyText.setText(R.string.menu_scene_error);
                editView.emptyText.setVisibility(View.VISIBLE);
                break;
            case 9998: // 显示模式列表
                editView.modeAdapter.notifyDataSetChanged();
                if (editView.modeGrid != null) {
                    ViewGroup.LayoutParams lp = editView.modeGrid.getLayoutParams();
                    // The grid width is 101dp in pixels times the item count; with five items it
                    // is five times that width, so the horizontal scroll view can scroll through
                    // all of them.
                    lp.width = ScreenUtil.dipToPx(editView.getContext(), 101) * editView.modeItems.size();
                    editView.modeGrid.setLayoutParams(lp);
                    editView.modeGrid.forceLayout();
                }
                editView.scrollView.setVisibility(View.VISIBLE);
                // With no items the footer stays in the layout but is invisible.
                if (editView.modeItems.size() <= 0) {
                    editView.footerView.setVisibility(View.INVISIBLE);
                } else {
                    editView.footerView.setVisibility(View.VISIBLE);
                }
                break;
            case 9995: // 应用选中的模式
                editView.modeAdapter.notifyDataSetChanged();
                if (editView.selectedMode != null) {
                    // A selected mode with no entry in holesByMode posts the failure code instead,
                    // which is handled on a later pass through this method.
                    List cellHoles = (List) editView.holesByMode.get(editView.selectedMode);
                    if (cellHoles == null) {
                        //应用模式失败
                        editView.handler.sendEmptyMessage(editView.MSG_APPLY_FAILED);
                    } else { 
                        SceneCellLayout layout = editView.getSceneLayout(); 
                        layout.placeIcons((ArrayList)cellHoles);
                    }
                }
                break;
            case 9994: // 应用模式失败
                MessageHelper.showShortToastById(editView.getContext(), R.string.apply_icon_failed);

                break;
            case 9999: // 刷新列表
                editView.modeAdapter.notifyDataSetChanged();
                break; 
        }

        // This also runs for codes not matched above, so any message ends a pending load.
        editView.loadingView.setVisibility(View.GONE);
        editView.modeLoading = false;
    }
}
