/*
 * Draws a launcher icon that, in editing mode, overlays a focus background and a normal or pressed
 * edit flag, plus optional new-installed and new-label badges. Each image is decoded from
 * resources only when first needed, held through a weak reference, and recycled as soon as its
 * state is switched off. The flag's hit rectangle is rebuilt whenever drawFocusBackground has
 * emptied it. In editing mode, touches record whether a press started or ended inside that
 * rectangle. A LongPressChecker posted 150 ms after a down passes presses outside the rectangle to
 * the bound CommonSlidingView, and both it and the release branch lock on pressedFlag so they
 * cannot interleave.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 可编辑的图标
 */
public class EditableIconView extends View {
	public EditableIconView(Context context) {
		super(context);
	}

	public EditableIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditableIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean showNewInstalledFlag = false;
	private boolean showNewLabel = false;
	protected boolean editing = false;
	/**
	 * Area around the edit flag, in view coordinates, that counts as touching it; while empty it
	 * is rebuilt on the next drawIconState.
	 */
	protected Rect hitRect = new Rect();
	protected WeakReference normalBitmapRef;
	protected WeakReference pressedBitmapRef;
	protected WeakReference focusBitmapRef;
	private WeakReference newInstalledFlagRef;
	private WeakReference newLabelRef;
	/**
	 * Pixels by which the hit rectangle reaches past the flag's top and left edges.
	 */
	private int flagPadding = 3;
	/**
	 * Set on a down that lands in hitRect, which makes drawIconState pick the pressed bitmap;
	 * cleared on up or cancel.
	 */
	protected boolean pressedInside = false;
	private boolean releasedInside = false;
	protected boolean pressed = false;
	/**
	 * True when the tagged ShortcutInfo has itemType 1; like locked and disabled, it keeps the
	 * edit flag from being drawn.
	 */
	protected boolean specialItem = false;
	protected boolean locked = false;
	protected boolean disabled = false;

	/**
	 * Receives onLongClick from LongPressChecker; while null, long presses in editing mode do
	 * nothing.
	 */
	CommonSlidingView slidingView;

	/**
	 * 绑定拖拽的处理View
	 */
	public final void setSlidingView(CommonSlidingView view) {
		this.slidingView = view;
	}

	/**
	 * 显示新安装标记
	 */
	public final void setShowNewInstalledFlag(boolean showNewInstalledFlag) {
		this.showNewInstalledFlag = showNewInstalledFlag;
		// postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
		this.postInvalidate();
	}

	public final void setShowNewLabel(boolean showNewLabel) {
		this.showNewLabel = showNewLabel;
		this.postInvalidate();
	}

	/**
	 * 绘制新安装标记
	 */
	protected final void drawNewInstalledFlag(Canvas canvas) {
		if (showNewInstalledFlag) {
			// The weak reference may have been cleared or its bitmap recycled, in which case the
			// badge is decoded again.
			Bitmap newInstalledFlag = newInstalledFlagRef == null ? null
					: (Bitmap) newInstalledFlagRef.get();
			if (newInstalledFlag == null
					|| newInstalledFlag.isRecycled()) {
				newInstalledFlag = BitmapFactory.decodeResource(
						this.getContext().getResources(),
						R.drawable.new_installed_flag);
				newInstalledFlagRef = new WeakReference<Bitmap>(
						newInstalledFlag);
			}

			// Right-aligns the badge 20 dip below the top; a 96 px wide view with a 24 px badge
			// draws it at x = 72.
			final float fx = this.getWidth()
					- newInstalledFlag.getWidth();
			final float fy = ScreenUtil.dipToPx(this.getContext(),20f);
			canvas.drawBitmap(newInstalledFlag, fx, fy,
					null);
		} else {
			// Turning the badge off frees its bitmap right away, so the next draw with the badge
			// on decodes it anew.
			if (newInstalledFlagRef != null
					&& newInstalledFlagRef.get() != null) {
				((Bitmap) newInstalledFlagRef.get()).recycle();
				newInstalledFlagRef.clear();
			}
			newInstalledFlagRef = null;
		}
	}

