/*
 * Draws one page of a paged sliding view, or each cell view on that page, under a page-turn effect
 * chosen by EffectConfig.getSecondaryEffect(). The pager asks the shared instance to draw page i
 * through drawNext or drawPrevious; both save the shared Camera, reset the shared Matrix and call
 * one effect method with isNext set to true or false. Each effect gets the page's offset from the
 * pager's scroll with getWrappedScrollX, adds the loop-seam correction from wrapOffset, builds a
 * Matrix (often from the Camera's 3D rotation) and draws the whole page through
 * drawChildWithEffect or each cell through View.draw or drawChildWithAlpha. The Camera, both
 * matrices, the Paint and drawBounds are reused by every effect, so one draw call must finish
 * before another starts.
 */
package com.nd.hilauncherdev.framework.effect;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.support.DefaultIconProvider;

/**
 * Final, with a private constructor, so getInstance is the only way to get an object; all drawing
 * objects live in the fields below and are reused across effects and pages.
 */
public final class PageTransitionEffect {

	/**
	 * The one lazily created instance that getInstance hands out.
	 */
	private static PageTransitionEffect instance;
	private final int layerSaveFlags;
	// 标记子view不绘制时使用的x坐标
	public final int hiddenX;
	/**
	 * Shared paint for the bitmap path of drawChildWithAlpha; its alpha is set again before every
	 * bitmap draw, so a value left from one child does not carry over to the next.
	 */
	Paint paint;
	/**
	 * Reused source and destination rectangle for drawChildWithAlpha; callers set all four sides
	 * before each use.
	 */
	private Rect drawBounds;
	/**
	 * Shared 3D camera. drawNext and drawPrevious wrap every effect in save/restore, and the
	 * per-cell loops add their own save/restore, so a rotation or translation applied for one cell
	 * does not build up into the next.
	 */
	private Camera camera;
	/**
	 * Working matrix that each effect fills from the camera and then adjusts with pre and post
	 * translations; computePoints also overwrites it, so it carries nothing from one call to the
	 * next.
	 */
	private Matrix matrix;
	/**
	 * Second matrix, used only by drawPointsGridTurn to find a cell's end position without
	 * disturbing the matrix already built for its current position.
	 */
	private Matrix pointMatrix;

	private PageTransitionEffect() {
		layerSaveFlags = Canvas.ALL_SAVE_FLAG;
		// -1000 is the same value drawStackedOffset writes into point.x to mark a cell it will not
		// draw.
		hiddenX = -1000;
		paint = new Paint();
		drawBounds = new Rect();
		camera = new Camera();
		matrix = new Matrix();
		pointMatrix = new Matrix();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call; the
	 * null check has no locking around it.
	 */
	public static PageTransitionEffect getInstance() {
		if (instance == null) {
			instance = new PageTransitionEffect();
		}
		return instance;
	}

	/**
	 * 下一屏
	 */
	public final void drawNext(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager) {
		// Paired with camera.restore at the end, so camera moves made by effects that do not
		// restore the camera themselves (spinSlideZ, rotateYCube, rotateZFan and others) are
		// undone before the next page is drawn.
		camera.save();

		// Starts from identity because some branches, such as the isNext branch of slideWithFade,
		// only pre/post translate the matrix without first replacing it.
		matrix.setTranslate(0.0F, 0.0F);
		// The effect number selects one method; 1 and any number above 35 reach default and draw
		// nothing for this page. The case list must stay in step with drawPrevious, which maps the
		// same numbers with isNext false.
		switch (EffectConfig.getSecondaryEffect()) {
		case 0:
			slideTranslate(canvas, i, drawingTime, smoothpager, true);
			break;
		case 2:
			slideWithFade(canvas, i, drawingTime, smoothpager, true);
			break;
		case 3:
			spinSlideZ(canvas, i, drawingTime, smoothpager, true);
			break;
		case 4:
			rotateYCube(canvas, i, drawingTime, smoothpager, true);
			break;
		case 5:
			rotateZFan(canvas, i, drawingTime, smoothpager, true);
			break;
		case 6:
			rotateYFadeDrawable(canvas, i, drawingTime, smoothpager, true);
			break;
		case 7:
			rotateYLayerFade(canvas, i, drawingTime, smoothpager, true);
			break;
		case 8:
			tiltChildrenGrid(canvas, i, smoothpager, true);
			break;
		case 9:
			flipChildrenSequence(canvas, i, smoothpager, true);
			break;
		case 10:
			scaleChildrenSpiral(canvas, i, smoothpager, true);
			break;
		case 11:
			circularChildrenSpin(canvas, i, smoothpager, true);
			break;
		case 12:
			drawCurvedGrid(canvas, i, smoothpager, true);
			break;
		case 13:
			drawPointsGridTurn(canvas, i, smoothpager, true);
			break;
		case 14:
			drawTiltedRows(canvas, i, smoothpager, true);
			break;
		case 15:
			drawAlternateSkew(canvas, i, smoothpager, true);
			break;
		case 16:
			drawStripedScroll(canvas, i, smoothpager, true);
			break;
		case 17:
			drawStackedOffset(canvas, i, smoothpager, true);
			break;
		case 18:
			drawZoomSlide(canvas, i, drawingTime, smoothpager, true);
			break;
		case 19:
			drawDoorFlip(canvas, i, drawingTime, smoothpager, true);
			break;
		case 20:
			rotateDepthAlpha(canvas, i, smoothpager, true);
			break;
		case 21:
			drawSqueezeSlide(canvas, i, drawingTime, smoothpager, true);
			break;
		case 22:
			drawWheelZoom(canvas, i, drawingTime, smoothpager, true);
			break;
		case 23:
			drawAlphaScale(canvas, i, drawingTime, smoothpager, true);
			break;
		case 24:
			drawTurnDepth(canvas, i, drawingTime, smoothpager, true);
			break;
		case 25:
			drawZoomFade(canvas, i, drawingTime, smoothpager, true);
			break;
		case 26:
			drawVerticalShear(canvas, i, drawingTime, smoothpager, true);
			break;
		case 27:
			drawVerticalSkew(canvas, i, drawingTime, smoothpager, true);
			break;
		case 28:
			drawVerticalSlide(canvas, i, drawingTime, smoothpager, true);
			break;
		case 29:
			drawScaleDown(canvas, i, drawingTime, smoothpager, true);
			break;
		case 30:
			drawScaleUp(canvas, i, drawingTime, smoothpager, true);
			break;
		case 31:
			drawFlipRotate(canvas, i, drawingTime, smoothpager, true);
			break;
		case 32:
			drawSpinZ(canvas, i, drawingTime, smoothpager, true);
			break;
		case 33:
			drawSpinningChildren(canvas, i, smoothpager, true);
			break;
		case 34:
			drawFadingFlip(canvas, i, smoothpager, true);
			break;
		case 35:
			drawFlippedChildren(canvas, i, smoothpager, true);
			break;
		default:
			break;
		}
		// Undoes every camera change the chosen effect left behind.
		camera.restore();
	}

	/**
	 * 上一屏
	 */
	public final void drawPrevious(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager) {
		// Same dispatch as drawNext, but with isNext false, which makes getWrappedScrollX return a
		// value of 0 or more and lets wrapOffset move the first page past the last one.
		camera.save();

		// Reset for the same reason as in drawNext.
		matrix.setTranslate(0.0F, 0.0F);
		switch (EffectConfig.getSecondaryEffect()) {
		case 0:
			slideTranslate(canvas, i, drawingTime, smoothpager, false);
			break;
		case 2:
			slideWithFade(canvas, i, drawingTime, smoothpager, false);
			break;
		case 3:
			spinSlideZ(canvas, i, drawingTime, smoothpager, false);
			break;
		case 4:
			rotateYCube(canvas, i, drawingTime, smoothpager, false);
			break;
		case 5:
			rotateZFan(canvas, i, drawingTime, smoothpager, false);
			break;
		case 6:
			rotateYFadeDrawable(canvas, i, drawingTime, smoothpager, false);
			break;
		case 7:
			rotateYLayerFade(canvas, i, drawingTime, smoothpager, false);
			break;
		case 8:
			tiltChildrenGrid(canvas, i, smoothpager, false);
			break;
		case 9:
			flipChildrenSequence(canvas, i, smoothpager, false);
			break;
		case 10:
			scaleChildrenSpiral(canvas, i, smoothpager, false);
			break;
		case 11:
			circularChildrenSpin(canvas, i, smoothpager, false);
			break;
		case 12:
			drawCurvedGrid(canvas, i, smoothpager, false);
			break;
		case 13:
			drawPointsGridTurn(canvas, i, smoothpager, false);
			break;
		case 14:
			drawTiltedRows(canvas, i, smoothpager, false);
			break;
		case 15:
			drawAlternateSkew(canvas, i, smoothpager, false);
			break;
		case 16:
			drawStripedScroll(canvas, i, smoothpager, false);
			break;
		case 17:
			drawStackedOffset(canvas, i, smoothpager, false);
			break;
		case 18:
			drawZoomSlide(canvas, i, drawingTime, smoothpager, false);
			break;
		case 19:
			drawDoorFlip(canvas, i, drawingTime, smoothpager, false);
			break;
		case 20:
			rotateDepthAlpha(canvas, i, smoothpager, false);
			break;
		case 21:
			drawSqueezeSlide(canvas, i, drawingTime, smoothpager, false);
			break;
		case 22:
			drawWheelZoom(canvas, i, drawingTime, smoothpager, false);
			break;
		case 23:
			drawAlphaScale(canvas, i, drawingTime, smoothpager, false);
			break;
		case 24:
			drawTurnDepth(canvas, i, drawingTime, smoothpager, false);
			break;
		case 25:
			drawZoomFade(canvas, i, drawingTime, smoothpager, false);
			break;
		case 26:
			drawVerticalShear(canvas, i, drawingTime, smoothpager, false);
			break;
		case 27:
			drawVerticalSkew(canvas, i, drawingTime, smoothpager, false);
			break;
		case 28:
			drawVerticalSlide(canvas, i, drawingTime, smoothpager, false);
			break;
		case 29:
			drawScaleDown(canvas, i, drawingTime, smoothpager, false);
			break;
		case 30:
			drawScaleUp(canvas, i, drawingTime, smoothpager, false);
			break;
		case 31:
			drawFlipRotate(canvas, i, drawingTime, smoothpager, false);
			break;
		case 32:
			drawSpinZ(canvas, i, drawingTime, smoothpager, false);
			break;
		case 33:
			drawSpinningChildren(canvas, i, smoothpager, false);
			break;
		case 34:
			drawFadingFlip(canvas, i, smoothpager, false);
			break;
		case 35:
			drawFlippedChildren(canvas, i, smoothpager, false);
			break;
		default:
			break;
		}
		// Balances the camera.save at the top of this method.
		camera.restore();
	}

	/**
	 * 简单的滑屏
	 */
	private void slideTranslate(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager, boolean isNext) {
		final View view = smoothpager.getChildAt(i);
		canvas.save();
		// Only the loop-seam offset is applied; scrollX is not used, so the page keeps its slot
		// and moves with the pager's normal scrolling. Both branches build the same matrix.
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		if (isNext) {
			canvas.save();
			matrix.setTranslate(0.0F, 0.0F);
			matrix.preTranslate(wrappedOffset, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, view, drawingTime);
			canvas.restore();
		} else {
			canvas.save();
			matrix.setTranslate(0.0F, 0.0F);
			matrix.preTranslate(wrappedOffset, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, view, drawingTime);
			canvas.restore();
		}
		canvas.restore();
	}

	/**
	 * 拖尾渐变
	 */
	private void slideWithFade(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager, boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		final int centerY = 0;
		// wrappedOffset is 0 except for the first or last page when the pager has scrolled past an
		// end of a looping section.
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		canvas.save();
		// Only pages on the previous side (scrollX of 0 or more) recede and fade; next-side pages
		// take the plain branch below.
		if (!isNext) {
			canvas.save();
			// 位移
			camera.translate(0.0F, 0.0F, scrollX * 0.5F);
			camera.getMatrix(matrix);
			// Together with the next preTranslate, this moves the page's own slot so that its
			// centre sits at the camera origin; the postTranslate then puts the centre back at
			// i*width + width/2, shifted by -scrollX and the seam offset.
			matrix.preTranslate(-width / 2, -height / 2 + centerY);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(wrappedOffset + (width / 2 + width * i - scrollX), height / 2 + centerY);
			canvas.concat(matrix);
			// 透明度渐变
			int alpha = 255 - scrollX * 255 / width;
			canvas.saveLayerAlpha(i * width, 0.0F, i * width + width, height + centerY, alpha,
					Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		} else {
			canvas.save();
			// matrix is identity here (reset in drawNext), so this pair nets to a translation by
			// wrappedOffset alone: a plain slide.
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + wrappedOffset, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		}
		canvas.restore();
	}

	/**
	 * 旋转切换Z轴
	 */
	private void spinSlideZ(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager, boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		// getWrappedScrollX is 0 or less for isNext and 0 or more otherwise, so the one formula
		// below turns the page in opposite directions on each side.
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		canvas.save();

		final int centerY = 0;

		// Both branches are the same; the sign of scrollX alone chooses the direction. Example:
		// width 480, scrollX -240 gives a rotateZ of 90 degrees, with an x offset of
		// -240*height/480*1.5 sliding the page sideways as it turns.
		if (isNext) {
			camera.translate(scrollX * height / width * 1.5F, 0.0F, 0.0F);// 旋转厚度
			camera.rotateZ(-scrollX * 180.0F / width);// 旋转角度
			camera.getMatrix(matrix);
			matrix.preTranslate(-width / 2, -height / 2 + centerY);
			matrix.preTranslate(-i * width, 0.0F);
			// Subtracting scrollX puts the page's origin at the pager's scroll position, since
			// i*width - scrollX equals getScrollX() modulo the section width.
			matrix.postTranslate(width * i + width / 2 - scrollX + wrappedOffset, height / 2 + centerY);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		} else {
			camera.translate(scrollX * height / width * 1.5F, 0.0F, 0.0F);// 旋转厚度
			camera.rotateZ(-scrollX * 180.0F / width);// 旋转角度
			camera.getMatrix(matrix);
			matrix.preTranslate(-width / 2, -height / 2 + centerY);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + width / 2 - scrollX + wrappedOffset, height / 2 + centerY);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		}
		canvas.restore();
	}

	/**
	 * Y轴三维立方体
	 */
	private void rotateYCube(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager, boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);

		canvas.save();
		if (isNext) {
			// Depth follows a sine of the progress, so the page is pushed back most at half a
			// page. Example: width 480, scrollX -240 gives z = 240*sin(pi/2) = 240.
			camera.translate(0.0F, 0.0F, width * 0.5F * (float) Math.sin(-scrollX * Math.PI / width));
			// Integer arithmetic: scrollX -120 with width 480 gives -21600/480 = -45 degrees.
			camera.rotateY(scrollX * 180 / width);
			camera.getMatrix(matrix);
			matrix.preTranslate(-width / 2, -height / 2);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(wrappedOffset + (width / 2 + width * i) - scrollX, height / 2);
			canvas.concat(matrix);
			// Once the page has turned past 90 degrees it faces away, so the clip is made empty
			// and nothing of it is drawn.
			if (-scrollX > width * 0.5F) {
				canvas.clipRect(0, 0, 0, 0);
			}
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		} else {
			camera.translate(0.0F, 0.0F, width * 0.5F * (float) Math.sin(scrollX * Math.PI / width));
			// Turns the incoming face from the other side. Example: width 480, scrollX 120 gives
			// -180 - 360*180/480 = -180 - 135 = -315, the same as 45 degrees.
			camera.rotateY(-180 - (width - scrollX) * 180 / width);
			camera.getMatrix(matrix);
			matrix.preTranslate(-width / 2, -height / 2);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(wrappedOffset + (width / 2 + width * i) - scrollX, height / 2);
			canvas.concat(matrix);
			// Hides this face until scrollX reaches half a page, the point where it turns toward
			// the viewer.
			if (width - scrollX <= width * 0.5F) {
				canvas.clipRect(0, 0, 0, 0);
			}
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		}
		canvas.restore();
	}

