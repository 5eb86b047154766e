/*
 * Settings search screen with a custom title bar and back button, a text field whose edits trigger
 * the search, a clear button, a result list and an empty-results label. The views sit in
 * package-visible fields because the search, scroll and keyboard listeners created here reach them
 * through the activity reference.
 */
package com.nd.hilauncherdev.settings.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;

public class SettingSearchActivity extends Activity {

    private ImageView clearButton = null;
    ListView resultList = null;
    EditText searchInput = null;
    TextView emptyView = null;
    private KeyboardListenRelativeLayout keyboardLayout = null;
    /**
     * Read by SearchScrollListener to decide whether to hide the keyboard; it starts as false.
     */
    boolean keyboardVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView; setFeatureInt then installs
        // the title layout after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.setting_search_layout);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_window_title_bar);

        HeaderView headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(getResources().getString(R.string.settings_search_header_title));
        headerView.setLeftClickListener(new BackClickListener(this));

        keyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.settingSearchContainer);
        keyboardLayout.setKeyboardListener(new KeyboardStateListener(this));

        searchInput = (EditText) findViewById(R.id.settingSearchInput);
        searchInput.addTextChangedListener(new SearchTextWatcher(this, (byte) 0));

        clearButton = (ImageView) findViewById(R.id.searchClear);
        clearButton.setOnClickListener(new ClearInputClickListener(this));

        resultList = (ListView) findViewById(R.id.searchResultList);
        resultList.setOnScrollListener(new SearchScrollListener(this));

        emptyView = (TextView) findViewById(R.id.searchEmpty);
    }
}
