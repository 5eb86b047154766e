/*
 * Shows the list of hole modes for scene editing and applies the chosen one to the current scene
 * cell layout. When the view becomes visible with an empty list, a serial background task scans
 * hole modes from a storage directory and from the app assets. The results come back as message
 * codes to SceneEditHandler, which updates the grid. Tapping a mode loads its holes, which are
 * then cached in holesByMode, and applies them; tapping the custom item opens SceneHoleDialog,
 * whose saved result goes to pickListener. Hiding the view drops every list and cache.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.scene.CellHole;
import com.nd.hilauncherdev.scene.SceneCellLayout;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 场景编辑view
 */
public class SceneEditView extends RelativeLayout implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private final String logTag = "SceneEditRelativeLayout"; 
    //第三方破孔配置文件
    private final String holeStyleAssetPath = "third_party_holes/hole_style.json";
    /**
     * Assigned from outside this class; performAction, onItemClick and getSceneLayout dereference
     * it, so it must be set before the user interacts with the view.
     */
    Launcher launcher;
    HorizontalScrollView scrollView;
    GridView modeGrid;
    View loadingView;
    TextView emptyText;
    FooterView footerView;

    /** 布局用的adapter */
    BaseAdapter modeAdapter;
    /** 破孔模式列表 */
    List modeItems = new ArrayList();
    /** 某个破孔模式对应的路径 */
    Map xmlPathMap = new HashMap();
    /** 第三方破孔资源在assets中的配置文件(json) */
    JSONObject styleJson;
    /**
     * Obtained in onFinishInflate; scanHoleModes reads the asset config and file list through it.
     */
    AssetManager assets;
    /** 每个破孔模式对应的破孔位置 */
    Map holesByMode = new HashMap();
    /** 模式缓存 */
    Map sceneCache = new HashMap();

    /**
     * Set before a scan is queued, so another visibility change while modeItems is still empty
     * does not queue a second scan.
     */
    boolean emptyShown = false;
    /**
     * True from loadMode until the handler processes its next message; while it is true, further
     * mode taps are ignored.
     */
    boolean modeLoading = false;
    /** 当前选中的模式 */
    String selectedMode = null;
    /** 删除模式 */
    boolean deleteMode = false;

    /**
     * Marks modes found in the storage directory. countSdcardModes counts items by this prefix,
     * and each such item maps to an xml path with the same prefix.
     */
    private final String SDCARD_PREFIX = "sdcard:";
    /**
     * These two asset files are skipped by the asset scan and are not listed as modes of their
     * own.
     */
    private final String defaultMode4x4 = "default_4x4.a";//默认4x4挖孔
    private final String defaultMode5x4 = "default_5x4.a";//默认5x4挖孔
    /**
     * These are list keys rather than file names; the custom item is always inserted at position
     * 0.
     */
    private final String defaultModeItem = "default_mode_item";
    private final String customModeItem = "custom_mode_item";

    /**
     * Entry point for footer actions. In delete mode, any action only leaves delete mode and
     * refreshes the grid. With a mode selected, action 3 commits the holes and runs at once, while
     * every other action asks for confirmation first. With no mode selected, the action runs
     * directly.
     */
    public final void productViewRespond(final int action) {
        if (deleteMode) {
            deleteMode = false;
            modeAdapter.notifyDataSetChanged();
        } else if (selectedMode != null){
            if (action != 3) {
            	showConfirmDialog(action);
            } else {
                getSceneLayout().commitHoles();
                performAction(action);
            }
        } else {
            performAction(action);
        }
    } 

    /**
     * Action 1 leaves workspace edit mode. Every other value hides this view, stops launcher
     * scrolling and switches the edit view to the "individal" page.
     */
    final void performAction(final int action) {
        switch (action) {
            case 1:
            	launcher.workspace.exitEditMode();
                break;
            default:
                setVisibility(INVISIBLE);
                launcher.setScrolling(false);
                launcher.editView.showPage("individal");
                break;
        }
    }

    /**
     * Looks up the child views and makes this view the grid's tap and long-press listener. The
     * footer's two buttons get CreateModeClickListener and EditClickListener, in the order of
     * their labels.
     */
    @Override
    protected void onFinishInflate() { 
        super.onFinishInflate();
        scrollView = (HorizontalScrollView) findViewById(R.id.scene_scroll);
        modeGrid = (GridView) findViewById(R.id.scene_grid);
        loadingView = findViewById(R.id.scene_init_loading);
        emptyText = (TextView) findViewById(R.id.scene_empty);
        footerView = (FooterView) findViewById(R.id.scene_footer);
        modeAdapter = new ScenePictureAdapter(this, (byte) 0);
        modeGrid.setAdapter(modeAdapter);
        modeGrid.setOnItemClickListener(this);
        modeGrid.setOnItemLongClickListener(this);
        assets = getContext().getAssets();
        footerView.addButtons(new String[] { getContext().getString(R.string.footer_back), getContext().getString(R.string.add_storage_cancle) },
        		null, new OnClickListener[] {new CreateModeClickListener(this), new EditClickListener(this)});
    }
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding frees all mode data, scrolls back to the start and drops the grid's children.
        // Showing the view again triggers a load if the list is empty.
        if (visibility == GONE || visibility == INVISIBLE) {
            //EditView 被隐藏, 释放一些资源
            if (sceneCache != null && sceneCache.values() != null)
                sceneCache.clear();
            if (holesByMode != null)
                holesByMode.clear();
            if (modeItems != null)
                modeItems.clear();
            if (xmlPathMap != null)
                xmlPathMap.clear();
            selectedMode = null;
            deleteMode = false;
            if (scrollView != null)
                scrollView.scrollTo(0, 0);
            if (footerView != null)
                footerView.setVisibility(INVISIBLE);
            if (modeGrid != null)
                modeGrid.removeAllViewsInLayout();
        } else {
            loadModesIfEmpty();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String item = (String) modeItems.get(position);
        if (!customModeItem.equals(item)) {
            if (!deleteMode) {
                loadMode(item);
            }
        } else {
            SceneManager sceneManager = SceneManager.getInstance(launcher);
            SceneModel appliedScene = sceneManager.getAppliedScene();
            SceneHoleDialog.showDialog(launcher, appliedScene.defaultX, appliedScene.defaultY).setResultCallback(pickListener);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        String item = (String) modeItems.get(position);
        if (!customModeItem.equals(item)) {
            if (countSdcardModes() > 0) {
                deleteMode = true;
                modeAdapter.notifyDataSetChanged();
            }
        }
        return false;
    }

    public SceneEditView(Context context) { super(context); }
    public SceneEditView(Context context, AttributeSet attrs) { super(context, attrs); }
    public SceneEditView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * Precondition: the workspace's current cell layout is a SceneCellLayout; otherwise the cast
     * throws ClassCastException.
     */
    final SceneCellLayout getSceneLayout() { 
        return (SceneCellLayout) launcher.workspace.getCurrentCellLayout();
    }

    /**
     * 挖孔模式自动加载
     */
    private synchronized void loadModesIfEmpty() {
        // Synchronized on this view, like loadMode. The list and empty text stay hidden, and the
        // loading view stays shown, until SceneEditHandler receives the scan result.
        if (modeItems.size() == 0 && !emptyShown) {
            emptyShown = true;
            scrollView.setVisibility(GONE);
            emptyText.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
            ExecutorPools.executeSerial(new SceneLoadRunnable(this));
        }
    }

    /**
     * 破孔模式扫描
     */
    @SuppressWarnings("unchecked")
    final int scanHoleModes() {
        //扫描第三方破孔资源(在sdcard)
        String dirStr = CellHole.getHolesDir();
        // Storage modes come in pairs in the holes directory: foo.a is listed only when foo.xml
        // sits beside it. The item is "sdcard:" plus the .a file's absolute path, and xmlPathMap
        // maps it to "sdcard:" plus the xml file's absolute path.
        File dir = new File(dirStr);
        if (dir.exists() && dir.isDirectory()) {
            File[] children = dir.listFiles();
            // listFiles returns null on an I/O error, and that case is treated as an empty
            // directory.
            for (File child : children == null ? new File[0] : children) {
                String key = child.getName();
                try {
                    // Only names ending in ".a" are taken, and the name is the part before it.
                    int start = key.toLowerCase().endsWith(".a") ? key.length() - 2 : -1;
                    if (start != -1) {
                        String name = key.substring(0, start);
                        File xmlFile = new File(dirStr, name + ".xml");
                        if (xmlFile.exists()) {
                            //第三方资源
                            String item = SDCARD_PREFIX + child.getAbsolutePath();
                            String pathValue = SDCARD_PREFIX + xmlFile.getAbsolutePath();
                            modeItems.add(item);
                            xmlPathMap.put(item, pathValue);
                        }
                    }
                } catch (Exception e) {
                    // A failing entry is logged and skipped, and the scan continues with the next
                    // file.
                    Log.w(logTag, "scan third party holes on sdcard failed!", e);
                }
            }
            // The list is sorted here, before the default and asset items are appended, so those
            // items keep their own order.
            Collections.sort(modeItems, new ModifiedTimeComparator(this, (byte) 0));
        }

        //添加默认破孔模式
        modeItems.add(defaultModeItem);
        // The default item maps to its own key as its path.
        xmlPathMap.put(defaultModeItem, defaultModeItem);
        
        //assets资源
        BufferedReader br = null;
        try {
            // Asset modes need the json config to parse and to contain an object keyed by
            // "third_party_holes/" plus the file name. Only names containing ".a" that are not one
            // of the two default files are considered, and each one maps to the shared config path
            // rather than to an xml file.
            InputStream is = assets.open(holeStyleAssetPath);
            br = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();
            String tmp;
            while ((tmp = br.readLine()) != null)
                sb.append(tmp);
            styleJson = new JSONObject(sb.toString());
            String[] files = assets.list("third_party_holes");
            List fileNames = Arrays.asList(files);
            List items = new ArrayList();
            for (String key : (List<String>)fileNames) {
                if (key.toLowerCase().lastIndexOf(".a") != -1 && !defaultMode4x4.equals(key) && !defaultMode5x4.equals(key)) {
                    String item = "third_party_holes/" + key;
                    if (styleJson.optJSONObject(item) != null) {
                        items.add(item);
                        xmlPathMap.put(item, holeStyleAssetPath);
                    }
                }
            }
            // Asset items are sorted by ReverseStringComparator and appended after the default
            // item.
            Collections.sort(items, new ReverseStringComparator(this, (byte) 0));
            modeItems.addAll(items);
        } catch (Exception e) {
            // A missing or unreadable config skips every asset mode but keeps the storage and
            // default items.
            Log.w(logTag, "third party holes not exits in assets!", e);
        } finally {
            FileUtil.close(br);
        }
        //添加"自定义"
        modeItems.add(0, customModeItem);

        // The final order is: custom, storage modes, default, asset modes. The return value is a
        // SceneEditHandler message code.
        return modeItems.size() == 0 ? MSG_SHOW_EMPTY : MSG_SHOW_LIST;
    }

    /**
     * These values match the literal cases in SceneEditHandler.handleMessage, so changing one
     * means changing both.
     */
    private final int MSG_REFRESH = 9999;
    private final int MSG_SHOW_LIST = 9998;
    private final int MSG_SHOW_ERROR = 9997;
    private final int MSG_SHOW_EMPTY = 9996;
    private final int MSG_APPLY_MODE = 9995;
    final int MSG_APPLY_FAILED = 9994;
    /**
     * Created together with the view, so it is bound to the constructing thread's looper.
     */
    Handler handler = new SceneEditHandler(this);
	
    private PictureListener pickListener = new PictureListenerImpl(this);

    /** 在后台线程池中执行指定模式的任务 */
    final void runModeTask(final String mode) {
        // Scans and hole-file loads use the serial executor, but this task goes to the concurrent
        // pool.
        ExecutorPools.executeConcurrent(new PictureLoadRunnable(this, mode));
    }

    private synchronized void loadMode(final String name) {
        // Ignored while another load is pending; the handler clears modeLoading after its next
        // message. A cached mode is applied straight away through MSG_APPLY_MODE. Otherwise the
        // loading view appears and HoleFileLoadRunnable is queued on the serial executor.
        if (!modeLoading) {
            modeLoading = true;
            if (holesByMode.containsKey(name)) {
                selectedMode = name;
                handler.sendEmptyMessage(MSG_APPLY_MODE);
            } else {
                loadingView.setVisibility(VISIBLE);
                ExecutorPools.executeSerial(new HoleFileLoadRunnable(this, name));
            }
        }
    }

    final void showCancelConfirmDialog() {
        showConfirmDialog(4);
    }

    /** 某个破孔模式对应的配置文件路径 */
    final String getXmlPath(final String mode) {
        // Returns null for a mode the last scan did not record. Storage modes give an
        // sdcard-prefixed xml path, asset modes the shared json path, and the default item its own
        // key.
        return (String) xmlPathMap.get(mode);
    }

    /**
     * 破孔文件加载
     * 
     * @param json
     */
    List parseHoles(final JSONObject json) {
        // Turns the json hole cells into offsets inside the current cell layout. A missing or
        // non-positive resolution falls back to 480 by 800. Any exception, such as a missing hole
        // array, stops parsing and returns the holes built so far.
        List holes = new ArrayList();
        try {
            int width = json.optInt("resolution_width");
            int height = json.optInt("resolution_height");
            JSONArray holeJson = json.optJSONArray("hole");
            SceneManager sceneManager = SceneManager.getInstance(getContext());
            SceneModel appliedScene = sceneManager.getAppliedScene();
            boolean bottomTextExtras = appliedScene.extras.isBottomText();
            SceneModel scene = new SceneModel(getContext());
            scene.resolutionWidth = width > 0 ? width : 480;
            scene.resolutionHeight = height > 0 ? height : 800;
            for (int i = 0; i < holeJson.length(); i++) {
                JSONObject object = holeJson.getJSONObject(i);
                CellHole hole = new CellHole();
                hole.cellX = object.getInt("x");
                hole.cellY = object.getInt("y");
                // The cell becomes a position for the file's resolution and is then shifted into
                // the applied scene's cell layout. For example, position (200, 300) with
                // cellLayoutX 20, cellLayoutY 100, defaultX 80 and no bottom text gives (140,
                // 200).
                int[] positions = SceneModel.computeHolePosition(hole.cellX, hole.cellY, "1", scene);
                hole.cellX = positions[0] - appliedScene.cellLayoutX;
                hole.cellY = positions[1] - appliedScene.cellLayoutY;
                if (bottomTextExtras) {
                    int textHeight = (int)getContext().getResources().getDimension(R.dimen.desk_icon_text_height);
                    hole.cellY += textHeight / 2;
                }
                hole.cellX -= appliedScene.defaultX / 2;
                holes.add(hole);
            }
        } catch (Exception e) {
        }
        return holes;
    }

    final int countSdcardModes() {
        // Counts the items that carry the storage prefix, which only the directory scan adds.
        int size = 0;
        for (String mode : (List<String>)modeItems) {
            if (mode.startsWith(SDCARD_PREFIX))
                size++;
        }
        return size;
    }

    final void showConfirmDialog(final int action) {
        // The second listener is ConfirmDialogListener, which carries the same action code.
        ViewFactory.createTwoButtonDialog(
                getContext(), 
                getContext().getString(R.string.confirm_apply), 
                getContext().getString(R.string.confirm_message_icon_edit_scene),
                new ActionDialogListener(this, action),
                new ConfirmDialogListener(this, action))
            .show();
    }
}
