/*
 * Runs drag and drop for the toggle switch panel. onInterceptTouch records the touch-down point
 * and marks the touch active. startDrag then hides the pressed view and floats a
 * SystemSwitchDragView under the finger, and onTouchEvent moves it and calls the registered drop
 * targets. On release, drop hands the item to the target under the finger, or with no target to
 * the main view's top slider. endDrag animates the source view back from where the drag view
 * stood. Screen metrics, the touch point and one scratch coordinate array are shared by all these
 * calls.
 */
package com.nd.hilauncherdev.widget.systemtoggler.model;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.widget.systemtoggler.view.SystemSwitchDragView;
import com.nd.hilauncherdev.widget.systemtoggler.view.SystemSwitchMainView;

import java.util.ArrayList;

public final class DragController extends LauncherDragController{
	public static int MODE_IDLE = 0;
	public static int MODE_DRAGGING = 1;
	

	/**
	 * DragView for the current drag operation. 当前拖动view
	 */
	private SystemSwitchDragView dragView;

	/**
	 * Who can receive drop events.
	 */
	private ArrayList targets = new ArrayList();

	private ArrayList listeners = new ArrayList();
	
	/**
	 * The window token used as the parent for the DragView.
	 */
	private IBinder windowToken;

	/**
	 * Touch-down point in the intercepted view's local coordinates, unlike touchX and touchY,
	 * which are clamped screen coordinates.
	 */
	public float downX;
	public float downY;

	/** the touch has been active */
	public boolean touchActive = false;

	/** Where the drag originated 当前拖动数据*/
	private DragSource dragInfo;
	/**
	 * drop casts this to ToggleItem when no target is hit, so startDrag callers must pass a
	 * ToggleItem.
	 */
	private Object dragData;
	private View sourceView;

	private final Vibrator vibrator;

	/** Collects the touch movements. */
	private VelocityTracker velocityTracker;

	/**
	 * Scratch array shared by startDrag, endDrag, onInterceptTouch, onTouchEvent and drop. Each of
	 * them overwrites it, so its contents hold only until the next of these runs.
	 */
	private final int[] tmpLocation = new int[2];

	/**
	 * A second array, so that endDrag can hold the source view's location while tmpLocation holds
	 * the drag view's location.
	 */
	private final int[] viewLocation = new int[2];

	/** Last touch down point */
	private float touchX;
	private float touchY;
	/**
	 * Set on each touch-down to the target under the finger, or null.
	 */
	DropTarget hitTarget;
	private InputMethodManager inputManager;

	private boolean dragging;

	private Rect hitRect = new Rect();

	/**
	 * Where the touch sits inside the dragged view. Both values are passed to every drop target
	 * callback.
	 */
	private float offsetX;
	private float offsetY;

	/**
	 * The view that currently has focus.
	 */
	private View focusView;

	/**
	 * Screen metrics
	 */
	private DisplayMetrics metrics = new DisplayMetrics();

	/**
	 * The last target that the user dragged onto.
	 */
	private DropTarget lastTarget;
	
	/**
	 * Must be set through setMainView before any drop lands outside all targets, because drop
	 * reads its screen position and casts it to SystemSwitchMainView.
	 */
	private View mainView;


    public DragController(Context context) {
        super(context, (byte)0);
        // Used for the 35 ms buzz when a drag starts.
        vibrator = (Vibrator) context.getSystemService("vibrator");
    }

