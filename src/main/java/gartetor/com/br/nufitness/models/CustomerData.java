/*
 * A Parcelable customer record that nests a Phone and an Address built from the flat strings given
 * to the constructor. The email and name are not parameters: they are taken from the active user
 * held by the GartetorSharedPreferences singleton. The Parcel constructor reads the fields in the
 * order writeToParcel writes them: document_number, phone, address, email, name. PagarmeRequest
 * keeps a reference to an instance as its customer.
 */
package gartetor.com.br.nufitness.models;

import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerData implements Parcelable {

    public String document_number;
    public Address address;
    public String email;
    public Phone phone;
    public String name;

    public CustomerData(String document_number, String phone_areaCode, String phone_number, String street, String street_number, String zipcode, String neighborhood) {
        this.document_number = document_number;
        this.phone = new Phone(phone_areaCode, phone_number);
        // Both lines dereference getActiveUser(), so an active user must already be stored before
        // this constructor runs.
        this.email = GartetorSharedPreferences.getInstance().getActiveUser().email;
        this.name = GartetorSharedPreferences.getInstance().getActiveUser().name;
        // A new Address is built from the four street strings, so each CustomerData owns its own
        // address object.
        this.address = new Address(street, street_number, zipcode, neighborhood);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.document_number);
        // writeParcelable records the nested object's class with its data, which is why the reads
        // below pass Phone's and Address's class loaders.
        dest.writeParcelable(this.phone, flags);
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.email);
        dest.writeString(this.name);
    }

    protected CustomerData(Parcel in) {
        this.document_number = in.readString();
        // These reads must stay in the same order as the writes in writeToParcel, or later fields
        // pick up the wrong values.
        this.phone = in.readParcelable(Phone.class.getClassLoader());
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.email = in.readString();
        this.name = in.readString();
    }


    public static final Creator<CustomerData> CREATOR = new Creator<CustomerData>() {
        @Override
        public CustomerData createFromParcel(Parcel source) {
            return new CustomerData(source);
        }

        @Override
        public CustomerData[] newArray(int size) {
            return new CustomerData[size];
        }
    };

}
