package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.hilauncherdev.download.DownloadItem;
import com.nd.hilauncherdev.apps.DownloadPaths;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendApp;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendConfig;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftHelper;
import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppSoftsView;
import com.nd.hilauncherdev.shop.util.NetworkUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ThemeShopV6DetailView extends CommonAppView {
    private LinearLayout ratingContainer;
    private TextView downloadCountText;
    private TextView sizeText;
    private TextView descriptionText;
    private RatingBar ratingBar;
    private SubScrollView scrollView;
    ThemeAppSoftsView relatedSoftsView;

    Context context;

    /**
     * A plain Handler created at field init, tied to the looper of the thread that constructs the
     * view.
     */
    Handler handler = new Handler();

    boolean detailLoaded = false;

    public void reset() {
        detailLoaded = false;
    }

    @Override
    public boolean isLoaded() {
        return detailLoaded;
    }

    public ThemeShopV6DetailView(Context context) {
        super(context);

        initView(context);
    }

    public ThemeShopV6DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    static void markLoaded(ThemeShopV6DetailView view) {
        view.detailLoaded = true;
    }

    private void initView(Context context) {
        this.context = context;
        inflateLayout(R.layout.theme_shop_v6_detail_layout);
    }

    @Override
    public void inflateLayout(int id) {
        LayoutInflater.from(context).inflate(id, this);
    }

    /**
     * Bind theme Info
     */
    public void bindTheme(ThemeDetail theme) {
        // A null theme leaves the view untouched; views are looked up again on every bind.
        if (null != theme) {
            downloadCountText = (TextView) findViewById(R.id.download_count);
            ratingContainer = (LinearLayout) findViewById(R.id.rating_container);
            sizeText = (TextView) findViewById(R.id.size);
            descriptionText = (TextView) findViewById(R.id.description);
            ratingBar = (RatingBar) findViewById(R.id.rating_bar);
            ratingBar.setClickable(false);

            scrollView = (SubScrollView) findViewById(R.id.scrollView);

            // The owner name is shown in the download-count line and also passed to
            // AuthorClickListener for taps on the rating container.
            String bindName = NetworkUtil.normalize(theme.getOwnerName());

            String authorText = String.format(context.getResources().getString(R.string.theme_shop_v6_detail_downCount_pre), bindName);
            downloadCountText.setText(authorText);
            ratingContainer.setOnClickListener(new AuthorClickListener(this, bindName));

            // The value from getOwnerIcon is read as a size in bytes; an empty or null string
            // becomes "0.0", and a non-numeric one makes parseFloat throw NumberFormatException.
            String sizeString = NetworkUtil.normalize(theme.getOwnerIcon());
            Float sizeFlt = (float) 0;
            if (sizeString == null || "".equals(sizeString)) {
                sizeString = "0.0";
            }
            sizeFlt = Float.parseFloat(sizeString);
            // Converted to megabytes and rounded half-up to two decimals, so "2097152" gives 2.0
            // and "1000000" gives 0.9536743, which rounds to 0.95.
            sizeFlt = sizeFlt / (1024 * 1024);
            BigDecimal bg = new BigDecimal(sizeFlt);

            float readSizeFlt = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            String text = String.format(ShopUtils.getString(R.string.shop_app_detail_size), String.valueOf(readSizeFlt));
            sizeText.setText(text);

            String description = NetworkUtil.normalize(theme.getDescription());
            // A blank or whitespace-only description is replaced by the no-description text.
            if (description.trim().equals("")) {
                description = context.getString(R.string.theme_shop_v6_detail_no_desc);
            }
            descriptionText.setText(description);

            // Appending "" turns the ranking into a string before normalize. If normalize returns
            // null the bar is hidden, and a value Float.valueOf cannot parse is caught, leaving
            // the bar as it was.
            String ranking = NetworkUtil.normalize(theme.getRanking() + "");
            try {
                if (ranking == null) {
                    ratingBar.setVisibility(View.GONE);
                } else {
                    ratingBar.setRating(Float.valueOf(ranking));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            relatedSoftsView = (ThemeAppSoftsView) findViewById(R.id.detail_apps);
            // The apps view is cleared before loading so that results for the previous theme do
            // not remain.
            relatedSoftsView.clear();

            if (null != theme) {
                ExecutorPools.executeCached(new ViewDetailLoadRunnable(this, theme));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The apps view is destroyed only once it reports loaded; before any bind it is null and
        // skipped.
        if (relatedSoftsView != null && relatedSoftsView.isLoaded()) {
            relatedSoftsView.onDestroy();
        }
    }

    /**
     * Convert recommended apps to download items
     */
    static ArrayList toDownloadItems(ThemeShopV6DetailView view, List list) {
        ArrayList downloadItems = new ArrayList();
        // A null or empty list gives an empty list, never null.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DownloadItem item = new DownloadItem();
                RecommendApp app = (RecommendApp) list.get(i);
                item.setIconUrl(AppSoftHelper.getIconPath(app.iconUrl));
                item.setTitle(app.name);
                item.setSize(app.size);
                // For a package "com.example.app" the key is "recommend-com.example.app" and the
                // file "com.example.app.apk", saved under DownloadPaths.DOWNLOAD_DIR and fetched
                // from RecommendConfig.BASE_URL plus "/" plus downloadPath.
                item.setKey("recommend-" + app.packageName);
                // The initial state is looked up per package through DownloadManagerHelper;
                // progress is reset to 0 further down.
                item.setDownloadState(DownloadManagerHelper.getState(view.context, app.packageName, null, 3));
                item.setSize(app.size);
                item.setIconUrl(app.iconUrl);
                item.setPackageName(app.packageName);
                item.setDownloadUrl(RecommendConfig.BASE_URL + "/" + app.downloadPath);
                item.setFileName(app.packageName + ".apk");
                item.setSavePath(new File(DownloadPaths.DOWNLOAD_DIR, item.getFileName()).getAbsolutePath());
                item.setProgress(0);
                item.setFileType(3);
                downloadItems.add(item);
            }
            return downloadItems;
        }
        return downloadItems;
    }
}
