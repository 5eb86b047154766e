package com.nd.hilauncherdev.menu.personal.widget;

/**
 * What the province and city list shows.
 */
enum CityListStatus {
	LOAD_PROVINCE, LOAD_CITY, DISPLAY, NODATA, NETERROR
}
