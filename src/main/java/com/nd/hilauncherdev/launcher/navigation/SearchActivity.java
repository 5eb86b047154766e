/*
 * Search screen: a bar with back, clear and voice buttons above a SearchWebTab that shows web
 * search. onCreate wires the input to the tab and runs an immediate search when a "keyword" extra
 * is supplied. It switches the tab to mode 1 when there is no network and pre-fills the input from
 * a "defaultWord" extra. The voice button starts recognition with a request code that
 * onActivityResult matches, and the popup then shows the matches. The back key first closes the
 * voice popup, then lets the tab consume it, and only then falls back to the default behaviour.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.drawer.view.searchbox.VoiceSearchPopup;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;

/**
 * Search Browser Page
 */
public class SearchActivity extends Activity implements View.OnClickListener {

    /**
     * Created at field initialisation with this activity, but it only starts receiving events once
     * onCreate attaches it to the input.
     */
    private TextWatcher textWatcher = new SearchActivityTextWatcher(this);

    Context context;
    EditText searchInput;
    private FrameLayout container;
    private LinearLayout searchBar;
    private ImageView backButton;
    private ImageView clearButton; // Cancel Button
    VoiceSearchPopup voiceDialog; // Voice Dialog
    /**
     * Set only when a defaultWord extra is supplied.
     */
    boolean wordPreset;
    SearchWebTab searchWebTab;

    int searchMode;
    private final int firstTabIndex = 0;
    private final int secondTabIndex = 1;
    private final int thirdTabIndex = 2;

    /**
     * Decided once in onCreate; updateClearButtons and the voice popup setup both depend on it.
     */
    private boolean voiceEnabled;
    private ImageView voiceButton; // Voice Button

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_activity);

        context = this;
        // Checked before the views are wired, because the button visibility and the voice
        // callbacks below depend on it.
        voiceEnabled = ActivityLauncher.isVoiceRecognitionSupported(context);

        container = (FrameLayout) findViewById(R.id.search_container);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new CloseClickListener(this));

        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnFocusChangeListener(new FocusChangeListener(this));
        searchInput.setOnTouchListener(new SearchBoxTouchListener(this));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton = (ImageView) findViewById(R.id.clear_button);
        voiceButton = (ImageView) findViewById(R.id.voice_button);

        searchBar.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        searchMode = 0;
        // add web view
        searchWebTab = (SearchWebTab) View.inflate(context, R.layout.search_tab_web, null);
        // Activity
        searchWebTab.setActivity(this);
        // Search Input View
        searchWebTab.setSearchInput(searchInput);
        getKeyword();
        searchWebTab.initViews();
        container.addView(searchWebTab);
        // 获取搜索内容参数
        String url = getIntent().getStringExtra("keyword");
        if (!StringUtils.isEmpty((CharSequence) url)) {
            // Search input bar View
            searchInput.setText(url);
            // The search starts from the keyword immediately. A defaultWord extra read later
            // replaces the input text but does not start another search.
            searchWebTab.openBrowserSearch(searchInput.getText());
        }
        // 如果不存在网络，切换显示模式
        if (!DeviceUtils.isNetworkAvailable(this)) {
            // Runs after any keyword search has been started, so with no network the tab still
            // switches mode afterwards.
            searchWebTab.switchMode(1);
        }

        updateClearButtons();

        // DIALOG
        voiceDialog = new VoiceSearchPopup(context);

        if (voiceEnabled) {
            voiceDialog.setCallback(new SuggestionSelectListener(this));
            voiceDialog.setRetryListener(new SearchHintClickListener(this));
        }

        Intent intent = getIntent();
        if (intent != null) {
            String defaultWord = intent.getStringExtra("defaultWord");
            if (defaultWord != null) {
                wordPreset = true;
                searchInput.setText(defaultWord);
                // Puts the cursor after the preset word so typing continues from the end.
                searchInput.setSelection(defaultWord.length());
            }

            String from = intent.getStringExtra("from");
            if (from != null && "open_from_launcher_hone_menu".equals(from)) {
                searchWebTab.hideFooter();
                searchInput.setHint(context.getString(R.string.search_hint));
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Thumbnail cleanup is handed to the cached thread pool so destroy does not wait for it.
        ExecutorPools.executeCached(new ThumbCacheCleaner(this));
        super.onDestroy();
    }

    /**
     * 获取搜索内容
     * 
     * @return : String 返回类型
     */
    public final String getKeyword() {
        return searchInput.getText().toString();
    }

    /** 根据输入内容切换清除按钮与语音按钮的显示 **/
    final void updateClearButtons() {
        // With empty text, the clear button becomes INVISIBLE and keeps its space, and the voice
        // button shows only when recognition is supported. Once any text is typed, the clear
        // button shows and the voice button is GONE.
        if (StringUtils.isEmpty((CharSequence) searchInput.getText().toString())) {
            clearButton.setVisibility(View.INVISIBLE);
            if (voiceEnabled) {
                voiceButton.setVisibility(View.VISIBLE);
            } else {
                voiceButton.setVisibility(View.INVISIBLE);
            }
        } else {
            clearButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Must match the request code passed to startVoiceRecognition in onClick. Results
                // with any other code or a non-OK result are ignored.
                case 20130603:
                    // 把语音识别结果交给语音弹窗显示
                    if (data != null) {
                        ArrayList<String> matches = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // The matches are shown anchored to the speak hint view.
                        voiceDialog.showResults(findViewById(R.id.speak_hint_layout), matches);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (searchBar == v) {
            // Browser Open WEB
            searchWebTab.openBrowserSearch(searchInput.getText());
            searchBar.setFocusable(true);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    searchInput.getWindowToken(), 0);

            StatisticsUtil.submitEvent(context, 14060706);
            StatisticsUtil.submitEventWithLabel(context, 63101802, "7");
        } else if (clearButton == v) {
            // Clearing the text fires the text watcher like any other edit.
            searchInput.setText("");
        } else if (voiceButton == v) {
            VoiceSearchPopup.startVoiceRecognition(this, 20130603);
            StatisticsUtil.submitEventWithLabel(context, 14010704, "2");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by the voice popup first, then by the tab if it handles it; anything
        // the tab does not handle goes to the default Activity behaviour, which finishes the
        // screen.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (voiceDialog != null && voiceDialog.isShowing()) {
                voiceDialog.dismiss();
                result = true;
            } else if (searchWebTab != null) {
                if (!searchWebTab.onKeyDown(keyCode, event)) {
                    result = super.onKeyDown(keyCode, event);
                } else {
                    result = true;
                }
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}
