/*
 * Overlay view inflated from the spirit layout, holding an arrow icon and a text line, which
 * SpiritWindowManager adds as a window. Each view can schedule its own hide through a handler
 * built around a hide task.
 */
package com.nd.hilauncherdev.kitset.resolver;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpiritView extends LinearLayout{

    /**
     * These are static, so every construction overwrites them with the layout's declared size.
     * They may hold the negative MATCH_PARENT or WRAP_CONTENT constants.
     */
    public static int viewWidth;
    public static int viewHeight;

    private WindowManager.LayoutParams windowParams;
    private ImageView iconView;
    private TextView textView;
    Context context;

    final Runnable hideTask = new SpiritHideTask(this);
    final Handler hideHandler = new TipsStartHandler(hideTask);

    public SpiritView(Context context){
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.miui_spirit_layer, this);
        View view = findViewById(R.id.spirit_layout);
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        iconView = (ImageView)findViewById(R.id.spirit_icon);
        textView = (TextView)findViewById(R.id.spirit_text);
    }

    public final void setWindowParams(WindowManager.LayoutParams windowParams){
        this.windowParams = windowParams;
    }

    public final void setMessage(String text){
        textView.setText(text);
    }

    public final void setIconResource(int resource){
        iconView.setImageResource(resource);
    }

     public final void scheduleHide(){
         // Sends message 1 with a delay of 1000 ms. It runs once per call, so calling twice queues
         // two messages.
         hideHandler.sendEmptyMessageDelayed(1, 1000L);
    }
}
