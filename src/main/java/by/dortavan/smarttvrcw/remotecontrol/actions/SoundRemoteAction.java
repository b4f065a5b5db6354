/*
 * Plays a key's raw bytes as audio. execute creates a streaming 16-bit stereo track at 44100 Hz,
 * and playKeyData writes the key data to it chunk by chunk, starting playback after the first
 * write. The track is then stopped and released. Parcelling is inherited unchanged, and CREATOR
 * hands reconstruction to SoundRemoteActionCreator.
 */
package by.dortavan.smarttvrcw.remotecontrol.actions;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Parcel;
import android.os.Parcelable;

public class SoundRemoteAction extends AbsRemoteControlActions implements Parcelable {

    private static final String REMOTE_CONTROL = SoundRemoteAction.class.getPackage().getName() + ".REMOTE_CONTROL";

    @SuppressWarnings("unused")
    public static final Creator<SoundRemoteAction> CREATOR = new SoundRemoteActionCreator();
    private AudioTrack audioTrack;

    public SoundRemoteAction() {
    }

    public SoundRemoteAction(String name) {
        super(name);
    }

    @Override
    public final void execute() {
        super.execute();
        // A new track is built on each call and released at the end, so execute can run again; the
        // key must be set first, since playKeyData reads it through getKey.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                44100, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, 16, AudioTrack.MODE_STREAM);
        playKeyData();
        audioTrack.stop();
        audioTrack.release();
    }

    // Streams the key's bytes to the audio track in 16-byte chunks
    private void playKeyData() {
        byte[] tmpByte = new byte[16];
        int index = 0;

        // Example: 40 data bytes give passes of 16, 16 and 8 bytes, and the last write uses i so
        // the stale bytes left in tmpByte are skipped.
        while (index < getKey().getData().length) {

            int i;
            for (i = 0; i < tmpByte.length && getKey().getData().length > index; i++, index++) {

                tmpByte[i] = getKey().getData()[index];

            }

            // Data is written before play(), so the track has something queued when it starts.
            // Only the i bytes copied in this pass are written.
            audioTrack.write(tmpByte, 0, i);

            // play is called only while the track is not already playing, so playback starts once,
            // right after the first chunk.
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {

                audioTrack.play();

            }

        }
    }

    public SoundRemoteAction (Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
