/*
 * A Parcelable holding card number, holder name, expiration month and year, and cvv, all as
 * strings. The public constructor stores its parameters, mapping the expiration parameters onto
 * the card_expiration_ fields. The Parcel constructor reads the fields back in the same five-field
 * order writeToParcel uses. PagarmeRequest copies these fields into its own flat card fields.
 */
package gartetor.com.br.nufitness.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCardData implements Parcelable {

    public String number;
    public String name;
    public String card_expiration_month;
    public String card_expiration_year;
    public String cvv;

    /**
     * Parameter order differs from nothing else: number, name, month, year, cvv, exactly as stored
     * and written.
     */
    public CreditCardData(String number, String name, String expiration_month, String expiration_year, String cvv) {
        this.number = number;
        this.name = name;
        this.card_expiration_month = expiration_month;
        this.card_expiration_year = expiration_year;
        this.cvv = cvv;
    }

    /**
     * Leaves every field null; a request built from such an instance carries null card fields.
     */
    public CreditCardData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order number, name, month, year, cvv must match the reads in the Parcel constructor
        // below, because a Parcel is positional.
        dest.writeString(this.number);
        dest.writeString(this.name);
        dest.writeString(this.card_expiration_month);
        dest.writeString(this.card_expiration_year);
        dest.writeString(this.cvv);
    }

    protected CreditCardData(Parcel in) {
        this.number = in.readString();
        this.name = in.readString();
        this.card_expiration_month = in.readString();
        this.card_expiration_year = in.readString();
        this.cvv = in.readString();
    }

    public static final Creator<CreditCardData> CREATOR = new Creator<CreditCardData>() {
        @Override
        public CreditCardData createFromParcel(Parcel source) {
            return new CreditCardData(source);
        }

        @Override
        public CreditCardData[] newArray(int size) {
            return new CreditCardData[size];
        }
    };
}
