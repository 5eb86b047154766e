/*
 * Builds a title bar in code as one horizontal row. The row holds a 70dp left container with a
 * back arrow, a title text weighted to fill the middle, and a 70dp right container with a menu
 * icon that starts invisible. Keeping the two side containers the same width keeps a centered
 * title centered on the bar. The other methods adjust this layout. Left-aligned gravity shrinks
 * the side containers, and setRightView or setRightViewFullWidth replace the right content and
 * widen both sides to match a wide view.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 标题布局类
 *
 */
public class HeaderView extends LinearLayout{

	private Context context;
	private TextView titleText;
	private LinearLayout leftContainer;
	private LinearLayout rightContainer;
	private ImageView menuIcon;
	
	public HeaderView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
	    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
	    this.setLayoutParams(param);
		this.setOrientation(HORIZONTAL);
		
		LinearLayout cellLL = new LinearLayout(context);
		cellLL.setOrientation(HORIZONTAL);
		cellLL.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams cellParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cellLL.setLayoutParams(cellParam);
		cellLL.setBackgroundResource(R.drawable.common_title_bg);
		
		leftContainer = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ScreenUtil.dipToPx(getContext(),70), LayoutParams.FILL_PARENT );
		leftContainer.setPadding(ScreenUtil.dipToPx(getContext(),8), 0, 0, 0);
		leftContainer.setLayoutParams(params);
		leftContainer.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		ImageView backImageView = new ImageView(context);
		backImageView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		backImageView.setImageResource(R.drawable.common_back);
		leftContainer.addView(backImageView);
		cellLL.addView(leftContainer);
		
		titleText = new TextView(context);
		titleText.setSingleLine(true);
		titleText.setEllipsize(TextUtils.TruncateAt.END); // 避免排版不齐
		LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1); // 重量
		titleText.setLayoutParams(tvParam);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(20);
		titleText.setTextColor(getResources().getColor(R.color.common_header_title_color));
		cellLL.addView(titleText);
		
		rightContainer = new LinearLayout(context);
		LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(
				ScreenUtil.dipToPx(getContext(),70), LayoutParams.FILL_PARENT);
		rightContainer.setLayoutParams(paramsRight);
		rightContainer.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		rightContainer.setPadding(0, 0, ScreenUtil.dipToPx(getContext(),10), 0);

		menuIcon = new ImageView(context);
		menuIcon.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		menuIcon.setImageResource(R.drawable.common_sort_menu);
		// INVISIBLE rather than GONE keeps the 70dp space reserved, so the title stays centered
		// while the menu is hidden.
		rightContainer.setVisibility(INVISIBLE);  // 默认就invisible，需要调用 showRightContainer 才可以显示
		rightContainer.addView(menuIcon);
		cellLL.addView(rightContainer);
		
		this.addView(cellLL);
	}
	
	/**
	 * 设置标题名称
	 * @param title
	 */
	public final void setTitle(String title){
		titleText.setText(title);
	}	
	
	 /**
     * 功能描述：设置标题对齐方式
     * @param gravity 标题gravity
     */
    public final void setTitleGravity(int gravity){
        titleText.setGravity(gravity);
        // 如果靠左
        if((gravity&Gravity.HORIZONTAL_GRAVITY_MASK)==Gravity.LEFT){
            // Changes the existing layout params in place. The new width applies on the next
            // layout pass.
            leftContainer.getLayoutParams().width= LayoutParams.WRAP_CONTENT;
            // The 15dp right padding keeps a gap between the back arrow and a left-aligned title.
            leftContainer.setPadding(ScreenUtil.dipToPx(getContext(),8), 0, ScreenUtil.dipToPx(getContext(),15), 0);
            
            rightContainer.getLayoutParams().width= LayoutParams.WRAP_CONTENT;
        }
    }
	
	/**
	 * 显示最右边的容器
	 */
	public final void showRightContainer() {
		rightContainer.setVisibility(VISIBLE);
	}
	
	public final void setMenuIcon(int id) {
		menuIcon.setImageResource(id);
	}
	
	/**
	 * 设置左边点击事件
	 * @param listener
	 */
	public final void setLeftClickListener(OnClickListener listener){
		leftContainer.setOnClickListener(listener);
	}

	// Other names the callers use for the back (left) button.

	public final void setBackClickListener(OnClickListener listener) {
		setLeftClickListener(listener);
	}

	public final void setGoBackListener(OnClickListener listener) {
		setLeftClickListener(listener);
	}
	
	/**
	 * 设置右边点击事件
	 * @param listener
	 */
	public final void setRightClickListener(OnClickListener listener){
		rightContainer.setOnClickListener(listener);
	}
	
	/**
	 * 隐藏左边图标及功能
	 */
	public final void hideLeftContainer() {
		// GONE frees the left 70dp for the title, so a centered title is no longer centered on the
		// whole bar.
		leftContainer.setVisibility(GONE);
	}

    /**
     * 功能描述：为右边图标容器设置View
     * @param view view
     */
    public final void setRightView(View view){
        // A null view is ignored, and the current right content and visibility stay as they are.
        if(null!=view){
            rightContainer.removeAllViews();
            rightContainer.setVisibility(VISIBLE);
            // Padding is cleared so the supplied view gets the container's full area.
            rightContainer.setPadding(0,0,0,0);
            // 添加View
            ViewGroup.LayoutParams params = view.getLayoutParams();
           
            if(null!=params){
                // Only an explicit width above 60dp widens the sides, and both are widened to stay
                // equal. At density 2 a 150 px view exceeds 120 px, so both become 150 + 20 = 170
                // px. WRAP_CONTENT and MATCH_PARENT are negative and never trigger this.
                if(params.width>ScreenUtil.dipToPx(getContext(),60)){
                    leftContainer.getLayoutParams().width = params.width+ScreenUtil.dipToPx(getContext(),10);
                    rightContainer.getLayoutParams().width = params.width+ScreenUtil.dipToPx(getContext(),10);
                }
            }
            rightContainer.addView(view);
        }
    }

	/**
	 * 为右边图标容器设置View
	 * @param view
	 */
	public final void setRightViewFullWidth(View view) {
		// 要充满整个标题栏高度
		LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		// The params are replaced before the null check, so even a null view switches the right
		// container to wrap-content width. The width adjustment below then edits these new params.
		rightContainer.setLayoutParams(paramsRight);

		if(null!=view){
			rightContainer.removeAllViews();
			rightContainer.setVisibility(VISIBLE);
			rightContainer.setPadding(0, 0, ScreenUtil.dipToPx(getContext(),10), 0);
			// 添加View
			ViewGroup.LayoutParams params = view.getLayoutParams();

			if(null!=params){
				if(params.width>ScreenUtil.dipToPx(getContext(),60)){
					leftContainer.getLayoutParams().width = params.width+ScreenUtil.dipToPx(getContext(),10);
					rightContainer.getLayoutParams().width = params.width+ScreenUtil.dipToPx(getContext(),10);
				}
			}
			rightContainer.addView(view);
		}
	}
}
