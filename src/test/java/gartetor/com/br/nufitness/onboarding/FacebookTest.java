/*
 * Tests Facebook login from the sign-up options, register and sign-in screens.
 * LoginManager.setAccount sets which account the login reports, or none, and Base clears it after
 * each test. A known Facebook id signs the client in and leads to home. An unknown one goes to
 * registration carrying its profile data. No account shows an error message.
 */
package gartetor.com.br.nufitness.onboarding;

import static gartetor.com.br.nufitness.Drive.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.ui.activities.HomeActivity;
import gartetor.com.br.nufitness.ui.activities.RegisterActivity;
import gartetor.com.br.nufitness.ui.activities.SignInActivity;
import gartetor.com.br.nufitness.ui.activities.SignUpOptionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;

public class FacebookTest extends Base {
    /**
     * This photo URL is returned with the account. The register intent must pass it on unchanged
     * as the photo extra.
     */
    static final String PIC = "http://127.0.0.1:18765/files/media/trainer.png";

    /**
     * Builds the screen fresh and clicks the button. Drive.click then idles so the click's posted
     * work runs.
     */
    static <T extends Activity> T press(Class<T> screen, int button) {
        T a = Robolectric.buildActivity(screen).setup().get();
        click(a, button);
        return a;
    }

    @Test
    public void knownFacebookClientSignsUpToHome() {
        // A client registered on the server, reached from the sign-up options button.
        knownClientReachesHome(SignUpOptionsActivity.class, R.id.signUpFacebookBtn);
        // Register's own button, its form still empty.
        knownClientReachesHome(RegisterActivity.class, R.id.facebook_btn);
    }

    void knownClientReachesHome(Class<? extends Activity> screen, int button) {
        JsonObject c = client("Duda", true);
        // Links the server client to the Facebook id "fb" plus its id; id 7, for example, gives
        // "fb7".
        c.addProperty("facebookid", "fb" + c.get("id"));
        LoginManager.setAccount("fb" + c.get("id"), "Duda", c.get("email").getAsString(), PIC);
        Activity s = press(screen, button);
        // The login answers on a network thread, so the test waits for the next screen to be
        // started.
        waitStart(s);
        Drive.started(s, HomeActivity.class);
        assertEquals(c.get("id").getAsInt(), (int) user().id);
        // The saved password is the MD5 of the Facebook id, standing in for a typed password.
        assertEquals(Store.md5("fb" + c.get("id")), prefs().getStringValue("password"));
    }

    @Test
    public void unknownFacebookUserIsSentToRegisterWithItsData() {
        String mail = email();
        LoginManager.setAccount("fbnew1", "Eva Reis", mail, PIC);
        SignInActivity s = press(SignInActivity.class, R.id.facebook_btn);
        waitStart(s);
        Intent i = Drive.started(s, RegisterActivity.class);
        assertEquals("fbnew1", i.getStringExtra("facebookID"));
        assertEquals("Eva Reis", i.getStringExtra("name"));
        assertEquals(PIC, i.getStringExtra("photo"));
        assertEquals(mail, i.getStringExtra("email"));

        // An account without an e-mail is still sent to registration, but without an email extra.
        LoginManager.setAccount("fbnew2", "Rui", null, PIC);
        RegisterActivity r = press(RegisterActivity.class, R.id.facebook_btn);
        waitStart(r);
        // From the register screen the data goes to a new RegisterActivity.
        i = Drive.started(r, RegisterActivity.class);
        assertEquals("fbnew2", i.getStringExtra("facebookID"));
        assertFalse(i.hasExtra("email"));
    }

    @Test
    public void noAccountCancelsWithError() {
        SignUpOptionsActivity s = press(SignUpOptionsActivity.class, R.id.signUpFacebookBtn);
        Drive.until(() -> shows(s, R.string.facebook_error));
    }
}
