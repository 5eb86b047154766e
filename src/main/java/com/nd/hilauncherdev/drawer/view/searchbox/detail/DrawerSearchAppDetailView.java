/*
 * Shows the details of one searched app on a scrolling page: header info, rating, size,
 * description, a security-scan panel, an optional tag list, and an action button whose label
 * follows install and download state. The constructor builds and wires the view tree once. bindApp
 * then fills every view from an AppInfo and can be called again for another app. Download state
 * comes from downloadInfoManager; a load task is queued when the view attaches without one, and a
 * broadcast receiver is registered only while attached. updateActionText turns state and progress
 * into the button label.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.detail;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.util.List;

/**
 * 软件详情页面
 */
public class DrawerSearchAppDetailView extends LinearLayout {

	/**
	 * Root inflated from the detail layout; every child view below is looked up inside it, and it
	 * is added to this LinearLayout filling both directions.
	 */
	private RelativeLayout contentLayout;
	private ScrollView scrollView;

	AppInfo app;
    DetailDialog dialog;
	AsyncImageLoader imageLoader;
	Context context;
	/**
	 * Stays null until assigned elsewhere; while it is null, bindApp treats every app as having no
	 * download task.
	 */
	DownloadServiceConnection downloadInfoManager = null;
	/**
	 * Created on the first attach and reused by later attach and detach cycles.
	 */
	private DownloadReceiver downloadReceiver;
	// 下载状态和进度
	int downloadState = 6;
	/**
	 * downloadState starts at 6, which matches no case in updateActionText, so the label is left
	 * as it is. bindApp resets state to 6 and progress to 0 when no task is found.
	 * downloadProgress is the format argument for states 0 and 1.
	 */
	int downloadProgress = 0;
	
	ImageView iconImage;
	private TextView titleText;
	private TextView developerText;
	private TextView sizeText;
	private TextView descriptionText;
	private TextView installCountText;
	private RatingBar ratingBar;
	
	private LinearLayout expandLayout;
	LinearLayout tagContainer;
	private TextView scanTextView;
	ImageView badgeImage;
	private ImageView bannerImage;
	
	private Button actionButton;
	TextView actionButtonText;

	HorizontalListView tagListView;
	private TagAdapter tagAdapter;
	LinearLayout emptyLayout;
	
