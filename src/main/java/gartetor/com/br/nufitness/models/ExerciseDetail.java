/*
 * A Parcelable exercise entry that can nest a list of further ExerciseDetail entries in circuit,
 * so one entry can describe a group of exercises. It also nests one Exercise and holds the counts
 * as strings. writeToParcel and the Parcel constructor handle the eleven fields in the same order.
 * The nested list is written and read recursively through this class's own CREATOR.
 */
package gartetor.com.br.nufitness.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExerciseDetail implements Parcelable {

    /**
     * The string "circuit" as a constant.
     */
    public static final String TYPE_CIRCUIT = "circuit";

    public int id;
    public String repeats;
    public String weight;
    public String series;
    public String seconds;
    public Exercise exercise;
    public Boolean pending;
    public String desc;
    public String type;
    public String name;
    /**
     * Starts as an empty list, so a freshly built entry can be added to without a null check.
     */
    public ArrayList<ExerciseDetail> circuit = new ArrayList<>();


    public ExerciseDetail() {
    }

    protected ExerciseDetail(Parcel in) {
        id = in.readInt();
        repeats = in.readString();
        weight = in.readString();
        series = in.readString();
        seconds = in.readString();
        exercise = in.readParcelable(Exercise.class.getClassLoader());
        // readValue pairs with writeValue below, so a null pending survives the round trip, which
        // readInt could not do for a Boolean.
        pending = (Boolean) in.readValue(Boolean.class.getClassLoader());
        desc = in.readString();
        type = in.readString();
        name = in.readString();
        // This replaces the default list. If circuit was null when written, writeTypedList writes
        // a length of -1 and the list read back here is null.
        circuit = in.createTypedArrayList(ExerciseDetail.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(repeats);
        dest.writeString(weight);
        dest.writeString(series);
        dest.writeString(seconds);
        dest.writeParcelable(exercise, flags);
        dest.writeValue(pending);
        dest.writeString(desc);
        dest.writeString(type);
        dest.writeString(name);
        // Each nested entry is written through its own writeToParcel, so deep circuits cost one
        // recursion level per nesting.
        dest.writeTypedList(circuit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExerciseDetail> CREATOR = new Creator<ExerciseDetail>() {
        @Override
        public ExerciseDetail createFromParcel(Parcel in) {
            return new ExerciseDetail(in);
        }

        @Override
        public ExerciseDetail[] newArray(int size) {
            return new ExerciseDetail[size];
        }
    };


}
