/*
 * Security center screen with three settings rows: change password, bind phone and identity.
 * refreshItems sets their titles and registers the activity as their click listener; it runs in
 * onCreate and again in each onResume, so titles are re-read from resources whenever the screen
 * returns to the front.
 */
package com.nd.hilauncherdev.menu.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.menu.personal.widget.PersonalCenterSettingsItem;

public class PersonalSecurityCenterActivity extends Activity implements
        View.OnClickListener {

    PersonalCenterSettingsItem passwordItem;
    PersonalCenterSettingsItem phoneItem;
    PersonalCenterSettingsItem questionItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_security_center_view);

        HeaderView headerView = (HeaderView) findViewById(R.id.titleBar);
        headerView.setTitle(getResources().getString(
                R.string.common_personal_security_center));
        headerView.setLeftClickListener(new SecurityCenterFinishListener(this));

        passwordItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_security_center_view_content_item_password);
        phoneItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_security_center_view_content_item_phone);
        questionItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_security_center_view_content_item_question);

        // The three rows must be found before refreshItems runs, since it dereferences all of
        // them.
        refreshItems();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeating refreshItems on resume just overwrites the same titles and listener.
        refreshItems();
    }

    private void refreshItems() {
        passwordItem.setTitle(getString(R.string.personal_security_center_settings_item_change_pw));
        phoneItem.setTitle(getString(R.string.personal_security_center_settings_item_bind_phone));
        questionItem.setTitle(getString(R.string.personal_security_center_settings_item_identity));

        passwordItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        questionItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

}
