/*
 * Holds a named byte array that Room stores in `keys` and Gson maps from the JSON fields "key" and
 * "data", and it can travel in a Parcel.
 */
package by.dortavan.smarttvrcw.data.local.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Key implements Parcelable {
    public static final Parcelable.Creator<Key> CREATOR = new KeyCreator();

    @SerializedName(value = "key")
    private String name;

    @SerializedName(value = "data")
    private byte[] data;

    public Key(Parcel in) {
        // Reads must follow the write order in writeToParcel, with the name first and the byte
        // array second.
        name = in.readString();
        data = in.createByteArray();
    }

    public final String getName() {
        return name;
    }

    public final byte[] getData() {
        // Returns the held array itself, so any change a caller makes shows up in this Key.
        return data;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public Key(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByteArray(data);
    }
}
