/*
 * Lets the user set a folder password. onCreate attaches one shared focus listener to both
 * password fields and shortens the hint on narrow screens. It shows a cancel note when the folder
 * window is in mode 1, hides the launcher's folder window unless the caller passes
 * hide_folder=false, and shows the panel from a posted runnable. Saving requires the two entries
 * to match, to be at least four characters long and to be 4 to 11 word characters; it then stores
 * the password and returns RESULT_OK with success and type extras. The hide and restore helpers
 * switch the folder window, and in mode 1 the workspace or dockbar, across onRestart, onPause and
 * onStop.
 */
package com.nd.hilauncherdev.folder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.folder.anim.FolderWindow;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.Launcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FolderEncriptSettingActivity extends HiActivity implements View.OnClickListener{

	private TextView confirmButton;
	private TextView cancelButton;
	EditText passwordInput;
	private EditText confirmInput;
	View passwordPanel;
	private long folderId;
	private int folderType;
	/** How many times a password field took the focus; the first keeps its hint. */
	int focusCount = 0;
	private View.OnFocusChangeListener focusListener = new FocusHighlightListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_encript_setting_activity);
		
		confirmButton = (TextView)findViewById(R.id.bottom_button_save);
		confirmButton.setOnClickListener(this);
		cancelButton = (TextView)findViewById(R.id.bottom_button_cancel);
		cancelButton.setOnClickListener(this);
		passwordPanel = findViewById(R.id.encript_setting_content);

		passwordInput = (EditText)findViewById(R.id.folder_encript_password_input);
		passwordInput.setOnFocusChangeListener(focusListener);
		
		// A portrait width of 480 or less gets the shorter hint string.
		if(ScreenUtil.getPortraitWidth(this) <= 480){
			passwordInput.setHint(getResources().getString(R.string.folder_password_hint_short));
		}
		
		confirmInput = (EditText)findViewById(R.id.folder_encript_set_password_confirm);
		confirmInput.setOnFocusChangeListener(focusListener);
		
		
		Launcher launcher = AppContextHolder.getLauncher();
		if(launcher != null){
			FolderWindow window = launcher.getFolderView();
			if(window != null && window.getFolderMode() == 1){
				//在Launcher中显示提示
				findViewById(R.id.folder_password_cancel).setVisibility(View.VISIBLE);
				findViewById(R.id.folder_password_cancel_space).setVisibility(View.VISIBLE);
			}
		}
		
		folderId = this.getIntent().getLongExtra("id", -1);
		folderType = this.getIntent().getIntExtra("type", 1);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		// hide_folder defaults to true; FolderEncriptTypeChooseActivity passes false, since it has
		// already hidden the window in its own onResume.
		if(this.getIntent().getBooleanExtra("hide_folder", true)){
			hideLauncherView();
		}
		
		passwordPanel.setVisibility(View.INVISIBLE);
		View contentView = findViewById(R.id.encript_entrance_content);
		// Posted rather than run directly, so the panel is shown on a later pass of the main loop
		// after onCreate returns.
		contentView.post(new ShowSettingFormRunnable(this, contentView));
	}
	
	/** 显示密码输入面板并弹出软键盘 */
	static void showPasswordPanel(FolderEncriptSettingActivity activity){
		activity.passwordPanel.setVisibility(View.VISIBLE);
		InputMethodManager imm = InputMethodManager.peekInstance();
		if(imm != null){
			imm.showSoftInput(activity.passwordInput, 0);
		}
		// Same fade and 10 dp slide as the entrance form, applied here to the whole panel rather
		// than a single field.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.25f, 1.0f);
		int offset = ScreenUtil.dipToPx(activity, 10) * -1;
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, offset, 0);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillAfter(false);
		animationSet.setDuration(150);
		activity.passwordPanel.startAnimation(animationSet);
	}
	
	/**
	 * Shows the folder window again and, in mode 1, makes the workspace visible for container type
	 * 1 or the dockbar for type 2 when it is a View; hideLauncherView below undoes exactly these
	 * steps.
	 */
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
	
	private static void hideLauncherView(){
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
	protected void onResume() {
		super.onResume();
		StatusBarUtil.setTranslucent(this, true);
	}
	
	/**
	 * Returning from another activity hides the launcher view again, since onStop may have
	 * restored it.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		hideLauncherView();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// When finishing, the launcher is restored already at pause; a pause without finishing
		// leaves it hidden.
		if(isFinishing()){
			restoreLauncherView();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Restores only when the folder window is missing or not visible; with no launcher at all
		// the flag stays true, but restoreLauncherView then does nothing.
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
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.bottom_button_save){
			// The checks stop at the first failure: mismatch, then length under four, then the
			// pattern. For example, "abc" twice fails the length check, and "ab cd" twice passes
			// length but fails the pattern because of the space.
			String password = passwordInput.getText().toString();
			String password_confirm = confirmInput.getText().toString();
			boolean valid = false;
			if(password == null || password_confirm == null){
				MessageHelper.showShortToastById(this, R.string.folder_password_error_toast_empty);
			}else if(!password.equals(password_confirm)){
				MessageHelper.showShortToastById(this, R.string.folder_password_error_toast);
			}else if(password.length() < 4 || password_confirm.length() < 4){
				MessageHelper.showShortToastById(this, R.string.folder_password_error_toast_short);
			}else{
				// matches() needs the whole text to fit, so the password must be 4 to 11 letters,
				// digits or underscores; a 12-character entry passes the length check above but
				// fails here.
				Pattern pattern = Pattern.compile("\\w{4,11}$");
				Matcher matcher = pattern.matcher(password);
				if(!matcher.matches()){
					MessageHelper.showShortToastById(this, R.string.folder_password_error_toast_wrong_char);
				}else{
					valid = true;
				}
			}
			if(valid){
				FolderPasswordManager.getInstance().setPassword(folderId, folderType, passwordInput.getText().toString());
				Intent intent = new Intent();
				intent.putExtra("success", true);
				intent.putExtra("type", folderType);
				setResult(android.app.Activity.RESULT_OK, intent);

				finish();
			}
		}else if(id == R.id.bottom_button_cancel){
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	int pendingFlag = 0;

}
