/*
 * Rebuilds BaseButtonsAction objects from a Parcel via its protected Parcel constructor and sizes
 * typed arrays; it backs the public CREATOR field.
 */
package by.dortavan.smarttvrcw.data.remote.action;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseButtonsActionCreator implements Parcelable.Creator<BaseButtonsAction> {

    @Override
    public final BaseButtonsAction createFromParcel(Parcel source) {
        return new BaseButtonsAction(source);
    }

    @Override
    public final BaseButtonsAction[] newArray(int size) {
        return new BaseButtonsAction[size];
    }

}
