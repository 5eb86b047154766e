/*
 * Loads, off the UI thread, either the province list or the city list of the province held by the
 * list view. When the key for that list counts as updated today it reads the cached ShopState
 * first and goes to the network only on a cache miss; otherwise it always calls ShopApi. The
 * result then fills the list view, is cached if it was not yet updated today, and sets the view's
 * status.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.os.AsyncTask;

import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;

final class CityInfoLoadTask extends AsyncTask {
    final CityInfoListView listView;

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    CityInfoLoadTask(CityInfoListView listView, byte b) {
        this(listView);
    }

    private CityInfoLoadTask(CityInfoListView listView) {
        this.listView = listView;
    }

    protected final Object doInBackground(Object... arg0) {
        return loadCityInfo();
    }

    private ShopState loadCityInfo() {
        ShopState shopState = null;
        try {
            // inCity picks between the cities of the chosen province and the province list.
            if (this.listView.inCity) {
                int code = this.listView.provinceInfo.id;
                // The cache key carries the province id, so a province id of 5 reads and writes
                // "cityInfoList_city_data_5".
                if (this.listView.isUpdatedToday("cityInfoList_city_data_" + code)) {
                    shopState = (ShopState) this.listView.cache.get("cityInfoList_city_data_" + code);
                    // A key counted as updated today whose entry is missing from the cache still
                    // falls back to the network.
                    if (shopState == null) {
                        shopState = ShopApi.getCities(this.listView.getContext(), code);
                    }
                } else {
                    shopState = ShopApi.getCities(this.listView.getContext(), code);
                }
            } else if (this.listView.isUpdatedToday("cityInfoList_province_data")) {
                shopState = (ShopState) this.listView.cache.get("cityInfoList_province_data");
                if (shopState == null) {
                    shopState = ShopApi.getProvinces(this.listView.getContext());
                }
            } else {
                shopState = ShopApi.getProvinces(this.listView.getContext());
            }
        } catch (Exception e) {
            // Any failure leaves shopState null, which onPostExecute shows as a network error.
            e.printStackTrace();
        }
        return shopState;
    }

    protected final void onPostExecute(Object result) {
        ShopState shopState = (ShopState) result;
        try {
            if (shopState != null) {
                // Only a non-empty list is shown and cached; an empty or missing list falls
                // through to an error status.
                if (shopState.selectedItems != null && shopState.selectedItems.size() != 0) {
                    if (this.listView.inCity) {
                        this.listView.setCityList(shopState.selectedItems);
                        // The state is cached only when the key is not marked updated today, so a
                        // list already fresh for today is not written again.
                        if (!this.listView.isUpdatedToday("cityInfoList_city_data_" + this.listView.provinceInfo.id)) {
                            this.listView.cacheCityData("cityInfoList_city_data_" + this.listView.provinceInfo.id, shopState);
                        }
                    } else {
                        this.listView.setProvinceList(shopState.selectedItems);
                        if (!this.listView.isUpdatedToday("cityInfoList_province_data")) {
                            this.listView.cacheCityData("cityInfoList_province_data", shopState);
                        }
                    }
                    this.listView.setState(CityListStatus.DISPLAY);
                } else if (shopState.getProfile().isNetError()) {
                    this.listView.setState(CityListStatus.NETERROR);
                } else {
                    this.listView.setState(CityListStatus.NODATA);
                }
            } else {
                this.listView.setState(CityListStatus.NETERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(shopState);
    }
}
