/*
 * Reacts to a new page being picked in the category gallery of the shared
 * ThemeShopV2ForCategoryView, reading and writing its fields directly. It swaps the three marker
 * icons between the old page and the new one, and records the new page in view.pageView. It then
 * loads that parent category's tag list into the view and the turnplate, hides the four theme
 * images and the turnplate, and hands them to a ButtonPopAnimator to play its pop.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.model.ParentCategory;

import java.util.ArrayList;

final class CategorySelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final ThemeShopV2ForCategoryView view;

    CategorySelectListener(ThemeShopV2ForCategoryView categoryview) {
        view = categoryview;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view1, int i, long l) {
        // Skipped when no page was selected before, and when the same page is picked again, so the
        // current page is not reset before being marked.
        if(view.pageView != null && view.pageView != view1)
        {
            ImageView imageview = (ImageView)view.pageView.findViewById(R.id.icon1);
            ImageView imageview2 = (ImageView)view.pageView.findViewById(R.id.icon2);
            ImageView imageview4 = (ImageView)view.pageView.findViewById(R.id.icon3);
            imageview.setVisibility(View.INVISIBLE);
            imageview2.setVisibility(View.INVISIBLE);
            imageview4.setVisibility(View.VISIBLE);
        }
        ImageView imageview1 = (ImageView)view1.findViewById(R.id.icon1);
        ImageView imageview3 = (ImageView)view1.findViewById(R.id.icon2);
        ImageView imageview5 = (ImageView)view1.findViewById(R.id.icon3);
        // The selected page gets the reverse of the deselected one.
        imageview1.setVisibility(View.VISIBLE);
        imageview3.setVisibility(View.VISIBLE);
        imageview5.setVisibility(View.INVISIBLE);
        view.pageView = view1;
        ParentCategory parentcategory = (ParentCategory)view.galleryAdapter.getItem(i);
        // The map is keyed by the parent category id as a decimal string, e.g. id 12 looks up
        // "12"; ItemClickCallbackImpl later indexes the list stored here.
        view.categoryList = (ArrayList)view.itemsByCategory.get((new StringBuilder()).append(parentcategory.id).toString());
        view.turnplateView.setItems(view.categoryList);
        view.themeImage1.setVisibility(View.INVISIBLE);
        view.themeImage2.setVisibility(View.INVISIBLE);
        view.themeImage3.setVisibility(View.INVISIBLE);
        view.themeImage4.setVisibility(View.INVISIBLE);
        view.turnplateView.setVisibility(View.INVISIBLE);
        (new ButtonPopAnimator(view.overlayLayout, view.themeImage1, view.themeImage2, view.themeImage3, view.themeImage4, view.turnplateView)).playPop();
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview) {
    }
}
