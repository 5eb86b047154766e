/*
 * Asks for a folder's password before the folder is opened. onCreate reads the folder id, type and
 * name from the intent, starts the launcher's open animation, and keeps the form hidden until a
 * delayed runnable shows it. showPasswordInput fades and slides the field in and raises the
 * keyboard. verifyPassword checks the text with FolderPasswordManager: a match returns RESULT_OK
 * with success and type extras and finishes; a miss shakes the field, shows a red tip and clears
 * the input. Cancel returns RESULT_CANCELED, and onStop plays the matching close animation.
 */
package com.nd.hilauncherdev.folder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

public class FolderEncriptEntranceActivity extends Activity implements View.OnClickListener{
	
	private TextView confirmButton;
	private TextView cancelButton;
	private String folderName;
	private long folderId;
	private int folderType;
	
	EditText passwordInput;
	
	View contentView;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_encript_entrance_activity);
		
		confirmButton = (TextView)findViewById(R.id.bottom_button_save);
		confirmButton.setOnClickListener(this);
		cancelButton = (TextView)findViewById(R.id.bottom_button_cancel);
		cancelButton.setOnClickListener(this);

		passwordInput = (EditText) findViewById(R.id.folder_encript_password_input);
		passwordInput.setOnEditorActionListener(new PasswordEditorListener(this));
		
		contentView = findViewById(R.id.encript_entrance_content);
		
		// Id defaults to -1 and type to 1 when the caller leaves them out; with type 1 the open
		// and close animations receive true.
		folderId = this.getIntent().getLongExtra("id", -1);
		folderType = this.getIntent().getIntExtra("type", 1);
		folderName = this.getIntent().getStringExtra("name");
		
		// ADJUST_RESIZE shrinks the window above the soft keyboard so the form is not covered.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		LauncherAnimationHelp.open(AppContextHolder.getLauncher(), folderType == 1, false);
		
		passwordInput.setVisibility(View.INVISIBLE);
		contentView.setVisibility(View.INVISIBLE);
		ShowFormRunnable showTask = new ShowFormRunnable(this);
		// The input and content stay hidden until ShowFormRunnable runs 150 ms later, after the
		// launcher animation has started.
		LauncherAnimationHelp.prepareAnimation();
		contentView.postDelayed(showTask, 150);
	}

	/**
	 * The close animation runs on every stop, not only when finishing, using the same type test as
	 * onCreate.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		LauncherAnimationHelp.close(AppContextHolder.getLauncher(), folderType == 1, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatusBarUtil.setTranslucent(this, true);
	}
	
	/** 显示密码输入框并弹出软键盘 */
	static void showPasswordInput(FolderEncriptEntranceActivity activity){
		activity.passwordInput.setVisibility(View.VISIBLE);
		activity.passwordInput.requestFocus();
		// peekInstance may return null, in which case the keyboard is not requested but the
		// animation still runs.
		InputMethodManager imm = InputMethodManager.peekInstance();
		if(imm != null){
			imm.showSoftInput(activity.passwordInput, 0);
		}
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.25f, 1.0f);
		// The field starts 10 dp above its place (a negative Y delta) and slides down while fading
		// from 25% to full opacity over 150 ms.
		int offset = ScreenUtil.dipToPx(activity, 10) * -1;
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, offset, 0);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillAfter(false);
		animationSet.setDuration(150);
		activity.passwordInput.startAnimation(animationSet);
	}
	
	final void verifyPassword(){
		FolderPasswordManager.getInstance();
		boolean success = FolderPasswordManager.checkPassword(folderId, folderType, passwordInput.getText().toString());
		if(!success){
			passwordInput.setBackgroundResource(R.drawable.folder_password_input_bg_wrong);
			//错误提示提示
			int shakeSize = ScreenUtil.dipToPx(this, 8);
			TranslateAnimation animation = new TranslateAnimation(-1 * shakeSize, shakeSize, 0, 0);
		    animation.setFillAfter(false);
		    animation.setDuration(300);
		    animation.setInterpolator(new CycleInterpolator(2.0f));
		    passwordInput.startAnimation(animation);
		    
		    TextView tip = (TextView)findViewById(R.id.folder_password_checking_tip);
		    tip.setTextColor(0xFFFF0000);
		    tip.setText(R.string.folder_password_incorrect);

		    // Clearing the field makes each retry start empty; the red background and tip stay in
		    // place.
		    passwordInput.setText("");
		}else{
			Intent intent = new Intent();
			intent.putExtra("success", success);
			intent.putExtra("type", folderType);
			setResult(Activity.RESULT_OK, intent);

			finish();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// Clicks from any view other than the two bottom buttons are ignored.
		int id = v.getId();
		if(id == R.id.bottom_button_save){
			verifyPassword();
		}else if(id == R.id.bottom_button_cancel){
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}
	
}
