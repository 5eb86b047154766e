/*
 * Binds one SceneInfo to a scene row. It picks the display name and sets the progress ratio, then
 * chooses which parts show by source type and, for online scenes, by download state. The two
 * cached tables turn enum ordinals into fixed case numbers, so the switches do not depend on the
 * enums' declaration order. A constant missing at run time leaves its entry 0, which matches no
 * case and leaves the views unchanged.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

public final class SceneItemView extends BaseSceneView {
	
	public String sceneKey;
	
	private static int[] statusSwitchMap;
    private static int[] typeSwitchMap;

    // Maps DownloadState ordinals to the case labels used in bindScene
    private static int[] getStatusSwitchMap() {
        int[] tmp = statusSwitchMap;
        // Built on the first call and cached in the static field afterwards.
        if (tmp == null) {
            tmp = new int[DownloadState.values().length];
            try {
                tmp[DownloadState.COMPLETED.ordinal()] = 4;
            } catch (NoSuchFieldError ignore) {
            }
            try {
                tmp[DownloadState.DOWNLOADING.ordinal()] = 2;
            } catch (NoSuchFieldError ignore) {
            }
            try {
                tmp[DownloadState.PAUSE.ordinal()] = 3;
            } catch (NoSuchFieldError ignore) {
            }
            try {
                tmp[DownloadState.READY.ordinal()] = 1;
            } catch (NoSuchFieldError ignore) {
            }
            statusSwitchMap = tmp;
            return tmp;
        }
        return tmp;
    }
    
    // Maps SceneSourceType ordinals to the case labels used in bindScene
    private static int[] getTypeSwitchMap() {
        int[] tmp = typeSwitchMap;
        if (tmp == null) {
            tmp = new int[SceneSourceType.values().length];
            try {
               tmp[SceneSourceType.LOCAL.ordinal()] = 1;
            } catch (NoSuchFieldError ignore) {
            }
            try {
               tmp[SceneSourceType.MANAGER.ordinal()] = 3;
            } catch (NoSuchFieldError ignore) {
            }
            try {
               tmp[SceneSourceType.ONLINE.ordinal()] = 2;
            } catch (NoSuchFieldError ignore) {
            }
            typeSwitchMap = tmp;
        }
        return tmp;
    }
    
	@Override
	public final void bindScene(Context context, SceneInfo sceneInfo, boolean fromShop) {
        String logString = "dispatchViewByScene"
                            + " : scene : name-->" + sceneInfo.name
                            + ", type-->" + sceneInfo.sourceType
                            + ", state-->" + sceneInfo.state
                            + ", downloaded-->" + sceneInfo.downloaded
                            + ", downloadProgress-->" + sceneInfo.progress;
		String sceneFullName = sceneInfo.name;
		// Uses oldSceneName only when DeviceUtils.isNonChineseLocale returns false and
		// oldSceneName is non-empty; otherwise it uses the plain name.
		if ((DeviceUtils.isNonChineseLocale(context)) || (TextUtils.isEmpty(sceneInfo.oldSceneName))) {
			sceneFullName = sceneInfo.name;
		} else {
			sceneFullName = sceneInfo.oldSceneName;
		}
		int progress = sceneInfo.progress;
		DownloadState status = sceneInfo.state;
		SceneSourceType type = sceneInfo.sourceType;

		this.nameText.setText(sceneFullName);
		// progress is a percentage: 45 gives a bar ratio of 0.45.
		this.progressBar.setProgressRatio(progress * 0.01F);
		// Through the table, LOCAL is case 1, ONLINE case 2 and MANAGER case 3; 0 passed to
		// setVisibility is View.VISIBLE.
		switch (getTypeSwitchMap()[type.ordinal()]) {
		case 1: {
			this.sceneShot.setVisibility(0);
			this.downloadPanel.setVisibility(View.INVISIBLE);
			this.appliedMark.setVisibility(sceneInfo.current ? 0 : View.INVISIBLE);
			// The delete mark appears only inside the shop, for a scene that is neither applied
			// nor the default scene "-1".
			if ((fromShop) && (!sceneInfo.current) && (!"-1".equals(sceneInfo.sceneId))) {
				this.deleteMark.setVisibility(0);
			} else {
				this.deleteMark.setVisibility(View.INVISIBLE);
			}
			break;
			
		}
		// Online rows always show the download panel and status text; the bar and the text then
		// depend on downloaded and state.
		case 2: {
			this.sceneShot.setVisibility(0);
			this.appliedMark.setVisibility(View.INVISIBLE);
			this.deleteMark.setVisibility(View.INVISIBLE);
			this.downloadPanel.setVisibility(0);
			this.statusText.setVisibility(0);
			if (sceneInfo.downloaded) {
				// READY is case 1, DOWNLOADING 2, PAUSE 3 and COMPLETED 4.
				switch (getStatusSwitchMap()[status.ordinal()]) {
				case 1: {
					this.progressBar.setVisibility(View.INVISIBLE);
					this.statusText.setText(context.getResources().getString(2131429807));
					break;
				}
					
				case 2: {
					this.progressBar.setVisibility(0);
					// At exactly 100 the text switches to the same string the COMPLETED case
					// shows; below that it reads, for example, "45%".
					if (progress == 100) {
						this.statusText.setText(context.getResources().getString(
								2131429809));
					} else {
						this.statusText.setText(progress + "%");
					}
					break;
				}
				case 4: {
					this.progressBar.setVisibility(View.INVISIBLE);
					this.statusText.setText(context.getResources().getString(
							2131429809));
					break;
				}
				case 3: {
					this.progressBar.setVisibility(0);
					// Like DOWNLOADING, except that below 100 a bracketed suffix string follows
					// the percentage, giving "45%(" + suffix + ")".
					if (progress == 100) {
						this.statusText.setText(context.getResources().getString(
								2131429809));
					} else {
						this.statusText.setText(progress + "%("
								+ context.getResources().getString(2131429810) + ")");
					}
					break;
				}
				}
			} else {
				// An online scene not marked downloaded shows the READY look, whatever its state.
				this.progressBar.setVisibility(View.INVISIBLE);
				this.statusText.setText(context.getResources().getString(2131429807));
			}

			break;
		}
		// Manager rows hide the screenshot and all overlays; the status text and progress bar
		// visibility are not touched here.
		case 3: {
			this.sceneShot.setVisibility(View.INVISIBLE);
			this.downloadPanel.setVisibility(View.INVISIBLE);
			this.appliedMark.setVisibility(View.INVISIBLE);
			this.deleteMark.setVisibility(View.INVISIBLE);
		}
		}
	}

}
