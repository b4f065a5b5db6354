/*
 * Rebuilds Keys from a Parcel and creates Key arrays for the Parcelable framework through
 * Key.CREATOR.
 */
package by.dortavan.smarttvrcw.data.local.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class KeyCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Key(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Key[size];
    }
}
