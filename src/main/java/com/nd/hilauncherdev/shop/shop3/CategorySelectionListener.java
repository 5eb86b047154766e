/*
 * Reacts to a new gallery selection by moving the highlight from the previously selected view to
 * the new one. It then looks up the selected category's item list in owner.itemsByType and gives
 * that list to the turnplate view. The four images and the turnplate are hidden and passed to a
 * new CategoryViewLoader, which is started. owner.contentView keeps the selected view between
 * calls, and owner.extraList keeps the list that CategoryItemClickListener later reads.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.model.bean.CategoryItem;
import com.nd.hilauncherdev.shop.model.bean.ShopItem;

import java.util.ArrayList;

final class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
    final ThemeShopV2ForCategoryView owner;

    CategorySelectionListener(final ThemeShopV2ForCategoryView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The old view is reset only when it differs from the new one, so selecting the same view
        // again just highlights it again.
        if (owner.contentView != null && owner.contentView != view) {
            ImageView ia = (ImageView) owner.contentView.findViewById(R.id.big);
            ImageView ib = (ImageView) owner.contentView.findViewById(R.id.little);
            ImageView ic = (ImageView) owner.contentView.findViewById(R.id.gap);
            ia.setVisibility(View.INVISIBLE);
            ib.setVisibility(View.INVISIBLE);
            ic.setVisibility(View.VISIBLE);
        }
        ImageView ia = (ImageView) view.findViewById(R.id.big);
        ImageView ib = (ImageView) view.findViewById(R.id.little);
        ImageView ic = (ImageView) view.findViewById(R.id.gap);
        ia.setVisibility(View.VISIBLE);
        ib.setVisibility(View.VISIBLE);
        ic.setVisibility(View.INVISIBLE);

        owner.contentView = view;

        CategoryItem item = (CategoryItem) owner.galleryAdapter.getItem(position);
        // itemsByType is keyed by the category id as a string, so category id 5 is looked up under
        // "5".
        owner.extraList = (ArrayList<ShopItem>) owner.itemsByType.get(""
                + item.id);
        owner.turnplateView.setData(owner.extraList);
        owner.imageOne.setVisibility(View.INVISIBLE);
        owner.imageTwo.setVisibility(View.INVISIBLE);
        owner.imageThree.setVisibility(View.INVISIBLE);
        owner.imageFour.setVisibility(View.INVISIBLE);
        owner.turnplateView.setVisibility(View.INVISIBLE);
        CategoryViewLoader loader = new CategoryViewLoader(owner.frameContainer, owner.imageOne, owner.imageTwo, owner.imageThree, owner.imageFour, owner.turnplateView);
        loader.start();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
