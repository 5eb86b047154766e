/*
 * Handles a drag-and-drop reorder of the city list. It moves the dragged city, rewrites every
 * city's sort index to its new position and saves each one. It then refreshes the adapter, calls
 * access$900 and tells UIWeatherFragmentAty the city list changed.
 */
package com.nd.weather.widget.UI.weather;

import com.app.almanac.CityItem;
import com.nd.calendar.core.DropListener;

/**
 * WeatherSetDragListener.
 */
final class WeatherSetDragListener implements DropListener {

    final UIWeatherSetAty setActivity;

    /**
     * Instantiates a new weather set drag listener.
     *
     * @param setActivity the set activity
     */
    WeatherSetDragListener(UIWeatherSetAty setActivity) {
        this.setActivity = setActivity;
    }

    /* (non-Javadoc)
     * @see com.nd.calendar.core.DropListener#onDrop(int, int)
     */
    @Override
    public void onDrop(int startPosition, int selectPosition) {
        // The item is removed and then inserted, so selectPosition indexes the shortened list: for
        // [A,B,C], dropping 0 at 2 gives [B,C] and then [B,C,A].
        CityItem item = setActivity.cityItems.get(startPosition);
        setActivity.cityItems.remove(startPosition);
        setActivity.cityItems.add(selectPosition, item);
        // Every item is re-saved, because all items between the two positions shift index, not
        // only the moved one.
        for (int aux = 0; aux < setActivity.cityItems.size(); aux++) {
            item = setActivity.cityItems.get(aux);
            item.setSortIndex(aux);
            setActivity.dataProvider.getCityStore().save(item, true);
        }

        setActivity.cityAdapter.notifyDataSetChanged();
        UIWeatherSetAty.access$900(setActivity);
        UIWeatherFragmentAty.notifyCityListChanged();
    }
}
