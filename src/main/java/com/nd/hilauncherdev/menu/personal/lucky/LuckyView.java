/*
 * Draws and animates the prize wheel: a fixed backdrop, a ring that flips between 0 and 15
 * degrees, the wheel image turned to currentAngle, a pointer, a start or spinning button, and a
 * label below. loadDrawables must run before anything is drawn, and setWheelImage before the wheel
 * itself appears. A spin is driven frame by frame from onDraw: startSpin resets the state, and the
 * wheel speeds up for several laps. From lap 8 it steers toward a stop derived from
 * setTargetAngle, slows to zero and calls the end listener. Touches on the centre button fire the
 * start listener when the wheel is idle.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 转盘
 */
public class LuckyView extends View {

    /**
     * Content size inside the padding, measured on the first draw only.
     */
    private int viewWidth = 0;//元件绘制区域的宽高
    private int viewHeight = 0;
    /**
     * Layout values are computed once, in the first onDraw; later size changes do not recompute
     * them.
     */
    private boolean firstLayout = true;//是否第一次绘制
    private Context context = null;

    private int wheelLeft = 0;//转盘的绘制区定义
    private int wheelTop = 0;

    private int centerX = 0;//绘制圆心
    private int centerY = 0;

    private Drawable wheelBackground = null;//转盘背景（固定部分）
    private Drawable wheelRing = null;//转盘指示环背景
    private Drawable wheelDrawable = null;//转盘
    private Drawable pointerDrawable = null;//转盘指针

    private Drawable startButtonDrawable = null;//开始按钮
    private Drawable spinButtonDrawable = null;//旋转中按钮

    private boolean spinning = false;//是否正在旋转

    private int wheelInset = 0;//边距
    private int wheelWidth = 0;//宽度

    private int wheelHeight = 0;//高度

    /**
     * Set by loadDrawables; onDraw draws nothing until it is true, so the drawable fields are
     * never used while still null.
     */
    private boolean initialized = false;

    private int buttonTop = 0;//按钮绘制区定义
    private int buttonLeft = 0;

    private int pointerLeft = 0;//指针绘制区定义
    private int pointerTop = 0;

    private int pointerWidth = 0;//指针宽度
    private int pointerHeight = 0;//指针高度

    /**
     * Wheel rotation in degrees. It is wrapped back below 360 at the start of each spinning frame,
     * and startSpin does not reset it, so a spin starts where the last one stopped.
     */
    private float currentAngle = 0.0F;//当前角度
    private int lapCount = 0;//转盘已转圈数
    /**
     * Degrees added per frame; it ramps by 0.5 up to a cap of 20.
     */
    private float spinSpeed = 0.0F;//转速
    private boolean stopped = false;//转盘是否已经停止
    private boolean targetComputed = false;//是否已计算停顿的位置
    private boolean targetReached = false;//是否已经达到指定目标
    /**
     * Angle within a lap that the steering phase aims at, derived from targetAngle once per spin.
     */
    private int adjustedTarget = 0;//调整的位置
    private int targetAngle = 0;//指定角度
    private SpinEndListener spinFinishListener;//旋转结束事件监听器

    private Drawable labelDrawable = null;//说明标签
    private int labelWidth = 0;//标签宽度
    private int labelHeight = 0;//标签高度

    private int backgroundSize = 0;//转盘背景边的大小

    /**
     * Ring flip period in milliseconds, also the delay of the redraw posted each frame.
     */
    private long animDuration = 800L;//动画帧时间
    private long animStartTime = 0L;//动画开始时间
    /**
     * Even means the ring is drawn turned 15 degrees; odd means it is drawn unturned.
     */
    private int animPhase = 0;//动画阶段切换

    private int buttonWidth = 0;//转盘开始按钮宽度
    private int buttonHeight = 0;//转盘开始按钮高度
    /**
     * Touch box of the centre button in view coordinates, set in the first layout.
     */
    private float touchLeft = 0.0F;//按钮触摸区域定义
    private float touchRight = 0.0F;
    private float touchTop = 0.0F;
    private float touchBottom = 0.0F;
    private OnClickListener clickListener = null;//按钮实现事件监听器

    private boolean touchInButton = false;//手指是否在开始按钮上

    public LuckyView(Context context) {
        super(context);
        this.context = context;
    }