	/**
	 * Builds the view tree once: inflates the layout, looks up each child by id, binds the tag
	 * adapter to the horizontal list and attaches click listeners. The views stay empty until
	 * bindApp is called.
	 */
	public DrawerSearchAppDetailView(Context context, DetailDialog dialog) {
		super(context);
		this.context = context;
		this.dialog = dialog;
		tagAdapter = new TagAdapter(this);
		imageLoader = new AsyncImageLoader();

		// Inflated with a null parent, so the root's XML layout params are not applied; addView
		// below supplies FILL_PARENT for both sizes instead.
		contentLayout = (RelativeLayout) View.inflate(context,R.layout.drawer_view_detail_layout, null);
        
        HeaderView headerView = (HeaderView) contentLayout.findViewById(R.id.header);
        headerView.setTitle(getResources().getString(R.string.search_detail_title));
        headerView.setLeftClickListener(new BackClickListener(this));

		scrollView = (ScrollView) contentLayout.findViewById(R.id.appdetail_scrollview);
		iconImage = (ImageView) contentLayout.findViewById(R.id.appdetail_item_icon);
        bannerImage = (ImageView) contentLayout.findViewById(R.id.appdetail_banner_image);
		titleText = (TextView) contentLayout.findViewById(R.id.appdetail_item_title);
		installCountText = (TextView) contentLayout.findViewById(R.id.appdetail_item_count);
		ratingBar = (RatingBar) contentLayout.findViewById(R.id.appdetail_item_ranking);
		expandLayout = (LinearLayout) contentLayout.findViewById(R.id.appdetail_header_expand);
		scanTextView = (TextView) contentLayout.findViewById(R.id.appdetail_scan);
		badgeImage = (ImageView) contentLayout.findViewById(R.id.cvBadge);
		tagContainer = (LinearLayout) contentLayout.findViewById(R.id.appdetail_tag_container);
		developerText = (TextView) contentLayout.findViewById(R.id.appdetail_item_developer);
		sizeText = (TextView) contentLayout.findViewById(R.id.appdetail_item_size);
		emptyLayout = (LinearLayout) contentLayout.findViewById(R.id.appdetail_empty);
		actionButton = (Button) contentLayout.findViewById(R.id.appdetail_action_button);
		tagListView = (HorizontalListView) contentLayout.findViewById(R.id.appdetail_tag_listview);
		descriptionText = (TextView) contentLayout.findViewById(R.id.appdetail_item_description);
		actionButtonText = (TextView) contentLayout.findViewById(R.id.appdetail_action_button_text);

		tagListView.bindAdapter(tagAdapter);
		addView(contentLayout, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

		expandLayout.setOnClickListener(new ExpandClickListener(this));
		actionButton.setOnClickListener(new ActionButtonClickListener(this));
        actionButtonText.setOnClickListener(new ActionTextClickListener(this));
	}

	
	/**
	 * 填充当前应用信息，并请求相关信息接口。
	 * @param app
	 */
	public final void bindApp(AppInfo app) {
		// A null app is ignored, so the previously bound app stays on screen.
		if (app == null) {
			return;
		}

		this.app = app;

		// 头部应用信息
		imageLoader.loadDrawable(app.iconUrl, new IconLoadCallback(this));
		// The icon and the banner load asynchronously through their loaders. The text fields below
		// are set at once.
		DetailImageLoader.loadImage(bannerImage, app.bannerUrl);
		titleText.setText(app.title);
		// app.rating goes in as raw progress, so its scale depends on the RatingBar's max from the
		// layout.
		ratingBar.setProgress(app.rating);
		developerText.setText(app.developer);
		sizeText.setText(String.format(context.getString(R.string.appdetail_header_size_format), app.size));
		// 简介
		descriptionText.setText(Html.fromHtml(app.description == null ? "" : app.description));
		// The description is parsed as HTML, with null shown as empty text. The install count is
		// appended directly after its label string.
		installCountText.setText(context.getString(R.string.appdetail_header_install_count) + app.installCount);

		// 显示 扫描结果
		showTagViews();

		// 标签视图
		if (DeviceUtils.isLargeScreen(context)) {
			// Only large screens show the tag list and load the tags. On other screens this method
			// leaves emptyLayout and tagListView untouched.
			emptyLayout.setVisibility(View.GONE);
			tagListView.setVisibility(View.VISIBLE);
			loadExtraItems();
		}

		// Each bind resets the scroll to the top, collapses the scan panel and shows the expand
		// arrow, so a newly bound app never inherits the previous one's expanded state.
		scrollView.scrollTo(0, 0); // 回滚顶部
		tagContainer.setVisibility(View.GONE);
		badgeImage.setBackgroundResource(R.drawable.app_detail_expand_up);

		// 检查安装状态
		actionButtonText.setText(R.string.appdetail_header_install);

        //下载状态
		if(downloadInfoManager != null){
		    // The label was just reset to install. The saved task for this app id then supplies
		    // state and progress. With no task or no manager, state falls back to 6 and progress
		    // to 0, which keeps the install label.
		    BaseDownloadInfo downloadTask = downloadInfoManager.findTask(app.getId());
            if (downloadTask != null) {
                downloadState = downloadTask.getState();
                downloadProgress = downloadTask.progress;
            }else{
                downloadState = 6;
                downloadProgress = 0;
            }
        }else{
            downloadState = 6;
            downloadProgress = 0;
        }
        // updateActionText runs before this final installed check, so an installed package ends up
        // labelled open even when a download state from 0 to 4 had set another label.
        updateActionText();
        if (!TextUtils.isEmpty(app.packageName)) {
            if (PackageUtil.isPackageInstalled(getContext(), app.packageName)) {
                actionButtonText.setText(R.string.appdetail_header_open);
            }
        }

	}

	/**
	 * 获取标签所需的数据
	 */
	final void loadExtraItems() {
	    // Hands the bound app's tags to the adapter. It does nothing before the first bindApp.
	    if (app == null) return;
        tagAdapter.setTags(app.tags);
	}
    
    /**
     * 显示标签视图
     */
    @SuppressWarnings("deprecation")
    private void showTagViews() {
        // Rebuilds the scan panel from scratch: it removes old rows and hides the summary, then
        // fills them only when the app has extras holding a scanProvider of nonzero type.
        if (app == null) return;
        // 清空tag
        tagContainer.removeAllViews();
        scanTextView.setVisibility(View.GONE);
        AppExtras ext = app.extras;
        if (ext == null) return;
        
        // 显示扫描结果
        ScanProvider result = (ScanProvider) ext.providers.get("scanProvider");
        // A missing provider or type 0 leaves the panel empty. Types 1 to 4 pick the green,
        // yellow, red or gray install icon. Any other nonzero type shows the text without setting
        // an icon here.
        if (result != null && result.type != 0) {
            TextView textView = scanTextView;
            // 更新安装状态
            if (result == null || result.type == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                if (result.type == 1) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.sm_icon_intall_green, 0, 0, 0);
                } else if (result.type == 2) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.sm_icon_install_yellow, 0, 0, 0);
                } else if (result.type == 3) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.sm_icon_install_red, 0, 0, 0);
                } else if (result.type == 4) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.sm_icon_install_gray, 0, 0, 0);
                }
                // The drawable padding and margins are pixels, while text size 14 is in scaled sp.
                // The text colour follows the same type scale through tagColor.
                textView.setCompoundDrawablePadding(8);
                textView.setTextColor(tagColor(result.type));
                textView.setText(result.text);
                textView.setTextSize(14);
                // 设置其他参数
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(lp);
            }
            // 添加子 item
            for (ScanTag tag : (List<ScanTag>) result.tags) {
                // Each remaining tag becomes one horizontal row of icon and text. Null tags, level
                // 0 and empty labels are skipped.
                if (tag == null || tag.level == 0) {
                    continue;
                }
                String slabel = tag.label;
                if (TextUtils.isEmpty(slabel)) {
                    continue;
                }

                LinearLayout itemView = new LinearLayout(getContext());
                itemView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, 
                        LinearLayout.LayoutParams.WRAP_CONTENT) );
                itemView.setOrientation(LinearLayout.HORIZONTAL);
                itemView.setGravity(Gravity.CENTER_VERTICAL);

                // 设置 Item
                tagContainer.addView(itemView);

                // 标签级别图标
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, 
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each row's icon gets a 40-pixel left margin.
                lp.setMargins(40, 0, 0, 0);
                imageView.setLayoutParams(lp);
                // The icon depends on whether the label contains the localized dropper, phishing
                // or rogue text, checked in that order. Any other label gets the OK icon.
                int resId = 0;
                if (!TextUtils.isEmpty(slabel)) {
                    if (slabel.contains(context.getText(R.string.scn_dropper_text))) {
                        resId = R.drawable.sm_icon_gray_dropper;
                    } else if (slabel.contains(context.getText(R.string.scn_phishing_text))) {
                        resId = R.drawable.sm_icon_gray_fish;
                    } else if (slabel.contains(context.getText(R.string.scn_rogue_text))) {
                        resId = R.drawable.sm_icon_gray_rogue;
                    } else {
                        resId = R.drawable.sm_icon_green_ok;
                    }
                }
                if (resId == 0) {
                    imageView.setImageResource(R.drawable.sm_icon_install_gray);
                } else {
                    imageView.setImageResource(resId);
                }
                itemView.addView(imageView);

                // 添加标签文本内容
                TextView labelView = new TextView(getContext());
                labelView.setTextColor(Color.BLACK);
                labelView.setTextSize(14);

                // The row text is the tag label, then the subtitle, then the verdict: the unknown
                // text for level 1 and the risk text for other levels.
                String label = slabel
                        + context.getText(R.string.scan_sub_title_text)
                        + (tag.level == 1 ? context
                                .getText(R.string.scan_un_know_text) : context
                                .getText(R.string.scan_rick_text));

                SpannableStringBuilder ss = new SpannableStringBuilder(
                        label);
                // The span starts after the label and subtitle and runs to the end, so only the
                // verdict is coloured. Example: a 3-character label and a 2-character subtitle
                // give start 5 and end 5 plus the verdict length.
                int start = 0 + slabel.length()
                        + context.getText(R.string.scan_sub_title_text)
                                .length();
                int end = label.length();

                // The verdict colour comes from the tag's level, mapped through tagColor.
                ForegroundColorSpan span = new ForegroundColorSpan(
                        tagColor(tag.level));
                ss.setSpan(span, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                labelView.setText(ss);
                itemView.addView(labelView);
            }
        }
    }

    /**
     * Maps 0 and 1 to green, 2 to orange, 3 to red and 4 to gray. Any other value falls back to
     * green.
     */
    private static int tagColor(int type) {
        int color = 0;
        switch (type) {
        case 0:
        case 1:
            color = Color.rgb(0x71, 0xa7, 0x01);
            break;
        case 2:
            color = Color.rgb(0xf8, 0x69, 0x00);
            break;
        case 3:
            color = Color.rgb(0xdd, 0x03, 0x03);
            break;
        case 4:
            color = Color.rgb(0x76, 0x76, 0x76);
            break;
        default:
            color = Color.rgb(0x71, 0xa7, 0x01);
            break;
        }
        return color;
    }
	
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try{
            // Registration errors are printed rather than thrown, so attaching continues and the
            // load step below still runs.
            if(downloadReceiver == null) {
                downloadReceiver = new DownloadReceiver(this, (byte) 0);
            }
            // The receiver listens only for the APK download state broadcast action.
            IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
            getContext().registerReceiver(downloadReceiver, intentFilter);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Queues DownloadInfoLoadTask on the executor only when no manager exists yet.
        if(downloadInfoManager == null) {
            ExecutorPools.executeSerialSecond(new DownloadInfoLoadTask(this));
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        try{
            if(downloadReceiver != null) {
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException, which the catch prints.
                getContext().unregisterReceiver(downloadReceiver);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        if(downloadInfoManager != null) {
            // Queues DownloadInfoReleaseTask only when a manager exists.
            ExecutorPools.executeSerialSecond(new DownloadInfoReleaseTask(this));
        }
    }

    /**
     * 更新提示性文字
     */
    final void updateActionText() {
        // Installed packages are labelled open first. States 0 to 4 then overwrite the label with
        // a download-specific string, and states 0 and 1 format downloadProgress into it. Other
        // states, such as the default 6, keep the current label. It reads app directly, so call it
        // only after bindApp has set one.
        if (!TextUtils.isEmpty(app.packageName)) {
            if (PackageUtil.isPackageInstalled(getContext(), app.packageName)) {
                actionButtonText.setText(R.string.appdetail_header_open);
            }
        }

        Resources res = getContext().getResources();
        switch (downloadState) {
        case 0:
		    actionButtonText.setText(res.getString(2131428131, downloadProgress));
		    break;
		case 1:
		    actionButtonText.setText(res.getString(2131428136, downloadProgress));
		    break;
		case 2:
            actionButtonText.setText(res.getString(2131428139));
            break;
		case 3:
		    actionButtonText.setText(res.getString(2131428148));
		    break;
		case 4:
		    actionButtonText.setText(res.getString(2131428132));
		    break;
		default:
		    break;
		}
    }
	
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // When focus comes back, switches the label to open if the package is now installed, so
        // returning from an install updates the button. No other label is changed here.
        if (hasWindowFocus && !TextUtils.isEmpty(app.packageName)) {
            if (PackageUtil.isPackageInstalled(getContext(), app.packageName)) {
                actionButtonText.setText(R.string.appdetail_header_open);
                return;
            }
        }
    }
}
