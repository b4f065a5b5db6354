/*
 * Gson-mapped holder for a list of key name strings read from the JSON field keyList, parceled as
 * a string list, with a toString that prints the whole list.
 */
package by.dortavan.smarttvrcw.data.remote.action.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Keys implements Parcelable {
    @SerializedName(value = "keyList")
    private ArrayList<String> keyList;

    public Keys() {
    }

    public final ArrayList<String> getKeyList() {
        return keyList;
    }

    @Override
    public String toString() {
        return "Keys{" +
                "keyList=" + keyList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Paired with createStringArrayList in the Parcel constructor; a null list is written as
        // null and restored as null.
        dest.writeStringList(this.keyList);
    }

    protected Keys(Parcel in) {
        this.keyList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<Keys> CREATOR = new KeysCreator();
}
