/*
 * Shows a subscription prompt whose title and subtitle depend on the "type" extra and whose price
 * comes from the active user's first trainer. Subscribing depends on the R.bool.pagarme resource.
 * When it is true, a customer-data screen opens, and on an OK result a card payment request is
 * built and sent. Otherwise a web page keyed by the user id opens. The loading, error and success
 * panels are shown one at a time: showLoading runs before the request, and the @Subscribe handlers
 * switch to success or error when events arrive. setContentView must run before setData and
 * setListeners because both touch the synthetic view properties.
 */
package gartetor.com.br.nufitness.ui.activities

import gartetor.com.br.nufitness.R
import gartetor.com.br.nufitness.events.EventPurchaseError
import gartetor.com.br.nufitness.events.EventPurchasePagarmeError
import gartetor.com.br.nufitness.models.CreditCardData
import gartetor.com.br.nufitness.models.PagarmeRequest
import gartetor.com.br.nufitness.models.PagarmeResponse
import gartetor.com.br.nufitness.models.PurchaseResponse
import gartetor.com.br.nufitness.networking.MyApi
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences
import gartetor.com.br.nufitness.utils.CpfCnpjMask

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.view.View

import kotlinx.android.synthetic.main.activity_new_payment.*

import org.greenrobot.eventbus.Subscribe

class NewPaymentActivity : GartetorBaseActivity() {

    /**
     * These two codes tell onActivityResult which child screen answered, so they must stay
     * distinct.
     */
    val BRAINTREE_REQUEST_CODE = 78
    val CUSTOMER_REQUEST_CODE = 79

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_payment)
        setData()
        setListeners()
    }

    fun setListeners() {
        backBtn.setOnClickListener { onBackPressed() }
        startBtn.setOnClickListener { finish() }
        subscribeBtn.setOnClickListener {
            if(resources.getBoolean(R.bool.pagarme)) {
                val intent = Intent(this@NewPaymentActivity, CustomerActivity::class.java)
                startActivityForResult(intent, CUSTOMER_REQUEST_CODE)
            }else{
                val intent = Intent(this@NewPaymentActivity, WebviewActivity::class.java)
                intent.putExtra("title", "Subscription")
                // The URL is the configured base, then "/", then the active user's id; the !!
                // throws if no user is stored.
                intent.putExtra("url", resources.getString(R.string.paypal_url) + "/" + GartetorSharedPreferences.getInstance().getActiveUser()!!.id)
                startActivityForResult(intent, BRAINTREE_REQUEST_CODE)
                finish()
            }
        }

        tryAgainBtn.setOnClickListener {
            // Only the error panel is hidden here; nothing is resent.
            errorLL.visibility = View.GONE
        }

        cancelTxt.setOnClickListener {
            finish()
        }

        otherMethodsBtn.setOnClickListener {
            val activeUser = GartetorSharedPreferences.getInstance().getActiveUser()
            val url_outras_formas_pagamento = activeUser?.url_outras_formas_pagamento
            // If there is no active user or no URL, the tap does nothing.
            if(url_outras_formas_pagamento != null){
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url_outras_formas_pagamento)
                startActivity(intent)
            }
        }
    }

    fun setData() {
        subscribeBtn.setCustomTextFont("Raleway-Black.ttf")

        // The !! throws when the "type" extra is missing. Matching ignores case, and any other
        // value keeps the layout's default texts.
        if(intent.getStringExtra("type")!!.equals("purchase", true)){
            titleTxt.setText(R.string.subscription_required)
            subtitle.setText(R.string.subscribe_msg)
        }else if(intent.getStringExtra("type")!!.equals("expire", true)){
            titleTxt.setText(R.string.subscription_expired)
            subtitle.setText(R.string.subscribe_msg)
        }

        // Html.fromHtml renders the markup inside the string resource instead of showing its tags.
        cancelTxt.setText(Html.fromHtml(getString(R.string.subscription_description)))
        // The trainers list must not be empty, or get(0) throws. With price_str "9.90", the text
        // reads just + " 9.90 " + per_month.
        priceTxt.setText(getString(R.string.just) + " " + GartetorSharedPreferences.getInstance().getActiveUser()!!.trainers.get(0).price_str + " " + getString(R.string.per_month))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == BRAINTREE_REQUEST_CODE){
            // Only an OK result closes this screen; a cancel leaves it open.
            if (resultCode == Activity.RESULT_OK) {
                finish()
            } else if (resultCode == Activity.RESULT_CANCELED) {

            } else {
                // an exception may be available in the result extras
                val error = data?.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR") as Exception
            }
        }else if(requestCode == CUSTOMER_REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                showLoading()
                // The card arrives as a parcelable "creditCard" extra; the !! below throws if it
                // is absent.
                val creditCard = data?.getParcelableExtra<CreditCardData>("creditCard")
                val customer = GartetorSharedPreferences.getInstance().getCustomer()!!
                // The document number and zipcode are sent without mask characters, so "01310-100"
                // becomes "01310100".
                customer.document_number = CpfCnpjMask.unmask(customer.document_number)
                customer.address.zipcode = customer.address.zipcode.replace("-", "")
                val user = GartetorSharedPreferences.getInstance().getActiveUser()!!
                // Builds an HTTP Basic value from email and stored password; NO_WRAP keeps the
                // encoding on one line for the header.
                val auth = "Basic " + Base64.encodeToString((user.email + ":" + GartetorSharedPreferences.getInstance().getStringValue("password")).toByteArray(), Base64.NO_WRAP);
                // The plan comes from the same first trainer whose price is displayed.
                val trainer = GartetorSharedPreferences.getInstance().getActiveUser()!!.trainers.get(0)
                val pagarmeRequest = PagarmeRequest(customer, creditCard!!, trainer.plan_id)
                // The call's return is not used; the outcome is expected through the event
                // handlers below.
                MyApi.getInstance().pagarMe(auth!!, pagarmeRequest)
            }
        }
    }

    fun showLoading(){
        loadingLL.visibility = View.VISIBLE
        errorLL.visibility = View.GONE
        successLL.visibility = View.GONE
    }

    fun showError(){
        loadingLL.visibility = View.GONE
        errorLL.visibility = View.VISIBLE
        successLL.visibility = View.GONE
    }

    fun showSuccess(){
        loadingLL.visibility = View.GONE
        errorLL.visibility = View.GONE
        successLL.visibility = View.VISIBLE
    }

    /**
     * Both response types lead to the same success panel, and both error events lead to the error
     * panel.
     */
    @Subscribe
    fun onEvent(response:PagarmeResponse){
        showSuccess()
    }

    @Subscribe
    fun onEvent(event:EventPurchasePagarmeError){
        showError()
    }


    @Subscribe
    fun onEvent(response:PurchaseResponse){
        showSuccess()
    }

    @Subscribe
    fun onEvent(error:EventPurchaseError){
        showError()
    }
}
