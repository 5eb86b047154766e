/*
 * Static helpers that run substring searches over the device's contacts, SMS, audio, image and
 * video providers and turn each matching row into a SearchResult. Each method wraps the key in
 * percent signs for a LIKE pattern and walks the returned cursor. It gives every result a fixed
 * score for its source (2 contacts, 12 SMS, 13 audio, 14 images, 15 videos), and the result click
 * listener switches on that score. SMS results also look up the sender in contacts to get a name
 * and photo. An exception is printed and the results gathered so far are returned; cursors are
 * closed in finally blocks.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.text.TextUtils;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.kitset.SortKeyHelper;

import java.util.ArrayList;

/**
 * 查询
 */
public final class SearchQueries {

    private static final String CONTACT_NAME_COLUMN = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;

    /**
     * Raw column for the source of the display name; both contact queries require it to equal 40.
     */
    private static final String CONTACT_PHONE_SOURCE_COLUMN = "display_name_source";

    private static final String CONTACT_PHONE_NUMBER_COLUMN = ContactsContract.CommonDataKinds.Phone.NUMBER;

    private static final String CONTACT_PHOTO_ID_COLUMN = ContactsContract.CommonDataKinds.Phone.PHOTO_ID;

    private static final String CONTACT_ID_COLUMN = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;

    /**
     * Same column as CONTACT_NAME_COLUMN: that one is used in selections and the sort order, this
     * one when reading rows.
     */
    private static final String CONTACT_DISPLAY_COLUMN = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;

    /**
     * Searches the phone-data table, so it returns one result per phone row, and a contact with
     * two numbers yields two results. A row matches when its name contains the key, or when its
     * number contains the key (digit-only keys) or its sort key matches the key's pattern (other
     * keys). Rows are sorted by name.
     */
    public static ArrayList searchContacts(Context context, String key) {
        ArrayList results = new ArrayList();
        Uri CONTACT_CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] search_contact = new String[]{"", CONTACT_ID_COLUMN, CONTACT_PHONE_NUMBER_COLUMN, CONTACT_NAME_COLUMN, CONTACT_PHOTO_ID_COLUMN};
        // Every selection starts with the name-source filter and ANDs it with a parenthesised OR.
        // For key 138 this gives: display_name_source=40 and (name like ? or number like ? ), with
        // both arguments %138%.
        String send_num = " display_name_source=40 and ";
        String selection = null;
        String[] selectionArgs = null;
        // An empty key passes isDigitsOnly, so both arguments become %% and every row with that
        // name source matches.
        if (TextUtils.isDigitsOnly(key)) {
            send_num += "(" + CONTACT_NAME_COLUMN + " like ? ";
            selection = send_num + " or " + CONTACT_PHONE_NUMBER_COLUMN + " like ? )";
            selectionArgs = new String[]{"%" + key + "%", "%" + key + "%"};
        } else {
            send_num += "(" + CONTACT_NAME_COLUMN + " like ? ";
            selection = send_num + "or sort_key like ? )";
            // The name argument is %key%, while the sort key argument is % followed by whatever
            // SortKeyHelper.buildPattern builds from the key, with % as its wildcard.
            selectionArgs = new String[]{"%" + key + "%", "%" + SortKeyHelper.buildPattern(key, "%")};
        }

        // COLLATE LOCALIZED orders names by the device locale instead of raw byte order.
        String sortOrder = CONTACT_NAME_COLUMN + " COLLATE LOCALIZED ASC";
        Cursor contactsCur = null;

