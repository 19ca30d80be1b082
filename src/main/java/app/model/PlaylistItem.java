/*
 * Holds three immutable strings and writes them to a Parcel in a fixed order. creator builds a
 * Creator that reads them back in that same order and hands them to a subtype's constructor
 * through Factory, so each subtype that declares CREATOR unparcels as its own class.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.IntFunction;

/**
 * One video of the song list: its YouTube id, title and the third field the server sends (the
 * artist code). The row types extend it so that each unparcels as itself.
 */
public class PlaylistItem implements Parcelable {

    public final String videoId;
    public final String title;
    public final String artistCode;

    public PlaylistItem(String videoId, String title, String artistCode) {
        this.videoId = videoId;
        this.title = title;
        this.artistCode = artistCode;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        // Nulls are allowed here; Parcel writes them and reads them back as null.
        dest.writeString(artistCode);
    }

    public interface Factory<T> {
        T make(String videoId, String title, String artistCode);
    }

    /**
     * The CREATOR of a row type: it reads the three fields in the order writeToParcel wrote them.
     */
    public static <T> Creator<T> creator(final Factory<T> factory, final IntFunction<T[]> arrays) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                String videoId = in.readString();
                String title = in.readString();
                // The third read must come last: swapping these reads would put the title into
                // videoId.
                return factory.make(videoId, title, in.readString());
            }

            @Override
            public T[] newArray(int size) {
                return arrays.apply(size);
            }
        };
    }
}
