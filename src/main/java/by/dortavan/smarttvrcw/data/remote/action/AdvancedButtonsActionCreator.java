/*
 * Rebuilds AdvancedButtonsAction objects from a Parcel through its protected Parcel constructor
 * and sizes typed arrays; it backs the public CREATOR field.
 */
package by.dortavan.smarttvrcw.data.remote.action;

import android.os.Parcel;
import android.os.Parcelable;

final class AdvancedButtonsActionCreator implements Parcelable.Creator<AdvancedButtonsAction> {

    @Override
    public final AdvancedButtonsAction createFromParcel(Parcel source) {
        return new AdvancedButtonsAction(source);
    }

    @Override
    public final AdvancedButtonsAction[] newArray(int size) {
        return new AdvancedButtonsAction[size];
    }

}
