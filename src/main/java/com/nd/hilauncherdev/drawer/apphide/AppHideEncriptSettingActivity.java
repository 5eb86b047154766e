/*
 * Lets the user set a new hidden-app password. The two fields must match, be at least 4 characters
 * and fit a 4 to 11 word-character pattern; the digest of the password is then stored in
 * DrawerPrefs and password mode is switched on. If no security questions are stored, a dialog
 * offers to set them; otherwise a success toast is shown and the screen closes. Which layout is
 * used, and what cancel does, depend on the FROM_APPHIDE_SETTING extra. playExitAnimation links a
 * launcher enter animation started in onCreate to an exit animation played in onDestroy.
 */
package com.nd.hilauncherdev.drawer.apphide;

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
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DigestUtil;
import com.nd.hilauncherdev.kitset.util.MessageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 程序显示安全模式口令设置入口
 */
public class AppHideEncriptSettingActivity extends HiActivity implements View.OnClickListener {
    /**
     * Package-private so the static showAnimatedView can give this field the soft keyboard.
     */
    EditText passwordInput;
    private EditText repeatPasswordInput;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Hidden in onCreate and made visible by showAnimatedView.
     */
    View animatedView;
    int validState = 0;
    /**
     * One listener instance is shared by both password fields.
     */
    private View.OnFocusChangeListener focusListener = new PasswordHintFocusListener(this);
    /**
     * Becomes true only when onCreate starts the launcher enter animation, so onDestroy plays the
     * matching exit animation.
     */
    private boolean playExitAnimation = false;
    /**
     * Read from the starting intent, with true when the extra is absent; passed on to
     * AppHideActivity and to the launcher animation calls.
     */
    private boolean fromLauncher;

    /**
     * False when there is no intent or the extra is missing.
     */
    final boolean isFromAppHideSetting() {
        return getIntent() != null && getIntent().getBooleanExtra("FROM_APPHIDE_SETTING", false);
    }

