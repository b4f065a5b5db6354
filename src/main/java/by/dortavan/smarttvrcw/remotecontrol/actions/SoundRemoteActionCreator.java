/*
 * Rebuilds SoundRemoteAction objects from a Parcel through its Parcel constructor, which reads
 * back what writeToParcel wrote, and makes typed arrays for the framework.
 */
package by.dortavan.smarttvrcw.remotecontrol.actions;

import android.os.Parcel;
import android.os.Parcelable;

final class SoundRemoteActionCreator
		implements Parcelable.Creator<SoundRemoteAction> {
	
	@Override
	public final SoundRemoteAction createFromParcel(Parcel in) {
		return new SoundRemoteAction(in);
	}

	@Override
	public final SoundRemoteAction[] newArray(int size) {
		return new SoundRemoteAction[size];
	}
}