        try {
            contactsCur = context.getContentResolver().query(CONTACT_CONTENT_URI, search_contact, selection, selectionArgs, sortOrder);
            // If the provider returns null, the NullPointerException lands in the catch and an
            // empty list is returned.
            while (contactsCur.moveToNext()) {
                String userId = contactsCur.getString(contactsCur.getColumnIndex(CONTACT_ID_COLUMN));
                String phone = contactsCur.getString(contactsCur.getColumnIndex(CONTACT_PHONE_NUMBER_COLUMN));
                String name = contactsCur.getString(contactsCur.getColumnIndex(CONTACT_DISPLAY_COLUMN));
                // The photo id is read as text and handed to setImageUri as is.
                String photId = contactsCur.getString(contactsCur.getColumnIndex(CONTACT_PHOTO_ID_COLUMN));

                SearchResult result = new SearchResult(key);
                result.key = userId;
                result.text = name;
                result.summary = phone;
                // Score 2 marks a contact; the result click listener starts the intent stored
                // below.
                result.score = 2;

                result.setImageUri(photId);
                final Uri intentData = ContentUris.withAppendedId(android.provider.ContactsContract.Contacts.CONTENT_URI, Long.parseLong(userId));
                result.setIntent(new Intent(Intent.ACTION_VIEW, intentData));
                results.add(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (contactsCur != null) {
                contactsCur.close();
                contactsCur = null;
            }
        }
        return results;
    }

    /**
     * Returns one result per SMS whose body contains the key. The text is the sender address,
     * replaced by the contact name plus number when a contact matches, and the summary is the
     * message body.
     */
    public static ArrayList searchSms(Context context, String key) {
        ArrayList results = new ArrayList();
        ContentResolver cr = context.getContentResolver();
        Uri CONTENT_URI = Telephony.Sms.CONTENT_URI;
        String[] projection = new String[]{"", "thread_id", Telephony.Sms.ADDRESS, Telephony.Sms.DATE, Telephony.Sms.BODY};// Which columns to return.
        String selection = Telephony.Sms.BODY + " LIKE ?"; // Which rows to return.
        String[] selectionArgs = new String[]{"%" + key + "%"}; // Selection arguments.
        // No direction is given, so rows come back oldest first.
        String sortOrder = Telephony.Sms.DATE; // Order the rows by date.

        Cursor smsCursor = null;
        try {
            smsCursor = cr.query(
                    CONTENT_URI, // The content URI of the SMS table
                    projection, // The columns to return for each row
                    selection, // Messages whose body contains the key
                    selectionArgs, // The key pattern
                    sortOrder); // The sort order for the returned rows

            while (smsCursor.moveToNext()) {
                String id = smsCursor.getString(
                        smsCursor.getColumnIndex(""));
                final String threadId = smsCursor.getString(
                        smsCursor.getColumnIndex("thread_id")
                );
                String address = smsCursor.getString(
                        smsCursor.getColumnIndex(Telephony.Sms.ADDRESS)
                );
                String phone = smsCursor.getString(
                        smsCursor.getColumnIndex(Telephony.Sms.BODY)
                );

                final SearchResult result = new SearchResult(key);
                result.key = id;
                result.text = address;
                result.summary = phone;
                // Score 12 sends clicks to startActivity with the conversation intent built next.
                result.score = 12;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://mms-sms/conversations/" + threadId));
                intent.putExtra("address", address);
                result.setIntent(intent);

                // 根据电话号码获取通讯录用户名
                String senderNumber = (String) result.text;
                Cursor cursor = null;
                try {
                    Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;//Contacts表的路径
                    String[] projection2 = new String[]{CONTACT_DISPLAY_COLUMN, CONTACT_PHOTO_ID_COLUMN};
                    // The number must match exactly, so an address stored in another format, such
                    // as with a country prefix, finds no contact and the raw address stays as the
                    // text.
                    String selection2 = CONTACT_PHONE_SOURCE_COLUMN + "=40" + " and " + CONTACT_PHONE_NUMBER_COLUMN + " = ?";
                    String[] selectionArgs2 = new String[]{senderNumber};
                    // This runs one extra contacts query for each message row.
                    cursor = context.getContentResolver().query(uri, projection2, selection2, selectionArgs2, null);

                    // Only the first matching contact is used. On a match, a name N and number
                    // 5551234 make the text N(5551234).
                    if (cursor.moveToFirst()) {
                        String name = cursor.getString(cursor.getColumnIndex(CONTACT_DISPLAY_COLUMN));
                        String photId = cursor.getString(cursor.getColumnIndex(CONTACT_PHOTO_ID_COLUMN));
                        result.text = name + "(" + senderNumber + ")";
                        result.setImageUri(photId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) cursor.close();
                }
                results.add(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (smsCursor != null) {
                smsCursor.close();
                smsCursor = null;
            }
        }
        return results;
    }

    /**
     * Returns external audio files whose display name contains the key, ordered by display name.
     * Each result has the file path as its summary, and size, duration, album id and album name as
     * extras.
     */
    public static ArrayList searchAudio(Context context, String key) {

        ArrayList results = new ArrayList();
        Cursor audioCursor = null;
        try {
            // A null projection returns every column. getColumnIndexOrThrow makes a missing column
            // throw, which ends the loop in the catch with the results gathered so far.
            audioCursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Audio.Media.DISPLAY_NAME + " LIKE ? ",
                    new String[]{"%" + key + "%"},
                    MediaStore.Audio.Media.DISPLAY_NAME
            );
            while (audioCursor.moveToNext()) {
                long id = audioCursor.getLong(
                        audioCursor.getColumnIndexOrThrow("")
                );
                String title = audioCursor.getString(
                        audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                );
                String path = audioCursor.getString(
                        audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                );
                long duration = audioCursor.getInt(
                        audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                );
                long size = audioCursor.getLong(
                        audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                );
                long bucketId = audioCursor.getInt(
                        audioCursor.getColumnIndexOrThrow("album_id")
                );
                String bucketName = audioCursor.getString(
                        audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
                );

                // Unlike contact and SMS results, media results use the no-argument SearchResult
                // constructor.
                SearchResult result = new SearchResult();
                result.key = Long.toString(id);
                result.text = title;
                result.summary = path;
                result.score = 13;

                // Extra
                result.putExtra("size", Long.valueOf(size));
                // Numeric extras are stored as Long objects and the album name as a String.
                result.putExtra("duration", Long.valueOf(duration));
                result.putExtra("bucketId", Long.valueOf(bucketId));
                result.putExtra("bucketName", bucketName);
                results.add(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (audioCursor != null) audioCursor.close();
        }
        return results;
    }

    /**
     * Works like searchAudio but over external images: score 14, with size, bucket id and bucket
     * name as extras and no duration.
     */
    public static ArrayList searchImages(Context context, String key) {
        ArrayList results = new ArrayList();
        Cursor imagesCursor = null;
        try {
            imagesCursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Images.Media.DISPLAY_NAME + " LIKE ? ",
                    new String[]{"%" + key + "%"},
                    MediaStore.Images.Media.DISPLAY_NAME);

            // Most columns here are found with getColumnIndex, which gives -1 for a missing
            // column; only the bucket name uses getColumnIndexOrThrow.
            while (imagesCursor.moveToNext()) {
                long id = imagesCursor.getLong(
                        imagesCursor.getColumnIndex("")
                );
                String title = imagesCursor.getString(
                        imagesCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                );
                long size = imagesCursor.getLong(
                        imagesCursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                );
                String path = imagesCursor.getString(
                        imagesCursor.getColumnIndex(MediaStore.Images.Media.DATA)
                );
                long bucketId = imagesCursor.getLong(
                        imagesCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
                );
                String bucketName = imagesCursor.getString(
                        imagesCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                );

                SearchResult result = new SearchResult();
                result.key = Long.toString(id);
                result.text = title;
                result.summary = path;
                result.score = 14;

                // Extra
                result.putExtra("size", Long.valueOf(size));
                result.putExtra("bucketId", Long.valueOf(bucketId));
                result.putExtra("bucketName", bucketName);

                results.add(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (imagesCursor != null) imagesCursor.close();
        }
        return results;
    }

    /**
     * Works like searchAudio but over external videos: score 15, with size, duration, bucket id
     * and bucket name as extras.
     */
    public static ArrayList searchVideos(Context context, String key) {
        ArrayList results = new ArrayList();
        Cursor videoCursor = null;
        try {
            videoCursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Video.Media.DISPLAY_NAME + " LIKE ? ",
                    new String[]{"%" + key + "%"},
                    MediaStore.Video.Media.TITLE
            );
            while (videoCursor.moveToNext()) {
                long id = videoCursor.getLong(
                        videoCursor.getColumnIndexOrThrow("")
                );

                String path = videoCursor.getString(
                        videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                );

                String title = videoCursor.getString(
                        videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                );
                long size = videoCursor.getLong(
                        videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                );
                long duration = videoCursor.getLong(
                        videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                );
                long bucketId = videoCursor.getLong(
                        videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID)
                );
                String bucketName = videoCursor.getString(
                        videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                );

                SearchResult result = new SearchResult();
                result.key = Long.toString(id);
                result.text = title;
                result.summary = path;
                result.score = 15;

                // Extra
                result.putExtra("size", Long.valueOf(size));
                result.putExtra("duration", Long.valueOf(duration));
                result.putExtra("bucketId", Long.valueOf(bucketId));
                result.putExtra("bucketName", bucketName);

                results.add(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (videoCursor != null) videoCursor.close();
        }
        return results;
    }
}
