/*
 * Paged picker for the launcher's edit mode that builds one cell per item of the current data
 * source. The layout and filling logic depend on the source's type: widgets, wallpaper and filter
 * backgrounds, themes, or effect lists. Cells and icons are kept in weak-keyed caches so pages can
 * reuse them. Slow icons are decoded on pooled worker threads, and AppIconLoader writes its
 * results into the static iconCache. While theme or effect cells are built, the position matching
 * the stored setting is recorded. clearCaches empties these caches together with the built pages.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.BadgeFactory;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.apk.PackageResources;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.edit.picker.model.BasePickerItem;
import com.nd.hilauncherdev.launcher.edit.picker.model.ExtendedPickerItem;
import com.nd.hilauncherdev.launcher.edit.picker.model.TypedPickerItem;
import com.nd.hilauncherdev.launcher.edit.picker.model.WallpaperEditItem;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

import java.util.WeakHashMap;

public class LauncherEditSlidingView extends CommonSlidingView {

	private LauncherEditView editView;
	/**
	 * Cells of the non-"effect" lists in the last branch, keyed by position within the section;
	 * clearCaches keeps only keys 0 to 8.
	 */
	private WeakHashMap<Integer, View> effectViews = new WeakHashMap<Integer, View>();
    /**
     * Wallpaper and filter cells keyed by position; the index 9 item is never stored here.
     */
    private WeakHashMap<Integer, View> appViews = new WeakHashMap<Integer, View>();
    private WeakHashMap<Integer, View> themeViews = new WeakHashMap<Integer, View>();
    /**
     * Keyed by package, layout and view name joined with "@", so a widget keeps one cell whichever
     * position it appears in.
     */
    private WeakHashMap<String, View> widgetViews = new WeakHashMap<String, View>();
    /**
     * Static, so it is shared by every instance, and AppIconLoader also writes to it from worker
     * threads. Keys are item names for backgrounds and theme ids for themes.
     */
    static WeakHashMap<String, Drawable> iconCache = new WeakHashMap<String, Drawable>();
    /**
     * Widget preview drawables keyed like widgetViews; read only when the WidgetInfo carries no
     * icon itself.
     */
    private WeakHashMap<String, Drawable> previewDrawables = new WeakHashMap<String, Drawable>();

    /**
     * The cell highlighted by applyPendingSection; dropped on every intercepted touch.
     */
    private View selectedView = null;
    private int selectedThemePosition = 1; //当前已选择的应用主题
    private boolean deleteMode = false;
	private int selectedEffectPosition = 0;  //当前已选的效果
	private boolean scrollLocked = false;
    private LayoutInflater inflater;
    
    private Paint paint = new Paint();
    private PaintFlagsDrawFilter drawFilter;
    private int[] locationBuffer = new int[2];
    
    /**
     * Both bitmaps are built on the first draw of a widget or "individal" section and reused on
     * later draws.
     */
    private Bitmap backgroundBitmap = null;
	private Bitmap decorBitmap = null;

	public LauncherEditSlidingView(Context context) {
		super(context);
		initDrawFilter();
		
	}
	
	public LauncherEditSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawFilter();
	}

	public LauncherEditSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawFilter();
	}
	
	public final void setEditView(LauncherEditView editView) {
		this.editView = editView;
	}

	private void initDrawFilter() {
	    drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
	}
	
	@Override
	protected final void onInitialize(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 填充滑动视图的每个item
	 */
	@Override
	public final View createItemView(SlidingDataSource data, int indexInSection) {
		
	    SlidingItem item = (SlidingItem) data.getItems().get(indexInSection);
		// WidgetInfo items of types 1000 and 1005 skip the widget branch and are handled by the
		// data-source type checks below.
		View convertView = null;
		//如果是小部件类型
		if (item instanceof WidgetInfo && ((WidgetInfo)item).getWidgetType() != 1000 && ((WidgetInfo)item).getWidgetType() != 1005) {
			
			/**
			 * 1,加载布局，并设置缓存
			 * */
			WidgetInfo info = (WidgetInfo) item;  //小部件信息实例全局通用的
			// Example: package "a.b", layout "l" and view "V" give the key "a.b@l@V".
			String key = info.getPackageName2() + "@" + info.getLayout() + "@" + info.getViewName();
			convertView = widgetViews.get(key);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.widget_item, this, false);
				widgetViews.put(key, convertView);
			}
			
			/**
			 * 2,设置布局中的标题
			 * */
			TextView title = (TextView) convertView.findViewById(R.id.widget_preview_item_text);
			// The WidgetInfo is kept under tag_1 so other code can recover it from the cell.
			convertView.setTag(R.id.tag_1,info);
			// A blank display name falls back to the plain name.
			title.setText(StringUtils.isAnyBlank(info.getDisplayName()) ? info.getName(): info.getDisplayName());
			
			
			/**
			 * 3,设置布局中的图片
			 * */
			//a,来自于info的图片
			ImageView preview = (ImageView) convertView.findViewById(R.id.widget_preview_item_image);
			Drawable drawable = info.getIcon();
			// Resolution order: the info's own icon, then the preview cache, then the resource id,
			// then a named local drawable (type 1004) or a drawable from the widget's package
			// (type 1002).
			if (drawable == null) {
				//b,来自于父View的缓存图片
				drawable = previewDrawables.get(key);
				if (drawable == null) {
	                // -1 means the info names no resource.
	                if (info.getIconResId() != -1) {
	                	//c,来自于info标识的图片
	                	Resources res = getContext().getResources();
						drawable = res.getDrawable(info.getIconResId());
	                } else if (info.getWidgetType() == 1004 && !StringUtils.isBlank(info.getDescription())) {
	                	//来自本地资源的控件图片
	                	try{
						// The description is treated as a drawable name in this app's package. Any
						// failure in the lookup falls back to the notice icon.
						drawable = getContext().getResources().getDrawable(getContext().getResources().getIdentifier(info.getDescription(), "drawable", (getContext().getPackageName())));     			
						}catch(Exception e){
						drawable = getContext().getResources().getDrawable(R.drawable.hilauncherdev_widget_notice_normal);   
						}
					    		
	                } else if (info.getWidgetType() == 1002 && !StringUtils.isBlank(info.getPackageName2())) {
	                	//来自插件包的小部件图片
						try {
							PackageResources pr = new PackageResources(getContext(), info.getPackageName2(), false);
							// Decoded from the other package's resources, scaled to the data
							// source's icon size. A failure is printed and leaves the drawable
							// null.
							Bitmap iconBitmap = BitmapUtils.decodeScaledResource(pr.getResources(), pr.getResourceId(info.getDescription(), "drawable"), data.getIconWidth(), data.getIconHeight());
							
							drawable = new BitmapDrawable(getContext().getResources(), iconBitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
	                	
	                }
	                
	                // A null result is stored too. WeakHashMap.get reads it the same as a missing
	                // key, so resolution runs again on the next build.
	                previewDrawables.put(key, drawable);
				}
			}
			
			if(drawable == null)  {
				// 设置默认图片
				drawable = info.getDefaultIcon();
			}
			preview.setImageDrawable(drawable);
			
		//壁纸/滤镜/ 模式选择
        } else if (isBackgroundCategory(data)) {	
        	/**
        	 * 1,加载布局，设置缓存
        	 * */
        	WallpaperEditItem product = (WallpaperEditItem)item;
			int index = product.index;
			convertView = appViews.get(indexInSection);
			//自定义项每次新建界面，其余使用缓存
            if (convertView == null || index == 9) {
    			// The index 9 item gets a fresh cell on every call and is not cached; other
    			// indexes reuse the cell stored for their position.
    			convertView = inflater.inflate(R.layout.app_picker_item, this, false);
    			if (index != 9){
    				appViews.put(indexInSection, convertView);
    			}
    		}
            convertView.setTag(item);
           
            /**
        	 * 2,设置布局中的图标
        	 * */
            ImageView icon = (ImageView) convertView.findViewById(R.id.app_picker_item_icon);
            icon.setBackgroundDrawable(null);
         
            
            /**
        	 * 3,设置布局中的标题
        	 * */
            TextView title = (TextView) convertView.findViewById(R.id.app_picker_item_text);
            ImageView selected = (ImageView) convertView.findViewById(R.id.app_picker_item_selected);
           //默认为未选中
            selected.setVisibility(View.INVISIBLE);
            title.setText(product.title);
            
            /**
        	 * 4,根据不同的情况加载标题、图标
        	 * */
            if(index == 0 || index == 5 || index == 3 || index == 4 
            		|| index == 6 || index == 7 || index == 8 
            		|| index == 10 || index == 11 ){
            	// Indexes 0, 3 to 8, 10 and 11 show the title and the icon already prepared on the
            	// item.
            	title.setVisibility(View.VISIBLE);
            	icon.setImageDrawable(product.icon);
            	title.setText(product.title);//加载默认标题
			} else {
				if (index == 0 || index == 3 || index == 4|| index == 2 || index == 8|| index == 10 || index == 11){
						title.setVisibility(View.VISIBLE);						
						title.setText("");
						icon.setBackgroundDrawable(null);
						icon.setImageDrawable(product.icon);
						// Index 2 shows its prepared icon centered, under a visible but empty
						// title.
						if(index == 2) icon.setScaleType(ImageView.ScaleType.CENTER);
				} else {
						// The remaining indexes, such as 1 and 9, hide the title and show the
						// image decoded from the URI in the item's name, stretched to fit.
						title.setVisibility(View.INVISIBLE);					
						//set the image
						int indexTemp = product.index;
						icon.setScaleType(ImageView.ScaleType.FIT_XY);
						WallpaperEditItem prd = (WallpaperEditItem)item;
						final String iconName = prd.name;
						// A cache hit reuses the drawable. Index 9 always reloads, because
						// AppIconLoader never caches it and IconApplyTask layers it over the
						// background.
						if(iconCache.containsKey(iconName) && product.index != 9) {
							prd.icon = iconCache.get(iconName);
							icon.setImageDrawable(prd.icon);
						} else {
							// The placeholder stays until AppIconLoader posts its result into this
							// same ImageView.
							icon.setImageResource(android.R.drawable.sym_def_app_icon);
							ExecutorPools.executeCached(new AppIconLoader(this, prd, icon));
						}
				}	
			}
            
        //主题选择
        } else if (data.getType().equals("theme")) {
        	/**
        	 * 1,加载布局，设置缓存
        	 * */
        	ExtendedPickerItem theme = (ExtendedPickerItem) item;
        	// Theme cells are cached by position within the section.
        	convertView = themeViews.get(indexInSection);
        	if (convertView == null) {
        		convertView = inflater.inflate(R.layout.theme_picker_item, this, false);
        		themeViews.put(indexInSection, convertView);
        	}
        	convertView.setTag(item);
        	
        	ImageView icon = (ImageView) convertView.findViewById(R.id.app_picker_item_icon);
        	ImageView seriesFlag = (ImageView) convertView.findViewById(R.id.theme_picker_item_series_flag);
        	View deleteButton = convertView.findViewById(R.id.theme_picker_item_delete);
        	TextView title = (TextView) convertView.findViewById(R.id.app_picker_item_text);
        	ImageView selected = (ImageView) convertView.findViewById(R.id.app_picker_item_selected);
        	selected.setVisibility(View.INVISIBLE);
        	title.setText(theme.title);
        	int index = theme.index;
        	// Indexes 1 and 3 show their prepared icon, and indexes 2 and 5 get a fixed drawable.
        	// All other indexes are installed themes with a delete button, a selection state and
        	// an icon loaded asynchronously.
        	if (index != 1 && index != 3) {
        		if (index != 2 && index != 5) {
        			title.setVisibility(View.VISIBLE);
        			icon.setImageDrawable(theme.icon);
        			ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        			String themeId = theme.name;
        			//删除模式下显示删除按钮，默认主题除外
        			if (deleteMode) {
        				deleteButton.setVisibility(View.VISIBLE);
        				// Theme id "0" never shows a delete button, even in delete mode.
        				if ("0".equals(themeId)) {
        					deleteButton.setVisibility(View.INVISIBLE);
        				}
        			} else {
        				deleteButton.setVisibility(View.INVISIBLE);
        			}
        			ThemeManager2.getInstance(mContext);
        			String currentThemeId = ThemeManager2.getCurrentThemeId();
        			// Order 3 marks a series theme and shows the series flag.
        			if (3 == theme.order) {
        				seriesFlag.setVisibility(View.VISIBLE);
        			} else {
        				seriesFlag.setVisibility(View.INVISIBLE);
        			}
        			//当前主题或包含当前主题的系列主题为选中状态
        			if (!currentThemeId.equalsIgnoreCase(themeId)
        					&& ("0".equals(currentThemeId) || 3 != theme.order || !currentThemeId.startsWith("series#") || !theme.path.contains(currentThemeId))) {
        				// A cell is selected in either of two cases. The first is when its id
        				// equals the current theme id, ignoring case. The second is when the
        				// current id is not "0" and starts with "series#", this theme has order 3,
        				// and its path contains the current id. For example, current "series#7"
        				// selects an order-3 theme whose path includes "series#7".
        				selected.setVisibility(View.INVISIBLE);
        				updateItemState(convertView, false);
        			} else {
        				deleteButton.setVisibility(View.INVISIBLE);
        				// Records the position of the selected cell; if several cells match, the
        				// last one built wins.
        				this.selectedThemePosition = indexInSection;
        				selected.setVisibility(View.VISIBLE);
        				updateItemState(convertView, true);
        			}
        			// Theme icons are cached under the theme id.
        			if (iconCache.containsKey(themeId)) {
        				theme.icon = iconCache.get(themeId);
        				icon.setImageDrawable(theme.icon);
        			} else {
        				icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.theme_picker_default));
        				// Theme "0" keeps the default placeholder and never starts a load.
        				if (!"0".equals(theme.name)) {
        					ExecutorPools.executeCached(new IconLoadTask(this, theme, layoutParams, themeId, icon));
        				}
        			}
        		} else {
        			deleteButton.setVisibility(View.INVISIBLE);
        			title.setVisibility(View.VISIBLE);
        			if (theme.icon == null) {
        				// Index 5 gets the "more" drawable and index 2 the default one. Either is
        				// stored on the item, so it is fetched from resources only once.
        				if (theme.index == 5) {
        					theme.icon = getContext().getResources().getDrawable(R.drawable.theme_picker_more);
        				} else {
        					theme.icon = getContext().getResources().getDrawable(R.drawable.theme_picker_default);
        				}
        			}
        			icon.setImageDrawable(theme.icon);
        		}
        	} else {
        		deleteButton.setVisibility(View.INVISIBLE);
        		title.setVisibility(View.VISIBLE);
        		icon.setImageDrawable(theme.icon);
        	}
        	
        } else {
        	/**
        	 * 1,加载布局，设置缓存
        	 * */
        	if("effect".equals(data.getType()))  {
       			// "effect" cells are inflated fresh every time; the other types in this branch
       			// reuse cells from effectViews.
       			convertView = inflater.inflate(R.layout.app_picker_item, this, false);
       		} else {
       			convertView = effectViews.get(indexInSection);
           		if (convertView == null) {
           			convertView = inflater.inflate(R.layout.app_picker_item, this, false);
           			effectViews.put(indexInSection, convertView);
           		}
       		}
        		 
	        convertView.setTag(item);
	        
	        /**
        	 * 2,设置布局中的图标
        	 * */
	        ImageView icon = (ImageView) convertView.findViewById(R.id.app_picker_item_icon);

	        /**
        	 * 3,设置布局中的标题
        	 * */
	        TextView title = (TextView) convertView.findViewById(R.id.app_picker_item_text);
	        ImageView selected = (ImageView) convertView.findViewById(R.id.app_picker_item_selected);
	        selected.setVisibility(View.INVISIBLE);	
	        title.setText(((BasePickerItem)item).title);
	        title.setVisibility(View.VISIBLE);
	        icon.setImageDrawable(((BasePickerItem)item).icon);
	        /**
        	 * 4,根据不同的效果类型设置选中状态
        	 * */
	        if (data.getType().equals("slide_screen_effect")) {
	        	SettingsStore.getInstance2();
				// For screen, drawer-slide and drawer show/hide effects, the stored setting is
				// compared with the item's index.
				if (SettingsStore.getScreenEffects() == ((BasePickerItem)item).index ) {
					this.selectedEffectPosition = indexInSection;
					selected.setVisibility(View.VISIBLE);
					updateItemState(convertView, true);
				} else {	
					selected.setVisibility(View.INVISIBLE);
					updateItemState(convertView, false);
				}
			} else if (data.getType().equals("particle_screen_effect")) {
				TypedPickerItem tpi = (TypedPickerItem) item;
				// Items tagged "0" are compared by particle effect index. Other items are compared
				// by particle theme id against their tag, and their icon is loaded asynchronously
				// each time the cell is built.
				if(!"0".equals(tpi.getTag())){
					if (SettingsStore.getInstance2().getParticleEffectThemeId().equals(tpi.getTag())) {
						this.selectedEffectPosition = indexInSection;
						selected.setVisibility(View.VISIBLE);
						updateItemState(convertView, true);
					} else {	
						selected.setVisibility(View.INVISIBLE);
						updateItemState(convertView, false);
					}
					ExecutorPools.executeCached(new EffectIconLoadTask(this, tpi, icon));
				}else {
					if (SettingsStore.getInstance2().getParticleEffect() == ((BasePickerItem)item).index ) {
						this.selectedEffectPosition = indexInSection;
						selected.setVisibility(View.VISIBLE);
						updateItemState(convertView, true);
					} else {	
						selected.setVisibility(View.INVISIBLE);
						updateItemState(convertView, false);
					}
				}
			} else if(data.getType().equals("drawer_slide_effect")) {
				SettingsStore.getInstance2();
				if (SettingsStore.getDrawerSlideEffect() == ((BasePickerItem)item).index) {
					this.selectedEffectPosition = indexInSection;
					selected.setVisibility(View.VISIBLE);
					updateItemState(convertView, true);
				} else {
					selected.setVisibility(View.INVISIBLE);
					updateItemState(convertView, false);
				}
	        } else if (data.getType().equals("drawer_inout_effect")) {		
				if (SettingsStore.getInstance2().getDrawerShowHide() == ((BasePickerItem)item).index) {
					this.selectedEffectPosition = indexInSection;
					selected.setVisibility(View.VISIBLE);
					updateItemState(convertView, true);
				} else {
					selected.setVisibility(View.INVISIBLE);
					updateItemState(convertView, false);
				}
	        }
        }
		
	    return convertView;
	}
	
	/**
	 * 回滚到第0页
	 */
	final void scrollToFirstPage() {
		super.setCurrentIndex(0);
	}
	
	public final void refreshWrapAround() {
		// An empty section list leaves the view where it is.
		if( sections != null && sections.size()==0) 
			return;
		
		currentSection = sections.get(0);
		int indexInSection = 0;
		setCurrentIndex(indexInSection);
		// The index is 0 here, so this scrolls back to x 0.
		scrollTo(pageWidth * indexInSection, 0);
	}
	
	public final void clearSelection() {
		if (selectedView!=null) {
			selectedView.setSelected(false);
			selectedView = null;
		}
	}

	/**
	 * 触摸时清除选中状态
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Runs before the parent sees the event, so any touch removes the highlight.
		clearSelection();
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	protected final void applyPendingSection() {
		super.applyPendingSection();
		// Only in edit mode, on a widget section or with no section, and with at least one page:
		// the first cell of child 0 is highlighted.
		if(LauncherEditView.isEditing && (getCurrentSection()==null || "widget".equals(getCurrentSection().getType())) && getChildCount()!=0) {
			CommonLayout currentPage = (CommonLayout)getChildAt(0);
			if (currentPage.getChildCount() == 0)
				return;
			
			View firstChild = currentPage.getChildAt(0);
			// If that cell is already selected, nothing changes.
			if (selectedView != firstChild) {
				clearSelection();
				selectedView = firstChild;
				selectedView.setSelected(true);
			}
		}
	}

	public final int getSelectedThemePosition() {
		return selectedThemePosition;
	}

	public final void setSelectedThemePosition(int selectedThemePosition) {
		this.selectedThemePosition = selectedThemePosition;
	}

	public final boolean isDeleteMode() {
		return deleteMode;
	}

	public final void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	public final int getSelectedEffectPosition() {
		return selectedEffectPosition;
	}
	
	public final void setSelectedEffectPosition(int selectedEffectPosition) {
		this.selectedEffectPosition = selectedEffectPosition;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		// Drawn after the children, and only for "widget" and "individal" sections.
		if(getCurrentSection()!=null && ("widget".equals(getCurrentSection().getType()) || "individal".equals(getCurrentSection().getType()))) {
			if(backgroundBitmap==null) {
				backgroundBitmap = BadgeFactory.getInstance().getBackgroundBitmap(getResources());
				// The background keeps its own height but is stretched to the view's width.
				backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, getWidth(), backgroundBitmap.getHeight(), false);
			}
			
			if(decorBitmap==null) {
				decorBitmap = BadgeFactory.getInstance().getDecorBitmap(getResources());
				// The decor keeps its width and gets height/2 - height/7. For a 700 px view that
				// is 350 - 100 = 250 px.
				decorBitmap = Bitmap.createScaledBitmap(decorBitmap, decorBitmap.getWidth(), getHeight()/2-getHeight()/7, false);
			}
			
			// For each page i, drawing is offset by i view widths. The background sits at half
			// height, and the decor is drawn twice at the page's horizontal center.
			for(int i=0; i<getTotalPageCount(); i++) {
				canvas.drawBitmap(backgroundBitmap, getWidth()*i, getHeight()/2, null);
			
				float x = getWidth()*i+getWidth()/2;
				// For a 700 px view, y1 is 350 + 50 = 400 and y2 is 50.
				float y1 = getHeight()/2+getHeight()/14;
				float y2 = getHeight()/14+0;
				canvas.drawBitmap(decorBitmap, x, y1, null);
				canvas.drawBitmap(decorBitmap, x, y2, null);
			}
		}
	}
	
    /**
     * The bounds of the workspace background resource are read once and shared by all instances;
     * -1 means not yet read.
     */
    private static int wallpaperWidth = -1;  
    private static int wallpaperHeight = -1;
    
    final Drawable createScaledWallpaper(int width, int height) {
		Drawable first = null;
		
		try {
			int destWidth = width;
	        int destHeight = height;
	        
			if(wallpaperWidth < 0 || wallpaperHeight < 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();  
				// Reads only the size, not the pixels.
				options.inJustDecodeBounds = true;  
				BitmapFactory.decodeResource(getResources(), R.drawable.work_table_background_gray, options);
				wallpaperWidth = options.outWidth;  
				wallpaperHeight = options.outHeight;
			}
			
			int imageWidth = wallpaperWidth;
			int imageHeight = wallpaperHeight;
			int image = -1;
			
			// If any size is not positive, the sample size stays -1 and the full resource drawable
			// is used instead.
			if (imageWidth>0 && imageHeight>0 && destWidth>0 && destHeight>0) {
				if (imageWidth > destWidth || imageHeight > destHeight) {
					// The sample size is the smaller of the rounded width and height ratios.
					// Example: a 720x1280 image into 120x200 gives round(6.0) = 6 and round(6.4) =
					// 6, so 6. An image that already fits uses 1.
					final int widthRatio = Math.round((float) imageWidth / (float) destWidth);
					final int heightRatio = Math.round((float) imageHeight / (float) destHeight);
					image = widthRatio;
					if (heightRatio < widthRatio) {
						image = heightRatio;
					}
				} else {
					image = 1;
				}
			}
			
			if (image>0) {
				Bitmap bitmap = BitmapUtils.decodeSampledResource(this.getContext(), R.drawable.work_table_background_gray, image);
				if(bitmap!=null) {
					first = new BitmapDrawable(getResources(), bitmap);
				}
			}
			
			if(first==null) {
				int defaultWallpaper = R.drawable.work_table_background_gray;
				first = getResources().getDrawable(defaultWallpaper);
			}
		} catch (OutOfMemoryError e) {
			Bitmap.Config config = Bitmap.Config.RGB_565;
			// On OutOfMemoryError, a blank RGB_565 bitmap of the requested size is returned
			// instead.
			Bitmap bitmap = Bitmap.createBitmap(width, height, config);
			first = new BitmapDrawable(getResources(), bitmap);
		}
		
		return first;
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		// While scrolling is locked, move events are reported as handled without reaching the
		// parent.
		if(scrollLocked && ev.getAction() == MotionEvent.ACTION_MOVE)
			result = true;
		else {
			// On release, the edit view's background is cleared and redrawn before the parent
			// handles the event.
			if (ev.getAction() == MotionEvent.ACTION_UP && editView!=null) {
				editView.clearBackground();
				editView.invalidate();
			}
			result = super.onTouchEvent(ev);
		}
		return result;
	}

	public final void clearCaches()  {
		iconCache.clear();
		try {
			// The keys are copied first so that removing entries does not alter the set being
			// iterated.
			Integer nums[]=effectViews.keySet().toArray(new Integer[]{});
			for(int i : nums){
				// Positions 0 to 8 keep their cells; higher positions are dropped.
				if(i>8){
					effectViews.remove(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		appViews.clear();
		themeViews.clear();
		widgetViews.clear();
		previewDrawables.clear();
		clearSelection();
		// Pages are cleared last, after every cache and the selection are emptied.
		clearPages();
	}
	
	
	/**
	 * Switches a cell's container background and title color between the selected and normal look.
	 * Views that lack either child are skipped.
	 */
	public static void updateItemState(View view, boolean selected) {
		if (view != null) {
			View container = view.findViewById(R.id.item_container);
			if (container != null) {
				container.setBackgroundResource(selected?R.drawable.multi_list_selected_bg:R.drawable.multi_list_normal_bg);
			}
			TextView title = (TextView) view.findViewById(R.id.app_picker_item_text);
			if (title != null) {
				if (selected) {
					title.setTextColor(view.getResources().getColor(R.color.list_item_selected_txt_color));
				} else {
					ColorStateList colorStateList = view.getResources().getColorStateList(R.color.common_pop_list_item);
					if (colorStateList != null) {
						title.setTextColor(colorStateList);
					}
				}
			}
		}
	}
	
	public static boolean isBackgroundCategory(SlidingDataSource dataSource) {
		// True only for "wallpaper" and "filter" sources; these take the WallpaperEditItem branch
		// of createItemView.
		return (dataSource.getType().equals("wallpaper") || dataSource.getType().equals("filter"));
	}

}
