/*
 * Full-screen shopping page opened from the widget. It wires up the header icons, the search box
 * with its clear button, the product grid and the promotion row, then starts a DataLoader on a
 * background thread. The loader writes promos and products into package-visible fields and sends
 * messages to the handler, whose MessageHandler callback builds the views on the main thread. The
 * header links and the clear button open URLs through the launcher helper.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ThreadUtil;

import java.net.URLEncoder;
import java.util.List;

/**
 * 淘宝Widget
 */
public class TaobaoWidgetActivity extends HiActivity implements View.OnClickListener {

    // 标题
    private ImageView logoView;
    private ImageView chargeView;
    private ImageView lotteryView;
    // 搜索框
    private EditText searchInput;
    /**
     * The package-visible fields are used by the helper classes in this package. products and
     * promos are set on the loader thread before the matching message is sent.
     */
    ImageView clearButton;
    // 商品列表
    LinearLayout productContainer;
    private GridView resultGrid;
    ProductAdapter adapter;
    List products;
    private TextView moreLink;
    LinearLayout webContainer;
    // 促销信息
    LinearLayout promoContainer;
    List promos;
    // 消息
    private final int productsWhat = 0;
    private final int promoWhat = 1;
    /**
     * Created along with the activity, so its callback runs on the UI thread that builds the
     * activity.
     */
    Handler handler = new Handler(new MessageHandler(this));

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.taobao_activity);
        // 标题
        logoView = (ImageView)findViewById(R.id.logo);
        chargeView = (ImageView)findViewById(R.id.charge);
        lotteryView = (ImageView)findViewById(R.id.lottery);
        // 搜索框
        clearButton = (ImageView)findViewById(R.id.clear);
        searchInput = (EditText)findViewById(R.id.search_input);
        // 商品列表
        productContainer = (LinearLayout)findViewById(R.id.product_container);
        moreLink = (TextView)findViewById(R.id.more);
        resultGrid = (GridView)findViewById(R.id.grid);
        // The adapter starts empty; MessageHandler fills it when the products message arrives.
        adapter = new ProductAdapter(this);
        resultGrid.setAdapter(adapter);
        // 促销信息
        promoContainer = (LinearLayout)findViewById(R.id.promo_container);
        // 设置事件
        logoView.setOnClickListener(this);
        // The watcher only toggles the clear button. The logo's clicks reach onClick but match no
        // case there.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(this);
        chargeView.setOnClickListener(this);
        lotteryView.setOnClickListener(this);
        moreLink.setOnClickListener(this);
        // Item clicks go to ProductClickListener. The data load is started last, once every view
        // that MessageHandler uses has been found.
        resultGrid.setOnItemClickListener(new ProductClickListener(this));
        // 加载数据
        ThreadUtil.executeCached(new DataLoader(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge: {
            	ActivityLauncher.openUrl(this, "");
            }
            break;
            case R.id.lottery: {
            	ActivityLauncher.openUrl(this, "");
            }
            break;
            case R.id.more:
            	ActivityLauncher.openUrl(this, "");
                break;
            case R.id.clear:
            	final String taobaoSearchURL = "";
                // The typed text is URL-encoded and inserted into the format string; the
                // one-argument encode uses the platform's default charset.
                ActivityLauncher.openUrl(this, String.format(taobaoSearchURL, URLEncoder.encode(searchInput.getText().toString())));
                break;
        }
    }
}
