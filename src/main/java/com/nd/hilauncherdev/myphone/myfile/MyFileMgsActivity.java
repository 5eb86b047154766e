/*
 * Lists the device's images from the media store, grouped into folders by bucket name, in a folder
 * grid and an image grid on one page of a tabbed view pager. initViews builds the page and posts
 * an InitRunnable; loading then runs through handler messages and the folder and image async
 * tasks. loadImageData fills folderImageMap and folderList, and refreshImageGrid reads the list
 * for currentFolder from that map. Both adapters receive the same selectedPaths list, so
 * selections made here or in them are shared, and the static isEditMode flag switches the grids
 * between viewing and selecting. Deletion walks selectedPaths, removes files and their media store
 * rows recursively, and stops early once isCancelled is set.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.DialogUtil;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.OnPageSelectedListener;
import com.nd.hilauncherdev.framework.view.commonview.BottomEditBoxLayout;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneTabContainer;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.myfile.adapter.FolderAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.FolderInfo;
import com.nd.hilauncherdev.myphone.myfile.adapter.ImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的文件管理
 * 
 */
public class MyFileMgsActivity extends HiActivity implements OnClickListener, OnPageSelectedListener {

	public static boolean sFlagB = false;
	public static boolean sFlagC = false;
	/**
	 * Static, so its value outlives any single instance; onDestroy and exitEditMode reset it to
	 * false.
	 */
	public static volatile boolean isEditMode = false;
	GridView folderGrid;
	GridView imageGrid;

	private ImageLoadTask imageLoadTask;
	private FolderLoadTask folderLoadTask;
	ImageAdapter imageAdapter;
	FolderAdapter folderAdapter;
	// 当前文件夹
	String currentFolder;
	private ProgressBar progressBar;

	public TextView hintView;
	private EditBoxListener editBoxListener;
	BottomEditBoxLayout bottomEditBox;
	private View emptyView;

	// 底部操作bar
	private LinearLayout normalBarLayout;
	private LinearLayout editBarLayout;
	private long selectedCount;
	// 底部操作-- 全选按钮
	private LinearLayout selectAllLayout;
	// 底部操作-- 取消选择
	private LinearLayout cancelSelectLayout;
	// 底部操作-- 删除操作
	private LinearLayout deleteLayout;
	// 刷新操作
	private LinearLayout refreshLayout;

	// 底部操作--多选编辑按钮
	private TextView editButton;

	private MyphoneTabContainer tabContainer;
	private MyPhoneViewPagerTab viewPagerTab;
	private MyPhoneViewPager viewPager;
	private View contentView;

	private final String logTag = "MyFileMgsActivity";

	public final int msgLoadFolders = 1;
	private final int msgShowImages = 2;
	private final int msgRefresh = 3;
	private final int msgUpdate = 4;
	private final int msgExitEdit = 9;

	// 是否第一次进入前台
	private boolean firstResume = true;

	/**
	 * A LinkedHashMap keeps folders in insertion order; because the query sorts newest first, each
	 * folder is placed by its most recent image.
	 */
	Map folderImageMap = new LinkedHashMap();
	List folderList = new ArrayList();
	/**
	 * This same list instance is handed to both adapters, so clear() here also changes what they
	 * render on their next refresh.
	 */
	List selectedPaths = new ArrayList();
	List tempPaths = new ArrayList();
	// 是否需要停止删除图片
	boolean isCancelled = false;
	int currentTab = 1;

	int sortMode = 0;

	/**
	 * Posts and messages sent through this handler run on the main thread, where the views in this
	 * class can be updated.
	 */
	public Handler handler = new MyFileHandler(this);

