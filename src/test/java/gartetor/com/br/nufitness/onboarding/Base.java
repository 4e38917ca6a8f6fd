package gartetor.com.br.nufitness.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.models.UserResponse;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Shared setup of the onboarding tests: the stub server, clients, the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {
    static final String PASS = "secret1";
    StubServer server = StubServer.start();

    @After
    public void tearDown() {
        Drive.resetBus();
        LoginManager.setAccount(null, null, null, null);
    }

    static String email() {
        return "u" + System.nanoTime() + "@t.example";
    }

    /** A client on the server; ready = terms accepted and goal 2 chosen. */
    JsonObject client(String name, boolean ready) {
        JsonObject c = server.store().addClient(name, email(), PASS);
        if (ready) {
            c.addProperty("should_show_terms", false);
            c.add("goals", json("[{\"id\":2,\"text\":\"Ganhar massa\"}]"));
        }
        return c;
    }

    static JsonArray json(String s) {
        return new Gson().fromJson(s, JsonArray.class);
    }

    /** Signs the client in as SignInActivity leaves it. */
    static void signIn(JsonObject c) {
        Drive.signIn(c, PASS);
    }

    static UserResponse user() {
        return Drive.prefs().getActiveUser();
    }

    /** True when the image view shows a loaded picture (the placeholders are shapes). */
    static boolean loaded(View v) {
        return v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable;
    }

    /** Waits until the activity has started another screen. */
    static void waitStart(Activity a) {
        Drive.until(() -> shadowOf(a).peekNextStartedActivity() != null);
    }
}
