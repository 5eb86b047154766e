/*
 * Hosts a navigation hotword cloud, a refresh button and up to three state views in one layout,
 * and switches which of them is shown. After inflation it finds the children by id and sends
 * refresh clicks to a NavigationHotwordClickListener built with this box. The cloud keeps its own
 * colours, because none are set here. Callers choose what shows with showState1, showState4 or
 * showCloud, and each hides the others. isRepeatedClick gives a click debounce, and
 * isNetworkAvailable gives a connectivity check.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;

public class NavigationHotwordCloudBox extends RelativeLayout {
    NavigationHotwordCloudView cloudView;
    Context context;
    NavigationHotwordCloudBoxCallback callback = null;
    /**
     * Starts at zero, so the first click is never seen as a repeat.
     */
    long lastClickTime = 0;
    private View.OnClickListener clickListener = new NavigationHotwordClickListener(this);
    private TextView refreshButton;
    private View stateView1;
    private View stateView2;
    private View stateView4;
    private View statusParent;

    public NavigationHotwordCloudBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        this.statusParent = findViewById(R.id.searchbox_hotword_state_parent);
        this.cloudView = (NavigationHotwordCloudView) findViewById(R.id.searchbox_hotwordcloud_view);
        this.refreshButton = (TextView) findViewById(R.id.searchbox_hotword_refresh);
        this.refreshButton.setOnClickListener(this.clickListener);
        // Draws the refresh button above its siblings so the cloud doesn't cover it.
        this.refreshButton.bringToFront();
        super.onFinishInflate();
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE. Hiding a state view that was never built does
     * nothing, so only state view 1 may be created here.
     */
    public final synchronized void showState1() {
        setStateViewVisibility(1, 0);
        this.cloudView.setVisibility(8);
        setStateViewVisibility(2, 8);
        setStateViewVisibility(4, 8);
    }

    /**
     * Same pattern as showState1, but only state view 4 may be created.
     */
    public final synchronized void showState4() {
        setStateViewVisibility(4, 0);
        this.cloudView.setVisibility(8);
        setStateViewVisibility(1, 8);
        setStateViewVisibility(2, 8);
    }

    /**
     * Never creates a state view, because it only hides them.
     */
    public final synchronized void showCloud() {
        setStateViewVisibility(4, 8);
        setStateViewVisibility(1, 8);
        setStateViewVisibility(2, 8);
        this.cloudView.setVisibility(0);
    }

    // True when the last accepted click was less than 1100 ms ago; otherwise records this click.
    static boolean isRepeatedClick(NavigationHotwordCloudBox box) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: clicks at 5000 ms and 5900 ms give false and then true. The second click leaves
        // lastClickTime at 5000, so a click at 6200 ms is accepted.
        if (currentTimeMillis - box.lastClickTime >= 1100L) {
            box.lastClickTime = currentTimeMillis;
            return false;
        }
        return true;
    }

    /**
     * A missing service or no active network gives false. An active network must be both available
     * and connected.
     */
    final synchronized boolean isNetworkAvailable(Context context) {
        // "connectivity" is the platform's name for the ConnectivityManager service.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    // State views are created lazily, only when they first have to be shown.
    private void setStateViewVisibility(int state, int visibility) {
        // Only codes 1, 2 and 4 have views. Any other code is ignored.
        switch (state) {
            case 1:
                if (this.stateView1 == null) {
                    if (visibility != 0) {
                        return;
                    }
                    // ViewFactory builds the view under statusParent with this state code. Later
                    // calls reuse it.
                    this.stateView1 = ViewFactory.createErrorView(getContext(), this.statusParent, 1);
                }
                this.stateView1.setVisibility(visibility);
                return;
            case 2:
                if (this.stateView2 == null) {
                    if (visibility != 0) {
                        return;
                    }
                    this.stateView2 = ViewFactory.createErrorView(getContext(), this.statusParent, 2);
                }
                this.stateView2.setVisibility(visibility);
                return;
            default:
                return;
            case 4:
                if (this.stateView4 == null) {
                    if (visibility != 0) {
                        return;
                    }
                    this.stateView4 = ViewFactory.createErrorView(getContext(), this.statusParent, 4);
                }
                this.stateView4.setVisibility(visibility);
                return;
        }
    }
}