	@Override
	public void startDrag(View v, DragSource source, Object dragInfo,
			ArrayList points) {
		// A drag starts only after onInterceptTouch has seen ACTION_DOWN, which also supplies
		// touchX and touchY; endDrag clears the flag again.
		if (!touchActive) {
			return;
		}
		sourceView = v;
        int[] iArray = tmpLocation;
        v.getLocationOnScreen(iArray);
        int x = iArray[0];
        int y = iArray[1];

		// The source view is hidden while its copy is dragged; endDrag makes it visible again.
		v.setVisibility(View.GONE);
        v.setSelected(false);
        v.setPressed(false);
		int viewWidth = v.getWidth();
		int viewHeight = v.getHeight();

		// Hide soft keyboard, if visible
		if (inputManager == null) {
			inputManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputManager.hideSoftInputFromWindow(windowToken, 0);

		// Gives the touch point relative to the view's top-left corner. E.g. a view at (200, 400)
		// touched at (230, 450) gives (30, 50), which also becomes offsetX and offsetY.
		int xPos = -x + (int) touchX;
		int yPos = -y + (int) touchY;
		offsetX = touchX - x;
		offsetY = touchY - y;
		dragging = true;
		this.dragInfo = source;
		dragData = dragInfo;

        vibrator.vibrate(35);
		dragView = new SystemSwitchDragView(context, v, xPos, yPos, viewWidth, viewHeight);
		dragView.hideBackground();
        DragSource dragSource = this.dragInfo;
        // Shown at the raw touch point; onTouchEvent then moves it on each ACTION_MOVE.
        dragView.showAt(windowToken, (int) touchX, (int) touchY);
	}

	@Override
	public boolean isDragging() {
		return dragging;
	}
	
	@Override
	public void cancelDrag2() {
		// Ends the drag without calling drop, so no target is told about a release.
		endDrag();
	}

	@Override
	protected void endDrag() {
		// Cleared even when no drag is running, so a later startDrag needs a fresh touch-down.
		touchActive = false;
		
		if (dragging) {
			 dragging = false;
			 if (sourceView != null) {
				// The return animation needs the drag view, a shown parent, and a SlidingTag on
				// the source that gives its page.
				if (dragView != null && sourceView.getParent() != null 
						&& ((ViewGroup)sourceView.getParent()).isShown()
						&& sourceView.getTag(R.id.tag_sliding_info) != null
						&& sourceView.getTag(R.id.tag_sliding_info) instanceof SlidingTag) {
					//start animation
					AnimationSet anim = new AnimationSet(true);
					int screenWidth = ScreenUtil.getPortraitWidth(context);
					int toPage = ((SlidingTag)sourceView.getTag(R.id.tag_sliding_info)).page;
					int[] iArray = tmpLocation;
					dragView.getLocationOnScreen(iArray);
					int dragViewX = iArray[0];
					int dragViewY = iArray[1];
					

					int[] iArray2 = viewLocation;
					sourceView.getLocationOnScreen(iArray2);
					int sourceViewX = iArray2[0];
					int sourceViewY = iArray2[1];

					// Only animate when the source page is the one currently scrolled into view
					ViewGroup pageViews = (ViewGroup)sourceView.getParent();
					// The visible page is the grandparent's horizontal scroll divided by the
					// portrait screen width and rounded; e.g. scrollX 1440 on a 720-pixel screen
					// gives page 2.
					if(pageViews != null && toPage == Math.round((float) ((ViewGroup)pageViews.getParent()).getScrollX() / screenWidth)) {
						// The source starts at the drag view's offset from it and slides back to
						// its own place. At the same time it scales from the drag view's
						// scaleFactor to 1 and fades in from about 61% opacity, all over 200 ms.
						TranslateAnimation transAnim = new TranslateAnimation((float)(dragViewX-sourceViewX), 0, dragViewY-sourceViewY, 0);
						ScaleAnimation scaleAnim = new ScaleAnimation(dragView.scaleFactor, 1f, dragView.scaleFactor, 1f, 
								Animation.ABSOLUTE, dragViewX-sourceViewX, 
								Animation.ABSOLUTE, dragViewY-sourceViewY);
						AlphaAnimation alphaAnim = new AlphaAnimation(0.60784316f, 1f);
						
						anim.addAnimation(transAnim);
						anim.addAnimation(scaleAnim);
						anim.addAnimation(alphaAnim);
						anim.setDuration(200);
						int pos = pageViews.indexOfChild(sourceView);
						// bringToFront moves the source to the last child index so it draws over
						// its siblings while animating. pos keeps the old index so
						// DropAnimationListener can restore it.
						sourceView.bringToFront();
							
						// Restore the original child order when the animation ends
						anim.setAnimationListener(new DropAnimationListener(this, pageViews, pos));
						sourceView.startAnimation(anim);
					}
				}
				// Runs whether or not an animation started, and undoes the GONE set in startDrag.
				sourceView.setVisibility(View.VISIBLE);
			}
	        if (dragView != null) {
	            // The floating view is taken off its layer and dropped, so the next drag builds a
	            // new one.
	            dragView.removeFromLayer();
	            dragView = null;	        	
	        }
		}
	}

	@Override
	public boolean onInterceptTouch(MotionEvent ev) {
		final int action = ev.getAction();
		
		if (action == MotionEvent.ACTION_DOWN) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// Metrics are refreshed only here. clamp below reads them, so every gesture relies on
			// a prior down event having filled them.
			wm.getDefaultDisplay().getMetrics(this.metrics);
		}
		final int[] curCoordinate = tmpLocation;
		final int screenX = clamp((int) ev.getRawX(), metrics.widthPixels);
		final int screenY = clamp((int) ev.getRawY(), metrics.heightPixels);

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		// The action is not masked here, so only the plain down, move, up and cancel codes match;
		// pointer actions fall through.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Remember where the motion
			// event
			// started
			touchX = screenX;
			touchY = screenY;
			lastTarget = null;
			downX = ev.getX();
			downY = ev.getY();
			touchActive = true;
			// Find the drop target under the touch point
			hitTarget = findTargetAt(screenX, screenY, curCoordinate);
			break;

		case MotionEvent.ACTION_MOVE:
			break;

        case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// A release or cancel seen here still completes a running drag and then resets the
				// state.
				drop(screenX, screenY);
			}
			endDrag();
			break;
		}

		// Returns true once a drag has started, so this controller takes over the rest of the
		// gesture.
		return dragging;
	}

	/**
	 * Keeps a coordinate inside [0, max - 1]; e.g. with max 1080, -5 becomes 0 and 1100 becomes
	 * 1079.
	 */
	private static int clamp(int val, int max) {
		if (val < 0) {
			return 0;
		}
		if (val >= max) {
			return max - 1;
		}
		return val;
	}

	@Override
	public void addListener(DragListener listener) {
		listeners.add(listener);
	}

	@Override
	public void setWindowToken(IBinder token) {
		windowToken = token;
	}

	@Override
    public void addTarget(DropTarget target) {
        targets.add(target);
    }

	@Override
    protected DropTarget findTargetAt(int x, int y, int[] dropCoordinates) {
        // 找到正确的 drop
        final Rect r = hitRect;
        final ArrayList targets = this.targets;
        // Walks the targets from the most recently added back, so a later target wins where hit
        // rects overlap. A target whose id is 1 is never returned.
        for (int i=targets.size()-1; i>=0; i--) {
            final DropTarget target = (DropTarget) targets.get(i);
            if(target.getDropTargetId() == 1) {
            		continue;
            }
            
            target.getHitRect(r);
            target.getLocationOnScreen(dropCoordinates);
            // 标准化rect (in screen space)和转换screen坐标点到
            // local space.
            r.offset(dropCoordinates[0] - target.getLeft(), dropCoordinates[1] - target.getTop());
            // On a hit the array is turned into target-local coordinates; e.g. a target at screen
            // (100, 200) hit at (130, 250) yields (30, 50).
            if (r.contains(x, y)) {
                dropCoordinates[0] = x - dropCoordinates[0];
                dropCoordinates[1] = y - dropCoordinates[1];
                return target;
            }
        }
        return null;
    }
	
	@Override
	 public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while no drag runs leaves ordinary touch handling to the views.
        if (!dragging) {
            return false;
        }

            final int action = ev.getAction();
            final int screenX = clamp((int) ev.getRawX(), metrics.widthPixels);
            final int screenY = clamp((int) ev.getRawY(), metrics.heightPixels);

            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);

            switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 记住 where the motion
                // event started
                touchX = screenX;
                touchY = screenY;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag view follows the raw, unclamped touch point, while the target lookup
                // uses the clamped one.
                dragView.setPosition((int) ev.getRawX(), (int) ev.getRawY());
                final int[] coordinates = tmpLocation;
                DropTarget dropTarget = findTargetAt(screenX, screenY, coordinates);
                // Each move compares the target under the finger with lastTarget. Leaving all
                // targets calls onDragEnter on the previous one. Staying on the same target calls
                // onDragExit on it. Moving to a new target calls onDragEnter on the previous one
                // and onDrop on the new one.
                if (dropTarget == null) {
                	//在空白处
                    if (lastTarget != null) {
                        // The drag view's tag under this key is set to true before the previous
                        // target is called; drop sets the same key to false.
                        dragView.setTag(2131165193, Boolean.valueOf(true));
                        lastTarget.onDragEnter(dragInfo, coordinates[0], coordinates[1],
                            (int) offsetX, (int) offsetY, dragView, dragData);
                    }
                }else if (lastTarget == dropTarget) {
                	//仍停留在当前target page
                		dropTarget.onDragExit(dragInfo, coordinates[0], coordinates[1],
                                (int) offsetX, (int) offsetY, dragView, dragData);
                }else {
                	//进入新的target
					if (lastTarget != null) {
						dragView.setTag(2131165193, Boolean.valueOf(true));
						lastTarget.onDragEnter(dragInfo,
								coordinates[0], coordinates[1],
								(int) offsetX, (int) offsetY,
								dragView, dragData);
					}
					dropTarget.onDrop(dragInfo, coordinates[0],
							coordinates[1], (int) offsetX,
							(int) offsetY, dragView, dragData);
                }
                // Kept so the next move can tell staying, leaving and switching apart. It is reset
                // to null on each intercepted touch-down.
                lastTarget = dropTarget;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    drop(screenX, screenY);
                }
                endDrag();
                break;
            // Cancel ends the drag without calling drop, unlike ACTION_UP.
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            }
        // Every event is consumed while a drag runs.
        return true;
    }

	
	@Override
    protected void drop(float x, float y) {
	    int[] dropCoords = tmpLocation;
        DropTarget dropTarget = findTargetAt((int) x, (int) y, dropCoords);
        if (dropTarget != null) {
        	//有数据交换
        	dragView.setTag(2131165193, Boolean.valueOf(false));
			dropTarget.onDragEnter(dragInfo, dropCoords[0], dropCoords[1], (int) offsetX,
                (int) offsetY, dragView, dragData);
            // acceptsDrop decides whether the target gets onDragOver and whether the source
            // highlights it. The target is cast to View, so drop targets must be views.
            if (dropTarget.acceptsDrop(dragInfo, dropCoords[0], dropCoords[1],
                    (int) offsetX, (int) offsetY, dragView, dragData)) {
                dropTarget.onDragOver(dragInfo, dropCoords[0], dropCoords[1], (int) offsetX,
                    (int) offsetY, dragView, dragData);

                dragInfo.setHighlighted((View) dropTarget, true);
            }else{
                dragInfo.setHighlighted((View) dropTarget, false);
            }
		}else{
			//无drop target
			int[] mianCoords = new int[2];
			mainView.getLocationOnScreen(mianCoords);
			
			ToggleItem item = (ToggleItem) dragData;
			// A page-0 item counts as dropped outside only below the main view's bottom edge. E.g.
			// a top of 300 and a height of 400 put the edge at 700: release at y 750 goes to the
			// top slider, while y 650 does nothing.
			if (mianCoords[1] + mainView.getHeight() < (int)y && item.page == 0) {
				//dragInfo来自第一页，分为非同页转换
				((SystemSwitchMainView)mainView).topSlider.onDropOutside(dragData);
				// dropTarget is null on this branch, so setHighlighted receives null.
				dragInfo.setHighlighted((View) dropTarget, true);
			} else if (item.page == 1) {
				//dragInfo来自第二页，为同页转换
				dragInfo.setHighlighted((View) dragInfo, true);
			}
		}
    }

	
	@Override
	public void removeTarget(DropTarget target) {
		targets.remove(target);
	}

	@Override
	public void setFocusView(View view) {
		focusView = view;
	}

	@Override
	public boolean dispatchMove(View startView, int keyCode) {
		if (focusView != null) {
			// Moves that the start view does not handle are passed to the focus view; the result
			// is false when none is set.
			return focusView.dispatchUnhandledMove(startView, keyCode);
		}
		return false;
	}
	
	public void setMainView(View view) {
		mainView = view;
	}
}