    public LuckyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LuckyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 切换主题需要重新调用初始化所有图形
     */
    public final void loadDrawables() {
        // Each index picks an entry of LuckyImageNames.imageNames from the lucky_source set.
        this.pointerDrawable = LuckyResources.loadDrawable(context, LuckyImageNames.imageNames[23]);//加载转盘指针图
        this.startButtonDrawable = LuckyResources.loadDrawable(context, LuckyImageNames.imageNames[29]);//加载开始按钮文字
        this.spinButtonDrawable = LuckyResources.loadDrawable(context, LuckyImageNames.imageNames[30]);//加载转盘转动按钮文字
        this.wheelBackground = LuckyResources.loadDrawable(context, LuckyImageNames.imageNames[19]);//加载转盘背景
        this.wheelRing = LuckyResources.loadDrawable(context, LuckyImageNames.imageNames[20]);//加载转盘指示环背景
        this.labelDrawable = LuckyResources.loadDrawable(context, LuckyImageNames.imageNames[26]);//加载可以抽奖文字说明

        initialized = true;
        // These sizes are in dp; the wheel's 200dp is only an upper bound, which the first onDraw
        // shrinks to fit the view.
        wheelHeight = ScreenUtil.dipToPx(context, 200.0F);
        wheelWidth = wheelHeight;
        buttonWidth = ScreenUtil.dipToPx(context, 64.0F);
        buttonHeight = ScreenUtil.dipToPx(context, 64.0F);
        backgroundSize = ScreenUtil.dipToPx(context, 250.0F);
        labelWidth = ScreenUtil.dipToPx(context, 182.0F);
        labelHeight = ScreenUtil.dipToPx(context, 76.0F);
        pointerWidth = ScreenUtil.dipToPx(context, 20.0F);
        pointerHeight = ScreenUtil.dipToPx(context, 121.0F);
        // Redraws now that initialized is true.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) {
            return;
        }
        // Runs once to lay out: it finds the centre of the padded area, fits the wheel square into
        // it, and places the button, its touch box and the pointer around that centre. Example
        // with no padding, a 300x400 view and 200dp = 400px: the width clamps to 300 and the
        // height stays 400. The smaller side wins, so the wheel is 300x300 with its corner at
        // (0,50).
        if (firstLayout) {
            firstLayout = false;
            viewWidth = this.getWidth() - this.getPaddingRight() - this.getPaddingLeft();
            viewHeight = this.getHeight() - this.getPaddingBottom() - this.getPaddingTop();
            Rect viewBounds = new Rect(
                    getPaddingLeft(),
                    getPaddingTop(),
                    getPaddingLeft() + viewWidth,
                    getPaddingTop() + viewHeight);
            centerX = viewBounds.centerX();
            centerY = viewBounds.centerY();
            if (wheelWidth > viewWidth) {
                wheelWidth = viewWidth;
            }
            if (wheelHeight > viewHeight) {
                wheelHeight = viewHeight;
            }

            if (wheelWidth < wheelHeight) {
                wheelHeight = wheelWidth;
            } else {
                wheelWidth = wheelHeight;
            }
            wheelWidth -= wheelInset;
            wheelHeight = wheelWidth;

            wheelLeft = centerX - wheelWidth / 2;
            wheelTop = centerY - wheelHeight / 2;
            // Keeps the wheel's corner from going left of or above the view.
            if (wheelLeft < 0) {
                wheelLeft = 0;
            }
            if (wheelTop < 0) {
                wheelTop = 0;
            }

            buttonLeft = centerX - buttonWidth / 2;
            buttonTop = centerY - buttonHeight / 2;
            touchRight = buttonWidth / 2.0F + centerX;
            touchLeft = centerX - buttonWidth / 2.0F;
            touchBottom = buttonHeight / 2.0F + centerY;
            touchTop = centerY - buttonHeight / 2.0F;

            pointerLeft = centerX - pointerWidth / 2;
            // The pointer's base sits 40dp below the centre, and the pointer extends pointerHeight
            // upward from there.
            pointerTop = centerY - pointerHeight + ScreenUtil.dipToPx(context, 40.0F);
        }

        canvas.save();
        // The backdrop is a backgroundSize square centred on the wheel centre and is independent
        // of the wheel's fitted size.
        wheelBackground.setBounds(
                centerX - backgroundSize / 2,
                centerY - backgroundSize / 2,
                centerX - backgroundSize / 2 + backgroundSize,
                centerY - backgroundSize / 2 + backgroundSize);
        wheelBackground.draw(canvas);