    // 显示输入区域，弹出软键盘并播放进入动画
    static void showAnimatedView(AppHideEncriptSettingActivity activity) {
        activity.animatedView.setVisibility(View.VISIBLE);
        // The keyboard request is skipped when peekInstance returns null; the animation still
        // runs.
        InputMethodManager manager = InputMethodManager.peekInstance();
        if (manager != null) {
            manager.showSoftInput(activity.passwordInput, 0);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.25f, 1.0f);
        // Negative, so the view starts 10dp above its place and slides down to it while fading
        // from 25% to full opacity over 150 ms.
        int offset = ScreenUtil.dipToPx(activity, 10.0f) * -1;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, offset, 0.0f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        // With no fill-after, the view keeps its normal layout state once the animation ends.
        set.setFillAfter(false);
        set.setDuration(150);
        activity.animatedView.startAnimation(set);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result on request code 2 is passed up as RESULT_OK and this screen closes; other
        // results are ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_ok) {
            String password = passwordInput.getText().toString();
            String repeatPassword = repeatPasswordInput.getText().toString();
            boolean canApplyNewPassword = false;
            if (password != null && repeatPassword != null) {
                // Equality is checked first, so the length check below only sees two equal
                // strings.
                if (!password.equals(repeatPassword)) {
                    MessageUtil.showToast(this, R.string.apphide_setting_password_input_mismatch);
                } else if (password.length() < 4 || repeatPassword.length() < 4) {
                    MessageUtil.showToast(this, R.string.apphide_setting_password_too_short);
                } else {
                    // 限制是4~11位字母、数字或下划线
                    Pattern p = Pattern.compile("\\w{4,11}$");
                    // matches() tests the whole string, which allows only letters, digits and
                    // underscore. "abc_12" passes, "ab-cd" fails, and a 12-character password also
                    // fails here because only the minimum length was checked above.
                    Matcher m = p.matcher(password);
                    if (!m.matches()) {
                        MessageUtil.showToast(this, R.string.apphide_setting_password_input_too_short);
                    } else {
                        canApplyNewPassword = true;
                    }
                }
            } else {
                MessageUtil.showToast(this, R.string.apphide_setting_password_not_set);
            }

            if (canApplyNewPassword) {
            	// Only the digest is stored, never the typed text. At this point the field holds
            	// the same text as password.
            	String value = DigestUtil.digest(passwordInput.getText().toString());
            	DrawerPrefs.getInstance();
            	DrawerPrefs.setHideAppPassword(value);
                DrawerPrefs.enablePasswordMode();
                
                //判断是否设置了密保
                DrawerPrefs.getInstance();
                // Security questions count as set when the stored question string is non-empty.
                boolean isBinded = !StringUtils.isEmpty(DrawerPrefs.getMibaoQuestions());
                if (!isBinded) {
                    // The new password is already saved before this dialog opens, so choosing
                    // cancel in it keeps that password. Both listeners receive this activity.
                    DialogFactory.createDialog(this, this.getString(R.string.apphide_setting_set_security_question_title), 
                            this.getString(R.string.apphide_setting_set_security_question_tips), 
                            this.getString(R.string.apphide_setting_go_to_set), 
                            this.getString(R.string.cancel), 
                            new MiBaoSettingClickListener(this), 
                            new SetResultClickListener(this)).show();
                    
                } else {
                    // 修改密码成功提示
                    Toast.makeText(this, this.getString(R.string.apphide_setting_reset_passwd_success), Toast.LENGTH_LONG).show();
                    // Closes without calling setResult.
                    finish();
                }
            }
        } else if (view.getId() == R.id.button_cancel) {
            // 从应用隐藏设置页面进入时直接关闭
            if (getIntent().getBooleanExtra("FROM_APPHIDE_SETTING", false)) {
                // Cancel from the settings entry closes without saving anything.
                finish();
            } else {
                // On any other entry, cancel saves no password but still reports OK and continues
                // to AppHideActivity with the gesture tip turned on.
                setResult(RESULT_OK);
                Intent intent = new Intent();
                intent.putExtra("showgesturetip", true);
                intent.putExtra("fromLauncher", fromLauncher);
                intent.setClass(AppHideEncriptSettingActivity.this, AppHideActivity.class);
                ActivityLauncher.startActivity(AppHideEncriptSettingActivity.this, intent);
                finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings entry gets its own layout; the other layout has a title bar whose text is
        // set here.
        if (isFromAppHideSetting()) {
            setContentView(R.layout.layout_apphide_encript_setting);
        } else {
            setContentView(R.layout.layout_apphide_encript_setting_mine);

            ((TextView) findViewById(R.id.layout_titlebar_title)).setText(this.getString(R.string.apphide_setting_set_passwd_title));
        }
        confirmButton = (TextView) findViewById(R.id.button_ok);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);
        animatedView = findViewById(R.id.animated_view);
        passwordInput = (EditText) findViewById(R.id.passwd_input);
        passwordInput.setOnFocusChangeListener(focusListener);
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // Screens 480 px wide or narrower get a shorter hint text.
        if (screenWidth <= 480) {
            passwordInput.setHint(getResources().getString(R.string.apphide_hitn_limit_password_length1));
        }
        repeatPasswordInput = (EditText) findViewById(R.id.passwd_repeat_input);
        repeatPasswordInput.setOnFocusChangeListener(focusListener);
        // The window resizes for the soft keyboard so the input fields stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Intent intent = this.getIntent();
        fromLauncher = intent.getBooleanExtra("fromLauncher",true);

        // 如果不是从设置界面打开，直接跳转过来的，那么显示动画
        if (getIntent() != null && getIntent().getBooleanExtra("SHOW_ANIMATION", false) == true && !getIntent().getBooleanExtra("FROM_APPHIDE_SETTING", false)) {
            // Runs only when SHOW_ANIMATION is true and the screen was not opened from the
            // settings entry.
            LauncherAnimationHelp.startEnterAnimation(AppContextHolder.getLauncher(),fromLauncher,false);
            playExitAnimation = true;
        }

        // Kept invisible until the runnable posted below runs, which happens after onCreate
        // returns.
        animatedView.setVisibility(View.INVISIBLE);
        final View rootView = this.findViewById(R.id.rootView);
        rootView.post(new SettingShowAnimationRunnable(this, rootView));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playExitAnimation) {
            LauncherAnimationHelp.startExitAnimation(AppContextHolder.getLauncher(), fromLauncher, false);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLauncher.onResume(this, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