	/**
	 * Same lazy decode and release as drawNewInstalledFlag, but the red label sits at the
	 * top-right corner, y = 0.
	 */
	protected final void drawNewLabel(Canvas canvas) {
		if (showNewLabel) {
			if (newLabelRef == null || newLabelRef.get() == null
					|| ((Bitmap) newLabelRef.get()).isRecycled()) {
				final Bitmap newLabel = BitmapFactory.decodeResource(
						this.getContext().getResources(),
						R.drawable.new_label_red);
				newLabelRef = new WeakReference<Bitmap>(newLabel);
			}
			final float fx = this.getWidth()
					- ((Bitmap) newLabelRef.get()).getWidth();
			final float fy = 0;
			canvas.drawBitmap((Bitmap) newLabelRef.get(), fx, fy, null);
		} else {
			if (newLabelRef != null && newLabelRef.get() != null) {
				((Bitmap) newLabelRef.get()).recycle();
				newLabelRef.clear();
			}
			newLabelRef = null;
		}
	}

	/**
	 * 绘制图标状态
	 */
	protected final void drawIconState(Canvas canvas, int normalResource,
			int pressedResource) {
		// Outside editing, or for special, locked or disabled items, no flag is drawn and both
		// cached flag bitmaps are recycled.
		if (!editing || specialItem || locked || disabled) {
			if ((normalBitmapRef != null) && (normalBitmapRef.get() != null)) {
				((Bitmap) normalBitmapRef.get()).recycle();
			}
			normalBitmapRef = null;
			if ((pressedBitmapRef != null) && (pressedBitmapRef.get() != null)) {
				((Bitmap) pressedBitmapRef.get()).recycle();
			}
			pressedBitmapRef = null;
		} else {
			Bitmap bitmap = null;
			if (!pressedInside) {
				if (normalBitmapRef == null || normalBitmapRef.get() == null
						|| ((Bitmap) normalBitmapRef.get()).isRecycled()) {
					final Bitmap normalBitmap = BitmapFactory.decodeResource(
							this.getContext().getResources(), normalResource);
					normalBitmapRef = new WeakReference<Bitmap>(normalBitmap);
				}
				bitmap = (Bitmap) normalBitmapRef.get();
			} else {
				if (pressedBitmapRef == null
						|| pressedBitmapRef.get() == null
						|| ((Bitmap) pressedBitmapRef.get())
								.isRecycled()) {
					final Bitmap pressedBitmap = BitmapFactory.decodeResource(
							this.getContext().getResources(), pressedResource);
					pressedBitmapRef = new WeakReference<Bitmap>(pressedBitmap);
				}
				bitmap = (Bitmap) pressedBitmapRef.get();
			}

			// A press that began outside the flag dims it to alpha 155 of 255; otherwise it is
			// drawn opaque with the paint field declared below.
			if (pressed && !pressedInside) {
				paint.setAlpha(155);
			} else {
				paint.setAlpha(255);
			}

			canvas.drawBitmap(bitmap, this.getPaddingLeft(),
					this.getPaddingTop(), paint);

			// With padding left 10, top 8 and a 20x20 bitmap, the rectangle becomes left 7, top 5,
			// right 30, bottom 28. It starts 3 px outside the bitmap's top and left edges and ends
			// at its right and bottom edges.
			if (hitRect.isEmpty()) {
				hitRect.top = this.getPaddingTop() - flagPadding;
				hitRect.left = this.getPaddingLeft() - flagPadding;
				hitRect.right = hitRect.left + bitmap.getWidth() + flagPadding;
				hitRect.bottom = hitRect.top + bitmap.getHeight() + flagPadding;
			}
		}
	}

