/*
 * A flat payment request: the card fields are copied one by one out of a CreditCardData. The
 * CustomerData is kept as the same reference, not copied. plan_id is stored as given.
 */
package gartetor.com.br.nufitness.models;

public class PagarmeRequest {

    /**
     * The only field with a default: every request starts as "credit_card".
     */
    public String payment_method = "credit_card";
    public String card_number;
    public String card_cvv;
    public String card_holder_name;
    public String card_expiration_month;
    public String card_expiration_year;
    public CustomerData customer;
    public String plan_id;

    public PagarmeRequest(CustomerData customerData, CreditCardData creditCardData, String plan_id) {
        // Reads creditCardData before any null check, so passing null throws here.
        this.card_number = creditCardData.number;
        this.card_cvv = creditCardData.cvv;
        this.card_holder_name = creditCardData.name;
        this.card_expiration_month = creditCardData.card_expiration_month;
        this.card_expiration_year = creditCardData.card_expiration_year;

        this.customer = customerData;

        this.plan_id = plan_id;
    }

}
