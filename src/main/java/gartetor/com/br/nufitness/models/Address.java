/*
 * A Parcelable street address with four string fields. writeToParcel and the Parcel constructor
 * must handle the fields in the same order (street, street_number, zipcode, neighborhood), because
 * a Parcel is read back by position. CREATOR rebuilds instances through that constructor.
 */
package gartetor.com.br.nufitness.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Address implements Parcelable {

    public String street;
    public String street_number;
    public String zipcode;
    public String neighborhood;

    public Address(String street, String street_number, String zipcode, String neighborhood){
        this.street = street;
        this.street_number = street_number;
        this.zipcode = zipcode;
        this.neighborhood = neighborhood;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // To add a field, append it here and read it at the same position in the Parcel
        // constructor, or every later field shifts.
        dest.writeString(this.street);
        dest.writeString(this.street_number);
        dest.writeString(this.zipcode);
        dest.writeString(this.neighborhood);
    }

    /**
     * Leaves all four fields null.
     */
    public Address() {
    }

    protected Address(Parcel in) {
        this.street = in.readString();
        this.street_number = in.readString();
        this.zipcode = in.readString();
        this.neighborhood = in.readString();
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            // Returns an array of nulls sized as requested, as the Creator contract expects.
            return new Address[size];
        }
    };
}
