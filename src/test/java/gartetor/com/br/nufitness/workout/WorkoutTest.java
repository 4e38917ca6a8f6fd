/*
 * Robolectric tests that drive the home screen, the workout video pager, the rating panel and the
 * video upload, all against the stub server's JSON store. Each test gets a fresh client record
 * from setUp. It then edits `client` or its `training` object before opening a screen, so the data
 * the screens show comes from those edits. Some tests remove the client's training to make a call
 * fail, and restore it to make the call succeed, as the assertions that follow expect. The helpers
 * `signIn`, `home` and `workout` must run before any view is read, since they install the active
 * user and build the activity.
 */
package gartetor.com.br.nufitness.workout;

import static gartetor.com.br.nufitness.Drive.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.fragments.CropVideoFragment;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.ui.activities.ChatActivity;
import gartetor.com.br.nufitness.ui.activities.HomeActivity;
import gartetor.com.br.nufitness.ui.activities.ProfileActivity;
import gartetor.com.br.nufitness.ui.activities.UploadVideoActivity;
import gartetor.com.br.nufitness.ui.activities.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {
    /**
     * JUnit builds a new test instance for every test method, so the stub server is started and
     * its store fetched once per test.
     */
    final Store store = StubServer.start().store();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * `client` is the record created in setUp and `training` is its nested training object. Tests
     * change both in place to shape each scenario.
     */
    JsonObject client, training;

    @Before
    public void setUp() throws Exception {
        client = store.addClient("Ana", "w" + System.nanoTime() + "@t.com", "segredo");
        client.addProperty("should_show_purchase", 0); // paid, set by test code only
        client.addProperty("should_show_terms", false);
        client.add("goals", new JsonParser().parse("[{\"id\":1,\"text\":\"Emagrecer\"}]"));
        training = client.getAsJsonObject("training");
        // The stored password pref is the md5 of the same password that was given to addClient, so
        // the saved credentials match the stored client.
        prefs().setStringValue("password", Store.md5("segredo"));
        // Granting storage and camera permissions up front makes the app's permission checks pass,
        // so the download and recording flows can run without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        Drive.resetBus();
    }

    void signIn() {
        // Converts the client JSON to a UserResponse with Gson and saves it as the active user. An
        // activity must be built only after this call.
        prefs().setActiveUser(new Gson().fromJson(client, UserResponse.class));
    }

    void wifi() {
        // Reports a connected Wi-Fi network. Tests that skip this call run on Robolectric's
        // default network, which the no-download test expects not to trigger a download.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    File dir(int training) {
        // Returns the folder for one training under the app's external Pictures folder; for
        // example, dir(7) is ".../Pictures/workouts/7".
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "workouts/" + training);
    }

    HomeActivity home() {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Returns only after the top progress view has stopped being VISIBLE, so callers can read
        // the loaded home screen straight away.
        Drive.until(() -> home.findViewById(R.id.progress_top).getVisibility() != View.VISIBLE);
        return home;
    }

    VideoActivity workout() {
        signIn();
        VideoActivity v = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Gives pending work on the looper time to run before the caller reads the pager.
        Drive.idleFor(10);
        return v;
    }

    static android.app.Fragment page(Activity v, int i) {
        return v.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
    }

    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static int icon(Activity a, int id) {
        // Returns the drawable resource the ImageView's image was created from, so tests can
        // compare it with R.drawable constants.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    boolean downloaded() {
        // The entries come in pairs: a local file name, then a store media name. For example, "21"
        // must hold the same bytes as media/squat.mp4.
        String[] names = {"intro", "intro", "21", "squat", "22", "rest", "23", "treadmill", "26", "pushup", "27", "jumping"};
        try {
            for (int i = 0; i < names.length; i += 2) {
                // Reads every file from training 7's folder, the training the stub client is
                // given.
                byte[] got = Files.readAllBytes(new File(dir(7), names[i] + ".mp4").toPath());
                if (!java.util.Arrays.equals(store.file("media/" + names[i + 1] + ".mp4"), got)) return false;
            }
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Test
    public void wifiDownloadsWorkoutMediaAndPlayerUsesFile() throws Exception {
        wifi();
        // Creates an empty file for training 3, the folder the test then expects to disappear once
        // training 7 is downloaded.
        File old = new File(dir(3), "21.mp4");
        old.getParentFile().mkdirs();
        old.createNewFile();
        HomeActivity home = home();
        // Waits until every pair in `downloaded` matches byte for byte.
        Drive.until(this::downloaded);
        assertFalse(dir(3).exists());
        click(home, R.id.btHomeWorkout);
        VideoActivity v = Drive.open(home, VideoActivity.class);
        // After a Wi-Fi download, the intro page plays the local file URI. The paid-client test,
        // which runs without Wi-Fi, expects the server URL here instead.
        assertEquals(Uri.fromFile(new File(dir(7), "intro.mp4")).toString(), ((CropVideoFragment) page(v, 0)).getVideoUri().getUri());
    }

    @Test
    public void noDownloadOnMobileDataNorIntoAnExistingFolder() throws Exception {
        // The first call leaves out `wifi()`, so no download folder should appear.
        home();
        // Thread.sleep waits in real time, giving any background download time to write files
        // before the check.
        Thread.sleep(300);
        assertFalse(dir(7).exists());
        wifi();
        // With Wi-Fi on but the folder already there, the folder must stay empty.
        dir(7).mkdirs();
        home();
        Thread.sleep(300);
        assertEquals(0, dir(7).list().length);
    }

    // A paid client from Home through every page to the rating, then Home without a next workout
    @Test
    public void paidClientGoesThroughEveryPageRatesAndHomeHidesNextWorkout() {
        HomeActivity home = home();
        assertEquals(View.VISIBLE, shown(home, R.id.nextWorkoutLL));
        click(home, R.id.btHomeWorkout);
        // Keeps the intent Home started so that the finished workout's result can be handed back
        // to Home at the end.
        Intent start = Drive.started(home, VideoActivity.class);
        VideoActivity v = Robolectric.buildActivity(VideoActivity.class, start).setup().get();
        ViewPager pager = v.findViewById(R.id.pager);
        String[] names = {"Boas-vindas", "Agachamento livre", "Descanso", "Esteira", "Alongamento"};
        assertEquals(names.length, pager.getAdapter().getCount());
        // Without Wi-Fi, the intro plays straight from the stub server's files URL.
        assertEquals(StubServer.FILES + "media/intro.mp4", ((CropVideoFragment) page(v, 0)).getVideoUri().getUri());
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                click(v, R.id.btWorkoutNext);
                // Lets the page change finish before the current item and views are read.
                Drive.idleFor(1100);
            }
            assertEquals(i, pager.getCurrentItem());
            assertEquals(names[i], text(v, R.id.tvWorkoutName));
            // Five pages add 20 each: page 0 shows 20 and page 4 shows 100. The bar is looked up
            // through the app bar's parent.
            assertEquals((i + 1) * 20, ((ProgressBar) ((View) v.findViewById(R.id.appbar).getParent()).findViewById(R.id.progress)).getProgress());
            // Pages 0 to 3 show the next icon; the last page, at i = 4, shows the finish icon.
            assertEquals(i < 4 ? R.drawable.btnext : R.drawable.btfinish, icon(v, R.id.btWorkoutNext));
        }
        // Page 4 is a WebView, and the check is on the HTML it loaded with a base URL.
        assertTrue(shadowOf((WebView) page(v, 4).getView()).getLastLoadDataWithBaseURL().data.contains("Alongue pernas"));
        assertEquals(View.GONE, shown(v, R.id.rateFrame));
        click(v, R.id.btWorkoutNext);
        assertEquals(View.VISIBLE, shown(v, R.id.rateFrame));
        click(v, R.id.btOk);
        // The third option is expected to store rating 1; see the rating test, where the three
        // options store 3, 2 and 1.
        click(v, R.id.thirdOption);
        Drive.until(() -> shown(v, R.id.title3) == View.VISIBLE);
        assertEquals(1, client.getAsJsonArray("finished").get(0).getAsJsonObject().get("rating").getAsInt());
        click(v, R.id.btCancel2);
        assertTrue(v.isFinishing());
        // Hands the VideoActivity's result code to Home as the result for `start`. Home then hides
        // the next workout and disables its button.
        shadowOf(home).receiveResult(start, shadowOf(v).getResultCode(), null);
        assertEquals(View.GONE, shown(home, R.id.nextWorkoutLL));
        assertFalse(home.findViewById(R.id.btHomeWorkout).isEnabled());
    }

    JsonObject detail(int i) {
        // Returns the i-th training detail. Pager page i + 1 shows detail i, because page 0 is the
        // intro.
        return training.getAsJsonArray("details").get(i).getAsJsonObject();
    }

    @Test
    public void detailsShowByTypeWithLongRangesSplit() {
        // These edits change the first three exercise pages: series "0" on page 1, and seconds
        // ranges on pages 2 and 3.
        detail(0).addProperty("series", "0");
        detail(1).addProperty("seconds", "120-180");
        detail(2).addProperty("seconds", "10-15");
        VideoActivity v = workout();
        // Each run presses Next and waits, moving the pager on by one page.
        Runnable next = () -> {
            Drive.idleFor(1);
            v.findViewById(R.id.btWorkoutNext).performClick();
            Drive.idleFor(1100);
        };
        assertEquals(View.GONE, shown(v, R.id.btWorkoutMenu));
        next.run();
        assertEquals("12.5-|15|12|kg|Mantenha a coluna reta.", text(v, R.id.lbsTxt) + "|" + text(v, R.id.lbsTxt2) + "|"
                + text(v, R.id.repsTxt) + "|" + text(v, R.id.lbsLabel) + "|" + text(v, R.id.obsTxt));
        assertArrayEquals(new int[]{View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE}, new int[]{shown(v, R.id.firstLL), shown(v, R.id.secondLL), shown(v, R.id.thirdLL), shown(v, R.id.obsLL)});
        assertTrue(v.findViewById(R.id.lbsTxt2).getTop() >= v.findViewById(R.id.lbsTxt).getBottom());
        next.run();
        // "120-180" is split into "120-" and "180", with "segs" as the label.
        assertEquals("120-|180|segs", text(v, R.id.repsTxt) + "|" + text(v, R.id.repsTxt2) + "|" + text(v, R.id.repsLabel));
        assertTrue(v.findViewById(R.id.repsTxt2).getTop() >= v.findViewById(R.id.repsTxt).getBottom());
        assertArrayEquals(new int[]{View.GONE, View.VISIBLE, View.GONE, View.GONE}, new int[]{shown(v, R.id.firstLL), shown(v, R.id.secondLL), shown(v, R.id.thirdLL), shown(v, R.id.obsLL)});
        next.run();
        // "10-15" stays on one line with the label "mins", and the second reps view is hidden.
        assertEquals("10-15|mins", text(v, R.id.repsTxt) + "|" + text(v, R.id.repsLabel));
        assertEquals(View.GONE, shown(v, R.id.repsTxt2));
        next.run();
        // The last, HTML page hides every detail row and the menu and pause buttons.
        assertArrayEquals(new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.GONE}, new int[]{shown(v, R.id.firstLL), shown(v, R.id.secondLL), shown(v, R.id.thirdLL),
                shown(v, R.id.btWorkoutMenu), shown(v, R.id.btWorkoutPause)});
    }

    // No weight, no seconds, or an html page whose detail has no type
    @Test
    public void detailsWithoutWeightSecondsOrTypeStillShow() {
        detail(0).remove("weight");
        detail(1).remove("seconds");
        detail(2).remove("seconds");
        detail(3).remove("type");
        VideoActivity v = workout();
        // Each entry is the row that should be hidden on pages 1 to 3. With no weight, page 1
        // hides firstLL; with no seconds, pages 2 and 3 hide secondLL.
        int[] hidden = {R.id.firstLL, R.id.secondLL, R.id.secondLL};
        for (int i = 0; i < 4; i++) {
            Drive.idleFor(1);
            v.findViewById(R.id.btWorkoutNext).performClick();
            Drive.idleFor(1100);
            if (i < 3) assertEquals(View.GONE, shown(v, hidden[i]));
        }
        assertTrue(shadowOf((WebView) page(v, 4).getView()).getLastLoadDataWithBaseURL().data.contains("Alongue pernas"));
    }

    // Circuit page: only a first circuit keeps its page, so the training has no intro and starts with it
    @Test
    public void circuitShowsItsIntroThenPlaysItsExercisesInTurn() {
        training.remove("video");
        // JsonArray.remove(4) takes out the fifth detail and returns it, so `first` becomes [old
        // 4, old 0, old 1, old 2, old 3].
        JsonArray details = training.getAsJsonArray("details"), first = new JsonArray();
        first.add(details.remove(4));
        first.addAll(details);
        training.add("details", first);
        VideoActivity v = workout();
        // Still 5 pages, because no intro page is added once the training has no video.
        assertEquals(5, ((ViewPager) v.findViewById(R.id.pager)).getAdapter().getCount());
        CropVideoFragment c = (CropVideoFragment) page(v, 0);
        View overlay = c.getView().findViewById(R.id.circuitStart);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        Drive.idleFor(300);
        assertEquals("Circuito funcional|3 séries / 2 exercícios", ((TextView) overlay.findViewById(R.id.circuitName)).getText()
                + "|" + ((TextView) overlay.findViewById(R.id.circuitDetail)).getText());
        // The player stays paused while the circuit overlay is shown, and starts only after the
        // later wait.
        assertFalse(c.getPlayer().getPlayWhenReady());
        Drive.idleFor(3200);
        assertTrue(c.getPlayer().getPlayWhenReady());
        assertEquals("Flexão 1/2", text(v, R.id.tvWorkoutName));
        // Tapping the video moves to the second exercise, "Polichinelo 2/2"; after the next wait
        // the name is back at "Flexão 1/2".
        c.getView().findViewById(R.id.clickableView).performClick();
        Drive.idleFor(10);
        assertEquals("Polichinelo 2/2", text(v, R.id.tvWorkoutName));
        Drive.idleFor(1600);
        assertEquals("Flexão 1/2", text(v, R.id.tvWorkoutName));
    }

    @Test
    public void pauseTogglesIconAndShownPlayer() {
        VideoActivity v = workout();
        CropVideoFragment intro = (CropVideoFragment) page(v, 0);
        // The intro starts playing, and each press of pause flips both playWhenReady and the icon
        // between btpause and btstart.
        assertTrue(intro.getPlayer().getPlayWhenReady());
        assertEquals(R.drawable.btpause, icon(v, R.id.btWorkoutPause));
        click(v, R.id.btWorkoutPause);
        assertFalse(intro.getPlayer().getPlayWhenReady());
        assertEquals(R.drawable.btstart, icon(v, R.id.btWorkoutPause));
        click(v, R.id.btWorkoutPause);
        assertTrue(intro.getPlayer().getPlayWhenReady());
        assertEquals(R.drawable.btpause, icon(v, R.id.btWorkoutPause));
    }

    @Test
    public void ratingChoicesSendThreeTwoOneFailureBringsNextBackAndBackRestores() {
        VideoActivity v = workout();
        // Four Next presses reach page 4, the last page.
        for (int i = 0; i < 4; i++) {
            Drive.idleFor(1);
            v.findViewById(R.id.btWorkoutNext).performClick();
            Drive.idleFor(1100);
        }
        click(v, R.id.btWorkoutNext);
        // Back closes the rating panel that the Next press on the last page opened.
        v.onBackPressed();
        assertEquals(View.GONE, shown(v, R.id.rateFrame));
        click(v, R.id.btWorkoutNext);
        click(v, R.id.btOk);
        assertEquals(View.VISIBLE, shown(v, R.id.section2));
        // With no training on the client, the first choice is expected to fail: Next comes back,
        // the network error is shown and the finish progress is hidden.
        client.remove("training");
        click(v, R.id.firstOption);
        Drive.until(() -> shown(v, R.id.btWorkoutNext) == View.VISIBLE);
        assertTrue(shows(v, R.string.network_error));
        assertEquals(View.GONE, shown(v, R.id.progressFinish));
        int[] ids = {R.id.firstOption, R.id.secondOption, R.id.thirdOption};
        for (int i = 0; i < 3; i++) {
            // Each round restores the training and then waits until the client has lost it again,
            // which this test takes as the sign that the finish call went through.
            client.add("training", training);
            click(v, ids[i]);
            Drive.until(() -> !client.has("training"));
            Drive.idleFor(10);
        }
        // The three options, in order first, second and third, must store ratings 3, 2 and 1.
        assertEquals("[3, 2, 1]", java.util.Arrays.toString(new Gson().fromJson(client.get("finished"), Rated[].class)));
        assertEquals(View.VISIBLE, shown(v, R.id.title3));
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
    }

    /**
     * A minimal Gson target for the "finished" entries. Its toString returns only the rating, so
     * Arrays.toString gives "[3, 2, 1]".
     */
    static class Rated {
        int rating;

        @Override
        public String toString() {
            return "" + rating;
        }
    }

    @Test
    public void takePhotoOfferClosesWorkoutAndHomeOpensCapture() {
        HomeActivity home = home();
        click(home, R.id.btHomeWorkout);
        VideoActivity v = Drive.open(home, VideoActivity.class);
        for (int i = 0; i < 4; i++) {
            Drive.idleFor(1);
            v.findViewById(R.id.btWorkoutNext).performClick();
            Drive.idleFor(1100);
        }
        click(v, R.id.btWorkoutNext);
        click(v, R.id.btOk);
        click(v, R.id.secondOption);
        // The second option leads to the panel with button3, where btOk2 accepts the photo offer.
        Drive.until(() -> shown(v, R.id.button3) == View.VISIBLE);
        click(v, R.id.btOk2);
        assertTrue(v.isFinishing());
        // The workout closes, and Home has started ProfileActivity with takePhoto set to true.
        assertTrue(Drive.started(home, ProfileActivity.class).getBooleanExtra("takePhoto", false));
    }

    // Video request on a pending exercise: record, upload (first failing), then the request is cleared
    @Test
    public void recordedVideoIsUploadedAndTheRequestCleared() throws Exception {
        VideoActivity v = workout();
        Drive.idleFor(1);
        v.findViewById(R.id.btWorkoutNext).performClick();
        Drive.idleFor(1100);
        // The record button is hidden at first on page 1 and appears only after the longer wait.
        assertEquals(View.GONE, shown(v, R.id.recBtnToolbar));
        Drive.idleFor(3000);
        assertEquals(View.VISIBLE, shown(v, R.id.recBtnToolbar));
        click(v, R.id.recBtnToolbar);
        ShadowActivity.IntentForResult capture = shadowOf(v).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        File rec = new File(app.getCacheDir(), "rec.mp4");
        // Writes a small fake video to the cache and returns its file URI as the camera result.
        Files.write(rec.toPath(), "meu video".getBytes());
        shadowOf(v).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(rec)));
        Intent upload = Drive.started(v, UploadVideoActivity.class);
        // The upload intent carries the exercise id as a String.
        assertEquals("11", upload.getStringExtra("exercise_id"));
        // Without training, the first upload is expected to fail, showing tryAgain and the
        // form_video_error text.
        client.remove("training");
        UploadVideoActivity u = Robolectric.buildActivity(UploadVideoActivity.class, upload).setup().get();
        Drive.until(() -> shown(u, R.id.tryAgain) == View.VISIBLE);
        assertEquals(u.getString(R.string.form_video_error), text(u, R.id.status));
        client.add("training", training);
        click(u, R.id.tryAgain);
        Drive.until(u::isFinishing);
        assertFalse(detail(0).get("pending").getAsBoolean());
        // The client's first message carries the attachment URL. Removing the StubServer.FILES
        // prefix gives the store path, whose bytes must be the uploaded text.
        String attach = store.messages(client.get("id").getAsInt()).get(0).get("attach").getAsString();
        assertEquals("meu video", new String(store.file(attach.substring(StubServer.FILES.length()))));
        shadowOf(v).receiveResult(upload, shadowOf(u).getResultCode(), null);
        assertEquals(View.GONE, shown(v, R.id.recBtnToolbar));
        // Index 1 of the activity's list is training detail 0, the same exercise whose pending
        // flag was cleared in the store.
        assertFalse(v.exerciseDetailArrayList.get(1).pending);
    }

    @Test
    public void chatButtonOpensChat() {
        VideoActivity v = workout();
        click(v, R.id.chatBtn);
        Drive.idleFor(300);
        Drive.started(v, ChatActivity.class);
    }
}
