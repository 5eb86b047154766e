/*
 * Screen with two modes chosen from intent extras. In called mode the user types or picks a number
 * and a repeat count of 1 to 3. In the other mode the user picks a carrier and sees a presale date
 * range. Submitting restarts CallHelperService with the number, the hands-free flag, a times value
 * and the mode. onCreate queues an extra-views check, a checkpoint list download and a
 * presale-days fetch, whose result returns through ShowDateRangeTask into showDateRange. The lock,
 * fetching and fetched fields are shared with FetchPresellDaysTask so that only one fetch runs at
 * a time.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.DialogHelper;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.OptionItem;
import com.nd.hilauncherdev.myphone.phonehelper.CallHelperService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.StringTokenizer;

public class PhoneCallActivity extends HiActivity implements View.OnClickListener {

    /**
     * Package-private so HideExtraViewsTask can look it up and hide it together with checkBoxRow.
     */
    View secondaryRow;
    View checkBoxRow;
    /**
     * Holds the repeat count in called mode; submit parses its text as an int.
     */
    TextView daysView;
    private View optionRow;
    private View toggleRow;
    private Button submitButton;
    private CheckBox timesCheckBox;
    private CheckBox openHfCheckBox;
    /**
     * Assigned from one of two input views depending on the mode; every handler and setPhoneNumber
     * use this field.
     */
    EditText phoneInput;
    private TextView actionTextView;
    private ImageView clearImage;
    private ImageView contactImage;
    /**
     * Mode flags come from the launching intent and stay false when it has no extras.
     */
    boolean called = false;
    boolean checkPoint = false;
    private boolean autoOpen = false;
    private HeaderView header;
    private BroadcastReceiver connectivityReceiver = null;
    private View dialLayout;
    private View historyLayout;

    private SimpleDateFormat dateFormat;
    /**
     * Package-private because FetchPresellDaysTask parses the server's time string with it.
     */
    SimpleDateFormat timestampFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_personal_assist_call_details);

        // A launch without extras, such as the normal call button, leaves all three flags false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            called = extras.getBoolean("isCalled", false);
            checkPoint = extras.getBoolean("isCheckPoint", false);
            autoOpen = extras.getBoolean("isAutoOpen", false);
        }

        // The display pattern comes from a string resource and is used for both ends of the date
        // range in showDateRange.
        dateFormat = new SimpleDateFormat(getString(R.string.menu_personal_assist_call_time_pattern));
        timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        header = (HeaderView) findViewById(R.id.components_headerview);
        header.setTitle(getString(R.string.menu_personal_assist_title));
        header.setLeftClickListener(new CallHeaderBackListener(this));
        header.showRightContainer();
        header.setMenuIcon(R.drawable.common_item_divider_drawable);
        header.setRightClickListener(new ShareClickListener(this));
        
        // The layout holds two copies of the same controls; called mode binds the first set and
        // the other mode binds the set whose ids end in 2. Later code only uses these fields, so
        // this choice must come before any listener is set.
        if (called) {
            phoneInput = (EditText) findViewById(R.id.menu_personal_assist_call_details_phone_input);
            submitButton = (Button) findViewById(R.id.menu_personal_assist_call_details_submit);
            toggleRow = findViewById(R.id.menu_personal_assist_call_details_check_box_row1);
            timesCheckBox = (CheckBox) findViewById(R.id.menu_personal_assist_call_details_dont_limit);
            checkBoxRow = findViewById(R.id.menu_personal_assist_call_details_check_box_row2);
            openHfCheckBox = (CheckBox) findViewById(R.id.menu_personal_assist_call_details_open_hf);
            actionTextView = (TextView) findViewById(R.id.menu_personal_assist_call_details_times_text);
        } else {
            phoneInput = (EditText) findViewById(R.id.menu_personal_assist_call_details_phone_input2);
            submitButton = (Button) findViewById(R.id.menu_personal_assist_call_details_submit2);
            toggleRow = findViewById(R.id.menu_personal_assist_call_details_check_box_row1_2);
            timesCheckBox = (CheckBox) findViewById(R.id.menu_personal_assist_call_details_dont_limit2);
            checkBoxRow = findViewById(R.id.menu_personal_assist_call_details_check_box_row2_2);
            openHfCheckBox = (CheckBox) findViewById(R.id.menu_personal_assist_call_details_open_hf2);
            actionTextView = (TextView) findViewById(R.id.menu_personal_assist_call_details_times_text2);
        }


        daysView = (TextView) findViewById(R.id.menu_personal_assist_call_details_times);
        clearImage = (ImageView) findViewById(R.id.menu_personal_assist_call_details_clear_phone_number);
        contactImage = (ImageView) findViewById(R.id.menu_personal_assist_call_details_contact);
        dialLayout = findViewById(R.id.menu_personal_assist_call_details_amount_layout);
        historyLayout = findViewById(R.id.menu_personal_assist_call_details_journal_layout);
        if (called) {
            header.setTitle(getString(R.string.menu_personal_assist_wascalled_title));
            submitButton.setText(R.string.menu_personal_assist_call_details_call_now_text);
            actionTextView.setText(R.string.menu_personal_assist_call_details_times_text);

            timesCheckBox.setVisibility(View.GONE);

            daysView.setVisibility(View.VISIBLE);
            daysView.setOnClickListener(this);

            phoneInput.setFocusable(true);
            // Prefills from the "config" preferences, using the checkpoint key in checkpoint mode
            // and the call key otherwise; these are the keys saveLastNumber writes.
            phoneInput.setText(checkPoint ? getSharedPreferences("config", Context.MODE_PRIVATE).getString("pa_lastest_checkpoints_num", "") : getSharedPreferences("config", Context.MODE_PRIVATE).getString("pa_lastest_call_num", ""));
            clearImage.setVisibility(View.VISIBLE);
            contactImage.setVisibility(View.VISIBLE);

            clearImage.setOnClickListener(this);
            contactImage.setOnClickListener(this);

            // Checkpoint mode reuses the called layout and only changes the title and the contact
            // icon; the icon's click then opens the checkpoint list instead of contacts.
            if (checkPoint) {
                header.setTitle(getString(R.string.menu_personal_assist_point_title));
                contactImage.setImageResource(R.drawable.personal_assist_point);
            }

            dialLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            // In this mode the input cannot be edited; a tap reaches onClick and opens the carrier
            // picker instead of a keyboard.
            phoneInput.setFocusable(false);
            phoneInput.setOnClickListener(this);

            dialLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            // Shows a range from the device clock with the same 60-day default the fetch sends,
            // until a server reply replaces it.
            showDateRange(new GregorianCalendar().getTime(), 60);

            findViewById(R.id.menu_personal_assist_call_details_dial_times_next).setOnClickListener(new TicketUrlClickListener(this));
        }

        toggleRow.setOnClickListener(this);
        checkBoxRow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
 
        // On restricted devices in the non-called mode the toggle and option rows are hidden and
        // the box unchecked, so submit always sends times 1.
        if (DeviceUtils.isRestrictedDevice() && !called){
        	optionRow = findViewById(R.id.menu_personal_assist_call_details_layout);
            if(toggleRow != null && optionRow != null){
            	toggleRow.setVisibility(View.GONE);
            	optionRow.setVisibility(View.GONE);
            	if(timesCheckBox != null){
            		timesCheckBox.setChecked(false);
            	}
            }
        }
        // Both background jobs are queued on a cached executor, and fetchPresellDays returns at
        // once if a fetch is running, has finished or has no network.
        ExecutorPools.executeCached(new ExtraViewsCheckTask(this));
        CheckpointsManager.fetchCheckpoints(this);
        fetchPresellDays();
        
        // The receiver is registered once per activity instance and unregistered in onDestroy.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            IntentFilter filter  = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
        }
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null) unregisterReceiver(connectivityReceiver);
    }

    /**
     * fetching is true while a FetchPresellDaysTask runs, and fetched becomes true once it has
     * received any reply.
     */
    boolean fetching = false;
    Object lock = new Object();
    boolean fetched = false;

    final void fetchPresellDays() {
        synchronized (lock) {
            // The check and the flag update share one synchronized block, so two calls cannot both
            // start a task. Without network nothing starts, and a later call can try again.
            if (fetched || fetching || !DeviceUtils.isNetworkAvailable(this)) return;
            fetching = true;
        }
        ExecutorPools.executeCached(new FetchPresellDaysTask(this));
    }

    /**
     * Ignores a null date or negative days. For example, days 60 moves the calendar forward 60 ×
     * 24 = 1440 hours, and the two dates formatted with dateFormat are joined with " ~ ". The same
     * count is also formatted into the times text.
     */
    void showDateRange(Date date, int days) {
        if (date != null && days >= 0) {
            try {
                TextView dialDateView = (TextView) findViewById(R.id.menu_personal_assist_call_details_dial_date2);

                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTime(date);

                String startDate = dateFormat.format(date);
                calendar.add(Calendar.HOUR, days * 24);
                String endDate = dateFormat.format(calendar.getTime());

                dialDateView.setText(startDate + " ~ " + endDate);
                ((TextView) findViewById(R.id.menu_personal_assist_call_details_times_text_2)).setText(
                        String.format(getString(R.string.menu_personal_assist_call_details_times_text_2), days));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The same row has different roles: in called mode it opens the 1 to 3 picker, otherwise
        // it toggles the limit box read at submit.
        if (view == toggleRow) {
            if (called) {
                showDaysPicker();
            } else {
                timesCheckBox.setChecked(!timesCheckBox.isChecked());
            }
        } else if (view == checkBoxRow) {
            openHfCheckBox.setChecked(!openHfCheckBox.isChecked());
        } else if (view == daysView) {
            showDaysPicker();
        } else if (view == contactImage) {
            // In checkpoint mode the icon lists checkpoint numbers; otherwise it opens the
            // contacts picker with request code 1, which onActivityResult handles.
            if (checkPoint) {

                DialogHelper.showSingleSelectDialog(this, R.string.select_checkpoint, getCarrierNumbers(), new NumberTextSetter(this));
            } else {
            	startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
            }
        } else if (view == submitButton) {
            String phoneNumber = phoneInput.getText().toString();
            // An empty number shows a toast and nothing is sent to the service.
            if (phoneNumber == null || phoneNumber.equals("")) {
                Toast.makeText(this, R.string.input_phone_number, Toast.LENGTH_SHORT).show();
                return;
            }

            // Called mode expects daysView to hold an integer, and any other text throws here. For
            // example, "2" gives times 2. In the other mode times is -1 with the box checked and 1
            // with it unchecked.
            int days = !called ? -1 : Integer.parseInt(daysView.getText().toString());
            int times = days;
            boolean dontLimit = !called && (timesCheckBox != null && !timesCheckBox.isChecked());
            if (dontLimit) {
                times = 1;
            }

            Intent intent = new Intent(this, CallHelperService.class);
            intent.putExtra("phoneNumber", phoneNumber);
            intent.putExtra("openHf", openHfCheckBox.isChecked());
            intent.putExtra("times", times);
            intent.putExtra("isCalled", called);
            // Any running instance is stopped before the new extras are delivered, so each submit
            // starts from the new request.
            stopService(intent);
            startService(intent);
            if (called) {
                // Only called mode remembers the number on submit; onPause saves it as well.
                saveLastNumber(phoneInput.getText().toString());
                if (checkPoint) {
                }
            }
        } else if (phoneInput == view) {
            // Offers three carrier options whose titles add an intro text and whose values are the
            // bare carrier names; StatusTextSetter receives the choice.
            if (!called) {
                List<OptionItem> list = new ArrayList<OptionItem>();

                OptionItem mobileChinaPatternOption = new OptionItem();
                mobileChinaPatternOption.title = getString(R.string.china_mobile) + "(" + getString(R.string.mobile_intro) + ")";
                mobileChinaPatternOption.value = getString(R.string.china_mobile);
                list.add(mobileChinaPatternOption);

                OptionItem unicomChinaPatternOption = new OptionItem();
                unicomChinaPatternOption.title = getString(R.string.china_unicom) + "(" + getString(R.string.unicom_intro) + ")";
                unicomChinaPatternOption.value = getString(R.string.china_unicom);
                list.add(unicomChinaPatternOption);

                OptionItem telecomChinaPatternOption = new OptionItem();
                telecomChinaPatternOption.title = getString(R.string.china_telecom) + "(" + getString(R.string.telecom_intro) + ")";
                telecomChinaPatternOption.value = getString(R.string.china_telecom);
                list.add(telecomChinaPatternOption);

                DialogHelper.showSingleSelectDialog(this, R.string.select_mobile_service_provider, list, new StatusTextSetter(this));
            }
        } else if (clearImage == view) {
            phoneInput.setText("");
        }
    }

    /**
     * Picks the share text by mode: the phone-call text by default, the was-called text in called
     * mode, and the checkpoint text when checkPoint is also set. The chooser is titled with the
     * activity title.
     */
    void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String content = getString(R.string.menu_personal_assist_call_details_share_content_tel);
        if (called) {
            content = getString(R.string.menu_personal_assist_call_details_share_content_was_called);
            if (checkPoint) {
                content = getString(R.string.menu_personal_assist_call_details_share_content_point);
            }
        }
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, getTitle()));
    }

    /**
     * Builds options "1", "2" and "3" (i runs from 1 to 3), with the title equal to the value;
     * SecondStatusTextSetter receives the choice.
     */
    private void showDaysPicker() {
        List<OptionItem> list = new ArrayList<OptionItem>();
        for (int i = 1; i < 4; i++) {
            OptionItem option = new OptionItem();
            option.title = String.valueOf(i);
            option.value = String.valueOf(i);
            list.add(option);
        }
        DialogHelper.showSingleSelectDialog(PhoneCallActivity.this, R.string.menu_personal_assist_call_details_times_text, list, new SecondStatusTextSetter(this));
    }

    /**
     * The key depends on checkPoint, matching the prefill in onCreate, so the two called sub-modes
     * keep separate last numbers.
     */
    private void saveLastNumber(String lastNumber) {
        if (checkPoint) {
            getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("pa_lastest_checkpoints_num", lastNumber).commit();
        } else {
            getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("pa_lastest_call_num", lastNumber).commit();
        }
    }

    /**
     * Used when a picked contact has more than one number; each option's title and value are the
     * number itself, and ActionInvoker receives the choice.
     */
    private void showNumberChoices(List<String> numbers) {
        List<OptionItem> phoneNumbers = new ArrayList<OptionItem>();
        for (int i = 0; i < numbers.size(); i++) {
            OptionItem phoneNumber = new OptionItem();
            phoneNumber.title = numbers.get(i);
            phoneNumber.value = numbers.get(i);
            phoneNumbers.add(phoneNumber);
        }
        DialogHelper.showSingleSelectDialog(this, R.string.call_selected, phoneNumbers, new ActionInvoker(this));
    }

    final void setPhoneNumber(String phoneNumber) {
        phoneInput.setText(phoneNumber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is acted on: request 1 is the contacts pick, and request 2 takes the
        // "phone" string extra.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        String number = null;
                        List<String> phoneNumberList = new ArrayList<String>();
                        // managedQuery ties the contact cursor to the activity lifecycle, while
                        // the phone cursor below is closed explicitly.
                        Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                        if (cursor.moveToFirst()) {
                            String rawContactStatus = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                            // Phone rows are queried only when HAS_PHONE_NUMBER is "1"; the string
                            // round trip equals that single comparison.
                            String test = rawContactStatus.equalsIgnoreCase("1") ? "true" : "false";
                            if (Boolean.parseBoolean(test)) {
                                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                                while (phones.moveToNext()) {
                                    number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    phoneNumberList.add(number);
                                }
                                phones.close();
                            }

                            // number holds the last row read, so with exactly one row it is that
                            // number. No rows shows a hint toast, and several rows open a chooser.
                            if (phoneNumberList.size() == 0) {
                                Toast.makeText(this, R.string.add_contacts_tips, Toast.LENGTH_SHORT).show();
                            } else if (phoneNumberList.size() == 1) {
                                setPhoneNumber(number);
                            } else if (phoneNumberList.size() > 1) {
                                showNumberChoices(phoneNumberList);
                            }
                        }
                        break;
                    case 2:
                        setPhoneNumber(data.getStringExtra("phone"));
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    /**
     * Starts from a built-in list of entries. If the downloaded file yields at least one entry,
     * the built-in list is dropped entirely in favor of the file's entries. Any exception while
     * loading keeps the built-in list.
     */
    private static List<OptionItem> getCarrierNumbers() {
        List<OptionItem> numbers = new ArrayList<OptionItem>();
        numbers.add(createCarrierItem("12580", "北京"));
        numbers.add(createCarrierItem("12590203", "上海"));
        numbers.add(createCarrierItem("1259025679", "广东"));
        numbers.add(createCarrierItem("12580", "吉林"));
        numbers.add(createCarrierItem("16897766", "吉林"));
        numbers.add(createCarrierItem("1258168", "吉林"));
        numbers.add(createCarrierItem("125809", "甘肃"));
        numbers.add(createCarrierItem("16860999", "江西"));
        numbers.add(createCarrierItem("1607788", "内蒙古-联通"));
        numbers.add(createCarrierItem("12580", "浙江"));
        numbers.add(createCarrierItem("1603888", "天津"));
        numbers.add(createCarrierItem("16893888", "天津"));
        numbers.add(createCarrierItem("16887799", "江苏"));
        numbers.add(createCarrierItem("9601166", "河南"));
        numbers.add(createCarrierItem("96310066", "辽宁-联通"));
        numbers.add(createCarrierItem("16816789", "辽宁-电信"));
        numbers.add(createCarrierItem("12580", "辽宁-移动"));
        numbers.add(createCarrierItem("961388", "辽宁-移动"));
        numbers.add(createCarrierItem("12580", "四川"));
        numbers.add(createCarrierItem("10086", "四川"));
        numbers.add(createCarrierItem("1688001", "青海-成绩查询"));
        numbers.add(createCarrierItem("95001950", "青海-成绩和录取结果查询"));
        numbers.add(createCarrierItem("16897799", "山西"));
        numbers.add(createCarrierItem("16885168", "湖南-自动台"));
        numbers.add(createCarrierItem("1607160", "湖南-人工台"));
        numbers.add(createCarrierItem("96833513", "西藏"));
        numbers.add(createCarrierItem("1259025679", "广东"));
        try {
            List<OptionItem> fileNumbers = loadCheckpointNumbers();
            if (fileNumbers != null && fileNumbers.size() > 0) {
                numbers.clear();
                numbers.addAll(fileNumbers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numbers;
    }

    /**
     * The title shows the number with its location in parentheses while the value is only the
     * number; for example, "123" and "A" give title "123(A)" and value "123".
     */
    private static OptionItem createCarrierItem(String number, String location) {
        OptionItem patternOption = new OptionItem();
        patternOption.title = number + "(" + location + ")";
        patternOption.value = number;
        return patternOption;
    }


    /**
     * Entries with fewer than two parts are dropped and parts after the second are ignored. For
     * example, "111|A;222|B;333" yields entries for 111 and 222 only. Empty content yields an
     * empty list, so the built-in numbers stay.
     */
    private static List<OptionItem> loadCheckpointNumbers() {
        List<OptionItem> list = new ArrayList<OptionItem>();
        String content = CheckpointsManager.readCheckpoints();
        // entries are separated by ';', number and location by '|'
        StringTokenizer tokenizer = new StringTokenizer(content, ";");
        String[] items;
        while (tokenizer.hasMoreTokens()) {
            items = tokenizer.nextToken().split("\\|");
            if (items.length >= 2) {
                list.add(createCarrierItem(items[0], items[1]));
            }
        }

        return list;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // In called mode the typed number is saved even without a submit, so the next launch
        // prefills it.
        if (called) {
            saveLastNumber(phoneInput.getText().toString());
        }
    }
}
