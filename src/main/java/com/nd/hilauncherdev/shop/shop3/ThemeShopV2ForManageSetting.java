/*
 * Shows a settings list of five rows through a SimpleAdapter. Three rows show a check image chosen
 * from a stored toggle, one from an external setting, and the last has no image. The static
 * accessors read and write two boolean toggles in the private "config" preferences. initList runs
 * from init and again on every attach to a window, so each time it builds a new row list and
 * adapter from the current values.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.util.ShopConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeShopV2ForManageSetting extends LinearLayout {

   private HashMap dataMap = new HashMap();
   Context context;
   private ListView listView = null;
   /**
    * Rows as maps keyed itemName, checkImg and itemDesc, in the order initList adds them, which is
    * the order the list shows them.
    */
   public List settingItems;
   Handler handler = new Handler();

   public ThemeShopV2ForManageSetting(Context context) {
      super(context);
      this.context = context;
   }

   final void initList() {
      this.listView = (ListView)this.findViewById(2131166461);
      this.settingItems = new ArrayList();
      // One drawable marks an enabled toggle and the other a disabled one. The later rows use the
      // same pair.
      int iconRes = ShopConfigUtils.isEnabled(this.context)?2130838807:2130838806;
      this.settingItems.add(this.createItem(ShopUtils.getString(2131429899), iconRes, ShopUtils.getString(2131429900)));
      iconRes = isAutoUpgrade(this.context)?2130838807:2130838806;
      this.settingItems.add(this.createItem(ShopUtils.getString(2131429901), iconRes, ShopUtils.getString(2131429902)));
      iconRes = isWifiUpgrade(this.context)?2130838807:2130838806;
      this.settingItems.add(this.createItem(ShopUtils.getString(2131429903), iconRes, ShopUtils.getString(2131429904)));
      iconRes = !ThemeShopV3LauncherExAPI.isEnabled(this.context)?2130838806:2130838807;
      this.settingItems.add(this.createItem(ShopUtils.getString(2131430083), iconRes, ShopUtils.getString(2131430084)));
      // An icon of 0 gives this row no check image.
      this.settingItems.add(this.createItem(ShopUtils.getString(2131430085), 0, ShopUtils.getString(2131430086)));
      // The key and id arrays pair by index: itemName, checkImg and itemDesc fill the three row
      // views in order.
      SimpleAdapter listAdapter = new SimpleAdapter(this.context, this.settingItems, 2130903371, new String[]{"itemName", "checkImg", "itemDesc"}, new int[]{2131166463, 2131166465, 2131166464});
      this.listView.setAdapter(listAdapter);
      this.listView.setOnItemClickListener(new SettingItemClickListener(this));
   }

    public static void setAutoUpgrade(Context context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        // commit writes synchronously, and its boolean result is ignored.
        prefs.edit().putBoolean("is_theme_auto_upgrade", enabled).commit();
    }

    public static boolean isAutoUpgrade(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        // Defaults to false, so automatic upgrade stays off until it is set.
        return prefs.getBoolean("is_theme_auto_upgrade", false);
    }

    public static void setWifiUpgrade(Context context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        prefs.edit().putBoolean("is_theme_wifi_upgrade", enabled).commit();
    }

    public static boolean isWifiUpgrade(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        // Defaults to true, so Wi-Fi upgrade counts as on until it is explicitly turned off.
        return prefs.getBoolean("is_theme_wifi_upgrade", true);
    }

   public Map createItem(String name, int iconRes, String desc) {
      HashMap item = new HashMap();
      item.put("itemName", name);
      // Boxed as an Integer so SimpleAdapter treats the value as an image resource id.
      item.put("checkImg", Integer.valueOf(iconRes));
      item.put("itemDesc", desc);
      return item;
   }

   public void inflateLayout(int layoutId) {
      LayoutInflater.from(this.context).inflate(layoutId, this);
   }

   /**
    * The layout must be inflated before initList looks up the list view.
    */
   public void init(HashMap data) {
      this.dataMap = data;
      this.inflateLayout(2130903370);
      this.initList();
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Rebuilding on each attach makes the check images match toggles changed while the view was
      // detached. On the first attach after init, the list is built a second time.
      this.initList();
   }
}
