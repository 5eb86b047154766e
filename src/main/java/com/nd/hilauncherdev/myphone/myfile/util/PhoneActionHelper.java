package com.nd.hilauncherdev.myphone.myfile.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

/** Opens a contact, the dialer or a message to a number. */
public final class PhoneActionHelper {
    private PhoneActionHelper() {
    }

    /** Shows the contact whose id is given. */
    public static void showContact(Context context, String contactId) {
        FileOpener.start(context, new Intent(Intent.ACTION_VIEW,
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId)));
    }

    public static void dial(Context context, String number) {
        FileOpener.start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void sendSms(Context context, String number) {
        FileOpener.start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }
}
