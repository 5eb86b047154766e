/*
 * A password screen that guards the hidden-apps area of the drawer. onCreate wires the OK button,
 * the keyboard action key and the hint link, and keeps the panel and field invisible until a
 * delayed show animation runs; onShowAnimationEnd then fades the field in and asks for the
 * keyboard. checkPassword either opens the hidden apps and finishes, or marks the attempt as
 * failed. animateOnStop and fromLauncher are shared by these paths and onStop, which plays the
 * launcher exit animation only while animateOnStop is still true.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

/**
 * 
 * 抽屉入口密码框
 *
 */
public class AppHideEncriptEntranceActivity extends Activity implements OnClickListener {
	
	/**
	 * Starts true so that back or cancel still play the exit animation in onStop; the success and
	 * password-reset paths clear it before finish().
	 */
	private boolean animateOnStop = true;
	/**
	 * Overwritten from the "fromLauncher" intent extra (default true) at the end of onCreate, and
	 * passed to both the exit animation and launchAppHide.
	 */
	private boolean fromLauncher = true;
	
	private TextView cancelButton;
	private TextView okButton;
	EditText passwordEdit;
	View rootView;
	
	private TextView hintText;//提示答案
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.drawer_app_hide_encript_entrance_layout);
		
		TextView pannellogo = (TextView) findViewById(R.id.PannelLogo);
		pannellogo.setText(R.string.drawer_hide_title);
		
		okButton = (TextView) findViewById(R.id.ImageButtonA);
		okButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.ImageButtonB);
		cancelButton.setOnClickListener(this);
		
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);

		hintText = (TextView) findViewById(R.id.hintText);
		hintText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Only a true result from resetPassword closes the screen; fromLauncher is forced
				// true and animateOnStop is cleared so that onStop skips the exit animation.
				if(AppHideHelper.resetPassword(AppHideEncriptEntranceActivity.this)){
					fromLauncher = true;
					animateOnStop = false;
					finish();
				}
			}
		});
		
		passwordEdit.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter key arrives as IME_NULL with a key event, so only its
				// ACTION_DOWN counts, which keeps the up event from checking the password a second
				// time; returning true consumes every action, even ones matching none of these.
				if((actionId == EditorInfo.IME_NULL
						&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN))
						|| actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_ACTION_GO){
				    	checkPassword();	
				}
				return true;
			}
		});
		
		this.rootView = this.findViewById(R.id.rootview);
		// The window resizes to stay above the keyboard.
		AppHideEncriptEntranceActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The views start invisible and the panel is revealed after 150 ms, then the field, giving
		// the enter animation time to prepare before the keyboard shows.
		passwordEdit.setVisibility(View.INVISIBLE);
		rootView.setVisibility(View.INVISIBLE);
		
		LauncherAnimationHelp.prepareEnterAnimation();
		rootView.postDelayed(new Runnable() {
			public void run() {
				new EntranceShowAnimationRunnable(AppHideEncriptEntranceActivity.this).run();
			}
		}, 150);
		
		fromLauncher = getIntent().getBooleanExtra("fromLauncher", true);
	}
	
    @Override
    protected void onStop() {
        super.onStop();
        if (animateOnStop) {
        	LauncherAnimationHelp.playExitAnimation(AppContextHolder.getContext(), fromLauncher, false);
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	StatusBarUtil.applyStatusBar(this, true);
    }
    
    /** The entrance's show animation is done: the password field comes up. */
    static void onShowAnimationEnd(AppHideEncriptEntranceActivity activity) {
        activity.showPasswordEdit();
    }

    /**
     * 显示密码输入框并弹出软键盘
     */
    private void showPasswordEdit() {
    	passwordEdit.setVisibility(View.VISIBLE);
    	passwordEdit.requestFocus();
    	// peekInstance can return null, and in that case the field is shown and focused but no
    	// keyboard is requested.
    	InputMethodManager manager = InputMethodManager.peekInstance();
    	if (manager != null) {
    		manager.showSoftInput(passwordEdit, 0);
    	}
    	AlphaAnimation alphaAnimation = new AlphaAnimation(0.25f, 1.0f);
    	// The negative offset starts the field above its place: 10 dip at density 2 gives -20 px,
    	// so the field drops 20 px while fading from 25% to full over 150 ms; with fillAfter false
    	// it rests at its layout position.
    	int offset = ScreenUtil.dipToPx(this, 10) * -1;
    	TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, offset, 0);
    	AnimationSet set = new AnimationSet(true);
    	set.addAnimation(alphaAnimation);
    	set.addAnimation(translateAnimation);
    	set.setFillAfter(false);
    	set.setDuration(150);
    	passwordEdit.startAnimation(set);
    }
    
    /**
     * 检查密码，输入正确则直接启动隐藏应用界面
     */
    final void checkPassword(){
    	if(AppHideHelper.checkPassword(passwordEdit.getText().toString())){
    		AppHideHelper.launchAppHide(fromLauncher);
    		// Cleared before finish() so that onStop does not also play the exit animation while
    		// the hidden-app screen opens.
    		animateOnStop = false;
    		finish();
    	}else{
    		passwordEdit.setBackgroundResource(R.drawable.user_center_passward_fail_bg);
    		// The 8 dip distance is converted to pixels so the shake has the same physical size on
    		// any density; CycleInterpolator(2) swings it back and forth twice within the 300 ms.
    		final int lr = ScreenUtil.dipToPx( AppHideEncriptEntranceActivity.this, 8 );
    		TranslateAnimation animation = new TranslateAnimation( -1 * lr, lr, 0, 0 );
    		animation.setFillAfter(false);
    		animation.setDuration(300);
    		Interpolator interpolator = new CycleInterpolator(2.0f);
    		animation.setInterpolator(interpolator);
    		passwordEdit.startAnimation(animation);
    		TextView tite = (TextView)findViewById(R.id.PannelLogo);
    		tite.setTextColor(Color.RED);
    		tite.setText(R.string.drawer_hide_password_not_right);
    		// Cleared so that the next attempt starts empty.
    		passwordEdit.setText("");
    		
    		//设置了密保问题时显示提示入口
    		String question = DrawerPrefs.getInstance().getMibaoQuestions();
    		if(!StringUtils.isEmpty(question)){
    			hintText.setVisibility(View.VISIBLE);
    		}
    	}
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.ImageButtonA){
			checkPassword();	
		}else if(id == R.id.ImageButtonB){
			// Cancel leaves animateOnStop true, so onStop plays the exit animation.
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
