/*
 * Lists push records of the campaign and notification kinds and opens the matching content on tap.
 * onCreate sets up the list with a MessageAdapter and posts MessageCenterRefreshTask to the header
 * view. The static loadMessages filters PushDataStore records into the messages field and hands
 * that same list to the adapter, and refreshEmptyView chooses between the list and the empty
 * layout from it. A long press asks for confirmation before a DeleteMessageListener acts on that
 * position.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.menu.personal.icompaign.CompaignPluginActivity;
import com.nd.hilauncherdev.push.PushDataStore;
import com.nd.hilauncherdev.push.PushMsgRedirectActivity;
import com.nd.hilauncherdev.push.message.PushExtras;
import com.nd.hilauncherdev.push.message.PushMessageBase;
import com.nd.hilauncherdev.push.message.PushRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonalMessageCenterActivity extends HiActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private LayoutInflater inflater;

    ListView messageListView;
    MessageAdapter messageAdapter;

    /**
     * Holds the shown records in adapter order so onItemClick can index it by position; stays null
     * until loadMessages finds at least one record.
     */
    List messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_message_center_view);
        inflater = getLayoutInflater();

        HeaderView headerView = (HeaderView) findViewById(R.id.titleBar);
        headerView.setTitle(getResources().getString(
                R.string.common_personal_message_center));
        headerView.setLeftClickListener(new MessageCenterCloseListener(this));

        messageListView = (ListView) findViewById(R.id.personal_msg_center_view_content);
        messageAdapter = new MessageAdapter(inflater);
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnItemClickListener(this);
        messageListView.setOnItemLongClickListener(this);

        // Posting queues the refresh on the UI thread, to run after onCreate returns.
        headerView.post(new MessageCenterRefreshTask(this));

    }

    // Keeps only campaign and notification records and hands them to the adapter
    static void loadMessages(PersonalMessageCenterActivity activity) {
        List list = PushDataStore.getRecords();
        // When the store returns null or an empty list, messages and the adapter are left as they
        // were.
        if (list != null && list.size() > 0) {
            activity.messages = new ArrayList<>();
            for (PushRecord record : (List<PushRecord>) list) {
                if (record != null) {
                    String type = record.getUrl();
                    // Records are kept by the value of getUrl: only "compaign" and "notify" pass,
                    // and null records and other kinds are dropped.
                    if (type != null && (type.equals("compaign") || type.equals("notify"))) {
                        activity.messages.add(record);
                    }
                }
            }
            activity.messageAdapter.setItems(activity.messages);
        }
    }

    // Shows the empty view when there are no messages
    static void refreshEmptyView(PersonalMessageCenterActivity activity) {
        View emptyView = activity.findViewById(R.id.nodata_layout);
        // A null or empty list shows the nodata layout and hides the list.
        if (activity.messages != null && activity.messages.size() > 0) {
            emptyView.setVisibility(View.GONE);
            activity.messageListView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            activity.messageListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position maps straight into messages, the same list the adapter was given.
        PushRecord pushRecord = (PushRecord) messages.get(position);
        try {
            // For "compaign" the message text is parsed as JSON into extras and the link opens in
            // CompaignPluginActivity with the device id; for "notify" the message body is the
            // target, and nothing launches if it is empty.
            if (pushRecord.getUrl().equals("compaign")) {
                PushExtras pushExtras = PushDataStore.parseExtras(new JSONObject(pushRecord.getMessage()));
                if (pushExtras != null) {
                    Intent intent = new Intent(this, CompaignPluginActivity.class);
                    intent.putExtra("postUrl", pushExtras.getLinkUrl());
                    intent.putExtra("fromSource", "HotWordProvider");
                    intent.putExtra("cuid", CuidParams.getDeviceId());
                    ActivityLauncher.startActivitySafely(this, intent);
                }
            } else if (pushRecord.getUrl().equals("notify")) {
                PushMessageBase base = PushDataStore.parseMessage(pushRecord.getMessage());
                if (base != null) {
                    String targetUrl = base.getBody();
                    if (!StringUtils.isEmpty(targetUrl))
                        ActivityLauncher.startActivitySafely(this, PushMsgRedirectActivity.createIntent(this, targetUrl, base.getPriority(), base.getTargetUrl()));
                }
            }
        } catch (Exception e) {
            // JSON errors and any other failure while parsing or launching are printed, and the
            // tap has no further effect.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        ViewFactory.createConfirmCancelDialog(this, getString(R.string.common_tip), getString(R.string.personal_message_delete_confirm),
                new DeleteMessageListener(this, position), new DismissClickListener(this)).show();
        // Returning true consumes the long press, so the item click handler does not also run.
        return true;
    }

}
