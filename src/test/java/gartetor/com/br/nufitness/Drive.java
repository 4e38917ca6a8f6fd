package gartetor.com.br.nufitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import gartetor.com.br.nufitness.models.UserResponse;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/** Test helpers: follow the screens the app starts, let the network answer, type, click and read views. */
public final class Drive {

    private Drive() {
    }

    /** Runs the main looper until the condition holds, waiting for network threads meanwhile. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper, with its delayed tasks, for the given time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The next screen the activity started, which must be of the given class. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next screen the activity started, as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** Marks a client of the stub server paid: only test code does this. */
    public static void markPaid(StubServer server, int clientId) {
        server.store().client(clientId).addProperty("should_show_purchase", 0);
    }

    /**
     * Drops every EventBus subscriber left from this test (the bus is static), after running the
     * main looper once so ButterKnife's shared click debouncer is enabled again for the next test.
     */
    public static void resetBus() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static GartetorSharedPreferences prefs() {
        return GartetorSharedPreferences.getInstance();
    }

    /** Signs the client in as SignInActivity leaves it: the user and the hashed password saved. */
    public static void signIn(JsonObject client, String password) {
        prefs().setActiveUser(new Gson().fromJson(client, UserResponse.class));
        prefs().setStringValue("password", Store.md5(password));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the view, then runs what the click posted (ButterKnife's debouncer enables again). */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(1);
    }

    /** Taps the screen at the view's centre, as a finger does: whatever lies on top there gets it. */
    public static void tap(View v) {
        idleFor(1);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(1);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The error line shown under the layout's field, if any. */
    public static CharSequence error(Activity a, int layoutId) {
        View line = ((TextInputLayout) a.findViewById(layoutId)).getChildAt(1);
        return line != null && line.getVisibility() == View.VISIBLE ? ((TextView) line).getText() : null;
    }

    public static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** True when a shown text view (a snackbar, a label) holds the string. */
    public static boolean shows(Activity a, int stringId) {
        return shows(a.getWindow().getDecorView(), a.getString(stringId));
    }

    public static boolean shows(View v, String s) {
        return find(v, s) != null;
    }

    /** The shown text view under v that holds the string, or null. */
    public static View find(View v, String s) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), s);
            if (f != null) return f;
        }
        return null;
    }
}
