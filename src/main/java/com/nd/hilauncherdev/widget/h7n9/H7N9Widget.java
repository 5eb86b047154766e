/*
 * Shows per-province H7N9 case, death and cure counts in a list, with status, source link and
 * refresh controls wired up after inflation. Loading always goes the same way: loadData hands a
 * new H7N9Handler to FetchDataTask on a cached executor, fetchData performs the HTTP request and
 * JSON parsing and returns records or null, and the handler applies the outcome to statusText and
 * the adapter. publishTime is shared state, set by fetchData and read by the handler. Long presses
 * on child views are passed on to the widget itself, and touch-downs notify the launcher
 * workspace.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.framework.net.HttpFetcher;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class H7N9Widget extends RelativeLayout implements View.OnLongClickListener, ThemeChangeListener {

    Handler handler;

    H7N9Adapter adapter;

    /**
     * Written by fetchData from the response's pub field, or from local time when it is absent,
     * and read by H7N9Handler when it shows the ok status.
     */
    String publishTime;

    private ListView listView;

    TextView titleText;

    TextView statusText;

    TextView casesText;

    TextView deathsText;

    TextView cureText;

    TextView updateText;

    ImageView linkButton;

    ImageView refreshButton;

    LinearLayout refreshLayout;

    StateListDrawable itemSelector;

    LinearLayout detailLayout;

    /**
     * The launcher.
     */
    private Launcher launcher = AppContextHolder.getLauncher();


    /**
     * Instantiates a new h7 n9 widget.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public H7N9Widget(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleText = (TextView) this.findViewById(R.id.h7n9_widget_title);
        statusText = (TextView) this.findViewById(R.id.h7n9_widget_status_text);
        statusText.setOnLongClickListener(this);
        // The status line doubles as a retry control, so tapping an error message starts a new
        // fetch.
        statusText.setOnClickListener(new RetryClickListener(this));

        linkButton = (ImageView) this.findViewById(R.id.h7n9_source_link);
        linkButton.setOnLongClickListener(this);
        linkButton.setOnClickListener(new SourceLinkClickListener(this));

        refreshButton = (ImageView) this.findViewById(R.id.h7n9_refresh_button);
        refreshButton.setOnClickListener(new RefreshClickListener(this));

        refreshLayout = (LinearLayout) this.findViewById(R.id.h7n9_refresh_layout);
        detailLayout = (LinearLayout) this.findViewById(R.id.h7n9_detail_layout);

        refreshLayout.setOnClickListener(new ReloadClickListener(this));

        casesText = (TextView) this.findViewById(R.id.h7n9_cases);
        deathsText = (TextView) this.findViewById(R.id.h7n9_deaths);
        cureText = (TextView) this.findViewById(R.id.h7n9_cure);
        updateText = (TextView) this.findViewById(R.id.h7n9_publishtime);

        listView = (ListView) this.findViewById(R.id.h7n9_listview);
        listView.setSelector(R.drawable.h7n9_item_bg);
        listView.setOnLongClickListener(this);

        // The adapter must exist before loadData, because the handler's success branch calls
        // adapter.setItems.
        adapter = new H7N9Adapter(this);
        listView.setAdapter(adapter);

        // Needs statusText and the adapter above in place before any result arrives; the first
        // fetch starts as soon as inflation finishes.
        loadData();
        onThemeChanged();
    }

    /* (non-Javadoc)
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeChangeNotifier.getInstance().addListener(this);
    }

    /* (non-Javadoc)
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeChangeNotifier.getInstance().removeListener(this);
    }

    /**
     * Load data.
     */
    public final void loadData() {
        // Created here on the calling thread, which from inflation or a click is the UI thread, so
        // results are handled there.
        H7N9Handler h = new H7N9Handler(this);

        ExecutorPools.executeCached(new FetchDataTask(this, h));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The workspace is notified of each touch-down, but interception is still left to the
            // default behaviour.
            launcher.getWorkspace2().onWidgetTouchDown();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Fetch data.
     *
     * @return the records, or null on failure
     */
    final List fetchData() {
        // Performs a blocking network request, so it must not run on the main thread, where
        // Android rejects network access.
        try {
            String urlTemplate = "http://api.launcher.example/Other.ashx/DiseaseMsg?mt=4&tfv=40000&" +
                    "imei=%s&DivideVersion=3.6&SupFirm=%s&SupPhone=%s";

            // Only the phone model is URL-encoded; the IMEI and manufacturer are inserted as they
            // are.
            String url = String.format(urlTemplate,
                    DeviceUtils.getImei(mContext),
                    DeviceUtils.getManufacturer(),
                    URLEncoder.encode(DeviceUtils.getPhoneModel()));

            url += CuidParams.getCuidParam();

            String result = new HttpFetcher(HttpRequest.buildUrl(url)).request(new HashMap(0));

            // Only bodies that begin exactly with {"code": are parsed; a null or any other body
            // falls through to return null.
            if (result != null && result.startsWith("{\"code\":")) {
                JSONObject json = new JSONObject(result);
                String code = json.getString("code");

                // Any code other than "0" is taken as success; "0" drops to the log of desc and
                // returns null.
                if (!"0".equals(code)) {

                    if (json.has("pub")) {
                        publishTime = json.getString("pub");
                    } else {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        publishTime = sdf.format(new Date(System.currentTimeMillis()));
                    }

                    // A missing key or wrongly typed value in any row throws JSONException, caught
                    // below, so one bad row discards the whole list.
                    JSONArray rows = json.getJSONArray("items");
                    List

                            list = new ArrayList();

                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject obj = (JSONObject) rows.opt(i);
                        H7N9Record record = new H7N9Record();

                        record.id = obj.getString("id");
                        record.province = obj.getString("province");
                        record.diagnostic = obj.getInt("diagnostic");
                        record.death = obj.getInt("death");
                        record.cure = obj.getInt("cure");

                        list.add(record);
                    }

                    return list;
                }

                Log.e("H7N9Widget", "fetchData err! srv return: " + json.getString("desc"));
            }

        } catch (Exception e) {
            // Every failure, network or parsing, ends here and the method returns null.
            Log.e("H7N9Widget", "err in fetchH7N9Data: " + e.getMessage());
        }

        return null;
    }

    @Override
    public boolean onLongClick(View arg0) {
        // Forwards long presses from the status text, link icon and list to this widget's own
        // long-click handling and returns its result.
        return this.performLongClick();
    }

    @Override
    public final void onThemeChanged() {
        // Theme refresh is queued on the serial executor instead of running inline.
        ExecutorPools.executeSerial(new ThemeRefreshTask(this));
    }
}
