/*
 * Edits the five static-IP values stored in Settings.System under the wifi_static_* keys. onCreate
 * loads them into the fields. Save checks each value as an IP address, writes all five only when
 * every check passes, and returns RESULT_OK. Cancel returns RESULT_CANCELED. A failed check shows
 * a toast and keeps the form open.
 */
package com.nd.hilauncherdev.wifi;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.util.MessageHelper;

public class WifiStaticIpDialogActivity extends HiActivity implements
		View.OnClickListener {

	private EditText ipEdit;
	private EditText gatewayEdit;
	private EditText netmaskEdit;
	private EditText dns1Edit;
	private EditText dns2Edit;
	private TextView cancelButton;
	private TextView saveButton;

	private String savedIp;
	private String savedGateway;
	private String savedNetmask;
	private String savedDns1;
	private String savedDns2;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifi_high_info_input);

		ipEdit = (EditText) findViewById(R.id.wifi_ip);
		gatewayEdit = (EditText) findViewById(R.id.wifi_gateway);
		netmaskEdit = (EditText) findViewById(R.id.wifi_netmask);
		dns1Edit = (EditText) findViewById(R.id.wifi_dns1);
		dns2Edit = (EditText) findViewById(R.id.wifi_dns2);
		cancelButton = (TextView) findViewById(R.id.wifi_button_cancle);
		cancelButton.setOnClickListener(this);
		saveButton = (TextView) findViewById(R.id.wifi_button_save);
		saveButton.setOnClickListener(this);

		ContentResolver contentRes = getContentResolver();

		savedIp = Settings.System.getString(contentRes, "wifi_static_ip");
		savedGateway = Settings.System.getString(contentRes, "wifi_static_gateway");
		savedNetmask = Settings.System.getString(contentRes, "wifi_static_netmask");
		savedDns1 = Settings.System.getString(contentRes, "wifi_static_dns1");
		savedDns2 = Settings.System.getString(contentRes, "wifi_static_dns2");

		if (savedDns2 == null || "8.8.8.8".equals(savedDns2)) {
			savedDns2 = "";
		}

		ipEdit.setText(savedIp);
		gatewayEdit.setText(savedGateway);
		netmaskEdit.setText(savedNetmask);
		dns1Edit.setText(savedDns1);
		dns2Edit.setText(savedDns2);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.wifi_button_save) {
			savedIp = ipEdit.getText().toString();
			savedGateway = gatewayEdit.getText().toString();
			savedNetmask = netmaskEdit.getText().toString();
			savedDns1 = dns1Edit.getText().toString();
			savedDns2 = dns2Edit.getText().toString();

			// Whitespace-only input also counts as blank and gets the default.
			if (savedDns2 == null || "".equals(savedDns2.trim())) {
				savedDns2 = "8.8.8.8";
			}

			boolean saveOk = false;

			if (!WifiUtil.isValidIp(savedIp)) {
				MessageHelper.showShortToast(this, String.format(
						getString(R.string.wifi_ip_faild),
						getString(R.string.wifi_ip_address)));
			} else if (!WifiUtil.isValidIp(savedGateway)) {
				MessageHelper.showShortToast(this, String.format(
						getString(R.string.wifi_ip_faild),
						getString(R.string.wifi_gateway_address)));
			} else if (!WifiUtil.isValidIp(savedNetmask)) {
				MessageHelper.showShortToast(this, String.format(
						getString(R.string.wifi_ip_faild),
						getString(R.string.wifi_netmask_address)));
			} else if (!WifiUtil.isValidIp(savedDns1)) {
				MessageHelper.showShortToast(this, String.format(
						getString(R.string.wifi_ip_faild),
						getString(R.string.wifi_dns1_address)));
			} else if (!WifiUtil.isValidIp(savedDns2)) {
				MessageHelper.showShortToast(this, String.format(
						getString(R.string.wifi_ip_faild),
						getString(R.string.wifi_dns2_address)));
			} else {
				saveOk = true;
			}

			// Nothing is written unless all five pass, so the stored values are never partly
			// updated by a failed save.
			if (saveOk) {
				ContentResolver resolver = getContentResolver();
				Settings.System.putString(resolver,
						"wifi_static_ip", savedIp);
				Settings.System.putString(resolver,
						"wifi_static_gateway", savedGateway);
				Settings.System.putString(resolver,
						"wifi_static_netmask", savedNetmask);
				Settings.System.putString(resolver,
						"wifi_static_dns1", savedDns1);
				Settings.System.putString(resolver,
						"wifi_static_dns2", savedDns2);
				// The result is set before finish so the caller's onActivityResult receives
				// RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}
		} else if (id == R.id.wifi_button_cancle) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

}
