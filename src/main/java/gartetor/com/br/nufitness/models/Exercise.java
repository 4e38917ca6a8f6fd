/*
 * Holds one workout exercise and carries it between Android components as a Parcelable, writing
 * and reading its five fields in one fixed order.
 */
package gartetor.com.br.nufitness.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Exercise implements Parcelable {

    public int id;
    public String name;
    /** "gym", "cardio", "rest", "html", or "intro" for the workout's intro video. */
    public String type;
    public String video;
    /** The page for an "html" exercise. */
    public String desc;

    public Exercise() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, name, type, video,
     * desc). Adding or moving a field needs the same change in both methods.
     */
    protected Exercise(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readString();
        video = in.readString();
        desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(video);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<Exercise> CREATOR = new Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel in) {
            return new Exercise(in);
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };
}
