/*
 * Renders one page of a horizontally scrolling, wrap-around screen group with one of many
 * transition effects chosen by a numeric setting. drawForward and drawBackward read the setting
 * from EffectConfig, open an off-screen layer for the per-cell grid effects when layers are
 * enabled, and dispatch to a private draw method, passing flag true (offsets come out at or below
 * zero) or false (offsets at or above zero). Each draw method takes the page's displacement from
 * getPageOffset and a wrap-around shift from getEdgeOffset. It then either transforms the whole
 * canvas and calls drawPage, or transforms and draws each cell's view on its own. All methods
 * share the singleton's Camera, Matrix, Rect, Paint and scratch array, so one page draw must
 * finish before the next begins.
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

import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.CellLayout.LayoutParams;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.support.DefaultIconProvider;

/**
 * Keeps no state between draws except reusable scratch objects. The private constructor and
 * getInstance give one shared instance, so the camera, matrices, bounds rectangle and paint below
 * are reused for every page and frame.
 */
public final class PageEffects {

    /**
     * Created lazily by getInstance and never cleared.
     */
    private static PageEffects instance;

    /**
     * Flags used to save everything on the canvas
     */
    private final int saveFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;

    /**
     * Scratch buffer for matrix values, used when mapping points through a matrix
     */
    float[] matrixValues = new float[9];

    /**
     * Marks a cell that should not be drawn
     */
    public final int hiddenOffset = -1000;

    /**
     * Used to draw cached view bitmaps with alpha
     */
    Paint paint = new Paint();

    /**
     * Reused source and destination rectangle for drawView; grid effects set all four sides before
     * every use, so no value carries over between cells.
     */
    private Rect cellBounds = new Rect();

    /**
     * Shared 3D camera. drawForward and drawBackward save it before dispatch and restore it after,
     * and grid methods save and restore it around each cell. So at the start of every effect it
     * holds no transform, and getMatrix yields identity.
     */
    private Camera camera = new Camera();

    /**
     * Working matrix rebuilt for every page or cell, either by camera.getMatrix, which overwrites
     * it, or by setTranslate(0, 0), which resets it to identity before pre and post steps are
     * added. computeGridPoints also overwrites it, so it has to run before a cell's matrix is
     * built.
     */
    private Matrix matrix = new Matrix();
    /**
     * Second matrix, used only by drawGridCylinder to find a cell's target on the finished
     * cylinder without disturbing the cell's own transform held in the matrix field.
     */
    private Matrix tempMatrix = new Matrix();

    @SuppressWarnings("unused")
    private Matrix spareMatrix = new Matrix();

    /**
     * Private so that getInstance is the only way to obtain the shared instance.
     */
    private PageEffects() {

    }


    /**
     * Returns the shared instance, creating it on the first call; every later call returns the
     * same object together with its scratch state.
     */
    public static PageEffects getInstance() {
        if (instance == null) {
            instance = new PageEffects();
        }
        return instance;
    }

    /**
     * Starts an off-screen layer for the grid effects when layers are enabled.
     *
     * @return The save count to restore with {@link #endPageLayer}, or 0 if no layer was saved.
     */
    private static int beginPageLayer(Canvas canvas, ScreenViewGroup screenViewGroup,
                                      int effectSetting, int screen, boolean forward) {
        // The condition covers settings 8 to 17 and 33 to 35, which the dispatch switches send to
        // the per-cell drawGrid methods; whole-page effects never get this layer. endPageLayer
        // tests the same condition, so a restore happens only when a save was made here.
        if (LauncherConfig.enableLayers && (
                (effectSetting >= 8 && effectSetting <= 17) ||
                        (effectSetting >= 33 && effectSetting <= 35))) {
            // The layer rectangle follows the page's drawn left edge: slot start, minus the scroll
            // displacement, plus any wrap-around shift.
            int offset = getPageOffset(screenViewGroup, screen, forward);
            int edgeOffset = getEdgeOffset(screenViewGroup, screen, forward);
            // The count is taken before saveLayer so that restoreToCount in endPageLayer pops both
            // this save and the layer in one call.
            int saveCount = canvas.save();
            int width = screenViewGroup.getContentView().getWidth();
            int height = screenViewGroup.getHeight();
            // Example: width 1080, screen 2, offset -300 and no edge shift give left = 2160 + 300
            // = 2460, which is also the scroll position in that case.
            int left = width * screen - offset + edgeOffset;
            canvas.saveLayer(left, 0, left + width, height, null, 31);
            return saveCount;
        }
        // 0 means nothing was saved; it never reaches restoreToCount because endPageLayer checks
        // the same condition first.
        return 0;
    }

    /**
     * End the off-screen layer started by {@link #beginPageLayer}.
     */
    private static void endPageLayer(Canvas canvas, int saveCount, int effectSetting) {
        if (LauncherConfig.enableLayers && (
                (effectSetting >= 8 && effectSetting <= 17) ||
                        (effectSetting >= 33 && effectSetting <= 35))) {
            // Restores to the count taken before the layer, compositing the layer onto the canvas
            // and dropping the extra save together.
            canvas.restoreToCount(saveCount);
        }
    }


