/*
 * Sliding grid for the choose dialog that builds one cell per AppChooseItem, showing its title and
 * icon plus a check mark that reflects the item's selected flag.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;

public class AppChooseSlidingView extends CommonSlidingView {
    
    private LayoutInflater inflater;

    public AppChooseSlidingView(Context context) {
        super(context);
    }

    public AppChooseSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppChooseSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected final void onInitialize(Context context) {
        // The inflater cached here is used for every cell that createItemView builds.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View createItemView(SlidingDataSource config, int index) {
        AppChooseItem sai = (AppChooseItem) config.getItems().get(index);
        // Inflated without attaching, so the base view places the cell itself.
        View view = inflater.inflate(R.layout.simple_app_choose_item, this, false);

        AppMaskTextView appLabelTV = (AppMaskTextView) view.findViewById(R.id.simple_app_label);
        appLabelTV.setTitle(sai.info.title);
        
        appLabelTV.setTag(sai.info);
        appLabelTV.setBitmap(sai.info.icon);
        ImageView appChooseImg = (ImageView) view.findViewById(R.id.simple_select_img);
          // INVISIBLE rather than GONE keeps the cell's layout unchanged;
          // AppChooseDialogActivity.onItemClick reads this visibility to decide which way a click
          // toggles.
          if (sai.selected) {
              appChooseImg.setVisibility(View.VISIBLE);
          } else {
              appChooseImg.setVisibility(View.INVISIBLE);
          }
          return view;
      }
}