	// 显示当前文件夹中的图片
	private void refreshImageGrid(boolean isRebuild) {
		// The lookup gives null when currentFolder has no entry in the map, and that case is
		// handled like an empty folder.
		List imageList = (List) folderImageMap.get(currentFolder);
		// A rebuild makes a new adapter that shares selectedPaths and shows the progress bar until
		// images are set.
		if (isRebuild) {
			progressBar.setVisibility(View.VISIBLE);
			imageAdapter = new ImageAdapter(this, selectedPaths);
			imageGrid.setAdapter(imageAdapter);
		}
		if (imageList != null && imageList.size() > 0) {
			if (emptyView.getVisibility() == View.VISIBLE) {
				emptyView.setVisibility(View.GONE);
			}
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
			imageAdapter.setImages(imageList);
		} else {
			// When there are no images, the progress bar is hidden first; the empty view is shown
			// only on a later call, once the progress bar is already gone. For example, refreshAll
			// on an empty folder hides the progress bar and leaves the empty view as it was.
			if (imageGrid.isShown() && progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			} else if (imageGrid.isShown() && emptyView.getVisibility() == View.GONE) {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds the page and adds it to viewPager. Without an SD card, only the edit box is hidden,
	 * and no adapters, listeners or scan are set up.
	 */
	private void initViews() {
		contentView = getLayoutInflater().inflate(2130903222, null);
		folderGrid = (GridView) contentView.findViewById(2131165948);
		imageGrid = (GridView) contentView.findViewById(2131165949);
		// 图片加载的progressbar
		progressBar = (ProgressBar) contentView.findViewById(2131165946);
		// 空白图标
		emptyView = DialogUtil.createEmptyHintView(this, contentView, 0,
				2131427579);
		bottomEditBox = (BottomEditBoxLayout) (contentView.findViewById(2131165382));
		viewPager.addView(contentView);
		// 判断sdcard是否存在
		if (!DeviceUtils.isSdCardAvailable()) {
			bottomEditBox.setVisibility(View.GONE);
		} else {
			// 加载等待状态
			progressBar.setVisibility(View.VISIBLE);
			// Waiting state: the spinner is shown and the empty hint hidden until loadImageData
			// decides which one to keep.
			emptyView.setVisibility(View.GONE);

			// 初始化目录和图片
			this.initAdapters();
			// 文件夹点击事件
			this.setFolderClickListener();
			// 图片点击事件
			this.setImageClickListener();
			// 扫描图片
			this.handler.post(new InitRunnable(this));

			this.editBoxListener = new EditBoxListener(this);
			this.bottomEditBox.setEditListener(editBoxListener);

		}
	}

	/**
	 * 初始化目录和图片的adapter
	 */
	private void initAdapters() {
		folderAdapter = new FolderAdapter(this, selectedPaths);
		folderGrid.setAdapter(folderAdapter);

		imageAdapter = new ImageAdapter(this, selectedPaths);
		imageGrid.setAdapter(imageAdapter);
	}

	// 从媒体库查询所有图片，按文件夹分组
	final void loadImageData() {
		Cursor cursor = null;
		try {
			// Both collections are cleared first, so calling this again rebuilds them instead of
			// adding duplicates.
			folderImageMap.clear();
			folderList.clear();

			// A null projection returns all columns, and the rows are ordered by date taken with
			// the newest first.
			cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, null, null,
					"datetaken DESC");
			// Throws if a column is missing; that case, like a null cursor, ends up in the catch
			// block below.
			int dataIndex = cursor.getColumnIndexOrThrow(Media.DATA);
			int nameIndex = cursor.getColumnIndexOrThrow(Media.DISPLAY_NAME);
			int folderIndex = cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
			while (cursor.moveToNext()) {
				String path = cursor.getString(dataIndex);
				String folder = cursor.getString(folderIndex);
				String name = cursor.getString(nameIndex);
				// 设置图片属性
				ImageItem item = new ImageItem();
				item.setPath(path);
				item.setName(name);
				item.setFolderName(folder);
				// Images are grouped by bucket display name, so two directories with the same
				// bucket name share one entry.
				if (folderImageMap.get(folder) != null) {//如果已经存在文件夹,则把图片追加进去
					((List) folderImageMap.get(folder)).add(item);
				} else {//不存在文件夹的情况下，则重新创一个图片文件夹，并追加入图片
					List ImageList = new ArrayList();
					ImageList.add(item);// 文件夹,图片列表
					folderImageMap.put(folder, ImageList);
				}
			}

			// 创建文件目录列表
			Iterator it = folderImageMap.keySet().iterator();
			while (it.hasNext()) {
				// Each folder's cover is its first image, which is the newest because of the sort
				// order. For example, a bucket with three images gives imageCount 3 and uses the
				// most recently taken image as its cover.
				List itemList = (List) folderImageMap.get(it.next());
				if (itemList == null || itemList.size() == 0) {
					continue;
				}

				// 第一张图片，以显示在目录列表中
				ImageItem item = (ImageItem) itemList.get(0);

				FolderInfo folderInfo = new FolderInfo();
				folderInfo.folderName = item.getFolderName();
				folderInfo.coverPath = item.getPath();
				folderInfo.imageCount = itemList.size();
				folderList.add(folderInfo);
			}
			if (folderList.size() == 0) {
				if (emptyView.getVisibility() == View.GONE) {
					emptyView.setVisibility(View.VISIBLE);

				}
				bottomEditBox.setVisibility(View.GONE);
			} else {
				if (emptyView.getVisibility() == View.VISIBLE) {
					emptyView.setVisibility(View.GONE);
				}
				bottomEditBox.setVisibility(View.VISIBLE);
			}
			// 加载的progressbar和没有图片时显示的
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
			folderAdapter.setFolders(folderList);
		} catch (Exception e) {
			Log.i(logTag, "loadImageData Err");
			e.printStackTrace();
			progressBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} finally {
			// 关闭游标
			if ((cursor != null) && !cursor.isClosed()) {
				// Closed in finally so the cursor is released on both the normal path and the
				// error path.
				cursor.close();
			}
		}

	}

	// 注册文件夹点击监听
	private void setFolderClickListener() {
		this.folderGrid.setOnItemClickListener(new FolderClickListener(this));
	}

	// 注册图片点击监听
	private void setImageClickListener() {
		this.imageGrid.setOnItemClickListener(new ImageClickListener(this));
	}

	/**
	 * 切换tab，进行对应的操作
	 */
	private void setTabListener() {
		tabContainer.setOnTabSwitchListener(new TabSwitchListener(this));
	}

	private void initPlaceholder() {

	}

	/**
	 * 确认删除
	 */
	final void confirmDelete() {
		// With nothing selected, a toast is shown and no dialog opens.
		if (selectedPaths.size() == 0) {
			Toast.makeText(this, 2131427977, Toast.LENGTH_SHORT).show();
			return;
		}
		DialogUtil.createConfirmDialog(this, getString(2131427560),
				getString(2131427563), new ConfirmListener(this),
				new CancelListener(this)).show();
	}

	/**
	 * 批量删除图片
	 */
	public int deleteSelectedFiles(int deleteCount, AlertDialog.Builder builder, Uri uri) {
		// 遍历选中的图片
		for (int i = 0; i < selectedPaths.size(); i++) {
			// Checked before each path, so cancelling stops the loop between files.
			if (isCancelled) {
				break;
			}
			// 获取图片
			final File tmpfile = new File((String) selectedPaths.get(i));
			// The running count is passed through every recursive call and comes back as the
			// total.
			deleteCount = deleteFileRecursive(tmpfile, deleteCount, builder, true, uri);
		}
		return deleteCount;
	}

	/**
	 * 递归删除文件或目录，并删除对应的媒体库记录
	 * @return 累计删除数
	 */
	final int deleteFileRecursive(final File file,
								  int deleteCount,
								  final AlertDialog.Builder builder,
								  final boolean isShowProgress,
								  Uri uri) {
		// A missing file, or a cancelled run, returns the count unchanged.
		if ((!file.exists()) || isCancelled) {
			return deleteCount;
		}
		// Children are removed first so the directory is empty when its own delete runs. For
		// example, a directory holding two files adds 3 to the count.
		if (file.isDirectory()) {
			// 遍历当前文件目录
			File[] files = file.listFiles();
			if (files != null && files.length != 0) {
				for (int i = 0; i < files.length; i++) {
					if (isCancelled) {
						break;
					}
					deleteCount = deleteFileRecursive(files[i],
							deleteCount,
							builder,
							isShowProgress,
							uri);
				}
			}
		}
		// 删除数据记录
		getContentResolver().delete(uri, "_data = ?", new String[]{file
				.getPath()});
		// 删除文件
		file.delete();
		// 统计删除图片
		deleteCount++;
		// One progress update is posted for each item removed, directories included.
		if (isShowProgress) {
			handler.post(new DeleteProgressRunnable(this, builder));
		}
		return deleteCount;
	}

	/**
	 * 启动图片扫描任务
	 */
	public void startLoadImages() {
		// Any task still running is cancelled, and a new task is created because an AsyncTask
		// instance can only be executed once.
		cancelImageTask();
		this.imageLoadTask = new ImageLoadTask(this);
		this.imageLoadTask.execute(new Void[0]);
	}

	/**
	 * 记录当前选中的tab
	 */
	@Override
	public void onPageSelected(int tab) {
		// Keeps the index of the page last selected in the view pager.
		this.currentTab = tab;
	}

	public void onDeleteConfirmed(DialogInterface dialog, int deleteCount) {
		// Guarded so the result toast and dismiss happen only once; setting isCancelled also stops
		// any delete loop still in progress.
		if (!this.isCancelled) {
			Toast.makeText(this, getString(2131427978, deleteCount),
					Toast.LENGTH_SHORT).show();
			this.isCancelled = true;
			dialog.dismiss();
		}
	}

	/**
	 * 关闭编辑模式，且清空所有选中的图片路径
	 */
	public void exitEditMode(BottomEditBoxLayout editBox) {
		// Clearing selectedPaths empties the selection shared with both adapters.
		isEditMode = false;
		selectedPaths.clear();
		editBox.resetEditState();
	}

	public void openPhoto(String param) {
		try {
			File file = new File(param);
			// When the file is missing, nothing happens; when startActivity throws, for example
			// because no app handles images, an error toast is shown.
			if (file.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "image/*");
				startActivity(intent);
			}
		} catch (Exception e) {
			Log.i(logTag, "openPhotoBySys err");
			e.printStackTrace();
			Toast.makeText(this, 2131427573,
					Toast.LENGTH_LONG).show();
			return;
		}
	}

	@Override
	public void onClick(View view) {
		// Each bottom-bar view is told apart by identity; Select all and Cancel selection take
		// turns being shown.
		if (view == cancelSelectLayout) {
			// 取消全部选择
			this.selectedPaths.clear();
			this.notifyImageChanged();
			this.cancelSelectLayout.setVisibility(View.GONE);
			selectAllLayout.setVisibility(View.VISIBLE);
		} else if (view == hintView) {
			if (this.selectedCount == 0L) {
				Toast.makeText(this, 2131427561, Toast.LENGTH_LONG)
						.show();
			}
		} else if (view == editButton) {// 开启编辑模式
			isEditMode = true;
			this.selectedPaths.clear();
			this.notifyImageChanged();
			this.editBarLayout.setVisibility(View.VISIBLE);
			this.normalBarLayout.setVisibility(View.GONE);
			// 初始化编辑时的按钮状态
			cancelSelectLayout.setVisibility(View.GONE);
			selectAllLayout.setVisibility(View.VISIBLE);
		} else if (view == selectAllLayout) {// 全部选中
			this.selectedPaths.clear();
			// Only images held by imageAdapter, which are those of the folder currently shown, are
			// selected.
			for (int wertyu = 0; wertyu < imageAdapter.getCount(); wertyu++) {
				String path = ((ImageItem) imageAdapter.getItem(wertyu)).getPath();
				selectedPaths.add(path);
			}
			this.notifyImageChanged();
			selectAllLayout.setVisibility(View.GONE);
			cancelSelectLayout.setVisibility(View.VISIBLE);
		} else if (view == deleteLayout) {
			if (this.selectedPaths.size() == 0) {
				Toast.makeText(this, 2131427977, Toast.LENGTH_SHORT).show();
				return;
			}
			// 确认删除图片
			confirmDelete();
		} else if (view == refreshLayout) {
			// Refresh only redraws the image grid while in edit mode.
			if (!isEditMode) {
				return;
			} else {
				notifyImageChanged();
			}
		}
	}

	/**
	 * 返回键响应
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Action 0 is ACTION_DOWN and key code 4 is the Back key; the selection is cleared on
		// every Back press.
		if ((event.getAction() == 0) && (keyCode == 4)) {
			selectedPaths.clear();
			// 当前为第二个tab
			if (viewPagerTab.getCurrentTab() == 1) {
				if (emptyView.getVisibility() == View.VISIBLE) {
					emptyView.setVisibility(View.GONE);
				}
				//编辑模式下，但是文件夹是显示的，则显示返回文件夹这一级操作
				if (folderGrid.isShown() && MyFileMgsActivity.isEditMode) {//编辑和文件夹内输入返回键
					// Folder grid in edit mode: editing ends and the folders are reloaded through
					// the handler.
					bottomEditBox.resetEditState();
					folderGrid.setVisibility(View.VISIBLE);
					isEditMode = false;
					handler.sendEmptyMessage(msgLoadFolders);
					return true;
				} else if (imageGrid.isShown() && MyFileMgsActivity.isEditMode) {//编辑和文件夹内输入返回键
					// Image grid in edit mode: only the selection and edit state are reset, and
					// the grid stays open.
					selectedPaths.clear();
					bottomEditBox.resetEditState();
					notifyImageChanged();
					isEditMode = false;
					return true;
				} else if (imageGrid.isShown() && !MyFileMgsActivity.isEditMode) {
					// Image grid outside edit mode: it goes back one level to the folder grid.
					imageGrid.setVisibility(View.GONE);
					folderGrid.setVisibility(View.VISIBLE);
					isEditMode = false;
					handler.sendEmptyMessage(msgExitEdit);
					return true;
				}
			}
		}
		// Any other case falls through to the default Back handling.
		return super.onKeyDown(keyCode, event);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityLauncher.initActivity(this);

		this.tabContainer = new MyphoneTabContainer(this);
		this.setContentView(tabContainer);
		// Three tab titles are set; viewPagerTab and viewPager are taken from the container
		// afterwards.
		tabContainer.initTabs(null,
				getString(2131427541),
				null,
				new String[]{this.getString(2131427581),
						this.getString(2131427580),
						this.getString(2131427582)});

		this.viewPagerTab = tabContainer.getViewPagerTab();

		this.viewPager = tabContainer.getViewPager();
		viewPager.setOnPageSelectedListener(this);

		setTabListener();

		initPlaceholder();

		// Must run after viewPager is assigned, because initViews adds the content page to it.
		this.initViews();
	}

	/**
	 * 停止所有异步任务，并退出编辑模式
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Running scan tasks are cancelled so they do not go on after the activity is gone.
		this.cancelAllTasks();
		isEditMode = false;
		this.selectedPaths.clear();
	}

	/**
	 * 停止所有任务
	 */
	public void cancelAllTasks() {
		this.cancelImageTask();
		this.cancelFolderTask();
	}

	/**
	 * 停止异步任务：扫描文件夹
	 */
	public void cancelFolderTask() {
		// Only a task that has not finished is cancelled; true asks the framework to interrupt its
		// worker thread.
		if ((this.folderLoadTask != null) && (this.folderLoadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			this.folderLoadTask.cancel(true);
		}
	}

	/**
	 * 停止异步任务：扫描图片
	 */
	public void cancelImageTask() {
		if ((this.imageLoadTask != null) && (this.imageLoadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			this.imageLoadTask.cancel(true);
		}
	}

	public void ensureFolderList() {
		// Folders are reloaded only while the image grid is hidden, that is, while the folder
		// level is showing.
		if (imageGrid.getVisibility() == View.GONE) {
			startLoadFolders();
		}
	}

	/**
	 * 启动异步任务，扫描文件夹
	 */
	public void startLoadFolders() {
		cancelFolderTask();
		folderLoadTask = new FolderLoadTask(this);
		folderLoadTask.execute(new Void[0]);
	}

	/**
	 * 图片列表可见时刷新图片列表
	 */
	public void notifyImageChanged() {
		// The adapter is notified only while the image grid is visible on screen.
		if (imageGrid.isShown()) {
			imageAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 删除，刷新图片列表
	 */
	public void refreshAll() {
		// The image adapter is rebuilt from the current folder's list and then redrawn.
		refreshImageGrid(true);
		this.notifyImageChanged();
	}

	/**
	 * 第一次进入前台后清除标记
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// firstResume is true only until the first onResume call.
		if (this.firstResume) {
			this.firstResume = false;
		}
	}

}
