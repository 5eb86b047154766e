/*
 * Builds the pages of a sliding view from readme content. The constructors load the readme lines
 * into texts through LauncherHelper after the superclass constructor has run. The inflater is
 * created in the onInitialize override. createItemView builds content only for position 0: a
 * NewUserViewThree that shows its list and reports back through a NewUserViewListener bound to
 * this view. The close listener and title are only stored here.
 */
package com.nd.hilauncherdev.webconnect.versionupdate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.readme.NewUserViewThree;

public class VersionUpdateSlidingView extends CommonSlidingView {

	private Context context;
	private LayoutInflater inflater;
	private String[] texts;
	private String title;

	public VersionUpdateSlidingView(Context context, AttributeSet attrs,
									int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public VersionUpdateSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public VersionUpdateSlidingView(Context context) {
		super(context);
		initialize(context);
	}

	private void initialize(Context context) {
		this.context = context;
		texts = LauncherHelper.loadReadmeLines(this.context);
	}

	@Override
	protected final void onInitialize(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final View createItemView(SlidingDataSource slidingDataSource,
			int position) {
		View view = null;	
		// Only position 0 gets a view; every other position returns null, so the data source is
		// expected to hold a single page.
		if (position == 0) {
			NewUserViewThree newUserViewThree = new NewUserViewThree(context);
			newUserViewThree.showList();
			newUserViewThree.setListener(new NewUserViewListener(this));
			view = newUserViewThree;
		}
		return view;
	}

	OnCloseListener listener;

	/**
	 * Despite its name, this only stores the close listener in the package-visible listener field.
	 */
	public final void setCurrentSection(OnCloseListener listener) {
		this.listener = listener;
	}

	public final void setTitle(String title) {
		this.title = title;
	}
}
