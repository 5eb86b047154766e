/*
 * Screen for viewing and editing the user's profile: avatar, nickname, signature, gender, birthday
 * and region. onCreate builds one dialog per editable field, wires every settings row to onClick,
 * and ends with showState(LOADING), which starts PersonalAvatarManager.loadPersonalInfo with a
 * callback. showState is the single switch between four layouts: LOADING, DISPLAY (fills rows and
 * edit fields from getPersonalInfo() and builds the birthday picker), UPDATE (progress dialog over
 * the content) and NETERROR. submitUserInfo forwards a changed PersonalInfo to startSubmit, and
 * avatar images return through onActivityResult.
 */
package com.nd.hilauncherdev.menu.personal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.framework.view.dialog.DialogBuilder;
import com.nd.hilauncherdev.menu.personal.avatar.AvatarUtils;
import com.nd.hilauncherdev.menu.personal.avatar.CityInfo;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalAvatarManager;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalInfo;
import com.nd.hilauncherdev.menu.personal.widget.CityInfoListView;
import com.nd.hilauncherdev.menu.personal.widget.CityPickerDialog;
import com.nd.hilauncherdev.menu.personal.widget.PersonalCenterSettingsItem;
import com.nd.hilauncherdev.shop.shop3.customview.NetErrorAndSettingView;

import java.io.File;

