/*
 * A Parcelable progress record with three photo strings, height and weight as strings, and int
 * rating, id and client_id, plus a created_at string. The five-argument constructor sets the
 * photos, weight and client_id. The three-argument one sets only the photos, so weight stays null
 * and client_id stays 0. Neither constructor sets height, rating, id or created_at; these come
 * from the Parcel constructor or direct assignment. writeToParcel and the Parcel constructor
 * handle all nine fields in one fixed order. EventDownloadBitmaps carries an instance of this
 * class.
 */
package gartetor.com.br.nufitness.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Progress implements Parcelable {

    public String photo_front;
    public String photo_side;
    public String photo_back;

    public String height;
    public String weight;

    public int rating;

    public int id;
    public int client_id;
    public String created_at;

    public Progress(String photo_front, String photo_side, String photo_back, String weight, int client_id) {
        this.photo_front = photo_front;
        this.photo_side = photo_side;
        this.photo_back = photo_back;
        this.weight = weight;
        this.client_id = client_id;
    }

    /**
     * Leaves weight null and client_id at 0, so a record built this way then parcelled reads back
     * with those same values.
     */
    public Progress(String photo_front, String photo_side, String photo_back) {
        this.photo_front = photo_front;
        this.photo_side = photo_side;
        this.photo_back = photo_back;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is three photos, height, weight, rating, id, client_id, created_at. It must
        // match the reads in the Parcel constructor exactly, because a Parcel is read by position.
        dest.writeString(this.photo_front);
        dest.writeString(this.photo_side);
        dest.writeString(this.photo_back);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeInt(this.rating);
        dest.writeInt(this.id);
        dest.writeInt(this.client_id);
        dest.writeString(this.created_at);
    }

    /**
     * Mirrors writeToParcel field for field. Reordering either side shifts every later value, for
     * example weight landing in height.
     */
    protected Progress(Parcel in) {
        this.photo_front = in.readString();
        this.photo_side = in.readString();
        this.photo_back = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.rating = in.readInt();
        this.id = in.readInt();
        this.client_id = in.readInt();
        this.created_at = in.readString();
    }

    public static final Creator<Progress> CREATOR = new Creator<Progress>() {
        @Override
        public Progress createFromParcel(Parcel source) {
            return new Progress(source);
        }

        @Override
        public Progress[] newArray(int size) {
            return new Progress[size];
        }
    };
}