	/**
	 * 绕Z轴扇形旋转
	 */
	private void rotateZFan(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager, boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int pageWidth = child.getWidth();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);

		canvas.save();
		if (isNext) {
			// Tilt grows linearly to 25 degrees at a full page width.
			camera.rotateZ(scrollX * 25.0F / pageWidth);
			camera.getMatrix(matrix);
			// With the postTranslate below, the rotation origin lands at i*width - scrollX, the
			// top-left corner of the visible area, so next-side pages fan about that corner.
			matrix.preTranslate(scrollX, 0.0F);
			matrix.preTranslate(-i * pageWidth, 0.0F);
			matrix.postTranslate(pageWidth * i - scrollX + wrappedOffset, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		} else {
			camera.rotateZ(scrollX * 25.0F / pageWidth);
			camera.getMatrix(matrix);
			// The extra -pageWidth here and +pageWidth below move the rotation origin to the
			// top-right corner of the visible area instead.
			matrix.preTranslate(scrollX - pageWidth, 0.0F);
			matrix.preTranslate(-i * pageWidth, 0.0F);
			matrix.postTranslate(pageWidth + i * pageWidth - scrollX + wrappedOffset, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		}
		canvas.restore();
	}

	/**
	 * 旋转+淡化，页面下方显示背景图
	 */
	private void rotateYFadeDrawable(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager,
			boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int pageWidth = child.getWidth();
		final int height = child.getHeight();

		canvas.save();
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		if (isNext) {
			float scrollX = getWrappedScrollX(smoothpager, i, isNext);
			// Alpha falls 200 over a full page, so a page never fades below 55. Example: width
			// 480, scrollX -120 gives 255 - 50 = 205.
			float alpha = 255.0F - (scrollX > 0.0F ? scrollX : -scrollX) / pageWidth * 200.0F;
			// Rotation reaches 45 degrees at a full page; z pushes the page back by pageWidth *
			// sin(angle).
			float degrees = 45.0F * scrollX / pageWidth;
			float z = -(float) (pageWidth * Math.sin(degrees * Math.PI / 180.0));
			camera.translate(0.0F, 0.0F, z);
			camera.rotateY(-degrees);
			camera.getMatrix(matrix);
			// Pivots about the page's right edge at mid-height; the 1.2 * scrollX shift below
			// moves it a little further than the scroll.
			matrix.preTranslate(-i * pageWidth - pageWidth, -height / 2);
			matrix.postTranslate(1.2F * scrollX, 0.0F);
			matrix.postTranslate(wrappedOffset + (i * pageWidth + pageWidth) - scrollX, height / 2 + 0);
			canvas.concat(matrix);
			// 显示背景图片
			final Drawable bg = DefaultIconProvider.getInstance().getBackgroundDrawable(child.getResources());
			// The backdrop is drawn through the same transform and before the page layer, so it
			// sits under the page.
			bg.setBounds(i * pageWidth, child.getTop(), i * pageWidth + pageWidth, child.getBottom());
			// Backdrop opacity reaches full at half a page and is capped at 255. Example: width
			// 480, |scrollX| 120 gives 255*120/240 = 127.
			int al = (int) (255.0F * (scrollX > 0.0F ? scrollX : -scrollX) / (pageWidth / 2.0F));
			bg.setAlpha(al >= 255 ? 255 : al);
			bg.draw(canvas);
			// The layer is popped by the canvas.restore after the child is drawn; the outer save
			// is popped at the end.
			canvas.saveLayerAlpha(i * pageWidth, 0.0F, i * pageWidth + pageWidth, canvas.getHeight(), (int) alpha,
					Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		} else {
			float scrollX = getWrappedScrollX(smoothpager, i, isNext);
			float alpha = 255.0F - (scrollX > 0.0F ? scrollX : -scrollX) / pageWidth * 200.0F;
			float degrees = 45.0F * scrollX / pageWidth;
			float z = (float) (pageWidth * Math.sin(degrees * Math.PI / 180.0));
			camera.translate(0.0F, 0.0F, z);
			camera.rotateY(-degrees);
			camera.getMatrix(matrix);
			// Previous-side pages pivot about their left edge instead, and z keeps the sign of the
			// angle.
			matrix.preTranslate(-i * pageWidth, -height / 2);
			matrix.postTranslate(1.2F * scrollX, 0.0F);
			matrix.postTranslate(wrappedOffset + i * pageWidth - scrollX, height / 2 + 0);
			canvas.concat(matrix);
			// 显示背景图片
			final Drawable bg = DefaultIconProvider.getInstance().getBackgroundDrawable(child.getResources());
			bg.setBounds(i * pageWidth, child.getTop(), i * pageWidth + pageWidth, child.getBottom());
			int al = (int) (255.0F * (scrollX > 0.0F ? scrollX : -scrollX) / (pageWidth / 2.0F));
			bg.setAlpha(al >= 255 ? 255 : al);
			bg.draw(canvas);
			canvas.saveLayerAlpha(i * pageWidth, 0.0F, i * pageWidth + pageWidth, canvas.getHeight(), (int) alpha,
					Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		}
		canvas.restore();
	}

	/**
	 * 旋转+淡化
	 */
	private void rotateDepthAlpha(Canvas canvas, int i, CommonSlidingView smoothpager, boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int pageWidth = child.getWidth();
		final int moveX = pageWidth;
		final int moveY = child.getHeight();

		float scrollX = getWrappedScrollX(smoothpager, i, isNext);
		// 角度弧度参数设定
		float r = 30;
		float r2 = 8;
		// Blends between 30 and 8 degrees: sin(|scrollX|/width*pi) is 0 at rest and at a full page
		// (giving 30) and 1 at half a page (giving 8).
		float f = (float) ((1 - Math.sin(Math.abs(scrollX) / pageWidth * Math.PI)) * r
				+ Math.sin(Math.abs(scrollX) / pageWidth * Math.PI) * r2);
		// Example: width 480, scrollX -240 gives f = 8 and scale = 8*sin(-pi/4) ≈ -5.66 degrees.
		float scale = (float) (f * Math.sin(scrollX / pageWidth * Math.PI / 2));
		// 透明度
		float alpha = 255 - Math.abs(scrollX) / pageWidth * 100;

		// 位移
		float z = (float) ((pageWidth - Math.abs(scrollX)) * Math.sin(Math.abs(scale) * Math.PI / 180));

		canvas.save();
		camera.translate(0.0F, 0.0F, z);
		camera.rotateY(-scale);
		camera.getMatrix(matrix);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);// 获取需要偏移的距离
		if (isNext) {
			// child.draw paints in the child's own coordinates, so no -i*width is needed here; the
			// postTranslate below adds the slot position width*i itself.
			matrix.preTranslate(-moveX, -moveY / 2);
			// With the postTranslate below, scrollX cancels: the right edge ends at width*(i+1)
			// plus the seam offset, so the page stays in its slot and scrolls normally while
			// turning about that edge.
			matrix.postTranslate(pageWidth + scrollX, moveY / 2 + 0);
		} else {
			matrix.preTranslate(0.0F, -moveY / 2);
			// Previous-side pages turn about their left edge, placed at width*i plus the seam
			// offset.
			matrix.postTranslate(scrollX, moveY / 2 + 0);
		}

		matrix.postTranslate(child.getWidth() * i + wrappedOffset - scrollX, 0.0F);
		canvas.concat(matrix);

		// Layer bounds are in the child's local coordinates after concat, covering the full canvas
		// size.
		canvas.saveLayerAlpha(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), (int) alpha, Canvas.ALL_SAVE_FLAG);
		child.draw(canvas);
		canvas.restore();

		canvas.restore();
	}

	/**
	 * Y轴旋转+图层淡化
	 */
	private void rotateYLayerFade(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager,
			boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int pageWidth = child.getWidth();
		final int height = child.getHeight();
		final int ygap = 0;
		canvas.save();
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		if (isNext) {
			float scrollX = getWrappedScrollX(smoothpager, i, isNext);
			// Same fade and angle as rotateYFadeDrawable, but with no depth translation and no
			// backdrop; the angle has the opposite sign.
			float alpha = 255.0F - (scrollX > 0.0F ? scrollX : -scrollX) / pageWidth * 200.0F;
			float degrees = 45.0F * scrollX / pageWidth;
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			matrix.preTranslate(-i * pageWidth - pageWidth, -height / 2);
			// Moves 1.3 times the scroll and then subtracts it, leaving a net shift of 0.3 *
			// scrollX.
			matrix.postTranslate(1.3F * scrollX, 0.0F);
			matrix.postTranslate(wrappedOffset + (i * pageWidth + pageWidth) - scrollX, height / 2 + ygap);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * pageWidth, 0.0F, pageWidth + i * pageWidth, canvas.getHeight(), (int) alpha,
					Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		} else {
			float scrollX = getWrappedScrollX(smoothpager, i, isNext);
			float alpha = 255.0F - (scrollX > 0.0F ? scrollX : -scrollX) / pageWidth * 200.0F;
			float degrees = 45.0F * scrollX / pageWidth;
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			// Previous-side pages pivot about their left edge.
			matrix.preTranslate(-i * pageWidth, -height / 2);
			matrix.postTranslate(1.3F * scrollX, 0.0F);
			matrix.postTranslate(wrappedOffset + (i * pageWidth + 0) - scrollX, height / 2 + ygap);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * pageWidth, 0.0F, pageWidth + i * pageWidth, canvas.getHeight(), (int) alpha,
					Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		}
		canvas.restore();
	}

	/**
	 * 子view绕自身中心沿Y轴翻转
	 */
	private void tiltChildrenGrid(Canvas canvas, int i, CommonSlidingView smoothpager, boolean isNext) {
		float deg;

		final CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(i);

		// Each cell flips about a vertical line through its own centre; rows come from
		// getRowCount, columns from getColumnCount, and a cell's index is x * countY + y.
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);

		int[] childLeft = new int[2];
		int[] childCenter = new int[2];
		final int[] background = { parentCellLayout.getWidth() / 2, parentCellLayout.getHeight() / 2 };

		// Fixed at the page's vertical middle, so every row shares one perspective centre rather
		// than using its own.
		childCenter[1] = parentCellLayout.getHeight() / 2;

		int countX = ((SlidingDataSource) smoothpager.getSections().get(0)).getRowCount();
		int countY = ((SlidingDataSource) smoothpager.getSections().get(0)).getColumnCount();

		int wrappedOffset = wrapOffset(smoothpager, i, isNext);

		canvas.save();
		if (isNext) {
			canvas.save();
			// Past half a page each cell is edge-on or facing away, so nothing is drawn.
			if (scrollX >= -parentCellLayout.getWidth() / 2) {
				for (int x = 0; x < countX; x++) {
					for (int y = 0; y < countY; y++) {
						camera.save();
						matrix.setTranslate(0.0F, 0.0F);
						// Cells with no child are skipped. The camera save from this iteration
						// is restored before continue.
						View child = parentCellLayout.getChildAt(x * countY + y);
						if (child == null) {
							camera.restore();
							continue;
						}

						childLeft[0] = child.getLeft();
						childLeft[1] = child.getTop();
						childCenter[0] = childLeft[0] + child.getWidth() / 2;
						// Example: width 480, scrollX -120 gives 45 degrees; at -240 it is 90
						// degrees and edge-on.
						deg = -scrollX * 180.0F / parentCellLayout.getWidth();

						// Pushes cells back by half the scroll distance while they turn.
						camera.translate(0.0F, 0.0F, -scrollX * 0.5F);
						camera.rotateY(deg);

						camera.getMatrix(matrix);
						matrix.preTranslate(childLeft[0], childLeft[1]);
						matrix.preTranslate(-childCenter[0], -childCenter[1] + 0);
						matrix.postTranslate(childCenter[0] + parentCellLayout.getWidth() * i + wrappedOffset - scrollX,
								childCenter[1]);
						canvas.save();
						canvas.concat(matrix);

						// REPLACE sets the clip to just this cell, ignoring any clip already on
						// the canvas.
						canvas.clipRect(0.0F, 0.0F, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
						child.draw(canvas);
						canvas.restore();

						camera.restore();
					}
				}
			}
			canvas.restore();
		} else {
			canvas.save();
			// Previous-side cells appear only once scrollX is at most half a page, when they have
			// turned far enough to face forward.
			if (scrollX <= parentCellLayout.getWidth() / 2) {
				for (int x = 0; x < countX; x++) {
					for (int y = 0; y < countY; y++) {
						camera.save();
						matrix.setTranslate(0.0F, 0.0F);
						View child = parentCellLayout.getChildAt(x * countY + y);
						if (child == null) {
							camera.restore();
							continue;
						}

						childLeft[0] = child.getLeft();
						childLeft[1] = child.getTop();
						childCenter[0] = childLeft[0] + child.getWidth() / 2;
						deg = -scrollX * 180.0F / parentCellLayout.getWidth();

						// Depth uses +scrollX here because scrollX is 0 or more on this side.
						camera.translate(0.0F, 0.0F, scrollX * 0.5F);
						camera.rotateY(deg);

						camera.getMatrix(matrix);
						matrix.preTranslate(childLeft[0], childLeft[1]);
						matrix.preTranslate(-childCenter[0], -childCenter[1] + 0);
						matrix.postTranslate(childCenter[0] + parentCellLayout.getWidth() * i + wrappedOffset - scrollX,
								childCenter[1]);
						canvas.save();
						canvas.concat(matrix);

						canvas.clipRect(0.0F, 0.0F, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
						child.draw(canvas);
						canvas.restore();

						camera.restore();
					}
				}
			}
			canvas.restore();
		}
		canvas.restore();
	}

	/**
	 * 以中心为顶点，两侧角度90度的方式翻转子view
	 */
	private void flipChildrenSequence(Canvas canvas, int i, CommonSlidingView smoothpager, boolean isNext) {
		float p = 180.0F;
		float deg;

		final CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(i);

		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int width = parentCellLayout.getWidth();

		int[] childLeft = new int[2];
		int[] childCenter = new int[2];

		final int[] background = { parentCellLayout.getWidth() / 2, parentCellLayout.getHeight() / 2 + 0 };

		int countX = ((SlidingDataSource) smoothpager.getSections().get(0)).getRowCount();
		int countY = ((SlidingDataSource) smoothpager.getSections().get(0)).getColumnCount();

		childCenter[1] = parentCellLayout.getHeight() / 2 + 0;

		canvas.save();
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);

		if (isNext) {
			for (int x = 0; x < countX; x++) {
				for (int y = 0; y < countY; y++) {
					camera.save();
					matrix.setTranslate(0.0F, 0.0F);
					View child = parentCellLayout.getChildAt(x * countY + y);
					if (child == null) {
						camera.restore();
						continue;
					}

					childLeft[0] = child.getLeft();
					childLeft[1] = child.getTop();
					childCenter[0] = childLeft[0] + child.getWidth() / 2;
					// The turning edge moves left from the page's right edge as scrollX becomes
					// more negative; cells whose right side lies past it turn in proportion to how
					// far it has passed.
					int edge = width + scrollX;
					if (edge <= child.getRight()) {
						// Example: cell right 480, cell width 120, scrollX -30 gives edge 450 and
						// 30*180/120 = 45 degrees; at scrollX -60 it reaches 90 and the cell is
						// skipped.
						deg = (child.getRight() - edge) * p / child.getWidth();
						if (deg >= 90.0F) {
							camera.restore();
							continue;
						}
						camera.rotateY(-deg);
						camera.getMatrix(matrix);
						matrix.preTranslate(childLeft[0], childLeft[1]);
						matrix.preTranslate(-childCenter[0], -childCenter[1] + 0);
						matrix.postTranslate(childCenter[0], childCenter[1]);
					} else {
						matrix.preTranslate(childLeft[0], childLeft[1] + 0);
					}
					matrix.postTranslate(i * width + wrappedOffset - scrollX, 0.0F);
					canvas.save();
					canvas.concat(matrix);
					// Only the last row is clipped to its cell rectangle; other rows draw with the
					// canvas's current clip.
					if (x == countX - 1) {
						canvas.clipRect(0.0F, 0.0F, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
					}
					child.draw(canvas);
					canvas.restore();

					camera.restore();
				}
			}
		} else {
			for (int x = 0; x < countX; x++) {
				for (int y = 0; y < countY; y++) {
					camera.save();
					matrix.setTranslate(0.0F, 0.0F);
					View child = parentCellLayout.getChildAt(x * countY + y);
					if (child == null) {
						camera.restore();
						continue;
					}

					childLeft[0] = child.getLeft();
					childLeft[1] = child.getTop();
					childCenter[0] = childLeft[0] + child.getWidth() / 2;
					// On the previous side, only cells turned past 90 degrees are drawn. Those
					// under 180 get the extra rotation, and the rest are drawn flat. Cells at 90
					// or less are skipped.
					if (scrollX <= child.getRight()) {
						// Example: cell right 120, width 120, scrollX 30 gives 90*180/120 = 135
						// degrees, drawn with rotateY(-315), the same as 45.
						deg = (child.getRight() - scrollX) * p / child.getWidth();
						if (!(deg <= 90.0F)) {
							if (deg > 90.0F && deg < 180.0F) {
								camera.rotateY(-deg - 180.0F);
								camera.getMatrix(matrix);
								matrix.preTranslate(childLeft[0], childLeft[1]);
								matrix.preTranslate(-childCenter[0], -childCenter[1] + 0);
								matrix.postTranslate(childCenter[0], childCenter[1]);
							} else {
								matrix.preTranslate(childLeft[0], childLeft[1] + 0);
							}
							matrix.postTranslate(i * width + wrappedOffset - scrollX, 0.0F);
							canvas.save();
							canvas.concat(matrix);
							if (x == countX - 1) {
								canvas.clipRect(0.0F, 0.0F, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
							}
							child.draw(canvas);
							canvas.restore();
						}
					}
					camera.restore();
				}
			}
		}
		canvas.restore();
	}

	/**
	 * 缩放，从中心展开
	 */
	private void scaleChildrenSpiral(Canvas canvas, int i, CommonSlidingView smoothpager, boolean isNext) {
		final CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(i);
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);

		// Unlike the other cell effects, the slot position uses the pager's width, not the page's.
		int mShortcutWidth = smoothpager.getWidth();
		// getGridColumns returns the first section's cell width; shortcut cells scale toward
		// cellWidth / child width.
		float scalefactor = getGridColumns(smoothpager);

		int countX = ((SlidingDataSource) smoothpager.getSections().get(0)).getRowCount();
		int countY = ((SlidingDataSource) smoothpager.getSections().get(0)).getColumnCount();

		int[] childLeft = new int[2];
		int[] childCenter = new int[2];
		final int[] background = { parentCellLayout.getWidth() / 2, parentCellLayout.getHeight() / 2 };

		float scaleX;
		float scaleY;

		canvas.save();
		int wraped = wrapOffset(smoothpager, i, isNext);
		for (int x = 0; x < countX; x++) {
			for (int y = 0; y < countY; y++) {
				camera.save();
				matrix.setTranslate(0.0F, 0.0F);
				View child = parentCellLayout.getChildAt(x * countY + y);
				if (child == null) {
					camera.restore();
					continue;
				}
				float scaleDrawable = 1.0F;

				childLeft[0] = child.getLeft();
				childLeft[1] = child.getTop();
				childCenter[0] = childLeft[0] + child.getWidth() / 2;
				childCenter[1] = childLeft[1] + child.getHeight() / 2;

				// 放大位移，一个用来确定放大位移，一个用来确定放大比例。
				if (isNext) {
					// The first half of the page width moves cells toward the page centre; after
					// that they slide on as one stack.
					if (scrollX < -parentCellLayout.getWidth() / 2) {
						// 交界点
						float offsetX = (background[0] - childCenter[0]) * 1.0F;
						// Continuous with the moving branch at scrollX = -width/2. Example: width
						// 480, child centre x 60, scrollX -360 gives 240 - 360 + 180 = 60.
						scaleX = parentCellLayout.getWidth() / 2 + scrollX + offsetX;
						scaleY = (background[1] - childCenter[1]) * 1.0F;
						if (isShortcutView(child)) {
							scaleDrawable = scalefactor / child.getWidth();
						}
					} else {
						// 移动
						scaleX = (background[0] - childCenter[0]) * -scrollX * 1.0F
								/ (parentCellLayout.getWidth() * 0.5F);
						scaleY = (background[1] - childCenter[1]) * -scrollX * 1.0F
								/ (parentCellLayout.getWidth() * 0.5F);
						if (isShortcutView(child)) {
							// 缩放参数
							scaleDrawable = (scalefactor / child.getWidth() - 1.0F) * -scrollX / (mShortcutWidth / 2)
									+ 1.0F;
						}
					}
				} else if (scrollX > parentCellLayout.getWidth() / 2) {
					float offsetX = (background[0] - childCenter[0]) * 1.0F;
					scaleX = scrollX - parentCellLayout.getWidth() / 2 + offsetX;
					scaleY = (background[1] - childCenter[1]) * 1.0F;
					if (isShortcutView(child)) {
						scaleDrawable = scalefactor / child.getWidth();
					}
				} else {
					// 移动
					scaleX = (background[0] - childCenter[0]) * scrollX * 1.0F / (parentCellLayout.getWidth() * 0.5F);
					scaleY = (background[1] - childCenter[1]) * scrollX * 1.0F / (parentCellLayout.getWidth() * 0.5F);
					if (isShortcutView(child)) {
						// 缩放参数
						scaleDrawable = (scalefactor / child.getWidth() - 1.0F) * scrollX / (mShortcutWidth / 2) + 1.0F;
					}
				}

				// Camera y points up while canvas y points down, so the vertical offset is
				// negated.
				camera.translate(scaleX, -scaleY, 0.0F);

				camera.getMatrix(matrix);
				matrix.preScale(scaleDrawable, scaleDrawable);
				matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2 + 0);
				matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
				// The +scrollX and -scrollX cancel, so the grid keeps its slot and scrolls
				// normally; only the camera translation moves cells.
				matrix.postTranslate(childLeft[0] + scrollX - scrollX + i * mShortcutWidth + wraped, childLeft[1]);
				canvas.save();
				canvas.concat(matrix);
				canvas.clipRect(0.0F, 0.0F, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
				child.draw(canvas);
				// The camera is restored before the canvas; the two stacks are independent, so the
				// order has no effect.
				camera.restore();
				canvas.restore();
			}
		}
		canvas.restore();
	}

	/**
	 * 子view沿圆周排列并旋转
	 */
	private void circularChildrenSpin(Canvas canvas, int i, CommonSlidingView smoothpager, boolean isNext) {
		final CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(i);

		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		// Page width here, used as the distance over which scale and rotation reach their full
		// values.
		int mShortcutWidth = parentCellLayout.getWidth();

		int[] childLeft = new int[2];
		int[] childCenter = new int[2];

		final int[] background = { parentCellLayout.getWidth() / 2, parentCellLayout.getHeight() / 2 };

		int countX = ((SlidingDataSource) smoothpager.getSections().get(0)).getRowCount();
		int countY = ((SlidingDataSource) smoothpager.getSections().get(0)).getColumnCount();

		float scalefactor = getGridColumns(smoothpager);
		// getGridSpacing returns the first section's cell height; half of it is kept clear at the
		// circle's edge.
		float cellGap = getGridSpacing(smoothpager);

		// 圆半径
		float radius = parentCellLayout.getWidth() / 2 - cellGap / 2.0F;
		float circleRight = parentCellLayout.getWidth() - cellGap / 2.0F;
		float d2 = parentCellLayout.getHeight() / 2;
		// 旋转角度
		double a = 2 * Math.PI / parentCellLayout.getChildCount();

		int wrapedOffset = wrapOffset(smoothpager, i, isNext);

		canvas.save();
		if (isNext) {
			canvas.save();
			for (int x = 0; x < countX; x++) {
				for (int y = 0; y < countY; y++) {
					camera.save();
					matrix.setTranslate(0.0F, 0.0F);
					View child = parentCellLayout.getChildAt(x * countY + y);
					if (child == null) {
						camera.restore();
						continue;
					}
					childLeft[0] = child.getLeft();
					childLeft[1] = child.getTop();
					childCenter[0] = childLeft[0] + child.getWidth() / 2;
					childCenter[1] = childLeft[1] + child.getHeight() / 2;

					// 角度，弧度
					double r = (x * countY + y) * a;
					// tx equals the circle centre x plus radius*cos(r), and ty is the centre y
					// minus radius*sin(r). Example: with 12 children, index 3 (r = 90 degrees)
					// lands at the top of the circle.
					double tx = circleRight - radius * (1.0 - Math.cos(r));
					double ty = d2 - radius * Math.sin(r);
					// Adds 90 degrees so each cell's turn follows the tangent of the circle at its
					// spot.
					double angle = Math.PI / 2 + r;
					float childW = childCenter[0];
					float childH = childCenter[1];

					// 缩放参数
					float s = 1.0F;
					// Beyond half a page, cells sit on the circle at their full turn and the whole
					// ring spins instead.
					if (scrollX < -parentCellLayout.getWidth() / 2) {
						camera.translate((float) (tx - childW), -(float) (ty - childH), 0.0F);
						camera.rotateZ((float) (180.0 * angle / Math.PI));
						if (isShortcutView(child)) {
							s = scalefactor / child.getWidth();
						}
					} else {
						// Up to half a page, translation and turn grow linearly from 0 to their
						// full values.
						camera.translate((float) (tx - childW) * -scrollX / (parentCellLayout.getWidth() * 0.5F),
								(float) scrollX * (float) (ty - childH) / (parentCellLayout.getWidth() * 0.5F), 0.0F);
						camera.rotateZ((float) -scrollX * (float) (180.0 * angle / Math.PI)
								/ (parentCellLayout.getWidth() * 0.5F));
						// 缩放
						if (isShortcutView(child)) {
							s = (scalefactor / child.getWidth() - 1.0F) * -scrollX / (mShortcutWidth / 2) + 1.0F;
						}
					}
					camera.getMatrix(matrix);
					if (scrollX < -parentCellLayout.getWidth() / 2) {
						matrix.preScale(s, s);
						matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
						matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
						matrix.postTranslate(childLeft[0], childLeft[1]);
						// Spins the ring about its centre from 0 at half a page to -90 degrees at
						// a full page.
						matrix.postRotate((parentCellLayout.getWidth() / 2 + scrollX) * 90
								/ (parentCellLayout.getWidth() * 0.5F), circleRight - radius, d2);
						// Cancelled by the -scrollX below, so in both branches the ring stays in
						// the page's slot.
						matrix.postTranslate(scrollX, 0.0F);
					} else {
						matrix.preScale(s, s);
						matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
						matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
						matrix.postTranslate(childLeft[0] + scrollX, childLeft[1] + 0);
					}

					matrix.postTranslate(wrapedOffset - scrollX + i * mShortcutWidth, 0.0F);
					canvas.save();
					canvas.concat(matrix);
					if (x == countX - 1) {
						canvas.clipRect(0.0F, 0.0F, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
					}
					child.draw(canvas);
					canvas.restore();

					camera.restore();
				}
			}
			canvas.restore();
		} else {
			canvas.save();
			for (int x = 0; x < countX; x++) {
				for (int y = 0; y < countY; y++) {
					camera.save();
					matrix.setTranslate(0.0F, 0.0F);
					View child = parentCellLayout.getChildAt(x * countY + y);
					if (child == null) {
						camera.restore();
						continue;
					}
					childLeft[0] = child.getLeft();
					childLeft[1] = child.getTop();
					childCenter[0] = childLeft[0] + child.getWidth() / 2;
					childCenter[1] = childLeft[1] + child.getHeight() / 2;
					double r = (x * countY + y) * a;
					double tx = circleRight - radius * (1.0 - Math.cos(r));
					double ty = d2 - radius * Math.sin(r);
					double angle = Math.PI / 2 + r;
					float childW = childCenter[0];
					float childH = childCenter[1];
					float s = 1.0F;

					// Mirror of the isNext branch: the ring spins once scrollX passes half a page,
					// from 0 up to +90 degrees.
					if (scrollX > parentCellLayout.getWidth() / 2) {
						camera.translate((float) (tx - childW), -(float) (ty - childH), 0.0F);
						camera.rotateZ((float) (180.0 * angle / Math.PI));
						if (isShortcutView(child)) {
							s = scalefactor / child.getWidth();
						}
					} else {
						camera.translate((float) (tx - childW) * scrollX / (parentCellLayout.getWidth() * 0.5F),
								(float) -scrollX * (float) (ty - childH) / (parentCellLayout.getWidth() * 0.5F), 0.0F);
						camera.rotateZ((float) scrollX * (float) (180.0 * angle / Math.PI)
								/ (parentCellLayout.getWidth() * 0.5F));
						if (isShortcutView(child)) {
							s = (scalefactor / child.getWidth() - 1.0F) * scrollX / (mShortcutWidth / 2) + 1.0F;
						}
					}

					camera.getMatrix(matrix);
					if (scrollX > parentCellLayout.getWidth() / 2) {
						matrix.preScale(s, s);
						matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
						matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
						matrix.postTranslate(childLeft[0], childLeft[1]);
						// 旋转角度
						matrix.postRotate((scrollX - parentCellLayout.getWidth() / 2) * 90
								/ (parentCellLayout.getWidth() * 0.5F), circleRight - radius, d2);
						matrix.postTranslate(scrollX, 0.0F);
					} else {
						matrix.preScale(s, s);
						matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
						matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
						matrix.postTranslate(childLeft[0] + scrollX, childLeft[1] + 0);
					}
					matrix.postTranslate(wrapedOffset - scrollX + i * mShortcutWidth, 0.0F);
					canvas.save();
					canvas.concat(matrix);
					if (x == countX - 1) {
						canvas.clipRect(0.0F, 0.0F, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
					}
					child.draw(canvas);
					camera.restore();
					canvas.restore();
				}
			}
			canvas.restore();
		}
		canvas.restore();
	}

	private void drawPointsGridTurn(Canvas canvas, int n, CommonSlidingView smoothpager, boolean isNext) {
		// In touch state 0, only the current page is drawn and only within an eighth of a page of
		// rest does the grid curve into a cylinder; every other case falls through to
		// drawGridRotation.
		if (smoothpager.getTouchState() == 0) {
			CommonLayout layout = (CommonLayout) smoothpager.getChildAt(n);
			if (n != smoothpager.getCurrentPage()) {
				return;
			}
			// Example: width 480 allows |scrollX| up to 60.
			if (Math.abs((float) getWrappedScrollX(smoothpager, n, isNext)) <= layout.getWidth() / 8) {
				Camera camera = this.camera;
				CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(n);
				int progressive = getGridColumns(smoothpager);
				float composite = getWrappedScrollX(smoothpager, n, isNext);
				// Cells rotate about a vertical axis this far behind the page: half the page width
				// plus half the cell width.
				final float convergency = parentCellLayout.getWidth() / 2 + progressive * 0.5F;
				final int lrxg = parentCellLayout.getWidth() / 2;
				final int lryg = parentCellLayout.getHeight() / 2;
				// Progress from 0 at rest to 1 at an eighth of a page; it scales both the turn
				// angle and how far each cell moves toward its curved position.
				final float zgs = edgeFraction(composite, parentCellLayout.getWidth());
				int[] childCenter = new int[2];

				SlidingDataSource section = smoothpager.getSectionAt(n);
				int countX = section.getRowCount();
				int countY = section.getColumnCount();

				// The columns span 180 degrees. Example: 4 columns gives 45 degrees each, starting
				// at 67.5, so the columns sit at 67.5, 22.5, 337.5 and 292.5 after normalizing.
				float perDegrees = 360.0F / (countY * 2.0F);
				float zereDegrees = 90.0F - perDegrees / 2.0F;

				Point[] children = new Point[countX * countY];
				for (int j = 0; j < children.length; j++) {
					children[j] = new Point();
				}

				int wrapedOffset = wrapOffset(smoothpager, n, isNext);
				for (int x = 0; x < countX; x++) {
					for (int y = 0; y < countY; y++) {
						View child = parentCellLayout.getChildAt(x * countY + y);
						if (child == null) {
							continue;
						}
						final float width = child.getWidth() / 2;
						final float height = child.getHeight() / 2;

						// 当前子view的中心点
						childCenter[0] = child.getLeft() + child.getWidth() / 2;
						childCenter[1] = child.getTop() + child.getHeight() / 2;

						float scrurg = normalizeAngle((zereDegrees - y * perDegrees) * zgs);
						matrix.setTranslate(0.0F, 0.0F);
						camera.save();
						// Moving out, turning, and moving back rotates the cell about an axis
						// convergency behind it.
						camera.translate(0.0F, 0.0F, convergency);
						camera.rotateY(-scrurg);
						camera.translate(0.0F, 0.0F, -convergency);
						camera.getMatrix(matrix);
						camera.restore();
						matrix.preTranslate(-width, -(parentCellLayout.getHeight() / 2 - child.getTop()));
						Point origPoint = new Point();
						// Finds where the cell's centre lands under the partly turned matrix, so
						// it can be shifted to the target below.
						mapPoint(matrix, width, height, origPoint);
						float destDegrees = normalizeAngle(zereDegrees - y * perDegrees);
						pointMatrix.setTranslate(0.0F, 0.0F);
						camera.save();
						camera.translate(0.0F, 0.0F, convergency);
						camera.rotateY(-destDegrees);
						camera.translate(0.0F, 0.0F, -convergency);
						camera.getMatrix(pointMatrix);
						camera.restore();
						pointMatrix.preTranslate(-width, -(parentCellLayout.getHeight() / 2 - child.getTop()));
						pointMatrix.postTranslate(lrxg, lryg);
						Point destPoint = new Point();
						// Where the cell's centre would land at the full column angle, measured
						// from the page centre.
						mapPoint(pointMatrix, width, height, destPoint);
						// trX,trY 为叠加曲线后的新中点坐标
						float trX = childCenter[0] + (destPoint.x - childCenter[0]) * zgs;
						float trY = childCenter[1] + (destPoint.y - childCenter[1]) * zgs;
						// Shifts the mapped centre onto the target, then places the page at the
						// pager's scroll position, since n*width - composite equals getScrollX()
						// modulo the section width.
						matrix.postTranslate(trX + -origPoint.x + wrapedOffset - composite
								+ parentCellLayout.getWidth() * n, trY + -origPoint.y);
						canvas.save();
						canvas.concat(matrix);
						drawBounds.left = 0;
						drawBounds.top = 0;
						drawBounds.right = child.getWidth();
						drawBounds.bottom = child.getHeight();
						drawChildWithAlpha(canvas, child, 255, drawBounds, isShortcutView(child));
						canvas.restore();
					}
				}
				return;
			}
		}
		drawGridRotation(canvas, n, smoothpager, isNext);
	}

	private void drawGridRotation(Canvas canvas, int i, CommonSlidingView smoothpager, boolean isNext) {
		CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(i);
		int screenX = getWrappedScrollX(smoothpager, i, isNext);
		int cellWidth = parentCellLayout.getWidth();
		int[] childLeft = new int[2];
		int[] childCenter = new int[2];
		SlidingDataSource section = smoothpager.getSectionAt(i);
		int countX = section.getRowCount();
		int countY = section.getColumnCount();

		final float zyxg = getGridColumns(smoothpager);
		// Cylinder radius: half the page width plus half the cell width.
		final float zg = cellWidth / 2 + zyxg * 0.5F;

		// The cylinder's axis is at the page's horizontal centre in content coordinates.
		int lrxg = i * cellWidth + cellWidth / 2;
		int lryg = parentCellLayout.getHeight() / 2;
		int wrapedOffset = wrapOffset(smoothpager, i, isNext);

		// page之间的x间隔
		final float perDegrees = 360.0F / (countY * 2);
		// Column angles shift by 180 degrees per page of scroll. Example: 4 columns, width 480,
		// screenX -240 gives 67.5 + 90 = 157.5, so the columns sit at 157.5, 112.5, 67.5 and 22.5.
		final float compareDegrees = 90.0F - perDegrees / 2.0F - screenX * 1.0F / cellWidth * 180.0F;

		canvas.save();
		for (int x = 0; x < countX; x++) {
			for (int y = 0; y < countY; y++) {
				camera.save();
				matrix.setTranslate(0.0F, 0.0F);

				View child = parentCellLayout.getChildAt(x * countY + y);
				if (child == null) {
					camera.restore();
					continue;
				}
				childLeft[0] = child.getLeft();
				childLeft[1] = child.getTop();
				childCenter[0] = childLeft[0] + child.getWidth() / 2;
				childCenter[1] = childLeft[1] + child.getHeight() / 2;

				float degrees = compareDegrees - y * perDegrees;

				camera.translate(0.0F, 0.0F, zg);
				camera.rotateY(-degrees);
				camera.translate(0.0F, 0.0F, -zg);
				camera.getMatrix(matrix);

				matrix.preTranslate(childLeft[0], childLeft[1]);
				// Centres the cell on the axis horizontally and keeps its row height relative to
				// the page's middle.
				matrix.preTranslate(-childCenter[0], -parentCellLayout.getHeight() / 2);
				matrix.postTranslate(lrxg + wrapedOffset - screenX, lryg);

				canvas.save();
				canvas.concat(matrix);
				drawBounds.left = 0;
				drawBounds.top = 0;
				drawBounds.right = child.getWidth();
				drawBounds.bottom = child.getHeight();
				boolean shortcut = isShortcutView(child);
				// Columns past -90 degrees always fade; those past +90 fade only while touch state
				// is not 0.
				if (degrees < -90.0F || (degrees > 90.0F && smoothpager.getTouchState() != 0)) {
					// Example: 120 degrees gives cos = -0.5, so alpha 135; 180 degrees gives 15.
					drawChildWithAlpha(canvas, child, (int) (Math.cos(degrees * Math.PI / 180.0) * 240.0 + 255.0),
							drawBounds, shortcut);
				} else {
					drawChildWithAlpha(canvas, child, 255, drawBounds, shortcut);
				}

				camera.restore();
				canvas.restore();
			}
		}
		canvas.restore();
	}

	private void drawCurvedGrid(Canvas canvas, int i, CommonSlidingView smoothpager, boolean isNext) {
		// Touch state 2 always takes the full cylinder in drawCurvedLayout; otherwise only the
		// current page near rest curves, and other pages return without drawing.
		if (smoothpager.getTouchState() != 2) {
			CommonLayout layout = (CommonLayout) smoothpager.getChildAt(i);
			if (i != smoothpager.getCurrentPage()) {
				return;
			}
			if (Math.abs((float) getWrappedScrollX(smoothpager, i, isNext)) <= layout.getWidth() / 8) {
				final Camera camera = this.camera;
				final CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(i);
				// The first section's cell width and cell height, used both for scaling shortcut
				// cells and as the drawing size for other cells.
				final int progressive = getGridColumns(smoothpager);
				final int composite = getGridSpacing(smoothpager);
				final float scrollX = getWrappedScrollX(smoothpager, i, isNext);

				float convergency = parentCellLayout.getWidth() / 2 + progressive * 0.5F;

				int countX = ((SlidingDataSource) smoothpager.getSections().get(0)).getRowCount();
				int countY = ((SlidingDataSource) smoothpager.getSections().get(0)).getColumnCount();

				float rotate1 = 360.0F / (countY * 2.0F);// x轴间角
				// Spreads the rows over 90 degrees of X tilt, from -45 to +45.
				float rotate2 = 90.0F / (countX - 1);// y轴间角

				int lrxg = parentCellLayout.getWidth() / 2;
				int lryg = parentCellLayout.getHeight() / 2;
				float zgs = edgeFraction(scrollX, parentCellLayout.getWidth());

				final int[] childCenter = new int[2];

				int country = ((SlidingDataSource) smoothpager.getSections().get(0)).getRowCount();
				int countrx = ((SlidingDataSource) smoothpager.getSections().get(0)).getColumnCount();

				float screenDegrees = 90.0F - rotate1 / 2.0F;// 当前页面对应的绝对角度
				Point[] children = new Point[country * countrx];
				for (int j = 0; j < children.length; j++) {
					children[j] = new Point();
				}
				// computePoints overwrites the shared matrix, so it runs before the per-cell loop,
				// which rebuilds the matrix for every cell.
				computePoints(country, countrx, convergency, lrxg, lryg, children);

				int wrapedOffset = wrapOffset(smoothpager, i, isNext);
				for (int x = 0; x < country; x++) {
					for (int y = 0; y < countrx; y++) {
						View child = parentCellLayout.getChildAt(x * countrx + y);
						if (child == null) {
							continue;
						}

						float keyw;
						float keyh;
						if (isShortcutView(child)) {
							float fw = (float) progressive / child.getWidth();
							float fh = (float) composite / child.getHeight();
							// Shortcut cells shrink from full size at rest to cellWidth / child
							// width as progress reaches 1. Example: cell width 100, child width
							// 120, progress 0.5 gives 0.833 + 0.167*0.5 ≈ 0.917.
							keyw = fw + (1.0F - fw) * (1.0F - zgs);
							keyh = fh + (1.0F - fh) * (1.0F - zgs);
						} else {
							keyw = 1.0F;
							keyh = 1.0F;
						}
						final float width = child.getWidth() / 2;
						final float height = child.getHeight() / 2;

						// 获取child在cell中相对中心位置
						childCenter[0] = child.getLeft() + child.getWidth() / 2;
						childCenter[1] = child.getTop() + child.getHeight() / 2;

						// The column angle is scaled by progress; the row tilt below is scaled the
						// same way.
						float finalAngle = normalizeAngle((screenDegrees - y * rotate1) * zgs);
						matrix.setTranslate(0.0F, 0.0F);

						camera.save();
						camera.translate(0.0F, 0.0F, convergency);
						camera.rotateY(-finalAngle);
						camera.rotateX(-((-45.0F + x * rotate2) * zgs));
						camera.translate(0.0F, 0.0F, -convergency);
						camera.getMatrix(matrix);
						camera.restore();

						// 矩阵尺寸缩放
						matrix.preScale(keyw, keyh);
						matrix.preTranslate(-width, -height);

						// 获取中心点
						Point origPoint = new Point();
						mapPoint(matrix, width, height, origPoint);

						// Moves the cell centre toward its precomputed spot on the curved grid in
						// proportion to progress.
						float destX = childCenter[0] + (children[x * countY + y].x - childCenter[0]) * zgs;
						float destY = childCenter[1] + (children[x * countY + y].y - childCenter[1]) * zgs;

						matrix.postTranslate(destX + -origPoint.x + wrapedOffset + parentCellLayout.getWidth() * i
								- scrollX, -origPoint.y + destY + 0.0F);

						canvas.save();
						canvas.concat(matrix);
						boolean shortcut;
						if (isShortcutView(child)) {
							drawBounds.left = 0;
							drawBounds.top = 0;
							drawBounds.right = child.getWidth();
							drawBounds.bottom = child.getHeight();
							shortcut = true;
						} else {
							drawBounds.left = 0;
							drawBounds.top = 0;
							// Non-shortcut cells are drawn only over the cell-size rectangle from
							// the data source.
							drawBounds.right = progressive;
							drawBounds.bottom = composite;
							shortcut = false;
						}

						drawChildWithAlpha(canvas, child, 255, drawBounds, shortcut);
						canvas.restore();
					}
				}
				return;
			}
		}
		drawCurvedLayout(canvas, i, smoothpager, isNext);
	}

	private void drawCurvedLayout(Canvas canvas, int i, CommonSlidingView smoothpager, boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		float scrollX = getWrappedScrollX(smoothpager, i, isNext);
		final CommonLayout parentCellLayout = (CommonLayout) child;
		int progressive = getGridColumns(smoothpager);
		int composite = getGridSpacing(smoothpager);
		final float convergency = parentCellLayout.getWidth() / 2 + progressive * 0.5F;

		int countX = ((SlidingDataSource) smoothpager.getSections().get(0)).getRowCount();
		int countY = ((SlidingDataSource) smoothpager.getSections().get(0)).getColumnCount();

		float rotate1 = 360.0F / (countY * 2);// x轴间角
		// Integer division: 90 / (countX - 1) is floored. With 1 row the step is 0.
		float rotate2 = countX > 1 ? 90 / (countX - 1) : 0;// y轴间角
		// Column angles turn by 180 degrees per page of scroll, as in drawGridRotation.
		float degress = 90.0F - rotate1 / 2.0F - scrollX / parentCellLayout.getWidth() * 180.0F;

		final float cx = parentCellLayout.getWidth() / 2;
		final float cy = parentCellLayout.getHeight() / 2;

		canvas.save();

		int wrapedOffset = wrapOffset(smoothpager, i, isNext);
		for (int x = 0; x < countX; x++) {
			for (int y = 0; y < countY; y++) {
				View subChild = parentCellLayout.getChildAt(x * countY + y);
				if (subChild == null) {
					continue;
				}

				float width;
				float height;
				float cw;
				float ch;
				if (isShortcutView(subChild)) {
					width = subChild.getWidth() / 2;
					height = subChild.getHeight() / 2;
					cw = (float) progressive / subChild.getWidth();
					ch = (float) composite / subChild.getHeight();
				} else {
					width = subChild.getWidth() / 2;
					height = subChild.getHeight() / 2;
					cw = 1.0F;
					ch = 1.0F;
				}

				matrix.setTranslate(0.0F, 0.0F);

				camera.save();
				float fx = degress - y * rotate1;
				camera.translate(0.0F, 0.0F, convergency);// 整体厚度
				// Adds an extra tilt from the pager's last horizontal drag distance, scaled by
				// half the page height.
				camera.rotateX(smoothpager.getLastDeltaX() * 45 / (parentCellLayout.getHeight() * 0.5F));
				camera.rotateY(-fx);
				camera.rotateX(45.0F - x * rotate2);// y方向偏移
				camera.translate(0.0F, 0.0F, -convergency);
				camera.getMatrix(matrix);

				// 参数缩放
				matrix.preScale(cw, ch);
				// Centres each cell on the origin; its position comes entirely from the camera
				// rotations about the page's centre.
				matrix.preTranslate(-width, -height);
				matrix.postTranslate(wrapedOffset + cx + parentCellLayout.getWidth() * i - scrollX, 0.0F + cy);

				canvas.save();
				canvas.concat(matrix);

				boolean shortcut;
				if (isShortcutView(subChild)) {
					drawBounds.top = 0;
					drawBounds.left = 0;
					drawBounds.right = subChild.getWidth();
					drawBounds.bottom = subChild.getHeight();
					shortcut = true;
				} else {
					drawBounds.top = 0;
					drawBounds.left = 0;
					drawBounds.right = progressive;
					drawBounds.bottom = composite;
					shortcut = false;
				}

				// 图形渲染
				if (!(fx < -90.0F) && !(fx > 90.0F)) {
					drawChildWithAlpha(canvas, subChild, 255, drawBounds, shortcut);
				} else {
					drawChildWithAlpha(canvas, subChild, (int) (255.0 + 240.0 * Math.cos(fx * Math.PI / 180.0)),
							drawBounds, shortcut);
				}

				camera.restore();
				canvas.restore();
			}
		}
		canvas.restore();
	}

	/**
	 * Computes the destination centre of every cell on the curved grid.
	 * 
	 * @param countX
	 *            The row count
	 * @param countY
	 *            The column count
	 * @param zg
	 *            The convergency of the mapping
	 * @param lrxg
	 *            The horizontal center of the Dest view
	 * @param lryg
	 *            The vertical center of the Dest view
	 * @param children
	 *            Receives the mapped points
	 */
	private void computePoints(int countX, int countY, float zg, int lrxg, int lryg, Point[] children) {
		Camera camera = this.camera;
		float p1 = 360.0F / (countY * 2.0F);// 列间角
		// Integer division again: with 4 rows the step is 30 degrees, with 1 row it is 0.
		float pox1 = countX > 1 ? 90 / (countX - 1) : 0;// 行间角
		float pox2 = 90.0F - p1 / 2.0F;// 绝对起点角
		// px / countY gives the row and px % countY the column, matching the x * countY + y index
		// the callers use.
		for (int px = 0; px < countX * countY; px++) {
			// Column angle, matching drawCurvedGrid's screenDegrees - y * rotate1. Example: 4
			// columns gives 67.5, 22.5, -22.5, -67.5.
			float gap = pox2 - px % countY * p1;// y轴角度
			float compareDegrees = -45.0F + px / countY * pox1;// x轴角度

			camera.save();
			camera.translate(0.0F, 0.0F, zg);
			camera.rotateY(-gap);
			camera.rotateX(-compareDegrees);
			camera.translate(0.0F, 0.0F, -zg);
			camera.getMatrix(matrix);
			camera.restore();

			matrix.postTranslate(lrxg, lryg);
			// Maps the origin, the cell centre under this matrix, into the destination point.
			mapPoint(matrix, 0.0F, 0.0F, children[px]);
		}
	}

	private static float normalizeAngle(float a) {
		// Wraps into [0, 360). Example: -22.5 becomes 337.5, and 400 becomes 40.
		return (a % 360 + 360) % 360;
	}

	private static void mapPoint(Matrix m, float x, float y, Point ret) {
		float rx = x, ry = y, rw;
		float[] values = new float[9];
		// getValues gives scale, skew and translate in row order: [0..2] the x row, [3..5] the y
		// row, [6..8] the perspective row.
		m.getValues(values);

		// Projects (x, y) through the full 3x3 matrix; x and y are cut to int before and after the
		// divide by the perspective term. Example: a plain translate by (10, 20) maps (0, 0) to
		// (10, 20) with rw = 1.
		ret.x = (int) (values[0] * rx + values[1] * ry + values[2]);
		ret.y = (int) (values[3] * rx + values[4] * ry + values[5]);
		rw = values[6] * rx + values[7] * ry + values[8];

		ret.x = (int) (ret.x / rw);
		ret.y = (int) (ret.y / rw);
	}

	/**
	 * Returns the progress of the grid-curve effects as a fraction of width. It rises linearly
	 * from 0 and is cut to 1 once |g| passes w/8. Example: w 480, g 40 gives 40/60 ≈ 0.67; at g =
	 * 60 the linear part reaches 1.
	 */
	private static float edgeFraction(float g, int w) {
		float scalefactor;
		float l = Math.abs(g);
		// The threshold is w/8 with integer division while the divisor below is w/8 as a float.
		// Example: w 100 gives threshold 12 but divisor 12.5, so |g| = 12.4 yields 1 rather than
		// 0.992.
		int ephori = w / 8;
		if (l > ephori) {
			scalefactor = 1;
		} else {
			float startDist = l;
			float minDist = w / 8f;
			scalefactor = startDist / minDist;
		}
		return scalefactor;
	}

	private static int getGridColumns(CommonSlidingView smoothpager) {
		// Always reads section 0, whichever page is being drawn, and returns its cell width.
		SlidingDataSource screenData = (SlidingDataSource) smoothpager.getSections().get(0);
		return screenData.getCellWidth();
	}

	private static int getGridSpacing(CommonSlidingView smoothpager) {
		// Returns section 0's cell height.
		SlidingDataSource screenData = (SlidingDataSource) smoothpager.getSections().get(0);
		return screenData.getCellHeight();
	}

	private static boolean isShortcutView(View cellv) {
		if (cellv == null) {
			return false;
		} else {
			// Callers take the drawing-cache path and the cell-size scaling only when this holds,
			// so it decides both how and how large a cell is drawn.
			SlidingTag sliding = (SlidingTag) cellv.getTag(R.id.common_view_holder);
			if (sliding.item instanceof BaseItemInfo) {
				return true;
			}
		}
		return false;
	}

	private static int getWrappedScrollX(CommonSlidingView smoothpager, int i, boolean isNext) {
		int sectionWidth;
		// The wrap length is the visible section's page count times the pager width, or every
		// child page when the section is not visible.
		if (smoothpager.getCurrentSection().isSectionVisible()) {
			sectionWidth = smoothpager.getCurrentSection().getPageCount() * smoothpager.getWidth();
		} else {
			sectionWidth = smoothpager.getWidth() * smoothpager.getChildCount();
		}
		int scrollX;
		if (isNext) {
			// Java's % keeps the dividend's sign, so this side yields a value in (-sectionWidth,
			// 0]. Example: width 480, 5 pages (2400), getScrollX 400, page 0 gives -2800 % 2400 =
			// -400.
			scrollX = (smoothpager.getWidth() * i - smoothpager.getScrollX() - sectionWidth) % sectionWidth;
		} else {
			// This side yields [0, sectionWidth). Example, same numbers, page 1: 2480 % 2400 = 80.
			// On both sides i*width - result equals getScrollX() modulo the section width.
			scrollX = (smoothpager.getWidth() * i - smoothpager.getScrollX() + sectionWidth) % sectionWidth;
		}
		return scrollX;
	}

	private void drawTiltedRows(Canvas canvas, int n, CommonSlidingView smoothpager, boolean isNext) {
		// Same gate as drawCurvedGrid: touch state 2 always uses drawTiltedLayout; otherwise only
		// the current page within an eighth of a page tilts, and other pages return without
		// drawing.
		if (smoothpager.getTouchState() != 2) {
			CommonLayout layout = (CommonLayout) smoothpager.getChildAt(n);
			if (n != smoothpager.getCurrentPage()) {
				return;
			}
			if (Math.abs((float) getWrappedScrollX(smoothpager, n, isNext)) <= layout.getWidth() / 8) {
				CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(n);
				float scrollX = getWrappedScrollX(smoothpager, n, isNext);

				int countX = ((SlidingDataSource) smoothpager.getSections().get(0)).getRowCount();
				int countY = ((SlidingDataSource) smoothpager.getSections().get(0)).getColumnCount();

				float p1 = 360.0F / (countY * 2.0F);// 列间角
				float cell_btom = 0.0F;
				float cell_top = 0.0F;
				final int conw = getGridColumns(smoothpager);
				final int conh = getGridSpacing(smoothpager);
				float zgs = edgeFraction(scrollX, parentCellLayout.getWidth());// 移动动幅参数
				float lrxg = parentCellLayout.getWidth() / 2;

				float jxhd = 90.0F - p1 / 2.0F;// 起始角度

				int wrapedOffset = wrapOffset(smoothpager, n, isNext);
				for (int x = 0; x < countX; x++) {
					for (int y = 0; y < countY; y++) {
						View subChild = parentCellLayout.getChildAt(x * countY + y);
						if (subChild == null) {
							continue;
						}

						// Half sizes are only updated for non-shortcut cells; a shortcut cell
						// reuses the values from the last non-shortcut cell, or 0 when there has
						// been none.
						if (!isShortcutView(subChild)) {
							cell_top = subChild.getWidth() / 2;
							cell_btom = subChild.getHeight() / 2;
						}

						float compareDegrees = normalizeAngle((jxhd - y * p1) * zgs);

						matrix.setTranslate(0.0F, 0.0F);

						// 动态半径
						final float jxlj = (parentCellLayout.getHeight() - subChild.getTop() - cell_btom)
								* (float) Math.tan(20f / 180f * Math.PI);
						// 叠加曲线后顶点位置
						float jxyl = (float) (Math.sin((jxhd - y * p1) / 180.0F * Math.PI) * -jxlj) + lrxg;

						camera.save();
						camera.rotateY(-compareDegrees);// y轴转动
						// Tilts backward on X, reaching 20 degrees as progress reaches 1.
						camera.rotateX(-(20.0F * zgs));// x轴叠加转动
						camera.getMatrix(matrix);
						camera.restore();

						// 叠加后相对图片左距离
						float childLeft = subChild.getLeft() + cell_top + (jxyl - subChild.getLeft() - cell_top) * zgs;
						matrix.preTranslate(-cell_top, -cell_btom);
						matrix.postTranslate(childLeft + wrapedOffset + parentCellLayout.getWidth() * n - scrollX,
								subChild.getTop() + 0 + cell_btom);

						canvas.save();
						canvas.concat(matrix);

						boolean shortcut;
						if (isShortcutView(subChild)) {
							drawBounds.left = 0;
							drawBounds.top = 0;
							drawBounds.right = subChild.getWidth();
							drawBounds.bottom = subChild.getHeight();
							shortcut = true;
						} else {
							drawBounds.left = 0;
							drawBounds.top = 0;
							drawBounds.right = conw;
							drawBounds.bottom = conh;
							shortcut = false;
						}
						drawChildWithAlpha(canvas, subChild, 255, drawBounds, shortcut);
						canvas.restore();
					}
				}
				return;
			}
		}
		drawTiltedLayout(canvas, n, smoothpager, isNext);
	}

	private void drawTiltedLayout(Canvas canvas, int n, CommonSlidingView smoothpager, boolean isNext) {
		final CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(n);
		float scrollX = getWrappedScrollX(smoothpager, n, isNext);

		float lrxg = parentCellLayout.getWidth() / 2;

		int consProg = getGridColumns(smoothpager);
		int consComp = getGridSpacing(smoothpager);
		int countX = ((SlidingDataSource) smoothpager.getSections().get(0)).getRowCount();
		int countY = ((SlidingDataSource) smoothpager.getSections().get(0)).getColumnCount();

		float p1 = 360.0F / (countY * 2);// 列间角
		// Column angles turn by 180 degrees per page of scroll, starting from the same spread as
		// drawTiltedRows.
		float jxhd = 90.0F - p1 / 2.0F + -scrollX / parentCellLayout.getWidth() * 180.0F;// 起始角度
		float tilt = (float) Math.tan(20f / 180f * Math.PI);

		canvas.save();
		int wrapedOffset = wrapOffset(smoothpager, n, isNext);
		for (int x = 0; x < countX; x++) {
			for (int y = 0; y < countY; y++) {
				View subChild = parentCellLayout.getChildAt(x * countY + y);
				if (subChild == null) {
					continue;
				}

				float cw;
				float ch;
				if (isShortcutView(subChild)) {
					cw = (float) consProg / subChild.getWidth();
					ch = (float) consComp / subChild.getHeight();
				} else {
					cw = 1.0F;
					ch = 1.0F;
				}
				float cell_top = subChild.getWidth() / 2;
				float cell_btom = subChild.getHeight() / 2;

				float r = normalizeAngle(jxhd - y * p1);// 旋转角度整体参数
				float jxlj = (parentCellLayout.getHeight() - subChild.getTop() - cell_btom) * tilt;// 动态半径
				// Places each cell on a cone: sideways offset jxlj*sin(r) and depth w/2 -
				// jxlj*cos(r), so lower rows, with smaller radius, bunch toward the axis.
				float cx = (float) (-jxlj * Math.sin(-r / 180.0F * Math.PI));// 动态位置偏移
				float zvalue = (float) (-jxlj * Math.cos(-r / 180.0F * Math.PI))
						+ parentCellLayout.getWidth() * 0.5F;// 动态z轴偏移

				camera.save();
				camera.translate(-cx, 0.0F, zvalue);
				camera.rotateY(-r);// y轴转动
				camera.rotateX(-20.0F);// 整体倾斜度
				camera.getMatrix(matrix);
				camera.restore();

				matrix.preScale(cw, ch);
				matrix.preTranslate(-cell_top, -cell_btom);
				matrix.postTranslate(wrapedOffset + lrxg + parentCellLayout.getWidth() * n - scrollX,
						0.0F + cell_btom + subChild.getTop());

				canvas.save();
				canvas.concat(matrix);

				boolean shortcut;
				if (isShortcutView(subChild)) {
					drawBounds.left = 0;
					drawBounds.top = 0;
					drawBounds.right = subChild.getWidth();
					drawBounds.bottom = subChild.getHeight();
					shortcut = true;
				} else {
					drawBounds.left = 0;
					drawBounds.top = 0;
					drawBounds.right = consProg;
					drawBounds.bottom = consComp;
					shortcut = false;
				}
				// 背面的子view半透明
				if (r > 90.0F && r < 270.0F) {
					drawChildWithAlpha(canvas, subChild, 200, drawBounds, shortcut);
				} else {
					drawChildWithAlpha(canvas, subChild, 255, drawBounds, shortcut);
				}
				canvas.restore();
			}
		}
		canvas.restore();
	}

	/**
	 * 边缘子view平移，内部子view沿Y轴翻转
	 */
	private void drawStripedScroll(Canvas canvas, int n, CommonSlidingView smoothpager, boolean isNext) {
		float scrollX = getWrappedScrollX(smoothpager, n, isNext);
		final CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(n);

		SlidingDataSource section = smoothpager.getSectionAt(n);
		int countX = section.getRowCount();
		int countY = section.getColumnCount();

		// Inner cells turn 180 degrees per page of scroll about their own centres.
		float compareDegrees = scrollX / parentCellLayout.getWidth() * 180.0F;

		canvas.save();
		int wrapedOffset = wrapOffset(smoothpager, n, isNext);
		for (int x = 0; x < countX; x++) {
			for (int y = 0; y < countY; y++) {
				// Signed fraction of a page scrolled; it drives how far the border cells travel.
				float gs_x = scrollX / parentCellLayout.getWidth();// 移动幅度参数

				View subChild = parentCellLayout.getChildAt(x * countY + y);
				if (subChild == null) {
					continue;
				}

				float cell_top = subChild.getWidth() / 2;
				float cell_btom = subChild.getHeight() / 2;
				matrix.setTranslate(0.0F, 0.0F);
				// Border cells slide around the page edge instead of turning, and are drawn on
				// every frame.
				if (y == 0 || y == countY - 1 || x == 0 || x == countX - 1) {
					float countTop = 0.0F;
					float countBom = 0.0F;
					// 隐藏交界处实体
					for (int m = 0; m <= 0; m++) {
						if (x == 0 && y != countY - 1) {
							matrix.postTranslate(gs_x * -parentCellLayout.getWidth(), 0.0F);
							break;
						}
						if (y == 0) {
							matrix.postTranslate(0.0F, parentCellLayout.getHeight() * gs_x);
							float top = subChild.getTop() + parentCellLayout.getHeight() * gs_x;
							// Records how far the moved cell sticks out above the page so that
							// part is clipped off. Example: height 800, gs_x -0.25, cell top 100
							// moves to -100, giving countTop 100.
							countTop = top > 0.0F ? 0.0F : -top;
							countBom = subChild.getBottom() + parentCellLayout.getHeight() * gs_x;
							break;
						}
						if (y == countY - 1 && x != countX - 1) {
							matrix.postTranslate(0.0F, -parentCellLayout.getHeight() * gs_x);
							float top = subChild.getTop() - parentCellLayout.getHeight() * gs_x;
							countTop = top > 0.0F ? 0.0F : -top;
							countBom = subChild.getBottom() - parentCellLayout.getHeight() * gs_x;
							break;
						}
						if (x == countX - 1) {
							matrix.postTranslate(gs_x * parentCellLayout.getWidth(), 0.0F);
							break;
						}
					}

					// Trims any part pushed below the page's bottom edge.
					int bitw = countBom - parentCellLayout.getHeight() > 0.0F
							? (int) (countBom - parentCellLayout.getHeight()) : 0;
					matrix.postTranslate(subChild.getLeft() + wrapedOffset + parentCellLayout.getWidth() * n - scrollX,
							subChild.getTop() + 0);
					canvas.save();
					canvas.concat(matrix);
					canvas.clipRect(0.0F, countTop, subChild.getWidth(), subChild.getHeight() - bitw, Region.Op.REPLACE);
					subChild.draw(canvas);
					canvas.restore();
					continue;
				}
				// Inner cells are drawn only in the first half of the turn, before they face away.
				if (isNext && scrollX >= -parentCellLayout.getWidth() / 2
						|| !isNext && scrollX < parentCellLayout.getWidth() / 2) {
					camera.save();
					camera.rotateY(compareDegrees);
					camera.getMatrix(matrix);
					camera.restore();

					matrix.preTranslate(-cell_top, -cell_btom);
					matrix.postTranslate(subChild.getLeft(), subChild.getTop());
					matrix.postTranslate(cell_top + wrapedOffset + parentCellLayout.getWidth() * n - scrollX,
							cell_btom + 0.0F);
					canvas.save();
					canvas.concat(matrix);
					canvas.clipRect(0.0F, 0.0F, subChild.getWidth(), subChild.getHeight(), Region.Op.REPLACE);
					subChild.draw(canvas);
					canvas.restore();
				}
			}
		}
		canvas.restore();
	}

	/**
	 * 奇偶行反向平移
	 */
	private void drawAlternateSkew(Canvas canvas, int n, CommonSlidingView smoothpager, boolean isNext) {
		SlidingDataSource section = smoothpager.getSectionAt(n);
		// The only effect here that checks for a missing section; with none it draws nothing.
		if (section != null) {
			canvas.save();
			float scrollX = getWrappedScrollX(smoothpager, n, isNext);
			final CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(n);
			int countX = section.getRowCount();
			int countY = section.getColumnCount();
			int wrapedOffset = wrapOffset(smoothpager, n, isNext);
			for (int x = 0; x < countX; x++) {
				for (int y = 0; y < countY; y++) {
					View subChild = parentCellLayout.getChildAt(x * countY + y);
					if (subChild == null) {
						continue;
					}
					// Even rows cancel the pin below and scroll with the page; odd rows move the
					// opposite way. Example: scrollX -120 leaves even rows 120 px left of the
					// visible area's left edge and odd rows 120 px to its right.
					float offset = x % 2 == 0 ? scrollX : -scrollX;
					matrix.setTranslate(0.0F, 0.0F);
					matrix.preTranslate(offset + subChild.getLeft(), subChild.getTop() + 0);
					matrix.postTranslate(parentCellLayout.getWidth() * n + wrapedOffset - scrollX, 0.0F);
					canvas.save();
					canvas.concat(matrix);
					canvas.clipRect(0.0F, 0.0F, subChild.getWidth(), subChild.getHeight(), Region.Op.REPLACE);
					subChild.draw(canvas);
					canvas.restore();
				}
			}
			canvas.restore();
		}
	}

	/**
	 * 子view沿蛇形路径移动
	 */
	private void drawStackedOffset(Canvas canvas, int n, CommonSlidingView smoothpager, boolean isNext) {
		canvas.save();
		float scrollX = getWrappedScrollX(smoothpager, n, isNext);
		final CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(n);
		SlidingDataSource section = smoothpager.getSectionAt(n);
		int countX = section.getRowCount();
		int countY = section.getColumnCount();
		// Progress along the path: 0 at rest, rising to 1 at a full page on the next side.
		float progress = -scrollX / parentCellLayout.getWidth();
		int paddingTop = section.getVerticalGap();
		int paddingLeft = section.getHorizontalGap();
		int cellGap = section.getVerticalGap();
		int paddingRight = section.getHorizontalGap();
		float top = paddingTop + 0;
		// Gaps are taken from the data source's horizontal and vertical gaps; the left gap is
		// taken twice.
		int rowLength = parentCellLayout.getWidth() - paddingRight - paddingLeft * 2;
		int rowStep = cellGap + paddingTop;
		// Total length of the snake path: every row plus the drop between rows, plus both side
		// gaps.
		int pathLength = paddingRight + ((rowLength + rowStep) * (countX - 1) + rowLength) + paddingLeft;
		Point point = new Point();
		int wrapedOffset = wrapOffset(smoothpager, n, isNext);
		for (int x = 0; x < countX; x++) {
			for (int y = 0; y < countY; y++) {
				View subChild = parentCellLayout.getChildAt(x * countY + y);
				if (subChild == null) {
					continue;
				}
				matrix.setTranslate(0.0F, 0.0F);
				int rowStart = (rowLength + rowStep) * x;
				// Even rows are measured from the right end and odd rows from the left, so the
				// path runs right-to-left on even rows and left-to-right on odd rows. Example: row
				// length 420, gap 20, a row-0 cell at left 300 gives 420 - 300 + 20 = 140.
				int position = (x % 2 == 0 ? rowStart + (rowLength - subChild.getLeft() + paddingLeft)
						: rowStart + (subChild.getLeft() - paddingLeft)) + (int) (pathLength * progress);
				point.x = 0;
				point.y = 0;
				// More than one row segment behind the start: not drawn.
				if (position <= -(rowLength + rowStep)) {
					point.x = -1000;
				} else {
					// Example: path length 1380, progress 0.5 and position 140 give 830; row
					// 830/460 = 1 and rest 370, an odd row, so x 370 and y one row step down.
					int row = position / (rowLength + rowStep);
					int rest = position % (rowLength + rowStep);
					if (row % 2 == 0) {
						if (rest <= rowLength) {
							point.x = rowLength - rest;
							point.y = row * rowStep;
						} else if (row == countX - 1) {
							point.x = -(rest - rowLength);
							point.y = row * rowStep;
						} else {
							point.x = 0;
							point.y = rest + row * rowStep - rowLength;
						}
					} else if (rest <= rowLength) {
						point.x = rest;
						point.y = row * rowStep;
					} else if (row == countX - 1) {
						point.x = rest + rowLength - rowLength;
						point.y = row * rowStep;
					} else {
						point.x = rowLength;
						point.y = rest + row * rowStep - rowLength;
					}
					// Past the last row: not drawn.
					if (row > countX - 1) {
						point.x = -1000;
					}
				}
				if (point.x != -1000) {
					matrix.preTranslate(point.x + paddingLeft, point.y + top);
					matrix.postTranslate(parentCellLayout.getWidth() * n + wrapedOffset - scrollX, 0.0F);
					canvas.save();
					canvas.concat(matrix);
					canvas.clipRect(0.0F, 0.0F, subChild.getWidth(), subChild.getHeight(), Region.Op.REPLACE);
					subChild.draw(canvas);
					canvas.restore();
				}
			}
		}
		canvas.restore();
	}

	/**
	 * 缩放+淡化滑出
	 */
	private void drawZoomSlide(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager, boolean isNext) {
		canvas.save();
		float scrollX = getWrappedScrollX(smoothpager, i, isNext);
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		if (isNext) {
			// Next pages grow to 1.5 and fade out over a full page. Example: width 480, scrollX
			// -240 gives scale 1.25 and alpha 127.
			float scale = 1.0F + 0.5F * (-scrollX / width);
			int alpha = (int) (255.0F * (1.0F + scrollX / width));
			int layerAlpha = alpha <= 0 ? 0 : alpha;
			matrix.setTranslate(0.0F, 0.0F);
			// Pivots about the right edge at mid-height; the 0.5 * scrollX below means the page
			// moves half as far as the scroll.
			matrix.preTranslate(-width, -height / 2);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postScale(scale, scale);
			matrix.postTranslate(0.5F * scrollX, 0.0F);
			matrix.postTranslate(wrappedOffset + width + i * width - scrollX, height / 2 + 0);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, i * width + width, height + 0, layerAlpha, Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		} else {
			float scale = 1.0F - 0.5F * (scrollX / width);
			// Previous pages shrink to 0.5 and reach alpha 0 at 1/1.2 of a page. Example: scrollX
			// 240 gives scale 0.75 and alpha 102.
			int alpha = (int) ((1.0F - scrollX * 1.2F / width) * 255.0F);
			int layerAlpha = alpha <= 0 ? 0 : alpha;
			matrix.setTranslate(0.0F, 0.0F);
			matrix.preTranslate(0.0F, -height / 2);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postScale(scale, scale);
			// No -scrollX here, so this page stays in its slot and scrolls normally while it
			// scales about its left edge.
			matrix.postTranslate(wrappedOffset + i * width, height / 2 + 0);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, i * width + width, height + 0, layerAlpha, Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		}
		canvas.restore();
	}

	/**
	 * 开门式翻转
	 */
	private void drawDoorFlip(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager, boolean isNext) {
		canvas.save();
		float scrollX = getWrappedScrollX(smoothpager, i, isNext);
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		if (isNext) {
			matrix.setTranslate(0.0F, 0.0F);
			camera.save();
			// Next pages swing about their left edge and squeeze to zero width at a full page.
			// Example: width 480, scrollX -120 gives -22.5 degrees, x scale 0.75 and alpha 191.
			camera.rotateY(90.0F * scrollX / width);
			camera.getMatrix(matrix);
			camera.restore();
			matrix.preScale(1.0F + 1.0F * scrollX / width, 1.0F);
			matrix.preTranslate(0.0F, -height * 0.5F);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(wrappedOffset + i * width - scrollX, height * 0.5F + 0.0F);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 1.0F, i * width + width, 0.0F + height,
					(int) ((scrollX / width + 1.0F) * 255.0F), Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		} else {
			matrix.setTranslate(0.0F, 0.0F);
			camera.save();
			// Previous pages swing the other way about their right edge, pinned at the right edge
			// of the visible area.
			camera.rotateY(-(90.0F * scrollX / width));
			camera.getMatrix(matrix);
			camera.restore();
			matrix.preTranslate(0.0F, -height / 2);
			matrix.preTranslate(-i * width - width, 0.0F);
			matrix.postTranslate(width, 0.0F);
			matrix.postTranslate(wrappedOffset + i * width - scrollX, height / 2 + 0);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, i * width + width, 0.0F + height,
					(int) ((1.0F - scrollX / width) * 255.0F), Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		}
		canvas.restore();
	}

	private void drawChildWithAlpha(Canvas canvas, View view, int alpha, Rect rect, boolean useCache) {
		if (!useCache) {
			// A fully opaque cell is drawn with no offscreen layer.
			if (alpha != 255) {
				canvas.saveLayerAlpha(0.0F, 0.0F, view.getWidth(), view.getHeight(), alpha,
						Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
			}
			view.draw(canvas);
			if (alpha != 255) {
				canvas.restore();
			}
		} else {
			// Builds the drawing cache on demand; if it is still null, the cell is drawn directly
			// and the alpha is not applied.
			if (view.getDrawingCache() == null) {
				view.buildDrawingCache();
			}
			Bitmap drawingCache = view.getDrawingCache();
			if (drawingCache != null) {
				paint.setAlpha(alpha);
				// Same rectangle for source and destination, so the bitmap is copied 1:1 over the
				// given bounds.
				canvas.drawBitmap(drawingCache, rect, rect, paint);
			} else {
				view.draw(canvas);
			}
		}
	}

	/**
	 * 循环滑屏时首尾页需要的偏移
	 */
	private static int wrapOffset(CommonSlidingView smoothpager, int i, boolean isNext) {
		int offset = 0;
		int pageCount;
		int firstPage;
		int lastPage;
		int overscroll;
		if (smoothpager.getCurrentSection().isSectionVisible()) {
			pageCount = smoothpager.getCurrentSection().getPageCount();
			firstPage = smoothpager.getSectionRange(smoothpager.getCurrentSection())[0];
			// getSectionRange's second value is exclusive, hence the -1.
			lastPage = smoothpager.getSectionRange(smoothpager.getCurrentSection())[1] - 1;
			// Scroll measured from the section's first page, so a negative value means the pager
			// is past the start.
			overscroll = smoothpager.getScrollX() - smoothpager.getWidth() * firstPage;
		} else {
			pageCount = smoothpager.getChildCount();
			overscroll = smoothpager.getScrollX();
			lastPage = pageCount - 1;
			firstPage = 0;
		}
		// Past the start, the last page is drawn a whole section to the left, before the first.
		// Example: width 480, 5 pages, getScrollX -30 gives page 4 a scrollX of -450 and an offset
		// of -2400, so it lands at 1920 + 450 - 2400 = -30.
		if (overscroll < 0 && isNext && i == lastPage) {
			offset = -pageCount * smoothpager.getWidth();
		} else if (overscroll > 0 && !isNext && i == firstPage) {
			offset = smoothpager.getWidth() * pageCount;
		}
		return offset;
	}

	private void drawSqueezeSlide(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager,
			boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		canvas.save();
		if (isNext) {
			// drawNext and drawPrevious restore the camera after each effect, so it holds no
			// transform here and getMatrix just resets the matrix.
			camera.getMatrix(matrix);
			matrix.preTranslate(scrollX, 0.0F);
			// Squeezes toward the page's right edge; scrollX cancels, so the page keeps its slot.
			// Example: width 480, scrollX -120 gives 0.75, covering the right 360 px.
			float scale = Math.abs(width + scrollX) * 1.0F / width;
			matrix.preScale(scale, 1.0F, width, 0.0F);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + wrappedOffset - scrollX, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		} else {
			camera.getMatrix(matrix);
			matrix.preTranslate(scrollX - width, 0.0F);
			// Previous pages squeeze toward their left edge. Example: scrollX 120 gives |120 -
			// 480| / 480 = 0.75.
			float scale = Math.abs(scrollX - width) * 1.0F / width;
			matrix.preScale(scale, 1.0F);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + (wrappedOffset + width) - scrollX, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		}
		canvas.restore();
	}

	private void drawAlphaScale(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager,
			boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		canvas.save();
		if (isNext) {
			camera.getMatrix(matrix);
			// scrollX and -scrollX cancel, so the page scrolls normally and only fades. Example:
			// width 480, scrollX -240 gives 255 - 127 = 128.
			matrix.preTranslate(scrollX, 0.0F);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(wrappedOffset + i * width - scrollX, 0.0F);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, i * width + width, canvas.getHeight(),
					255 - Math.abs(scrollX) * 255 / width, Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		} else {
			camera.getMatrix(matrix);
			matrix.preTranslate(scrollX - width, 0.0F);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(wrappedOffset + width + i * width - scrollX, 0.0F);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, i * width + width, canvas.getHeight(),
					255 - Math.abs(scrollX) * 255 / width, Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		}
		canvas.restore();
	}

	private void drawTurnDepth(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager,
			boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		child.getHeight();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		canvas.save();
		if (isNext) {
			// Next pages turn up to 15 degrees about their vertical centre line while held at the
			// visible area and fading.
			float degrees = -Math.abs(scrollX) * 15.0F / width;
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			matrix.preTranslate(-width / 2, 0.0F);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(wrappedOffset + width / 2 + i * width - scrollX, 0.0F);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, i * width + width, canvas.getHeight(),
					255 - Math.abs(scrollX) * 255 / width, Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		} else {
			// Integer arithmetic gives 15*scrollX/width, truncated. Example: width 480, scrollX
			// 100 gives 380*15/480 = 11, so -11 + 15 = 4 degrees.
			float degrees = -Math.abs(width - scrollX) * 15 / width + 15;
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			matrix.preTranslate(-width / 2, 0.0F);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(wrappedOffset + (-scrollX + width / 2) + i * width, 0.0F);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, i * width + width, canvas.getHeight(),
					255 - Math.abs(scrollX) * 255 / width, Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		}
		canvas.restore();
	}

	private void drawZoomFade(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager, boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		canvas.save();
		if (isNext) {
			camera.getMatrix(matrix);
			// Next pages grow from 1 to 2 about their centre while held at the visible area.
			// Example: width 480, scrollX -120 gives scale 1.25 and alpha 192.
			float scale = 1.0F + Math.abs(scrollX) * 1.0F / width;
			matrix.preScale(scale, scale);
			matrix.preTranslate(-width / 2, -height / 2);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(wrappedOffset + width / 2 + i * width - scrollX, height / 2);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, i * width + width, canvas.getHeight(),
					255 - Math.abs(scrollX) * 255 / width, Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		} else {
			camera.getMatrix(matrix);
			// Previous pages shrink from 1 toward 0 about their centre.
			float scale = 1.0F - Math.abs(scrollX) * 1.0F / width;
			matrix.preScale(scale, scale);
			matrix.preTranslate(-width / 2, -height / 2);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(wrappedOffset + width / 2 + i * width - scrollX, height / 2);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, i * width + width, canvas.getHeight(),
					255 - Math.abs(scrollX) * 255 / width, Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		}
		canvas.restore();
	}

	private void drawVerticalShear(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager,
			boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		canvas.save();
		if (isNext) {
			camera.getMatrix(matrix);
			// Held at the visible area horizontally and pushed down by height*|scrollX|/width.
			// Example: height 800, width 480, scrollX -120 gives 200 px.
			matrix.preTranslate(0.0F, height * Math.abs(scrollX) * 1.0F / width);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + wrappedOffset - scrollX, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		} else {
			camera.getMatrix(matrix);
			// Previous pages move up by the same amount.
			matrix.preTranslate(0.0F, height * -Math.abs(scrollX) * 1.0F / width);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + wrappedOffset - scrollX, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		}
		canvas.restore();
	}

	private void drawVerticalSkew(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager,
			boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		canvas.save();
		if (isNext) {
			camera.getMatrix(matrix);
			// Same as drawVerticalShear with the directions swapped: next pages move up, previous
			// pages down.
			matrix.preTranslate(0.0F, height * -Math.abs(scrollX) * 1.0F / width);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + wrappedOffset - scrollX, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		} else {
			camera.getMatrix(matrix);
			matrix.preTranslate(0.0F, height * Math.abs(scrollX) * 1.0F / width);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + wrappedOffset - scrollX, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		}
		canvas.restore();
	}

	private void drawVerticalSlide(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager,
			boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		canvas.save();
		if (isNext) {
			camera.getMatrix(matrix);
			// No -scrollX, so the page scrolls normally and also moves down by
			// height*|scrollX|/width.
			matrix.preTranslate(0.0F, height * Math.abs(scrollX) * 1.0F / width);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + wrappedOffset, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		} else {
			camera.getMatrix(matrix);
			matrix.preTranslate(0.0F, height * -Math.abs(scrollX) * 1.0F / width);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + wrappedOffset, 0.0F);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		}
		canvas.restore();
	}

	private void drawScaleDown(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager,
			boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		canvas.save();
		if (isNext) {
			camera.getMatrix(matrix);
			// Next pages shrink to 0.5 about their right edge at mid-height while keeping their
			// slot.
			float scale = 1.0F - Math.abs(scrollX) * 1.0F / width * 0.5F;
			matrix.preScale(scale, scale);
			matrix.preTranslate(-width, -height / 2);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + (wrappedOffset + width), height / 2);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		} else {
			camera.getMatrix(matrix);
			// Previous pages grow to 1.1 about the same pivot.
			float scale = Math.abs(scrollX) * 1.0F / width * 0.1F + 1.0F;
			matrix.preScale(scale, scale);
			matrix.preTranslate(-width, -height / 2);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + (wrappedOffset + width), height / 2);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		}
		canvas.restore();
	}

	private void drawScaleUp(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager, boolean isNext) {
		final View child = smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		canvas.save();
		if (isNext) {
			camera.getMatrix(matrix);
			// The reverse of drawScaleDown: next pages grow to 1.1 and previous pages shrink to
			// 0.5.
			float scale = Math.abs(scrollX) * 1.0F / width * 0.1F + 1.0F;
			matrix.preScale(scale, scale);
			matrix.preTranslate(-width, -height / 2);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + (wrappedOffset + width), height / 2);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		} else {
			camera.getMatrix(matrix);
			float scale = 1.0F - Math.abs(scrollX) * 1.0F / width * 0.5F;
			matrix.preScale(scale, scale);
			matrix.preTranslate(-width, -height / 2);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + (wrappedOffset + width), height / 2);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		}
		canvas.restore();
	}

