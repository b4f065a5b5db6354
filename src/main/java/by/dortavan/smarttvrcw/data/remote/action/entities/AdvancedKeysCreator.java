/*
 * Rebuilds AdvancedKeys from a Parcel through its protected Parcel constructor and sizes typed
 * arrays for the CREATOR field.
 */
package by.dortavan.smarttvrcw.data.remote.action.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AdvancedKeysCreator implements Parcelable.Creator<AdvancedKeys> {

    @Override
    public final AdvancedKeys createFromParcel(Parcel source) {
        return new AdvancedKeys(source);
    }

    @Override
    public final AdvancedKeys[] newArray(int size) {
        return new AdvancedKeys[size];
    }

}
