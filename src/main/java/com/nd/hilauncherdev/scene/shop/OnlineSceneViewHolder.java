/*
 * Binds only online scenes by setting the title to the plain name; local and manager scenes change
 * nothing.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;

/**
 * 线上场景的View显示处理器
 */

public final class OnlineSceneViewHolder extends SceneItemHolder {

    @Override
    public final void bindScene(Context context, SceneInfo scene, boolean toManage) {
        SceneSourceType sourceType = scene.sourceType;

        switch (sourceType) {
            case LOCAL: {
                break;
            }
            case ONLINE: {
                // Uses name directly, with no English-name choice by locale as the download row
                // makes.
                titleText.setText(scene.name);
                break;
            }
            case MANAGER: {
                break;
            }
        }
    }
}
