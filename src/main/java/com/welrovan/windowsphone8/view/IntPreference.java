/*
 * Holds one int preference, read from the XML default or from storage and written back through
 * setValue. If the preference is not persistent, onSaveInstanceState puts the value in a
 * SavedState parcel and onRestoreInstanceState reapplies it. A persistent preference restores its
 * value from storage instead.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A preference that stores one int. Its value survives a configuration change through SavedState
 * when it is not persisted.
 */
public class IntPreference extends Preference {
    private int value;

    public IntPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        // The write only reaches storage when the preference persists; notifyChanged lets the
        // shown preference update.
        persistInt(value);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default attribute, with 0 when it is absent.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, a missing stored value falls back to the current field.
        setValue(restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // A persisted value comes back from storage, so the super state is enough.
        if (isPersistent()) {
            return superState;
        }
        SavedState state = new SavedState(superState);
        state.value = value;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any other state, including the plain super state returned for a persistent preference,
        // goes to the super class.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setValue(saved.value);
    }

    static class SavedState extends BaseSavedState {
        /**
         * Android reads this static CREATOR field to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        int value;

        SavedState(Parcel source) {
            super(source);
            // Reads in the order writeToParcel writes: the super state first, then the value.
            value = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(value);
        }
    }
}
