/*
 * Checks the paging helpers used by sliding views. One test covers SlidingPageAdapter's page count
 * for a full list and an empty one. The other checks which drawable CommonLightbar's dots hold
 * after page changes, including one out of range.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidingPagesTest {

    @Test
    public void aSectionHasOnePagePerGridfulOfItemsAndAtLeastOne() {
        // Thirteen null items give 2 pages, which means a page holds between 7 and 12 items.
        SlidingPageAdapter section = new SlidingPageAdapter(80, 96, 4, 3,
                new ArrayList(Arrays.asList(new Object[13])));
        assertEquals(2, section.getPageCount());
        // An empty list still counts as 1 page, so a view always has a page to show.
        section.setItems(new ArrayList());
        assertEquals(1, section.getPageCount());
    }

    @Test
    public void lightbarMarksTheCurrentPageAndIgnoresPagesOutOfRange() {
        CommonLightbar lightbar = new CommonLightbar(RuntimeEnvironment.getApplication());
        // Two distinct drawables let assertSame tell exactly which one each dot holds.
        ColorDrawable normal = new ColorDrawable(0xff888888);
        ColorDrawable selected = new ColorDrawable(0xff1e88e5);
        lightbar.setNormalDrawable(normal);
        lightbar.setSelectedDrawable(selected);

        // The lightbar builds one child view per page, 3 here, as the child count check confirms.
        lightbar.setPages(3, 0);
        lightbar.setCurrentPage(2);
        // Page 5 is past the last page, so it is ignored: page 2 stays selected and page 0 stays
        // normal.
        lightbar.setCurrentPage(5);

        assertEquals(3, lightbar.getChildCount());
        assertSame(normal, ((ImageView) lightbar.getChildAt(0)).getDrawable());
        assertSame(selected, ((ImageView) lightbar.getChildAt(2)).getDrawable());
    }
}
