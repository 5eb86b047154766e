/*
 * Applies a queried download state to one online row's state view; WidgetStateQueryRunnable
 * creates it with the state it found. State 4 shows "0%" on a transparent background, and state 1
 * shows the paused button drawable. State 3 shows the installed drawable, but only when the
 * widget's apk or jar is in the download directory. Any other state leaves the view as the adapter
 * reset it.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.graphics.Color;

import com.nd.hilauncherdev.widget.shop.data.WidgetInfo;

final class WidgetItemStatusRunnable implements Runnable{

    private final int state;

    private final OnlineItemHolder holder;

    private final WidgetInfo item;

    final WidgetStateQueryRunnable queryRunnable;

    WidgetItemStatusRunnable(WidgetStateQueryRunnable queryRunnable, int state, OnlineItemHolder holder, WidgetInfo item){
        super();
        this.queryRunnable = queryRunnable;
        this.state = state;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void run() {
        int state = this.state;
        if(4 == state){
            holder.stateView.setBackgroundColor(Color.TRANSPARENT);
            holder.stateView.setText("0%");
        } else{
            if(1 == state){
                holder.stateView.setText("");
                holder.stateView.setBackgroundDrawable(queryRunnable.adapter.context.getResources().getDrawable(R.drawable.btn_paused));
            } else{
                if(3 == state){
                    // If state 3 is reported but neither file exists, the view stays blank as the
                    // adapter reset it.
                    boolean isExists = OnlineWidgetAdapter.isWidgetFileExists(item.getIdentifier());
                    if(isExists) {
                        holder.stateView.setText("");
                        holder.stateView.setBackgroundDrawable(queryRunnable.adapter.context.getResources().getDrawable(R.drawable.btn_installed));
                    }
                }
            }
        }
    }
}
