/*
 * Manages download tasks in an expandable list with two groups. Unfinished tasks (states -1, 1 and
 * 2) form the first group and finished tasks (state 3) the second, all read from TaskDao. init
 * inflates the layout. initViews then attaches the adapter, loads the groups and shows a lazily
 * built empty view when both groups are empty. setTaskStatus saves state changes, updateButtons
 * maps a task's state to button text and background, and updateTask forwards progress to the
 * adapter.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.DialogUtil;
import com.nd.hilauncherdev.shop.shop3.download.DownloadTask;
import com.nd.hilauncherdev.shop.shop3.download.TaskDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ThemeShopV2ForManageDownTaskView extends FrameLayout {

    private ExpandableListView listView;
    public DownTaskAdapter adapter;
    private RelativeLayout emptyView;
    LayoutInflater inflater = null;
    private RelativeLayout retryView;
    Context context;

    public ThemeShopV2ForManageDownTaskView(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * The adapter must be attached before loadData, which fills it and reads it back from the
     * list. updateEmptyView must run after loadData because it counts the children that were just
     * loaded.
     */
    private void initViews() {
        this.listView = (ExpandableListView) this.findViewById(2131166450);
        this.adapter = new DownTaskAdapter(this, this.listView);
        this.listView.setAdapter(this.adapter);
        this.listView.setGroupIndicator(null);
        this.loadData();
        this.updateEmptyView();
    }

    /**
     * Checks only groups 0 and 1, the two groups loadData builds. The empty view is inflated once,
     * on the first empty result, and after that is only shown or hidden.
     */
    final void updateEmptyView() {
        Log.e("mDownExpandableAdapter 1=", this.adapter.getChildrenCount(0) + "");
        Log.e("mDownExpandableAdapter 1=", this.adapter.getChildrenCount(1) + "");
        if (this.adapter.getChildrenCount(0) == 0 && this.adapter.getChildrenCount(1) == 0) {
            if (this.emptyView == null) {
                this.emptyView = (RelativeLayout) this.inflater.inflate(2130903367, null);
                this.retryView = (RelativeLayout) this.emptyView.findViewById(2131166452);
                this.retryView.setOnClickListener(new DownTaskEmptyClickListener(this));
                this.addView(this.emptyView);
            } else {
                this.emptyView.setVisibility(VISIBLE);
            }
        } else if (this.emptyView != null) {
            this.emptyView.setVisibility(GONE);
        }

    }

    /**
     * The listener gets the task, its list, its position and the adapter, so the confirmed action
     * can work on that exact entry.
     */
    public Dialog createConfirmDialog(DownloadTask task, LinkedList tasks, int position, DownTaskAdapter taskAdapter) {
        return DialogUtil.createConfirmDialog(this.context, this.context.getString(2131427405), this.context.getString(2131429981),
                new ConfirmClickListener(this, task, tasks, position, taskAdapter));
    }

    /**
     * childLists and groups line up by index: index 0 holds the unfinished tasks (queued, then
     * downloading, then paused) and index 1 the completed ones. Any exception is printed, and the
     * list stays as it was when the exception was thrown.
     */
    public void loadData() {
        try {
            ArrayList queuedTasks = TaskDao.getInstance(this.context).queryByState(-1L);
            ArrayList downloadingTasks = TaskDao.getInstance(this.context).queryByState(1L);
            ArrayList pausedTasks = TaskDao.getInstance(this.context).queryByState(2L);
            LinkedList childLists = new LinkedList();
            LinkedList unfinishedTasks = new LinkedList();
            unfinishedTasks.addAll(queuedTasks);
            unfinishedTasks.addAll(downloadingTasks);
            unfinishedTasks.addAll(pausedTasks);
            ArrayList completedTasks = TaskDao.getInstance(this.context).queryByState(3L);
            LinkedList finishedTasks = new LinkedList();
            finishedTasks.addAll(completedTasks);
            childLists.addLast(unfinishedTasks);
            childLists.addLast(finishedTasks);
            LinkedList groups = new LinkedList();
            TaskGroup unfinishedGroup = new TaskGroup(this);
            unfinishedGroup.title = this.getResources().getString(2131429892);
            unfinishedGroup.subtitle = this.getResources().getString(2131429893);
            TaskGroup finishedGroup = new TaskGroup(this);
            finishedGroup.title = this.getResources().getString(2131429890);
            finishedGroup.subtitle = this.getResources().getString(2131429896);
            groups.addLast(unfinishedGroup);
            groups.addLast(finishedGroup);
            // Clearing first makes a reload replace the list instead of appending to it.
            this.adapter.clear();
            this.adapter.setData(groups, childLists);
            this.adapter.notifyDataSetChanged();
            // Expands every group so the tasks show without a tap. Here that is two groups.
            int count = this.listView.getExpandableListAdapter().getGroupCount();
            for (int i = 0; i < count; ++i) {
                this.listView.expandGroup(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void inflateLayout(int layoutId) {
        LayoutInflater.from(this.context).inflate(layoutId, this);
    }

    /**
     * The in-memory state changes first. If the database update throws, the exception is printed
     * and the task object still holds the new state.
     */
    public void setTaskStatus(DownloadTask task, int state) {
        task.state = state;

        try {
            TaskDao.getInstance(this.context).update(task);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The extra button is always made visible (0 is VISIBLE). It is disabled only while the task
     * is downloading (state 1). Only the queued state sets single-line ellipsizing. Any other
     * state value leaves both buttons as they were.
     */
    public void updateButtons(DownloadTask task, Button statusButton, Button extraButton) {
        extraButton.setVisibility(0);
        switch (task.state) {
            case -1:
                statusButton.setText(2131429939);
                statusButton.setBackgroundResource(2130838815);
                statusButton.setSingleLine(true);
                statusButton.setEllipsize(TextUtils.TruncateAt.END);
                extraButton.setEnabled(true);
                break;
            case 1:
                statusButton.setText(2131429937);
                statusButton.setBackgroundResource(2130838821);
                extraButton.setEnabled(false);
                break;
            case 2:
                statusButton.setText(2131429940);
                statusButton.setBackgroundResource(2130838824);
                extraButton.setEnabled(true);
                break;
            case 3:
                statusButton.setText(2131429938);
                statusButton.setBackgroundResource(2130838808);
                extraButton.setEnabled(true);
        }

    }

    public synchronized void updateTask(String taskKey, int value, int status, String text, String extraText) {
        this.adapter.updateTask(taskKey, value, status, text, extraText);
    }

    /**
     * The layout must be inflated before initViews looks up the list.
     */
    public void init(HashMap params) {
        this.inflateLayout(2130903365);
        this.initViews();
    }
}
