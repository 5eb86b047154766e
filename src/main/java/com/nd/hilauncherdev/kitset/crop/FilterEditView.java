/*
 * A one-row sliding strip of filter items. onFinishInflate creates the sections list and a
 * four-column, one-row adapter; reloadFilters must come after it, since it fills that adapter from
 * PickerItemLoader and adds it as the only section. createItemView builds each cell and marks the
 * one matching the stored filter effect, writing its position to CropImageActivity.filterIndex.
 * createThumbnail must run before type 10 cells are built, because they show the bitmap it draws.
 * setFilterSelected restyles an already laid-out cell.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.edit.LauncherEditSlidingView;
import com.nd.hilauncherdev.launcher.edit.picker.PickerItemLoader;
import com.nd.hilauncherdev.launcher.edit.picker.model.WallpaperEditItem;
import com.nd.hilauncherdev.settings.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class FilterEditView extends CommonSlidingView {
	
	/**
	 * Keys are 36-character file names, matched against the tail of an item's name to choose the
	 * label under its cell.
	 */
	HashMap filterNames = new HashMap();
    
	static WeakHashMap cache = new WeakHashMap();
    
    /**
     * Set by createThumbnail; shown in the type 10 cell and layered by layThumbnailUnder.
     */
    Bitmap thumbnail;
    
    /**
     * Copy of the stored filter effect, read at construction and again in reloadFilters; each
     * item's filterPath is compared with it to pick the marked cell.
     */
    String currentFilter;

    int itemSize;

    private LayoutInflater inflater;
    
    private static int selectedIndex = -1;
    
    private static int selectedRow = -1;

    private List items = new ArrayList();
    
    private SlidingPageAdapter adapter;

    public FilterEditView(Context context) {
        super(context);
        initFilterNames();
    }

    public FilterEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilterNames();
    }

    public FilterEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFilterNames();
    }
    
    /**
     * Called from every constructor, so the name table and currentFilter are ready before any cell
     * is built.
     */
    private void initFilterNames() {
        currentFilter = SettingsStore.getInstance2().getFilterEffect();
        filterNames.put("3a3b52c7090b23397ddacff39ef829be.jpg", "\u8000\u6591\u5149\u6655");
        filterNames.put("21a28257388f7bb15bdf8967b0faa1b3.jpg", "\u6c34\u6ef4\u6837\u5f0f");
        filterNames.put("736b66157df76c2aee7ee2b4b7975d09.jpg", "\u84b2\u516c\u82f1");
        filterNames.put("87047159d812da020ccf7fdd0909647e.jpg", "\u7816\u77f3\u5207\u9762");
        filterNames.put("fa1922d6e684bbaabf5e54c90202d6c8.jpg", "\u96ea\u82b1");
    }

    @Override
    protected final void onInitialize(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Builds the cell for one position in the adapter's data list. It returns null unless the
     * adapter is the background category, so only that category gets views here.
     */
    @Override
    public final View createItemView(final SlidingDataSource adapter, final int index) {
        final List list = adapter.getDataList();
        final SlidingItem itemInfo = (SlidingItem) list.get(index);
        View convertView = null;
        if (LauncherEditSlidingView.isBackgroundCategory(adapter)) {
            final WallpaperEditItem info = (WallpaperEditItem) itemInfo;
            final int type = info.index;
            convertView = inflater.inflate(R.layout.wallpaper_edit_item_layout, this, false);
            convertView.setTag(itemInfo);
            final ImageView image = (ImageView) convertView.findViewById(R.id.iv_wallpaper_edit_icon);
            // Cleared first; type 11 then sets its own gray background.
            image.setBackgroundDrawable(null);
            final TextView text = (TextView) convertView.findViewById(R.id.tv_wallpaper_edit_name);
            final ImageView mask = (ImageView) convertView.findViewById(R.id.iv_wallpaper_edit_mask);
            mask.setVisibility(View.INVISIBLE);
            text.setText(info.name);
            if (type == 11) {
                text.setVisibility(View.VISIBLE);
                image.setBackgroundColor(0xff4c4c4c);
                final Drawable icon = info.icon;
                image.setImageDrawable(icon);
                text.setText(info.name);
            } else if (type == 10) { // origin
                text.setVisibility(View.VISIBLE);
                image.setImageBitmap(thumbnail);
                image.setScaleType(ScaleType.FIT_XY);
                text.setText(info.name);
            } else if (info.index == 9) {
                text.setVisibility(View.INVISIBLE);
                if (info.name != null && info.name.length() >= 36) { // filename.length must >= 36
                    // Every key is 36 characters long, so only the name's last 36 characters are
                    // looked up; names whose tail is not a key keep the label hidden.
                    final String fileName = info.name.substring(info.name.length() - 36);
                    final String tip = (String) filterNames.get(fileName);
                    if (tip != null) {
                        text.setVisibility(View.VISIBLE);
                        text.setText(tip);
                    }
                }
                image.setScaleType(ScaleType.FIT_XY);
                final WallpaperEditItem wi = (WallpaperEditItem) itemInfo;
                // A placeholder shows at once; FilterIconLoadTask runs on the cached pool and is
                // given this cell's ImageView to fill in later.
                image.setImageResource(android.R.drawable.sym_def_app_icon);
                ExecutorPools.executeCached(new FilterIconLoadTask(this, wi, image));
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText("");
                image.setBackgroundDrawable(null);
                final Drawable icon = info.icon;
                image.setImageDrawable(icon);
                if (type == 2) {
                    image.setScaleType(ScaleType.CENTER);
                }
            }
            
            // A matching filterPath is marked first; otherwise the type 10 cell is marked when the
            // effect is "no_filter". Each marked cell overwrites the static
            // CropImageActivity.filterIndex, so the last one built decides it.
            if ((info.filterPath != null) && info.filterPath.equals(currentFilter)) {
                ImageView iconFlag = (ImageView) convertView.findViewById(R.id.iv_wallpaper_edit_mask);
                if (iconFlag != null) {
                    iconFlag.setVisibility(View.VISIBLE);
                }
                setItemSelected(convertView, true);
                CropImageActivity.filterIndex = index;
            } else if (currentFilter.equals("no_filter") && type == 10) {
                ImageView iconFlag = (ImageView) convertView.findViewById(R.id.iv_wallpaper_edit_mask);
                if (iconFlag != null) {
                    iconFlag.setVisibility(View.VISIBLE);
                }
                setItemSelected(convertView, true);
                CropImageActivity.filterIndex = index;
            }
        }
        
        return convertView;
    }
    
    /**
     * Rebuilds the single section: cells are set to twice itemSize in both directions, four
     * columns by one row, and the data list is replaced with freshly loaded filter items. adapter
     * is null until onFinishInflate has run.
     */
    public final void reloadFilters() {
        currentFilter = SettingsStore.getInstance2().getFilterEffect();
        getSections().clear();
        adapter.setChildViewWidth(itemSize * 2);
        adapter.setChildViewHeight(itemSize * 2);
        adapter.setColumnNum(4);
        adapter.setRowNum(1);
        adapter.getDataList().clear();
        adapter.getDataList().addAll(PickerItemLoader.loadFilterItems(getContext()));
        adapter.setTag("filter");
        getSections().add(adapter);
    }
    
    /**
     * Creates an empty sections list and an itemSize-square 4x1 adapter before the superclass
     * finishes; the adapter joins the sections only in reloadFilters.
     */
    @Override
    protected void onFinishInflate() {
        itemSize = this.getContext().getResources().getDimensionPixelSize(R.dimen.wallpaper_edit_item_height);
        setSections(new ArrayList());
        itemSize = this.getContext().getResources().getDimensionPixelSize(R.dimen.wallpaper_edit_item_height);
        adapter = new SlidingPageAdapter(itemSize, itemSize, 4, 1, items);
        super.onFinishInflate();
    }

    // Lays the thumbnail under the image's current drawable
    static void layThumbnailUnder(FilterEditView view, ImageView image) {
        // LayerDrawable draws entries in array order, so the thumbnail is at the bottom and the
        // existing drawable above it; CENTER keeps both at their intrinsic size.
        Drawable[] layers = {new BitmapDrawable(view.getResources(), view.thumbnail), image.getDrawable()};
        image.setImageDrawable(new LayerDrawable(layers));
        image.setScaleType(ScaleType.CENTER);
    }

    /**
     * Stretches the whole source into a 48x65 dp ARGB_8888 bitmap without keeping aspect ratio.
     * For example, a 1080x1920 source is scaled by 48/1080 horizontally and 65/1920 vertically (in
     * dp terms).
     */
    public final void createThumbnail(Bitmap bitmap) {
        int h = ScreenUtil.dipToPx(getContext(), 65.0F);
        int w = ScreenUtil.dipToPx(getContext(), 48.0F);
        thumbnail = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas();
        canvas.setBitmap(thumbnail);
        final Rect src = new Rect();
        src.left = 0;
        src.right = bitmap.getWidth();
        src.top = 0;
        src.bottom = bitmap.getHeight();
        final Rect dst = new Rect();
        dst.left = 0;
        dst.right = canvas.getWidth();
        dst.top = 0;
        dst.bottom = canvas.getHeight();
        final Paint paint = new Paint();
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

	/**
	 * Swaps the cell background between the checked and unchecked drawables, and the label between
	 * white_default and the black_default color list; a missing child is skipped.
	 */
	private static void setItemSelected(final View view, final boolean selected) {
        if (view != null) {
            final View bubble = view.findViewById(R.id.iv_wallpaper_edit_background);
            if (bubble != null) {
                bubble.setBackgroundResource(selected ? R.drawable.wallpaper_pickup_ic_checked_bg : R.drawable.wallpaper_pickup_ic_unchecked_bg);
            }
            final TextView textView = (TextView) view.findViewById(R.id.tv_wallpaper_edit_name);
            if (textView != null) {
            	if (selected) {
            		textView.setTextColor(view.getResources().getColor(R.color.white_default));
            	} else {
            		ColorStateList color = view.getResources().getColorStateList(R.color.black_default);
                	if (color != null) {
                		textView.setTextColor(color);
                	}
            	}
            }
        }
    }

    /**
     * Splits a flat position into a page and a slot. With 4 columns and 1 row, position 6 gives
     * page 6/4 = 1 and slot 6%4 = 2. Each child of this view is cast to CommonLayout. Nothing
     * happens if the page, cell or mask view is absent.
     */
    public static void setFilterSelected(final FilterEditView cs, final SlidingDataSource dataSource, int position, boolean selected) {
        final int newRow = position / (dataSource.getColumnNum() * dataSource.getRowNum());
        final int newIndex = position % (dataSource.getColumnNum() * dataSource.getRowNum());
        
        final CommonLayout currentRowLayout = (CommonLayout) cs.getChildAt(newRow);
        if (currentRowLayout != null) {
            ViewGroup newView = (ViewGroup) currentRowLayout.getChildAt(newIndex);
            if (newView != null) {
                ImageView iconView = (ImageView) newView.findViewById(R.id.iv_wallpaper_edit_mask);
                if (iconView != null) {
                    if (selected) {
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.INVISIBLE);
                    }
                    setItemSelected(newView, selected);
                }
            }
        }
    }

    /**
     * Re-applies the current sections list through setSections.
     */
    public final void refreshWrapAround() {
        setSections(getSections());
    }
}