    /**
     * Draws one page with the flag true offset convention, where getPageOffset yields a value at
     * or below zero. The order is: save camera, reset matrix, open layer, draw effect, restore
     * camera, close layer. This keeps each page's transform from leaking into the next page.
     */
    public final void drawForward(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup) {


        // Saved so effects such as drawCube, drawTwist and drawFlipFade can rotate and translate
        // the camera without restoring it themselves; the restore after the switch undoes their
        // changes.
        camera.save();
        // Resets the shared matrix to identity. drawFold's flag true branch builds on the existing
        // matrix with pre and post translations instead of loading it from the camera, so without
        // this reset it would inherit the previous page's transform.
        matrix.setTranslate(0, 0);

        // The setting is read for every page drawn, so a changed setting shows on the next frame.
        int effectSetting = EffectConfig.getPrimaryEffect();
        // Opened before the effect so that grid effects, which draw each view separately, are
        // composited as one page; returns 0 for every other effect.
        int saveCount = beginPageLayer(canvas, screenViewGroup, effectSetting, index, true);

        // Grid methods take no drawingTime because they draw individual cell views instead of
        // calling drawPage.
        switch (effectSetting) {
            case 0:
                drawSlide(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 3:
                drawTwist(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 2:
                drawFold(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 4:
                drawCube(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 5:
                drawTilt(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 6:
                drawDrawableRotate(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 7:
                drawFlipFade(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 8:
                drawGridFlip(canvas, index, screenViewGroup, true);
                break;
            case 9:
                drawGridFold(canvas, index, screenViewGroup, true);
                break;
            case 10:
                drawGridSpread(canvas, index, screenViewGroup, true);
                break;
            case 11:
                drawGridRing(canvas, index, screenViewGroup, true);
                break;
            case 12:
                drawGridSphere(canvas, index, screenViewGroup, true);
                break;
            case 13:
                drawGridCylinder(canvas, index, screenViewGroup, true);
                break;
            case 14:
                drawGridArc(canvas, index, screenViewGroup, true);
                break;
            case 15:
                drawGridShear(canvas, index, screenViewGroup, true);
                break;
            case 16:
                drawGridBend(canvas, index, screenViewGroup, true);
                break;
            case 17:
                drawGridStack(canvas, index, screenViewGroup, true);
                break;
            case 18:
                drawScaleFade(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 19:
                drawFlipHorizontal(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 20:
                drawSwing(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 21:
                drawSkew(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 22:
                drawScaleDepth(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 23:
                drawTranslateFade(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 24:
                drawRotateShrink(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 25:
                drawZoom(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 26:
                drawSlideUp(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 27:
                drawSlideDown(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 28:
                drawShiftUp(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 29:
                drawShrinkGrow(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 30:
                drawGrowShrink(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 31:
                drawRotateAlpha(canvas, index, drawingTime, screenViewGroup, true);
                break;
            case 32:
                drawTwistZ(canvas, index, drawingTime, screenViewGroup, true);
                break;

            case 33:
                drawGridRotate(canvas, index, screenViewGroup, true);
                break;
            case 34:
                drawGridRotateX(canvas, index, screenViewGroup, true);
                break;
            case 35:
                drawGridRotateY(canvas, index, screenViewGroup, true);
                break;
            // A setting without a case draws nothing for this page; the camera and layer
            // bookkeeping still run.
            default:
                break;
        }
        // Undoes whatever camera changes the effect left behind.
        camera.restore();
        // Closes the layer after the camera restore; the layer and the save taken before it are
        // popped together.
        endPageLayer(canvas, saveCount, effectSetting);
    }

    /**
     * Mirror of drawForward for flag false, where getPageOffset yields a value at or above zero.
     * Each setting goes to the same method as in drawForward, so an effect's two directions live
     * in one method's if and else branches.
     */
    public final void drawBackward(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup) {


        camera.save();
        matrix.setTranslate(0, 0);

        int effectSetting = EffectConfig.getPrimaryEffect();
        int saveCount = beginPageLayer(canvas, screenViewGroup, effectSetting, index, false);

        // Same setting-to-method table as drawForward. A change to one switch has to be made in
        // the other as well, or the two sides of a transition will run different effects.
        switch (effectSetting) {
            case 0:
                drawSlide(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 3:
                drawTwist(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 2:
                drawFold(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 4:
                drawCube(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 5:
                drawTilt(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 6:
                drawDrawableRotate(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 7:
                drawFlipFade(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 8:
                drawGridFlip(canvas, index, screenViewGroup, false);
                break;
            case 9:
                drawGridFold(canvas, index, screenViewGroup, false);
                break;
            case 10:
                drawGridSpread(canvas, index, screenViewGroup, false);
                break;
            case 11:
                drawGridRing(canvas, index, screenViewGroup, false);
                break;
            case 12:
                drawGridSphere(canvas, index, screenViewGroup, false);
                break;
            case 13:
                drawGridCylinder(canvas, index, screenViewGroup, false);
                break;
            case 14:
                drawGridArc(canvas, index, screenViewGroup, false);
                break;
            case 15:
                drawGridShear(canvas, index, screenViewGroup, false);
                break;
            case 16:
                drawGridBend(canvas, index, screenViewGroup, false);
                break;
            case 17:
                drawGridStack(canvas, index, screenViewGroup, false);
                break;
            case 18:
                drawScaleFade(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 19:
                drawFlipHorizontal(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 20:
                drawSwing(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 21:
                drawSkew(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 22:
                drawScaleDepth(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 23:
                drawTranslateFade(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 24:
                drawRotateShrink(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 25:
                drawZoom(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 26:
                drawSlideUp(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 27:
                drawSlideDown(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 28:
                drawShiftUp(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 29:
                drawShrinkGrow(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 30:
                drawGrowShrink(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 31:
                drawRotateAlpha(canvas, index, drawingTime, screenViewGroup, false);
                break;
            case 32:
                drawTwistZ(canvas, index, drawingTime, screenViewGroup, false);
                break;

            case 33:
                drawGridRotate(canvas, index, screenViewGroup, false);
                break;
            case 34:
                drawGridRotateX(canvas, index, screenViewGroup, false);
                break;
            case 35:
                drawGridRotateY(canvas, index, screenViewGroup, false);
                break;
            default:
                break;
        }
        camera.restore();
        endPageLayer(canvas, saveCount, effectSetting);
    }

    /**
     * Plain slide: the page draws in its natural slot, moved only by the wrap-around shift, so the
     * scroll alone produces the motion.
     */
    private void drawSlide(Canvas canvas, int index, long drawingTime,
                           ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        canvas.save();
        // Only edgeOffset is applied; without it the last page could not appear left of the first
        // when scrolled past the start, nor the first page right of the last.
        matrix.setTranslate(edgeOffset, 0);
        canvas.concat(matrix);
        screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        canvas.restore();
    }

    /**
     * Returns the horizontal shift that lets pages wrap around the ends. With scrollX below 0 and
     * flag true, the last page moves back one strip width so it sits just left of page 0. With
     * scrollX above 0 and flag false, page 0 moves forward one strip width so it sits right of the
     * last page. Every other page or case gets 0.
     */
    private static int getEdgeOffset(ScreenViewGroup screenViewGroup, int index, boolean flag) {
        int count = screenViewGroup.getChildCount();
        int scrollX = screenViewGroup.getScrollX();
        int edgeOffset = 0;
        if (scrollX < 0 && flag) {
            if (index == count - 1) {
                // Example: 5 pages of width 1080, scrollX -200, index 4: the shift is -5400,
                // placing the page at 4320 - 5400 = -1080, directly left of page 0.
                edgeOffset = -count * screenViewGroup.getWidth();
            }

        } else if (scrollX > 0 && !flag) {
            // scrollX > 0 holds for any position past the start, so page 0 is shifted whenever it
            // is drawn with flag false there; with 5 pages of 1080 it lands at 5400, right after
            // page 4.
            if (index == 0) {
                edgeOffset = count * screenViewGroup.getWidth();
            }
        }

        return edgeOffset;
    }

    /**
     * Fold effect. With flag false the page is pushed away from the viewer and fades as its offset
     * grows. With flag true it slides with the scroll and gets no camera transform.
     */
    private void drawFold(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        int offset = getPageOffset(screenViewGroup, index, flag);

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        int top = 0;
        canvas.save();

        camera.save();

        if (!flag) {//往左看

            // Depth is half the offset: at half a width (540 of 1080) the page sits 270 units
            // back. Offset is at or above zero on this branch, so the page only ever moves away.
            float centerZ = offset * 0.5f;
            camera.translate(0, 0, centerZ);
            camera.getMatrix(matrix);
            // These steps centre the camera transform on the page. They move the page from its
            // slot to the origin, centre it, apply the camera, then move the centre back to the
            // slot shifted by edgeOffset and by -offset. With an unwrapped scroll, index * width -
            // offset equals the scroll position, so the page is pinned to the viewport and only
            // the depth moves it.
            matrix.preTranslate(-cellWidth / 2, -cellHeight / 2 + top);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate(edgeOffset + cellWidth / 2 + (index) * cellWidth - offset, cellHeight / 2 + top);

            canvas.concat(matrix);


            // Layer alpha uses integer math, 255 - 255 * offset / width: width 1080 and offset 540
            // give 255 - 127 = 128. The layer spans the page's slot in the transformed space,
            // where drawPage draws it.
            canvas.saveLayerAlpha(index * cellWidth, 0, index * cellWidth + cellWidth, canvas.getHeight(), 255 - (255 * offset / cellWidth), saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        } else {//往右看

            // No camera here: the two translations cancel except for edgeOffset, leaving a plain
            // slide on top of the identity matrix prepared by the caller.
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate((index) * cellWidth + edgeOffset, 0);

            canvas.concat(matrix);

            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        }

        camera.restore();
        canvas.restore();
    }

    /**
     * Cube effect: each page turns about its vertical centre line, by up to 180 degrees as its
     * offset reaches a full width, while sinking back in depth along a sine curve. Once turned
     * more than a quarter turn it faces away and is clipped out.
     */
    private void drawCube(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup,
                          boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        int offset = getPageOffset(screenViewGroup, index, flag);
        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        canvas.save();
        if (flag) {
            // Depth peaks at half the page width when the offset is half a width: width 1080 and
            // offset -540 give 0.5 * 1080 * sin(pi / 2) = 540.
            float centerZ = 0.5f * cellWidth * (float) Math.sin(-offset * Math.PI / cellWidth);//android的坐标系基于左上角. 向右是x的正方向. 向下是y的正方向. 向屏幕外是z的正方向
            camera.translate(0, 0, centerZ);
            // Integer division, 180 * offset / width: offset -300 of 1080 gives -54000 / 1080 =
            // -50 degrees, and a full width gives -180.
            camera.rotateY(180 * offset / cellWidth);
            camera.getMatrix(matrix);
            matrix.preTranslate(-cellWidth / 2, -cellHeight / 2);
            matrix.preTranslate(-index * cellWidth, 0);
            // Puts the page centre at index * width - offset plus half a width, which is the
            // viewport centre when the scroll is unwrapped; rotation and depth, not the scroll,
            // move the page.
            matrix.postTranslate(edgeOffset + cellWidth / 2 + (index) * cellWidth - offset, cellHeight / 2);
            canvas.concat(matrix);
            // More than half a width away the page has turned past 90 degrees; clipping to an
            // empty rectangle hides it so its back is not drawn over the other page.
            if (-offset > 0.5f * cellWidth) {
                canvas.clipRect(0, 0, 0, 0);
            }
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        } else {//back
            float centerZ = 0.5f * cellWidth * (float) Math.sin(offset * Math.PI / cellWidth);//android的坐标系基于左上角. 向右是x的正方向. 向下是y的正方向. 向屏幕外是z的正方向
            camera.translate(0, 0, centerZ);
            // At offset 0 this is -360 degrees, the same as no turn, and at a full width it is
            // -180. Example: offset 270 of 1080 gives -180 - 135 = -315.
            camera.rotateY(-180 - (180 * (cellWidth - offset) / cellWidth));
            camera.getMatrix(matrix);
            matrix.preTranslate(-cellWidth / 2, -cellHeight / 2);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate(edgeOffset + cellWidth / 2 + (index) * cellWidth - offset, cellHeight / 2);
            canvas.concat(matrix);
            // Hidden once the offset reaches half a width, the mirror of the flag true test.
            if (cellWidth - offset <= 0.5f * cellWidth) {
                canvas.clipRect(0, 0, 0, 0);
            }
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        }
        canvas.restore();
    }

    /**
     * Twist effect: the page spins in the screen plane about its own centre by 180 degrees per
     * page width while the camera slides it sideways. Both branches use the same formulas; the
     * offset's sign alone sets the direction.
     */
    private void drawTwist(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        int offset = getPageOffset(screenViewGroup, index, flag);
        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);


        canvas.save();
        matrix.setTranslate(0, 0);

        if (flag) {

            // Integer math happens before the 1.5 factor: width 1080, height 1920 and offset -540
            // give -540 * 1920 / 1080 = -960, so the camera shift is -1440.
            camera.translate(offset * cellHeight / cellWidth * 1.5f, 0, 0);
            // The angle grows linearly with the offset: -540 of 1080 gives 90 degrees.
            camera.rotateZ((-offset * 180) / (float) cellWidth);
            camera.getMatrix(matrix);
            matrix.preTranslate(-cellWidth / 2, -cellHeight / 2);
            matrix.preTranslate(-index * cellWidth, 0);
            // Moves the page centre to index * width - offset plus half a width plus the wrap
            // shift, which is the viewport centre when unwrapped; all motion comes from the twist
            // and the camera shift.
            matrix.postTranslate((index) * cellWidth + ((edgeOffset + cellWidth / 2) - offset), cellHeight / 2);

            canvas.concat(matrix);

            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        } else {
            camera.translate(offset * cellHeight / cellWidth * 1.5f, 0, 0);
            camera.rotateZ((-offset * 180) / (float) cellWidth);
            camera.getMatrix(matrix);
            matrix.preTranslate(-cellWidth / 2, -cellHeight / 2);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate((index) * cellWidth + ((edgeOffset + cellWidth / 2) - offset), cellHeight / 2);
            canvas.concat(matrix);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        }
        canvas.restore();
    }

    /**
     * Tilt effect: the page keeps its true horizontal position but is rotated in the screen plane
     * by up to 25 degrees, about the viewport's top-left corner for flag true and its top-right
     * corner for flag false.
     */
    private void drawTilt(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int offset = getPageOffset(screenViewGroup, index, flag);

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        canvas.save();

        if (flag) {//往左看

            // Offset is at or below zero here, so the angle runs from 0 to -25 degrees over a full
            // width; -540 of 1080 gives -12.5.
            camera.rotateZ(25 * offset / (float) cellWidth);
            camera.getMatrix(matrix);
            // The pivot lands at index * width - offset, the viewport's left edge when unwrapped.
            // preTranslate(offset) first places the page at its true distance from that edge, so
            // only the rotation departs from a plain slide.
            matrix.preTranslate(offset, 0);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate(index * cellWidth + (edgeOffset - offset), 0);
            canvas.concat(matrix);

            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);

        } else {
            // Offset is at or above zero here, so the angle runs from 0 to 25 degrees.
            camera.rotateZ(25 * offset / (float) cellWidth);
            camera.getMatrix(matrix);
            // offset - width here and width - offset in the post translation put the pivot at the
            // viewport's right edge, with the page at its true distance from it.
            matrix.preTranslate(offset - cellWidth, 0);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate((index) * cellWidth + (edgeOffset + cellWidth - offset), 0);
            canvas.concat(matrix);

            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        }
        canvas.restore();
    }

    /**
     * Flip-fade effect: the page turns by up to 45 degrees about its edge facing the viewport
     * centre, moves 1.3 times as far as a plain slide, and fades to alpha 55 at a full width.
     */
    private void drawFlipFade(Canvas canvas, int index, long drawingTime,
                              ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        canvas.save();
        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        if (flag) {
            float offset = getPageOffset(screenViewGroup, index, flag);


            // Alpha falls by 200 per page width: offset -540 of 1080 gives 255 - 100 = 155. It
            // bottoms out at 55 and never reaches 0.
            float alphaValue = 255 - (Math.abs(offset) / (float) cellWidth) * 200;
            float rotateValue = 45 * offset / cellWidth;

            camera.rotateY(rotateValue);
            camera.getMatrix(matrix);
            // The pivot is the page's right edge at mid height; the slot's right edge is index *
            // width + width.
            matrix.preTranslate(-index * cellWidth - cellWidth, -cellHeight / 2);
            // Together with the next translation this puts the right edge at the scroll position +
            // width + 1.3 * offset when unwrapped, against scroll position + width + offset for a
            // plain slide.
            matrix.postTranslate(offset * 1.3f, 0);
            matrix.postTranslate(edgeOffset + (cellWidth + index * cellWidth - offset), cellHeight / 2);

            canvas.concat(matrix);
            // Opened after concat so its bounds, the page's slot, are transformed along with the
            // page.
            canvas.saveLayerAlpha(index * cellWidth, 0, cellWidth + index * cellWidth, canvas.getHeight(), (int) alphaValue, saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        } else {
            float offset = getPageOffset(screenViewGroup, index, flag);

            float alphaValue = 255 - (Math.abs(offset) / (float) cellWidth) * 200;
            float rotateValue = 45 * offset / cellWidth;

            camera.rotateY(rotateValue);
            camera.getMatrix(matrix);
            // With flag false the pivot is the page's left edge, ending at the scroll position
            // plus 1.3 * offset when unwrapped.
            matrix.preTranslate(-index * cellWidth, -cellHeight / 2);
            matrix.postTranslate(offset * 1.3f, 0);
            matrix.postTranslate(edgeOffset + ((index) * cellWidth - offset), cellHeight / 2);

            canvas.concat(matrix);
            canvas.saveLayerAlpha(index * cellWidth, 0, cellWidth + index * cellWidth, canvas.getHeight(), (int) alphaValue, saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * Like drawFlipFade, with a 1.2 slide factor and extra depth. The default icon drawable is
     * painted behind the page and grows more opaque as the page moves away.
     */
    private void drawDrawableRotate(Canvas canvas, int index, long drawingTime,
                                    ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        canvas.save();
        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        if (flag) {
            float offset = getPageOffset(screenViewGroup, index, flag);


            float alphaValue = 255 - (Math.abs(offset) / (float) cellWidth) * 200;
            float rotateValue = 45 * offset / cellWidth;

            // rotateValue is negative for flag true, so the sine is negative and the minus makes
            // the depth positive; both branches therefore push the page away. Example: width 1080
            // and offset -540 give -22.5 degrees and a depth of about 413.
            float centerZ = -(float) (cellWidth * Math.sin(rotateValue * Math.PI / 180));
            camera.translate(0, 0, centerZ);

            camera.rotateY(-rotateValue);

            camera.getMatrix(matrix);
            matrix.preTranslate(-index * cellWidth - cellWidth, -cellHeight / 2);
            matrix.postTranslate(offset * 1.2f, 0);
            matrix.postTranslate(edgeOffset + (cellWidth + index * cellWidth - offset), cellHeight / 2);

            canvas.concat(matrix);


            // Drawn in the page's transformed space before the page layer, so the page covers it
            // wherever the page still reaches.
            Drawable drawable = DefaultIconProvider.getInstance().getDrawable(cellLayout.getResources());

            // Spans the page's slot horizontally and the layout's own top and bottom vertically.
            drawable.setBounds(index * cellWidth, cellLayout.getTop(), index * cellWidth + cellWidth, cellLayout.getBottom());

            // Full opacity is reached at half a page width: offset -270 of 1080 gives 255 * 270 /
            // 540 = 127. At -540 or beyond the value is 255 or more, and the next line caps it.
            int drawableAlpha = (int) (255 * (offset > 0 ? offset : -offset) / (cellWidth / 2f));

            drawable.setAlpha(drawableAlpha >= 255 ? 255 : drawableAlpha);


            drawable.draw(canvas);


            canvas.saveLayerAlpha(index * cellWidth, 0, index * cellWidth + cellWidth, canvas.getHeight(), (int) alphaValue, saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        } else {
            float offset = getPageOffset(screenViewGroup, index, flag);


            float alphaValue = 255 - (Math.abs(offset) / (float) cellWidth) * 200;
            float rotateValue = 45 * offset / cellWidth;


            // Here rotateValue is positive, so the depth is already positive without negation.
            float centerZ = (float) (cellWidth * Math.sin(rotateValue * Math.PI / 180));
            camera.translate(0, 0, centerZ);

            camera.rotateY(-rotateValue);

            camera.getMatrix(matrix);
            matrix.preTranslate(-index * cellWidth, -cellHeight / 2);
            matrix.postTranslate(offset * 1.2f, 0);
            matrix.postTranslate(edgeOffset + ((index) * cellWidth - offset), cellHeight / 2);

            canvas.concat(matrix);


            Drawable drawable = DefaultIconProvider.getInstance().getDrawable(cellLayout.getResources());

            drawable.setBounds(index * cellWidth, cellLayout.getTop(), index * cellWidth + cellWidth, cellLayout.getBottom());

            int drawableAlpha = (int) (255 * (offset > 0 ? offset : -offset) / (cellWidth / 2f));

            drawable.setAlpha(drawableAlpha >= 255 ? 255 : drawableAlpha);


            drawable.draw(canvas);


            canvas.saveLayerAlpha(index * cellWidth, 0, index * cellWidth + cellWidth, canvas.getHeight(), (int) alphaValue, saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Swing effect: the page stays in its slot and swings about its right edge for flag true or
     * its left edge for flag false, fading by up to 100 alpha.
     */
    private void drawSwing(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        int top = cellLayout.getTop();
        // Slot centre in the unshifted strip; the two pivots lie half a width either side of it.
        int centerX = (index) * cellWidth + cellWidth / 2;

        float offset = getPageOffset(screenViewGroup, index, flag);

        // Angle = (30 * (1 - s) + 8 * s) * sin(offset / width * pi / 2), where s = sin(|offset| /
        // width * pi). It is 0 at rest, about 5.7 degrees at half a width, and nears 30 degrees
        // close to a full width, taking the offset's sign.
        float rotateValue = (float) ((float) (30 * (1 - Math.sin(Math.abs(offset) / (float) cellWidth * Math.PI)) + 8 * Math.sin(Math.abs(offset) / (float) cellWidth * Math.PI)) * Math.sin(offset / (float) cellWidth * Math.PI / 2));
        float alphaValue = 255 - (Math.abs(offset) / (float) cellWidth) * 100;


        // Depth shrinks as the page nears a full width: width 1080, offset 540 and about 5.7
        // degrees give 540 * sin(5.7 deg), about 53.
        float centerZ = (float) ((cellWidth - Math.abs(offset)) * Math.sin(Math.abs(rotateValue) * Math.PI / 180));

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        canvas.save();


        camera.translate(0, 0, centerZ);

        camera.rotateY(-rotateValue);

        camera.getMatrix(matrix);


        // Neither branch subtracts the offset, so the page is not pinned to the viewport; it
        // scrolls normally and only rotates.
        if (flag) {
            matrix.preTranslate(-centerX - cellWidth / 2, -cellHeight / 2);
            matrix.postTranslate(centerX + cellWidth / 2, cellHeight / 2);
            matrix.postTranslate(edgeOffset, 0);
        } else {
            matrix.preTranslate(-centerX + cellWidth / 2, -cellHeight / 2);
            matrix.postTranslate(centerX - cellWidth / 2, cellHeight / 2);
            matrix.postTranslate(edgeOffset, 0);
        }

        canvas.concat(matrix);


        // The layer runs from y 0 to the layout's bottom, its height plus its top.
        canvas.saveLayerAlpha(index * cellWidth, 0, index * cellWidth + cellWidth, cellHeight + top, (int) alphaValue, saveFlags);
        screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        canvas.restore();

        canvas.restore();
    }

    /**
     * Grid flip: each view turns about its own vertical centre line by 180 degrees per page width
     * and recedes. The page stops drawing altogether once the offset passes half a width, where
     * the views would be edge-on.
     */
    private void drawGridFlip(Canvas canvas, int index, ScreenViewGroup screenViewGroup,
                              boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int offset = getPageOffset(screenViewGroup, index, flag);

        int zIndex = offset;
        int[] originPoint = new int[2];
        int[] centerPoint = new int[2];


        int x = cellLayout.getWidth() / 2;
        int y = cellLayout.getHeight() / 2;
        int[] screenCenterPoint = new int[]{x, y};

        // Every view uses the layout's vertical centre as its y reference, so the camera's
        // perspective is centred on the page rather than on each view.
        centerPoint[1] = cellLayout.getHeight() / 2;


        canvas.save();

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        if (flag) {
            // Integer division: width 1080 gives a cut-off of -540, beyond which no view of this
            // page is drawn.
            if (offset >= -cellLayout.getWidth() / 2) {//scroll right
                for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                    for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column


                        camera.save();

                        matrix.setTranslate(0, 0);

                        // Children are looked up by slot number in row-major order.
                        View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);

                        // Elsewhere in this class, getCellOffset - 1 is split into a column and a
                        // row within a view's span, so 1 marks the span's first slot. Keeping only
                        // that slot draws a multi-cell view once instead of once per slot.
                        if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {

                            originPoint[0] = view.getLeft();
                            originPoint[1] = view.getTop();
                            centerPoint[0] = originPoint[0] + view.getWidth() / 2;

                            // Offset -270 of 1080 gives 45 degrees, reaching 90 at the -540
                            // cut-off.
                            float rotateValue = -zIndex * 180 / (float) cellLayout.getWidth();

                            // Offset is negative, so the depth -0.5 * offset is positive and the
                            // view recedes: 135 at offset -270.
                            camera.translate(0, 0, -0.5f * zIndex);

                            camera.rotateY(rotateValue);

                            camera.getMatrix(matrix);

                            // Puts the view's centre line at x 0 and its top at its distance from
                            // the layout's vertical centre, so the rotation axis runs through the
                            // view while the perspective centre stays the layout's.
                            matrix.preTranslate(-view.getWidth() / 2, originPoint[1] - centerPoint[1]);

                            // Returns the view to its centre x and its own top plus the layout
                            // top, anchored at index * width - offset, the viewport's left edge
                            // when unwrapped; the views flip in place instead of scrolling away.
                            matrix.postTranslate(centerPoint[0] + edgeOffset + (cellLayout.getWidth() * index - zIndex), centerPoint[1] + cellLayout.getTop());


                            canvas.save();

                            canvas.concat(matrix);


                            view.draw(canvas);

                            canvas.restore();

                        }
                        camera.restore();
                    }
                }
            }
        } else {
            // Mirror cut-off for flag false: an offset above half a width draws nothing.
            if (offset <= cellLayout.getWidth() / 2) {//scroll left
                for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                    for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column


                        camera.save();

                        matrix.setTranslate(0, 0);

                        View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);

                        if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {

                            originPoint[0] = view.getLeft();
                            originPoint[1] = view.getTop();
                            centerPoint[0] = originPoint[0] + view.getWidth() / 2;

                            float rotateValue = -zIndex * 180 / (float) cellLayout.getWidth();

                            // Offset is positive here, so 0.5 * offset again pushes the view away,
                            // while the angle -offset * 180 / width turns the other way.
                            camera.translate(0, 0, 0.5f * zIndex);

                            camera.rotateY(rotateValue);

                            camera.getMatrix(matrix);

                            matrix.preTranslate(-view.getWidth() / 2, originPoint[1] - centerPoint[1]);

                            matrix.postTranslate(centerPoint[0] + edgeOffset + (cellLayout.getWidth() * index - zIndex), centerPoint[1] + cellLayout.getTop());


                            canvas.save();

                            canvas.concat(matrix);


                            view.draw(canvas);




                            canvas.restore();
                        }
                        camera.restore();
                    }
                }
            }
        }
        canvas.restore();
    }

    /**
     * Grid fold: the page is pinned to the viewport while a fold line follows the page's true
     * edge. With flag true, views reaching past the true right edge turn about their centres and
     * vanish past 90 degrees. With flag false, only views reaching past the true left edge and
     * turned beyond 90 degrees are drawn.
     */
    private void drawGridFold(Canvas canvas, int index, ScreenViewGroup screenViewGroup,
                              boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int offset = getPageOffset(screenViewGroup, index, flag);
        int cellWidth = cellLayout.getWidth();

        int zIndex = offset;
        int[] originPoint = new int[2];
        int[] centerPoint = new int[2];


        int x = cellLayout.getWidth() / 2;
        int y = cellLayout.getHeight() / 2;
        int[] screenCenterPoint = new int[]{x, y};

        centerPoint[1] = cellLayout.getHeight() / 2;


        canvas.save();

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        if (flag) {
            //scroll right
            for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column
                    camera.save();
                    matrix.setTranslate(0, 0);
                    View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);
                    if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {

                        originPoint[0] = view.getLeft();
                        originPoint[1] = view.getTop();
                        centerPoint[0] = originPoint[0] + view.getWidth() / 2;

                        // offset + width is the page's true right edge in page coordinates; views
                        // whose right edge lies beyond it fold, and the rest are drawn flat.
                        if (offset + cellWidth <= view.getRight()) {
                            // The turn is 180 degrees per view width of overhang. Example: offset
                            // -300, width 1080, view right 800 and width 200 give (800 - 780) *
                            // 180 / 200 = 18 degrees; a right edge of 900 gives 108 and the view
                            // is skipped.
                            float rotateValue = (view.getRight() - (offset + cellWidth)) * 180 / (float) view.getWidth();

                            if (rotateValue >= 90) {
                                // continue skips the camera.restore at the bottom of the loop, so
                                // the save made at the top of this iteration is undone here.
                                camera.restore();
                                continue;
                            }
                            camera.rotateY(-rotateValue);

                            camera.getMatrix(matrix);

                            matrix.preTranslate(originPoint[0], originPoint[1]);
                            matrix.preTranslate(-centerPoint[0], -centerPoint[1]);
                            matrix.postTranslate(centerPoint[0], centerPoint[1]);
                        } else {
                            // Unfolded views keep their layout position with no camera transform.
                            matrix.preTranslate(originPoint[0], originPoint[1]);
                        }
                        // Anchors every view at index * width - offset, the viewport's left edge
                        // when unwrapped, so the page does not scroll and only the fold line
                        // moves.
                        matrix.postTranslate(edgeOffset + (index * cellWidth - offset), cellLayout.getTop());

                        canvas.save();
                        canvas.concat(matrix);
                        view.draw(canvas);
                        canvas.restore();
                    }
                    camera.restore();
                }
            }

        } else {
            //scroll left
            for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column


                    camera.save();

                    matrix.setTranslate(0, 0);

                    View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);

                    if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {

                        originPoint[0] = view.getLeft();
                        originPoint[1] = view.getTop();
                        centerPoint[0] = originPoint[0] + view.getWidth() / 2;

                        // offset is the page's true left edge in page coordinates; views whose
                        // right edge lies left of it are never drawn.
                        if (offset <= view.getRight()) {
                            float rotateValue = (view.getRight() - offset) * 180 / (float) view.getWidth();
                            // only views turned past 90 degrees are drawn
                            if (!(rotateValue <= 90)) {
                                // Example: offset 500 and view width 200. A right edge of 650
                                // gives 135 and is turned by -315. A right edge of 700 gives 180
                                // and falls to the flat branch. A right edge of 600 gives exactly
                                // 90 and is not drawn.
                                if (rotateValue > 90 && rotateValue < 180) {
                                    camera.rotateY(-rotateValue - 180);

                                    camera.getMatrix(matrix);

                                    matrix.preTranslate(originPoint[0], originPoint[1]);
                                    matrix.preTranslate(-centerPoint[0], -centerPoint[1]);
                                    matrix.postTranslate(centerPoint[0], centerPoint[1]);
                                } else {
                                    matrix.preTranslate(originPoint[0], originPoint[1]);
                                }

                                matrix.postTranslate(edgeOffset + (index * cellWidth - offset), cellLayout.getTop());


                                canvas.save();

                                canvas.concat(matrix);


                                view.draw(canvas);


                                canvas.restore();
                            }
                        }
                    }
                    camera.restore();
                }
            }
        }

        canvas.restore();

    }

    /*视图摊开的*/
    private void drawGridSpread(Canvas canvas, int index, ScreenViewGroup screenViewGroup,
                                boolean flag) {
        // Grid spread: each view slides toward the layout centre and shortcut views scale toward
        // one cell width, fully gathered at half a page width. Beyond that, the gathered views
        // move further sideways with the extra offset while the page scrolls.
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int offset = getPageOffset(screenViewGroup, index, flag);
        int zIndex = offset;
        int width = screenViewGroup.getWidth();
        // Grid cell width, the width shortcut views scale toward.
        float cellWidth = cellLayout.getCellWidth();

        int[] pack = new int[2];
        // The layout's screen position, used to make each view's screen x relative to the layout.
        cellLayout.getLocationOnScreen(pack);
        int left = pack[0];

        int[] originPoint = new int[2];
        int[] centerPoint = new int[2];


        int x = cellLayout.getWidth() / 2;
        int y = cellLayout.getHeight() / 2;
        int[] screenCenterPoint = new int[]{x, y};


        canvas.save();

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
            for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column
                View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);

                if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {
                    camera.save();
                    matrix.setTranslate(0, 0);

                    float translateZ = 0;
                    float translateY = 0;
                    float scale = 1;

                    // Positions are read in screen coordinates; the next line makes x relative to
                    // the layout, and y is used as read.
                    view.getLocationOnScreen(originPoint);

                    originPoint[0] = originPoint[0] - left;


                    centerPoint[0] = originPoint[0] + view.getWidth() / 2;
                    centerPoint[1] = originPoint[1] + view.getHeight() / 2;


                    if (flag) {
                        // Integer division: with width 1080 the switch-over is at offset -540.
                        if (zIndex < -cellLayout.getWidth() / 2) {
                            // Past the switch-over each view is fully at the centre, and the
                            // offset beyond -540 adds a further x move: offset -700 adds -700 +
                            // 540 = -160 to the view's distance to the centre.
                            translateZ = zIndex + cellLayout.getWidth() / 2 + 1 * (screenCenterPoint[0] - centerPoint[0]);
                            translateY = 1 * (screenCenterPoint[1] - centerPoint[1]);
                            if (isShortcutView(view)) {
                                scale = cellWidth / view.getWidth();
                            }
                        } else {
                            // The fraction t = -offset / (width / 2) runs from 0 to 1 up to the
                            // switch-over. Example: offset -270 of 1080 gives t = 0.5, so a view
                            // 300 px left of centre moves 150 px toward it.
                            translateZ = -zIndex * 1 * (screenCenterPoint[0] - centerPoint[0]) / (cellLayout.getWidth() * 0.5f);
                            translateY = -zIndex * 1 * (screenCenterPoint[1] - centerPoint[1]) / (cellLayout.getWidth() * 0.5f);

                            if (isShortcutView(view)) {
                                // Scale runs from 1 to cellWidth / view width over the group's
                                // integer half width. Example: a group 1080 wide, offset -270, a
                                // 360 px view and 270 px cells give 1 + (0.75 - 1) * 0.5 = 0.875.
                                scale = (cellWidth / view.getWidth() - 1) * -zIndex / (width / 2) + 1;
                            }
                        }

                    } else {
                        // Mirror for flag false: the switch-over is at plus half a width, and the
                        // same fractions are used with the offset's sign flipped.
                        if (zIndex > cellLayout.getWidth() / 2) {
                            translateZ = zIndex - cellLayout.getWidth() / 2 + 1 * (screenCenterPoint[0] - centerPoint[0]);
                            translateY = 1 * (screenCenterPoint[1] - centerPoint[1]);
                            if (isShortcutView(view)) {
                                scale = cellWidth / view.getWidth();
                            }
                        } else {
                            translateZ = zIndex * 1 * (screenCenterPoint[0] - centerPoint[0]) / (cellLayout.getWidth() * 0.5f);
                            translateY = zIndex * 1 * (screenCenterPoint[1] - centerPoint[1]) / (cellLayout.getWidth() * 0.5f);

                            if (isShortcutView(view)) {
                                scale = (cellWidth / view.getWidth() - 1) * zIndex / (width / 2) + 1;
                            }
                        }
                    }

                    // Camera y points up while canvas y points down, so the downward-measured y
                    // distance is negated.
                    camera.translate(translateZ, -translateY, 0);
                    camera.getMatrix(matrix);


                    // The following pre and post translations make this scale act about the view's
                    // centre.
                    matrix.preScale(scale, scale);

                    matrix.preTranslate(-view.getWidth() / 2, -view.getHeight() / 2);
                    matrix.postTranslate(view.getWidth() / 2, view.getHeight() / 2);

                    // Adds the slot start and edge shift without subtracting the offset, so the
                    // page keeps scrolling while its views gather.
                    matrix.postTranslate(originPoint[0] + edgeOffset + (width * index), originPoint[1]);
                    canvas.save();
                    canvas.concat(matrix);

                    view.draw(canvas);

                    camera.restore();

                    canvas.restore();
                }
            }
        }


        canvas.restore();
    }

    /*视图伞开的*/
    private void drawGridRing(Canvas canvas, int index, ScreenViewGroup screenViewGroup,
                              boolean flag) {
        // Grid ring: views move from their slots onto a circle around the layout centre, each
        // turned along the circle, and the ring is complete at half a page width. After that the
        // finished ring rotates about its centre by up to a further 90 degrees.
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int offset = getPageOffset(screenViewGroup, index, flag);
        int zIndex = offset;
        int width = cellLayout.getWidth();
        int top = cellLayout.getTop();
        int[] originPoint = new int[2];
        int[] centerPoint = new int[2];

        int centerX = cellLayout.getWidth() / 2;
        int centerY = cellLayout.getHeight() / 2 + cellLayout.getTop();
        int[] screenCenterPoint = new int[]{centerX, centerY};

        float cellWidth = cellLayout.getCellWidth();
        float cellHeight = cellLayout.getCellHeight();

        // The radius is half the width less half a cell height, and circleX is the circle's
        // rightmost point. So the centre, circleX - radius, equals width / 2, the layout's
        // horizontal centre.
        float radius = cellLayout.getWidth() / 2 - cellHeight / 2;
        float circleX = cellLayout.getWidth() - cellHeight / 2;
        float circleY = cellLayout.getTop() + cellLayout.getHeight() / 2;

        // Equal angular spacing for every slot: a 4 by 5 grid gives 2 * pi / 20, or 18 degrees per
        // slot.
        double perRotateValue = Math.PI * 2 / (CellLayout.getCellCountX() * CellLayout.getCellCountY());


        canvas.save();


        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        if (flag) {

            for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column


                    camera.save();

                    matrix.setTranslate(0, 0);

                    View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);

                    if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {
                        originPoint[0] = view.getLeft();
                        originPoint[1] = view.getTop() + cellLayout.getTop();

                        centerPoint[0] = originPoint[0] + view.getWidth() / 2;
                        centerPoint[1] = originPoint[1] + view.getHeight() / 2;

                        float translateZ = 0;
                        float translateY = 0;
                        float rotateValue = 0;


                        float scale = 1;
                        // Slot k in row-major order sits at k times the spacing, starting from the
                        // rightmost point; because circle y is subtracted, the angles climb upward
                        // on screen.
                        double radian = perRotateValue * (i * CellLayout.getCellCountX() + j);

                        // Point on the circle for this slot: x = centre + radius * cos, y = centre
                        // y - radius * sin.
                        double circleTranslateX = circleX - radius * (1 - Math.cos(radian));
                        double circleTranslateY = circleY - radius * Math.sin(radian);
                        // Each view is turned a quarter turn past its angle so that it lies along
                        // the circle.
                        double circleRotateValue = radian + Math.PI / 2;

                        double currentTranslateX = centerPoint[0];
                        double currentTranslateY = centerPoint[1];


                        // Integer division sets the switch-over at -width / 2; past it every view
                        // sits at its ring position.
                        if (zIndex < -cellLayout.getWidth() / 2) {
                            translateZ = (float) (circleTranslateX - currentTranslateX);
                            translateY = -(float) (circleTranslateY - currentTranslateY);
                            rotateValue = (float) (circleRotateValue * 180 / Math.PI);
                            camera.translate(translateZ, translateY, 0);
                            camera.rotateZ(rotateValue);
                            if (isShortcutView(view)) {
                                scale = cellWidth / view.getWidth();
                            }
                        } else {
                            // Before the switch-over each view covers the fraction -offset /
                            // (width / 2) of its path; the y sign flips because camera y points
                            // up.
                            translateZ = (float) (circleTranslateX - currentTranslateX) * -zIndex / (cellLayout.getWidth() * 0.5f);
                            translateY = zIndex * (float) (circleTranslateY - currentTranslateY) / (cellLayout.getWidth() * 0.5f);
                            rotateValue = (float) (circleRotateValue * 180 / Math.PI) * -zIndex / (cellLayout.getWidth() * 0.5f);
                            camera.translate(translateZ, translateY, 0);
                            camera.rotateZ(rotateValue);
                            if (isShortcutView(view)) {
                                // Scale uses the layout's integer half width, matching the
                                // translation fraction.
                                scale = (cellWidth / view.getWidth() - 1) * -zIndex / (width / 2) + 1;
                            }
                        }

                        camera.getMatrix(matrix);

                        if (zIndex < -cellLayout.getWidth() / 2) {
                            matrix.preScale(scale, scale);
                            matrix.preTranslate(-view.getWidth() / 2, -view.getHeight() / 2);
                            matrix.postTranslate(view.getWidth() / 2, view.getHeight() / 2);
                            matrix.postTranslate(originPoint[0], originPoint[1]);
                            // Rotation of the finished ring, from 0 degrees at the switch-over to
                            // -90 at a full width, about the ring's centre. Example: offset -810
                            // of 1080 gives (-810 + 540) * 90 / 540 = -45.
                            matrix.postRotate((zIndex + cellLayout.getWidth() / 2) * 90 / (cellLayout.getWidth() * 0.5f), circleX - radius, circleY);
                            // This +offset is cancelled by the -offset in the shared translation
                            // below, leaving the ring at the page's slot plus the edge shift.
                            matrix.postTranslate(zIndex, 0);
                        } else {
                            matrix.preScale(scale, scale);
                            matrix.preTranslate(-view.getWidth() / 2, -view.getHeight() / 2);
                            matrix.postTranslate(view.getWidth() / 2, view.getHeight() / 2);
                            // The same cancellation applies: views end at their slot position plus
                            // their camera move, so the page keeps scrolling while the ring forms.
                            matrix.postTranslate(originPoint[0] + zIndex, originPoint[1]);
                        }
                        // Shared by both cases; the -offset here undoes the +offset added above.
                        matrix.postTranslate(edgeOffset + index * width - zIndex, 0);


                        canvas.save();

                        canvas.concat(matrix);
                        view.draw(canvas);
                        canvas.restore();
                    }
                    camera.restore();
                }
            }
        } else {

            for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column


                    camera.save();

                    matrix.setTranslate(0, 0);

                    View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);

                    if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {
                        originPoint[0] = view.getLeft();
                        originPoint[1] = view.getTop() + cellLayout.getTop();

                        centerPoint[0] = originPoint[0] + view.getWidth() / 2;
                        centerPoint[1] = originPoint[1] + view.getHeight() / 2;

                        float translateZ = 0;
                        float translateY = 0;
                        float rotateValue = 0;


                        float scale = 1;
                        double radian = perRotateValue * (i * CellLayout.getCellCountX() + j);

                        double circleTranslateX = circleX - radius * (1 - Math.cos(radian));
                        double circleTranslateY = circleY - radius * Math.sin(radian);
                        double circleRotateValue = radian + Math.PI / 2;

                        double currentTranslateX = centerPoint[0];
                        double currentTranslateY = centerPoint[1];


                        // Mirror for flag false: the switch-over is at +width / 2, and the
                        // fractions and ring rotation use the positive offset.
                        if (zIndex > (cellLayout.getWidth() / 2)) {
                            translateZ = (float) (circleTranslateX - currentTranslateX);
                            translateY = -(float) (circleTranslateY - currentTranslateY);
                            rotateValue = (float) (circleRotateValue * 180 / Math.PI);
                            camera.translate(translateZ, translateY, 0);
                            camera.rotateZ(rotateValue);
                            if (isShortcutView(view)) {
                                scale = cellWidth / view.getWidth();
                            }
                        } else {
                            translateZ = (float) (circleTranslateX - currentTranslateX) * zIndex / (cellLayout.getWidth() * 0.5f);
                            translateY = -zIndex * (float) (circleTranslateY - currentTranslateY) / (cellLayout.getWidth() * 0.5f);
                            rotateValue = (float) (circleRotateValue * 180 / Math.PI) * zIndex / (cellLayout.getWidth() * 0.5f);
                            camera.translate(translateZ, translateY, 0);
                            camera.rotateZ(rotateValue);
                            if (isShortcutView(view)) {
                                scale = (cellWidth / view.getWidth() - 1) * zIndex / (width / 2) + 1;
                            }
                        }

                        camera.getMatrix(matrix);

                        if (zIndex > (cellLayout.getWidth() / 2)) {
                            matrix.preScale(scale, scale);
                            matrix.preTranslate(-view.getWidth() / 2, -view.getHeight() / 2);
                            matrix.postTranslate(view.getWidth() / 2, view.getHeight() / 2);
                            matrix.postTranslate(originPoint[0], originPoint[1]);
                            matrix.postRotate((zIndex - cellLayout.getWidth() / 2) * 90 / (cellLayout.getWidth() * 0.5f), circleX - radius, circleY);
                            matrix.postTranslate(zIndex, 0);
                        } else {
                            matrix.preScale(scale, scale);
                            matrix.preTranslate(-view.getWidth() / 2, -view.getHeight() / 2);
                            matrix.postTranslate(view.getWidth() / 2, view.getHeight() / 2);
                            matrix.postTranslate(originPoint[0] + zIndex, originPoint[1]);
                        }
                        matrix.postTranslate(edgeOffset + index * width - zIndex, 0);


                        canvas.save();

                        canvas.concat(matrix);
                        view.draw(canvas);
                        canvas.restore();
                    }
                    camera.restore();
                }
            }
        }


        canvas.restore();
    }

    /*视图车轮转的*/
    private void drawGridWheel(Canvas canvas, int index, ScreenViewGroup screenViewGroup, boolean flag) {
        // Wheel: each column is placed on a vertical cylinder behind the page, the columns
        // together spanning 180 degrees, and the cylinder spins 180 degrees per page width of
        // offset. drawGridCylinder uses it as its fallback.
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int offset = getPageOffset(screenViewGroup, index, flag);
        int zIndex = offset;
        int width = cellLayout.getWidth();
        int top = cellLayout.getTop();

        //回环的cell行列
        final int rows = CellLayout.getCellCountY();
        // Row and column counts come from CellLayout's static getters, so every page uses one grid
        // size.
        final int cols = CellLayout.getCellCountX();

        // Cell size fixes the radius below and the slice each shortcut view contributes per slot.
        final int cellWidth = cellLayout.getCellWidth();
        final int cellHeight = cellLayout.getCellHeight();
        //旋转圆环半径
        float radius = cellLayout.getWidth() / 2 + cellWidth * 0.5f;

        // Cylinder axis position: layout horizontal centre, and vertical centre in parent
        // coordinates.
        int x = cellLayout.getWidth() / 2;
        int y = cellLayout.getHeight() / 2 + top;

        //分成多少等份
        float perRotateValue = 360f / (cols * 2);
        //起始角度值 - 滚动偏移逻辑
        float rotateValue = 90 - perRotateValue / 2 - ((float) zIndex * 1f / width) * 180;


        canvas.save();

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                camera.save();

                matrix.setTranslate(0, 0);

                // Each slot is visited with no first-slot filter, so a view covering several slots
                // is drawn once per slot; for shortcut views cellBounds limits each pass to that
                // slot's piece.
                View view = cellLayout.getChildAtIndex(i * cols + j);

                if (view != null) {
                    // Columns are 360 / (2 * cols) degrees apart, starting at 90 minus half a step
                    // minus 180 degrees per page width of offset. Example: 4 columns at rest sit
                    // at 67.5, 22.5, -22.5 and -67.5; offset -540 of 1080 adds 90 to each.
                    float angle = rotateValue - j * perRotateValue;
                    int translateCellOffsetX;
                    if (isShortcutView(view)) {
                        int spanX = ((LayoutParams) view.getLayoutParams()).cellHSpan;
                        int cellOffset = cellLayout.getCellOffset(i * cols + j);
                        // For a shortcut view, (cellOffset - 1) % spanX is this slot's column
                        // within the view, so the pivot is this slot's centre: cellOffset 2 of a
                        // two-wide view with 270 px cells gives 270 + 135 = 405.
                        translateCellOffsetX = ((cellOffset - 1) % spanX) * cellWidth + cellWidth / 2;
                    } else {
                        translateCellOffsetX = view.getWidth() / 2;
                    }

                    // Translate out, rotate, translate back: the view swings along a circle of
                    // this radius instead of spinning in place.
                    camera.translate(0, 0, radius);
                    camera.rotateY(-angle);
                    camera.translate(0, 0, -radius);
                    camera.getMatrix(matrix);

                    // y is measured from the layout's vertical centre so every row shares the
                    // camera's perspective centre.
                    matrix.preTranslate(-translateCellOffsetX, -(cellLayout.getHeight() / 2 - view.getTop()));
                    // Anchors the axis at the layout centre plus index * width - offset, pinning
                    // the wheel to the viewport when unwrapped; the spin, not the scroll, moves
                    // the views.
                    matrix.postTranslate(x + edgeOffset - zIndex + cellLayout.getWidth() * index, y);

                    canvas.save();
                    canvas.concat(matrix);
                    boolean shortcutView;
                    if (isShortcutView(view)) {
                        int spanX = ((LayoutParams) view.getLayoutParams()).cellHSpan;
                        int cellOffset = cellLayout.getCellOffset(CellLayout.getCellCountX() * i + j);
                        // This slot's piece of the cached bitmap: (cellOffset - 1) % spanX picks
                        // its column and (cellOffset - 1) / spanX its row within the span.
                        // Example: spanX 2 and cellOffset 3 give column 0, row 1.
                        cellBounds.left = ((cellOffset - 1) % spanX) * cellWidth;
                        cellBounds.right = ((cellOffset - 1) % spanX) * cellWidth + cellWidth;
                        cellBounds.top = ((cellOffset - 1) / spanX) * cellHeight;
                        cellBounds.bottom = ((cellOffset - 1) / spanX) * cellHeight + cellHeight;
                        shortcutView = true;
                    } else {
                        // Non-shortcut views get a single cell at the origin, but drawView ignores
                        // the bounds for them.
                        cellBounds.left = 0;
                        cellBounds.right = cellWidth;
                        cellBounds.top = 0;
                        cellBounds.bottom = cellHeight;
                        shortcutView = false;
                    }


                    // Columns turned past the side are dimmed. On the negative side this always
                    // happens; on the positive side only while the scroll state is not 0.
                    if (angle < -90 || (angle > 90 && screenViewGroup.getScrollState() != 0)) {
                        // cos is negative beyond 90 degrees, so alpha lies between 15 and 255: 120
                        // degrees gives 135, and 180 gives 15.
                        int alpha = (int) (255 + 240 * Math.cos(angle * Math.PI / 180f));
                        drawView(canvas, view, alpha, cellBounds, shortcutView);

                    } else {
                        drawView(canvas, view, 255, cellBounds, shortcutView);
                    }

                    canvas.restore();
                }

                camera.restore();
            }
        }

        canvas.restore();
    }

    /**
     * Sphere effect. With scroll state 0 on the current page, the grid morphs onto a sphere as the
     * offset grows from 0 to an eighth of the width. Other pages draw nothing in that state. A
     * larger offset, or any non-zero scroll state, falls back to drawGridFlat.
     */
    private void drawGridSphere(Canvas canvas, int index, ScreenViewGroup screenViewGroup, boolean flag) {

        // The sphere is only drawn while the screen is not scrolling
        if (screenViewGroup.getScrollState() == 0) {

            // Pages other than the current one are not drawn
            if (((CellLayout) screenViewGroup.getChildAt(index)).getScreenIndex() != screenViewGroup.getCurrentPage()) {
                return;
            }

            // Close to the resting position the sphere is drawn, otherwise the flat fallback
            if (Math.abs(getPageOffset(screenViewGroup, index, flag)) <= ((CellLayout) screenViewGroup.getChildAt(index)).getWidth() / 8) {

                // Local alias of the shared camera; it is saved and restored around each cell
                // below.
                Camera camera = PageEffects.this.camera;
                CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
                final int cols = CellLayout.getCellCountX();
                final int rows = CellLayout.getCellCountY();
                final int cellWidth = cellLayout.getCellWidth();
                final int cellHeight = cellLayout.getCellHeight();
                // Within this branch |offset| is at most width / 8, so the page is close to rest.
                final float offset = getPageOffset(screenViewGroup, index, flag);

                //旋转圆环半径
                float radius = cellLayout.getWidth() / 2 + cellWidth * 0.5f;
                // Columns spread over 180 degrees. Rows spread over about 90 degrees from -45
                // upward, with integer spacing 90 / (rows - 1), and a single row gives 0 to avoid
                // dividing by zero. Example: 5 rows give 22, so rows sit at -45, -23, -1, 21 and
                // 43.
                float perRotateValue = 360f / (cols * 2f);
                //每个格子垂直间距
                float perYOffset = rows > 1 ? 90 / (rows - 1) : 0;
                int cx = cellLayout.getWidth() / 2;
                int cy = cellLayout.getHeight() / 2;

                //根据当前滚动偏移量来计算缩放系数
                final float sufaceFactor = edgeFactor(offset, cellLayout.getWidth());

                int[] originPoint = new int[2];
                float baseY = cellLayout.getTop();
                // Same starting angle as computeGridPoints, so each cell's rotation matches its
                // precomputed target.
                float rotateValue = 90f - perRotateValue / 2;

                // Fresh points each frame; computeGridPoints fills one per slot in row-major
                // order.
                Point[] distortionPoints = new Point[rows * cols];
                for (int i = 0; i < distortionPoints.length; i++) {
                    distortionPoints[i] = new Point();
                }

                //预先定出变形点位置
                computeGridPoints(rows, cols, radius, cx, cy, distortionPoints);

                //球面 关键代码
                int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
                for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                    for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column
                        View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);
                        // No first-slot filter here: shortcut views are drawn one slot's piece per
                        // pass.
                        if (view != null) {
                            float translateCellOffsetX;
                            float translateCellOffsetY;
                            // For a shortcut view the pivot is this slot's centre within the view,
                            // and originPoint is that centre in layout coordinates; any other view
                            // uses its own centre.
                            if (isShortcutView(view)) {
                                int spanX = ((LayoutParams) view.getLayoutParams()).cellHSpan;
                                int cellOffset = cellLayout.getCellOffset(CellLayout.getCellCountX() * i + j);
                                translateCellOffsetX = ((cellOffset - 1) % spanX) * cellWidth + 0.5f * cellWidth;
                                translateCellOffsetY = ((cellOffset - 1) / spanX) * cellHeight + 0.5f * cellHeight;
                                originPoint[0] = (int) (view.getLeft() + translateCellOffsetX);
                                originPoint[1] = (int) (view.getTop() + translateCellOffsetY);
                            } else {
                                translateCellOffsetX = view.getWidth() / 2;
                                translateCellOffsetY = view.getHeight() / 2;
                                originPoint[0] = view.getLeft() + view.getWidth() / 2;
                                originPoint[1] = view.getTop() + view.getHeight() / 2;
                            }

                            matrix.setTranslate(0, 0);
                            // Angles scale with the morph factor: at 0 every view is unrotated,
                            // and at 1 each column reaches its full sphere angle. normalizeAngle
                            // only maps the result into 0 to 360.
                            float angle = normalizeAngle((rotateValue - j * perRotateValue) * sufaceFactor);

                            // Camera changes are bracketed per cell so the outer state stays as
                            // drawForward saved it.
                            camera.save();
                            camera.translate(0, 0, radius);
                            camera.rotateY(-angle);
                            // Row tilt also scales with the factor.
                            camera.rotateX(-((-45 + i * perYOffset) * sufaceFactor));
                            camera.translate(0, 0, -radius);
                            camera.getMatrix(matrix);
                            camera.restore();

                            // Rotates about the pivot; the next step finds where the pivot itself
                            // lands so it can be moved exactly onto its target.
                            matrix.preTranslate(-translateCellOffsetX, -translateCellOffsetY);

                            Point originPointForPos = new Point();
                            // Projects the pivot through the full perspective matrix, giving its
                            // position after rotation.
                            mapPoint(matrix, translateCellOffsetX, translateCellOffsetY, originPointForPos);

                            final int pointIndex = CellLayout.getCellCountX() * i + j;
                            float targetX = distortionPoints[pointIndex].x;
                            float targetY = distortionPoints[pointIndex].y;

                            //自动计算缩放系数
                            targetX = originPoint[0] + (targetX - originPoint[0]) * sufaceFactor;
                            // The target moves from the slot centre to the sphere point in
                            // proportion to the factor: factor 0.5, slot centre x 100 and sphere x
                            // 300 give 200.
                            targetY = originPoint[1] + (targetY - originPoint[1]) * sufaceFactor;
                            // Shifts the projected pivot onto the target and adds the layout's
                            // top, since targets are in layout coordinates.
                            matrix.postTranslate(targetX - originPointForPos.x, targetY - originPointForPos.y + baseY);

                            // index * width - offset pins the page to the viewport when unwrapped.
                            matrix.postTranslate(edgeOffset - offset + cellLayout.getWidth() * index, 0);

                            canvas.save();
                            canvas.concat(matrix);

                            boolean shortcutView;
                            if (isShortcutView(view)) {
                                int spanX = ((LayoutParams) view.getLayoutParams()).cellHSpan;
                                int cellOffset = cellLayout.getCellOffset(CellLayout.getCellCountX() * i + j);
                                cellBounds.left = ((cellOffset - 1) % spanX) * cellWidth;
                                cellBounds.right = ((cellOffset - 1) % spanX) * cellWidth + cellWidth;
                                cellBounds.top = ((cellOffset - 1) / spanX) * cellHeight;
                                cellBounds.bottom = ((cellOffset - 1) / spanX) * cellHeight + cellHeight;
                                shortcutView = true;
                            } else {
                                cellBounds.left = 0;
                                cellBounds.right = cellWidth;
                                cellBounds.top = 0;
                                cellBounds.bottom = cellHeight;
                                shortcutView = false;
                            }
                            // Drawn at full opacity; the morph does no back-face dimming.
                            drawView(canvas, view, 255, cellBounds, shortcutView);
                            canvas.restore();
                        }
                    }
                }
                // Returning here skips the drawGridFlat fallback.
                return;
            }
        }
        // Reached while scrolling, or when the current page is more than width / 8 from rest.
        drawGridFlat(canvas, index, screenViewGroup, flag);
    }

    /**
     * Fills distortionPoints with each slot's centre on the finished sphere. Slot i takes its
     * column angle from i % cols and its row tilt from i / cols; the near point is rotated on a
     * sphere of the given radius, projected, and offset to (cx, cy). Overwrites the shared matrix.
     */
    private void computeGridPoints(int cellRows, int cellCols,
                                   float radius, int cx, int cy,
                                   Point[] distortionPoints) {

        Camera camera = PageEffects.this.camera;
        final int rows = cellRows;
        final int cols = cellCols;
        //每个图标移动的固定角度
        float perRotateValue = 360f / (cols * 2f);
        //每个格子垂直间距
        float perYOffset = rows > 1 ? 90 / (rows - 1) : 0;
        //起始角度值
        float rotateValue = 90f - perRotateValue / 2;

        for (int i = 0; i < rows * cols; i++) {

            // Same column angles as drawGridSphere uses at factor 1.
            float angle = rotateValue - (i % cols) * perRotateValue;
            // Same integer row spacing, so rows run from -45 up to at most +45.
            float yOffset = -45 + (i / cols) * perYOffset;

            camera.save();
            camera.translate(0, 0, radius);

            camera.rotateY(-angle);
            camera.rotateX(-yOffset);

            camera.translate(0, 0, -radius);

            camera.getMatrix(matrix);
            camera.restore();

            // Moves the sphere's centre from the origin to the layout centre.
            matrix.postTranslate(cx, cy);

            // Mapping (0, 0), the near surface point before rotation, gives the slot's projected
            // position.
            mapPoint(matrix, 0, 0, distortionPoints[i]);

        }
    }

    /**
     * Wraps any angle into the range [0, 360).
     */
    private static float normalizeAngle(float angle) {
        float perAngle = angle % 360;
        // Java's % keeps the dividend's sign, so a second pass after adding 360 handles negatives:
        // -30 stays -30, then becomes 330; 725 becomes 5 either way.
        perAngle = (perAngle + 360) % 360;
        return perAngle;
    }

    /**
     * Applies a 3 by 3 matrix to (x, y) with the perspective divide and stores the truncated
     * result; used to find where a camera-projected point lands.
     */
    private void mapPoint(Matrix matrix, float x, float y, Point result) {
        matrix.getValues(matrixValues);
        // Homogeneous w from the matrix's perspective row.
        float z = matrixValues[6] * x + matrixValues[7] * y + matrixValues[8];
        result.x = (int) (matrixValues[0] * x + matrixValues[1] * y + matrixValues[2]);
        result.y = (int) (matrixValues[3] * x + matrixValues[4] * y + matrixValues[5]);
        // x and y are truncated to int both before and after the divide, so results are whole
        // pixels.
        result.x = (int) (result.x / z);
        result.y = (int) (result.y / z);
    }

    /**
     * Morph factor, |offset| / (width / 8) capped at 1. Example: width 1080 and offset -67.5 give
     * 0.5; offset -200 gives 1.
     */
    private static float edgeFactor(float offsetX, int cellWidth) {
        int factor = cellWidth / 8;
        // The cap test uses integer width / 8, 135 for 1080, while the division uses float width /
        // 8; at exactly 135 both paths give 1.
        return (Math.abs(offsetX) > factor) ? 1 : Math.abs(offsetX) / (cellWidth / 8f);
    }

    /**
     * True when the view's tag is a BaseItemInfo; drawView then draws such views from their
     * drawing cache.
     */
    private static boolean isShortcutView(View v) {
        if (v == null) {
            return false;
        }
        // A null tag fails instanceof and gives false.
        return (((ItemInfo) v.getTag()) instanceof BaseItemInfo);
    }

    /**
     * Returns the page's left edge minus the scroll position, wrapped by the strip width. For a
     * scroll within one strip width of the page, flag true yields a value in (-total, 0] and flag
     * false a value in [0, total); effects branch on that sign.
     */
    private static int getPageOffset(ScreenViewGroup screenViewGroup, int index, boolean flag) {
        int totalWidth = screenViewGroup.getWidth() * screenViewGroup.getChildCount();

        int offset;
        if (flag) {
            // Java's % keeps the dividend's sign. Example: 5 pages of 1080 (total 5400), scrollX
            // 2460, index 2: (2160 - 2460 - 5400) % 5400 = -300, the page 300 px left of the
            // viewport.
            offset = (index * screenViewGroup.getWidth() - screenViewGroup.getScrollX() - totalWidth) % totalWidth;
        } else {
            // Same inputs with index 3: (3240 - 2460 + 5400) % 5400 = 780, the page 780 px right.
            // Index 2 with flag false gives 5100, not -300, so the flag decides which side of the
            // viewport the page is treated as being on.
            offset = (index * screenViewGroup.getWidth() - screenViewGroup.getScrollX() + totalWidth) % totalWidth;
        }

        return offset;
    }

    /**
     * Cylinder effect: gated like drawGridSphere, but views are placed on a vertical cylinder with
     * no row tilt, and the fallback is drawGridWheel.
     */
    private void drawGridCylinder(Canvas canvas, int index, ScreenViewGroup screenViewGroup,
                                  boolean flag) {
        // The cylinder is only drawn while the screen is not scrolling
        if (screenViewGroup.getScrollState() == 0) {

            // Pages other than the current one are not drawn
            if (((CellLayout) screenViewGroup.getChildAt(index)).getScreenIndex() != screenViewGroup.getCurrentPage()) {
                return;
            }

            // Close to the resting position the cylinder is drawn, otherwise the wheel fallback
            if (Math.abs(getPageOffset(screenViewGroup, index, flag)) <= ((CellLayout) screenViewGroup.getChildAt(index)).getWidth() / 8) {

                Camera camera = PageEffects.this.camera;
                CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
                final int cols = CellLayout.getCellCountX();
                final int rows = CellLayout.getCellCountY();
                final int cellWidth = cellLayout.getCellWidth();
                final int cellHeight = cellLayout.getCellHeight();
                final float offset = getPageOffset(screenViewGroup, index, flag);

                //旋转圆环半径
                float radius = cellLayout.getWidth() / 2 + cellWidth * 0.5f;
                float perRotateValue = 360f / (cols * 2f);
                int cx = cellLayout.getWidth() / 2;
                int cy = cellLayout.getHeight() / 2;

                //根据当前滚动偏移量来计算缩放系数
                final float sufaceFactor = edgeFactor(offset, cellLayout.getWidth());

                int[] originPoint = new int[2];
                float baseY = cellLayout.getTop();
                float rotateValue = 90f - perRotateValue / 2;

                Point[] distortionPoints = new Point[rows * cols];
                for (int i = 0; i < distortionPoints.length; i++) {
                    distortionPoints[i] = new Point();
                }

                //柱面 关键代码
                int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
                for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                    for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column
                        View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);
                        if (view != null) {
                            float translateCellOffsetX;
                            float translateCellOffsetY;
                            if (isShortcutView(view)) {
                                int spanX = ((LayoutParams) view.getLayoutParams()).cellHSpan;
                                int cellOffset = cellLayout.getCellOffset(CellLayout.getCellCountX() * i + j);
                                translateCellOffsetX = ((cellOffset - 1) % spanX) * cellWidth + 0.5f * cellWidth;
                                translateCellOffsetY = ((cellOffset - 1) / spanX) * cellHeight + 0.5f * cellHeight;
                                originPoint[0] = (int) (view.getLeft() + translateCellOffsetX);
                                originPoint[1] = (int) (view.getTop() + translateCellOffsetY);
                            } else {
                                translateCellOffsetX = view.getWidth() / 2;
                                translateCellOffsetY = view.getHeight() / 2;
                                originPoint[0] = view.getLeft() + view.getWidth() / 2;
                                originPoint[1] = view.getTop() + view.getHeight() / 2;
                            }

                            matrix.setTranslate(0, 0);
                            // Column angle scaled by the morph factor, for this cell's own
                            // rotation.
                            float angle = normalizeAngle((rotateValue - j * perRotateValue) * sufaceFactor);

                            camera.save();
                            camera.translate(0, 0, radius);
                            camera.rotateY(-angle);
                            camera.translate(0, 0, -radius);
                            camera.getMatrix(matrix);
                            camera.restore();

                            // The vertical pivot is measured from the layout's vertical centre, as
                            // in drawGridWheel.
                            matrix.preTranslate(-translateCellOffsetX, -(cellLayout.getHeight() / 2 - view.getTop()));

                            Point originPointForPos = new Point();
                            // Where the cell's reference point lands under the morphing rotation.
                            mapPoint(matrix, translateCellOffsetX, translateCellOffsetY, originPointForPos);

                            // Full, unscaled angle on the finished cylinder, so the target stays
                            // fixed while the factor changes.
                            float currentAngle = normalizeAngle(rotateValue - j * perRotateValue);

                            // position of the cell on the finished cylinder
                            tempMatrix.setTranslate(0, 0);
                            // Uses tempMatrix so the cell's own matrix is not overwritten.
                            camera.save();
                            camera.translate(0, 0, radius);
                            camera.rotateY(-currentAngle);
                            camera.translate(0, 0, -radius);
                            camera.getMatrix(tempMatrix);
                            camera.restore();

                            tempMatrix.preTranslate(-translateCellOffsetX, -(cellLayout.getHeight() / 2 - view.getTop()));
                            // Moves the cylinder's axis to the layout centre.
                            tempMatrix.postTranslate(cx, cy);

                            Point cylinderPoint = new Point();
                            mapPoint(tempMatrix, translateCellOffsetX, translateCellOffsetY, cylinderPoint);

                            //自动计算缩放系数
                            float targetX = originPoint[0] + (cylinderPoint.x - originPoint[0]) * sufaceFactor;
                            // The target moves from the slot centre toward the cylinder point by
                            // the factor, as in the sphere.
                            float targetY = originPoint[1] + (cylinderPoint.y - originPoint[1]) * sufaceFactor;
                            // One translation applies the target correction, the viewport pin
                            // index * width - offset, and the layout top.
                            matrix.postTranslate(targetX - originPointForPos.x + edgeOffset - offset + cellLayout.getWidth() * index,
                                    targetY - originPointForPos.y + baseY);


                            canvas.save();
                            canvas.concat(matrix);

                            boolean shortcutView;
                            if (isShortcutView(view)) {
                                int spanX = ((LayoutParams) view.getLayoutParams()).cellHSpan;
                                int cellOffset = cellLayout.getCellOffset(CellLayout.getCellCountX() * i + j);
                                cellBounds.left = ((cellOffset - 1) % spanX) * cellWidth;
                                cellBounds.right = ((cellOffset - 1) % spanX) * cellWidth + cellWidth;
                                cellBounds.top = ((cellOffset - 1) / spanX) * cellHeight;
                                cellBounds.bottom = ((cellOffset - 1) / spanX) * cellHeight + cellHeight;
                                shortcutView = true;
                            } else {
                                cellBounds.left = 0;
                                cellBounds.right = cellWidth;
                                cellBounds.top = 0;
                                cellBounds.bottom = cellHeight;
                                shortcutView = false;
                            }
                            drawView(canvas, view, 255, cellBounds, shortcutView);

                            canvas.restore();
                        }
                    }
                }
                return;
            }
        }
        // Fallback while scrolling, or beyond width / 8 on the current page.
        drawGridWheel(canvas, index, screenViewGroup, flag);
    }

    /**
     * Sphere fallback: the sphere arrangement at full morph, spinning 180 degrees per page width
     * of offset. It adds a tilt from the group's scroll factor and dims columns turned past the
     * side.
     */
    private void drawGridFlat(Canvas canvas, int index, ScreenViewGroup screenViewGroup, boolean flag) {
        View view = screenViewGroup.getChildAt(index);
        float offset = getPageOffset(screenViewGroup, index, flag);

        int cols = CellLayout.getCellCountX();
        final CellLayout cellLayout = (CellLayout) view;
        int cellWidth = cellLayout.getCellWidth();
        int cellHeight = cellLayout.getCellHeight();

        float radius = cellLayout.getWidth() / 2 + cellWidth * 0.5f;

        float perRotateValue = 360f / (cols * 2);
        //每个格子垂直间距
        float perYOffset = CellLayout.getCellCountY() > 1 ? 90 / (CellLayout.getCellCountY() - 1) : 0;


        // Example: 4 columns and offset -540 of 1080 put column 0 at 90 - 22.5 + 90 = 157.5.
        float rotateValue = 90 - perRotateValue / 2 - (offset / cellLayout.getWidth()) * 180;
        int cx = cellLayout.getWidth() / 2;

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        // The vertical centre includes the group's vertical offset.
        float cy = cellLayout.getHeight() / 2 + screenViewGroup.getVerticalOffset();

        for (int i = 0; i < CellLayout.getCellCountY(); ++i) {
            for (int j = 0; j < CellLayout.getCellCountX(); ++j) {
                View iconView = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);
                if (iconView != null) {
                    float translateCellOffsetX;
                    float translateCellOffsetY;
                    if (isShortcutView(iconView)) {
                        int spanX = ((LayoutParams) iconView.getLayoutParams()).cellHSpan;
                        int cellOffset = cellLayout.getCellOffset(CellLayout.getCellCountX() * i + j);
                        translateCellOffsetX = ((cellOffset - 1) % spanX) * cellWidth + 0.5f * cellWidth;
                        translateCellOffsetY = ((cellOffset - 1) / spanX) * cellHeight + 0.5f * cellHeight;
                    } else {
                        translateCellOffsetX = iconView.getWidth() / 2;
                        translateCellOffsetY = iconView.getHeight() / 2;
                    }

                    canvas.save();
                    // Both canvas saves made for this cell are matched by the two canvas restores
                    // after drawing.
                    camera.save();
                    matrix.setTranslate(0, 0);

                    float angle = rotateValue - j * perRotateValue;
                    camera.translate(0, 0, radius);
                    // Tilt proportional to the group's screenScrollFactor, 45 degrees when it
                    // equals half the layout height.
                    camera.rotateX(screenViewGroup.screenScrollFactor() * 45 / (cellLayout.getHeight() * 0.5f));
                    camera.rotateY(-angle);
                    camera.rotateX(-(-45 + i * perYOffset));
                    camera.translate(0, 0, -radius);
                    camera.getMatrix(matrix);

                    matrix.preTranslate(-translateCellOffsetX, -translateCellOffsetY);
                    // Pins the sphere centre to the viewport centre when unwrapped, so the spin,
                    // not the scroll, moves the views.
                    matrix.postTranslate(edgeOffset + cx - offset + cellLayout.getWidth() * index, cy);

                    canvas.save();
                    canvas.concat(matrix);

                    boolean shortcutView;
                    if (isShortcutView(iconView)) {
                        int spanX = ((LayoutParams) iconView.getLayoutParams()).cellHSpan;
                        int cellOffset = cellLayout.getCellOffset(CellLayout.getCellCountX() * i + j);
                        cellBounds.left = ((cellOffset - 1) % spanX) * cellWidth;
                        cellBounds.right = ((cellOffset - 1) % spanX) * cellWidth + cellWidth;
                        cellBounds.top = ((cellOffset - 1) / spanX) * cellHeight;
                        cellBounds.bottom = ((cellOffset - 1) / spanX) * cellHeight + cellHeight;
                        shortcutView = true;
                    } else {
                        cellBounds.left = 0;
                        cellBounds.right = cellWidth;
                        cellBounds.top = 0;
                        cellBounds.bottom = cellHeight;
                        shortcutView = false;
                    }

                    // Angles here are not normalized, so both tests are needed: -120 and 240 are
                    // both dimmed to alpha 135.
                    if (angle < -90 || (angle > 90)) {
                        // Alpha = 255 + 240 * cos(angle), between 15 and 255.
                        int alpha = (int) (255 + 240 * Math.cos(angle * Math.PI / 180f));
                        drawView(canvas, iconView, alpha, cellBounds, shortcutView);

                    } else {
                        drawView(canvas, iconView, 255, cellBounds, shortcutView);
                    }

                    camera.restore();
                    canvas.restore();
                    canvas.restore();

                }
            }
        }

    }


    /**
     * Arc fallback: each view sits on a horizontal circle whose radius grows with the view's
     * distance from the layout bottom, tilted back 20 degrees and turning 180 degrees per page
     * width, with back-facing views at alpha 100.
     */
    private void drawGridArcFlat(Canvas canvas, int index, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        float offset = getPageOffset(screenViewGroup, index, flag);
        float cx = cellLayout.getWidth() / 2;
        final int[] curLocation = new int[2];

        float perRotateValue = 360f / (CellLayout.getCellCountX() * 2);
        // Same spin as drawGridFlat, 180 degrees per page width of offset.
        float rotateValue = 90 - perRotateValue / 2 + -offset / cellLayout.getWidth() * 180;

        int cellWidth = cellLayout.getCellWidth();
        int cellHeight = cellLayout.getCellHeight();

        // tangent of the 20 degree tilt
        float tilt = (float) Math.tan(0.3490658529996091);

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);


        for (int i = 0; i < CellLayout.getCellCountY(); ++i) {
            for (int j = 0; j < CellLayout.getCellCountX(); ++j) {
                View iconView = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);
                if (iconView != null) {
                    float translateCellOffsetX;
                    float translateCellOffsetY;
                    if (isShortcutView(iconView)) {
                        int spanX = ((LayoutParams) iconView.getLayoutParams()).cellHSpan;
                        int cellOffset = cellLayout.getCellOffset(CellLayout.getCellCountX() * i + j);
                        translateCellOffsetX = ((cellOffset - 1) % spanX) * cellWidth + 0.5f * cellWidth;
                        translateCellOffsetY = ((cellOffset - 1) / spanX) * cellHeight + 0.5f * cellHeight;
                    } else {
                        translateCellOffsetX = iconView.getWidth() / 2;
                        translateCellOffsetY = iconView.getHeight() / 2;
                    }

                    float angle = normalizeAngle(rotateValue - j * perRotateValue);
                    // Distance from the slot centre to the layout bottom times the tilt tangent,
                    // so lower rows get smaller circles.
                    float arcRadius = (cellLayout.getHeight() - iconView.getTop() - translateCellOffsetY) * tilt;
                    // x and z of this angle's point on the circle.
                    float translateX = (float) (-arcRadius * Math.sin(angle / 180f * Math.PI));
                    // The added 120 pushes the whole arc back from the camera.
                    float translateZ = (float) (-arcRadius * Math.cos(angle / 180f * Math.PI)) + 120;
                    // Read inside the loop; only the y value is used, to add the layout's window
                    // y.
                    cellLayout.getLocationInWindow(curLocation);

                    camera.save();
                    camera.translate(translateX, 0, translateZ);
                    camera.rotateY(-angle);
                    // The fixed tilt whose tangent sizes the circles above.
                    camera.rotateX(-20f);
                    camera.getMatrix(matrix);
                    camera.restore();

                    matrix.preTranslate(-translateCellOffsetX, -translateCellOffsetY);

                    // x pins the arc centre to the viewport centre when unwrapped; y places the
                    // slot centre at its window y.
                    matrix.postTranslate(edgeOffset + cx - offset + cellLayout.getWidth() * index,
                            translateCellOffsetY + curLocation[1] + iconView.getTop());

                    canvas.save();
                    canvas.concat(matrix);

                    boolean shortcutView;
                    if (isShortcutView(iconView)) {
                        int spanX = ((LayoutParams) iconView.getLayoutParams()).cellHSpan;
                        int cellOffset = cellLayout.getCellOffset(CellLayout.getCellCountX() * i + j);
                        cellBounds.left = ((cellOffset - 1) % spanX) * cellWidth;
                        cellBounds.right = ((cellOffset - 1) % spanX) * cellWidth + cellWidth;
                        cellBounds.top = ((cellOffset - 1) / spanX) * cellHeight;
                        cellBounds.bottom = ((cellOffset - 1) / spanX) * cellHeight + cellHeight;
                        shortcutView = true;
                    } else {
                        cellBounds.left = 0;
                        cellBounds.right = cellWidth;
                        cellBounds.top = 0;
                        cellBounds.bottom = cellHeight;
                        shortcutView = false;
                    }

                    // cells facing away are drawn translucent
                    if (angle > 90 && angle < 270) {
                        drawView(canvas, iconView, 100, cellBounds, shortcutView);
                    } else {
                        drawView(canvas, iconView, 255, cellBounds, shortcutView);
                    }

                    canvas.restore();
                }
            }
        }
    }

    /**
     * Arc effect: gated like drawGridSphere. At rest on the current page the grid morphs toward
     * the arc layout as the offset grows to width / 8; otherwise drawGridArcFlat draws it.
     */
    private void drawGridArc(Canvas canvas, int index, ScreenViewGroup screenViewGroup, boolean flag) {
        // The arc is only drawn while the screen is not scrolling
        if (screenViewGroup.getScrollState() == 0) {

            // Pages other than the current one are not drawn
            if (((CellLayout) screenViewGroup.getChildAt(index)).getScreenIndex() != screenViewGroup.getCurrentPage()) {
                return;
            }

            // Close to the resting position the arc is drawn, otherwise the flat fallback
            if (Math.abs(getPageOffset(screenViewGroup, index, flag)) <= ((CellLayout) screenViewGroup.getChildAt(index)).getWidth() / 8) {

                CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
                final float offset = getPageOffset(screenViewGroup, index, flag);

                final int cols = CellLayout.getCellCountX();

                int cellWidth = cellLayout.getCellWidth();
                int cellHeight = cellLayout.getCellHeight();

                float perRotateValue = 360f / (cols * 2f);

                //根据当前滚动偏移量来计算缩放系数
                final float sufaceFactor = edgeFactor(offset, cellLayout.getWidth());

                float cx = cellLayout.getWidth() / 2;
                float rotateValue = 90 - perRotateValue / 2;
                final int[] curLocation = new int[2];

                // The window position is read once here; only its y is used.
                cellLayout.getLocationInWindow(curLocation);

                int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

                for (int i = 0; i < CellLayout.getCellCountY(); ++i) {
                    for (int j = 0; j < CellLayout.getCellCountX(); ++j) {
                        View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);
                        if (view != null) {
                            float translateCellOffsetX;
                            float translateCellOffsetY;
                            if (isShortcutView(view)) {
                                int spanX = ((LayoutParams) view.getLayoutParams()).cellHSpan;
                                int cellOffset = cellLayout.getCellOffset(CellLayout.getCellCountX() * i + j);
                                translateCellOffsetX = ((cellOffset - 1) % spanX) * cellWidth + 0.5f * cellWidth;
                                translateCellOffsetY = ((cellOffset - 1) / spanX) * cellHeight + 0.5f * cellHeight;
                            } else {
                                translateCellOffsetX = view.getWidth() / 2;
                                translateCellOffsetY = view.getHeight() / 2;
                            }

                            // Rotation scales with the morph factor and is then normalized.
                            float angle = (rotateValue - j * perRotateValue) * sufaceFactor;
                            angle = normalizeAngle(angle);

                            matrix.setTranslate(0, 0);

                            // Same circle radius as drawGridArcFlat: distance to the layout bottom
                            // times the tilt tangent.
                            float targetCenterX = (cellLayout.getHeight() - view.getTop() - translateCellOffsetY) * (float) Math.tan(0.3490658529996091);
                            final float perRotateValueTemp = 360f / (cols * 2f);
                            // Target x uses the unscaled column angle, so the arc position stays
                            // fixed while only the rotation and the interpolation follow the
                            // factor.
                            targetCenterX = (float) (-targetCenterX * Math.sin(((90 - perRotateValueTemp / 2 - perRotateValueTemp * j) / 180f) * Math.PI));
                            targetCenterX += cx;


                            camera.save();
                            camera.rotateY(-angle);
                            // Tilt also grows with the factor until it reaches the full 20
                            // degrees.
                            camera.rotateX(-(20 * sufaceFactor));
                            camera.getMatrix(matrix);
                            camera.restore();
                            float targetX = targetCenterX;
                            // Moves from the slot centre toward the arc x by the factor: factor
                            // 0.5, slot centre 100 and arc x 300 give 200.
                            targetX = view.getLeft() + translateCellOffsetX + (targetX - view.getLeft() - translateCellOffsetX) * sufaceFactor;
                            matrix.preTranslate(-translateCellOffsetX, -translateCellOffsetY);
                            // y keeps each view at its slot's window y; unlike drawGridArcFlat
                            // there is no depth term.
                            matrix.postTranslate(targetX + edgeOffset - offset + cellLayout.getWidth() * index, translateCellOffsetY + (curLocation[1] + view.getTop()));

                            canvas.save();
                            canvas.concat(matrix);

                            boolean shortcutView;
                            if (isShortcutView(view)) {
                                int spanX = ((LayoutParams) view.getLayoutParams()).cellHSpan;
                                int cellOffset = cellLayout.getCellOffset(CellLayout.getCellCountX() * i + j);
                                cellBounds.left = ((cellOffset - 1) % spanX) * cellWidth;
                                cellBounds.right = ((cellOffset - 1) % spanX) * cellWidth + cellWidth;
                                cellBounds.top = ((cellOffset - 1) / spanX) * cellHeight;
                                cellBounds.bottom = ((cellOffset - 1) / spanX) * cellHeight + cellHeight;
                                shortcutView = true;
                            } else {
                                cellBounds.left = 0;
                                cellBounds.right = cellWidth;
                                cellBounds.top = 0;
                                cellBounds.bottom = cellHeight;
                                shortcutView = false;
                            }
                            drawView(canvas, view, 255, cellBounds, shortcutView);
                            canvas.restore();
                        }
                    }
                }
                return;
            }
        }
        // Fallback while scrolling, or beyond width / 8 on the current page.
        drawGridArcFlat(canvas, index, screenViewGroup, flag);
    }

    /**
     * Bend effect: border views slide around the grid's edge while inner views turn about their
     * vertical axis and stop drawing at half a page width. For flag true the border moves
     * clockwise: top row right, right column down, bottom row left, left column up. Flag false
     * reverses it.
     */
    private void drawGridBend(Canvas canvas, int index, ScreenViewGroup screenViewGroup,
                              boolean flag) {
        int offset = getPageOffset(screenViewGroup, index, flag);
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getCellWidth();
        int cellHeight = cellLayout.getCellHeight();
        // Inner rotation is 180 degrees per page width, so its magnitude is 90 at the half-width
        // cut-off.
        float rotateValue = (offset / (float) cellLayout.getWidth()) * 180;

        canvas.save();


        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        for (int i = 0; i < CellLayout.getCellCountY(); ++i) {
            for (int j = 0; j < CellLayout.getCellCountX(); ++j) {
                View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);

                if (view != null) {
                    // Multi-cell views are drawn only from the first slot they cover.
                    if (cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) != 1) {
                        continue;
                    }
                    LayoutParams iconViewLayout = (LayoutParams) view.getLayoutParams();
                    int spanX = iconViewLayout.cellHSpan;

                    float translateCellOffsetX;
                    float translateCellOffsetY;
                    if (isShortcutView(view)) {
                        int cellOffset = cellLayout.getCellOffset(CellLayout.getCellCountX() * i + j);
                        translateCellOffsetX = ((cellOffset - 1) % spanX) * cellWidth + 0.5f * cellWidth;
                        translateCellOffsetY = ((cellOffset - 1) / spanX) * cellHeight + 0.5f * cellHeight;
                    } else {
                        translateCellOffsetX = view.getWidth() / 2;
                        translateCellOffsetY = view.getHeight() / 2;
                    }

                    matrix.setTranslate(0, 0);
                    // A view is on the border when its stored cell x or y is the first or last
                    // column or row.
                    if (iconViewLayout.cellX == 0 || iconViewLayout.cellX == CellLayout.getCellCountX() - 1 || iconViewLayout.cellY == 0 ||
                            iconViewLayout.cellY == CellLayout.getCellCountY() - 1) {

                        // 处理最外边紧贴视图
                        float targetX = edgeOffset - offset + (index * cellLayout.getWidth());
                        int cellX = iconViewLayout.cellX;
                        int cellY = iconViewLayout.cellY;
                        // Negative for flag true, positive for flag false; every border shift is a
                        // full width or height times this.
                        float scrollFactor = offset / (float) cellLayout.getWidth();
                        float shiftX = 0;
                        float targetY = 0;
                        float viewBottom;
                        // Branch order settles the corners: top-left moves with the top row,
                        // top-right with the right column, bottom-left with the left column, and
                        // bottom-right with the bottom row.
                        if (cellY == 0 && cellX != CellLayout.getCellCountX() - 1) {
                            shiftX = -cellLayout.getWidth() * scrollFactor;
                            viewBottom = 0;
                        } else if (cellX == 0) {
                            // The left column moves by the layout height times the factor;
                            // viewBottom records where its bottom ends up, for clipping.
                            targetY = cellLayout.getHeight() * scrollFactor;
                            // Example: height 1600, flag false factor 0.1, view top 1300 and
                            // height 200 give 1500 + 160 = 1660, 60 past the bottom.
                            viewBottom = view.getTop() + view.getHeight() + cellLayout.getHeight() * scrollFactor;
                        } else if (cellX == CellLayout.getCellCountX() - 1 && cellY != CellLayout.getCellCountY() - 1) {
                            // The right column moves opposite to the left column.
                            targetY = -cellLayout.getHeight() * scrollFactor;
                            viewBottom = view.getTop() + view.getHeight() - cellLayout.getHeight() * scrollFactor;
                        } else if (cellY == CellLayout.getCellCountY() - 1) {
                            // The bottom row moves opposite to the top row; its viewBottom stays
                            // 0, so it is never clipped short.
                            shiftX = cellLayout.getWidth() * scrollFactor;
                            viewBottom = 0;
                        } else {
                            viewBottom = 0;
                        }


                        // Border views are placed at their layout position plus the layout top,
                        // with no camera transform.
                        matrix.preTranslate(view.getLeft(), view.getTop() + cellLayout.getTop());
                        // targetX is index * width - offset plus the edge shift, the viewport's
                        // left edge when unwrapped, so the page stays pinned while the border
                        // circulates.
                        matrix.postTranslate(shiftX + targetX, targetY);

                        canvas.save();
                        canvas.concat(matrix);

                        // Views pushed below the layout are clipped to the part still inside: in
                        // the example above, 200 - 60 = 140 px stay visible.
                        if (viewBottom > cellLayout.getHeight()) {
                            // Region.Op.REPLACE replaces the current clip with this rectangle
                            // instead of intersecting with it.
                            canvas.clipRect(0, 0, view.getWidth(), view.getHeight() - (viewBottom - cellLayout.getHeight()), Region.Op.REPLACE);
                        } else {
                            canvas.clipRect(0, 0, view.getWidth(), view.getHeight(), Region.Op.REPLACE);
                        }

                        view.draw(canvas);
                        canvas.restore();

                    } else if ((flag && offset >= -cellLayout.getWidth() / 2) || (!flag && offset < cellLayout.getWidth() / 2)) {
                        // Inner views are drawn only until half a page width; integer division
                        // gives 540 for a width of 1080.
                        camera.save();
                        camera.rotateY(rotateValue);
                        camera.getMatrix(matrix);
                        camera.restore();
                        // Rotates about the pivot; since only the first slot is kept, a shortcut
                        // view's pivot is its first cell's centre.
                        matrix.preTranslate(-translateCellOffsetX, -translateCellOffsetY);
                        matrix.postTranslate(view.getLeft(), view.getTop());
                        // Restores the pivot offset and pins the page to the viewport, as for the
                        // border views.
                        matrix.postTranslate(translateCellOffsetX + edgeOffset + (index * cellLayout.getWidth()) - offset,
                                translateCellOffsetY + cellLayout.getTop());

                        canvas.save();
                        canvas.concat(matrix);

                        canvas.clipRect(0, 0, view.getWidth(), view.getHeight(), Region.Op.REPLACE);

                        view.draw(canvas);
                        canvas.restore();
                    }
                }
            }
        }

        canvas.restore();
    }

    /**
     * Shear effect: alternate rows slide in opposite directions. Even rows move with the scroll;
     * odd rows move against it by the same amount.
     */
    private void drawGridShear(Canvas canvas, int index, ScreenViewGroup screenViewGroup, boolean flag) {
        canvas.save();
        float offset = getPageOffset(screenViewGroup, index, flag);

        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        for (int i = 0; i < CellLayout.getCellCountY(); ++i) {
            for (int j = 0; j < CellLayout.getCellCountX(); ++j) {
                View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);

                // Only the first slot of a multi-cell view is drawn.
                if (view == null || cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) != 1) {
                    continue;
                }
                LayoutParams ILP = (LayoutParams) view.getLayoutParams();
                int cellY = ILP.cellY;
                // odd rows move the other way
                float rowOffset = cellY % 2 == 0 ? offset : -offset;

                matrix.setTranslate(0, 0);
                // Example: offset -300 puts an even-row view 300 px left of its pinned position
                // and an odd-row view 300 px right.
                matrix.preTranslate(rowOffset + view.getLeft(), view.getTop());
                // index * width - offset is the viewport's left edge when unwrapped, so even rows
                // land exactly where a plain slide would put them.
                matrix.postTranslate(cellLayout.getWidth() * index + edgeOffset - offset, cellLayout.getTop());
                canvas.save();
                canvas.concat(matrix);

                // REPLACE sets the clip to exactly the view's bounds, discarding any clip set
                // earlier on this canvas.
                canvas.clipRect(0, 0, view.getWidth(), view.getHeight(), Region.Op.REPLACE);

                view.draw(canvas);

                canvas.restore();
            }
        }

        canvas.restore();
    }

    /**
     * Stack effect: views travel along a zig-zag path through the grid, across each row and down
     * to the next, reversing direction on alternate rows. The scroll moves them along the path,
     * and those that run off either end are hidden.
     */
    private void drawGridStack(Canvas canvas, int index, ScreenViewGroup screenViewGroup, boolean flag) {
        canvas.save();

        float offset = getPageOffset(screenViewGroup, index, flag);

        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);

        // 0 at rest, up to 1 at a full width for flag true, and negative for flag false.
        float cellOffsetFactor = -offset / cellLayout.getWidth();

        // Horizontal run of the path within one row, from the first cell position to the last.
        int cellSkewOffsetX = cellLayout.getWidth() - cellLayout.getCellWidth();
        // Vertical step from one row to the next.
        int cellSkewOffsetY = cellLayout.getCellHeight() + CellLayout.getCellGapY();
        // Path length per row: one horizontal run plus one vertical step.
        int cellPitDiff = cellSkewOffsetX + cellSkewOffsetY;
        // Total path length: one pitch for every row but the last, plus the last row's run and one
        // more cell width.
        int viewSkewWidth = cellPitDiff * (CellLayout.getCellCountY() - 1) + cellSkewOffsetX + cellLayout.getCellWidth();

        Point translateCellOffset = new Point();

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        for (int i = 0; i < CellLayout.getCellCountY(); ++i) {
            for (int j = 0; j < CellLayout.getCellCountX(); ++j) {
                View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);

                if (view == null || cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) != 1) {
                    continue;
                }

                matrix.setTranslate(0, 0);

                LayoutParams iconViewLayoutParams = (LayoutParams) view.getLayoutParams();
                int wholeCellY = CellLayout.getCellCountY();
                translateCellOffset.x = 0;
                translateCellOffset.y = 0;

                // position along the zig-zag path through all rows
                int shift = iconViewLayoutParams.cellY * cellPitDiff;
                // Position along the path: even rows count from the right end (skewX - left), odd
                // rows from the left, plus the scroll's share of the total path. Example: width
                // 1080, 270 px cells, 300 px rows and a 20 px gap give skewX 810, skewY 320 and
                // pitch 1130; a row-0 view at left 0 starts at 810, one at left 810 at 0.
                shift = (iconViewLayoutParams.cellY % 2 == 0 ? cellSkewOffsetX - view.getLeft() + shift : view.getLeft() + shift)
                        + (int) (viewSkewWidth * cellOffsetFactor);

                // Positions above minus one pitch are still placed; anything at or below is
                // hidden.
                if (shift > -cellPitDiff) {

                    // Row on the path and distance into it. Java truncates toward zero, so shifts
                    // between -1129 and 0 give row 0 with a negative distance.
                    int gridI = shift / cellPitDiff;
                    int gridJ = shift % cellPitDiff;

                    // Even path rows run right to left, then drop down the left side.
                    if (gridI % 2 == 0) {
                        // Still on the horizontal run: x = skewX - distance. A negative distance
                        // puts the view right of the last column.
                        if (gridJ <= cellSkewOffsetX) {
                            translateCellOffset.x = cellSkewOffsetX - gridJ;
                            translateCellOffset.y = gridI * cellSkewOffsetY;
                        } else if (gridI == wholeCellY - 1) {
                            // The last row has no next row, so the view keeps going left past the
                            // grid.
                            translateCellOffset.x = -(gridJ - cellSkewOffsetX);
                            translateCellOffset.y = gridI * cellSkewOffsetY;
                        } else {
                            // Past the run the view drops down the left side: shift 910 gives row
                            // 0, distance 910, y = 910 - 810 = 100.
                            translateCellOffset.x = 0;
                            translateCellOffset.y = gridJ + gridI * cellSkewOffsetY - cellSkewOffsetX;
                        }
                    } else {
                        // Odd path rows run left to right, then drop down the right side.
                        if (gridJ <= cellSkewOffsetX) {
                            translateCellOffset.x = gridJ;
                            translateCellOffset.y = gridI * cellSkewOffsetY;
                        } else if (gridI == wholeCellY - 1) {
                            // The last row continues right past the grid; the two skewX terms
                            // cancel.
                            translateCellOffset.x = gridJ + cellSkewOffsetX - cellSkewOffsetX;
                            translateCellOffset.y = gridI * cellSkewOffsetY;
                        } else {

                            translateCellOffset.x = cellSkewOffsetX;
                            translateCellOffset.y = gridJ + gridI * cellSkewOffsetY - cellSkewOffsetX;
                        }
                    }

                    // Beyond the last row the view has run off the path and is hidden.
                    if (gridI > wholeCellY - 1) {
                        translateCellOffset.x = hiddenOffset;
                    }

                } else {
                    translateCellOffset.x = hiddenOffset;
                }


                // hiddenOffset in x is the only signal used to skip a view.
                if (translateCellOffset.x != hiddenOffset) {

                    matrix.preTranslate(translateCellOffset.x, translateCellOffset.y);
                    // Pinned to the viewport when unwrapped, so movement along the path replaces
                    // scrolling.
                    matrix.postTranslate(cellLayout.getWidth() * index + edgeOffset - offset, cellLayout.getTop());
                    canvas.save();
                    canvas.concat(matrix);

                    canvas.clipRect(0, 0, view.getWidth(), view.getHeight(), Region.Op.REPLACE);

                    view.draw(canvas);

                    canvas.restore();
                }
            }
        }

        canvas.restore();
    }

    /**
     * Scale-fade effect. The flag true page grows up to 1.5 times about its right edge while
     * fading out. The flag false page is scaled toward half size about its left edge and grows
     * opaque as it nears rest.
     */
    private void drawScaleFade(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        canvas.save();
        float offset = getPageOffset(screenViewGroup, index, flag);

        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int width = cellLayout.getWidth();
        int height = cellLayout.getHeight();
        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        if (flag) {
            // Offset -540 of 1080 gives scale 1.25 and alpha 127.
            float scale = 1 + 0.5f * (-offset / width);
            int alphaValue = (int) (255 * (1 + offset / width));
            alphaValue = ((alphaValue <= 0) ? 0 : alphaValue);

            matrix.setTranslate(0, 0);
            // The pivot is the page's right edge at mid height.
            matrix.preTranslate(-width, -height / 2);
            matrix.preTranslate(-index * width, 0);
            matrix.postScale(scale, scale);
            // Half the offset plus the pinning translation puts the right edge at the scroll
            // position + width + offset / 2 when unwrapped, so the page moves half as fast as a
            // slide.
            matrix.postTranslate(0.5f * offset, 0);
            matrix.postTranslate(edgeOffset + (width + (index) * width - offset), height / 2);

            canvas.concat(matrix);


            canvas.saveLayerAlpha(index * width, 0, width + index * width, canvas.getHeight(), alphaValue, saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        } else {
            // Offset 540 of 1080 gives scale 0.75 and alpha 255 * 0.4 = 102; alpha hits 0 at five
            // sixths of the width.
            float scale = 1 - 0.5f * (offset / width);
            int alphaValue = (int) (255 * (1 - 1.2f * offset / width));
            alphaValue = ((alphaValue <= 0) ? 0 : alphaValue);


            matrix.setTranslate(0, 0);
            // The pivot is the page's left edge at mid height.
            matrix.preTranslate(0, -height / 2);
            matrix.preTranslate(-index * width, 0);
            matrix.postScale(scale, scale);
            // With the pinning translation the left edge lands at its true position, the scroll
            // position plus the offset.
            matrix.postTranslate(offset, 0);
            matrix.postTranslate(edgeOffset + ((index) * width - offset), height / 2);
            canvas.concat(matrix);


            canvas.saveLayerAlpha(index * width, 0, width + index * width, canvas.getHeight(), alphaValue, saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Horizontal flip effect. The flag true page turns up to 90 degrees about the viewport's left
     * edge while narrowing and fading. The flag false page turns the other way about the
     * viewport's right edge and fades.
     */
    private void drawFlipHorizontal(Canvas canvas, int index, long drawingTime,
                                    ScreenViewGroup screenViewGroup, boolean flag) {
        canvas.save();

        float offset = getPageOffset(screenViewGroup, index, flag);

        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int width = cellLayout.getWidth();
        int height = cellLayout.getHeight();
        float top = cellLayout.getTop();

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        if (flag) {
            matrix.setTranslate(0, 0);

            camera.save();
            // Reaches -90 degrees at a full width.
            camera.rotateY(90 * offset / width);
            camera.getMatrix(matrix);
            camera.restore();


            // Width factor 1 + offset / width: 0.5 at half a width, 0 at a full width.
            matrix.preScale((1 + 1 * offset / width), 1);
            matrix.preTranslate(0, -height * 0.5f);
            matrix.preTranslate(-index * width, 0);
            // Pins the page's left edge to the viewport's left edge when unwrapped.
            matrix.postTranslate(edgeOffset + ((index) * width - offset), height * 0.5f);
            canvas.concat(matrix);


            // Alpha uses the same factor as the width: 127 at half a width.
            canvas.saveLayerAlpha(index * width, 0, width + index * width, height + top, (int) ((1 + 1 * offset / width) * 255), saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        } else {
            matrix.setTranslate(0, 0);

            camera.save();
            // The sign is flipped so this page turns the opposite way.
            camera.rotateY(-(90 * offset / width));
            camera.getMatrix(matrix);
            camera.restore();

            matrix.preTranslate(0, -height / 2);
            // The local origin is the page's right edge; the two post translations put it at the
            // viewport's right edge when unwrapped.
            matrix.preTranslate(-index * width - width, 0);
            matrix.postTranslate(width, 0);
            matrix.postTranslate(edgeOffset + ((index) * width - offset), height / 2);
            canvas.concat(matrix);


            // Alpha falls as the offset grows: 127 at half a width, 0 at a full width.
            canvas.saveLayerAlpha(index * width, 0, width + index * width, height + top, (int) ((1 - 1 * offset / width) * 255), saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * Draws one view at the given alpha in the current canvas transform. Shortcut views come from
     * their drawing cache, only the originBounds part and at its own place. Other views are drawn
     * whole, through an alpha layer when alpha is below 255.
     */
    private void drawView(Canvas canvas, View view, int alpha, Rect originBounds, boolean shortcutView) {
        if (!shortcutView) {
            if (alpha != 255) {
                // No layer is opened at full opacity, so the view then draws straight to the
                // canvas.
                canvas.saveLayerAlpha(0, 0, view.getWidth(), view.getHeight(), alpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
            }
            view.draw(canvas);
            if (alpha != 255) {
                canvas.restore();
            }
        } else {
            // Built only when missing; later calls reuse the existing cache.
            if (view.getDrawingCache() == null) {
                view.buildDrawingCache();
            }

            Bitmap bitmap = view.getDrawingCache();
            if (bitmap != null) {
                paint.setAlpha(alpha);
                // Source and destination are the same rectangle, so only that slot's piece is
                // drawn, at its place in the view. The shared paint's alpha is set on every call.
                canvas.drawBitmap(bitmap, originBounds, originBounds, paint);
            } else {
                // Without a cache the whole view is drawn, with no alpha and no bounds.
                view.draw(canvas);
            }
        }


    }

    /**
     * Skew effect. The flag true page is squeezed between the viewport's left edge and its true
     * right edge. The flag false page is squeezed between its true left edge and the viewport's
     * right edge.
     */
    private void drawSkew(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int offset = getPageOffset(screenViewGroup, index, flag);

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        canvas.save();

        if (flag) {// → 往右看

            // Identity, since the camera holds no transform at this point.
            camera.getMatrix(matrix);
            matrix.preTranslate(offset, 0);
            // Remaining visible fraction: offset -270 of 1080 gives 0.75, so the page fills
            // viewport x 0 to 810.
            float scaleX = (Math.abs(cellWidth + offset) * 1f / cellWidth);
            // Scaling about x = width keeps the right edge fixed and moves the left edge to
            // -offset, which the preceding offset shift brings back to 0.
            matrix.preScale(scaleX, 1, cellWidth, 0);

            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate((index) * cellWidth + (edgeOffset - offset), 0);

            canvas.concat(matrix);

            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        } else {// ← 往左看
            camera.getMatrix(matrix);
            matrix.preTranslate(offset - cellWidth, 0);

            // Offset 270 of 1080 gives 0.75, so the page spans viewport x 270 to 1080.
            float scaleX = (Math.abs(offset - cellWidth) * 1f / cellWidth);
            // Scales about x = 0; the translations then put the scaled left edge on the true left
            // edge.
            matrix.preScale(scaleX, 1);

            matrix.preTranslate(-index * cellWidth, 0);
            // The local origin lands on the viewport's right edge when unwrapped.
            matrix.postTranslate((index) * cellWidth + (edgeOffset + cellWidth - offset), 0);
            canvas.concat(matrix);

            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        }
        canvas.restore();
    }

    /**
     * Translate-fade effect: the page slides exactly as the scroll moves it and fades linearly
     * with distance.
     */
    private void drawTranslateFade(Canvas canvas, int index, long drawingTime,
                                   ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int offset = getPageOffset(screenViewGroup, index, flag);

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        canvas.save();

        if (flag) {// → 往右看

            camera.getMatrix(matrix);
            // preTranslate(offset) and the pinning translation below return the page to its true
            // position; only the fade differs from drawSlide.
            matrix.preTranslate(offset, 0);

            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate(edgeOffset + ((index) * cellWidth - offset), 0);

            canvas.concat(matrix);


            // Integer alpha: offset -540 of 1080 gives 255 - 137700 / 1080 = 255 - 127 = 128.
            canvas.saveLayerAlpha(index * cellWidth, 0, index * cellWidth + cellWidth, canvas.getHeight(), 255 - (Math.abs(offset) * 255 / cellWidth), saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        } else {// ← 往左看
            camera.getMatrix(matrix);
            // The width terms here and in the post translation cancel, again leaving the page at
            // its true position.
            matrix.preTranslate(offset - cellWidth, 0);

            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate(edgeOffset + (cellWidth + ((index) * cellWidth - offset)), 0);
            canvas.concat(matrix);


            canvas.saveLayerAlpha(index * cellWidth, 0, index * cellWidth + cellWidth, canvas.getHeight(), 255 - (Math.abs(offset) * 255 / cellWidth), saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Rotate-shrink effect: the page stays centred on the viewport, turns by up to 15 degrees
     * about its vertical centre line and fades, so outgoing and incoming pages overlap in place.
     */
    private void drawRotateShrink(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int height = cellLayout.getHeight();
        int offset = getPageOffset(screenViewGroup, index, flag);

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        canvas.save();

        if (flag) {// → 往右看

            // Runs from 0 to -15 degrees over a full page width.
            float rotateValue = -Math.abs(offset) * 15 / (float) cellWidth;

            camera.rotateY(rotateValue);
            camera.getMatrix(matrix);
            // The pivot is the page's horizontal centre; the final translation puts it at the
            // viewport centre when unwrapped.
            matrix.preTranslate(-cellWidth / 2, 0);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate(edgeOffset + (((index) * cellWidth + (cellWidth / 2)) - offset), 0);


            canvas.concat(matrix);


            canvas.saveLayerAlpha(index * cellWidth, 0, index * cellWidth + cellWidth, canvas.getHeight(), 255 - (Math.abs(offset) * 255 / cellWidth), saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        } else {// ← 往左看
            // Integer arithmetic, equal to offset * 15 / width while the offset is within one
            // width. Example: offset 100 of 1080 gives -(980 * 15) / 1080, truncated to -13, plus
            // 15 = 2.
            float rotateValue = -Math.abs(cellWidth - offset) * 15 / cellWidth + 15;
            camera.rotateY(rotateValue);
            camera.getMatrix(matrix);

            matrix.preTranslate(-cellWidth / 2, 0);
            matrix.preTranslate(-index * cellWidth, 0);
            // Also lands at the viewport centre, so neither page follows the scroll.
            matrix.postTranslate(edgeOffset + (-offset + (cellWidth / 2) + (index * cellWidth)), 0);


            canvas.concat(matrix);


            canvas.saveLayerAlpha(index * cellWidth, 0, index * cellWidth + cellWidth, canvas.getHeight(), 255 - (Math.abs(offset) * 255 / cellWidth), saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Zoom effect: both pages stay centred on the viewport and fade. The flag true page grows
     * toward double size and the flag false page shrinks toward nothing.
     */
    private void drawZoom(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        int offset = getPageOffset(screenViewGroup, index, flag);

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        canvas.save();

        if (flag) {// → 往右看

            camera.getMatrix(matrix);


            // Offset -540 of 1080 gives 1.5.
            float scaleValue = 1 + Math.abs(offset) * 1f / cellWidth;


            matrix.preScale(scaleValue, scaleValue);

            // Scales about the page centre, which lands at the viewport centre when unwrapped.
            matrix.preTranslate(-cellWidth / 2, -cellHeight / 2);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate(edgeOffset + (((index) * cellWidth + (cellWidth / 2)) - offset), cellHeight / 2);


            canvas.concat(matrix);


            canvas.saveLayerAlpha(index * cellWidth, 0, index * cellWidth + cellWidth, canvas.getHeight(), 255 - (Math.abs(offset) * 255 / cellWidth), saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        } else {// ← 往左看
            camera.getMatrix(matrix);


            // Offset 540 of 1080 gives 0.5; it reaches 0 at a full width.
            float scaleValue = 1 - Math.abs(offset) * 1f / cellWidth;


            matrix.preScale(scaleValue, scaleValue);

            matrix.preTranslate(-cellWidth / 2, -cellHeight / 2);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate(edgeOffset + (((index) * cellWidth + (cellWidth / 2)) - offset), cellHeight / 2);


            canvas.concat(matrix);


            canvas.saveLayerAlpha(index * cellWidth, 0, index * cellWidth + cellWidth, canvas.getHeight(), 255 - (Math.abs(offset) * 255 / cellWidth), saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * The page stays pinned horizontally to the viewport and moves vertically by its height per
     * page width: down for flag true, up for flag false. It returns to place as the offset nears
     * 0.
     */
    private void drawSlideUp(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        int offset = getPageOffset(screenViewGroup, index, flag);

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        canvas.save();

        if (flag) {// → 往右看

            camera.getMatrix(matrix);
            // The integer product comes first, then the float: height 1920, offset -540 and width
            // 1080 give 960 px.
            matrix.preTranslate(0, cellHeight * Math.abs(offset) * 1f / cellWidth);
            matrix.preTranslate(-index * cellWidth, 0);
            // index * width - offset pins x to the viewport's left edge when unwrapped.
            matrix.postTranslate((index) * cellWidth + (edgeOffset - offset), 0);

            canvas.concat(matrix);


            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        } else {// ← 往左看
            camera.getMatrix(matrix);
            matrix.preTranslate(0, cellHeight * -(Math.abs(offset)) * 1f / cellWidth);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate((index) * cellWidth + (edgeOffset - offset), 0);

            canvas.concat(matrix);


            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        }
        canvas.restore();
    }

    /**
     * Vertical directions opposite to drawSlideUp, up for flag true and down for flag false, with
     * the page still pinned horizontally to the viewport.
     */
    private void drawSlideDown(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        int offset = getPageOffset(screenViewGroup, index, flag);

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        canvas.save();

        if (flag) {// → 往右看

            camera.getMatrix(matrix);
            matrix.preTranslate(0, cellHeight * -Math.abs(offset) * 1f / cellWidth);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate((index) * cellWidth + (edgeOffset - offset), 0);

            canvas.concat(matrix);


            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        } else {// ← 往左看
            camera.getMatrix(matrix);
            matrix.preTranslate(0, cellHeight * Math.abs(offset) * 1f / cellWidth);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate((index) * cellWidth + (edgeOffset - offset), 0);

            canvas.concat(matrix);


            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        }
        canvas.restore();
    }

    /**
     * Vertical moves as in drawSlideUp, but the page keeps scrolling horizontally because the
     * offset is not subtracted.
     */
    private void drawShiftUp(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        int offset = getPageOffset(screenViewGroup, index, flag);

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        canvas.save();

        if (flag) {// → 往右看

            camera.getMatrix(matrix);
            matrix.preTranslate(0, cellHeight * Math.abs(offset) * 1f / cellWidth);
            matrix.preTranslate(-index * cellWidth, 0);
            // Only the slot start and the edge shift are applied, so the horizontal scroll still
            // moves the page.
            matrix.postTranslate(((index) * cellWidth) + edgeOffset, 0);

            canvas.concat(matrix);


            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        } else {// ← 往左看
            camera.getMatrix(matrix);
            matrix.preTranslate(0, cellHeight * -Math.abs(offset) * 1f / cellWidth);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate(((index) * cellWidth) + edgeOffset, 0);

            canvas.concat(matrix);


            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        }
        canvas.restore();
    }

    /**
     * The page keeps scrolling in its slot and scales about its own right edge at mid height. The
     * flag true page shrinks to half size over a full width; the flag false page grows by up to 10
     * percent.
     */
    private void drawShrinkGrow(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        int offset = getPageOffset(screenViewGroup, index, flag);

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        canvas.save();

        if (flag) {// → 往右看

            camera.getMatrix(matrix);

            // Offset -540 of 1080 gives 0.75.
            float scaleValue = 1 - Math.abs(offset) * 1f / cellWidth * 0.5f;

            matrix.preScale(scaleValue, scaleValue);

            // Both branches pivot on the slot's right edge and put it back without subtracting the
            // offset.
            matrix.preTranslate(-cellWidth, -cellHeight / 2);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate((index) * cellWidth + (edgeOffset + cellWidth), cellHeight / 2);


            canvas.concat(matrix);


            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        } else {// ← 往左看
            camera.getMatrix(matrix);


            // Offset 540 of 1080 gives 1.05.
            float scaleValue = 1 + Math.abs(offset) * 1f / cellWidth * 0.1f;

            matrix.preScale(scaleValue, scaleValue);

            matrix.preTranslate(-cellWidth, -cellHeight / 2);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate((index) * cellWidth + (edgeOffset + cellWidth), cellHeight / 2);


            canvas.concat(matrix);


            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        }
        canvas.restore();
    }

    /**
     * drawShrinkGrow with the two scale formulas swapped: the flag true page grows by up to 10
     * percent, the flag false page shrinks to half size.
     */
    private void drawGrowShrink(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        int offset = getPageOffset(screenViewGroup, index, flag);

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);

        canvas.save();

        if (flag) {// → 往右看

            camera.getMatrix(matrix);
            // Offset -540 of 1080 gives 1.05.
            float scaleValue = 1 + Math.abs(offset) * 1f / cellWidth * 0.1f;
            matrix.preScale(scaleValue, scaleValue);

            matrix.preTranslate(-cellWidth, -cellHeight / 2);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate((index) * cellWidth + (edgeOffset + cellWidth), cellHeight / 2);


            canvas.concat(matrix);


            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        } else {// ← 往左看
            camera.getMatrix(matrix);
            // Offset 540 of 1080 gives 0.75.
            float scaleValue = 1 - Math.abs(offset) * 1f / cellWidth * 0.5f;
            matrix.preScale(scaleValue, scaleValue);

            matrix.preTranslate(-cellWidth, -cellHeight / 2);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate((index) * cellWidth + (edgeOffset + cellWidth), cellHeight / 2);


            canvas.concat(matrix);


            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        }
        canvas.restore();
    }

    /**
     * Grid rotate: each view orbits the layout centre, a full turn per page width, while
     * counter-rotating about its own centre, so views stay upright; the page keeps scrolling in
     * its slot.
     */
    private void drawGridRotate(Canvas canvas, int index, ScreenViewGroup screenViewGroup,
                                boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int offset = getPageOffset(screenViewGroup, index, flag);
        int[] originPoint = new int[2];
        int[] centerPoint = new int[2];


        int x = cellLayout.getWidth() / 2;
        int y = cellLayout.getHeight() / 2;
        int[] screenCenterPoint = new int[]{x, y};


        canvas.save();

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        if (flag) {
            for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column

                    camera.save();

                    matrix.setTranslate(0, 0);
                    View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);
                    if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {
                        originPoint[0] = view.getLeft();
                        originPoint[1] = view.getTop();
                        centerPoint[0] = originPoint[0] + view.getWidth() / 2;
                        centerPoint[1] = originPoint[1] + view.getHeight() / 2;


                        // Offset -270 of 1080 gives 90 degrees.
                        float angle = Math.abs(offset) * 360 / (float) cellLayout.getWidth();
                        // 旧主屏 旋转
                        camera.getMatrix(matrix);

                        // 当前块 旋转

                        matrix.preRotate(angle);
                        // Read right to left: the view turns by -angle about its own centre, is
                        // placed at its layout position relative to the layout centre, then the
                        // whole arrangement turns by +angle about that centre. The two rotations
                        // cancel in orientation.
                        matrix.preTranslate(-screenCenterPoint[0], -screenCenterPoint[1]);

                        matrix.preTranslate(originPoint[0], originPoint[1]);


                        matrix.preTranslate(view.getWidth() / 2, view.getHeight() / 2);
                        matrix.preRotate(-angle);
                        matrix.preTranslate(-view.getWidth() / 2, -view.getHeight() / 2);


                        // Returns the layout centre to its place in the slot; with no -offset term
                        // the page scrolls normally.
                        matrix.postTranslate(screenCenterPoint[0] + edgeOffset + cellLayout.getWidth() * index,
                                screenCenterPoint[1] + cellLayout.getTop());

                        canvas.save();

                        canvas.concat(matrix);

                        view.draw(canvas);
                        canvas.restore();


                    }
                    camera.restore();
                }
            }
        } else {
            for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column

                    camera.save();

                    matrix.setTranslate(0, 0);
                    View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);
                    if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {
                        originPoint[0] = view.getLeft();
                        originPoint[1] = view.getTop();
                        centerPoint[0] = originPoint[0] + view.getWidth() / 2;
                        centerPoint[1] = originPoint[1] + view.getHeight() / 2;


                        // A negative angle, so flag false pages orbit the other way.
                        float angle = -Math.abs(offset) * 360 / (float) cellLayout.getWidth();
                        // 旧主屏 旋转
                        camera.getMatrix(matrix);

                        // 当前块 旋转

                        matrix.preRotate(angle);
                        matrix.preTranslate(-screenCenterPoint[0], -screenCenterPoint[1]);

                        matrix.preTranslate(originPoint[0], originPoint[1]);


                        matrix.preTranslate(view.getWidth() / 2, view.getHeight() / 2);
                        matrix.preRotate(-angle);
                        matrix.preTranslate(-view.getWidth() / 2, -view.getHeight() / 2);


                        matrix.postTranslate(screenCenterPoint[0] + edgeOffset + cellLayout.getWidth() * index,
                                screenCenterPoint[1] + cellLayout.getTop());

                        canvas.save();

                        canvas.concat(matrix);

                        view.draw(canvas);
                        canvas.restore();


                    }
                    camera.restore();
                }
            }
        }


        canvas.restore();
    }

    /**
     * Grid rotate X: each view flips about its horizontal centre line, up to 90 degrees at a full
     * width, and fades, while the page stays pinned to the viewport.
     */
    private void drawGridRotateX(Canvas canvas, int index, ScreenViewGroup screenViewGroup,
                                 boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int offset = getPageOffset(screenViewGroup, index, flag);
        int[] originPoint = new int[2];


        canvas.save();

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        if (flag) {
            for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column

                    camera.save();

                    matrix.setTranslate(0, 0);
                    View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);
                    if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {
                        originPoint[0] = view.getLeft();
                        originPoint[1] = view.getTop();


                        // Offset -540 of 1080 gives 45 degrees; with flag false the sign flips.
                        float angle = -offset * 90f / cellLayout.getWidth();


                        camera.rotateX(angle);


                        camera.getMatrix(matrix);

                        matrix.preTranslate(-view.getWidth() / 2, -view.getHeight() / 2);


                        // index * width - offset pins each view to its place in the viewport when
                        // unwrapped.
                        matrix.postTranslate(view.getWidth() / 2 + originPoint[0] + edgeOffset + cellLayout.getWidth() * index - offset,
                                view.getHeight() / 2 + originPoint[1] + cellLayout.getTop());

                        canvas.save();

                        canvas.concat(matrix);



                        boolean shortcutView;
                        // Both branches use the whole view as bounds; the flag only decides
                        // whether drawView uses the drawing cache.
                        if (isShortcutView(view)) {
                            cellBounds.left = 0;
                            cellBounds.right = view.getWidth();
                            cellBounds.top = 0;
                            cellBounds.bottom = view.getHeight();
                            shortcutView = true;
                        } else {
                            cellBounds.left = 0;
                            cellBounds.right = view.getWidth();
                            cellBounds.top = 0;
                            cellBounds.bottom = view.getHeight();
                            shortcutView = false;
                        }
                        // Alpha is 255 at rest, 127 at half a width and 0 at a full width.
                        drawView(canvas, view, (int) (255 - (255f / (float) cellLayout.getWidth()) * Math.abs(offset)), cellBounds, shortcutView);

                        canvas.restore();


                    }
                    camera.restore();
                }
            }
        } else {
            for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column

                    camera.save();

                    matrix.setTranslate(0, 0);
                    View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);
                    if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {
                        originPoint[0] = view.getLeft();
                        originPoint[1] = view.getTop();

                        // Same formula as the flag true branch; the offset is positive here, so
                        // the flip turns the other way.
                        float angle = -offset * 90f / cellLayout.getWidth();

                        camera.rotateX(angle);


                        camera.getMatrix(matrix);

                        matrix.preTranslate(-view.getWidth() / 2, -view.getHeight() / 2);

                        matrix.postTranslate(view.getWidth() / 2 + originPoint[0] + edgeOffset + cellLayout.getWidth() * index - offset,
                                view.getHeight() / 2 + originPoint[1] + cellLayout.getTop());

                        canvas.save();

                        canvas.concat(matrix);



                        boolean shortcutView;
                        if (isShortcutView(view)) {
                            cellBounds.left = 0;
                            cellBounds.right = view.getWidth();
                            cellBounds.top = 0;
                            cellBounds.bottom = view.getHeight();
                            shortcutView = true;
                        } else {
                            cellBounds.left = 0;
                            cellBounds.right = view.getWidth();
                            cellBounds.top = 0;
                            cellBounds.bottom = view.getHeight();
                            shortcutView = false;
                        }
                        drawView(canvas, view, (int) (255 - (255f / (float) cellLayout.getWidth()) * Math.abs(offset)), cellBounds, shortcutView);

                        canvas.restore();


                    }
                    camera.restore();
                }
            }
        }


        canvas.restore();
    }

    /**
     * Grid rotate Y: each view spins about its vertical centre line by 180 degrees per page width
     * while the page scrolls in its slot.
     */
    private void drawGridRotateY(Canvas canvas, int index, ScreenViewGroup screenViewGroup,
                                 boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int offset = getPageOffset(screenViewGroup, index, flag);
        int[] originPoint = new int[2];
        int[] centerPoint = new int[2];


        int x = cellLayout.getWidth() / 2;
        int y = cellLayout.getHeight() / 2;
        int[] screenCenterPoint = new int[]{x, y};

        centerPoint[1] = cellLayout.getHeight() / 2;


        canvas.save();

        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        if (flag) {
            for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column

                    camera.save();

                    matrix.setTranslate(0, 0);
                    View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);
                    if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {
                        originPoint[0] = view.getLeft();
                        originPoint[1] = view.getTop();


                        // The camera turns by -angle, which is offset * 180 / width: -90 degrees
                        // at offset -540 of 1080.
                        float angle = -offset * 180 / (float) cellLayout.getWidth();

                        camera.rotateY(-angle);


                        camera.getMatrix(matrix);


                        // The pre and post translations by half the view size make its centre the
                        // pivot.
                        matrix.preTranslate(-view.getWidth() / 2, -view.getHeight() / 2);


                        matrix.postTranslate(view.getWidth() / 2, view.getHeight() / 2);
                        matrix.postTranslate(originPoint[0], originPoint[1]);


                        // No -offset term, so the views move with the scroll.
                        matrix.postTranslate(cellLayout.getWidth() * index + edgeOffset,
                                cellLayout.getTop());

                        canvas.save();

                        canvas.concat(matrix);

                        view.draw(canvas);


                        canvas.restore();


                    }
                    camera.restore();
                }
            }
        } else {
            for (int i = 0; i < CellLayout.getCellCountY(); i++) {//view in each row
                for (int j = 0; j < CellLayout.getCellCountX(); j++) {//view in each column

                    camera.save();

                    matrix.setTranslate(0, 0);
                    View view = cellLayout.getChildAtIndex(i * CellLayout.getCellCountX() + j);
                    if (view != null && cellLayout.getCellOffset(i * CellLayout.getCellCountX() + j) == 1) {
                        originPoint[0] = view.getLeft();
                        originPoint[1] = view.getTop();


                        float angle = -offset * 180 / (float) cellLayout.getWidth();
                        camera.rotateY(-angle);


                        camera.getMatrix(matrix);

                        matrix.preTranslate(-view.getWidth() / 2, -view.getHeight() / 2);


                        matrix.postTranslate(view.getWidth() / 2, view.getHeight() / 2);
                        matrix.postTranslate(originPoint[0], originPoint[1]);


                        matrix.postTranslate(cellLayout.getWidth() * index + edgeOffset,
                                cellLayout.getTop());

                        canvas.save();

                        canvas.concat(matrix);

                        view.draw(canvas);
                        canvas.restore();


                    }
                    camera.restore();
                }
            }
        }


        canvas.restore();
    }

    /**
     * Like drawFlipFade, but the page turns up to 90 degrees, moves exactly with the scroll, and
     * fades to alpha 55.
     */
    private void drawRotateAlpha(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int cellHeight = cellLayout.getHeight();
        canvas.save();
        int edgeOffset = getEdgeOffset(screenViewGroup, index, flag);
        if (flag) {
            float offset = getPageOffset(screenViewGroup, index, flag);

            float alphaValue = 255 - (Math.abs(offset) / (float) cellWidth) * 200;
            // Offset -540 of 1080 gives -45 degrees and alpha 155.
            float rotateValue = 90 * offset / cellWidth;

            camera.rotateY(rotateValue);
            camera.getMatrix(matrix);
            // The pivot is the page's right edge at mid height, ending at its true position:
            // scroll position plus width plus offset.
            matrix.preTranslate(-index * cellWidth - cellWidth, -cellHeight / 2);
            matrix.postTranslate(offset, 0);
            matrix.postTranslate(edgeOffset + (cellWidth + index * cellWidth - offset), cellHeight / 2);

            canvas.concat(matrix);
            canvas.saveLayerAlpha(index * cellWidth, 0, cellWidth + index * cellWidth, canvas.getHeight(), (int) alphaValue, saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        } else {
            float offset = getPageOffset(screenViewGroup, index, flag);

            float alphaValue = 255 - (Math.abs(offset) / (float) cellWidth) * 200;
            float rotateValue = 90 * offset / cellWidth;

            camera.rotateY(rotateValue);
            camera.getMatrix(matrix);
            // The pivot is the left edge, placed at its true position, the scroll position plus
            // the offset.
            matrix.preTranslate(-index * cellWidth, -cellHeight / 2);
            matrix.postTranslate(offset, 0);
            matrix.postTranslate(edgeOffset + ((index) * cellWidth - offset), cellHeight / 2);

            canvas.concat(matrix);
            canvas.saveLayerAlpha(index * cellWidth, 0, cellWidth + index * cellWidth, canvas.getHeight(), (int) alphaValue, saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * Scale-depth effect. The flag true page grows toward double size about its centre, which
     * drifts right of the viewport centre, while fading. The flag false page is scaled toward the
     * viewport's right edge and fades.
     */
    private void drawScaleDepth(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int width = cellLayout.getWidth();
        int height = cellLayout.getHeight();
        int offset = getPageOffset(screenViewGroup, index, flag);
        int oldScreenPageOffset = getEdgeOffset(screenViewGroup, index, flag);

        canvas.save();

        if (flag) {
            /*get current page matrix*/
            camera.getMatrix(matrix);

            /* Translate to display current page in the left bound of screen*/
            matrix.preTranslate(-index * width, 0);

            /* Scale */
            float scale = 1 + Math.abs(offset) * 1f / width;

            // Scales about the page centre in local coordinates; offset -540 of 1080 gives 1.5.
            matrix.postScale(scale, scale, width / 2, height / 2);

            /* Translate back */
            matrix.postTranslate(oldScreenPageOffset + ((index) * width - offset), 0);
            // Offset is negative here, so -offset and |offset| add: the centre ends |offset| right
            // of the viewport centre when unwrapped, 540 px in the example.
            matrix.postTranslate(Math.abs(offset), 0);

            /* concat matrix*/
            canvas.concat(matrix);

            /* Alpha */
            canvas.saveLayerAlpha(index * width, 0, index * width + width, canvas.getHeight(), 255 - (Math.abs(offset) * 255 / width), saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();
        } else {
            /*get current page matrix*/
            camera.getMatrix(matrix);

            /* Translate to display current page in the left bound of screen*/
            matrix.preTranslate(offset - width, 0);
            // The local origin is now the page's left edge, offset - width from the pivot, which
            // is its true distance from the viewport's right edge.
            matrix.preTranslate(-index * width, 0);
            /* Scale */
            float scale = 1 - Math.abs(offset) * 1f / width;

            // Scales toward x = 0, which the next translation places on the viewport's right edge;
            // offset 540 of 1080 gives 0.5.
            matrix.postScale(scale, scale, 0, height / 2);

            /* Translate back */
            matrix.postTranslate(oldScreenPageOffset + (width + (index) * width - offset), 0);

            /* concat matrix*/
            canvas.concat(matrix);

            /* Alpha */
            canvas.saveLayerAlpha(index * width, 0, index * width + width, canvas.getHeight(), 255 - (Math.abs(offset) * 255 / width), saveFlags);
            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
            canvas.restore();

        }

        canvas.restore();
    }

    /**
     * Twist Z effect: the page stays in its slot and rotates in the screen plane about its bottom
     * centre, by 25 degrees per page width.
     */
    private void drawTwistZ(Canvas canvas, int index, long drawingTime, ScreenViewGroup screenViewGroup, boolean flag) {
        CellLayout cellLayout = (CellLayout) screenViewGroup.getChildAt(index);
        int cellWidth = cellLayout.getWidth();
        int height = cellLayout.getHeight();
        int offset = getPageOffset(screenViewGroup, index, flag);
        int oldScreenPageOffset = getEdgeOffset(screenViewGroup, index, flag);
        canvas.save();

        if (flag) {// → 往右看
            // Offset -540 of 1080 gives 12.5 degrees; positive offsets turn the other way.
            camera.rotateZ(-(offset * 25 / (float) cellWidth));

            camera.getMatrix(matrix);
            // The pivot is the slot's bottom centre; the post translation puts it back without
            // subtracting the offset, so the page scrolls normally.
            matrix.preTranslate(-cellWidth / 2, -height);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate(cellWidth / 2 + (oldScreenPageOffset + index * cellWidth), height);


            canvas.concat(matrix);

            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        } else {//from right into left
            camera.rotateZ(-(offset * 25 / (float) cellWidth));
            camera.getMatrix(matrix);
            matrix.preTranslate(-cellWidth / 2, -height);
            matrix.preTranslate(-index * cellWidth, 0);
            matrix.postTranslate(index * cellWidth + (oldScreenPageOffset + cellWidth / 2), height);


            canvas.concat(matrix);

            screenViewGroup.drawPage(canvas, cellLayout, drawingTime);
        }
        canvas.restore();
    }
}
