/*
 * Parcelable creator for IntPreference.SavedState. createFromParcel builds a state through its
 * Parcel constructor, and newArray allocates an empty typed array; each one delegates to a public
 * helper.
 */
package com.welrovan.windowsphone8.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<IntPreference.SavedState> {
	public IntPreference.SavedState newSavedState(Parcel in) {
		return new IntPreference.SavedState(in);
	}

	public IntPreference.SavedState[] newSavedStateArray(int size) {
		return new IntPreference.SavedState[size];
	}

	@Override
	public IntPreference.SavedState createFromParcel(Parcel parcel) {
		return newSavedState(parcel);
	}

	@Override
	public IntPreference.SavedState[] newArray(int size) {
		return newSavedStateArray(size);
	}
}
