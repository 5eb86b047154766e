/*
 * Header layout with an icon, a title and a detail text whose child views are looked up by id once
 * inflation finishes; the accessors and setters all use those cached references.
 */
package com.telmemex.pandahome.present.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HeaderView extends RelativeLayout
{

    public HeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public HeaderView(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
	// The children are resolved here because they are only added during inflation, after the
	// constructor. setTitle and setIconClickListener need this to have run first, since the fields
	// stay null until then.
	this.iconView = (ImageView) findViewById(R.id.icon);
	this.titleView = (TextView) findViewById(R.id.title);
	this.subtitleView = (TextView) findViewById(R.id.detail);
    }

    public final TextView getDetailView() {
	return subtitleView;
    }

    public final ImageView getIconView() {
	return iconView;
    }

    public final TextView getTitleView() {
	return titleView;
    }

    public final void setTitle(String title)
    {
	this.titleView.setText(title);
    }

    public final void setIconClickListener(View.OnClickListener listener)
    {
	this.iconView.setOnClickListener(listener);
    }

    /**
     * Returns the same view as getDetailView.
     */
    public final TextView getSubtitleView()
    {
	return subtitleView;
    }

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private Context context;

}
