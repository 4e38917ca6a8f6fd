/*
 * Robolectric tests that drive the subscription screens against an in-process stub server. Each
 * test signs in a client stored in the stub, then opens an offer screen (NewPaymentActivity or
 * PaymentActivity). It walks through CustomerActivity and CreditCardActivity and hands each result
 * back by hand with back(). Finally it checks the screen state and the payment the stub recorded.
 * The server field and the client set by signIn are shared across a test's steps, so signIn must
 * run before any screen that needs a session. OtherSettings swaps two resource values for the
 * tests that declare it.
 */
package gartetor.com.br.nufitness.subscription;

import static gartetor.com.br.nufitness.Drive.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.models.CreditCardData;
import gartetor.com.br.nufitness.ui.activities.CreditCardActivity;
import gartetor.com.br.nufitness.ui.activities.CustomerActivity;
import gartetor.com.br.nufitness.ui.activities.HomeActivity;
import gartetor.com.br.nufitness.ui.activities.NewPaymentActivity;
import gartetor.com.br.nufitness.ui.activities.PaymentActivity;
import gartetor.com.br.nufitness.ui.activities.WebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /** The other settings: PayPal instead of Pagar.me, and a zip-code host that does not answer. */
    @Implements(Resources.class)
    public static class OtherSettings extends ShadowResources {
        /**
         * The real Resources object behind this shadow, so values the shadow leaves alone can
         * still be read from it.
         */
        @RealObject Resources res;

        /**
         * R.bool.pagarme always reads false. Any other boolean is true exactly when its raw
         * resource data is nonzero, so a resource set to true still reads true.
         */
        @Implementation
        protected boolean getBoolean(int id) {
            TypedValue v = new TypedValue();
            // Passing true resolves references, so v.data holds the final value rather than a
            // reference id.
            res.getValue(id, v, true);
            return id != R.bool.pagarme && v.data != 0;
        }

        @Implementation
        protected String getString(int id) {
            // Only the zip-lookup address is replaced. Every other id falls through to the real
            // text, so labels and messages compared with str() still match.
            return id == R.string.cep_url ? "http://127.0.0.1:9/" : res.getText(id).toString();
        }
    }

    /**
     * JUnit 4 builds a new instance for each test method, so StubServer.start() runs once per
     * test.
     */
    StubServer server = StubServer.start();
    /**
     * Stays null until signIn runs. Tests read its "id" to find the payment the stub recorded and
     * to build the PayPal address.
     */
    JsonObject client;

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        Drive.resetBus();
    }

    /**
     * The nanoTime suffix makes each e-mail unique, so repeated sign-ins never reuse a stub
     * client. The purchase value picks the offer: 1 leads to the subscription_required title and 2
     * to subscription_expired. The properties are added before Drive.signIn is called with the
     * client.
     */
    void signIn(int purchase) {
        client = server.store().addClient("Ana Souza", "sub" + System.nanoTime() + "@t.example", "secret1");
        client.addProperty("should_show_terms", false);
        client.addProperty("should_show_purchase", purchase);
        client.add("goals", new JsonParser().parse("[{\"id\":1,\"text\":\"Emagrecer\"}]"));
        Drive.signIn(client, "secret1");
    }

    /** Home, once the server answered, after the workout button was pressed. */
    HomeActivity home(int purchase) {
        signIn(purchase);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the home response is stored before pressing the workout button, so the click
        // acts on loaded data.
        Drive.until(() -> prefs().getHomeResponse() != null);
        click(home, R.id.btHomeWorkout);
        return home;
    }

    /**
     * The "type" extra selects the screen's mode; these tests pass "purchase" and "expire".
     */
    static <T extends Activity> T screen(Class<T> type, String kind) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", kind)).setup().get();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Hands the finished screen's result to the screen that started it. */
    static void back(Activity from, Activity to) {
        // Robolectric does not deliver activity results by itself. receiveResult finds the request
        // code by matching from's start intent, so `from` must have been started by `to`.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Expiry is typed as MMYY: "1225" is later sent as month 12 and year 25.
     */
    static void card(CreditCardActivity c, String name, String number, String expiry, String cvv) {
        type(c, R.id.nomeCartao, name);
        type(c, R.id.cc, number);
        type(c, R.id.validade, expiry);
        type(c, R.id.cvv, cvv);
        click(c, R.id.email_sign_in_button);
    }

    /** Subscribe, then customer data with the zip looked up, then a card, each handed back. */
    static void subscribe(Activity offer, int button) {
        // The order matters: the card result goes to the customer screen first, which then
        // finishes, and only then does the customer result reach the offer screen.
        click(offer, button);
        CustomerActivity customer = Drive.open(offer, CustomerActivity.class);
        type(customer, R.id.document, "12345678901");
        type(customer, R.id.phone, "11987654321");
        type(customer, R.id.zip, "01310100");
        // The zip lookup answers asynchronously. In the stub, 01310100 resolves to Avenida
        // Paulista in Bela Vista, so the wait ends only once the lookup has filled the fields.
        Drive.until(() -> text(customer, R.id.street).equals("Avenida Paulista"));
        assertEquals("Bela Vista", text(customer, R.id.neighborhood));
        type(customer, R.id.number, "1000");
        click(customer, R.id.nextBtn);
        CreditCardActivity card = Drive.open(customer, CreditCardActivity.class);
        card(card, "ANA SOUZA", "4111111111111111", "1225", "123");
        back(card, customer);
        assertTrue(customer.isFinishing());
        back(customer, offer);
    }

    @Test
    public void offerFromHomeRefusesTheCardThenTriesAgain() {
        // Purchase 1 gives the required title. The stub refuses the card, so the flow must reach
        // the error layout after loading.
        NewPaymentActivity offer = Drive.open(home(1), NewPaymentActivity.class);
        assertEquals(str(R.string.subscription_required), text(offer, R.id.titleTxt));
        assertEquals(str(R.string.subscribe_msg), text(offer, R.id.subtitle));
        assertEquals("Apenas R$ 89,90 por mês", text(offer, R.id.priceTxt));
        assertEquals("Cobrança mensal automática.\nCancele quando quiser.", text(offer, R.id.cancelTxt));
        subscribe(offer, R.id.subscribeBtn);
        // The stored customer keeps the masked document, while the payload checked below carries
        // the bare digits.
        assertEquals("123.456.789-01", prefs().getCustomer().document_number);
        // Loading shows as soon as the results come back, before the server answers.
        assertTrue(visible(offer, R.id.loadingLL));
        Drive.until(() -> visible(offer, R.id.errorLL));
        assertFalse(visible(offer, R.id.loadingLL));
        JsonObject sent = server.store().payments.get(client.get("id").getAsInt()), customer = sent.getAsJsonObject("customer");
        assertEquals("12345678901", customer.get("document_number").getAsString());
        assertEquals("01310100", customer.getAsJsonObject("address").get("zipcode").getAsString());
        // The phone 11987654321 is sent split into area code "11" and number "987654321".
        assertEquals("{\"ddd\":\"11\",\"number\":\"987654321\"}", customer.get("phone").toString());
        assertEquals("plan_1", sent.get("plan_id").getAsString());
        assertEquals("4111111111111111 12 25", sent.get("card_number").getAsString() + " "
                + sent.get("card_expiration_month").getAsString() + " " + sent.get("card_expiration_year").getAsString());
        // Try again hides the error; cancelTxt then closes the offer.
        click(offer, R.id.tryAgainBtn);
        assertFalse(visible(offer, R.id.errorLL));
        click(offer, R.id.cancelTxt);
        assertTrue(offer.isFinishing());
    }

    @Test
    public void clientMarkedPaidSeesSuccess() {
        signIn(1);
        NewPaymentActivity offer = screen(NewPaymentActivity.class, "purchase");
        Drive.markPaid(server, client.get("id").getAsInt());
        // The stub refuses every payment; this test alone answers the card payment as accepted.
        server.http().createContext("/clients/payment/pagarme", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        // The finally removes the accepting route even when the wait for success times out.
        try {
            subscribe(offer, R.id.subscribeBtn);
            Drive.until(() -> visible(offer, R.id.successLL));
        } finally {
            server.http().removeContext("/clients/payment/pagarme");
        }
        click(offer, R.id.startBtn);
        assertTrue(offer.isFinishing());
    }

    @Test
    public void paymentScreenByTypeRefusedThenRetried() {
        signIn(2);
        // The "expire" type shows the expired title and the price.
        PaymentActivity pay = screen(PaymentActivity.class, "expire");
        assertEquals(str(R.string.subscription_expired), text(pay, R.id.tvHomeName));
        assertEquals("Apenas R$ 89,90 por mês", text(pay, R.id.price));
        subscribe(pay, R.id.btnOk);
        // After the refusal the title changes to payment_failure and the price is hidden. btnOk
        // then starts the customer form again instead of paying.
        Drive.until(() -> text(pay, R.id.tvHomeName).equals(str(R.string.payment_failure)));
        assertFalse(visible(pay, R.id.price));
        click(pay, R.id.btnOk);
        Drive.started(pay, CustomerActivity.class);
        click(pay, R.id.cancel);
        assertTrue(pay.isFinishing());
    }

    @Test
    @Config(shadows = OtherSettings.class)
    public void withoutPagarmeSubscribeOpensThePaypalPage() {
        // With OtherSettings, pagarme reads false. Other methods opens the stub's "pagamento"
        // page. Subscribe closes the offer and opens a web view on the PayPal address followed by
        // "/" and the client id.
        NewPaymentActivity offer = Drive.open(home(2), NewPaymentActivity.class);
        assertEquals(str(R.string.subscription_expired), text(offer, R.id.titleTxt));
        click(offer, R.id.otherMethodsBtn);
        assertEquals(StubServer.BASE + "pagamento", shadowOf(offer).getNextStartedActivity().getDataString());
        click(offer, R.id.subscribeBtn);
        assertTrue(offer.isFinishing());
        WebviewActivity web = Drive.open(offer, WebviewActivity.class);
        assertEquals("Subscription", web.getActionBar().getTitle());
        assertEquals(str(R.string.paypal_url) + "/" + client.get("id").getAsInt(),
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The up button in the action bar closes the web view.
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(web.isFinishing());
    }

    @Test
    public void customerMasksAndUnknownZip() {
        signIn(1);
        CustomerActivity c = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        // Fourteen digits take the 2.3.3/4-2 mask. The eleven-digit document elsewhere becomes
        // 3.3.3-2, as in 123.456.789-01.
        type(c, R.id.document, "12345678000195");
        assertEquals("12.345.678/0001-95", text(c, R.id.document));
        // Eleven phone digits split as 5-4 after the area code, and ten split as 4-4.
        type(c, R.id.phone, "11987654321");
        assertEquals("(11) 98765-4321", text(c, R.id.phone));
        type(c, R.id.phone, "1187654321");
        assertEquals("(11) 8765-4321", text(c, R.id.phone));
        type(c, R.id.zip, "01310100");
        Drive.until(() -> text(c, R.id.street).equals("Avenida Paulista"));
        // 99999999 is unknown to the stub. The zip is still masked, the not-found error is set,
        // and street and neighborhood are cleared.
        type(c, R.id.zip, "99999999");
        assertEquals("99999-999", text(c, R.id.zip));
        Drive.until(() -> error(c, R.id.zipInput) != null);
        assertEquals(str(R.string.form_zip_not_found), error(c, R.id.zipInput).toString());
        assertEquals("|", text(c, R.id.street) + "|" + text(c, R.id.neighborhood));
        // A later good lookup fills the fields and takes their errors away.
        click(c, R.id.nextBtn);
        assertEquals(str(R.string.error_field_required), error(c, R.id.streetInput).toString());
        type(c, R.id.zip, "01310100");
        Drive.until(() -> text(c, R.id.street).equals("Avenida Paulista"));
        assertNull(error(c, R.id.streetInput));
        assertNull(error(c, R.id.neighborhoodInput));
    }

    @Test
    @Config(shadows = OtherSettings.class)
    public void failedZipLookupSaysSo() {
        signIn(1);
        CustomerActivity c = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        // The unreachable zip host yields form_zip_error and clears the street, even text typed
        // before the lookup.
        type(c, R.id.street, "Rua Velha");
        type(c, R.id.zip, "01310100");
        Drive.until(() -> error(c, R.id.zipInput) != null);
        assertEquals(str(R.string.form_zip_error), error(c, R.id.zipInput).toString());
        assertEquals("", text(c, R.id.street));
    }

    @Test
    public void customerChecksEachField() {
        signIn(1);
        CustomerActivity c = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        // Submitting empty flags all six inputs as required.
        click(c, R.id.nextBtn);
        for (int input : new int[]{R.id.documentInput, R.id.phoneInput, R.id.zipInput, R.id.streetInput, R.id.numberInput, R.id.neighborhoodInput}) {
            assertEquals(str(R.string.error_field_required), error(c, input).toString());
        }
        // Each value is one digit off a valid length: a 12-digit document, a 9-digit phone and a
        // 7-digit zip. Each gets its own invalid message, and nothing is started.
        type(c, R.id.document, "123456789012");
        type(c, R.id.phone, "119876543");
        type(c, R.id.zip, "0131010");
        click(c, R.id.nextBtn);
        assertEquals(str(R.string.form_invalid_document), error(c, R.id.documentInput).toString());
        assertEquals(str(R.string.form_invalid_phone), error(c, R.id.phoneInput).toString());
        assertEquals(str(R.string.form_invalid_zip), error(c, R.id.zipInput).toString());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void cardChecksInOrderThenTheCardComesBack() {
        CreditCardActivity c = Robolectric.buildActivity(CreditCardActivity.class).setup().get();
        String ok = "4111111111111111";
        // Rows follow the order of the checks. Each row is valid up to one field, so only that
        // field's message can show. A single name word fails even with a trailing space. The
        // second number differs from the valid one only in its last digit. Expiry "122" is too
        // short and "1325" has month 13. A two-digit CVV is too short.
        String[][] cases = {
                {"", "", "", "", str(R.string.digite_nome)},
                {"ANA", ok, "1225", "123", str(R.string.digite_nome)},
                {"ANA ", ok, "1225", "123", str(R.string.digite_nome)},
                {"ANA SOUZA", "", "1225", "123", str(R.string.digite_num)},
                {"ANA SOUZA", "4111111111111112", "1225", "123", str(R.string.digite_num_valido)},
                {"ANA SOUZA", ok, "", "123", str(R.string.informe_validade)},
                {"ANA SOUZA", ok, "122", "123", str(R.string.informe_validade)},
                {"ANA SOUZA", ok, "1325", "123", str(R.string.validade_incorreta)},
                {"ANA SOUZA", ok, "1225", "", str(R.string.informe_cvv)},
                {"ANA SOUZA", ok, "1225", "12", str(R.string.cvv_invalido)}};
        for (String[] k : cases) {
            card(c, k[0], k[1], k[2], k[3]);
            // Gives the message time to appear before the view tree is searched.
            Drive.idleFor(400);
            assertTrue(k[4] + " for " + String.join("|", k), shows(c.getWindow().getDecorView(), k[4]));
            assertFalse(c.isFinishing());
        }
        // A 15-digit number with a 4-digit CVV passes. It is shown grouped 4-4-4-3, and the
        // "creditCard" result holds bare digits, month "01" and year "30".
        card(c, "ANA SOUZA", "378282246310005", "0130", "1234");
        assertEquals("3782 8224 6310 005", text(c, R.id.cc));
        assertTrue(c.isFinishing());
        CreditCardData data = shadowOf(c).getResultIntent().getParcelableExtra("creditCard");
        assertEquals("378282246310005 01 30 1234", data.number + " " + data.card_expiration_month + " "
                + data.card_expiration_year + " " + data.cvv);
    }
}