	private void drawSpinningChildren(Canvas canvas, int i, CommonSlidingView smoothpager, boolean isNext) {
		final CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(i);
		int countX = ((SlidingDataSource) smoothpager.getSections().get(0)).getRowCount();
		int countY = ((SlidingDataSource) smoothpager.getSections().get(0)).getColumnCount();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int[] childLeft = new int[2];
		int[] childCenter = new int[2];
		int[] background = { parentCellLayout.getWidth() / 2, parentCellLayout.getHeight() / 2 };
		canvas.save();
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		if (isNext) {
			for (int x = 0; x < countX; x++) {
				for (int y = 0; y < countY; y++) {
					camera.save();
					matrix.setTranslate(0.0F, 0.0F);
					View child = parentCellLayout.getChildAt(x * countY + y);
					if (child == null) {
						camera.restore();
						continue;
					}
					childLeft[0] = child.getLeft();
					childLeft[1] = child.getTop();
					childCenter[0] = childLeft[0] + child.getWidth() / 2;
					childCenter[1] = childLeft[1] + child.getHeight() / 2;
					// One full orbit per page width. Example: width 480, scrollX -120 gives 90
					// degrees.
					float degrees = Math.abs(scrollX) * 360.0F / parentCellLayout.getWidth();
					camera.getMatrix(matrix);
					// Read from the last step back: each cell turns -degrees about its own centre,
					// is placed relative to the page centre, then turns +degrees about that
					// centre, so it circles the page while keeping its upright orientation.
					matrix.preRotate(degrees);
					matrix.preTranslate(-background[0], -background[1]);
					matrix.preTranslate(childLeft[0], childLeft[1]);
					matrix.preTranslate(child.getWidth() / 2, child.getHeight() / 2);
					matrix.preRotate(-degrees);
					matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
					// No -scrollX, so the grid keeps its slot and scrolls normally; the page's top
					// is added because View.draw paints in the cell's own coordinates.
					matrix.postTranslate(background[0] + wrappedOffset + parentCellLayout.getWidth() * i,
							background[1] + parentCellLayout.getTop());
					canvas.save();
					canvas.concat(matrix);
					child.draw(canvas);
					canvas.restore();
					camera.restore();
				}
			}
		} else {
			for (int x = 0; x < countX; x++) {
				for (int y = 0; y < countY; y++) {
					camera.save();
					matrix.setTranslate(0.0F, 0.0F);
					View child = parentCellLayout.getChildAt(x * countY + y);
					if (child == null) {
						camera.restore();
						continue;
					}
					childLeft[0] = child.getLeft();
					childLeft[1] = child.getTop();
					childCenter[0] = childLeft[0] + child.getWidth() / 2;
					childCenter[1] = childLeft[1] + child.getHeight() / 2;
					// Previous pages orbit the other way.
					float degrees = -Math.abs(scrollX) * 360.0F / parentCellLayout.getWidth();
					camera.getMatrix(matrix);
					matrix.preRotate(degrees);
					matrix.preTranslate(-background[0], -background[1]);
					matrix.preTranslate(childLeft[0], childLeft[1]);
					matrix.preTranslate(child.getWidth() / 2, child.getHeight() / 2);
					matrix.preRotate(-degrees);
					matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
					matrix.postTranslate(background[0] + wrappedOffset + parentCellLayout.getWidth() * i,
							background[1] + parentCellLayout.getTop());
					canvas.save();
					canvas.concat(matrix);
					child.draw(canvas);
					canvas.restore();
					camera.restore();
				}
			}
		}
		canvas.restore();
	}

