/*
 * CheckedTextView that applies the shared TypefaceUtil typeface in every constructor. While
 * attached to a window, it listens for the app-name refresh broadcast through a
 * FontableCheckedTextReceiver. Registering on attach and unregistering on detach form a pair, and
 * the field is cleared after unregistering so a later detach does not unregister the same receiver
 * twice.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.nd.hilauncherdev.kitset.util.TypefaceUtil;

public class FontableCheckedTextView extends CheckedTextView {
	
	private FontableCheckedTextReceiver receiver;

    public FontableCheckedTextView(Context context) {
        super(context);
        applyFont();
    }

    public FontableCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public FontableCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    final void applyFont() {
    	setTypeface(TypefaceUtil.getTypeface());
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // A new receiver is created on each attach, matching the one removed on the previous
        // detach.
        receiver = new FontableCheckedTextReceiver(this);
        IntentFilter filter = new IntentFilter("nd.panda.action.internal.refresh.app.name");
        getContext().registerReceiver(receiver, filter);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        if(receiver != null) {
        	getContext().unregisterReceiver(receiver);
        	receiver = null;
        }
    }
}
