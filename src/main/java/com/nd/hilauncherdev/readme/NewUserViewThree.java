/*
 * Third new-user guide page. It inflates its layout, loads the readme lines into items and wires
 * two click targets. showList later attaches an adapter built from this view, plus a staggered
 * slide-in animation, to the list. Tapping either the complete button or the start layout reports
 * completion to the listener set through setListener.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public class NewUserViewThree extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private View v_Content;
    private ListView listView;
    private Button confirmButton;
    private LinearLayout startLayout;
    String[] items = null;

    private ReadMeListener listener;

    public NewUserViewThree(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NewUserViewThree(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's own layout attributes are not applied.
        // addView then gives it default LinearLayout parameters.
        v_Content = inflater.inflate(R.layout.hlq_readme_new_user_third, null);
        this.addView(v_Content);

        items = LauncherHelper.loadReadmeLines(context);

        listView = (ListView) v_Content.findViewById(R.id.listview);

        confirmButton = (Button) v_Content.findViewById(R.id.complete);
        confirmButton.setOnClickListener(this);

        startLayout = (LinearLayout) v_Content.findViewById(R.id.startLayout);
        startLayout.setOnClickListener(this);
    }

    /**
     * Each call builds a new adapter and animation controller, replacing any earlier ones on the
     * list.
     */
    public final void showList() {
        NewUserViewThreeAdapter adapter = new NewUserViewThreeAdapter(this, context);
        listView.setAdapter(adapter);

        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        animation = new TranslateAnimation(ScreenUtil
                .getPortraitWidth(context), 0.0f, 0.0f, 0.0f);
        animation.setDuration(500);
        set.addAnimation(animation);
        // Each row fades in over 300 ms while sliding in from one portrait screen width to the
        // right over 500 ms. The 0.5 delay starts each next row half the 500 ms duration, 250 ms,
        // after the previous one.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        listView.setLayoutAnimation(controller);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete:
            case R.id.startLayout:
                // If no listener has been set, the tap is ignored.
                if (listener != null)
                    listener.onComplete();
                break;
            default:
                break;
        }
    }

    /**
     * 设置事件回调监听器
     */
    public final void setListener(ReadMeListener listener) {
        this.listener = listener;
    }

}