	private void drawFadingFlip(Canvas canvas, int i, CommonSlidingView smoothpager, boolean isNext) {
		final CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(i);
		int countX = ((SlidingDataSource) smoothpager.getSections().get(0)).getRowCount();
		int countY = ((SlidingDataSource) smoothpager.getSections().get(0)).getColumnCount();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int[] childLeft = new int[2];
		canvas.save();
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		if (isNext) {
			for (int x = 0; x < countX; x++) {
				for (int y = 0; y < countY; y++) {
					camera.save();
					matrix.setTranslate(0.0F, 0.0F);
					View child = parentCellLayout.getChildAt(x * countY + y);
					if (child == null) {
						camera.restore();
						continue;
					}
					childLeft[0] = child.getLeft();
					childLeft[1] = child.getTop();
					// Each cell tips on its horizontal centre line, reaching 90 degrees at a full
					// page, while held at the visible area.
					float degrees = -scrollX * 90.0F / parentCellLayout.getWidth();
					camera.rotateX(degrees);
					camera.getMatrix(matrix);
					matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
					matrix.postTranslate(child.getWidth() / 2 + childLeft[0] + wrappedOffset
							+ parentCellLayout.getWidth() * i - scrollX,
							child.getHeight() / 2 + childLeft[1] + parentCellLayout.getTop());
					canvas.save();
					canvas.concat(matrix);
					// Both arms set the same bounds; only the shortcut flag differs, which picks
					// the cached-bitmap path.
					boolean shortcut;
					if (isShortcutView(child)) {
						drawBounds.left = 0;
						drawBounds.right = child.getWidth();
						drawBounds.top = 0;
						drawBounds.bottom = child.getHeight();
						shortcut = true;
					} else {
						drawBounds.left = 0;
						drawBounds.right = child.getWidth();
						drawBounds.top = 0;
						drawBounds.bottom = child.getHeight();
						shortcut = false;
					}
					// Example: width 480, |scrollX| 240 gives alpha 127.
					drawChildWithAlpha(canvas, child,
							(int) (255.0F - 255.0F / parentCellLayout.getWidth() * Math.abs(scrollX)), drawBounds,
							shortcut);
					canvas.restore();
					camera.restore();
				}
			}
		} else {
			for (int x = 0; x < countX; x++) {
				for (int y = 0; y < countY; y++) {
					camera.save();
					matrix.setTranslate(0.0F, 0.0F);
					View child = parentCellLayout.getChildAt(x * countY + y);
					if (child == null) {
						camera.restore();
						continue;
					}
					childLeft[0] = child.getLeft();
					childLeft[1] = child.getTop();
					float degrees = -scrollX * 90.0F / parentCellLayout.getWidth();
					camera.rotateX(degrees);
					camera.getMatrix(matrix);
					matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
					matrix.postTranslate(child.getWidth() / 2 + childLeft[0] + wrappedOffset
							+ parentCellLayout.getWidth() * i - scrollX,
							child.getHeight() / 2 + childLeft[1] + parentCellLayout.getTop());
					canvas.save();
					canvas.concat(matrix);
					boolean shortcut;
					if (isShortcutView(child)) {
						drawBounds.left = 0;
						drawBounds.right = child.getWidth();
						drawBounds.top = 0;
						drawBounds.bottom = child.getHeight();
						shortcut = true;
					} else {
						drawBounds.left = 0;
						drawBounds.right = child.getWidth();
						drawBounds.top = 0;
						drawBounds.bottom = child.getHeight();
						shortcut = false;
					}
					drawChildWithAlpha(canvas, child,
							(int) (255.0F - 255.0F / parentCellLayout.getWidth() * Math.abs(scrollX)), drawBounds,
							shortcut);
					canvas.restore();
					camera.restore();
				}
			}
		}
		canvas.restore();
	}

