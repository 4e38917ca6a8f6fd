/*
 * Shows a subscription offer screen and then runs a purchase from it. Tapping btnOk does one of
 * two things. When the pagarme boolean resource is true, it opens a customer form for a result;
 * otherwise it opens a web view at the paypal_url page for the active user. When the form returns
 * OK, the activity builds a request from the stored customer data, the returned card and the first
 * trainer's plan id. It sends that request with a Basic auth header and switches to a loading
 * state. Event-bus result events then switch the same set of views to a success or error state.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventPurchaseError;
import gartetor.com.br.nufitness.events.EventPurchasePagarmeError;
import gartetor.com.br.nufitness.models.CreditCardData;
import gartetor.com.br.nufitness.models.CustomerData;
import gartetor.com.br.nufitness.models.PagarmeRequest;
import gartetor.com.br.nufitness.models.PagarmeResponse;
import gartetor.com.br.nufitness.models.PurchaseResponse;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.CpfCnpjMask;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

import org.greenrobot.eventbus.Subscribe;

public class PaymentActivity extends GartetorBaseActivity {

    /**
     * Request codes let onActivityResult tell apart the activities this screen starts.
     */
    public static final int CUSTOMER_REQUEST_CODE = 79;
    /**
     * The web-view launch in onViewClicked passes the literal 78, which equals this code.
     */
    public static final int BRAINTREE_REQUEST_CODE = 78;
    @BindView(R.id.progress_top)
    ProgressBar progressTop;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tvHomeName)
    TextView title;
    @BindView(R.id.tvHomeLastTraining)
    TextView subTitle;
    @BindView(R.id.mainLL)
    LinearLayout mainLL;
    @BindView(R.id.btnOk)
    MaterialFancyButton btnOk;
    @BindView(R.id.cancel)
    TextView cancel;
    /**
     * This id is resolved from br.com.gartetor.rqxpersonal.R rather than this package's R, and it
     * must still exist in activity_payment.
     */
    @BindView(br.com.gartetor.rqxpersonal.R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.description)
    TextView description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        setStatusBarTranslucent(true);


        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Charge", null);
        // Builds text like "just 29,90 per month" from the first trainer's price_str, so the
        // active user must have at least one trainer, or get(0) throws.
        price.setText(getString(R.string.just)+" "+ GartetorSharedPreferences.getInstance()
                .getActiveUser().trainers.get(0).price_str+" "+getString(R.string.per_month));

        // The "type" extra must be present; "purchase" and "expire" are compared ignoring case,
        // and any other value leaves the layout's default heading.
        if (getIntent().getStringExtra("type").equalsIgnoreCase("purchase")) {
            title.setText(R.string.subscription_required);
            subTitle.setText(R.string.subscribe_msg);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("expire")) {
            title.setText(R.string.subscription_expired);
            subTitle.setText(R.string.subscribe_msg);
        }

        description.setText(Html.fromHtml(getString(R.string.subscription_description)));

        description.setVisibility(View.VISIBLE);
        price.setVisibility(View.VISIBLE);
    }

    public void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Leaves only the progress layout visible, which also hides btnOk so the purchase cannot be
     * submitted again while a request is in flight.
     */
    public void showLoading() {
        btnOk.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        subTitle.setVisibility(View.GONE);

        progressLayout.setVisibility(View.VISIBLE);

        description.setVisibility(View.GONE);
        price.setVisibility(View.GONE);
    }

    /**
     * btnOk is hidden first and made visible again at the end, relabelled "try again", so tapping
     * it restarts the flow through onViewClicked.
     */
    public void showError() {

        progressLayout.setVisibility(View.GONE);

        btnOk.setVisibility(View.GONE);
        cancel.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        subTitle.setVisibility(View.VISIBLE);

        img.setImageResource(R.drawable.icpaymenterror);
        title.setText(R.string.payment_failure);
        subTitle.setText(R.string.payment_failure_msg);
        cancel.setText(R.string.cancel);
        btnOk.setText(getString(R.string.try_again));
        btnOk.setVisibility(View.VISIBLE);

        description.setVisibility(View.GONE);
        price.setVisibility(View.GONE);

        cancel.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Unlike showError, btnOk stays hidden and cancel is relabelled "ok", so the only action left
     * is closing the screen.
     */
    public void showSuccess() {
        progressLayout.setVisibility(View.GONE);

        btnOk.setVisibility(View.GONE);
        cancel.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        subTitle.setVisibility(View.VISIBLE);

        description.setVisibility(View.GONE);
        price.setVisibility(View.GONE);

        img.setImageResource(R.drawable.icpaymentcheck);
        title.setText(R.string.purchase_success);
        subTitle.setText(R.string.purchase_success_msg);
        cancel.setText(R.string.ok);

        cancel.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
    }

    @OnClick({R.id.cancel, R.id.btnOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.btnOk:
                // The boolean resource chooses between the in-app customer form and the external
                // web checkout.
                if (getResources().getBoolean(R.bool.pagarme)) {
                    startActivityForResult(new Intent(this, CustomerActivity.class), CUSTOMER_REQUEST_CODE);
                } else {
                    Intent i = new Intent(this, WebviewActivity.class);
                    i.putExtra("title", "Subscription");
                    // The URL is the paypal_url string plus "/" and the active user's id, e.g.
                    // base "/" 42 gives base/42.
                    i.putExtra("url", getResources().getString(R.string.paypal_url) + "/" + GartetorSharedPreferences.getInstance().getActiveUser().id);
                    startActivityForResult(i, 78);
                    // This screen closes as soon as the web view is launched.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BRAINTREE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                finish();

            } else if (resultCode != RESULT_CANCELED) {
                Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
            }
            // Returning here keeps a result with this code from reaching the customer-form branch.
            return;
        }
        if (requestCode == CUSTOMER_REQUEST_CODE) {
            if(resultCode == RESULT_OK){
                // Switches to loading before reading the data, so the buttons disappear before the
                // network call starts.
                showLoading();
                CreditCardData creditCard = data.getParcelableExtra("creditCard");
                CustomerData customerData = GartetorSharedPreferences.getInstance().getCustomer();
                // Strips formatting before sending, e.g. zipcode "01234-567" becomes "01234567";
                // the document number is unmasked by CpfCnpjMask.
                customerData.document_number = (CpfCnpjMask.unmask(customerData.document_number));
                customerData.address.zipcode = (customerData.address.zipcode.replace("-",""));

                String auth = null;
                    // Credentials take the form "email:password", from the active user and the
                    // stored "password" preference.
                    auth = GartetorSharedPreferences.getInstance().getActiveUser().email
                            + ":" + GartetorSharedPreferences.getInstance().getStringValue("password");
                String temp = "Basic ";
                        // Flag 2 is Base64.NO_WRAP, so the encoded value has no line breaks and
                        // the header stays on one line.
                        temp = temp + Base64.encodeToString(auth.getBytes(), 2);



                PagarmeRequest pagarmeRequest = new PagarmeRequest(customerData, creditCard, GartetorSharedPreferences.getInstance().getActiveUser().trainers.get(0).plan_id);

                // The call's outcome is not returned here; it arrives later as one of the events
                // handled below.
                MyApi.getInstance().pagarMe(temp,
                        pagarmeRequest);



            }
        }
    }

    /**
     * Both success events lead to the same screen state, as do both error events below.
     */
    @Subscribe
    public void onEvent(PagarmeResponse event) {
        showSuccess();
    }

    @Subscribe
    public void onEvent(EventPurchasePagarmeError event) {
        showError();
    }

    @Subscribe
    public void onEvent(PurchaseResponse event) {
        showSuccess();
    }

    @Subscribe
    public void onEvent(EventPurchaseError event) {
        showError();
    }
}
