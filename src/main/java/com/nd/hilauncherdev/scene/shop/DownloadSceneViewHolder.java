package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.NetworkUtils;

/**
 * 下载场景的View显示处理器
 */

public final class DownloadSceneViewHolder extends SceneItemHolder {

    public String sceneId;

    /**
     * toManage shows the action button only on local scenes that are not selected and are not the
     * "-1" scene.
     */
    @Override
    public final void bindScene(Context context, DownloadInfo scene, boolean toManage) {

        // 调试信息，未输出
        new StringBuilder("dispatchViewByScene : scene : name-->").append(scene.sceneName).append(", type-->")
            .append(scene.sourceType).append(", state-->").append(scene.state).append(", downloaded-->")
            .append(scene.downloaded).append(", downloadProgress-->").append(scene.downloadProgress);

        // The English name is used only outside a Chinese locale and only when an English name
        // exists.
        boolean showEnLabel = !NetworkUtils.isChineseLocale(context) && !TextUtils.isEmpty(scene.enSceneName);
        String sceneName = showEnLabel ? scene.enSceneName : scene.sceneName;
        int downloadProgress = scene.downloadProgress;
        DownloadState sceneState = scene.state;
        SceneSourceType sourceType = scene.sourceType;


        nameView.setText(sceneName);
        // Progress runs from 0 to 100 and the bar takes a fraction. For example, 45 becomes 0.45.
        progressBar.setProgress(downloadProgress * 0.01F);

        switch (sourceType) {
            case LOCAL: {
                thumbView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.INVISIBLE);

                boolean selected = scene.selected;
                selectedIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                if (toManage && !selected && !"-1".equals(scene.sceneId)) {
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.INVISIBLE);
                }

                break;
            }

            case ONLINE: {
                thumbView.setVisibility(View.VISIBLE);
                selectedIcon.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);

                boolean downloaded = scene.downloaded;
                // When downloaded is false, the item shows "ready" whatever the state is. The
                // state is only shown after download() has started a service.
                if (downloaded) {
                    switch (sceneState) {
                        case READY: {
                            progressBar.setVisibility(View.INVISIBLE);
                            progressText.setText(context.getResources().getString(R.string.scene_state_ready));
                            break;
                        }
                        case DOWNLOADING: {
                            progressBar.setVisibility(View.VISIBLE);

                            // A progress of 100 shows "downloaded" even while the state is still
                            // DOWNLOADING or PAUSE.
                            if (downloadProgress == 100) {
                                progressText.setText(context.getResources().getString(R.string.scene_state_downloaded));
                            } else {
                                progressText.setText(downloadProgress + "%");
                            }

                            break;
                        }
                        case PAUSE: {
                            progressBar.setVisibility(View.VISIBLE);

                            if (downloadProgress == 100) {
                                progressText.setText(context.getResources().getString(R.string.scene_state_downloaded));
                            } else {
                                progressText.setText(downloadProgress + "%"
                                    + "(" + context.getResources().getString(R.string.scene_state_pause) + ")");
                            }

                            break;
                        }
                        case COMPLETED: {
                            progressBar.setVisibility(View.INVISIBLE);
                            progressText.setText(context.getResources().getString(R.string.scene_state_downloaded));
                            break;
                        }
                    }
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    progressText.setText(context.getResources().getString(R.string.scene_state_ready));

                }

                break;
            }

            case MANAGER: {
                thumbView.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.INVISIBLE);
                selectedIcon.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.INVISIBLE);

                break;
            }
        }

    }
}
