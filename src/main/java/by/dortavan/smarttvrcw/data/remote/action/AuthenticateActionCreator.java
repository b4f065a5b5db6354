/*
 * Rebuilds AuthenticateAction objects from a Parcel via its protected Parcel constructor and sizes
 * typed arrays; it backs the public CREATOR field.
 */
package by.dortavan.smarttvrcw.data.remote.action;

import android.os.Parcel;
import android.os.Parcelable;

final class AuthenticateActionCreator implements Parcelable.Creator<AuthenticateAction> {

    @Override
    public final AuthenticateAction createFromParcel(Parcel source) {
        return new AuthenticateAction(source);
    }

    @Override
    public final AuthenticateAction[] newArray(int size) {
        return new AuthenticateAction[size];
    }

}
