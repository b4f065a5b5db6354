/*
 * Base for remote-control actions that can travel inside an intent. Each action carries a name,
 * used to look up its key, and the key itself, and both are parcelled. Subclasses override execute
 * to act on the key supplied through setKey.
 */
package by.dortavan.smarttvrcw.remotecontrol.actions;

import android.os.Parcel;
import android.os.Parcelable;

import by.dortavan.smarttvrcw.data.local.db.entities.Key;

public abstract class AbsRemoteControlActions<E extends Parcelable> implements Parcelable {

    private String name;

    private Key key;

    public AbsRemoteControlActions() {
    }

    public AbsRemoteControlActions(String name) {
        this.name = name;
    }

    public void execute() {
    }

    public final Key getKey() {
        return this.key;
    }

    public final void setKey(Key key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: name first, then key.
        dest.writeString(name);
        dest.writeParcelable(this.key, flags);
    }

    public AbsRemoteControlActions(Parcel in) {
        this.name = in.readString();
        // Key's class loader is needed to rebuild the nested Parcelable; a key written as null
        // reads back as null.
        this.key = in.readParcelable(Key.class.getClassLoader());
    }

    public final String getName() {
        return name;
    }
}
