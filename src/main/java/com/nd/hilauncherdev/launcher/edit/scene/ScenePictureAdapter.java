/*
 * Each cell shows the cached preview for one mode key and requests it through runModeTask when the
 * weak cache entry is gone. It also highlights the selected mode and shows the delete button only
 * for sdcard: items while delete mode is on. A delete click opens a two-button dialog whose
 * confirm listener calls deleteItem, which removes both files and then the item's list, path-map
 * and cache entries.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Grid adapter over editView.modeItems, and it also handles delete-button clicks on the items.
 */
final class ScenePictureAdapter extends BaseAdapter implements View.OnClickListener {
    final SceneEditView editView;

    private String getItemPath(int i) {
        return (String) editView.modeItems.get(i);
    }

    /**
     * Deletes the picture file and then its paired data file, trying the second only if the first
     * succeeded. It returns true only when both deletions return true, and only then are
     * modeItems, xmlPathMap and sceneCache updated.
     */
    final boolean deleteItem(int i) {
        String path = getItemPath(i);
        String dataPath = editView.getXmlPath(path);
        File file = new File(path.replaceFirst("sdcard:", ""));
        File dataFile = new File(dataPath.replaceFirst("sdcard:", ""));
        try {
            boolean deleted;
            if (file.delete()) {
                deleted = dataFile.delete();
            } else {
                deleted = false;
            }

            if (!deleted) {
                return false;
            } else {
                editView.modeItems.remove(i);
                editView.xmlPathMap.remove(path);
                // When countSdcardModes reports zero, deleteMode is cleared, which hides every
                // delete button on the next getView pass.
                if (editView.countSdcardModes() == 0)
                    editView.deleteMode = false;
                editView.sceneCache.remove(path);
                return true;
            }
        } catch (Exception ignored) {
        }
        // Any exception counts as a failed delete.
        return false;
    }

    private ScenePictureAdapter(SceneEditView view) {
        super();
        editView = view;
    }

    public final int getCount() {
        return editView.modeItems.size();
    }

    public final Object getItem(int i) {
        return getItemPath(i);
    }

    /**
     * Ids are positions, so they shift when an item is removed.
     */
    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
ViewHolder viewholder;
        // A new cell is inflated only when there is no view to recycle, and its holder and click
        // listener are attached once.
        if (view == null) {
            viewholder = new ViewHolder(this, (byte) 0);
            view = LayoutInflater.from(editView.getContext()).inflate(R.layout.launcher_edit_panda_shortcut_choose_item_boxed, null);
            View previewFrame = view.findViewById(R.id.pre_pic);
            viewholder.imageView = (ImageView) view.findViewById(R.id.hole_delete);
            viewholder.deleteButton = view.findViewById(R.id.top_title);
            viewholder.deleteButton.setOnClickListener(this);
            viewholder.deleteButton.setClickable(true);
            // The cell height is the launcher edit view's measured height minus the top-layout
            // dimension and 60dp; for example, 1000px minus 150px minus 90px at density 1.5 gives
            // 760px.
            int itemHeight = editView.launcher.editView.getMeasuredHeight() - (int) editView.getResources().getDimension(R.dimen.launcher_edit_view_top_layout_height)
                    - ScreenUtil.dipToPx(editView.getContext(), 60F);
            view.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) previewFrame.getLayoutParams();
            // The preview frame is fixed at 120dp whatever the cell height.
            layoutparams.height = ScreenUtil.dipToPx(editView.getContext(), 120F);
            previewFrame.setLayoutParams(layoutparams);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        // The position tag is set again on every bind, so a recycled button acts on the item it
        // now shows.
        viewholder.deleteButton.setTag(Integer.valueOf(i));
        // This is cleared first so a recycled cell does not keep the previous item's bitmap.
        viewholder.imageView.setImageBitmap(null);
        String key = (String) editView.modeItems.get(i);
        WeakReference weakreference = (WeakReference) editView.sceneCache.get(key);
        // A missing, collected or recycled bitmap triggers runModeTask for this key, and the cell
        // stays blank for this bind.
        if (weakreference == null || weakreference.get() == null || ((Bitmap) weakreference.get()).isRecycled()) {
            editView.runModeTask(key);
        } else {
            viewholder.imageView.setImageBitmap((Bitmap) weakreference.get());
        }
        if (key.equals(editView.selectedMode)) {
            viewholder.imageView.setBackgroundResource(R.drawable.scene_edit_hole_style_pic_bg_press);
        } else {
            viewholder.imageView.setBackgroundResource(R.drawable.scene_edit_hole_style_pic_bg_normal);
        }
        // Only sdcard: items can be deleted, and only while deleteMode is on.
        if (editView.deleteMode && key.startsWith("sdcard:")) {
            viewholder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            viewholder.deleteButton.setVisibility(View.GONE);
        }
        return view;
    }

    public final void onClick(View view) {
        // Untagged views are ignored; the tag is the position set in getView.
        if (view.getTag() != null) {
            int i = ((Integer) view.getTag()).intValue();
            ViewFactory.createTwoButtonDialog(editView.getContext(), editView.getContext()
                    .getString(R.string.shop6_tab_recommended), editView.getContext().getString(R.string.sd_clear_now),
                    new DeleteConfirmListener(this, i), new DialogDismissListener(this)).show();
        }
    }

    /**
     * The byte argument is ignored and only gives other classes a route to the private
     * constructor.
     */
    ScenePictureAdapter(SceneEditView view, byte unused) {
        this(view);
    }
}
