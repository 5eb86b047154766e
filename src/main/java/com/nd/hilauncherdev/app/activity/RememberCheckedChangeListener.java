package com.nd.hilauncherdev.app.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows the note under the list while "always use this app" is checked.
 */
final class RememberCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AppResolverSelectActivity activity;

    RememberCheckedChangeListener(AppResolverSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.tipView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }
}
