package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.timepicker.TimePickerHelper;
import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.DialogHelper;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.OptionItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.RepeatDays;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.TimeSwitchScheduler;

import java.util.ArrayList;
import java.util.List;

public class TimeSwitchActivity extends HiActivity {
    Context context;
    boolean editing;
    TextView firstPatternView;
    TextView firstValueView;
    List patternList;
    TextView repeatView;
    TextView secondPatternView;
    TextView secondValueView;
    RepeatDays timeSwitch;
    TextView nameView;
    ImageView iconView;
    private HeaderView headerView;
    private FooterView footerView;
    boolean enabled = false;
    private String[] patternNames = null;
    private long defaultId;

    final void saveSchedule() {
        RepeatDays ts = new RepeatDays();
        ts.name = this.nameView.getText().toString();
        ts.startTime = this.firstValueView.getText().toString();
        ts.endTime = this.secondValueView.getText().toString();
        ts.startId = Integer.valueOf(this.firstPatternView.getTag().toString()).intValue();
        ts.endId = Integer.valueOf(this.secondPatternView.getTag().toString()).intValue();
        ts.open = this.enabled;
        ts.repeat = RepeatDays.textToMask(this.context, this.repeatView.getText().toString());
        if (this.editing) {
            ts.id = this.timeSwitch.id;
            BatteryPrefs.getInstance(this.context).updateTimeSlot(this.timeSwitch.id, ts);
        } else {
            ts.id = BatteryPrefs.getInstance(this.context).nextTimeSlotId();
            BatteryPrefs.getInstance(this.context).insertTimeSlot(ts);
            BatterySettings.getInstance(this.context);
            BatterySettings.putLong("CustomTimeDefId", this.defaultId + 1);
        }
        if (this.editing) {
            TimeSwitchScheduler.cancelAlarms(this.context, this.timeSwitch);
        }
        if (ts.open) {
            TimeSwitchScheduler.scheduleAlarmsFromActivity(this, ts);
        } else {
            finish();
        }
        BatteryPrefs.getInstance(this.context).broadcast("com.mybattery.TIME_SWITCH_DATA_CHANGE");
    }

    static void showPatternPicker(TimeSwitchActivity activity, TextView view) {
        if (activity.patternList == null) {
            activity.patternList = BatteryPrefs.getInstance(activity.context).loadPatterns();
        }
        Object tag = view.getTag();
        int selectedId = tag != null ? Integer.valueOf(tag.toString()).intValue() : 0;
        List items = new ArrayList<>();
        for (BatteryEstimate pattern : (List<BatteryEstimate>) activity.patternList) {
            OptionItem item = new OptionItem();
            item.title = pattern.locName;
            item.value = String.valueOf(pattern.patternId);
            if (selectedId == pattern.patternId) {
                item.selected = true;
            }
            items.add(item);
        }
        DialogHelper.showMultiSelectDialog(activity.context, R.string.timeswitch_pick_mode, items, false,
                new TimeSwitchOptionListener(activity, view));
    }

    static void showTimePicker(TimeSwitchActivity activity, TextView view) {
        String text = view.getText().toString();
        int[] time;
        if (text != null && text.indexOf(":") >= 0) {
            String[] parts = text.split(":");
            if (parts.length != 2) {
                time = new int[]{0, 0};
            } else {
                time = new int[]{TimePickerHelper.isNumber(parts[0]) ? Integer.valueOf(parts[0]).intValue() : 0,
                        TimePickerHelper.isNumber(parts[1]) ? Integer.valueOf(parts[1]).intValue() : 0};
            }
        } else {
            time = new int[]{0, 0};
        }
        TimePickerHelper.show(activity.context, time[0], time[1], new TimeSwitchTimeSetListener(activity, view));
    }

    static void showRepeatPicker(TimeSwitchActivity activity) {
        String[] weekDays = activity.context.getResources().getStringArray(R.array.myphone_battery_intelligent_week);
        List items = new ArrayList<>();
        char[] repeat = RepeatDays.textToMask(activity.context, activity.repeatView.getText().toString())
                .toCharArray();
        for (int i = 0; i < weekDays.length; i++) {
            OptionItem item = new OptionItem();
            item.title = weekDays[i];
            if (repeat != null && (repeat[i] == '\u0001' || repeat[i] == '1')) {
                item.selected = true;
            }
            items.add(item);
        }
        DialogHelper.showMultiSelectDialog(activity.context, R.string.timeswitch_repeat_title, items, true, new TimeSwitchOptionsSummaryListener(activity));
    }

