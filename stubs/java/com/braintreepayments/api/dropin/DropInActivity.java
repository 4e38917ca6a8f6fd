// Stand-in for Braintree's drop-in screen: never started here (payments stay unpaid); only its error extra's name is used.
package com.braintreepayments.api.dropin;

public class DropInActivity {
    public static final String EXTRA_ERROR = "com.braintreepayments.api.dropin.EXTRA_ERROR";
}
