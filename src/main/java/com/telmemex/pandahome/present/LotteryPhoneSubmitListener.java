/*
 * Submit button handler for LotteryActivity. It reads the phone number, rejects empty or invalid
 * input with a toast, and otherwise runs LotteryPhoneSubmitTask on the cached executor.
 */
package com.telmemex.pandahome.present;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 手机提交Listener
 */
final class LotteryPhoneSubmitListener implements View.OnClickListener {
    final LotteryActivity activity;

    /**
     * @param activity
     *            the activity to set
     */
    LotteryPhoneSubmitListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Read here on the UI thread, not inside the background task, because Android views may
        // only be touched from the UI thread.
        final String phoneNumber = activity.phoneInput.getText().toString();
        if (StringUtils.isEmpty(phoneNumber) || !StringUtils.isValidPhoneNumber(phoneNumber)) {
            Toast.makeText(activity, "输入有效的手机号我们才能联系到你哟", Toast.LENGTH_LONG).show();
            return;
        }
        ExecutorPools.executeCached(new LotteryPhoneSubmitTask(this, phoneNumber));
    }
}
