/*
 * Rebuilds Keys from a Parcel through its protected constructor and sizes typed arrays for
 * CREATOR.
 */
package by.dortavan.smarttvrcw.data.remote.action.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class KeysCreator implements Parcelable.Creator<Keys> {

    @Override
    public final Keys createFromParcel(Parcel source) {
        return new Keys(source);
    }

    @Override
    public final Keys[] newArray(int size) {
        return new Keys[size];
    }

}
