package com.nd.hilauncherdev.widget.baidu.zxing;

import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Turns a scanned vCard into the intent that offers to add it as a contact: its name, first phone
 * number, e-mail address, organisation and address.
 */
final class VCardIntentFactory {

	private VCardIntentFactory() {
	}

	static Intent createIntent(String vcard) {
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
		intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
		String name = null;
		for (String line : vcard.split("\r?\n")) {
			int colon = line.indexOf(':');
			if (colon <= 0)
				continue;
			// The property name is what comes before any parameter, e.g. "TEL" of "TEL;CELL".
			String key = line.substring(0, colon).split(";")[0].trim().toUpperCase();
			String value = line.substring(colon + 1).trim();
			if (key.equals("FN")) {
				name = value;
			} else if (key.equals("N") && name == null) {
				// N is "family;given;...": shown as "given family".
				String[] parts = value.split(";");
				name = (parts.length > 1 ? parts[1] + " " : "") + parts[0];
			} else if (key.equals("TEL") && !intent.hasExtra(ContactsContract.Intents.Insert.PHONE)) {
				intent.putExtra(ContactsContract.Intents.Insert.PHONE, value);
			} else if (key.equals("EMAIL") && !intent.hasExtra(ContactsContract.Intents.Insert.EMAIL)) {
				intent.putExtra(ContactsContract.Intents.Insert.EMAIL, value);
			} else if (key.equals("ORG")) {
				intent.putExtra(ContactsContract.Intents.Insert.COMPANY, value.replace(';', ' ').trim());
			} else if (key.equals("ADR")) {
				intent.putExtra(ContactsContract.Intents.Insert.POSTAL, value.replace(';', ' ').trim());
			}
		}
		if (name != null)
			intent.putExtra(ContactsContract.Intents.Insert.NAME, name.trim());
		return intent;
	}
}
