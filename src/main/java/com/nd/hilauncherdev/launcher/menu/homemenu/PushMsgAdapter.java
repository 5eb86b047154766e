/*
 * Adapter that turns a list of push messages into menu rows. The list is shared state: each row
 * gets a PushItemClickListener on its content views and a PushDismissListener on its close view.
 * Both listeners remove the message from items and call notifyDataSetChanged themselves. getView
 * chooses a layout by the message's count and never reuses a convert view, so every call inflates
 * and binds a new row.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.push.message.PushMessageBase;

import java.util.List;

final class PushMsgAdapter extends BaseAdapter {
	final LauncherHomeMenu menu;

	private LayoutInflater inflater;
	List<PushMessageBase> items;

	public PushMsgAdapter(final LauncherHomeMenu menu,
			final List<PushMessageBase> itemList) {
		this.menu = menu;
		this.inflater = LayoutInflater.from(this.menu.getContext());
		this.items = itemList;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return this.getPushItem(position);
	}

	private PushMessageBase getPushItem(final int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final PushViewHolder holder;
		final PushMessageBase pushItem = this.getPushItem(position);
		final OnClickListener pic = new PushItemClickListener(this, pushItem,
				position);
		final OnClickListener dk = new PushDismissListener(this, pushItem,
				position);
		if (convertView == null) {
			holder = new PushViewHolder(this);
			// A count of 0 or 1 uses the one-message layout and 2 uses the big-picture layout; any
			// other count gets an invisible one-message row.
			switch (pushItem.getCount()) {
			case 0:
			case 1:
				convertView = this.inflater.inflate(
						R.layout.launcher_pushactivity_one_message_item, null);
				// Any exception while binding, such as a missing id or a bad cast, is printed and
				// leaves the row inflated but invisible instead of failing the list.
				try {
					holder.icon = (ImageView) convertView.findViewById(R.id.close);
					holder.banner = (ImageView) convertView
							.findViewById(R.id.launcher_pushactivity_image);
					holder.title = (TextView) convertView
							.findViewById(R.id.launcher_pushactivity_title);
					holder.summary = (TextView) convertView
							.findViewById(R.id.launcher_pushactivity_content);

					// The target URL is read as a local file path, and if decodeFile returns null,
					// the default background is shown.
					final Bitmap bitmap = BitmapFactory.decodeFile(pushItem
							.getTargetUrl());
					if (bitmap != null) {
						holder.banner.setImageBitmap(bitmap);
					} else {
						holder.banner
								.setImageResource(R.drawable.launcher_pushactivity_defaultbg);
					}
					holder.title.setText(pushItem.getHeadline());
					holder.summary.setText(pushItem.getSubhead());
					holder.banner.setOnClickListener(pic);
					holder.title.setOnClickListener(pic);
					holder.summary.setOnClickListener(pic);
					holder.icon.setOnClickListener(dk);
				} catch (final Exception e) {
					e.printStackTrace();
					convertView.setVisibility(View.INVISIBLE);
				}
				break;

			case 2:
				convertView = this.inflater
						.inflate(
								R.layout.launcher_pushactivity_big_picture_message_item,
								null);
				try {
					holder.banner = (ImageView) convertView
							.findViewById(R.id.launcher_pushactivity_image);
					final Bitmap bitmap = BitmapFactory.decodeFile(pushItem
							.getTargetUrl());
					if (bitmap != null) {
						final Context appct = AppContextHolder.getAppContext();
						final float width = bitmap.getWidth(), height = bitmap
								.getHeight();
						// maxHeight is used as the target width: the first value of
						// getScreenSize() minus 50 dp. The height keeps the source aspect ratio.
						// For example, a 400x200 bitmap with a 1030 px target gives scaleHeight
						// 200/400*1030 = 515.
						final float maxHeight = (ScreenUtil.getScreenSize())[0]
								- ScreenUtil.dipToPx(appct, 50.0F);
						final float scaleHeight = height / width * maxHeight;
						final Bitmap bm = Bitmap.createBitmap((int) maxHeight,
								(int) scaleHeight, Bitmap.Config.ARGB_8888);
						final Canvas canvas = new Canvas();
						canvas.setBitmap(bm);
						// The source height min(height, width*scaleHeight/maxHeight) equals height
						// up to float rounding, so the whole bitmap is drawn scaled into the
						// target rect.
						canvas.drawBitmap(bitmap, new Rect(0, 0, (int) width,
								(int) Math.min(height, width * (scaleHeight / maxHeight))),
								new Rect(0, 0, (int) maxHeight,
										(int) scaleHeight), new Paint());
						holder.banner.getLayoutParams().height = (int) scaleHeight;
						holder.banner.setImageBitmap(bm);
					}
					holder.banner.setOnClickListener(pic);

					// Big-picture rows bind no title or summary, so those holder fields stay null.
					holder.icon = (ImageView) convertView
							.findViewById(R.id.close);
					holder.icon.setOnClickListener(dk);
				} catch (final Exception e) {
					e.printStackTrace();
					convertView.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				// Other counts still inflate a row, since getView must return a view, and then
				// hide it.
				convertView = this.inflater.inflate(
						R.layout.launcher_pushactivity_one_message_item, null);
				convertView.setVisibility(View.INVISIBLE);
				break;
			}
			convertView.setTag(holder);
		} else {
			// Calling again with null forces a fresh inflate instead of rebinding the old view.
			return this.getView(position, null, parent);
		}
		return convertView;
	}
}
