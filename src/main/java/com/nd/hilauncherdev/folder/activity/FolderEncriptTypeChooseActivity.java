/*
 * Screen shown for a folder's password options: delete the password or go on to set one. On resume
 * it hides the folder window and, in mode 1, the workspace or dockbar. On pause while finishing,
 * or on stop when the window is not visible, it restores them, unless the user moved on to the
 * setting screen. Delete needs a stored password and asks for confirmation in a two-button dialog;
 * with none stored it returns RESULT_CANCELED. OK starts FolderEncriptSettingActivity from the
 * launcher with request 2004 and finishes this screen.
 */
package com.nd.hilauncherdev.folder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.folder.anim.FolderWindow;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.Launcher;

public class FolderEncriptTypeChooseActivity extends HiActivity implements View.OnClickListener{

	private String folderName;
	long folderId;
	int folderType;
	/**
	 * Set to false when handing off to the setting screen, so this activity's onPause and onStop
	 * leave the launcher hidden for it.
	 */
	private boolean shouldHandleLauncher = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On API 14 and up, setSystemUiVisibility is called by reflection with the value 2 before
		// super.onCreate and the content view.
		if(DeviceUtils.getSdkVersion() >= 14){
			try {
				View decorView = getWindow().getDecorView();
				// getMethod looks up the overload that takes a single int. Failures are
				// caught and only printed, so the activity still opens.
				java.lang.reflect.Method m = decorView.getClass().getMethod("setSystemUiVisibility", int.class);
				m.invoke(decorView, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_encript_type_activity);
		
		findViewById(R.id.bottom_button_delete).setOnClickListener(this);
		findViewById(R.id.dialog_button_id_ok).setOnClickListener(this);
		findViewById(R.id.dialog_button_id_cancel).setOnClickListener(this);
		
		folderId = this.getIntent().getLongExtra("id", -1);
		// Unlike the entrance and setting screens, the type here defaults to -1 when absent.
		folderType = this.getIntent().getIntExtra("type", -1);
		folderName = this.getIntent().getStringExtra("name");
		
	}
	
	private static void restoreLauncherView(){
		Launcher launcher = AppContextHolder.getLauncher();
		if(launcher != null){
			FolderWindow window = launcher.getFolderView();
			if(window != null){
				window.show();
				if(window.getFolderMode() == 1){
					if(window.getContainerType() == 1){
						launcher.getWorkspace().setVisibility(View.VISIBLE);
					}else if(window.getContainerType() == 2 
							&& launcher.getDockbar() != null && launcher.getDockbar() instanceof View){
						((View)launcher.getDockbar()).setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * The hide steps run on every resume, so the launcher is covered again after returning from
	 * another activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatusBarUtil.setTranslucent(this, true);
		Launcher launcher = AppContextHolder.getLauncher();
		if(launcher != null){
			FolderWindow window = launcher.getFolderView();
			if(window != null){
				window.hide();
				if(window.getFolderMode() == 1){
					if(window.getContainerType() == 1){
						launcher.getWorkspace().setVisibility(View.INVISIBLE);
					}else if(window.getContainerType() == 2 
							&& launcher.getDockbar() != null && launcher.getDockbar() instanceof View){
						((View)launcher.getDockbar()).setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if(shouldHandleLauncher && isFinishing()){
			restoreLauncherView();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(shouldHandleLauncher){
			boolean bIsClose = true;
			Launcher launcher = AppContextHolder.getLauncher();
			if(launcher != null){
				FolderWindow window = launcher.getFolderView();
				if(window != null){
					bIsClose = !window.isVisible();
				}
			}
			if (bIsClose) {
				restoreLauncherView();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.bottom_button_delete){
			FolderPasswordManager.getInstance();
			String password = FolderPasswordManager.getPassword(folderId, folderType);
			// A null password leaves nothing to delete, so the screen returns RESULT_CANCELED
			// without a dialog.
			if(password != null){
				ViewFactory.createTwoButtonDialog(this, 
						getString(R.string.folder_delete_confirm_tip_title),
						getString(R.string.folder_delete_confirm_wording, folderName),
						new ClearConfirmListener(this),
						new CancelDialogListener(this)).show();
			}else{
			    setResult(RESULT_CANCELED);
				finish();
			}
		}else if(id == R.id.dialog_button_id_ok){
			View passwordGuard = findViewById(R.id.encript_type_choose_guard);
			if(passwordGuard != null){
				passwordGuard.setVisibility(View.INVISIBLE);
			}
			// Must be cleared before finish, so onPause and onStop skip restoring the launcher
			// while the setting screen opens with hide_folder=false.
			shouldHandleLauncher = false;
			Intent intent = new Intent(this, FolderEncriptSettingActivity.class);
			intent.putExtra("hide_folder", false);
			intent.putExtra("id", folderId);
			intent.putExtra("type", folderType);
			
			// Started from the launcher, not from this activity, so the result for request 2004
			// goes to the launcher after this screen has finished.
			ActivityLauncher.startActivityForResult(AppContextHolder.getLauncher(), intent, 2004);
			finish();
		}else if(id == R.id.dialog_button_id_cancel){
			setResult(RESULT_CANCELED);
			finish();
		}
	}
	
	
}