        //指示环在两个角度间交替
        canvas.save();
        // Flips every animDuration. An even phase draws the ring at 15 degrees and then sets 1; an
        // odd phase draws it unturned and then increments to 2, which is even again. The ring
        // therefore alternates 15, 0, 15 degrees every 800 ms.
        if (animPhase % 2 == 0) {
            if (System.currentTimeMillis() - animStartTime >= animDuration) {
                animPhase = 1;
                animStartTime = System.currentTimeMillis();
            }
            canvas.rotate(15.0F, centerX, centerY);
        } else {//换个方向旋转还原
            if (System.currentTimeMillis() - animStartTime >= animDuration) {
                animPhase++;
                animStartTime = System.currentTimeMillis();
            }
        }
        wheelRing.setBounds(
                centerX - backgroundSize / 2,
                centerY - backgroundSize / 2,
                centerX - backgroundSize / 2 + backgroundSize,
                centerY - backgroundSize / 2 + backgroundSize);
        wheelRing.draw(canvas);
        canvas.restore();
        // Keeps the ring animating when nothing else redraws; while spinning, the invalidate below
        // redraws sooner.
        postInvalidateDelayed(animDuration);

        //转盘───────────────────────────────────────────────────────────
        if (wheelDrawable != null) {
            canvas.save();
            wheelDrawable.setBounds(
                    wheelLeft,
                    wheelTop,
                    wheelLeft + wheelWidth,
                    wheelTop + wheelHeight);
            if (spinning) {//——————————正在摇动
                // Each time the angle passes a full turn it is wrapped and one lap is counted, so
                // 380 becomes 20 and lapCount goes up by one.
                if (currentAngle >= 360.0F) {//圈数
                    currentAngle = (currentAngle % 360.0F);
                    lapCount++;
                }

                // Speed rises by 0.5 per frame during the first seven laps, so it reaches the cap
                // of 20 after 40 frames.
                if ((lapCount < 7) && (spinSpeed < 20.0F)) {//前7圈加速
                    spinSpeed = (float) (spinSpeed + 0.5D);
                }

                if (spinSpeed > 20.0F) {//当前转速是否超过最大转速
                    spinSpeed = 20.0F;
                }

                // From lap 8 the wheel steers. The stop point is fixed once, the speed is raised
                // by the gap to that point when it comes within 20 degrees, and from then on the
                // speed drops 0.5 per frame to zero.
                if (lapCount >= 8) {//8圈之后
                    if (!targetComputed) {//如果没调整转角
                        targetComputed = true;//已调整转角
                        // Example: targetAngle 100 gives -310, and adding 360 gives 50.
                        // targetAngle 0 gives -410, then -50, then 310. The second check covers
                        // values still below 20 after the first.
                        adjustedTarget = (-410 + targetAngle);//转盘旋转除指定目标角度以外，额外的旋转角度
                        if (adjustedTarget < 20) {//保证调整后的角度不小于20
                            adjustedTarget += 360;
                        }
                        if (adjustedTarget < 20) {
                            adjustedTarget += 360;
                        }
                    }

                    if (targetReached) {//如果已经达到指定目标，则开始减速
                        spinSpeed = (float) (spinSpeed - 0.5D);
                    }

                    // Fires on the first frame that has the stop point 0 to 20 degrees ahead.
                    // Example: with speed 20, currentAngle 40 and adjustedTarget 50, the gap of 10
                    // is added, this frame moves 30, and later frames each move 0.5 less.
                    if ((!targetReached) && (adjustedTarget - currentAngle <= 20.0F) && (adjustedTarget - currentAngle >= 0.0F)) {//如果到达调整后的目标角度

                        spinSpeed += adjustedTarget - currentAngle;//本次旋转的距离=转到指定目标角度的距离
                        // With a gap of exactly 0 the top-up adds nothing, so this frame already
                        // slows by 0.5.
                        if (adjustedTarget - currentAngle == 0.0F) {//不需要额外转动
                            spinSpeed = (float) (spinSpeed - 0.5D);
                        }
                        targetReached = true;
                    }

                    // Clamped so the final frame adds nothing and the wheel rests where it is.
                    if (spinSpeed <= 0.0F) {//当前已经停止
                        spinSpeed = 0.0F;
                        stopped = true;
                    }
                }

                currentAngle += spinSpeed;//增加当前旋转角度

                // The end listener is called from inside onDraw on the frame the wheel stops,
                // after spinning is cleared, so startSpin will accept a new spin from it.
                if (stopped) {
                    spinning = false;
                    if (spinFinishListener != null) {
                        spinFinishListener.onSpinEnd();
                    }

                } else if (lapCount > 20) {//旋转超过了20圈，接近出错
                    currentAngle = targetAngle;//直接转到指定角度
                    spinning = false;
                    if (spinFinishListener != null) {
                        spinFinishListener.onSpinEnd();
                    }
                }

                canvas.rotate(currentAngle, centerX, centerY);

                wheelDrawable.draw(canvas);
                // Schedules the next frame at once so the spin keeps moving.
                invalidate();

            } else {//———————————————————————————————————不是正在摇动
                canvas.rotate(currentAngle, centerX, centerY);

                wheelDrawable.draw(canvas);
            }
            canvas.restore();
        }
        //指针───────────────────────────────────────────────────────────
        pointerDrawable.setBounds(
                pointerLeft,
                pointerTop,
                pointerLeft + pointerWidth,
                pointerTop + pointerHeight);

