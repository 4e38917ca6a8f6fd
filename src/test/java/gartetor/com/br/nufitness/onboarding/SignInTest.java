/*
 * Tests SignInActivity. It covers the path from the welcome screen to Home, the local form checks
 * that stop before any request, and server refusals for a wrong password and an unknown email. It
 * also covers the network error while the stub server is down, and back returning to the welcome
 * screen. form builds a fresh screen, types both fields and submits; callers then wait for the
 * outcome.
 */
package gartetor.com.br.nufitness.onboarding;

import static gartetor.com.br.nufitness.Drive.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.ui.activities.HomeActivity;
import gartetor.com.br.nufitness.ui.activities.LoginActivity;
import gartetor.com.br.nufitness.ui.activities.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;
import stubserver.StubServer;

public class SignInTest extends Base {

    SignInActivity form(String email, String pass) {
        SignInActivity s = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(s, R.id.email, email);
        type(s, R.id.password, pass);
        click(s, R.id.email_sign_in_button);
        return s;
    }

    @Test
    public void signInFromWelcomeReachesHomeWithName() {
        JsonObject c = client("Ana Souza", true);
        LoginActivity welcome = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(welcome, R.id.signInBtn);
        // The welcome screen finishes once it starts the sign-in screen.
        assertTrue(welcome.isFinishing());
        SignInActivity s = Drive.open(welcome, SignInActivity.class);
        type(s, R.id.email, c.get("email").getAsString());
        type(s, R.id.password, PASS);
        click(s, R.id.email_sign_in_button);
        waitStart(s);
        assertEquals(c.get("id").getAsInt(), (int) user().id);
        // Only the md5 of the password is kept in the prefs.
        assertEquals(Store.md5(PASS), prefs().getStringValue("password"));
        HomeActivity home = Drive.open(s, HomeActivity.class);
        // Home is read only after its refresh finishes and progress_top is hidden.
        Drive.until(() -> !visible(home, R.id.progress_top));
        assertEquals("Ana Souza", text(home, R.id.tvHomeName));
        assertTrue(home.findViewById(R.id.btHomeWorkout).isEnabled());
    }

    @Test
    public void formChecksStopBeforeTheServer() {
        SignInActivity s = form("", "");
        assertEquals(s.getString(R.string.error_field_required), error(s, R.id.emailInput));
        assertEquals(s.getString(R.string.error_field_required), error(s, R.id.passwordInput));
        type(s, R.id.email, "ana@");
        type(s, R.id.password, "12345");
        click(s, R.id.email_sign_in_button);
        assertEquals(s.getString(R.string.error_invalid_email), error(s, R.id.emailInput));
        assertEquals(s.getString(R.string.error_invalid_password), error(s, R.id.passwordInput));
        // Half a second later the form is still shown and no screen was started, so the failed
        // checks made no request.
        Drive.idleFor(500);
        assertTrue(visible(s, R.id.email_login_form));
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndNoServerShowErrors() {
        JsonObject c = client("Bia", false);
        // A wrong password is refused with dados_invalidos.
        SignInActivity s = form(c.get("email").getAsString(), "wrong12");
        Drive.until(() -> shows(s, R.string.dados_invalidos));
        assertTrue(visible(s, R.id.email_login_form));
        // An unknown email gets the same message as a wrong password.
        SignInActivity u = form(email(), PASS);
        Drive.until(() -> shows(u, R.string.dados_invalidos));
        // Stopping the server turns the next attempt into a network error. The finally block
        // starts a new server and stores it in the field, so the rest of the class has a running
        // server even if an assertion fails.
        server.stop();
        try {
            SignInActivity t = form(c.get("email").getAsString(), PASS);
            Drive.until(() -> shows(t, R.string.erro_de_rede));
            assertTrue(visible(t, R.id.email_login_form));
            // After the failed attempt, no user is saved locally.
            assertNull(user());
        } finally {
            server = StubServer.start();
        }
    }

    @Test
    public void backGoesToWelcome() {
        SignInActivity s = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Back starts the welcome screen and finishes sign-in.
        s.onBackPressed();
        Drive.started(s, LoginActivity.class);
        assertTrue(s.isFinishing());
    }
}
