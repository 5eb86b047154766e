/*
 * Shows a one-screen guide overlay whose title, description and icon are chosen by an integer
 * state, and hides itself when one of its two inner pages is tapped. The child views are looked up
 * in onAttachedToWindow, so setState only works once the view is attached. setLauncher must come
 * before setBackgroundImage, which loads its bitmap through the launcher. dispatchDraw paints that
 * optional bitmap over the children. onClick frees the icon and bitmap, then reports the close
 * either to ReadMeNavigator or to the hosting Launcher, depending on the state that was shown.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.KeyInterceptor;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.Launcher;

public class StaticReadMeView extends RelativeLayout implements View.OnClickListener,
        KeyInterceptor, ReadMePage {

    private Context context;

    private Drawable icon;

    private TextView titleView;
    private TextView descView;
    private View pageOne;
    private View pageTwo;
    private Launcher launcher;
    private Rect bounds;
    private Bitmap bitmap;
    private ImageView iconView;

    /**
     * Last value passed to setState. onClick reads it to choose who is told of the close, and sets
     * it to -1 after the generic close path.
     */
    private int state;

    public StaticReadMeView(Context context) {
        super(context);
        this.context = context;
    }

    public StaticReadMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Drops the icon's callback and recycles the bitmap so their memory can go once the guide
     * closes. The bitmap field still holds the recycled object, and it is the isRecycled check in
     * dispatchDraw that keeps it from being drawn.
     */
    private void recycleResources() {
        if (icon != null) {
            icon.setCallback(null);
            icon = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bounds = null;
    }

    /**
     * Type 0 shows the first page and any other value shows the second. A NullPointerException,
     * thrown when the pages have not been looked up yet, is printed and otherwise ignored.
     */
    private void setPanelVisible(int type) {
        try {
            if (type == 0) {
                pageOne.setVisibility(View.VISIBLE);
                pageTwo.setVisibility(View.GONE);
            } else {
                pageOne.setVisibility(View.GONE);
                pageTwo.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setState(int state) {
        // Each call starts from page one, and only states 0 and 2 switch to page two below. States
        // 1 and 7 change no text or icon, so they keep whatever the previous state showed. State 5
        // clears the icon and renders its description as HTML. Unlisted values also leave the
        // content unchanged, but the view is still shown.
        setPanelVisible(0);
        if (state == 0) {
            titleView.setText(R.string.create_desktop_hint);
            descView.setText(R.string.create_desktop_hint_desc);
            icon = context.getResources().getDrawable(R.drawable.readme_createdesktop);
            iconView.setImageDrawable(icon);
            setPanelVisible(1);
        } else if (state == 2) {
            titleView.setText(R.string.go_add_apps_hint);
            descView.setText(R.string.go_add_apps_hint_desc);
            icon = context.getResources().getDrawable(R.drawable.readme_addapp);
            iconView.setImageDrawable(icon);
            setPanelVisible(1);
        } else if (state == 4) {
            titleView.setText(R.string.dock_add_icon);
            descView.setText(R.string.dock_add_icon_desc);
            icon = context.getResources().getDrawable(R.drawable.readme_doctala);
            iconView.setImageDrawable(icon);
        } else if (state == 3) {
            titleView.setText(R.string.lock_screen_title);
            descView.setText(R.string.lock_screen_desc);
            icon = context.getResources().getDrawable(R.drawable.readme_process);
            iconView.setImageDrawable(icon);
        } else if (state == 1) {
            // nothing to show for this state
        } else if (state == 5) {
            iconView.setImageDrawable(null);
            titleView.setText(R.string.sliding_screen);
            String desc = context.getResources().getText(R.string.sliding_screen_desc).toString();
            descView.setText(Html.fromHtml(desc));
        } else if (state == 7) {
            // nothing to show for this state
        } else if (state == 6) {
            titleView.setText(R.string.sliding_screen);
            descView.setText(R.string.sliding_screen_desc);
            icon = context.getResources().getDrawable(R.drawable.readme_slipscreen);
            iconView.setImageDrawable(icon);
        } else if (state == 8) {
            titleView.setText(R.string.down_drawer_help);
            descView.setText(R.string.down_drawer_help_desc);
            icon = context.getResources().getDrawable(R.drawable.readme_normaldown);
            iconView.setImageDrawable(icon);
        } else if (state == 9) {
            titleView.setText(R.string.down_drawer_help);
            descView.setText(R.string.down_drawer_help_desc);
            icon = context.getResources().getDrawable(R.drawable.readme_normaldown);
            iconView.setImageDrawable(icon);
        }


        // Stored after the content is set, so onClick knows which state is closing.
        this.state = state;

        // bringToFront puts the overlay above its siblings before the fade-in starts.
        this.setVisibility(View.VISIBLE);
        this.bringToFront();
        Animation fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.readme_fade_in);
        this.startAnimation(fadeIn);
    }

    public void setBackgroundImage(int resId, Rect bounds) {
        // A resId of -1 keeps any bitmap already loaded and only replaces the bounds.
        if (resId != -1) {
            bitmap = DrawableUtils.loadBitmap(launcher, resId);
        }
        this.bounds = bounds;
        this.invalidate();
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Swallows every key while the guide is visible, so keys do not reach the launcher behind it.
     */
    @Override
    public boolean consumesKey(int keyCode, KeyEvent event) {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the bitmap sits on top of them. The whole bitmap is scaled
        // into bounds; for example, a 100x50 bitmap drawn into a 200x200 rect is stretched to fill
        // it. Null or empty bounds, or a recycled bitmap, draw nothing.
        super.dispatchDraw(canvas);

        if (bitmap != null && !bitmap.isRecycled() && bounds != null && !bounds.isEmpty()) {
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, rect, bounds, DrawableUtils.getBitmapPaint());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The children come from the inflated layout, so they can be found only after attachment.
        // Calling setState before this point dereferences null fields.
        titleView = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.desc);
        iconView = (ImageView) findViewById(R.id.desc_icon);
        pageOne = findViewById(R.id.desc_page_one);
        pageTwo = findViewById(R.id.desc_page_two);


        pageOne.setOnClickListener(this);
        pageTwo.setOnClickListener(this);

        // The root also listens, which makes taps on the overlay itself land here, but onClick
        // ignores them, so only the pages close the guide.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the two pages close the guide. States 2 and 0 hand the close to
        // ReadMeNavigator and keep their state value. Every other state notifies the Launcher,
        // when the context is one, and then resets state to -1.
        if (v != this) {
            this.setVisibility(View.GONE);
            recycleResources();
            System.gc();
            if (state == 2) {
                ReadMeNavigator.onAddAppsHintClosed(launcher);
            } else if (state == 0) {
                ReadMeNavigator.onCreateDesktopHintClosed(launcher);
            } else {
                if (StaticReadMeView.this.context != null
                        && StaticReadMeView.this.context instanceof Launcher) {
                    ((Launcher) StaticReadMeView.this.context).onReadMeViewClosed(this);
                }
                state = -1;
            }
        }
    }
}
