/*
 * Adapts the repository's online scene list, which it holds by reference. Scenes that
 * SceneRepository.addOnlineScene adds or replaces, re-sorting by id as it does, appear on the next
 * redraw. Rows use the same preview layout as local scenes and are bound through an
 * OnlineSceneViewHolder stored in the view's tag. Thumbnails are requested through a DrawableCache
 * and a Handler owned by this adapter.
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

import java.util.List;

public final class OnlineSceneAdapter extends BaseAdapter {

    private List scenes;
    private DrawableCache loader;
    private Context context;
    /**
     * Bound to the Looper of the thread that constructs the adapter.
     */
    private Handler handler;

    @Override
    public final Object getItem(int position) {
        return getScene(position);
    }

    public OnlineSceneAdapter(Context context) {
        this.handler = new Handler();

        this.context = context;

        this.loader = new DrawableCache();

        // No preloading or current-scene marking happens here; the rows reflect whatever the
        // repository's online list holds at draw time.
        this.scenes = SceneRepository.getInstance().getOnlineScenes();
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
        // Ids are positions and shift when addOnlineScene re-sorts the list.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        OnlineSceneViewHolder holder;

        if (view == null) {
            holder = new OnlineSceneViewHolder();
            view = LayoutInflater.from(this.context).inflate(
                    R.layout.scene_preview_item, null);
            view.setTag(holder);
        } else {
            holder = (OnlineSceneViewHolder) view.getTag();
        }

        holder.thumbContainer = ((ViewGroup) view.findViewById(R.id.scene_layout));
        holder.backgroundView = ((ImageView) view.findViewById(R.id.progressbar_background));
        holder.thumbView = ((ImageView) view.findViewById(R.id.shop_scene_shot));
        holder.checkView = ((ImageView) view.findViewById(R.id.scene_shop_item_applied));
        holder.badgeView = ((ImageView) view.findViewById(R.id.scene_shop_item_newtip));
        holder.titleText = ((TextView) view.findViewById(R.id.shop_scene_item_name));

        SceneInfo sc = (SceneInfo) this.scenes.get(position);

        holder.bindScene(this.context, sc, false);

        // Tags the image view with the URL of the scene now bound to it before the thumbnail load
        // is requested.
        holder.thumbView.setTag(sc.thumbUrl);

        holder.bindThumbnail(this.context, this.handler, sc, this.loader);

        return view;
    }
}
