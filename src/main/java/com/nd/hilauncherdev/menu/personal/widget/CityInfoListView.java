package com.nd.hilauncherdev.menu.personal.widget;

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
    final String updateTimeKey = "cityInfoList_update_time_day";
    final String provinceDataKey = "cityInfoList_province_data";
    final String cityDataKeyPrefix = "cityInfoList_city_data_";
    //======================

    RegionSelectListener listener;
    final int provinceTag = 1;
    CityListStatus state;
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
        cache = new PersonalDataStore(cacheName);

        list = new ListView(getContext());
        list.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        list.setCacheColorHint(0);
        list.setDividerHeight(1);
        list.setDivider(getContext().getResources().getDrawable(2130838385));        
        
        adapter = new CityInfoListAdapter(this);
        list.setAdapter(adapter);

        loadingView = LayoutInflater.from(getContext()).inflate(2130903413, null);
        loadingView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

        container = new RelativeLayout(getContext());
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, getContext().getResources().getDimensionPixelSize(2131296523)));
        errorView = new NetErrorAndSettingView(getContext());
		errorView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		errorView.setRetryListener(new CityListRetryListener(this));
		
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

    static void access$700(CityInfoListView view, CityListStatus state) {
        view.setState(state);
    }

    private void setState(CityListStatus state) {
        if (adapter == null)
            return;
        
        switch (state) {
            case LOAD_PROVINCE:
                inCity = false;
                loadingView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                list.setVisibility(GONE);
                new CityInfoLoadTask(this).execute();
                break;
            case LOAD_CITY:
                inCity = true;
                loadingView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                list.setVisibility(GONE);
                new CityInfoLoadTask(this).execute(provinceInfo.id);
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

    static void access$800(CityInfoListView view, List list) {
        view.adapter.setProvinceList(list);
    }

    static void access$900(CityInfoListView view, List list) {
        view.adapter.setCityList(list);
    }
    
    public final void setListener(RegionSelectListener listener) {
        this.listener = listener;
    }
    
    public final boolean isUpdatedToday(String regionPositionId) {
    	String key = regionPositionId + "_" + updateTimeKey;
		try {
			int currentDay = (Integer) cache.get(key);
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
    
    public final void cacheCityData(String regionPositionId, ShopState data) {
    	try {
			Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			int nowDay = c.get(Calendar.DAY_OF_YEAR);
			
			String key = regionPositionId + "_" + updateTimeKey;
			int currentValue = currentYear * 1000 + nowDay;
			
			cache.put(key, currentValue);
			cache.put(regionPositionId, data);
			cache.save();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