	/**
	 * 绘制图标的聚焦背景
	 */
	protected final void drawFocusBackground(Canvas canvas, Paint paint) {
		if (editing) {
			if (focusBitmapRef == null || focusBitmapRef.get() == null
					|| ((Bitmap) focusBitmapRef.get()).isRecycled()) {
				final Bitmap focusBackground = BitmapFactory.decodeResource(
						this.getContext().getResources(),
						R.drawable.sym_icon_bg_selected);
				focusBitmapRef = new WeakReference<Bitmap>(focusBackground);
			}

			canvas.drawBitmap((Bitmap) focusBitmapRef.get(),
					this.getPaddingLeft(), this.getPaddingTop(), paint);

			// Emptying the rectangle here makes the next drawIconState recompute it from the
			// bitmap it draws.
			hitRect.setEmpty();
		} else {
			if (focusBitmapRef != null && focusBitmapRef.get() != null) {
				((Bitmap) focusBitmapRef.get()).recycle();
			}
			focusBitmapRef = null;
		}
	}

	/**
	 * 判断是否触及
	 */
	private boolean hitTest(final int x, final int y) {
		// Rect.contains returns false for an empty rectangle and treats right and bottom as
		// exclusive.
		return hitRect != null && hitRect.contains(x, y);
	}

	/**
	 * 设置是否在编辑状态
	 */
	public final void setEditing(boolean edit) {
		this.editing = edit;
		//编辑状态下，关闭默认的selector
		if (editing) {
			this.setBackgroundResource(0);
		} else {
			// Leaving edit mode restores the selector background.
			this.setBackgroundResource(R.drawable.icon_bg_selector);
		}
		postInvalidate();
	}

	/**
	 * Only a deselect while editing drops the background; selecting, or any call outside editing,
	 * restores icon_bg_selector before the normal selection handling.
	 */
	@Override
	public void setSelected(boolean arg0) {
		//编辑状态下，关闭默认的selector
		if (editing && !arg0) {
			this.setBackgroundResource(0);
		} else {
			this.setBackgroundResource(R.drawable.icon_bg_selector);
		}
		super.setSelected(arg0);
	}

	final public boolean isReleasedInside() {
		return releasedInside;
	}

	/**
	 * 长按检查
	 */
	private final long longPressTimeout = 150L;
	/**
	 * True while a finger is down in editing mode; the release branch and LongPressChecker both
	 * synchronize on this object.
	 */
	AtomicBoolean pressedFlag = new AtomicBoolean(false);
	/**
	 * Set by LongPressChecker if it runs during a press, reset on each down, and used to swallow
	 * the matching release.
	 */
	AtomicBoolean longPressFired = new AtomicBoolean(false);

	private Paint paint = new Paint();
	/**
	 * Bound to the looper of the thread that builds the view; it delivers the long-press check and
	 * the delayed redraw.
	 */
	private Handler handler = new Handler();

	/**
	 * A single instance is reused so that removeCallbacks can cancel the pending check.
	 */
	private Runnable longPressRunnable = new LongPressChecker(this);

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean r = true;
		// Outside editing, touches go straight to the default View handling.
		if (!editing) {
			r = super.onTouchEvent(event);
		} else {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// 设置一个按下标记
				pressedFlag.set(true);

				longPressFired.set(false);

				pressed = true;
				releasedInside = false;
				pressedInside = hitTest((int) event.getX(), (int) event.getY());
				invalidate();

				// 设置长按事件
				handler.postDelayed(longPressRunnable, longPressTimeout);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 选释放标记, 表示当前手势已结束
				synchronized (pressedFlag) {
					pressedFlag.set(false);

					pressed = false;
					pressedInside = false;
					releasedInside = hitTest((int) event.getX(), (int) event.getY());
					// 删除长按事件
					handler.removeCallbacks(longPressRunnable);

					// delay cancel icon pressed state.
					handler.postDelayed(new Runnable() {
						public void run() {
					        invalidate();
						}
					}, 50);
				}
				
				// 如果已经触发了长按的动作就取消事件
				if (longPressFired.get()) {
					return r;
				}
				break;
			}
			// Downs, releases without a long press and all other actions, such as moves, also
			// reach the default View handling.
			r = super.onTouchEvent(event);
		}
		return r;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Object tag = getTag();
		// Reading the tag on each attach makes specialItem and locked follow the item the view
		// shows now.
		if (tag != null && tag instanceof ShortcutInfo) {
			final ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
			specialItem = (shortcutInfo.itemType == 1);
			locked = LauncherConfig2.getLauncher().isItemLocked(shortcutInfo);
		}
	}
}
