/*
 * Extends the drag view with two extra behaviours: sizing and drawing widget previews, and showing
 * several selected items dragged together. When the content is a WidgetPreviewView, placeAt
 * computes a preview size from the widget's span, the size of the workspace's first screen and the
 * grid. applyOffset, onMeasure, onDraw and getPreviewDrawable reuse that size and a weakly held
 * drawable, which is rebuilt whenever it has been collected and released once the view is removed.
 * For group drags, drawOverlay paints up to two other selected items stacked behind the drag view,
 * while animateSpread and animateCollapse add temporary icon views that animate between each
 * item's place and the drag view. The animating flag set by those animations freezes setPosition
 * and is passed to the drawer or folder parent through setPendingUpdate, and setWorkspace must be
 * called before a widget preview is placed.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.drawer.view.WidgetPreviewView;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.draggersliding.DragItem;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.support.GridOccupancy;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DragViewWrapper extends DragView {

	/**
	 * Read for the size of screen 0 by placeAt and getPreviewDrawable; both dereference it for
	 * widget previews, so it must be set first.
	 */
	private Workspace workspace;

	/**
	 * Natural preview drawable width, latched on the first placeAt of a widget preview; 0 means
	 * not yet read, and a drawable without a width gives 100.
	 */
	private int baseWidth2;

	/**
	 * Height counterpart of baseWidth2, latched at the same time with the same fallback of 100.
	 */
	private int baseHeight2;

	/**
	 * True while a spread or collapse animation of a group runs; setPosition is ignored meanwhile.
	 */
	boolean animating = false;
	
	/**
	 * Gates drawOverlay; nothing in this class sets it, so the stack stays hidden unless other
	 * code sets it.
	 */
	boolean showStack = false;

	/**
	 * The selected items, each cast to DragItem; a size above 1 is what turns on the stack and the
	 * group animations.
	 */
	private ArrayList dragGroup;

	/**
	 * Scratch buffer for getLocationOnScreen, reused by both animations and overwritten for each
	 * item.
	 */
	private int[] startLocation = new int[2];

	/**
	 * Second scratch buffer, paired with startLocation to form the translation deltas.
	 */
	private int[] endLocation = new int[2];
	
	/**
	 * Preview size computed by placeAt; it is 0 until then, which also makes onMeasure and the
	 * centring offset use zero.
	 */
	private int previewWidth;
	private int previewHeight;
	/**
	 * Weak so the preview drawable can be collected between frames; every reader rebuilds it when
	 * the reference is null or cleared.
	 */
	private WeakReference previewCache = null;

	/**
	 * @param context 上下文
	 * @param content 内容
	 * @param dragLayerX dragLayerX
	 * @param dragLayerY dragLayerY
	 * @param dragOffsetX dragOffsetX
	 * @param dragOffsetY dragOffsetY
	 */
	public DragViewWrapper(Context context, View content, int dragLayerX,
			int dragLayerY, int dragOffsetX, int dragOffsetY, ArrayList dragGroup) {
		super(context, content, dragLayerX, dragLayerY, dragOffsetX, dragOffsetY);
		this.dragGroup = dragGroup;
	}

	/**
	 * A widget preview is centred on the point instead of using the drag offsets: a 200 by 100
	 * preview at (500, 400) is placed at (400, 350).
	 */
	@Override
	protected final void applyOffset(int[] loc) {
		if(isWidgetPreview()) {
			loc[0] -= previewWidth / 2;
			loc[1] -= previewHeight / 2;
		} else {
			super.applyOffset(loc);
		}
	}
	
	private boolean isWidgetPreview() {
		return content != null && content instanceof WidgetPreviewView;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(isWidgetPreview()) {
			WidgetPreviewView widgetPreviewView = (WidgetPreviewView)content;
			int width = previewWidth;
			int height = previewHeight;
			//预览图缓存被回收后重新生成
			if(previewCache == null || previewCache.get() == null) {
				// Built at the current preview size, so a rebuild after placeAt changes the size
				// picks up the new one.
				previewCache = new WeakReference(widgetPreviewView.getPreviewDrawable(width, height));
			}
			Drawable previewDrawable = ((Drawable)previewCache.get());
			if (previewDrawable != null) {
				previewDrawable.setBounds(0, 0, width, height);
				// The drag view's paint filter is copied onto the drawable, since the drawable is
				// drawn directly and not through the paint.
				if(paint != null) {
					previewDrawable.setColorFilter(paint.getColorFilter());
				}
				previewDrawable.draw(canvas);
			}
			// Frees the cache right after drawing, but only once the view has been removed.
			releasePreview();
		} else {
			super.onDraw(canvas);
		}
	}
	
	/**
	 * 释放预览图
	 */
	private void releasePreview() {
		// Does nothing while the view is still shown or the drawable is already gone; otherwise it
		// detaches the callback and drops the reference, so the next reader rebuilds it.
		if(removed && previewCache != null && previewCache.get() != null) {
			((Drawable)previewCache.get()).setCallback(null);
			previewCache.clear();
			previewCache = null;
		}
	}

	/**
	 * Scales the preview to the area the widget would cover: each axis gives span times (screen
	 * size times the edit-mode scale, minus 20) over the grid count over the natural size, and the
	 * smaller factor keeps the aspect ratio. For span 2 by 1 on a 1080 by 1600 screen, 4 by 5
	 * cells and a 200 by 100 drawable outside edit mode, the factors are 2.65 and 3.16, so the
	 * preview is 530 by 265.
	 */
	@Override
	public final void placeAt(int x, int y) {
		int mw;
		int mh;
		if(isWidgetPreview()) {
			WidgetPreviewView widgetPreviewView = (WidgetPreviewView)content;
			// The base size is read once; later calls reuse it even if the drawable changes.
			if(this.baseWidth2 == 0 && widgetPreviewView != null) {
				this.baseWidth2 = widgetPreviewView.getDrawableWidth() > 0 ? widgetPreviewView.getDrawableWidth() : 100;
				this.baseHeight2 = widgetPreviewView.getDrawableHeight() > 0 ? widgetPreviewView.getDrawableHeight() : 100;
			}
			
			int screenWidth = workspace.getScreenAt(0).getWidth();
		    int screenHeight = workspace.getScreenAt(0).getHeight();
		    
		    // In edit mode the screen counts at GridOccupancy.SCALE of its size, which shrinks the
		    // preview with it.
		    float scale = (ScreenViewGroup.isEditMode() ? GridOccupancy.SCALE : 1f);
		    
		    // The preview's tag must be a WidgetItem; its span sets how many cells the preview
		    // covers.
		    WidgetItem widgetItem = (WidgetItem)widgetPreviewView.getTag();
		    int cX = widgetItem.spanX;
		    int cY = widgetItem.spanY;
		    
		    float pylonW = 1.0f* cX*(screenWidth*scale - 20)/ CellMetrics.getColumnCount()/ this.baseWidth2;
		    float pylonH = 1.0f* cY*(screenHeight*scale - 20)/CellMetrics.getRowCount()/ this.baseHeight2;
		    
		    float basePylon = Math.min(pylonW, pylonH);

		    this.previewWidth  = (int) (this.baseWidth2  * basePylon);
		    this.previewHeight = (int) (this.baseHeight2 * basePylon);
            
		    mw = previewWidth;
		    mh = previewHeight;
		} else {
			// Other content keeps its laid-out size.
			mw = content.getWidth();
			mh = content.getHeight();
		}
		
		int[] loc = {x, y};
		// The offset is applied to a copy of the point, then the view's rectangle is set and the
		// view refreshed.
		applyOffset(loc);
		setRect(loc[0], loc[1], mw, mh);
		ViewUtils.refreshView(this);
	}

	public final void setWorkspace(Workspace workspace) {
		this.workspace = workspace;
	}

	/**
	 * 绘制叠放在拖拽视图后面的其余选中图标
	 */
	@Override
	public final void drawOverlay(Canvas canvas) {
		// Draws only when more than one item is dragged and the stack is enabled. Only the first
		// three entries are looked at, from the last of them down, and at most two are drawn,
		// skipping the one shown as the drag content: with five items where entry 1 is the
		// content, entries 2 and 0 are drawn.
		if (dragGroup != null && dragGroup.size() > 1 && showStack) {
			int size = dragGroup.size() < 3 ? dragGroup.size() : 3;
			int cnt = 0;
			for (int i = size - 1; i >= 0 && cnt < 2; i--) {
				//与popView重叠时，不绘制
				View draw = ((DragItem) dragGroup.get(i)).getView();
				if(draw == content){
					continue;
				}
				cnt++;
				canvas.save();
				// Each entry is shifted by its index times 5dp right and up, so higher indexes sit
				// further behind; entry 0 is drawn unshifted.
				canvas.translate(i * ScreenUtil.dipToPx(getContext(), 5.0f),
						-i * ScreenUtil.dipToPx(getContext(), 5.0f));
				// Have mask, Disable the mask for normal apps.
				if(draw instanceof AppDrawerIconMaskTextView) {
					((AppDrawerIconMaskTextView) draw).setMaskVisible(false);
				} else if (draw instanceof FolderBoxedViewGroup) {
					// The folder's drop mask is hidden for the draw and shown again afterwards, as
					// is the icon mask above, so the live views keep their masks.
					ImageView maskIcon = (ImageView)draw.findViewById(R.id.folder_boxed_mask_drop_target);	
					maskIcon.setVisibility(View.INVISIBLE);
				}
				draw.draw(canvas);
				if(draw instanceof AppDrawerIconMaskTextView) {
					((AppDrawerIconMaskTextView) draw).setMaskVisible(true);
				} else if (draw instanceof FolderBoxedViewGroup) {
					ImageView maskIcon = (ImageView)draw.findViewById(R.id.folder_boxed_mask_drop_target);
					maskIcon.setVisibility(View.VISIBLE);
				}
				canvas.restore();
			}
		}
	}

	/**
	 * 把其余选中的图标以动画移向拖拽视图
	 */
	public final void animateSpread(final ViewGroup parent,
			int offsetX, int offsetY) {
		// The parent is first told no animation runs, so a group of one leaves it free to update.
		this.animating = false;
		if (parent instanceof DrawerSlidingView) {
			((DrawerSlidingView) parent).setPendingUpdate(this.animating);
		} else if (parent instanceof FolderSlidingView) {
			((FolderSlidingView) parent).setPendingUpdate(this.animating);
		}

		// The drag view is placed at the given point before any item animates towards it, so the
		// screen location read below reflects that placement.
		placeAt(offsetX, offsetY);

		if (dragGroup != null && dragGroup.size() > 1) {

			// From here the animations keep the drag view still and the parent's updates pending.
			this.animating = true;
			if (parent instanceof DrawerSlidingView) {
				((DrawerSlidingView) parent).setPendingUpdate(this.animating);
			} else if (parent instanceof FolderSlidingView) {
				((FolderSlidingView) parent).setPendingUpdate(this.animating);
			}

			// Page of the drag content; copies of items on other pages are shifted by whole page
			// widths relative to it. It stays 0 for other content.
			int screenBase = 0;

			if (this.content instanceof AppDrawerIconMaskTextView ||  this.content instanceof FolderBoxedViewGroup) {
				SlidingTag contentHolder = (SlidingTag) this.content
						.getTag(R.id.dd_slider_tag_flag);
				screenBase = contentHolder.page;
			}

			View startView;
			View endView;
			ViewGroup contentView;
			
			// Temporary start views are added to the drag content's parent; without a parent the
			// method returns before animating anything.
			contentView = (ViewGroup) this.content.getParent();
			
			for (int i = 0; i < dragGroup.size(); i++) {
				endView = ((DragItem) dragGroup.get(i)).getView();
				ShortcutInfo sci = ((DragItem) dragGroup.get(i)).getInfo();

				if (endView == this.content) {

					continue;
				}
				
				if (contentView == null) {
					return;
				}

				// A temporary copy is built only for icon and folder views; any other view type
				// ends the loop, and with it the animations of the remaining items.
				startView = null;
				
				if (endView instanceof AppDrawerIconMaskTextView
						|| endView instanceof FolderBoxedViewGroup) {
					startView = (AppDrawerIconMaskTextView) LayoutInflater
							.from(getContext()).inflate(
									R.layout.launcher_icon_view, contentView,
									false);
					((AppDrawerIconMaskTextView) startView).setTitle(sci.title);
					((AppDrawerIconMaskTextView) startView).setTag(sci);
					((AppDrawerIconMaskTextView) startView).setIconBitmap(sci.icon);
					((AppDrawerIconMaskTextView) startView).setHighlighted(sci.highlighted);
					((AppDrawerIconMaskTextView) startView).setMaskVisible(true);
					((AppDrawerIconMaskTextView) startView).setUseAltIcon(true);

					SlidingTag endHolder = (SlidingTag) endView
							.getTag(R.id.dd_slider_tag_flag);
					int index = endHolder.page;
					// The copy sits over the item's slot shifted by the page difference: an item
					// on page 3 with the content on page 1 and a portrait width of 720 is moved
					// 1440 pixels right.
					startView.layout(endView.getLeft() + (index - screenBase)
							* ScreenUtil.getPortraitWidth(getContext()), endView.getTop(),
							endView.getRight() + (index - screenBase)
									* ScreenUtil.getPortraitWidth(getContext()), endView
									.getBottom());
					contentView.addView(startView);
				}

				if (startView == null) {
					return;
				}

				// Both locations are read after the copy is added; the copy moves from the item's
				// place to the drag view, ending 5dp right and up of it, while shrinking to
				// scaleFactor and fading.
				this.content.getLocationOnScreen(this.startLocation);
				endView.getLocationOnScreen(this.endLocation);
				AnimationSet set = new AnimationSet(true);
				TranslateAnimation trans = new TranslateAnimation(0, 
						this.startLocation[0] - this.endLocation[0] + ScreenUtil.dipToPx(getContext(), 5.0f), 0,
						this.startLocation[1] - this.endLocation[1] - ScreenUtil.dipToPx(getContext(), 5.0f));
				ScaleAnimation scale = new ScaleAnimation(1.0f, this.scaleFactor, 1.0f,
						this.scaleFactor, Animation.ABSOLUTE,
						this.startLocation[0] - this.endLocation[0],
						Animation.ABSOLUTE, this.startLocation[1]
								- this.endLocation[1]);
				// Alpha falls from opaque to a fixed fraction.
				AlphaAnimation alpha = new AlphaAnimation(1.0f,
						0.60784316f);
				set.addAnimation(trans);
				set.addAnimation(scale);
				set.addAnimation(alpha);
				// Runs for 200 ms; fill-after keeps the copy at its final frame, and the listener
				// receives the copy, its parent and the sliding parent.
				set.setDuration(200);
				set.setFillAfter(true);
				set.setAnimationListener(new DragEndAnimationListener(this, startView, contentView,
						parent));
				startView.startAnimation(set);

			}
		}

	}

	/**
	 * 把选中的图标以动画从拖拽视图移回各自位置
	 */
	public final void animateCollapse(int index, ViewGroup targetRoot,
			boolean deselection, boolean isDrop) {
		// Same flag handling as animateSpread: cleared first, and set again only for a group.
		this.animating = false;
		if (targetRoot instanceof DrawerSlidingView) {
			((DrawerSlidingView) targetRoot).setPendingUpdate(this.animating);
		} else if (targetRoot instanceof FolderSlidingView) {
			((FolderSlidingView) targetRoot).setPendingUpdate(this.animating);
		}
		if (dragGroup != null && dragGroup.size() > 1) {
			this.animating = true;
			if (targetRoot instanceof DrawerSlidingView) {
				((DrawerSlidingView) targetRoot).setPendingUpdate(this.animating);
			} else if (targetRoot instanceof FolderSlidingView) {
				((FolderSlidingView) targetRoot).setPendingUpdate(this.animating);
			}
			
			View startView;
			View endView;

			// Assumes the page at index, when present, is non-empty; a missing page is handled by
			// the null check below.
			ViewGroup targetPage = (ViewGroup) targetRoot.getChildAt(index);
			// The first child of the target page serves as the reference frame for laying out the
			// temporary views.
			View startPage = targetPage == null ? null : targetPage.getChildAt(0);

			for (int i = 0; i < dragGroup.size(); i++) {

				startView = ((DragItem) dragGroup.get(i)).getView();
				ShortcutInfo sci = ((DragItem) dragGroup.get(i)).getInfo();

				// Skip for deselected card top view when dropped
				if (deselection && startView == this.content) {
					continue;
				}

				if (targetPage == null) {
					return;
				}
				endView = null;

				if (startView instanceof AppDrawerIconMaskTextView
						|| startView instanceof FolderBoxedViewGroup) {
					// The copy is added to the target page and laid out at the reference child's
					// size, moved by the gap between the drag view and that child, with the same
					// 5dp step right and up as the spread.
					endView = (AppDrawerIconMaskTextView) LayoutInflater.from(getContext())
							.inflate(R.layout.launcher_icon_view,
									targetPage, false);
					((AppDrawerIconMaskTextView) endView).setTitle(sci.title);
					((AppDrawerIconMaskTextView) endView).setTag(sci);
					((AppDrawerIconMaskTextView) endView).setIconBitmap(sci.icon);
					((AppDrawerIconMaskTextView) endView).setHighlighted(sci.highlighted);
					((AppDrawerIconMaskTextView) endView).setMaskVisible(true);
					((AppDrawerIconMaskTextView) endView).setUseAltIcon(true);

					this.getLocationOnScreen(this.startLocation);
					startPage.getLocationOnScreen(this.endLocation);

					endView.layout(startPage.getLeft() + this.startLocation[0] - this.endLocation[0] + ScreenUtil.dipToPx(getContext(), 5.0f),
							startPage.getTop() + this.startLocation[1] - this.endLocation[1] - ScreenUtil.dipToPx(getContext(), 5.0f), 
							startPage.getRight() + this.startLocation[0] - this.endLocation[0] + ScreenUtil.dipToPx(getContext(), 5.0f), 
							startPage.getBottom() + this.startLocation[1] - this.endLocation[1] - ScreenUtil.dipToPx(getContext(), 5.0f));
					targetPage.addView(endView);
				}

				if (endView == null) {
					return;
				}

				// Locations are read after the copy is added; the copy then moves from the drag
				// view's place to the item's own position, growing from scaleFactor back to 1 and
				// fading in.
				endView.getLocationOnScreen(this.endLocation);
				startView.getLocationOnScreen(this.startLocation);

				AnimationSet set = new AnimationSet(true);
				TranslateAnimation trans = new TranslateAnimation(0, this.startLocation[0]
						- this.endLocation[0], 0, this.startLocation[1]
						- this.endLocation[1]);
				ScaleAnimation scale = new ScaleAnimation(this.scaleFactor, 1.0f,
						this.scaleFactor, 1.0f, Animation.ABSOLUTE,
						this.startLocation[0] - this.endLocation[0],
						Animation.ABSOLUTE, this.startLocation[1]
								- this.endLocation[1]);
				AlphaAnimation alpha = new AlphaAnimation(
						0.60784316f, 1.0f);
				set.addAnimation(trans);
				set.addAnimation(scale);
				set.addAnimation(alpha);
				set.setDuration(200);
				set.setFillAfter(true);

				// The listener is given the item index, whether this is a drop, the target root
				// and page, the copy and the item's view.
				set.setAnimationListener(new DragDropAnimationListener(this,
						i, isDrop, targetRoot, endView, targetPage,
						startView));
				endView.startAnimation(set);
			}
		}
	}

	public final void setDragGroup(final ArrayList list) {
		dragGroup = list;
	}

	/**
	 * Ignores moves while a group animation runs, so the drag view holds still under the animating
	 * copies.
	 */
	@Override
	public final void setPosition(int x, int y) {
		if (!animating) {
			super.setPosition(x, y);
		}
	}
	
	/**
	 * After the superclass removal, a widget preview's drawable has its color filter cleared,
	 * after a rebuild if it was collected, and is then released by releasePreview when the removed
	 * flag is set.
	 */
	@Override
	public final void removeFromLayer() {
		super.removeFromLayer();
		if(isWidgetPreview()) {
			WidgetPreviewView widgetPreviewView = (WidgetPreviewView)content;
			if(previewCache == null || previewCache.get() == null) {
				previewCache = new WeakReference(widgetPreviewView.getPreviewDrawable(previewWidth, previewHeight));
			}
			Drawable drawable = (Drawable)previewCache.get();
			drawable.setColorFilter(null);
		}
		
		releasePreview();
	}
	
	/**
	 * A widget preview measures at the size placeAt computed; other content uses the superclass
	 * measurement.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(content != null) {
			if(isWidgetPreview()) {
				setMeasuredDimension(previewWidth, previewHeight);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}
	
	/**
	 * Returns the cached preview drawable, rebuilt at the stored preview size if collected, and
	 * writes into size the size that placeAt's formula gives. Unlike placeAt, it latches nothing:
	 * the local previewWidth and previewHeight shadow the fields, which stay unchanged. Content
	 * must be a WidgetPreviewView with a WidgetItem tag, and the workspace must be set.
	 */
	public final Drawable getPreviewDrawable(Point size) {
		WidgetPreviewView widgetPreviewView = (WidgetPreviewView)content;
		int width = previewWidth;
		int height = previewHeight;
		//预览图缓存被回收后重新生成
		if(previewCache == null || previewCache.get() == null) {
			previewCache = new WeakReference(widgetPreviewView.getPreviewDrawable(width, height));
		}
		Drawable previewDrawable = ((Drawable)previewCache.get());
		
		int baseW = 0;
		int baseH = 0;
		// Before placeAt has latched a base size, the drawable's own size is used, with the same
		// fallback of 100.
		if(this.baseWidth2 == 0 && widgetPreviewView != null) {
			baseW = widgetPreviewView.getDrawableWidth() > 0 ? widgetPreviewView.getDrawableWidth() : 100;
			baseH = widgetPreviewView.getDrawableHeight() > 0 ? widgetPreviewView.getDrawableHeight() : 100;
		} else {
			baseW = this.baseWidth2;
			baseH = this.baseHeight2;
		}
		
		int screenWidth = workspace.getScreenAt(0).getWidth();
	    int screenHeight = workspace.getScreenAt(0).getHeight();
	    
	    float scale = (ScreenViewGroup.isEditMode() ? GridOccupancy.SCALE : 1f);
	    
	    WidgetItem widgetItem = (WidgetItem)widgetPreviewView.getTag();
	    int cX = widgetItem.spanX;
	    int cY = widgetItem.spanY;
	    
	    float pylonW = 1.0f* cX*(screenWidth*scale - 20)/ CellMetrics.getColumnCount()/ baseW;
	    float pylonH = 1.0f* cY*(screenHeight*scale - 20)/CellMetrics.getRowCount()/ baseH;
	    
	    float basePylon = Math.min(pylonW, pylonH);

	    int previewWidth  = (int) (baseW * basePylon);
	    int previewHeight = (int) (baseH * basePylon);
        
		size.x = previewWidth;
		size.y = previewHeight;
		
		return previewDrawable;
	}
}
