/*
 * Loads a user's avatar bitmap on a background thread, preferring a PNG cached on disk and
 * refreshing it from the shop service when the record in the shared comment cache is missing or
 * not from today. loadBitmap picks a pixel size from the size type, decodes the cached file,
 * consults AvatarUtils.commentCache and calls fetchAvatar when needed. fetchAvatar decodes the
 * returned image, saves it and stores a dated record. onPostExecute hands a non-null result to the
 * callback on the main thread.
 */
package com.nd.hilauncherdev.menu.personal.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;

import java.util.Calendar;

final class AvatarLoadTask extends AsyncTask {

    Context context;

    AvatarCallback callback;

    /**
     * Identifies the user both in the cached file name and as the commentCache key.
     */
    String key;

    /**
     * Last known comment sent along with a refresh; it is set only while a cached file exists.
     */
    String comment;

    /**
     * Holds the Base64 image text from the last fetch, which fetchAvatar decodes.
     */
    String imageUrl;

    /**
     * Set from the first execute argument; stays 1, which maps to 48 px, when none is given.
     */
    int sizeType;

    public AvatarLoadTask(Context context, String key,
                          AvatarCallback callback) {
        this.key = null;
        this.comment = null;
        this.imageUrl = null;
        this.sizeType = 1;
        this.context = context;
        this.callback = callback;
        this.key = key;
        this.comment = null;
    }

    private String buildFilePath(String key, int sizeType) {
        String path = null;
        if (key == null)
            return path;
        // Gives avatarDir + key + "_" + sizeType + ".png", e.g. key "abc" with type 2 gives
        // "abc_2.png" under avatarDir; a null key gives null.
        return AvatarUtils.avatarDir + this.key + "_" + sizeType + ".png";
    }

    private Bitmap loadBitmap(Integer[] params) {
        try {
            // A null first element throws while unboxing, and the task then yields null.
            if ((params != null) && (params.length > 0))
                this.sizeType = params[0].intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Bitmap bitmap = null;
        int height;
        // Maps the size type to a square edge in pixels: 0 gives 16, 2 gives 120, 3 gives 200, and
        // anything else, including the default 1, gives 48.
        switch (sizeType) {
            case 0:
                height = 16;
                break;
            case 2:
                height = 120;
                break;
            case 3:
                height = 200;
                break;
            default:
                height = 48;
        }
        try {
            String filePath = buildFilePath(this.key, this.sizeType);
            // A missing or unreadable file gives a null bitmap rather than an exception, so the
            // cache check and fetch below still run.
            bitmap = AvatarUtils.decodeSampledFile(filePath, height,
					height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            if (AvatarUtils.commentCache == null)
                AvatarUtils.commentCache = new PersonalDataStore(
						"comment_info.bat");
            CommentInfo commentInfo = (CommentInfo) AvatarUtils.commentCache
					.get(this.key);
            if (bitmap == null)
                this.comment = null;
            // A record dated today means the disk copy is current and it is returned without a
            // network call; only a missing file forces a fetch, which then sends no comment.
            if (commentInfo != null) {
                this.comment = bitmap == null ? null : commentInfo.comment;
                if (AvatarUtils.isDateToday(commentInfo.day)) {
                    if (bitmap == null)
                        return fetchAvatar(this.context, this.key, null,
								this.sizeType, height, height);
                    return bitmap;
                }
                // A stale record or no record triggers a fetch, sending the last known comment only
                // while the file exists.
                Bitmap fetched = fetchAvatar(this.context, this.key, this.comment,
						this.sizeType, height, height);
                // If the refresh yields nothing, the older cached file is still shown.
                return fetched != null ? fetched : bitmap;
            }
            // With no record at all the comment is still null here, so the fetch sends none.
            Bitmap fetched = fetchAvatar(this.context, this.key, this.comment,
					this.sizeType, height, height);
            return fetched != null ? fetched : bitmap;
        } catch (Exception e) {
            // Exceptions from fetchAvatar, such as malformed Base64 text or cache failures, end up
            // here and the cached bitmap, possibly null, is returned.
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap fetchAvatar(Context context, String key, String comment,
                               int sizetype, int width, int height) {
        Bitmap bitmap = null;
        // A result without data leaves the bitmap null, so the caller falls back to its cached
        // copy.
        PayResult payResult = ShopApi.getUserPhoto(context, key, comment, sizetype);
        if ((payResult != null) && (payResult.data != null)) {
            this.imageUrl = ((UserPhotoInfo) payResult.data).imageData;
            String newComment = ((UserPhotoInfo) payResult.data).comment;
            if ((this.imageUrl != null) && (!this.imageUrl.equals(""))) {
                // Decodes and scales to width by height, e.g. 48 by 48 for the default size.
                bitmap = AvatarUtils.decodeBase64Bitmap(this.imageUrl, width, height);
                if (bitmap != null) {
                    // Only a successfully decoded image is written and dated, so a failed decode
                    // leaves the old file and record untouched.
                    String path = buildFilePath(this.key, this.sizeType);
                    AvatarUtils.saveBitmap(path, bitmap);
                    if (AvatarUtils.commentCache == null)
                        AvatarUtils.commentCache = new PersonalDataStore("comment_info.bat");
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int day = calendar.get(Calendar.DAY_OF_YEAR);
                    CommentInfo commentInfo = new CommentInfo();
                    // Packs the date for isDateToday, e.g. day 45 of 2024 gives 2024045.
                    commentInfo.day = (year * 1000 + day);
                    commentInfo.comment = ((UserPhotoInfo) payResult.data).comment;
                    // Stored under the key argument, which callers pass as this.key, then written
                    // to disk at once so the record survives a restart.
                    AvatarUtils.commentCache.put(key, commentInfo);
                    AvatarUtils.commentCache.save();
                }
            }
        }
        return bitmap;
    }


    @Override
    protected final Object doInBackground(Object... params) {
        // execute must be given Integer values; loadAvatar passes an empty Integer array.
        Integer[] sizeTypes = (Integer[]) params;
        return loadBitmap(sizeTypes);
    }

    @Override
    protected final void onPostExecute(Object bitmap) {
        Bitmap result = (Bitmap) bitmap;
        // A null result from a failed load is not reported to the callback.
        if ((result != null) && (this.callback != null)) {
            AvatarCallback avatarCallback = this.callback;
            String path = AvatarUtils.avatarDir + this.key;
            String comment = this.comment;
            String imageData = this.imageUrl;
            avatarCallback.onAvatarLoaded(result);
        }
        super.onPostExecute(bitmap);
    }
}
