/*
 * Binds only local scenes by showing the check mark for the current scene and setting the title;
 * online and manager scenes leave the row unchanged.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.view.View;

/**
 * 本地场景的View显示处理器
 */

public final class LocalSceneViewHolder extends SceneItemHolder {

    @Override
    public final void bindScene(Context context, SceneInfo scene, boolean toManage) {
        SceneSourceType sourceType = scene.sourceType;
        boolean selected = scene.current;

        switch (sourceType) {
            case LOCAL: {
                // GONE is used rather than INVISIBLE, so a hidden check mark gives up its layout
                // space.
                checkView.setVisibility(selected ? View.VISIBLE : View.GONE);
                titleText.setText(scene.name);
                break;
            }
            case ONLINE: {
                break;
            }
            case MANAGER: {
                break;
            }
        }
    }
}
