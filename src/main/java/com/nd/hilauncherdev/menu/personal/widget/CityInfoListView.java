/*
 * Shows a province or city list in a fixed-height area that switches between a list, a loading
 * view and an error view. setState drives the switch. The two load states show loading and start a
 * CityInfoLoadTask: first for provinces, then for the cities of provinceInfo. DISPLAY shows the
 * list, and NODATA or NETERROR show the error view. Lists reach the adapter through
 * setProvinceList and setCityList. isUpdatedToday and cacheCityData keep per-region data and a day
 * stamp in a PersonalDataStore, which callers can check before fetching again.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.widget.TextView;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.view.Gravity;
import android.util.TypedValue;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.menu.personal.avatar.CityInfo;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalDataStore;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.shop3.customview.NetErrorAndSettingView;

import java.util.Calendar;
import java.util.List;

public class CityInfoListView extends RelativeLayout {

    //=====================preference时需要的常量值
    final String cacheName = "cityInfoList";
    /**
     * A region's day stamp is stored under the region id, an underscore and this key. The region's
     * data is stored under the bare region id.
     */
    final String updateTimeKey = "cityInfoList_update_time_day";
    final String provinceDataKey = "cityInfoList_province_data";
    final String cityDataKeyPrefix = "cityInfoList_city_data_";
    //======================

    RegionSelectListener listener;
    final int provinceTag = 1;
    CityListStatus state;
    /**
     * True while the list holds the cities of provinceInfo, false while it holds provinces; each
     * load state in setState sets it.
     */
    boolean inCity = false;
    CityInfo provinceInfo = null;
    CityInfo cityInfo = null;
            
    ListView list;
    View loadingView;
    NetErrorAndSettingView errorView;
    RelativeLayout container;
    CityInfoListAdapter adapter;
    PersonalDataStore cache;

    public CityInfoListView(Context context) {
        this(context, null);
    }

    public CityInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All cached entries live in one store named by cacheName, and clearCache empties it as a
        // whole.
        cache = new PersonalDataStore(cacheName);

        list = new ListView(getContext());
        list.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        // A zero cache-color hint stops the list from painting a solid background while it
        // scrolls.
        list.setCacheColorHint(0);
        list.setDividerHeight(1);
        list.setDivider(getContext().getResources().getDrawable(R.drawable.myphone_common_split));        
        
        adapter = new CityInfoListAdapter(this);
        list.setAdapter(adapter);

        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.theme_shop_v6_loading_style_mid, null);
        loadingView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

        container = new RelativeLayout(getContext());
        // The container takes a fixed height from a dimension resource, and the three stacked
        // children fill that height.
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.theme_shop_v6_personal_center_citylist_height)));
        errorView = new NetErrorAndSettingView(getContext());
		errorView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		errorView.setRetryListener(new CityRetryListener(this));
		
        // The children are stacked with the loading view added last, so it draws above the others.
        // Each state handled in setState leaves exactly one of them visible.
        container.addView(list);
        container.addView(errorView);
        container.addView(loadingView);
        
        addView(container);
    }
    
    /**
     * 加载省
     */
    public final void loadProvinces() {
        setState(CityListStatus.LOAD_PROVINCE);
    }
    
    /**
     * 删除缓存数据
     */
    public final void clearCache() {
    	cache.clear();
    }

    /**
     * The state field is recorded after the switch, even for values the switch does not handle.
     */
    final void setState(CityListStatus state) {
        if (adapter == null)
            return;
        
        switch (state) {
            case LOAD_PROVINCE:
                inCity = false;
                loadingView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                list.setVisibility(GONE);
                new CityInfoLoadTask(this, (byte) 0).execute();
                break;
            case LOAD_CITY:
                inCity = true;
                loadingView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                list.setVisibility(GONE);
                // LOAD_CITY needs provinceInfo to be set beforehand, because its id is the task
                // argument; province loading passes no argument.
                new CityInfoLoadTask(this, (byte) 0).execute(provinceInfo.id);
                break;
            case DISPLAY:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                list.setVisibility(VISIBLE);
                break;
            case NODATA:
            case NETERROR:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                list.setVisibility(GONE);
                break;
        }
        this.state = state;
    }

    final void setProvinceList(List list) {
        adapter.setProvinceData(list);
    }

    final void setCityList(List list) {
        adapter.setCityData(list);
    }
    
    public final void setListener(RegionSelectListener listener) {
        this.listener = listener;
    }
    
    /**
     * Returns true only when the region has a stored stamp whose year equals the current year and
     * whose day of year is not earlier than today. A missing entry fails on unboxing and a
     * non-Integer entry fails on the cast. Both throw inside the try and give false.
     */
    public final boolean isUpdatedToday(String regionPositionId) {
    	String key = regionPositionId + "_" + updateTimeKey;
		try {
			int currentDay = (Integer) cache.get(key);
			// The stamp is year*1000 + day-of-year. A stored value ending in 045 decodes to day
			// 45, and the digits before it give the year.
			int year = currentDay / 1000;
			int day = currentDay % 1000;
			
			Calendar calendar = Calendar.getInstance();
			int currentYear = calendar.get(Calendar.YEAR);
			int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
			
			if (year == currentYear && (nowDay - day) <= 0 ) {
				return true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
    }
    
    /**
     * Writes the day stamp, then writes the data under the bare region id, then saves the store.
     * An exception at any step is logged and not rethrown.
     */
    public final void cacheCityData(String regionPositionId, ShopState data) {
    	try {
			Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			int nowDay = c.get(Calendar.DAY_OF_YEAR);
			
			String key = regionPositionId + "_" + updateTimeKey;
			// This is the packing that isUpdatedToday decodes. Day of year is at most 366, so it
			// fits in the last three digits.
			int currentValue = currentYear * 1000 + nowDay;
			
			cache.put(key, currentValue);
			cache.put(regionPositionId, data);
			cache.save();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * One list row: a title that takes the leftover width through weight 1, with a checkbox-style
     * indicator at its right. The padding comes from dimension resources.
     */
    static class ItemView extends LinearLayout {
            
        public TextView title;
        public ImageView arrow;
        final CityInfoListView owner;

        public ItemView(CityInfoListView listView, Context context) {
            super(context);
            owner = listView;
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);

            title = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
            title.setLayoutParams(params);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            title.setTextColor(getContext().getResources().getColor(R.color.theme_shop_personal_content_color));

            arrow = new ImageView(getContext());
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrow.setLayoutParams(params);
            arrow.setBackgroundResource(R.drawable.common_checkbox_selector);

            addView(title);
            addView(arrow);

            setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.theme_shop_v6_personal_center_citylist_padding_left), 
                    getContext().getResources().getDimensionPixelSize(R.dimen.theme_shop_v6_personal_center_citylist_padding_top),
                    getContext().getResources().getDimensionPixelSize(R.dimen.theme_shop_v6_personal_center_citylist_padding_right),
                    getContext().getResources().getDimensionPixelSize(R.dimen.theme_shop_v6_personal_center_citylist_padding_bottom));
        }
    }
}