	private void drawFlippedChildren(Canvas canvas, int i, CommonSlidingView smoothpager, boolean isNext) {
		final CommonLayout parentCellLayout = (CommonLayout) smoothpager.getChildAt(i);
		int countX = ((SlidingDataSource) smoothpager.getSections().get(0)).getRowCount();
		int countY = ((SlidingDataSource) smoothpager.getSections().get(0)).getColumnCount();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int[] childLeft = new int[2];
		int[] childCenter = new int[2];
		int[] background = { parentCellLayout.getWidth() / 2, parentCellLayout.getHeight() / 2 };
		childCenter[1] = parentCellLayout.getHeight() / 2;
		canvas.save();
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		if (isNext) {
			for (int x = 0; x < countX; x++) {
				for (int y = 0; y < countY; y++) {
					camera.save();
					matrix.setTranslate(0.0F, 0.0F);
					View child = parentCellLayout.getChildAt(x * countY + y);
					if (child == null) {
						camera.restore();
						continue;
					}
					childLeft[0] = child.getLeft();
					childLeft[1] = child.getTop();
					// Each cell turns about its vertical centre line by scrollX*180/width,
					// reaching edge-on at half a page; the grid keeps its slot with no clipping.
					float degrees = -scrollX * 180.0F / parentCellLayout.getWidth();
					camera.rotateY(-degrees);
					camera.getMatrix(matrix);
					matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
					matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
					matrix.postTranslate(childLeft[0], childLeft[1]);
					matrix.postTranslate(parentCellLayout.getWidth() * i + wrappedOffset, parentCellLayout.getTop());
					canvas.save();
					canvas.concat(matrix);
					child.draw(canvas);
					canvas.restore();
					camera.restore();
				}
			}
		} else {
			for (int x = 0; x < countX; x++) {
				for (int y = 0; y < countY; y++) {
					camera.save();
					matrix.setTranslate(0.0F, 0.0F);
					View child = parentCellLayout.getChildAt(x * countY + y);
					if (child == null) {
						camera.restore();
						continue;
					}
					childLeft[0] = child.getLeft();
					childLeft[1] = child.getTop();
					// Same formula as the next side; the sign of scrollX sets the direction.
					float degrees = -scrollX * 180.0F / parentCellLayout.getWidth();
					camera.rotateY(-degrees);
					camera.getMatrix(matrix);
					matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
					matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
					matrix.postTranslate(childLeft[0], childLeft[1]);
					matrix.postTranslate(parentCellLayout.getWidth() * i + wrappedOffset, parentCellLayout.getTop());
					canvas.save();
					canvas.concat(matrix);
					child.draw(canvas);
					canvas.restore();
					camera.restore();
				}
			}
		}
		canvas.restore();
	}

