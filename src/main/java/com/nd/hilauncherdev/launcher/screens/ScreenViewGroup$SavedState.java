package com.nd.hilauncherdev.launcher.screens;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saves the current screen index across a state save. A value of -1 means no screen was recorded.
 */
public class ScreenViewGroup$SavedState extends View.BaseSavedState
{
  public static final Creator CREATOR = new ScreenSavedStateCreator();
  int currentScreen = -1;

  private ScreenViewGroup$SavedState(Parcel paramParcel)
  {
    super(paramParcel);
    // Must be read in the same order writeToParcel writes it, after the super state.
    this.currentScreen = paramParcel.readInt();
  }

  /**
   * The byte parameter is unused; it only gives a constructor distinct from the private one.
   */
  ScreenViewGroup$SavedState(Parcel paramParcel, byte paramByte)
  {
    this(paramParcel);
  }

  ScreenViewGroup$SavedState(Parcelable paramParcelable) {
    super(paramParcelable);
  }

  public void writeToParcel(Parcel parcel, int paramInt) {
    super.writeToParcel(parcel, paramInt);
    parcel.writeInt(this.currentScreen);
  }
}
