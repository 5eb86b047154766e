/*
 * Shows a full-screen, swipeable gallery of preview images with a dot indicator. The URL list and
 * starting index come from the launching intent. The adapter reads this activity's inflater and
 * context fields, and onDestroy releases the adapter's URLs and image cache.
 */
package com.nd.hilauncherdev.shop.shop3.customview.switchview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;

import java.util.ArrayList;

public class ScrollPreviewImgActivity extends Activity {
	private Gallery gallery;
	PreviewGalleryAdapter adapter;
	LayoutInflater inflater;
	Context context;
	int curPosition = 0;
	PageControlView pageControl;
	int pageIndex = 0;
	public static final String TAG = ScrollPreviewImgActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the window feature to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scrollpreviewimg_main);
		context = this;
		inflater = getLayoutInflater();
		// The extra key is spelled "curImagePostion", and callers must use that spelling. A
		// missing list becomes empty, giving zero pages and zero dots.
		curPosition = getIntent().getIntExtra("curImagePostion", 0);
		ArrayList<String> url = getIntent().getStringArrayListExtra("imageUrlList");
		if(url == null){
			url = new ArrayList<String>();
		}
		gallery = (Gallery) findViewById(R.id.preview_gallery);

		adapter = new PreviewGalleryAdapter(this,gallery);
		adapter.addUrls(url);
		
		gallery.setAdapter(adapter);
		gallery.setSelection(curPosition);
		pageControl = (PageControlView) findViewById(R.id.page_indicate);
		// The dot count equals the URL count, and resetDots draws the dots with curPosition
		// highlighted.
		pageControl.setPageCount(url.size());
		pageControl.resetDots(curPosition);
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		gallery.setOnItemSelectedListener(new GallerySelectionListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adapter != null){
			adapter.release();
		}
	}
}
