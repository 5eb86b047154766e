package android.app.wallpaper;

/**
 * Stands in for the platform class of SDK 36, which android-all 15 lacks: Robolectric 4.18's
 * ShadowWallpaperManager names it in its methods, so without it any use of WallpaperManager in a
 * test fails with NoClassDefFoundError. Never used for anything else.
 */
public final class WallpaperDescription implements android.os.Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }
}