	/**
	 * The wrap offset is added, so looped neighbours at the seam are drawn beside the current page.
	 */
	private void drawWheelZoom(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager, boolean isNext) {
		final CommonLayout child = (CommonLayout) smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		canvas.save();
		if (isNext) {
			camera.getMatrix(matrix);
			matrix.preTranslate(-i * width, 0.0F);
			// Scales about the page centre from 1 to 2 over a full page.
			float scale = Math.abs(scrollX) * 1.0F / width + 1.0F;
			matrix.postScale(scale, scale, width / 2, height / 2);
			matrix.postTranslate(wrappedOffset + i * width - scrollX, 0.0F);
			// For next pages scrollX is at most 0, so -scrollX + |scrollX| = 2|scrollX|, which
			// places the page |scrollX| to the right of the visible area's left edge. Example:
			// scrollX -120 gives scale 1.25 and a 120 px lead.
			matrix.postTranslate(Math.abs(scrollX), 0.0F);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, i * width + width, canvas.getHeight(),
					255 - Math.abs(scrollX) * 255 / width, Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		} else {
			camera.getMatrix(matrix);
			matrix.preTranslate(scrollX - width, 0.0F);
			matrix.preTranslate(-i * width, 0.0F);
			// Previous pages shrink from 1 toward 0 about their left edge at mid-height.
			float scale = 1.0F - Math.abs(scrollX) * 1.0F / width;
			matrix.postScale(scale, scale, 0.0F, height / 2);
			matrix.postTranslate(wrappedOffset + i * width + width - scrollX, 0.0F);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, i * width + width, canvas.getHeight(),
					255 - Math.abs(scrollX) * 255 / width, Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		}
		canvas.restore();
	}

