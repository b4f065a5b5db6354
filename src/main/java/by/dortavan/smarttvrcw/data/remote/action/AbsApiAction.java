/*
 * Base for a network request object that can travel inside an Intent: subclasses run the call in
 * execute, persist what came back in saveResult, and report through createResultIntent. It holds
 * the shared status fields (response text, numeric code, and a message string that subclasses pass
 * to ApiFactory with the context) and parcels them in a fixed order that subclass parcel code
 * extends.
 */
package by.dortavan.smarttvrcw.data.remote.action;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsApiAction<E extends Parcelable> implements Parcelable {
    private String result;
    private int resultCode;
    private String message;

    public final String getResult() {
        return result;
    }

    public final void setResult(String result) {
        this.result = result;
    }

    public final int getResultCode() {
        return resultCode;
    }

    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeInt(this.resultCode);
        dest.writeString(this.message);
    }

    public abstract void execute(Context context);

    public abstract void saveResult();

    public abstract Intent createResultIntent();

    public AbsApiAction() {
    }

    protected AbsApiAction(Parcel in) {
        this();
        this.result = in.readString();
        this.resultCode = in.readInt();
        this.message = in.readString();
    }
}
