/*
 * List adapter that turns PushRecord objects into message-center rows with a title, a subtitle and
 * a date. Callers hand it the record list through setItems. getView reuses recycled rows through a
 * MessageViewHolder kept in each row's tag. Each record's url field decides how its message text
 * is parsed.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.nd.hilauncherdev.push.PushDataStore;
import com.nd.hilauncherdev.push.message.PushExtras;
import com.nd.hilauncherdev.push.message.PushMessageBase;
import com.nd.hilauncherdev.push.message.PushRecord;

final class MessageAdapter extends BaseAdapter
{

    public MessageAdapter(LayoutInflater inflater)
    {
        // Starts with an empty list, so getCount is 0 until setItems is called.
        items = new ArrayList();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.inflater = inflater;
    }

    public final void setItems(List items)
    {
        // Stores the caller's list reference as given. Later changes to that list show after
        // notifyDataSetChanged.
        this.items = items;
    }

    public final int getCount()
    {
        // A null list is treated as empty.
        if(items != null)
            return items.size();
        else
            return 0;
    }

    public final Object getItem(int position)
    {
        return null;
    }

    public final long getItemId(int position)
    {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A row is inflated and its three text views looked up only once. Recycled rows reuse the
        // holder from their tag.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.launcher_menu_personal_message_center_item, parent, false);
            MessageViewHolder holder = new MessageViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
            holder.subtitleView = (TextView)convertView.findViewById(R.id.tv_content);
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        }
        MessageViewHolder holder = (MessageViewHolder)convertView.getTag();
        // The bounds check leaves a recycled row as it was when the position is past the current
        // list size.
        if(items != null && position < items.size())
        {
            PushRecord record = (PushRecord)items.get(position);
            try {
				// A "compaign" record holds JSON extras, whose content becomes the title and whose
				// image URL becomes the subtitle. A record with a null url throws here and is
				// caught below.
				if (record.getUrl().equals("compaign")) {
					PushExtras extras = PushDataStore.parseExtras(new JSONObject(record.getMessage()));	
					if(extras != null) {
						holder.titleView.setText(extras.getContent());
						holder.subtitleView.setText(extras.getImageUrl());
					}
				} else if(record.getUrl().equals("notify")){
					PushMessageBase base = PushDataStore.parseMessage(record.getMessage());
					if(base != null) {
						holder.titleView.setText(base.getHeadline());
						holder.subtitleView.setText(base.getSubhead());
					}
				}
				// The date comes from the record's end time, in yyyy-MM-dd form; for example,
				// 2021-03-05.
				Date date = new Date(record.getEndTime());
				holder.timeView.setText(dateFormat.format(date));
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        return convertView;
    }

    private List items;
    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat;
}
