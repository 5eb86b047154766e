/*
 * Lays out up to nine hotwords as a scattered, animated word cloud inside a frame. setHotwords
 * picks the words, animates the current children out and calls layoutWordViews, which gives each
 * word a random column slot, row slot, colour and size; placeViews then pulls words toward the
 * vertical centre where no nearer word blocks them, adds them and starts their enter animation.
 * Layout needs a known size, so onGlobalLayout retries it when the size changes, and the
 * pendingLayout flag makes each word list lay out only once. A layout timestamp limits refreshes
 * to one per animation duration.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class NavigationHotwordCloudView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Default text palette as packed ARGB ints, used when customColors is null.
     */
    private static final int[] colors = {-25134, -7967893, -10565720, -13388315, -1484137, -7385290, -13261389,
            -12100652, -11261141, -2661019, -34559, -5199839, -6563229, -9153752, -8808421, -3265374, -1672331,
            -6474696, -615508, -7124413, -10767397};
    /**
     * These animations are static, so all instances share them, and every constructor rebuilds
     * them in init().
     */
    private static AlphaAnimation fadeInAnimation;
    private static AlphaAnimation fadeOutAnimation;
    private static Interpolator interpolator;
    private static ScaleAnimation scaleDownAnimation;
    private static ScaleAnimation enlargeAnimation;
    private static ScaleAnimation scaleUpAnimation;
    private static ScaleAnimation scaleToZeroAnimation;
    /**
     * When non-null, this replaces the default palette for words that keep the default item
     * colour.
     */
    private int[] customColors;
    /**
     * Type codes read by createAnimation: 1 flies in from outside, 2 flies out, 3 grows from the
     * centre, 4 shrinks into the centre.
     */
    private int enterAnimationType;
    private int exitAnimationType;
    /**
     * Current words, at most nine SearchItems, replaced as a whole by setHotwords.
     */
    private Vector hotwords;
    private int height;
    /**
     * Time of the last successful layout; setHotwords skips rebuilding until animationDuration has
     * passed since it.
     */
    private long lastAnimationTime;
    private long animationDuration;
    /**
     * Set by setHotwords and cleared by layoutWordViews, so one word list yields one set of views
     * even when layout is retried on a resize.
     */
    private boolean pendingLayout;
    private Random random;
    /**
     * Last measured size, updated in onGlobalLayout and zero until the first layout pass.
     */
    private int width;
    private int wordCount;
    private OnClickListener wordClickListener;

    public NavigationHotwordCloudView(Context context) {
        super(context);
        wordCount = 9;
        wordClickListener = new WordClickListener(this);
        // wordCount is set before init() because init() sizes the word vector from it.
        init();
    }

    public NavigationHotwordCloudView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        wordCount = 9;
        wordClickListener = new WordClickListener(this);
        init();
    }

    public NavigationHotwordCloudView(Context context, AttributeSet attributeset,
                                      int i) {
        super(context, attributeset, i);
        wordCount = 9;
        wordClickListener = new WordClickListener(this);
        init();
    }

    private void init() {
        lastAnimationTime = 0L;
        animationDuration = 750L;
        random = new Random();
        hotwords = new Vector(wordCount);
        // Registering for global layout lets the first real size, and any later change, reach
        // layoutWordViews.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        interpolator = AnimationUtils.loadInterpolator(getContext(),
                android.R.anim.decelerate_interpolator);
        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        // No pivot is given, so these scale about each word's top-left corner.
        scaleDownAnimation = new ScaleAnimation(2.0F, 1.0F, 2.0F, 1.0F);
        enlargeAnimation = new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F);
        scaleUpAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F);
        scaleToZeroAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Sorts only the first i entries ascending by tag[3], the word's distance from the vertical
     * centre, by pairwise swaps; entries from index i on stay untouched. Each tag must be the
     * int[4] built in layoutWordViews.
     */
    private static void sortByOffset(LinkedList linkedlist, int i) {
        for (int j = 0; j < i; j++) {
            for (int k = j + 1; k < i; k++) {
                if (((int[]) ((TextView) linkedlist.get(k)).getTag())[3] < ((int[]) ((TextView) linkedlist
                        .get(j)).getTag())[3]) {
                    TextView textview = (TextView) linkedlist.get(j);
                    linkedlist.set(j, linkedlist.get(k));
                    linkedlist.set(k, textview);
                }
            }

        }

    }

    private void animateOutChildren() {
        // Walks from last to first because removeView shifts the indices of later children; GONE
        // words are dropped at once and visible ones get the exit animation.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            TextView textview = (TextView) getChildAt(i);
            if (textview.getVisibility() == View.GONE) {
                removeView(textview);
            } else {
                FrameLayout.LayoutParams layoutparams =
                        (FrameLayout.LayoutParams) textview.getLayoutParams();

                AnimationSet animationset = createAnimation(new int[]{
                        layoutparams.leftMargin, layoutparams.topMargin, textview
                        .getWidth()}, width >> 1, height >> 1, exitAnimationType);
                textview.startAnimation(animationset);
                animationset.setAnimationListener(new ExitAnimationListener(this, textview));
            }
        }

    }

    /**
     * outInfo holds left, top and text width; the offsets measure the word's horizontal centre and
     * its top edge from the frame centre. Example: a 400x300 frame and a word at left 50, top 60,
     * width 100 give offsets -100 and -90, so type 1 slides it in from (-200, -180) while
     * shrinking from double size. Types 3 and 4 move between the word's place and the point where
     * its left and top edges sit on the centre. Any other type yields a set with no animations.
     */
    private AnimationSet createAnimation(int[] outInfo, int halfWidth, int halfHeight, int animationType) {
        // Passing true makes the child animations share the set's interpolator; the set's duration
        // also applies to its children.
        AnimationSet animationset = new AnimationSet(true);
        animationset.setInterpolator(interpolator);

        int centerOffsetX = (outInfo[0] + (outInfo[2] >> 1)) - halfWidth;
        int centerOffsetY = outInfo[1] - halfHeight;
        if (animationType == 1) {
            animationset.addAnimation(fadeInAnimation);
            animationset.addAnimation(scaleDownAnimation);
            animationset.addAnimation(new TranslateAnimation(centerOffsetX << 1,
                    0.0F, centerOffsetY << 1, 0.0F));
        } else if (animationType == 2) {
            animationset.addAnimation(fadeOutAnimation);
            animationset.addAnimation(enlargeAnimation);
            animationset.addAnimation(new TranslateAnimation(0.0F,
                    centerOffsetX << 1, 0.0F, centerOffsetY << 1));
        } else if (animationType == 4) {
            animationset.addAnimation(fadeOutAnimation);
            animationset.addAnimation(scaleToZeroAnimation);
            animationset.addAnimation(new TranslateAnimation(0.0F, halfWidth - outInfo[0], 0.0F, -centerOffsetY));
        } else if (animationType == 3) {
            animationset.addAnimation(fadeInAnimation);
            animationset.addAnimation(scaleUpAnimation);
            animationset.addAnimation(new TranslateAnimation(halfWidth - outInfo[0], 0.0F, -centerOffsetY, 0.0F));
        }
        animationset.setDuration(animationDuration);
        return animationset;
    }

    private boolean layoutWordViews() {
        // Returns false and does nothing until the frame has a positive size, there is at least
        // one word and a layout is pending, so whichever of setHotwords and onGlobalLayout comes
        // last does the work.
        if (width <= 0 || height <= 0 || hotwords == null
                || hotwords.size() <= 0 || !pendingLayout) {
            return false;
        }
        pendingLayout = false;
        lastAnimationTime = System.currentTimeMillis();

        // One column slot and one row slot per word, with rows starting a quarter gap down.
        // Example: 360x270 with 9 words gives lefts 0, 40 … 320 and tops 7, 37 … 247.
        int halfWidth = width >> 1;
        int halfHeight = height >> 1;
        int wordNumber = hotwords.size();
        int horizontalGap = width / wordNumber;
        int verticalGap = height / wordNumber;
        LinkedList leftPositions = new LinkedList();
        LinkedList topPositions = new LinkedList();
        for (int i1 = 0; i1 < wordNumber; i1++) {
            leftPositions.add(Integer.valueOf(i1 * horizontalGap));
            topPositions.add(Integer.valueOf(i1 * verticalGap + (verticalGap >> 2)));
        }

        LinkedList upperViews = new LinkedList();
        LinkedList lowerViews = new LinkedList();
        for (int i = 0; i < wordNumber; i++) {
            SearchItem currentItem = (SearchItem) hotwords.get(i);
            // Items with empty text are skipped and take no slots, so fewer views than items can
            // appear.
            if (!TextUtils.isEmpty(currentItem.text)) {
                int textColor;
                if (customColors != null)
                    textColor = customColors[random.nextInt(customColors.length)];
                else {
                    int colorNum = colors.length;
                    textColor = colors[random.nextInt(colorNum)];
                }
                // left, top, text width, distance to the vertical center
                int[] boundingInfo = new int[4];
                // Slots are removed when drawn, so no two words share a column start or a row
                // start.
                boundingInfo[0] = (Integer) leftPositions.remove(random.nextInt(leftPositions.size()));
                boundingInfo[1] = (Integer) topPositions.remove(random.nextInt(topPositions.size()));
                // Text size is 17 to 24 sp.
                int textSize = random.nextInt(8) + 17;

                TextView wordView = new TextView(this.getContext());
                wordView.setOnClickListener(wordClickListener);
                wordView.setText(currentItem.text);
                // Only items still carrying this default colour get a random palette colour;
                // others keep their own, and both get the same pressed colour.
                if (-13421773 == currentItem.textColor) {
                    wordView.setTextColor(textColor);
                    wordView.setOnTouchListener(new TextColorTouchListener(textColor, -475032));
                } else {
                    wordView.setTextColor(currentItem.textColor);
                    wordView.setOnTouchListener(new TextColorTouchListener(currentItem.textColor, -475032));
                }
                wordView.setTextSize(2, textSize); // unit = sp
                wordView.setGravity(Gravity.CENTER);
                // Measured after setTextSize so the width matches the final font size.
                int length = (int) Math.ceil(wordView.getPaint().measureText(currentItem.text));
                boundingInfo[2] = length;
                // A word that would end within half a gap of the right edge is moved so it ends
                // between one gap and half a gap from that edge (with gap 40 in a 360 frame,
                // between 320 and 339); a word in the first column is nudged to at least a third
                // of a gap from the left.
                if (boundingInfo[0] + length > width - (horizontalGap >> 1))
                    boundingInfo[0] = width - length - horizontalGap
                            + random.nextInt(horizontalGap >> 1);
                else if (boundingInfo[0] == 0)
                    boundingInfo[0] = Math.max(random.nextInt(horizontalGap), horizontalGap / 3);
                // tag[3] is the distance from the vertical centre, the key placeViews sorts by.
                boundingInfo[3] = Math.abs(boundingInfo[1] - halfHeight);
                wordView.setTag(boundingInfo);
                // A word whose top lies exactly on the centre line counts as upper.
                if (boundingInfo[1] > halfHeight)
                    lowerViews.add(wordView);
                else
                    upperViews.add(wordView);
            }
        }


        placeViews(upperViews, halfWidth, halfHeight, verticalGap);
        placeViews(lowerViews, halfWidth, halfHeight, verticalGap);

        return true;
    }

    /**
     * Handles one half of the cloud, nearest-centre word first. Each word looks back through the
     * already placed words for the nearest one on its side that overlaps it horizontally; the
     * distance it may close is the distance to that word, or to the centre if none blocks it. When
     * that distance exceeds one row gap, the word moves toward the centre by at least half the
     * excess.
     */
    private void placeViews(LinkedList linkedlist, int halfWidth,
                            int halfHeight, int verticalGap) {
        int size = linkedlist.size();
        sortByOffset(linkedlist, size);

        for (int i = 0; i < size; i++) {
            TextView textview = (TextView) linkedlist.get(i);
            int[] boundingInfo = (int[]) textview.getTag();
            int offsetInY = boundingInfo[1] - halfHeight;
            int offsetHotWord1 = Math.abs(offsetInY);

            int left = boundingInfo[0];
            int right = left + boundingInfo[2];

            int prevIndex = i - 1;
            do {
                if (prevIndex < 0) {
                    break;
                }

                TextView upViews = (TextView) linkedlist.get(prevIndex);
                int[] upInfo = (int[]) upViews.getTag();
                int upLeft = upInfo[0];
                int upRight = upLeft + upInfo[2];
                int upOffsetInY = upInfo[1] - halfHeight;

                // #1 only compare with views on the same side of the center
                if (upOffsetInY * offsetInY <= 0)
                {
                    prevIndex--;
                    continue;
                }
                // #2 judge for overlap
                boolean result = (left < upLeft || left > upRight)
                        && (right < upLeft || right > upRight);
                result = result
                        && (upLeft < left || upLeft > right)
                        && (upRight < left || upRight > right);

                // skip views that do not overlap horizontally
                if (result) {
                    prevIndex--;
                    continue;
                }

                // A blocker more than one row gap away leaves that distance to close; a nearer one
                // keeps the word where it is.
                int offsetHotWord2 = Math.abs(boundingInfo[1] - upInfo[1]);
                if (offsetHotWord2 > verticalGap) {
                    offsetHotWord1 = offsetHotWord2;
                } else if (offsetHotWord1 > 0) {
                    offsetHotWord1 = 0;
                }
                break;
            } while (true);

            // Example: row gap 30 and a word 112 from the centre with nothing blocking it give
            // excess 82 and a shift of 41 to 81 pixels toward the centre.
            if (offsetHotWord1 > verticalGap) {
                int excess = offsetHotWord1 - verticalGap;
                int shift = Math.max(random.nextInt(excess), excess >> 1);
                shift = shift * offsetInY / Math.abs(offsetInY);
                boundingInfo[1] = boundingInfo[1] - shift;
                boundingInfo[3] = Math.abs(boundingInfo[1] - halfHeight);
                // Its distance changed, so the placed prefix including it is re-sorted before the
                // next word searches it.
                sortByOffset(linkedlist, i + 1);
            }
            // -2 is WRAP_CONTENT; top-left gravity makes the margins absolute coordinates in the
            // frame.
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-2, -2);
            layoutparams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutparams.leftMargin = boundingInfo[0];
            layoutparams.topMargin = boundingInfo[1];
            addView(textview, layoutparams);
            textview.startAnimation(createAnimation(boundingInfo, halfWidth, halfHeight, enterAnimationType));
        }
    }

    public final void setHotwords(List mHotwords) {
        // Null or empty lists are ignored and the current words stay. Fewer than nine items are
        // all used in order; otherwise nine distinct ones are drawn at random, each pick removed
        // from a copy.
        if (mHotwords == null || mHotwords.size() == 0)
            return;
        hotwords.clear();
        int limite = mHotwords.size();
        if (limite < 9) {
            for (int i = 0; i < limite; i++) {
                hotwords.add((SearchItem) mHotwords.get(i));
            }
        } else {
            LinkedList linkedlist = new LinkedList();
            for (SearchItem item : (List<SearchItem>) mHotwords) {
                linkedlist.add(item);
            }
            for (int i = 0; i < 9; i++) {
                int j = linkedlist.size();
                int randomNum = random.nextInt(j);
                hotwords.add((SearchItem) linkedlist.get(randomNum));
                linkedlist.remove(randomNum);
            }

            limite = 9;
        }
        wordCount = limite;
        animationDuration = 750L;
        // for refresh, remove all child views
        if (System.currentTimeMillis() - lastAnimationTime > animationDuration) {
            pendingLayout = true;
            enterAnimationType = 1;
            exitAnimationType = 4; // zoom
            animateOutChildren();
            layoutWordViews();
        }
    }

    @Override
    public void onGlobalLayout() {
        int newWidth = getWidth();
        int newHeight = getHeight();
        if (width != newWidth || height != newHeight) {
            width = newWidth;
            height = newHeight;
            layoutWordViews();
        }
    }

}
