/*
 * Lays out a page as a vertical stack. setContentView adds a HeaderView and a weighted content
 * area holding the caller's view. addButtons appends a 60dp button bar below that view inside the
 * same content container. Header methods forward to the HeaderView and do nothing before
 * setContentView has created it. addButtons writes into contentContainer, so it must come after
 * setContentView. Button wrappers accumulate in buttonLayouts across calls, so getButton and
 * setButtonVisibility index every button added so far.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的手机页面主布局类
 *
 */
public class MyphoneContainer extends LinearLayout{

	private Context context;
	
	private HeaderView header;
	private LinearLayout contentContainer;
	/**
	 * Refers only to the bar created by the most recent addButtons call.
	 */
	private LinearLayout buttonContainer;
	/**
	 * Created on the first addButtons call and never cleared, so indexes count through all bars in
	 * the order they were added.
	 */
	private List buttonLayouts;
	private ImageView checkBox;
	private LinearLayout bottomLayout;
	private boolean useBottomBar = false;
	
	public MyphoneContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}
	
	public MyphoneContainer(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}
	
	/**
	 * 功能描述：初始化布局
	 */
	private void initLayout(){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		this.setLayoutParams(params);
		this.setOrientation(VERTICAL);
	}
	
	public final void setContent(String title, View view) {
		setContentView(title, view);
	}

	/**
	 * 功能描述：添加内容布局
	 * @param title
	 * @param view
	 */
	public final void setContentView(String title,View view){
		// Each call adds a further header and content area below any earlier ones. The header
		// field then points to the newest one.
		header = new HeaderView(context);
		this.addView(header);
		// A null title leaves the new header's title blank.
		if(null!=title){
			setTitle(title);
		}
		RelativeLayout contentLayout = new RelativeLayout(context);
		contentLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1));
		contentLayout.setBackgroundResource(R.drawable.myphone_bg_color); // 加上背景
		this.addView(contentLayout);
		contentContainer = new LinearLayout(context);
		contentContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams contentParams = new
				RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		contentContainer.setLayoutParams(contentParams);
		contentLayout.addView(contentContainer);
		// The view gets weight 1, so a button bar added later keeps its fixed 60dp and the view
		// takes the rest.
		contentContainer.addView(view,new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1));
	}
	
	/**
	 * 功能描述：添加多个按钮
	 * @param buttonstr 按钮文字
	 * @param imgSrc 图标资源ID
	 */
	public final void addButtons(String[] buttonstr, int[] imgSrc, OnClickListener[] onClickListener) {
		// A null label array adds nothing, not even an empty bar.
		if (buttonstr != null) {
			if(buttonLayouts == null){
				buttonLayouts = new ArrayList();
			}
			buttonContainer = new LinearLayout(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, dpToPx(context,60));
			buttonContainer.setGravity(Gravity.CENTER);
			buttonContainer.setOrientation(HORIZONTAL);
			buttonContainer.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, dpToPx(context,60)));
			buttonContainer.setBackgroundResource(R.drawable.common_btn_layout_bg);
			buttonContainer.setPadding(dpToPx(context,6), dpToPx(context,6),0, dpToPx(context,6));
			buttonContainer.setLayoutParams(params);
			
			// contentContainer is null until setContentView runs, so calling this earlier throws
			// NullPointerException.
			contentContainer.addView(buttonContainer);

			for (int i = 0; i < buttonstr.length; i++) {
				int imgViewSour = -1;
				// imgSrc and onClickListener, when non-null, must be at least as long as
				// buttonstr. A missing icon is passed as -1, which means no icon.
				if (imgSrc != null)
					imgViewSour = imgSrc[i];
				if(onClickListener!=null && onClickListener[i]!=null)
					buttonContainer.addView(createButton(buttonstr[i], imgViewSour, onClickListener[i]));
				else
					buttonContainer.addView(createButton(buttonstr[i], imgViewSour, null));
			}
		}
	}

	/**
	 * 功能描述：创建按钮
	 * @param buttonstr
	 * @param imgSrc
	 * @return
	 */
	private RelativeLayout createButton(String buttonstr, int imgSrc, OnClickListener onClickListener){
		RelativeLayout btn = new RelativeLayout(context);
		LinearLayout.LayoutParams b_params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		b_params.setMargins(0, 0, dpToPx(context,6), 0);
		btn.setLayoutParams(b_params);
		
		LinearLayout buttonlLL = new LinearLayout(context);
		// The fixed ids 199 and 299 mark the clickable layout and the label text inside each
		// wrapper.
		buttonlLL.setId(199);
		buttonlLL.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		buttonlLL.setBackgroundResource(R.drawable.common_btn_blue_selector);
		buttonlLL.setGravity(Gravity.CENTER);
		if(imgSrc>0){
			ImageView iconView = new ImageView(context);
			iconView.setBackgroundResource(imgSrc);
			buttonlLL.addView(iconView);
		}
		
		TextView textView = new TextView(context);
		textView.setId(299);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(18);
		textView.setTextColor(getResources().getColor(R.color.white));// 使用白色
		textView.setText(buttonstr);
		LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_params.setMargins(dpToPx(context,3), 0, 0, 0);
		textView.setLayoutParams(tv_params);
		buttonlLL.addView(textView);
		buttonlLL.setOnClickListener(onClickListener);
		btn.addView(buttonlLL);

		// Appended to the shared list, so this button's index follows all buttons from earlier
		// calls.
		buttonLayouts.add(btn);
		return btn;
	}

	/**
	 * 功能描述：设置标题栏点击事件
	 * @param listener
	 */
	public final void setHeaderClickListener(OnClickListener listener) {
		if(null!=header){
			// The listener covers the whole header, not only its left or right container.
			header.setOnClickListener(listener);
		}
	}
	
	public final void setButtonVisibility(int index, int visibility) {
		if (buttonLayouts != null && index >= 0 && index < buttonLayouts.size()) {
			RelativeLayout buttonLayout = (RelativeLayout) buttonLayouts.get(index);
			buttonLayout.setVisibility(visibility);
		}
	}

	private static int dpToPx(Context context,float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	public final void hideButtons() {
		// useBottomBar is only assigned false at its declaration here, so this hides
		// buttonContainer, which is the latest bar only.
		if (useBottomBar) {
			if (bottomLayout != null) {
				bottomLayout.setVisibility(GONE);
			}
		} else {
			if (buttonContainer != null){
				buttonContainer.setVisibility(GONE);
			}
		}
	}
	
	/**
	 * 功能描述：设置头部标题
	 * @param title
	 */
	public final void setTitle(String title){
		if(null!=title&&null!=header){
			header.setTitle(title);
		}
	}
	
	/**
	 * 功能描述：显示标题栏右方的容器
	 */
	public final void showHeaderRightContainer(){
		if(null!=header){
			// The header's right container starts invisible, so it must be shown before its menu
			// icon can be seen or clicked.
			header.showRightContainer();
		}
	}
	
	/**
	 * 功能描述：设置头部图标
	 */
	public final void setHeaderMenuIcon() {
		if(null!=header){
			// Always sets the same lock drawable. setMenuImageResource below takes any resource id
			// instead.
			header.setMenuIcon(R.drawable.common_lock); 
		}
	}
	
	/** Sets the icon of the header's menu button (e.g. a dark theme's). */
	public final void setMenuImageResource(int resId) {
		if(null!=header){
			header.setMenuIcon(resId);
		}
	}

	/**
	 * 功能描述：设置标题栏右侧点击事件
	 * @param listener
	 */
	public final void setHeaderRightClickListener(OnClickListener listener) {
		if(null!=header){
			header.setRightClickListener(listener);
		}
	}
	
	/**
	 * 功能描述：获取按钮
	 * @param index
	 * @return
	 */
	public final View getButton(int index){
		// Returns null for an out-of-range index, or if no buttons were ever added.
		return buttonLayouts!=null&&index>=0&&index<buttonLayouts.size()?(View)buttonLayouts.get(index):null;
	}
	
	/**
	 * 功能描述：编辑模式
	 * @param selected
	 */
	 @Override
	 public void setSelected(boolean selected) {
         super.setSelected(selected);
         // checkBox is never assigned in this class, so the checkbox image changes only if it is
         // set elsewhere.
         if (null != checkBox)
                if (selected) {
                    checkBox.setBackgroundResource(R.drawable.common_checkbox_checked);
                } else {
                    checkBox.setBackgroundResource(R.drawable.common_checkbox_uncheck);
                }
     }
}
