/*
 * Gson-mapped authentication response holding one token string from the JSON field token, parceled
 * as a single string so AuthenticateAction can carry it in its Intent.
 */
package by.dortavan.smarttvrcw.data.remote.action.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Auth implements Parcelable {

    @SerializedName(value = "token")
    private String token;

    public final String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
    }

    public Auth() {
    }

    protected Auth(Parcel in) {
        this.token = in.readString();
    }

    public static final Parcelable.Creator<Auth> CREATOR = new AuthCreator();
}
