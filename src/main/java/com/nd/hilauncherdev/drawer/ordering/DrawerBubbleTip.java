/*
 * Counts calls to maybeShowBubble made while the drawer's app page is current and holds at least 3
 * items. On every sixth counted call it checks whether those calls came within 4000 ms of the
 * first one. If so, it shows a one-time bubble anchored to the view's more icon and posts a task
 * that dismisses it after 2000 ms. The flag persisted in LauncherSettings stops all later
 * counting, and the static BubbleState.shown flag also blocks a second bubble.
 */
package com.nd.hilauncherdev.drawer.ordering;

import android.widget.ImageView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.launcher.ShortcutViewFactory;

/**
 * 提示用户抽屉有搜索功能
 * 条件：应用页项目不少于3个，且4秒内计数超过5次时，只提示一次
 */
public class DrawerBubbleTip {
    private static DrawerBubbleTip instance;      //实例
    public static final String TAG = DrawerBubbleTip.class.getSimpleName();
    private int visitCount = 0;
    private long lastShownTime;                 //开始计数的时间
    private DrawerBubbleTip(){
    }

    public static DrawerBubbleTip getInstance() {
        if(instance == null){
            instance = new DrawerBubbleTip();
        }
        return instance;
    }

    /**
     * 分析满足条件的时候调用渲染气泡
     */
    public final void maybeShowBubble(DrawerMainView view){
        if(LauncherSettings.getInstance().isToastSearcherShown()){
            return;
        }
        if(view != null && view.isAppPageCurrent() && view.getAppPage().getItemCount() >= 3){
            // The time window starts at the first counted call. For example, a first call at t=0
            // and a sixth at t=3500 gives 3500 <= 4000 and the bubble shows. A sixth call at
            // t=4500 resets the count with no bubble, and the next call opens a new window.
            if(visitCount == 0){
                lastShownTime = System.currentTimeMillis();
            }
            visitCount++;
            if(visitCount > 5){
                // The counter goes back to zero on every sixth call, whether or not the bubble is
                // shown.
                visitCount = 0;
                if(System.currentTimeMillis() - lastShownTime <= 4000 && !BubbleState.shown){
                    //只提示一次
                    LauncherSettings.getInstance().markToastSearcherShown();
                    ImageView anchor = view.getMoreIcon();
                    if(anchor != null){
                        LauncherBubbleView bubble = ShortcutViewFactory.
                                createBubble(view.getContext(), view.getContext().getResources().getString(R.string.drawer_sort_bubble_tip), anchor);
                        bubble.setOnClickListener(new BubbleClickListener(this, bubble));
                        bubble.attachTo(view);    //添加到当前所处Layer
                        // Setting this static flag keeps a second call in this process from
                        // showing another bubble even before the persisted setting is read again.
                        BubbleState.shown = true;
                        //气泡自动消失
                        view.getHandler().postDelayed(new BubbleDismissTask(this, bubble), 2000);
                    }

                }
            }
        }
    }

}
