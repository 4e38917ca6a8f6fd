// Stand-in for Braintree's DropInResult (never produced: payments always stay unpaid).
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

public class DropInResult implements Parcelable {
    public static final String EXTRA_DROP_IN_RESULT = "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT";

    /**
     * Always null here; the library reports the chosen method's type.
     */
    public String getPaymentMethodType() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
