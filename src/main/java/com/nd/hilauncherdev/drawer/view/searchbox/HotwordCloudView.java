/*
 * Shows up to nine words as coloured, randomly sized text views in a grid of random cells, and
 * animates them. setKeywords stores the words, animates the current children out and lays out the
 * new set. Laying out happens only while pendingLayout is set and the view has a size, so words
 * set before the first measure wait for onGlobalLayout to report a size. Placement puts each word
 * in its own random column and row, then moves words toward the vertical centre in order of their
 * distance from it, to close large gaps.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

/**
 * Lays out up to nine words at random cells and animates them in and out; it re-lays out
 * whenever its size changes.
 */
public class HotwordCloudView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * These animations are static and are reassigned by every init call, so all instances share
     * the most recently created set.
     */
    private static Interpolator decelerateInterpolator = null;
    private static AlphaAnimation fadeInAnimation = null;
    private static AlphaAnimation fadeOutAnimation = null;
    /**
     * The default palette, used when customColors is null.
     */
    private static final int[] colors = {-25134, -7967893, -10565720, -13388315, -1484137, -7385290, -13261389, -12100652, -11261141, -2661019, -34559, -5199839, -6563229, -9153752, -8808421, -3265374, -1672331, -6474696, -615508, -7124413, -10767397};
    private static ScaleAnimation scaleDownAnimation = null;
    private static ScaleAnimation scaleUpAnimation = null;
    private static ScaleAnimation zoomInAnimation = null;
    private static ScaleAnimation zoomOutAnimation = null;
    /**
     * 750 ms. It is also the minimum time after the last layout before setKeywords will lay out
     * again.
     */
    private long animationDuration;
    private int[] customColors;
    private int enterAnimationType;
    private int exitAnimationType;
    private Vector hotwords;
    private View.OnClickListener itemClickListener;
    private long lastLayoutTime;
    /**
     * Starts at nine and sizes the vector. setKeywords later overwrites it with how many words
     * were kept.
     */
    private int maxWordCount = 9;
    /**
     * Set by setKeywords and cleared by layoutHotwords. A size change alone does not lay out again
     * once the words have been placed.
     */
    private boolean pendingLayout;
    private Random random;
    /**
     * The last size seen in onGlobalLayout. It is zero until the view is first measured, which
     * blocks layout.
     */
    private int width;
    private int height;

    // Animation types: 1 flies in from outside, 2 flies out, 3 grows out of the centre, 4 shrinks into the centre.
    private AnimationSet createWordAnimation(int[] position, int centerX, int centerY, int type) {
        // Passing true makes the set's interpolator apply to every child animation.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(decelerateInterpolator);
        if (type == 1) {
            animationSet.addAnimation(fadeInAnimation);
            animationSet.addAnimation(scaleDownAnimation);
            // Shift binds looser than + and -, so the start offset is twice the word centre's
            // distance from the view centre. Example: width 600 gives centerX 300; a word at left
            // 400 and width 100 has centre 450, so it starts 300 px right of its place.
            animationSet.addAnimation(new TranslateAnimation(position[0] + (position[2] >> 1) - centerX << 1, 0.0f, position[1] - centerY << 1, 0.0f));
        } else if (type == 2) {
            animationSet.addAnimation(fadeOutAnimation);
            animationSet.addAnimation(scaleUpAnimation);
            animationSet.addAnimation(new TranslateAnimation(0.0f, position[0] + (position[2] >> 1) - centerX << 1, 0.0f, position[1] - centerY << 1));
        } else if (type == 4) {
            animationSet.addAnimation(fadeOutAnimation);
            animationSet.addAnimation(zoomOutAnimation);
            // Types 3 and 4 move the word's top-left corner to or from the view centre, while
            // scaling from or to zero. Any other type gives a set with no animations.
            animationSet.addAnimation(new TranslateAnimation(0.0f, -position[0] + centerX, 0.0f, -position[1] + centerY));
        } else if (type == 3) {
            animationSet.addAnimation(fadeInAnimation);
            animationSet.addAnimation(zoomInAnimation);
            animationSet.addAnimation(new TranslateAnimation(-position[0] + centerX, 0.0f, -position[1] + centerY, 0.0f));
        }
        // The set's duration applies to its children, so all parts last the same time.
        animationSet.setDuration(this.animationDuration);
        return animationSet;
    }

    private void init() {
        this.lastLayoutTime = 0L;
        this.animationDuration = 750L;
        this.random = new Random();
        this.hotwords = new Vector(this.maxWordCount);
        // Without this listener the view would never learn its size, and layoutHotwords would keep
        // returning false.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        decelerateInterpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        scaleDownAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f);
        scaleUpAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f);
        zoomInAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        zoomOutAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
    }

    @Override
    public void onGlobalLayout() {
        int width = getWidth();
        int height = getHeight();
        // Reacting only to a real size change keeps the layout passes that addView triggers from
        // running placement again.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            layoutHotwords();
        }
    }

    public final void setKeywords(String[] keywords) {
        // Null or empty input keeps the current words.
        if (keywords != null && keywords.length != 0) {
            int limit = 9;
            if (limit > 0) {
                // The old words are dropped before the new ones are chosen.
                this.hotwords.clear();
                int length = keywords.length;
                // With fewer than nine words, all are kept in order. With nine or more, nine
                // distinct words are drawn.
                if (length < limit) {
                    if (length > 0) {
                        for (String keyword : keywords) {
                            this.hotwords.add(keyword);
                        }
                    }
                } else {
                    // pick a random subset of the keywords
                    LinkedList linkedList = new LinkedList();
                    for (String keyword : keywords) {
                        linkedList.add(keyword);
                    }
                    // Each pick is removed from the list, so it can't repeat. With 12 keywords the
                    // draws come from list sizes 12, 11, and so on down to 4.
                    for (int i = 0; i < limit; i++) {
                        int size = linkedList.size();
                        int nextInt = this.random.nextInt(size);
                        this.hotwords.add((String) linkedList.get(nextInt));
                        linkedList.remove(nextInt);
                    }
                    length = limit;
                }
                // Records how many words are shown; the limit stays nine for later calls.
                this.maxWordCount = length;
                this.animationDuration = 750L;
                // Words set within 750 ms of the last layout are stored but not shown. Nothing
                // animates, and pendingLayout is left as it was.
                if (System.currentTimeMillis() - this.lastLayoutTime > this.animationDuration) {
                    this.pendingLayout = true;
                    // The new words fly in from outside, and the current ones shrink into the
                    // centre.
                    this.enterAnimationType = 1;
                    this.exitAnimationType = 4;
                    // This runs before layoutHotwords, so only the existing children are animated
                    // out. The new views are added afterwards.
                    animateOutViews();
                    layoutHotwords();
                }
            }
        }
    }

    private void animateOutViews() {
        int childCount = getChildCount();
        // The loop runs backwards because removeView shifts the indexes of later children.
        for (int i = childCount - 1; i >= 0; i--) {
            TextView textView = (TextView) getChildAt(i);
            // Views already GONE are removed at once. Visible ones start their exit animation,
            // with a HotwordAnimationListener that is given the view.
            if (textView.getVisibility() == 8) {
                removeView(textView);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                // The array holds left, top and width, laid out as createWordAnimation expects.
                AnimationSet createWordAnimation = createWordAnimation(new int[]{layoutParams.leftMargin, layoutParams.topMargin, textView.getWidth()}, this.width >> 1, this.height >> 1, this.exitAnimationType);
                textView.startAnimation(createWordAnimation);
                createWordAnimation.setAnimationListener(new HotwordAnimationListener(this, textView));
            }
        }
    }

    private boolean layoutHotwords() {
        // It needs a positive size, at least one word and a pending layout. Otherwise it returns
        // false and changes nothing.
        if (this.width <= 0 || this.height <= 0 || this.hotwords == null || this.hotwords.size() <= 0 || !this.pendingLayout) {
            return false;
        }
        this.pendingLayout = false;
        // Recorded for the throttle in setKeywords.
        this.lastLayoutTime = System.currentTimeMillis();
        int centerX = this.width >> 1;
        int centerY = this.height >> 1;
        int size = this.hotwords.size();
        // The view is cut into size columns and size rows. Example: 600 by 450 with nine words
        // gives cells 66 by 50. The columns start at 0, 66, 132 and so on, and the rows at 12, 62,
        // 112 and so on, a quarter cell down.
        int cellWidth = this.width / size;
        int cellHeight = this.height / size;
        LinkedList columnPositions = new LinkedList();
        LinkedList rowPositions = new LinkedList();
        for (int i = 0; i < size; i++) {
            columnPositions.add(Integer.valueOf(i * cellWidth));
            rowPositions.add(Integer.valueOf(i * cellHeight + (cellHeight >> 2)));
        }
        LinkedList upperViews = new LinkedList();
        LinkedList lowerViews = new LinkedList();
        for (int i = 0; i < size; i++) {
            String word = (String) this.hotwords.get(i);
            // Empty words are skipped, and the column and row they would have used stay empty.
            if (!TextUtils.isEmpty(word)) {
                int color;
                if (this.customColors != null) {
                    color = this.customColors[this.random.nextInt(this.customColors.length)];
                } else {
                    color = colors[this.random.nextInt(colors.length)];
                }
                // left, top, width, distance from the vertical centre
                int[] position = new int[4];
                // Removing the chosen entries gives each word its own column and row.
                position[0] = ((Integer) columnPositions.remove(this.random.nextInt(columnPositions.size()))).intValue();
                position[1] = ((Integer) rowPositions.remove(this.random.nextInt(rowPositions.size()))).intValue();
                // The size is 17 to 24. Unit 2 is scaled pixels, and gravity 17 is centre.
                int textSize = this.random.nextInt(8) + 17;
                TextView textView = new TextView(getContext());
                textView.setOnClickListener(this.itemClickListener);
                textView.setText(word);
                textView.setTextColor(color);
                textView.setOnTouchListener(new TextColorTouchListener(color, -16777216));
                textView.setTextSize(2, textSize);
                textView.setGravity(17);
                // This is measured after the text size is set, so the width matches the size
                // chosen.
                int textWidth = (int) Math.ceil(textView.getPaint().measureText(word));
                position[2] = textWidth;
                // Example: width 600, cellWidth 66 and textWidth 150 at left 528 pass 567, so left
                // becomes 384 plus up to 32. A word in column 0 moves right by at least a third of
                // a cell.
                if (position[0] + textWidth > this.width - (cellWidth >> 1)) {
                    position[0] = this.width - textWidth - cellWidth + this.random.nextInt(cellWidth >> 1);
                } else if (position[0] == 0) {
                    position[0] = Math.max(this.random.nextInt(cellWidth), cellWidth / 3);
                }
                // The distance from the centre sets the placement order and decides which side a
                // word is on.
                position[3] = Math.abs(position[1] - centerY);
                textView.setTag(position);
                // A word exactly at centreY counts as upper.
                if (position[1] > centerY) {
                    lowerViews.add(textView);
                } else {
                    upperViews.add(textView);
                }
            }
        }
        // Each half is placed on its own, starting with the word nearest the centre.
        placeWordViews(upperViews, centerX, centerY, cellHeight);
        placeWordViews(lowerViews, centerX, centerY, cellHeight);
        return true;
    }

    private void placeWordViews(LinkedList linkedList, int centerX, int centerY, int cellHeight) {
        int size = linkedList.size();
        // The sort is ascending by distance from the centre, so each earlier entry has already
        // been placed.
        sortByOffset(linkedList, size);
        for (int index = 0; index < size; index++) {
            TextView textView = (TextView) linkedList.get(index);
            int[] position = (int[]) textView.getTag();
            int offsetY = position[1] - centerY;
            int distance = Math.abs(offsetY);
            int previous = index - 1;
            int gap;
            // find the nearest already placed word on the same side that overlaps horizontally
            while (true) {
                if (previous >= 0) {
                    int[] previousPosition = (int[]) ((TextView) linkedList.get(previous)).getTag();
                    int previousLeft = previousPosition[0];
                    int previousRight = previousLeft + previousPosition[2];
                    // A product of zero or less means the other side, or a word at the centre. A
                    // centre word therefore skips every earlier word, gets a gap of 0 and never
                    // reaches the division below.
                    if ((previousPosition[1] - centerY) * offsetY <= 0) {
                        previous--;
                        continue;
                    }
                    int left = position[0];
                    int right = position[2] + position[0];
                    boolean overlaps;
                    // Touching edges count as an overlap.
                    if (left >= previousLeft && left <= previousRight) {
                        overlaps = true;
                    } else if (right >= previousLeft && right <= previousRight) {
                        overlaps = true;
                    } else if (previousLeft >= left && previousLeft <= right) {
                        overlaps = true;
                    } else {
                        overlaps = previousRight >= left && previousRight <= right;
                    }
                    if (!overlaps) {
                        previous--;
                        continue;
                    }
                    gap = Math.abs(position[1] - previousPosition[1]);
                    if (gap > cellHeight) {
                        break;
                    }
                    if (distance > 0) {
                        gap = 0;
                        break;
                    }
                }
                gap = distance;
                break;
            }
            if (gap > cellHeight) {
                int excess = gap - cellHeight;
                // Example: cellHeight 50 and gap 130 give an excess of 80, so the shift is 40 to
                // 79. The sign of offsetY moves the word toward the centre: up when it is below
                // the centre.
                int shift = Math.max(this.random.nextInt(excess), excess >> 1) * offsetY / Math.abs(offsetY);
                position[1] = position[1] - shift;
                position[3] = Math.abs(position[1] - centerY);
                // Sorting again keeps the placed words ordered by their new distances for later
                // scans.
                sortByOffset(linkedList, index + 1);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            // -2 is WRAP_CONTENT, and 51 is top and left, so the margins place the word from the
            // top-left corner.
            layoutParams.gravity = 51;
            layoutParams.leftMargin = position[0];
            layoutParams.topMargin = position[1];
            addView(textView, layoutParams);
            textView.startAnimation(createWordAnimation(position, centerX, centerY, this.enterAnimationType));
        }
    }

    /**
     * An exchange sort of the first count entries, ascending by distance from the centre. Equal
     * distances may be reordered.
     */
    private static void sortByOffset(LinkedList linkedList, int count) {
        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                int[] tag = (int[]) ((TextView) linkedList.get(j)).getTag();
                if (tag[3] < ((int[]) ((TextView) linkedList.get(i)).getTag())[3]) {
                    TextView textView = (TextView) linkedList.get(i);
                    linkedList.set(i, (TextView) linkedList.get(j));
                    linkedList.set(j, textView);
                }
            }
        }
    }

    /**
     * A non-null array replaces the built-in palette, and null restores it. Either takes effect at
     * the next layout.
     */
    public final void setColors(int[] customColors) {
        this.customColors = customColors;
    }

    public HotwordCloudView(Context context) {
        super(context);
        init();
    }

    public HotwordCloudView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public HotwordCloudView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }
}
