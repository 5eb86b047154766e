/*
 * Supplies the push message rows for a list in the home menu. Each getView call builds a fresh row
 * for the message at that position: it picks a layout from the message type, loads the picture
 * from the message's image path, and binds title and summary. It also wires a
 * PushItemClickListener for taps and a PushItemDismissListener for the close button. The backing
 * list is shared with PushItemDismissListener, which removes from items and then calls
 * notifyDataSetChanged.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.push.model.PushMessage;

import java.util.List;

/**
 * 推送消息列表适配器
 */
final class PushMessageAdapter extends BaseAdapter {
    // 关联的首屏菜单
    final LauncherHomeMenu menu;
    // 视图填充器
    private LayoutInflater inflater;

    // 列表项目
    List items;

    /**
     * 构造函数
     *
     * @param menu 关联的首屏菜单
     * @param list 列表项目
     */
    public PushMessageAdapter(LauncherHomeMenu menu, List list) {
        this.menu = menu;
        // The inflater is taken once from the menu's context and reused for every row.
        inflater = LayoutInflater.from(menu.getContext());
        // The list is kept by reference, so removals made through items are seen by getCount and
        // getView.
        items = list;
    }

    /**
     * 根据位置获取项目
     *
     * @param position 位置
     *
     * @return 位置对应的项目
     */
    private PushMessage getItemAt(int position) {
        // The raw list element is cast here. A non-PushMessage entry throws ClassCastException,
        // and a position outside 0..size-1 throws from List.get.
        return (PushMessage) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PushMessage msg = getItemAt(position);
        // New listener objects, each holding the message and its position, are made on every call.
        final View.OnClickListener actionListener = new PushItemClickListener(
                this, msg, position);
        final View.OnClickListener dismissListener = new PushItemDismissListener(
                this, msg, position);

        PushViewHolder holder;
        // Content and listeners are bound only when a new view is inflated, so a recycled
        // convertView is not reused: the row is inflated again for its current message.
        if (convertView == null) {
            holder = new PushViewHolder(this);

            // Types 0 and 1 use the picture-with-text layout and type 2 the full-picture layout.
            // Any other type gets an invisible picture-with-text row.
            final int pushType = msg.getType();
            switch (pushType) {
                case 0 :
                case 1 :
                    // 带图片的推送样式
                    convertView = inflater.inflate(R.layout.push_item_with_pic,
                            null);
                    try {
                        holder.icon = (ImageView) convertView.findViewById(R.id.push_dismiss_button);
                        holder.image = (ImageView) convertView.findViewById(R.id.push_item_icon);
                        holder.titleView = (TextView) convertView.findViewById(R.id.push_item_title);
                        holder.subtitleView = (TextView) convertView
                                .findViewById(R.id.push_item_summary);

                        String path = msg.getImagePath();
                        // BitmapFactory.decodeFile returns null when the file is missing or cannot
                        // be decoded, and the default app icon is shown in that case.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap != null) {
                            holder.image.setImageBitmap(bitmap);
                        } else {
                            holder.image.setImageResource(R.drawable.apps_defalte_icon_normal);
                        }
                        holder.titleView.setText(msg.getTitle());
                        holder.subtitleView.setText(msg.getSummary());
                        holder.image.setOnClickListener(actionListener);
                        holder.titleView.setOnClickListener(actionListener);
                        holder.subtitleView.setOnClickListener(actionListener);
                        holder.icon.setOnClickListener(dismissListener);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                        // Any exception while binding leaves the inflated row in place but
                        // INVISIBLE, so the position still has a view.
                        convertView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2 :
                    // 全大图推送样式
                    convertView = inflater.inflate(R.layout.push_item_only_pic,
                            null);
                    try {
                        holder.image = (ImageView) convertView.findViewById(R.id.push_item_icon);
                        String path = msg.getImagePath();
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap != null) {
                            Context context = LauncherHelper.getApplicationContext();
                            float sourceX = bitmap.getWidth();
                            float sourceY = bitmap.getHeight();
                            // The target width is the screen width minus 50 dp, and the height
                            // keeps the source aspect ratio. For example, a 600x400 picture on a
                            // screen 1080 px wide, where 50 dp is 150 px, gives aimX 930 and aimY
                            // 400/600*930 = 620.
                            float aimX = ScreenUtil.getScreenSize()[0]
                                    - ScreenUtil.dipToPx(context, 50.0F);
                            float aimY = sourceY / sourceX * aimX;

                            Bitmap shrinkBitmap = Bitmap.createBitmap((int) aimX,
                                    (int) aimY, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas();
                            canvas.setBitmap(shrinkBitmap);
                            // The source height is min(sourceY, sourceX*aimY/aimX), and since
                            // aimY/aimX equals sourceY/sourceX this covers the whole picture. In
                            // the example that is 600x400 up to float rounding, drawn scaled into
                            // the 930x620 bitmap.
                            canvas.drawBitmap(bitmap, new Rect(0, 0, (int) sourceX, (int) Math.min(
                                    sourceY, sourceX * (aimY / aimX))),
                                    new Rect(0, 0, (int) aimX, (int) aimY), new Paint());

                            // The ImageView's layout height is set to the scaled height so the row
                            // is as tall as the picture.
                            holder.image.getLayoutParams().height = (int) aimY;
                            holder.image.setImageBitmap(shrinkBitmap);
                        }
                        // When decoding fails, the image view keeps whatever the layout gave it,
                        // but the click and dismiss listeners are still attached.
                        holder.image.setOnClickListener(actionListener);
                        holder.icon = (ImageView) convertView.findViewById(R.id.push_dismiss_button);
                        holder.icon.setOnClickListener(dismissListener);

                    } catch (Exception e) {
                        e.printStackTrace();
                        convertView.setVisibility(View.INVISIBLE);
                    }
                    break;
                default :
                    convertView = inflater.inflate(R.layout.push_item_with_pic,
                            null);
                    // Types other than 0, 1 and 2 still get an inflated row, but it is invisible.
                    convertView.setVisibility(View.INVISIBLE);
                    break;
            }
            convertView.setTag(holder);
        } else {
            return getView(position, null, parent);
        }
        return convertView;
    }
}