	private void drawFlipRotate(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager,
			boolean isNext) {
		final CommonLayout child = (CommonLayout) smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		canvas.save();
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		if (isNext) {
			float scrollX = getWrappedScrollX(smoothpager, i, isNext);
			// Alpha falls to 55 at a full page; the angle reaches 90 degrees there.
			float alpha = 255.0F - (scrollX > 0.0F ? scrollX : -scrollX) / width * 200.0F;
			float degrees = 90.0F * scrollX / width;
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			// Pivots about the right edge; the +1.0*scrollX and -scrollX cancel, so the page keeps
			// its slot while turning.
			matrix.preTranslate(-i * width - width, -height / 2);
			matrix.postTranslate(1.0F * scrollX, 0.0F);
			matrix.postTranslate(wrappedOffset + width + i * width - scrollX, height / 2);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, width + i * width, canvas.getHeight(), (int) alpha,
					Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		} else {
			float scrollX = getWrappedScrollX(smoothpager, i, isNext);
			float alpha = 255.0F - (scrollX > 0.0F ? scrollX : -scrollX) / width * 200.0F;
			float degrees = 90.0F * scrollX / width;
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			// Previous pages pivot about their left edge.
			matrix.preTranslate(-i * width, -height / 2);
			matrix.postTranslate(1.0F * scrollX, 0.0F);
			matrix.postTranslate(wrappedOffset + i * width - scrollX, height / 2);
			canvas.concat(matrix);
			canvas.saveLayerAlpha(i * width, 0.0F, width + i * width, canvas.getHeight(), (int) alpha,
					Canvas.ALL_SAVE_FLAG);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
			canvas.restore();
		}
		canvas.restore();
	}

