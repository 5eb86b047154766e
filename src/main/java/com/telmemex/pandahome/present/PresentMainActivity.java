/*
 * Gift entry screen. onCreate sets up the promo, shop, theme, network-error and empty views, wires
 * the header and link listeners, requests login and an account refresh, and leaves the shop view
 * visible. A retry from the error view queues PrizeClaimTask, which stores pendingTagUrl and posts
 * UI work through mainHandler; there, DeepLinkDispatchTask parses that URL with parseDeepLink. A
 * login broadcast receiver lives from window attach to detach.
 */
package com.telmemex.pandahome.present;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.shop3.customview.NetErrorAndSettingView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telmemex.pandahome.present.view.HeaderView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 赠送入口
 */
public class PresentMainActivity extends Activity {

    public static final String TAG = PresentMainActivity.class.getSimpleName();

    View promoView, shopView, themeView, emptyView;
    NetErrorAndSettingView netErrorView;

    private HeaderView headerView;
    private LoginReceiver loginReceiver;
    private boolean pendingAnimate;
    /**
     * Created on the main thread in onCreate, and background tasks post each of their view changes
     * through it.
     */
    Handler mainHandler;

    /**
     * PrizeClaimTask writes this off the UI thread before it posts DeepLinkDispatchTask, which
     * then reads it on the UI thread.
     */
    String pendingTagUrl = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.present_main);

        mainHandler = new Handler();

        promoView = findViewById(R.id.promo_view);
        shopView = findViewById(R.id.shop_view);
        themeView = findViewById(R.id.theme_tag_entry);
        netErrorView = (NetErrorAndSettingView)findViewById(R.id.request_view);
        emptyView = findViewById(R.id.idle_view);
        netErrorView.setRetryListener(new PresentRetryListener(this));
        // Offline, only the network-error view with its retry button shows; online, all five views
        // start hidden.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            promoView.setVisibility(View.GONE);
            shopView.setVisibility(View.GONE);
            themeView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            promoView.setVisibility(View.GONE);
            themeView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            shopView.setVisibility(View.GONE);
        }

        headerView = (HeaderView)findViewById(R.id.present_header);
        headerView.setTitle(getString(R.string.present_invite_title));
        headerView.setIconClickListener(new PresentCloseListener(this));

        headerView.getSubtitleView().setText(getString(R.string.present_account_login));
        // setFlags replaces every paint flag with underline, so antialiasing is switched back on
        // right after.
        headerView.getSubtitleView().getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        headerView.getSubtitleView().getPaint().setAntiAlias(true);
        headerView.getSubtitleView().setOnClickListener(new PresentLoginListener(this));
        headerView.getSubtitleView().setVisibility(View.VISIBLE);

        TextView quickLinkText = (TextView)findViewById(R.id.inv_quick_link);
        quickLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        quickLinkText.getPaint().setAntiAlias(true);
        quickLinkText.setOnClickListener(new FaqOpenListener(this));

        findViewById(R.id.inv_refresh_btn).setOnClickListener(new PresentRefreshListener(this));

        // Login and an account refresh are requested on each creation, and the shop view is made
        // visible even when offline, alongside the error view.
        NdComPlatformHelper.openLogin();

        shopView.setVisibility(View.VISIBLE);
        NdComPlatformHelper.refreshAccount();

        findViewById(R.id.btn_theme_shop).setOnClickListener(new ThemeShopOpenListener(this));
        // DeepLinkDispatchTask may later replace this listener with a TagEntryClickListener for a
        // tagged theme.
        findViewById(R.id.theme_entry_tip).setOnClickListener(new ThemeShopEntryListener(this));

    }

    /**
     * 解析形如 scheme://act/action?key=value&key2=value2 的链接
     */
    static PresentInfo parseDeepLink(String url) {
        // Returns null for an empty URL, for a URL with no colon or with a colon at index 0, and
        // on any exception. Otherwise the title is always set, while url and params are set only
        // when found.
        if (!StringUtils.isEmpty(url)) {
            try {
                PresentInfo info = new PresentInfo();
                int nameEndIndex = url.indexOf(":");
                if (nameEndIndex > 0) {
                    info.setTitle(url.substring(0, nameEndIndex));
                    Pattern p = Pattern.compile(".*://act/(\\S+)");
                    Matcher m = p.matcher(url);
                    // Any later match overwrites url, so the last match wins.
                    while (m.find()) {
                        info.setUrl(m.group(1).split("\\?")[0]);
                    }
                    int paramStart = url.indexOf("?");
                    if (paramStart > 0) {
                        // Pairs are split on & and then on =. A pair without a value, such as flag
                        // or flag=, is skipped; a=b=c keeps a→b; and a repeated key keeps its last
                        // value. For example, id=7&name=x gives {id=7, name=x}.
                        String paramStr = url.substring(paramStart + 1, url.length());
                        String[] params = paramStr.split("&");
                        if (params.length > 0) {
                            Map<String, String> map = new HashMap<String, String>();
                            for (int i = 0; i < params.length; i++) {
                                String[] p2 = params[i].split("=");
                                if (p2.length > 1) {
                                    map.put(p2[0], p2[1]);
                                    System.out.println(p2[0] + "=" + p2[1]);
                                }
                            }
                            // Set even when no pair survives, which gives an empty map; without a
                            // ?, params is never set.
                            info.setParams(map);
                        }
                    }
                    return info;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        try {
            // One receiver is reused across attaches. It is registered on each attach for the shop
            // login action and unregistered on detach, and any failure is only printed.
            if (loginReceiver == null) {
                loginReceiver = new LoginReceiver(this);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("nd.pandahome.shop.login.receiver");
            registerReceiver(loginReceiver, filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            if (loginReceiver != null) {
                unregisterReceiver(loginReceiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // One-shot: the flag is cleared first, so later focus changes do not replay the animation.
        if (pendingAnimate) {
            pendingAnimate = false;
            headerView.setVisibility(View.VISIBLE);
            findViewById(R.id.present_brand_layout).setVisibility(View.VISIBLE);
            // Icon, title and detail jump up 56 dp (112 px at density 2) and slide back over 300
            // ms, starting after 400, 500 and 600 ms; the header itself slides to 0 after 300 ms.
            // The last animator ends with AnimatorEndListener moving the brand layout.
            int animateSize = ScreenUtil.dipToPx(this, 56);
            Animator animator = ObjectAnimator.ofFloat(headerView, "translationY", 0).setDuration(300);
            animator.setStartDelay(300);
            animator.start();
            ObjectAnimator.ofFloat(headerView.getIconView(), "translationY", -animateSize).start();
            animator = ObjectAnimator.ofFloat(headerView.getIconView(), "translationY", 0).setDuration(300);
            animator.setStartDelay(400);
            animator.start();
            ObjectAnimator.ofFloat(headerView.getTitleView(), "translationY", -animateSize).start();
            animator = ObjectAnimator.ofFloat(headerView.getTitleView(), "translationY", 0).setDuration(300);
            animator.setStartDelay(500);
            animator.start();
            ObjectAnimator.ofFloat(headerView.getDetailView(), "translationY", -animateSize).start();
            animator = ObjectAnimator.ofFloat(headerView.getDetailView(), "translationY", 0).setDuration(300);
            animator.setStartDelay(600);
            animator.addListener(new AnimatorEndListener(this));
            animator.start();
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
