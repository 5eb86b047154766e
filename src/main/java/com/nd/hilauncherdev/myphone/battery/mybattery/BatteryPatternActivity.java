/*
 * Shows one battery-saving pattern as a list of mode items and lets the user view, create, edit,
 * reset or delete it, depending on the "status" intent extra. onCreate chooses the mode, then gets
 * or builds the BatteryEstimate with its modeInfos through BatteryPrefs. It then wires a
 * four-button footer and the header back button, passing the activity itself to each listener. The
 * static helpers savePattern, showDeleteDialog and resetPattern take the activity as an argument
 * and work on its package-private fields (pattern, addMode, customModeId, adapter, listView).
 * Interface mode runs as add mode after its pattern is built from current settings, and widget
 * mode picks edit or look from the pattern's editable flag.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.display.BatteryModeInfo;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;

import java.util.ArrayList;

public class BatteryPatternActivity extends HiActivity {
    
    Context context;
    
    private HeaderView header;
    
    private ListView listView;
    
    private PatternDetailAdapter adapter;
    
    private FooterView footer;
    
    /**
     * The pattern on screen; its modeInfos list is the adapter's data, and savePattern and
     * resetPattern both read and replace fields on it.
     */
    BatteryEstimate pattern;
    
    /**
     * Mode flags come from the status extra. Interface mode also sets addMode, and widget mode
     * sets editMode or lookMode from pattern.editable, so code below tests only look, add and
     * edit.
     */
    boolean editMode;
    
    private boolean lookMode;
    
    boolean addMode;
    
    private boolean interfaceMode;
    
    private boolean widgetMode;
    
    /**
     * Suffix for the default name, read from "CustomModeDefId" with a default of 1. savePattern
     * stores customModeId + 1 after an add, so a default title "X" gives "X1", then "X2" for the
     * next new pattern.
     */
    long customModeId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_pattern);
        
        this.context = this;
        this.header = (HeaderView) findViewById(R.id.header_view);
        this.footer = (FooterView) findViewById(R.id.footer);
        this.listView = (ListView) findViewById(R.id.id_listview);
        // Fallback title; edit, look and add replace it, while interface and widget modes keep it.
        this.header.setTitle(getString(R.string.battery_pattern_custom_title));

        // A missing or unknown status sets no flag, so control reaches the final else and returns
        // with no adapter, footer buttons or header listener set.
        String status = getIntent().getStringExtra("status");
        if (status != null) {
            if (status.equals("edit")) {
                this.editMode = true;
                this.header.setTitle(getString(R.string.battery_pattern_detail_edit_title));
            } else if (status.equals("look")) {
                this.lookMode = true;
                this.header.setTitle(getString(R.string.battery_pattern_detail_look_title));
            } else if (status.equals("add")) {
                this.addMode = true;
                this.header.setTitle(getString(R.string.battery_pattern_custom_title));
            } else if (status.equals("interface")) {
                this.interfaceMode = true;
            } else if (status.equals("widget")) {
                this.widgetMode = true;
            }
        }
        
        // Edit and look modes need a "pattern" extra; if the bundle holds none, the cast yields
        // null and reading pattern.modeInfos throws.
        if (editMode || lookMode) {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                return;
            }
            pattern = (BatteryEstimate) bundle.getSerializable("pattern");
            // The item list is rebuilt from stored preferences by patternId instead of using the
            // one that came with the serialized pattern.
            pattern.modeInfos = BatteryPrefs.getInstance(this).buildModeItems(pattern.patternId);
        } else if (addMode) {//add mode
            pattern = new BatteryEstimate();
            // pattern must already be non-null here, because initPatternDefaults writes its name
            // fields.
            initPatternDefaults();
            pattern.editable = true;
            pattern.modeInfos = BatteryPrefs.getInstance(this)
                    .getDefaultModes();
        } else if (interfaceMode) {
            // Interface mode reuses add-mode behaviour: the footer shows the add layout, and a
            // save assigns a new id and advances the name counter.
            addMode = true;
            pattern = new BatteryEstimate();
            initPatternDefaults();
            pattern.editable = true;
            // Starts from the device's current mode settings rather than the defaults used in
            // plain add mode.
            pattern.modeInfos = BatteryPrefs.getInstance(this).buildCurrentModeItems();
        } else if (widgetMode) {//widget mode
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                return;
            }
            pattern = (BatteryEstimate) bundle.getSerializable("pattern");
            if (pattern == null) {
                return;
            }
            pattern.modeInfos = BatteryPrefs.getInstance(this).buildModeItems(pattern.patternId);
            // Exactly one of editMode or lookMode becomes true here, so the look/edit branch below
            // still applies.
            this.editMode = pattern.editable;
            this.lookMode = !pattern.editable;
        } else {
            return;
        }

        adapter = new PatternDetailAdapter(this, this, pattern.modeInfos);
        listView.setAdapter(adapter);

        final EditText nameEdit = (EditText) findViewById(R.id.pattern_name_edit);
        RelativeLayout editField = (RelativeLayout) findViewById(R.id.layout_edit_pattern_name);

        // These three arrays line up by index: 0 save, 1 delete, 2 reset, 3 cancel. The indexes
        // passed to footer.setButtonVisibility follow this order.
        int[] iconIds = new int[] {R.drawable.button_blue_bg, R.drawable.button_delete_bg,
                R.drawable.button_yellow_bg, R.drawable.cancel_btn_bg};
        String[] textArr = new String[] {getString(R.string.battery_common_save),
                getString(R.string.battery_common_dialog_delete),
                getString(R.string.battery_common_reset),
                getString(R.string.battery_common_cancel)};
        // Listener i handles button i, and each listener gets the activity so it can reach the
        // shared fields and static helpers.
        View.OnClickListener[] listeners = new View.OnClickListener[] {new SaveClickListener(this, nameEdit),
                new BatteryPatternSaveListener(this, nameEdit),
                new BatteryPatternResetListener(this),
                new BatteryPatternCloseListener(this)};
        footer.addButtons(textArr, iconIds, listeners);
        
        if (this.lookMode) {
            TextView titleHeader = (TextView) findViewById(R.id.text_header);
            titleHeader.setVisibility(View.VISIBLE);
            titleHeader.setText(pattern.locName);

            TextView detailHeader = (TextView) findViewById(R.id.text_detail_header);
            detailHeader.setVisibility(View.VISIBLE);
            detailHeader.setText("(" + pattern.extra + ")");

            // Look mode keeps only the delete and cancel buttons, and it also hides the name
            // field.
            footer.setButtonVisibility(0, View.GONE);//save
            footer.setButtonVisibility(2, View.GONE);//reset

            editField.setVisibility(View.GONE);
        } else if (this.addMode || this.editMode) {
            findViewById(R.id.text_header).setVisibility(View.GONE);
            findViewById(R.id.text_detail_header).setVisibility(View.GONE);
            
            editField.setVisibility(View.VISIBLE);

            // Add mode shows save and cancel only. Edit mode shows save and reset and leaves
            // delete at its default visibility.
            if (this.addMode) {
                footer.setButtonVisibility(0, View.VISIBLE);
                footer.setButtonVisibility(1, View.GONE);
                footer.setButtonVisibility(2, View.GONE);
            } else {
                footer.setButtonVisibility(0, View.VISIBLE);
                footer.setButtonVisibility(2, View.VISIBLE);
            }

            // The name field starts with the pattern's name, which is a default like "X1" for a
            // new pattern.
            nameEdit.setText(pattern.locName);

            ImageView clear = (ImageView) findViewById(R.id.clear_name_btn);
            clear.setOnClickListener(new BatteryPatternClearListener(this, nameEdit));
            // Item clicks are wired only in add and edit modes, so tapping the list does nothing
            // in look mode.
            listView.setOnItemClickListener(itemClickListener);
        }

        header.setLeftClickListener(new BatteryPatternCloseListener(this));
    }
    
    /**
     * Gives a new pattern a default name and summary, both title + customModeId. It needs context
     * and pattern to be set first.
     */
    private void initPatternDefaults() {
        String title = this.context.getString(R.string.battery_pattern_custom_default_name);
        customModeId = BatterySettings.getInstance(this.context).getLong("CustomModeDefId", 1);
        pattern.locName = title + customModeId;
        pattern.extra = title + customModeId;
    }

    /**
     * Shows the dialog asking to confirm deleting the pattern.
     */
    static void showDeleteDialog(BatteryPatternActivity activity) {
        // The confirm message includes the pattern's current name, and the confirm action is a
        // BatteryPatternDoneListener bound to the activity.
        ViewFactory.createConfirmDialog(activity.context, activity.context.getString(R.string.common_prompt),
                String.format(activity.context.getString(R.string.battery_pattern_delete_confirm), activity.pattern.locName),
                new BatteryPatternDoneListener(activity)).show();
    }

    /**
     * Saves the pattern under the name in the given view, optionally applying it.
     * Returns false if the name is empty.
     */
    static boolean savePattern(BatteryPatternActivity activity, TextView nameView, boolean apply) {
        // A name that is empty or only whitespace skips the save entirely: a toast is shown and
        // false is returned.
        String name = nameView.getText().toString();
        if (name != null && !name.trim().equals("")) {
            activity.pattern.locName = name;
            // The summary covers mode types 3, 4, 5 and 8, and other types are skipped. Types 4, 5
            // and 8 start with a full-width comma. For example, type 3 at level 0 then type 4 at
            // level 1 gives label3 + close-label + "，WIFI" + custom-label. Type 5 is left out when
            // mobile data is hidden.
            String summary = "";
            // The unchecked cast assumes modeInfos is an ArrayList of BatteryModeInfo.
            for (BatteryModeInfo item : (ArrayList<BatteryModeInfo>) activity.pattern.modeInfos) {
                switch (item.mode) {
                    case 3:
                        summary = summary + activity.context.getString(R.string.battery_mode_type_3_label)
                                + activity.getModeName(item.level);
                        break;
                    case 4:
                        summary = summary + "\uff0cWIFI" + activity.getModeName(item.level);
                        break;
                    case 5:
                        if (!BatteryPrefs.isMobileDataHidden()) {
                            summary = summary + "\uff0cMobile data" + activity.getModeName(item.level);
                        }
                        break;
                    case 8:
                        summary = summary + "\uff0c" + activity.context.getString(R.string.battery_mode_type_8_label)
                                + activity.getModeName(item.level);
                        break;
                    default:
                        break;
                }
            }
            activity.pattern.extra = summary;
            // Only add mode (including interface mode) gets a new id, the internal name "custom_"
            // + id (id 7 gives "custom_7"), and an advanced default-name counter. Edit mode
            // overwrites the pattern under its existing id.
            if (activity.addMode) {
                activity.pattern.patternId = BatteryPrefs.getInstance(activity.context).nextPatternId();
                activity.pattern.name = "custom_" + activity.pattern.patternId;
                BatterySettings.getInstance(activity.context).putLong("CustomModeDefId", activity.customModeId + 1L);
            }
            BatteryPrefs.getInstance(activity.context).savePattern(activity.pattern);
            // Applying happens after the save and uses the id that may have just been assigned.
            if (apply) {
                BatteryPrefs.getInstance(activity.context).applyPatternById(activity.pattern.patternId);
            }
            return true;
        }
        Toast.makeText(activity.context, activity.getResources().getString(R.string.battery_pattern_name_empty),
                Toast.LENGTH_SHORT).show();
        return false;
    }
    
    /**
     * Returns the label for the given mode state.
     */
    final String getModeName(int mode) {
        int id = R.string.battery_mode_custom;
        if (mode == 0) {
            id = R.string.battery_mode_close;
        }
        return this.context.getString(id);
    }

    
    /**
     * Puts back the settings the pattern has stored, dropping the changes not saved.
     */
    static void resetPattern(BatteryPatternActivity activity) {
        // Stored items replace the in-memory list, and a new adapter is built because the list
        // object itself changed; unsaved item edits are lost.
        activity.pattern.modeInfos = BatteryPrefs.getInstance(activity.context).buildModeItems(activity.pattern.patternId);
        activity.adapter = new PatternDetailAdapter(activity, activity, activity.pattern.modeInfos);
        activity.listView.setAdapter(activity.adapter);
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so this listener
     * already exists when the add/edit branch attaches it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new BatteryPatternItemClickListener(this);

    
}
