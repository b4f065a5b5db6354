/*
 * Rebuilds Auth from a Parcel through its protected constructor and sizes typed arrays for
 * CREATOR.
 */
package by.dortavan.smarttvrcw.data.remote.action.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AuthCreator implements Parcelable.Creator<Auth> {

    @Override
    public final Auth createFromParcel(Parcel source) {
        return new Auth(source);
    }

    @Override
    public final Auth[] newArray(int size) {
        return new Auth[size];
    }

}