	private void drawSpinZ(Canvas canvas, int i, long drawingTime, CommonSlidingView smoothpager, boolean isNext) {
		final CommonLayout child = (CommonLayout) smoothpager.getChildAt(i);
		final int width = child.getWidth();
		final int height = child.getHeight();
		int scrollX = getWrappedScrollX(smoothpager, i, isNext);
		int wrappedOffset = wrapOffset(smoothpager, i, isNext);
		canvas.save();
		if (isNext) {
			// Turns about the page's bottom centre, up to 25 degrees at a full page, keeping its
			// slot. Example: width 480, scrollX -240 gives 12.5 degrees.
			camera.rotateZ(-(scrollX * 25.0F / width));
			camera.getMatrix(matrix);
			matrix.preTranslate(-width / 2, -height);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width / 2 + (wrappedOffset + i * width), height);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		} else {
			// Same formula as the next side; the sign of scrollX sets the direction.
			camera.rotateZ(-(scrollX * 25.0F / width));
			camera.getMatrix(matrix);
			matrix.preTranslate(-width / 2, -height);
			matrix.preTranslate(-i * width, 0.0F);
			matrix.postTranslate(width * i + (wrappedOffset + width / 2), height);
			canvas.concat(matrix);
			smoothpager.drawChildWithEffect(canvas, child, drawingTime);
		}
		canvas.restore();
	}
}
