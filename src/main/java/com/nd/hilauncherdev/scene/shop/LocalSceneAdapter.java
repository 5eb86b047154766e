/*
 * Shows the repository's local scenes as preview rows. The constructor preloads scenes, marks the
 * applied scene as current and then keeps the repository's own local list by reference, so adds,
 * removals and clears made through SceneRepository appear here without copying. refreshLocalScenes
 * reorders that same list in place, and getView binds each row through a LocalSceneViewHolder kept
 * in the view's tag.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class LocalSceneAdapter extends BaseAdapter {

    /**
     * Same object as SceneRepository.getLocalScenes(); it is never copied or reassigned after
     * construction.
     */
    private ArrayList scenes;
    private DrawableCache loader;
    private Context context;
    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so the
     * adapter must be built on a thread that has one.
     */
    private Handler handler;

    @Override
    public final Object getItem(int position) {
        return getScene(position);
    }

    public LocalSceneAdapter(Context context) {
        this.handler = new Handler();

        this.context = context;

        this.loader = new DrawableCache();

        // Runs on every construction, not only when the repository is first created.
        SceneOperator.getInstance().preloadScenes();

        // Sets current on the scene matching the applied id and clears it on the others, so rows
        // and PriorityComparator see the right flag.
        SceneRepository.getInstance().markCurrentFromSettings();

        this.scenes = SceneRepository.getInstance().getLocalScenes();
    }

    /**
     * Reorders the shared list in place into default scene, APK scenes, then current scene;
     * redrawing is left to the caller.
     */
    public final void refreshLocalScenes() {
        SceneSorter.getInstance().sortScenes(this.scenes, SceneSortType.LOCAL);
    }

    @Override
    public final int getCount() {
        return this.scenes.size();
    }

    public final SceneInfo getScene(int position) {
        return (SceneInfo) this.scenes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change whenever the list is re-sorted.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        LocalSceneViewHolder holder;
        if (view == null) {
            holder = new LocalSceneViewHolder();
            view = LayoutInflater.from(this.context).inflate(
                    R.layout.scene_preview_item, null);
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder, but its child views are still looked up
            // on every bind.
            holder = (LocalSceneViewHolder) view.getTag();
        }

        holder.thumbContainer = ((ViewGroup) view.findViewById(R.id.scene_layout));
        holder.backgroundView = ((ImageView) view.findViewById(R.id.progressbar_background));
        holder.thumbView =  ((ImageView) view.findViewById(R.id.shop_scene_shot));
        holder.checkView = ((ImageView) view.findViewById(R.id.scene_shop_item_applied));
        holder.badgeView = ((ImageView) view.findViewById(R.id.scene_shop_item_newtip));
        holder.titleText =  ((TextView) view.findViewById(R.id.shop_scene_item_name));

        SceneInfo sc = (SceneInfo) this.scenes.get(position);

        holder.bindScene(this.context, sc, false);

        // The image view is tagged with this scene's thumbUrl before the load is requested, so it
        // records which URL it is currently bound to.
        holder.thumbView.setTag(sc.thumbUrl);

        holder.bindThumbnail(this.context, this.handler, sc, this.loader);

        return view;
    }
}
