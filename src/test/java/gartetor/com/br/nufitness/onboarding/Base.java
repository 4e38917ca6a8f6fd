package gartetor.com.br.nufitness.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/** Shared setup of the onboarding tests: the stub server, clients, typing, clicking, reading. */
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
        GartetorSharedPreferences.getInstance().setActiveUser(new Gson().fromJson(c, UserResponse.class));
        GartetorSharedPreferences.getInstance().setStringValue("password", Store.md5(PASS));
    }

    static GartetorSharedPreferences prefs() {
        return GartetorSharedPreferences.getInstance();
    }

    static UserResponse user() {
        return GartetorSharedPreferences.getInstance().getActiveUser();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Drive.idleFor(1);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The error line shown under the layout's field, if any. */
    static CharSequence error(Activity a, int layoutId) {
        View line = ((TextInputLayout) a.findViewById(layoutId)).getChildAt(1);
        return line != null && line.getVisibility() == View.VISIBLE ? ((TextView) line).getText() : null;
    }

    static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** True when the image view shows a loaded picture (the placeholders are shapes). */
    static boolean loaded(View v) {
        return v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable;
    }

    /** True when a shown text view (a snackbar, a label) holds the string. */
    static boolean shows(Activity a, int stringId) {
        return shows(a.getWindow().getDecorView(), a.getString(stringId));
    }

    static boolean shows(View v, String s) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    /** Waits until the activity has started another screen. */
    static void waitStart(Activity a) {
        Drive.until(() -> shadowOf(a).peekNextStartedActivity() != null);
    }
}
