/*
 * Full-screen popup that lists speech recognition results, plus static helpers that check for and
 * launch the platform speech recognizer. startVoiceRecognition starts the recognizer only when the
 * network is up, and the caller's activity receives the result under the given request code.
 * showResults builds the layout on its first call and keeps it. On every call it sets the title
 * with the result count and a new adapter over the results, then shows the popup centered on the
 * parent's window.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.util.List;

public final class VoiceSearchPopup extends PopupWindow {
    /**
     * Set through setCallback; it stays null until then.
     */
    SuggestionSelectListener callback;
    View.OnClickListener dismissListener = new DismissClickListener(this);
    /**
     * Replaceable through setRetryListener. showResults wires the retry view to a forwarder, not
     * to this field directly.
     */
    View.OnClickListener retryListener = new NoopClickListener(this);
    protected Context context;
    private LinearLayout contentLayout;
    private TextView titleView;
    private ListView resultListView;

    public VoiceSearchPopup(Context context) {
        super(context);
        this.context = context;
    }

    public static boolean isVoiceSearchAvailable(Context context) {
        // True when at least one activity handles the RECOGNIZE_SPEECH action, letting callers
        // hide voice search when none exists.
        return context
                .getPackageManager()
                .queryIntentActivities(
                        new Intent("android.speech.action.RECOGNIZE_SPEECH"),
                        0).size() != 0;
    }

    public static void startVoiceRecognition(Activity activity,
            int requestCode) {
        // Offline calls only show a toast; the recognizer is not started.
        boolean networkOk = DeviceUtils.isNetworkConnected(activity);
        if (!networkOk) {
            Toast.makeText(activity,
                    activity.getString(R.string.search_voice_network_error),
                    Toast.LENGTH_SHORT).show();
        }
        if (networkOk) {
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");

            // free_form selects the free-form language model, and PROMPT shows the
            // search_voice_input string in the recognizer.
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL",
                    "free_form");
            intent.putExtra(
                    "android.speech.extra.PROMPT",
                    activity.getResources().getString(
                            R.string.search_voice_input));
            // With no activity for the action, startActivityForResult throws
            // ActivityNotFoundException, which is turned into a toast.
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(
                        activity,
                        activity.getString(R.string.search_voice_activity_not_found),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void setCallback(SuggestionSelectListener callback) {
        this.callback = callback;
    }

    public final void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public final void showResults(View parent, List result) {
        // Views are inflated and listeners wired only once. Later calls reuse them and only swap
        // the title and adapter.
        if (this.contentLayout == null) {
            this.contentLayout = ((LinearLayout) LayoutInflater.from(
                    this.context).inflate(
                    R.layout.search_voice_recognition_result, null));
            // The padding adds 24 px on the left and right sides, and adds 40 px and 60 px to the
            // top and bottom dimension values.
            this.contentLayout.setPadding(0 + 24, this.context.getResources()
                    .getDimensionPixelSize(R.dimen.suggestion_padding_top)
                    + 40, 0 + 24, this.context.getResources()
                    .getDimensionPixelSize(
                            R.dimen.suggestion_padding_bottom)
                    + 60);
            this.titleView = ((TextView) this.contentLayout
                    .findViewById(R.id.title));
            this.resultListView = ((ListView) this.contentLayout
                    .findViewById(R.id.result_list));
            this.resultListView
                    .setOnItemClickListener(new ResultTextClickListener(this));
            this.contentLayout.findViewById(R.id.goFirstText)
                    .setOnClickListener(new FirstButtonClickForwarder(this));
            this.contentLayout.findViewById(R.id.retry)
                    .setOnClickListener(new SecondButtonClickForwarder(this));
            setContentView(this.contentLayout);
            // The popup fills the screen in both directions.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable lets the popup take focus, including key events.
            setFocusable(true);
            setBackgroundDrawable(new BitmapDrawable(
                    this.context.getResources()));
        }
        String title = this.context.getString(R.string.search_voice_resulttitle,
                Integer.valueOf(result.size()));
        this.titleView.setText(title);
        // A new ArrayAdapter on each call binds the given results using the search_textview_item
        // layout.
        ArrayAdapter adapter = new ArrayAdapter(this.context,
                R.layout.search_textview_item, result);
        this.resultListView.setAdapter(adapter);

        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public final void dismiss() {
        // Exceptions from super.dismiss are swallowed, so callers such as DismissClickListener
        // need no try block.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
