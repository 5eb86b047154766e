/*
 * Fills one scene list row from a SceneInfo. It decides which of the inherited views are shown
 * (thumbnail, check mark, delete button, progress area, status text) by the scene's source type.
 * For online scenes it also goes by the downloaded flag and the download state. Local rows show a
 * check for the current scene and offer delete only in manage mode, and manager rows hide every
 * extra view.
 */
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

    @Override
    public final void bindScene(Context context, SceneInfo scene, boolean toManage) {

        // 调试信息，未输出
        new StringBuilder("dispatchViewByScene : scene : name-->").append(scene.name).append(", type-->")
            .append(scene.sourceType).append(", state-->").append(scene.state).append(", downloaded-->")
            .append(scene.downloaded).append(", downloadProgress-->").append(scene.progress);

        // The English name is used only when the locale is not Chinese and an English name exists,
        // so an empty enSceneName falls back to name instead of leaving the title blank.
        boolean showEnLabel = !NetworkUtils.isChineseLocale(context) && !TextUtils.isEmpty(scene.enSceneName);
        String sceneName = showEnLabel ? scene.enSceneName : scene.name;
        int downloadProgress = scene.progress;
        DownloadState sceneState = scene.state;
        SceneSourceType sourceType = scene.sourceType;


        titleText.setText(sceneName);
        // progress is a percentage and the bar takes a fraction, e.g. 45 becomes 0.45F.
        progressBar.setProgress(downloadProgress * 0.01F);

        switch (sourceType) {
            case LOCAL: {
                thumbView.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.INVISIBLE);

                boolean selected = scene.current;
                checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                // Delete is offered only in manage mode, only for a scene that is not current, and
                // never for the scene whose id is "-1".
                if (toManage && !selected && !"-1".equals(scene.sceneId)) {
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.INVISIBLE);
                }

                break;
            }

            case ONLINE: {
                thumbView.setVisibility(View.VISIBLE);
                checkView.setVisibility(View.INVISIBLE);
                deleteView.setVisibility(View.INVISIBLE);
                progressContainer.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);

                boolean downloaded = scene.downloaded;
                // SceneDownloadManager.download sets downloaded to true once a download is
                // started; until then the row shows the ready label whatever the state is.
                if (downloaded) {
                    switch (sceneState) {
                        case READY: {
                            progressBar.setVisibility(View.INVISIBLE);
                            statusText.setText(context.getResources().getString(R.string.scene_state_ready));
                            break;
                        }
                        case DOWNLOADING: {
                            progressBar.setVisibility(View.VISIBLE);

                            // At 100 the downloaded label replaces the number even while the state
                            // is still DOWNLOADING; e.g. 37 shows "37%".
                            if (downloadProgress == 100) {
                                statusText.setText(context.getResources().getString(R.string.scene_state_downloaded));
                            } else {
                                statusText.setText(downloadProgress + "%");
                            }

                            break;
                        }
                        case PAUSE: {
                            progressBar.setVisibility(View.VISIBLE);

                            if (downloadProgress == 100) {
                                statusText.setText(context.getResources().getString(R.string.scene_state_downloaded));
                            } else {
                                // Paused rows append the pause label in parentheses after the
                                // percentage, e.g. 37 gives "37%(" + pause label + ")".
                                statusText.setText(downloadProgress + "%"
                                    + "(" + context.getResources().getString(R.string.scene_state_pause) + ")");
                            }

                            break;
                        }
                        case COMPLETED: {
                            progressBar.setVisibility(View.INVISIBLE);
                            statusText.setText(context.getResources().getString(R.string.scene_state_downloaded));
                            break;
                        }
                    }
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    statusText.setText(context.getResources().getString(R.string.scene_state_ready));

                }

                break;
            }

            // Manager rows keep only the title and progress value set above; every other optional
            // view is hidden.
            case MANAGER: {
                thumbView.setVisibility(View.INVISIBLE);
                progressContainer.setVisibility(View.INVISIBLE);
                checkView.setVisibility(View.INVISIBLE);
                deleteView.setVisibility(View.INVISIBLE);

                break;
            }
        }

    }
}
