/*
 * Activity that turns the incoming intent's MYACTION code into the plugin screen to open. Codes 0
 * to 2 open market screens: main, detail and category. Codes 10 to 12 open the matching game
 * screens and also set the game store subtitle. Any other code opens the market main screen. Each
 * case sets the title, writes the plugin main class name and that screen's extra back into the
 * activity's own intent, then shares loading hints. The intent is then marked MAIN/LAUNCHER and
 * given URL-encoded CUID and channel values before startTransfer hands off to the market plugin
 * jar.
 */
package com.nd.hilauncherdev.appstore;

import android.content.Intent;

import com.baidu.android.launcher.R;
import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivityForShopProcess;

import java.net.URLEncoder;

public class AppStoreSwitchActivity extends BaseTransferActivityForShopProcess {

    @Override
    public final void initViews() {
        // An intent without MYACTION defaults to 0, the market main page.
        switch (getIntent().getIntExtra("MYACTION", 0)) {
            case 0:
                setTitle(R.string.app_store_title);
                getIntent().putExtra("pluginLoaderActivity.MainClassName",
                        "com.telmemex.assistant.mobile.market.main.MainActivity");
                // PAGE is written back with a default of 0, so it is always present even when the
                // caller left it out.
                getIntent().putExtra("PAGE", getIntent().getIntExtra("PAGE", 0));
                break;

            case 1:
                setTitle(R.string.app_store_title);
                getIntent().putExtra("pluginLoaderActivity.MainClassName",
                        "com.telmemex.assistant.mobile.market.detail.DetailActivity");
                // IDENTIFIER is copied onto itself; if it was absent, a null string is stored
                // under the key.
                getIntent().putExtra("IDENTIFIER",
                        getIntent().getStringExtra("IDENTIFIER"));
                break;

            case 2:
                setTitle(R.string.app_store_title);
                getIntent().putExtra("pluginLoaderActivity.MainClassName",
                        "com.telmemex.assistant.mobile.market.soft.CategoryActivity");
                getIntent().putExtra("URL",
                        getIntent().getStringExtra("URL"));
                break;

            case 10:
                setTitle(R.string.game_store_title);
                useGameStoreMode();

                getIntent().putExtra("pluginLoaderActivity.MainClassName",
                        "com.telmemex.assistant.mobile.game.GameMainActivity");
                getIntent().putExtra("PAGE", getIntent().getIntExtra("PAGE", 0));
                break;

            case 11:
                setTitle(R.string.game_store_title);
                useGameStoreMode();

                getIntent().putExtra("pluginLoaderActivity.MainClassName",
                        "com.telmemex.assistant.mobile.game.GameDetailActivity");
                getIntent().putExtra("IDENTIFIER",
                        getIntent().getStringExtra("IDENTIFIER"));
                break;

            case 12:
                setTitle(R.string.game_store_title);
                useGameStoreMode();

                getIntent().putExtra("pluginLoaderActivity.MainClassName",
                        "com.telmemex.assistant.mobile.game.GameCategoryActivity");
                getIntent().putExtra("URL",
                        getIntent().getStringExtra("URL"));
                break;

            // Unlike case 0, this fallback adds no PAGE extra.
            default:
                setTitle(R.string.app_store_title);
                getIntent().putExtra("pluginLoaderActivity.MainClassName",
                        "com.telmemex.assistant.mobile.market.main.MainActivity");
                break;
        }

        setHintResIds(new int[]{
                R.string.app_store_loading_hint,
                R.string.app_store_loading_hint_apps,
                R.string.app_store_loading_hint_games,
                R.string.picker_item_default
        });

        // All intent edits happen before startTransfer, which receives only the package and jar
        // names and so must read everything else from this intent.
        getIntent().setAction(Intent.ACTION_MAIN);
        getIntent().addCategory(Intent.CATEGORY_LAUNCHER);
        // Single-argument URLEncoder.encode percent-encodes with the platform default charset.
        getIntent().putExtra("baidu_launcher_cuid", URLEncoder.encode(NdAnalytics.getCUID(this)));
        getIntent().putExtra("chl", URLEncoder.encode(NdAnalytics.getChannel(this)));

        startTransfer("com.telmemex.assistant.mobile.market", "com.telmemex.assistant.mobile.market.jar");
    }

    /** The game store's screens: their subtitle says so. */
    private void useGameStoreMode() {
        setSubtitleResId(R.string.game_store_title);
    }
}
