/*
 * Tests HomeActivity as it checks the signed-in client on entry, shows their data, applies the
 * payment gate and opens help pages. Each case edits the client's JSON in the stub store and signs
 * in again, so the saved user and the server agree. The gate tests build a fresh home after each
 * change, because the checks run when home starts.
 */
package gartetor.com.br.nufitness.onboarding;

import static gartetor.com.br.nufitness.Drive.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.ui.activities.ChooseYourGoalActivity;
import gartetor.com.br.nufitness.ui.activities.HomeActivity;
import gartetor.com.br.nufitness.ui.activities.NewPaymentActivity;
import gartetor.com.br.nufitness.ui.activities.RequestPhotoActivity;
import gartetor.com.br.nufitness.ui.activities.TermosActivity;
import gartetor.com.br.nufitness.ui.activities.VideoActivity;
import gartetor.com.br.nufitness.ui.activities.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends Base {

    /**
     * Each call builds a new home through create, start and resume, which is when its entry checks
     * run.
     */
    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void gateRunsInItsOrder() {
        // The client has not accepted the terms, has no goal and has a photo requested. The terms
        // screen must still come first.
        JsonObject c = client("Gil", false);
        c.addProperty("photo_requested", true);
        signIn(c);
        Drive.started(home(), TermosActivity.class);
        c.addProperty("should_show_terms", false);
        signIn(c);
        HomeActivity h = home();
        // With the terms done, a missing goal sends the client to goal choice, and home closes.
        Drive.started(h, ChooseYourGoalActivity.class);
        assertTrue(h.isFinishing());
        // A goal entry with only an id counts as having a goal.
        c.add("goals", json("[{\"id\":4}]"));
        signIn(c);
        h = home();
        // A requested photo opens RequestPhotoActivity for a result, and home stays open behind
        // it.
        assertEquals(HomeActivity.REQUEST_CODE_PHOTO_REQUEST, shadowOf(h).getNextStartedActivityForResult().requestCode);
        assertEquals(RequestPhotoActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        assertFalse(h.isFinishing());
        c.addProperty("photo_requested", false);
        c.add("trainers", new JsonArray());
        signIn(c);
        HomeActivity g = home();
        // An empty trainers list shows the no-trainer error, but home still finishes loading and
        // stays open.
        assertTrue(shows(g, R.string.erro_no_trainer));
        Drive.until(() -> !visible(g, R.id.progress_top));
        assertFalse(g.isFinishing());
        click(g, R.id.btHomeWorkout);
        // The workout button shows the same error again, yet it still starts the video screen.
        assertTrue(shows(g, R.string.erro_no_trainer));
        Drive.started(g, VideoActivity.class);
    }

    @Test
    public void showsTheClientAndRefreshesOnResume() {
        JsonObject c = client("Hugo", true);
        // The goal texts are joined with ", ", so these two give "Emagrecer, Condicionamento".
        c.add("goals", json("[{\"text\":\"Emagrecer\"},{\"text\":\"Condicionamento\"}]"));
        // The stored date is yyyy-MM-dd and is shown as dd/MM/yyyy, so 2030-12-01 becomes
        // 01/12/2030.
        c.getAsJsonObject("training").addProperty("training_at", "2030-12-01");
        // An unseen trainer message shows the chat indicator. Waiting for it confirms home has
        // loaded the server's data.
        server.store().addTrainerMessage(c.get("id").getAsInt(), "Oi");
        signIn(c);
        ActivityController<HomeActivity> ctl = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity h = ctl.get();
        Drive.until(() -> visible(h, R.id.chatIndicator));
        assertEquals("Hugo", text(h, R.id.tvHomeName));
        assertEquals("Emagrecer, Condicionamento", text(h, R.id.tvHomeLastTraining));
        assertEquals("Carla Mendes", text(h, R.id.trainerName));
        Drive.until(() -> loaded(h.findViewById(R.id.ivHomeTrainer)));
        assertEquals("01/12/2030", text(h, R.id.nextWorkoutDate));
        assertTrue(h.findViewById(R.id.btHomeWorkout).isEnabled());

        // The name changes and the training is removed on the server. The full background and
        // foreground round trip below must reload both.
        c.addProperty("name", "Hugo Leal");
        c.remove("training");
        ctl.pause().stop().restart().start().resume();
        Drive.until(() -> text(h, R.id.tvHomeName).equals("Hugo Leal"));
        // Without a training the workout button is disabled and the next-workout row is hidden.
        assertFalse(h.findViewById(R.id.btHomeWorkout).isEnabled());
        assertFalse(visible(h, R.id.nextWorkoutLL));
    }

    @Test
    public void paymentGateOpensSubscriptionOrSoldOutPage() {
        JsonObject c = client("Ivo", true);
        // A purchase code of 2 makes the chat button open the payment screen with type "expire".
        c.addProperty("should_show_purchase", 2);
        signIn(c);
        HomeActivity h = home();
        // The home response must be saved before the click, because the payment decision reads it.
        Drive.until(() -> prefs().getHomeResponse() != null);
        click(h, R.id.button3);
        assertEquals("expire", Drive.started(h, NewPaymentActivity.class).getStringExtra("type"));
        // With the sold-out flag set, the workout button opens the store's soldout_url in an
        // outside viewer through ACTION_VIEW instead.
        server.store().home().addProperty("soldout", true);
        try {
            HomeActivity s = home();
            Drive.until(() -> prefs().getHomeResponse().getSoldout());
            click(s, R.id.btHomeWorkout);
            Intent web = shadowOf(s).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(server.store().home().get("soldout_url").getAsString(), web.getDataString());
        } finally {
            // The flag is restored even when an assertion fails, so it does not carry past this
            // test.
            server.store().home().addProperty("soldout", false);
        }
    }

    @Test
    public void helpButtonsOpenPages() {
        JsonObject c = client("Jo", true);
        // A purchase code of 0, as Drive.markPaid sets it, leaves the help buttons ungated.
        c.addProperty("should_show_purchase", 0);
        signIn(c);
        HomeActivity h = home();
        click(h, R.id.infos);
        // The contact page opens only after 300 ms of looper time has run.
        Drive.idleFor(300);
        Intent contact = Drive.started(h, WebviewActivity.class);
        // The contact page URL is the base_url resource followed by "contato", with the contact
        // string as its title.
        assertEquals(h.getString(R.string.base_url) + "contato", contact.getStringExtra("url"));
        assertEquals(h.getString(R.string.contact), contact.getStringExtra("title"));
        click(h, R.id.helpBtn);
        // The help button opens the client's own url_home in the same web view screen.
        assertEquals(c.get("url_home").getAsString(), Drive.started(h, WebviewActivity.class).getStringExtra("url"));
    }
}
