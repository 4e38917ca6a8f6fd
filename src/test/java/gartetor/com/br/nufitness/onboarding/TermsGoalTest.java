/*
 * Tests the terms screen and the goal chooser: their errors while the server is down and the retry
 * afterwards, accepting terms, choosing a single goal in the carousel, and editing the goal of an
 * existing account. The helpers read one row of the list, whether that row's title is drawn in
 * colorAccent (the mark of a chosen goal), and whether the toolbar's done item is visible.
 */
package gartetor.com.br.nufitness.onboarding;

import static gartetor.com.br.nufitness.Drive.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.ui.activities.ChooseYourGoalActivity;
import gartetor.com.br.nufitness.ui.activities.HomeActivity;
import gartetor.com.br.nufitness.ui.activities.LoginActivity;
import gartetor.com.br.nufitness.ui.activities.TermosActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;
import stubserver.StubServer;

public class TermsGoalTest extends Base {

    @Test
    public void serverDownShowsErrorsThenRetryAndBack() {
        // Both screens are built while the server is down; the finally block restarts it even if
        // an assertion fails.
        signIn(client("Lu", false));
        server.stop();
        // Declared outside the try so that the retry steps after it can use the same screen.
        TermosActivity t;
        try {
            ChooseYourGoalActivity g = Robolectric.buildActivity(ChooseYourGoalActivity.class).setup().get();
            Drive.until(() -> shows(g, R.string.erro_de_rede));
            t = Robolectric.buildActivity(TermosActivity.class).setup().get();
            Drive.until(() -> visible(t, R.id.errorLayout));
            assertTrue(shows(t, R.string.network_error));
        } finally {
            server = StubServer.start();
        }
        // tryAgain reloads the terms from the restarted server and swaps the error layout for the
        // content.
        click(t, R.id.tryAgain);
        Drive.until(() -> visible(t, R.id.constraint));
        assertFalse(visible(t, R.id.errorLayout));
        click(t, R.id.acceptBtn); // the restarted server no longer knows the client: refused
        // The refused accept shows network_error while the terms content stays on screen.
        Drive.until(() -> shows(t, R.string.network_error) && visible(t, R.id.constraint));
        // The failed accept leaves the local flag set.
        assertTrue(user().should_show_terms);
        // Back from the terms returns to the welcome screen and signs the user out.
        t.onBackPressed();
        Drive.started(t, LoginActivity.class);
        assertNull(user());
    }

    @Test
    public void acceptedTermsWithAGoalGoHome() {
        JsonObject c = client("Mel", true);
        // c is the stored client itself: after accepting, the server's change to the flag is read
        // from this same object.
        c.addProperty("should_show_terms", true);
        signIn(c);
        TermosActivity t = Robolectric.buildActivity(TermosActivity.class).setup().get();
        Drive.until(() -> visible(t, R.id.constraint));
        click(t, R.id.acceptBtn);
        waitStart(t);
        Drive.started(t, HomeActivity.class);
        // Accepting clears the flag both locally and on the server.
        assertFalse(user().should_show_terms);
        assertFalse(c.get("should_show_terms").getAsBoolean());
    }

    static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean chosen(ChooseYourGoalActivity g, View item) {
        return ((TextView) item.findViewById(R.id.text)).getCurrentTextColor() == g.getColor(R.color.colorAccent);
    }

    static boolean done(ChooseYourGoalActivity g) {
        // Idles for a moment first so pending UI work, such as a menu update, has run before
        // visibility is read.
        Drive.idleFor(1);
        return ((Toolbar) g.findViewById(R.id.toolbar)).getMenu().findItem(R.id.done).isVisible();
    }

    @Test
    public void onlyTheCentredGoalIsChosenAndOnlyOne() {
        signIn(client("Nina", false));
        ChooseYourGoalActivity g = Robolectric.buildActivity(ChooseYourGoalActivity.class).setup().get();
        RecyclerView list = g.findViewById(R.id.recycler);
        // Waits for at least two rows, since rows 0 and 1 are both used.
        Drive.until(() -> list.getChildCount() > 1 && !visible(g, R.id.progressLL));
        assertEquals("Ganhar massa", ((TextView) item(list, 1).findViewById(R.id.text)).getText().toString());
        assertEquals("Hipertrofia com treino de força.", ((TextView) item(list, 1).findViewById(R.id.msg)).getText().toString());
        FrameLayout bg = g.findViewById(R.id.bg);
        // The background frame gets an image for the current goal; the test waits until the newest
        // child has loaded.
        Drive.until(() -> bg.getChildCount() > 0 && loaded(bg.getChildAt(bg.getChildCount() - 1)));
        // Row 0 is centred, so a click on row 1 chooses nothing, and next stays disabled.
        item(list, 1).performClick();
        assertFalse(chosen(g, item(list, 1)));
        assertFalse(g.findViewById(R.id.nextBtn).isEnabled());
        item(list, 0).performClick();
        assertTrue(chosen(g, item(list, 0)));
        assertTrue(done(g));
        // After the scroll settles, the activity's currentPosition follows the centred row.
        list.smoothScrollToPosition(1);
        Drive.idleFor(2000);
        assertEquals(1, g.currentPosition);
        // Choosing row 1 clears row 0, so at most one goal is chosen.
        item(list, 1).performClick();
        assertTrue(chosen(g, item(list, 1)));
        assertFalse(chosen(g, item(list, 0)));
        // Clicking the chosen goal again clears it, which disables both next and done.
        item(list, 1).performClick();
        assertFalse(chosen(g, item(list, 1)));
        assertFalse(g.findViewById(R.id.nextBtn).isEnabled());
        assertFalse(done(g));
    }

    @Test
    public void editingSavesTheGoalAndCloses() {
        JsonObject c = client("Olga", true);
        signIn(c);
        // A bad stored password makes the first save fail with erro_de_rede. Restoring md5(PASS)
        // lets the later retry through nextBtn succeed.
        prefs().setStringValue("password", "bad");
        ChooseYourGoalActivity g = Robolectric.buildActivity(ChooseYourGoalActivity.class,
                new Intent().putExtra("edit", true)).setup().get();
        RecyclerView list = g.findViewById(R.id.recycler);
        Drive.until(() -> list.getChildCount() > 1 && !visible(g, R.id.progressLL));
        // In edit mode, the user's current goal shows as chosen when the screen opens.
        assertTrue(chosen(g, item(list, 1)));
        item(list, 0).performClick();
        // In edit mode, the toolbar's done item starts the save.
        shadowOf(g).clickMenuItem(R.id.done);
        Drive.until(() -> shows(g, R.string.erro_de_rede));
        prefs().setStringValue("password", Store.md5(PASS));
        click(g, R.id.nextBtn);
        // In edit mode a successful save just finishes, with no next screen started.
        Drive.until(g::isFinishing);
        assertNull(shadowOf(g).getNextStartedActivity());
        // The server now stores id 1, and the local user holds its text "Emagrecer".
        assertEquals(1, c.getAsJsonArray("goals").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals("Emagrecer", user().goals.get(0).text);
    }
}
