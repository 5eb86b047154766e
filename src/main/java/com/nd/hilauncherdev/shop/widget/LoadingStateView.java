/*
 * A panel that inflates one layout holding network-error, no-data and loading sections and shows
 * at most one of them at a time. showState switches between them, and None hides the whole panel
 * as well. The retry and close controls are wired to listener objects that are built with this
 * view.
 */
package com.nd.hilauncherdev.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingStateView extends RelativeLayout {
    private LinearLayout netErrorLayout;
    private LinearLayout noDataLayout;
    private LinearLayout loadingLayout;
    private ImageView iconView;
    private TextView messageView;
    private Button retryButton;
    private View closeView;

    public LoadingStateView(Context context) {
        this(context, null);
    }

    public LoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.loadstate_layout, this);

        netErrorLayout = (LinearLayout)findViewById(R.id.net_error_layout);
        noDataLayout = (LinearLayout)findViewById(R.id.nodata_layout);
        loadingLayout = (LinearLayout)findViewById(R.id.progress_layout);

        iconView = (ImageView)findViewById(R.id.loading_error_icon);
        messageView = (TextView)findViewById(R.id.loading_error_message);
        String message = getContext().getString(R.string.shop_load_error);
        // If setting the icon or the message throws, the trace is printed and construction goes on
        // with whatever the layout itself defined.
        try {
        	iconView.setImageResource(R.drawable.shop_wlyc_icon);
        	messageView.setText(message);
		} catch (Exception e) {
			e.printStackTrace();
		}

        retryButton = (Button)findViewById(R.id.net_reset);
        retryButton.setOnClickListener(new RetryClickListener(this));

        closeView = findViewById(R.id.loading_close);
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    public final void showState(LoadingState state) {
        // Every case sets all three sections, so the result does not depend on the previous state;
        // a null state makes the switch throw a NullPointerException.
        switch (state) {
            case NetError:
            	netErrorLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
                break;
            case NoData:
            	netErrorLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
                break;
            case Loading:
            	netErrorLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                this.setVisibility(View.VISIBLE);
                break;
            case None:
            	netErrorLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                // None hides the panel itself as well as its sections; each of the other states
                // makes the panel visible again.
                this.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Package-visible; setStateListener replaces it, and null is stored as given.
     */
    LoadingStateListener listener;

    public final void setStateListener(LoadingStateListener listener) {
        this.listener = listener;
    }
}