        pointerDrawable.draw(canvas);

        //按钮───────────────────────────────────────────────────────────
        if (spinning) {
            spinButtonDrawable.setBounds(
                    buttonLeft,
                    buttonTop,
                    buttonLeft + buttonWidth,
                    buttonTop + buttonHeight);
            spinButtonDrawable.draw(canvas);
        } else {
            startButtonDrawable.setBounds(
                    buttonLeft,
                    buttonTop,
                    buttonLeft + buttonWidth,
                    buttonTop + buttonHeight);
            startButtonDrawable.draw(canvas);
        }

        //有参与机会───────────────────────────────────────────────────────────
        labelDrawable.setBounds(
                centerX - labelWidth / 2,
                centerY + wheelHeight / 2,
                centerX + labelWidth / 2,
                centerY + wheelHeight / 2 + labelHeight);
        labelDrawable.draw(canvas);

        //全部绘制结束
        canvas.restore();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While spinning, every event takes the normal View path, so the centre button does
        // nothing. Otherwise a touch inside the button box is consumed here and fires the start
        // listener on ACTION_UP inside it; touches outside take the normal path.
        boolean result = true;
        if (spinning) {
            result = super.dispatchTouchEvent(ev);
        } else {//不是旋转的
            float x = ev.getX();
            float y = ev.getY();

            // Only the position of the current event counts, so a finger pressed outside and
            // lifted inside still fires the listener.
            if ((x >= touchLeft && x <= touchRight) && (y >= touchTop && y <= touchBottom)) {
                touchInButton = true;//手指在转盘按钮区域里
            } else {
                touchInButton = false;
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (touchInButton) {
                        if (clickListener != null) {
                            clickListener.onClick(this);
                        }
                    }
                    break;
                default:
                    break;
            }
            if (!touchInButton) {
                result = super.dispatchTouchEvent(ev);
            }

        }
        return result;
    }


    public final void setStartButtonListener(OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * 开始旋转
     *
     * @param listener 旋转结束事件监听器
     */
    public final void startSpin(SpinEndListener listener) {
        // A call while already spinning is ignored. currentAngle and targetAngle are kept, so
        // setTargetAngle may come before or after this call as long as it is before lap 8.
        if (!spinning) {

            spinning = true;//正在转动
            spinSpeed = 0.0F;
            lapCount = 0;
            stopped = false;
            targetComputed = false;
            targetReached = false;
            spinFinishListener = listener;
            adjustedTarget = 0;

            invalidate();
        }
    }

    /**
     * 设置转盘图片
     *
     * @param wheelImage 转盘图片
     */
    public final void setWheelImage(String wheelImage) {
        // The string is a file path, which BitmapDrawable decodes into the wheel image.
        wheelDrawable = new BitmapDrawable(getResources(), wheelImage);
        invalidate();
    }

    /**
     * 设置指定旋转角
     *
     * @param targetAngle 指定旋转角
     */
    public final void setTargetAngle(int targetAngle) {
        // Read once per spin, when lap 8 is reached.
        this.targetAngle = targetAngle;
    }

}