public class PersonalInfoCenterActivity extends Activity implements
		View.OnClickListener {

	View contentView;
	View loadingView;
	NetErrorAndSettingView netErrorView;

	DatePickerDialog birthdayPicker;
	/**
	 * Serves as the avatar chooser: the row titled personal_avatar opens it, and it is dismissed
	 * when result code 1003 arrives.
	 */
	CityPickerDialog avatarDialog;

	/**
	 * Row names do not match their titles: nicknameItem is the avatar row, and nameItem shows and
	 * edits the nickname.
	 */
	PersonalCenterSettingsItem nicknameItem;
	PersonalCenterSettingsItem signatureItem;
	PersonalCenterSettingsItem nameItem;
	PersonalCenterSettingsItem genderItem;
	PersonalCenterSettingsItem birthdayItem;
	PersonalCenterSettingsItem regionItem;

	Dialog nameDialog;
	EditText nameEditText;
	Dialog signatureDialog;
	EditText signatureEditText;
	Dialog regionDialog;
	CityInfoListView cityListView;
	Dialog genderDialog;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	/**
	 * Shown by showState(UPDATE) and dismissed at the end of showState(DISPLAY), so it stays up
	 * until the content is displayed again.
	 */
	ProgressDialog progressDialog;

	/**
	 * Recycled through AvatarUtils.recycleBitmap in onDestroy.
	 */
	Bitmap headBitmap;
	/**
	 * Not set inside this class; submitUserInfo passes their current values, null by default, to
	 * startSubmit.
	 */
	CityInfo uploadTaskFirst = null;
	CityInfo uploadTaskSecond = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info_center_view);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.personal_submit_in));

		avatarDialog = new CityPickerDialog(this, this);
		{
			DialogBuilder dialogBuilder = new DialogBuilder(this);
			dialogBuilder.setTitle(getString(R.string.personal_nickname));
			View aboutView = getLayoutInflater().inflate(
					R.layout.personal_settings_item_customview, null);
			nameEditText = (EditText) aboutView
					.findViewById(R.id.personal_info_text);
			dialogBuilder.setCustomView(aboutView);
			// The left button saves through NameSaveListener; this dialog edits the nickname shown
			// on nameItem.
			dialogBuilder.setLeftButtonResource(R.string.personal_submit,
					new NameSaveListener(this));
			dialogBuilder.setRightButtonDefault(new CancelDialogListener(this));
			nameDialog = dialogBuilder.create();
		}

		{
			DialogBuilder dialogBuilder = new DialogBuilder(this);
			dialogBuilder.setTitle(getString(R.string.personal_signature));
			View aboutView = getLayoutInflater().inflate(
					R.layout.personal_settings_item_customview, null);
			signatureEditText = (EditText) aboutView
					.findViewById(R.id.personal_info_text);
			dialogBuilder.setCustomView(aboutView);
			dialogBuilder.setLeftButtonResource(R.string.personal_submit,
					new SignatureSaveListener(this));
			dialogBuilder.setRightButtonDefault(new CloseDialogListener(this));
			signatureDialog = dialogBuilder.create();
		}

		{
			DialogBuilder dialogBuilder = new DialogBuilder(this);
			dialogBuilder.setTitle(getString(R.string.personal_genger));
			View aboutView = getLayoutInflater().inflate(
					R.layout.personal_settings_gender_dialog, null);
			maleRadio = (RadioButton) aboutView
					.findViewById(R.id.gender_male_radio);
			femaleRadio = (RadioButton) aboutView
					.findViewById(R.id.gender_female_radio);
			dialogBuilder.setCustomView(aboutView);
			// Each radio button has its own listener; DISPLAY later calls setChecked, which also
			// fires these listeners when the checked state changes.
			maleRadio
					.setOnCheckedChangeListener(new CheckedOptionListener(this));
			femaleRadio
					.setOnCheckedChangeListener(new CheckedOptionListenerAlt(
						this));
			dialogBuilder.setRightButtonDefault(new DismissDialogListener(this));
			genderDialog = dialogBuilder.create();
		}

		{
			DialogBuilder dialogBuilder = new DialogBuilder(this);
			dialogBuilder.setTitle(getString(R.string.personal_location));
			// The city list is built in code and fills the whole dialog; RegionPickedCallback
			// receives the chosen region.
			cityListView = new CityInfoListView(this);
			cityListView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			cityListView.setListener(new RegionPickedCallback(this));
			dialogBuilder.setCustomView(cityListView);
			dialogBuilder.setRightButtonDefault(new DismissPickerListener(this));
			regionDialog = dialogBuilder.create();
		}

		HeaderView headerView = (HeaderView) findViewById(R.id.titleBar);
		headerView.setTitle(getResources().getString(
				R.string.common_personal_settings));
		headerView.setLeftClickListener(new FinishClickListener(this));

		contentView = findViewById(R.id.personal_center_info_view_content);

		nicknameItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_center_info_settings_item_nickname);
		signatureItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_center_info_settings_item_signature);
		nameItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_center_info_settings_item_real_name);
		genderItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_center_info_settings_item_gender);
		birthdayItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_center_info_settings_item_birthday);
		regionItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_center_info_settings_item_region);

		loadingView = findViewById(R.id.personal_center_info_loading_view);
		netErrorView = (NetErrorAndSettingView) findViewById(R.id.personal_center_info_error_view);
		netErrorView.setRetryListener(new LoadingClickListener(this));

		nicknameItem.setOnClickListener(this);
		signatureItem.setOnClickListener(this);
		nameItem.setOnClickListener(this);
		genderItem.setOnClickListener(this);
		birthdayItem.setOnClickListener(this);
		regionItem.setOnClickListener(this);

		nicknameItem.setTitle(getString(R.string.personal_avatar));
		signatureItem.setTitle(getString(R.string.personal_signature));
		nameItem.setTitle(getString(R.string.personal_nickname));
		genderItem.setTitle(getString(R.string.personal_genger));
		birthdayItem.setTitle(getString(R.string.personal_birthday));
		regionItem.setTitle(getString(R.string.personal_location));

		nicknameItem.limitTitleWidth();
		signatureItem.limitTitleWidth();
		nameItem.limitTitleWidth();
		genderItem.limitTitleWidth();
		birthdayItem.limitTitleWidth();
		regionItem.limitTitleWidth();

		// Starting in LOADING also starts the profile request, so the content stays hidden until a
		// later showState call switches layout.
		showState(ViewState.LOADING);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled. 1001 crops personal_head_img_capture.png from
		// customIconDir, 1002 crops the Uri returned in the intent and does nothing without one,
		// and 1003 closes the avatar dialog, shows the progress dialog and reloads the custom icon
		// into AvatarUpdateCallback.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1001) {
				File picture = new File(PersonalAvatarManager.customIconDir,
						"personal_head_img_capture.png");
				PersonalAvatarManager.cropCustomIcon(this,
						Uri.fromFile(picture));
			} else if (requestCode == 1002) {
				if (data != null && data.getData() != null) {
					PersonalAvatarManager.cropCustomIcon(this, data.getData());
				}
			} else if (requestCode == 1003) {
				avatarDialog.dismiss();
				showState(ViewState.UPDATE);
				PersonalAvatarManager.loadCustomIcon(this,
						new AvatarUpdateCallback(this));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cityListView.clearCache();
		AvatarUtils.recycleBitmap(headBitmap);
	}

	@Override
	public void onClick(View v) {

		if (v == nicknameItem) {
			avatarDialog.show();
		} else if (v == signatureItem) {
			signatureDialog.show();
		} else if (v == nameItem) {
			nameDialog.show();
		} else if (v == genderItem) {
			genderDialog.show();
		} else if (v == birthdayItem) {
			// birthdayPicker is null until a DISPLAY pass builds it; until then a tap on the
			// birthday row is ignored.
			if (birthdayPicker != null) {
				birthdayPicker.show();
			}
		} else if (v == regionItem) {
			// Provinces are reloaded every time the region dialog opens.
			cityListView.loadProvinces();
			regionDialog.show();
		}
	}

	public final void showState(ViewState state) {
		// Each state sets all three of the loading, error and content views, so exactly one of
		// them is visible afterwards.
		switch (state) {
		case LOADING:
			loadingView.setVisibility(View.VISIBLE);
			netErrorView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);

			// Every LOADING call starts a new loadPersonalInfo request with a fresh
			// StateChangeCallback.
			PersonalAvatarManager.loadPersonalInfo(this,
					new StateChangeCallback(this));
			break;
		case DISPLAY: {

			// With no profile loaded, rows and edit fields keep their previous values, but the
			// layout below still switches to the content.
			if (PersonalAvatarManager.getPersonalInfo() != null) {
				nicknameItem.showIconOnly();
				nameItem.setValue(PersonalAvatarManager.getPersonalInfo().nickName);
				signatureItem.setValue(PersonalAvatarManager.getPersonalInfo().signature);
				// sex is coded 1 for male and 2 for female; any other value shows an empty string.
				// parseGender maps the labels back to the same codes.
				genderItem
						.setValue(PersonalAvatarManager.getPersonalInfo().sex == 1 ? getString(R.string.personal_gender_male)
								: PersonalAvatarManager.getPersonalInfo().sex == 2 ? getString(R.string.personal_gender_female)
										: "");

				// Birthday as year[-month[-day]], parts of zero or less are left out
				PersonalInfo info = PersonalAvatarManager.getPersonalInfo();
				String birthday;
				// Example: year 1990, month 5, day 0 gives "1990-5"; a year of 0 leaves the field
				// empty whatever month and day hold. Numbers are not zero-padded.
				if (info.birthYear.intValue() <= 0) {
					birthday = "";
				} else {
					StringBuilder birthdayBuilder = new StringBuilder();
					birthdayBuilder.append(info.birthYear.intValue());
					if (info.birthMonth.intValue() > 0) {
						birthdayBuilder.append("-");
						birthdayBuilder.append(info.birthMonth.intValue());
						if (info.birthDay.intValue() > 0) {
							birthdayBuilder.append("-");
							birthdayBuilder.append(info.birthDay.intValue());
						}
					}
					birthday = birthdayBuilder.toString();
				}
				birthdayItem.setValue(birthday);

				// Location as "province,city", skipping empty or "null" parts
				String province = PersonalAvatarManager.getPersonalInfo().province;
				String city = PersonalAvatarManager.getPersonalInfo().city;
				StringBuilder locationBuilder = new StringBuilder();
				String location;
				// Example: province "Zhejiang" with city "null" shows "Zhejiang"; an empty or
				// "null" province hides the city as well.
				if (province != null && !"".equals(province.trim()) && !"null".equals(province.trim())) {
					locationBuilder.append(province);
					if (city != null && !"".equals(city.trim()) && !"null".equals(city.trim())) {
						locationBuilder.append(",");
						locationBuilder.append(city);
					}
					location = locationBuilder.toString();
				} else {
					location = "";
				}
				regionItem.setValue(location);

				nameEditText.setText(PersonalAvatarManager.getPersonalInfo().nickName);
				// Moves the cursor after the last character so editing continues at the end of the
				// text.
				nameEditText.setSelection(nameEditText.getText().toString()
						.length());

				signatureEditText
						.setText(PersonalAvatarManager.getPersonalInfo().signature);
				signatureEditText.setSelection(signatureEditText.getText()
						.toString().length());

				// Neither radio is unchecked here, so for a sex other than 1 or 2 the previous
				// check stays.
				if (PersonalAvatarManager.getPersonalInfo().sex == 1) {
					maleRadio.setChecked(true);
				} else if (PersonalAvatarManager.getPersonalInfo().sex == 2) {
					femaleRadio.setChecked(true);
				}
			}

			// The birthday picker is rebuilt on every DISPLAY pass so it opens on the current
			// profile date.
			final BirthdaySetListener birthdaySetListener = new BirthdaySetListener(
					this);
			try {

				// From API 11 the dialog uses the theme id from getDialogThemeId. DatePickerDialog
				// months are zero-based, hence birthMonth - 1: month 5 is passed as 4.
				if (Build.VERSION.SDK_INT >= 11) {
					birthdayPicker = new DatePickerDialog(this,
							getDialogThemeId(),
							birthdaySetListener,
							PersonalAvatarManager.getPersonalInfo().birthYear,
							PersonalAvatarManager.getPersonalInfo().birthMonth - 1,
							PersonalAvatarManager.getPersonalInfo().birthDay);
				} else {
					birthdayPicker = new DatePickerDialog(this,
							birthdaySetListener,
							PersonalAvatarManager.getPersonalInfo().birthYear,
							PersonalAvatarManager.getPersonalInfo().birthMonth - 1,
							PersonalAvatarManager.getPersonalInfo().birthDay);
				}
			} catch (Exception e) {
				// A missing profile or a null date part throws while unboxing and lands here; only
				// below API 11 is a picker built with fixed values, otherwise birthdayPicker keeps
				// whatever it held before.
				try {

					if (Build.VERSION.SDK_INT < 11) {
						birthdayPicker = new DatePickerDialog(this,
								birthdaySetListener, 1970, 1, 1);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}

				e.printStackTrace();
			}

			loadingView.setVisibility(View.GONE);
			netErrorView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);

			// Closes the progress dialog that UPDATE opened.
			progressDialog.dismiss();
			break;
		}
		case UPDATE:

			progressDialog.show();

			loadingView.setVisibility(View.GONE);
			netErrorView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			break;
		case NETERROR:

			loadingView.setVisibility(View.GONE);
			netErrorView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the changed profile together with both CityInfo fields to PersonalAvatarManager;
	 * DisplayStateCallback receives the outcome.
	 */
	public final void submitUserInfo(PersonalInfo mModifyedPersonalInfo) {
		PersonalAvatarManager.startSubmit(this, new DisplayStateCallback(this),
				mModifyedPersonalInfo, uploadTaskFirst, uploadTaskSecond);
	}

	/**
	 * Turns a gender label back into the PersonalInfo.sex code: the male string gives 1, the
	 * female string 2, anything else 0. A null argument throws.
	 */
	public final int parseGender(String genderString) {
		if (genderString.equals(getString(R.string.personal_gender_male))) {
			return 1;
		} else if (genderString.equals(getString(R.string.personal_gender_female))) {
			return 2;
		} else {
			return 0;
		}
	}

	// Looks up the Holo light dialog theme by reflection; -1 if it is not available
	private static int getDialogThemeId() {
		int themeId = -1;
		try {
			// The field is static, so the object handed to getInt is ignored; any reflection
			// failure leaves -1.
			themeId = android.R.style.class.getField("Theme_Holo_Light_Dialog").getInt(new R.drawable());
		} catch (Exception e) {
		}
		return themeId;
	}

}
