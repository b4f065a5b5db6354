/*
 * Gson-mapped response body holding Key entities read from the JSON field keysArray, parceled as a
 * typed list so it can travel inside an action's Intent.
 */
package by.dortavan.smarttvrcw.data.remote.action.entities;

import android.os.Parcel;
import android.os.Parcelable;

import by.dortavan.smarttvrcw.data.local.db.entities.Key;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvancedKeys implements Parcelable {

    @SerializedName(value = "keysArray")
    private List<Key> keys;

    public final List<Key> getKeys() {
        return keys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Paired with createTypedArrayList(Key.CREATOR) in the Parcel constructor; a null list is
        // written as null and read back as null.
        dest.writeTypedList(this.keys);
    }

    public AdvancedKeys() {
    }

    protected AdvancedKeys(Parcel in) {
        this.keys = in.createTypedArrayList(Key.CREATOR);
    }

    public static final Parcelable.Creator<AdvancedKeys> CREATOR = new AdvancedKeysCreator();
}
