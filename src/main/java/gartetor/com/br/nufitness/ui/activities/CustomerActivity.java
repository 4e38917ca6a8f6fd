/*
 * Runs the customer form of the subscription: masked document, phone and zip fields, a zip lookup
 * that fills street and neighborhood, and the step to the card screen. Typing a complete zip calls
 * MyApi.cep, and the answer arrives on the event bus as CEPResponse or EventCEPError. Next
 * validates every field, stores the customer in GartetorSharedPreferences and starts
 * CreditCardActivity for a result. That result is passed back unchanged to this screen's own
 * caller.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventCEPError;
import gartetor.com.br.nufitness.models.CEPResponse;
import gartetor.com.br.nufitness.models.CustomerData;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.CpfCnpjMask;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.KeyboardUtil;
import gartetor.com.br.nufitness.utils.MaskEditUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.Subscribe;

import static gartetor.com.br.nufitness.ui.activities.RegisterActivity.text;

/**
 * Collects the customer's document, phone and address, saves them and opens the card screen; the
 * card comes back to the caller as the "creditCard" extra.
 */
public class CustomerActivity extends GartetorBaseActivity {

    /**
     * Request code that onActivityResult matches to pick out the card screen's answer.
     */
    public static final int CARD_REQUEST_CODE = 80;

    TextInputEditText document, phone, zip, street, number, neighborhood;
    TextInputLayout documentInput, phoneInput, zipInput, streetInput, numberInput, neighborhoodInput;
    ProgressBar zipProgress;
    /**
     * Digits of the zip last sent for lookup. It is cleared on a lookup error so the same zip can
     * be asked again.
     */
    String lookedUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.form_customer_title);

        document = findViewById(R.id.document);
        documentInput = findViewById(R.id.documentInput);
        phone = findViewById(R.id.phone);
        phoneInput = findViewById(R.id.phoneInput);
        zip = findViewById(R.id.zip);
        zipInput = findViewById(R.id.zipInput);
        street = findViewById(R.id.street);
        streetInput = findViewById(R.id.streetInput);
        number = findViewById(R.id.number);
        numberInput = findViewById(R.id.numberInput);
        neighborhood = findViewById(R.id.neighborhood);
        neighborhoodInput = findViewById(R.id.neighborhoodInput);
        zipProgress = findViewById(R.id.zipProgress);

        document.addTextChangedListener(CpfCnpjMask.insert(document));
        phone.addTextChangedListener(MaskEditUtil.phone(phone));
        zip.addTextChangedListener(MaskEditUtil.mask(zip, "#####-###"));
        zip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The masked text fires this more than once; each complete zip code is asked once.
                String digits = MaskEditUtil.unmask(s.toString());
                // For "12345-678" the digits "12345678" have length 8 and are sent once. A partial
                // zip, or the same zip again, sends nothing.
                if (digits.length() == 8 && !digits.equals(lookedUp)) {
                    lookedUp = digits;
                    zipInput.setError(null);
                    zipProgress.setVisibility(View.VISIBLE);
                    MyApi.getInstance().cep(digits);
                }
            }
        });
        // A saved customer (from the sign-up or an earlier subscription) comes back filled in.
        CustomerData saved = GartetorSharedPreferences.getInstance().getCustomer();
        // The watchers are added above, so restoring a saved 8-digit zip also starts a lookup,
        // whose answer later overwrites street and neighborhood. RegisterActivity saves a customer
        // with null street, number, zip and neighborhood.
        if (saved != null) {
            document.setText(saved.document_number);
            // ddd and number are joined back into one digit string for the phone mask to format.
            phone.setText(saved.phone.ddd + saved.phone.number);
            zip.setText(saved.address.zipcode);
            street.setText(saved.address.street);
            number.setText(saved.address.street_number);
            neighborhood.setText(saved.address.neighborhood);
        }
        findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
    }

    @Subscribe
    public void onEvent(CEPResponse response) {
        zipProgress.setVisibility(View.GONE);
        // A response without logradouro counts as zip not found: the address is emptied and the
        // zip field shows the error. lookedUp keeps that zip, so the same value is not asked
        // again.
        if (response.logradouro == null) {
            clearAddress();
            zipInput.setError(getString(R.string.form_zip_not_found));
        } else {
            street.setText(response.logradouro);
            neighborhood.setText(response.bairro);
            streetInput.setError(null);
            neighborhoodInput.setError(null);
            // Street and neighborhood are now filled, so focus moves to the street number, the
            // next field to type.
            number.requestFocus();
        }
    }

    @Subscribe
    public void onEvent(EventCEPError error) {
        zipProgress.setVisibility(View.GONE);
        // Forgetting the zip lets the next edit with the same value retry the request.
        lookedUp = null;
        clearAddress();
        zipInput.setError(getString(R.string.form_zip_error));
    }

    void clearAddress() {
        street.setText("");
        neighborhood.setText("");
    }

    /**
     * Shows on the field that it is required or, when not valid, the error; true when it passes.
     */
    static boolean check(TextInputLayout input, String text, boolean valid, int error) {
        // Empty text (after trimming) wins over invalid: "  " shows the required message, and
        // "123" with valid false shows error. Only the last branch returns true, so callers that
        // pass valid true with error 0 never reach getString(0).
        if (text.trim().isEmpty()) {
            input.setError(input.getContext().getString(R.string.error_field_required));
        } else if (!valid) {
            input.setError(input.getContext().getString(error));
        } else {
            input.setError(null);
            return true;
        }
        return false;
    }

    void onNextClicked() {
        KeyboardUtil.hideKeyboard(this, document);
        int documentLength = MaskEditUtil.unmask(text(document)).length();
        // Digits only. Once the checks pass there are at least 10, so "11987654321" is saved as
        // ddd "11" and number "987654321".
        String phoneDigits = MaskEditUtil.unmask(text(phone));
        // The document passes at 11 or 14 digits after unmasking.
        boolean ok = check(documentInput, text(document), documentLength == 11 || documentLength == 14, R.string.form_invalid_document);
        // &= does not short-circuit, so every check below still runs and all failing fields show
        // their error at once.
        ok &= check(phoneInput, text(phone), phoneDigits.length() >= 10, R.string.form_invalid_phone);
        ok &= check(zipInput, text(zip), MaskEditUtil.unmask(text(zip)).length() == 8, R.string.form_invalid_zip);
        ok &= check(streetInput, text(street), true, 0);
        ok &= check(numberInput, text(number), true, 0);
        ok &= check(neighborhoodInput, text(neighborhood), true, 0);
        if (!ok) {
            return;
        }
        // Saved masked: the payment screens unmask document and zip code themselves.
        GartetorSharedPreferences.getInstance().saveCustomer(new CustomerData(text(document), phoneDigits.substring(0, 2),
                phoneDigits.substring(2), text(street), text(number), text(zip), text(neighborhood)));
        // The card screen's answer comes back through onActivityResult with CARD_REQUEST_CODE.
        startActivityForResult(new Intent(this, CreditCardActivity.class), CARD_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as leaving the card screen without a card, keeps this form open.
        if (requestCode == CARD_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.hasExtra("creditCard")) {
            // CreditCardActivity's answer already holds the card as "creditCard".
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