    static void checkAndSave(TimeSwitchActivity activity) {
        if (activity.nameView.getText().toString().trim().equals("")) {
            Toast.makeText(activity.context, R.string.timeswitch_name_empty, Toast.LENGTH_SHORT).show();
        } else {
            int excludeId = activity.editing ? activity.timeSwitch.id : -1;
            // an overlapping time range asks for confirmation before saving
            if (BatteryPrefs.getInstance(activity.context)
                    .hasConflict(activity.firstValueView.getText().toString(), activity.secondValueView.getText().toString(), excludeId)) {
                DialogFactory.createConfirmDialog(activity.context, activity.context.getString(R.string.dialog_title_notice),
                        activity.context.getString(R.string.timeswitch_next_run), new TimeSwitchDialogListener(activity)).show();
            } else {
                activity.saveSchedule();
            }
        }
    }

    @Override // com.nd.hilauncherdev.basecontent.HiActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeswitch_add);
        this.context = this;
        this.headerView = (HeaderView) findViewById(R.id.header_view);
        this.nameView = (TextView) findViewById(R.id.nameview);
        this.iconView = (ImageView) findViewById(R.id.iconview);
        this.firstPatternView = (TextView) findViewById(R.id.firstpattern);
        this.secondPatternView = (TextView) findViewById(R.id.secondpattern);
        this.firstValueView = (TextView) findViewById(R.id.secondvalue);
        this.secondValueView = (TextView) findViewById(R.id.thirdvalue);
        this.repeatView = (TextView) findViewById(R.id.fourthvalue);
        this.footerView = (FooterView) findViewById(R.id.footer_view);
        this.headerView.setTitle(getString(R.string.timeswitch_add_title));
        Bundle data = getIntent().getExtras();
        if (data != null) {
            this.editing = true;
            this.timeSwitch = (RepeatDays) data.getSerializable("time_switch");
            this.headerView.setTitle(getString(R.string.timeswitch_modify_title));
            this.nameView.setText(this.timeSwitch.name);
        } else {
            String base_name = this.context.getString(R.string.timeswitch_custom_base_name);
            BatterySettings.getInstance(this.context);
            this.defaultId = BatterySettings.getLong("CustomTimeDefId", 1L);
            this.nameView.setText(String.valueOf(base_name) + this.defaultId);
        }
        if (this.editing) {
            this.enabled = this.timeSwitch.open;
            if (this.timeSwitch.open) {
                this.iconView.setImageResource(R.drawable.timeswitch_enable);
            } else {
                this.iconView.setImageResource(R.drawable.timeswitch_disable);
            }
        } else {
            this.iconView.setImageResource(R.drawable.timeswitch_disable);
        }
        int[] locationIds = null;
        if (this.editing) {
            locationIds = new int[]{this.timeSwitch.startId, this.timeSwitch.endId};
        } else {
            locationIds = new int[]{1, 2};
        }
        this.patternNames = BatteryPrefs.getInstance(this.context).getLocNames(locationIds);
        this.firstPatternView.setText(this.patternNames[0]);
        this.firstPatternView.setTag(Integer.valueOf(locationIds[0]));
        this.secondPatternView.setText(this.patternNames[1]);
        this.secondPatternView.setTag(Integer.valueOf(locationIds[1]));
        if (this.editing) {
            this.firstValueView.setText(this.timeSwitch.startTime);
            this.secondValueView.setText(this.timeSwitch.endTime);
        }
        if (this.editing) {
            this.repeatView.setText(this.timeSwitch.getRepeatText(this.context));
        }
        findViewById(R.id.sbn).setOnClickListener(new TimeSwitchClearTextListener(this));
        findViewById(R.id.bsLevelMessage).setOnClickListener(new TimeSwitchEnableToggleListener(this));
        findViewById(R.id.sbll).setOnClickListener(new TimeSwitchStartPickListener(this));
        findViewById(R.id.sbrl).setOnClickListener(new TimeSwitchEndPickListener(this));
        findViewById(R.id.sbl).setOnClickListener(new TimeSwitchRepeatPickListener(this));
        findViewById(R.id.sbr).setOnClickListener(new TimeSwitchOptionPickListener(this));
        findViewById(R.id.sb).setOnClickListener(new TimeSwitchSaveListener(this));
        this.footerView.setButtons(new String[]{getString(R.string.timeswitch_delete), getString(R.string.timeswitch_rename), getString(R.string.timeswitch_close)}, new int[]{R.drawable.timeswitch_custom_delete_normal, R.drawable.timeswitch_custom_rename_normal, R.drawable.common_btn_bottomleft_normal}, new View.OnClickListener[]{new TimeSwitchDeleteListener(this), new TimeSwitchDeleteConfirmPromptListener(this), new TimeSwitchCloseListener(this)});
        this.headerView.setBackClickListener(new TimeSwitchCancelListener(this));
        if (this.editing) {
            this.footerView.setButtonVisibility(1, 0);
        } else {
            this.footerView.setButtonVisibility(1, 8);
        }
    }
}
