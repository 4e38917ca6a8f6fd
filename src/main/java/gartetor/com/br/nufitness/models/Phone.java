/*
 * Holds a phone split into area code and number, and makes it a Parcelable so it can travel in
 * Intents or Bundles.
 */
package gartetor.com.br.nufitness.models;

import android.os.Parcel;
import android.os.Parcelable;

/** The customer's phone as the payment request sends it: area code (ddd) and number. */
public class Phone implements Parcelable {

    public String ddd;
    public String number;

    public Phone(String ddd, String number) {
        this.ddd = ddd;
        this.number = number;
    }

    /**
     * Reads ddd and then number, the order writeToParcel writes them; both methods must change
     * together.
     */
    protected Phone(Parcel in) {
        ddd = in.readString();
        number = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ddd);
        dest.writeString(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild a Phone from a Parcel.
     */
    public static final Creator<Phone> CREATOR = new Creator<Phone>() {
        @Override
        public Phone createFromParcel(Parcel in) {
            return new Phone(in);
        }

        @Override
        public Phone[] newArray(int size) {
            return new Phone[size];
        }
    };
}
