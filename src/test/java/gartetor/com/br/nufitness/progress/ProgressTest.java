/*
 * Tests the progress feature with Robolectric and the stub server: ProfileActivity's gallery and
 * its shared strip, the camera capture chain into SaveProgressActivity, the photo request from
 * Home, and EditProfileActivity. setUp starts a server, adds a client with a unique email and a
 * birth date, and grants the camera and storage permissions. Tests then add progress records and
 * sign in. Helpers open each activity from the intent the previous screen started, and hand its
 * result back the way the platform does. One test registers on EventBus to capture the bitmap of
 * the shared strip.
 */
package gartetor.com.br.nufitness.progress;

import static gartetor.com.br.nufitness.Drive.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import com.google.gson.Gson;
import com.google.gson.JsonObject;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventDownloadBItmapsResult;
import gartetor.com.br.nufitness.ui.activities.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

import stubserver.Store;
import stubserver.StubServer;

/** Progress gallery and share, capture chain and cameras, photo request, edit profile. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
    /**
     * Together with nanoTime, this counter gives each test's client its own email.
     */
    static int n;
    StubServer server;
    JsonObject client;
    /**
     * Set by onEvent; it stays null until a share produces a bitmap.
     */
    Bitmap strip;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        client = server.store().addClient("Ana", "progress" + n++ + System.nanoTime() + "@t.com", "pw");
        client.addProperty("birth", "1990-02-01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Drive.resetBus();
    }

    /**
     * Receives events only while the test is registered on EventBus, as the strip test does before
     * sharing.
     */
    @Subscribe
    public void onEvent(EventDownloadBItmapsResult e) {
        strip = e.bitmap;
    }

    /**
     * photos needs three entries, for front, side and back; a null entry stores JSON null for that
     * photo. Other keys get the StubServer.FILES prefix. Each record is appended to the client's
     * "progresses" array.
     */
    void progress(String date, String weight, String... photos) {
        JsonObject p = new JsonObject();
        for (int i = 0; i < 3; i++) {
            p.addProperty(new String[]{"photo_front", "photo_side", "photo_back"}[i], photos[i] == null ? null : StubServer.FILES + photos[i]);
        }
        p.addProperty("weight", weight);
        p.addProperty("created_at", date);
        client.getAsJsonArray("progresses").add(p);
    }

    /** A PNG of the given size stored on the server; its key. */
    String png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        // The key depends only on the size, so png(30, 30) twice stores one file. Sizes also let
        // width() tell which photo an item shows.
        server.store().putFile("t/" + w + "x" + h + ".png", out.toByteArray());
        return "t/" + w + "x" + h + ".png";
    }

    /**
     * ready gives a client that has finished onboarding: terms off, one goal, and the given
     * photo_requested flag. Without it, the client is only signed in.
     */
    void signIn(boolean ready, boolean requested) {
        if (ready) {
            client.addProperty("should_show_terms", false);
            client.addProperty("photo_requested", requested);
            client.add("goals", new Gson().toJsonTree(new Object[]{new Gson().fromJson("{id:1,text:'Emagrecer'}", JsonObject.class)}));
        }
        Drive.signIn(client, "pw");
    }

    /**
     * Signs in without the ready setup and opens the gallery directly, then idles so the progress
     * list can load.
     */
    ProfileActivity gallery() {
        signIn(false, false);
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Drive.idleFor(500);
        return p;
    }

    static <T extends Activity> T open(Intent i, Class<T> c) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void back(Activity from, Intent request, Activity to) {
        // Passes from the result code and data that to set, as the platform does when to finishes,
        // then idles so the result is handled.
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        Drive.idleFor(10);
    }

    /** Follows the camera the gallery opened: presses the button (0: back) and hands the result back. */
    static CameraTestActivity shoot(Activity p, int button) {
        // The returned camera lets callers read its title or result code. The method waits for the
        // camera to finish before handing its result back.
        Intent i = Drive.started(p, CameraTestActivity.class);
        CameraTestActivity c = open(i, CameraTestActivity.class);
        if (button == 0) {
            c.onBackPressed();
        } else {
            c.findViewById(button).performClick();
        }
        Drive.idleFor(400);
        Drive.until(c::isFinishing);
        back(p, i, c);
        return c;
    }

    /** A JPEG photo, or a file that is no image. */
    static File file(String name, boolean image) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            // A 40×80 JPEG; the non-image file holds a single byte.
            if (image) ImageIO.write(new BufferedImage(40, 80, BufferedImage.TYPE_INT_RGB), "jpg", o); else o.write(1);
        }
        return f;
    }

    static int width(View item) {
        ImageView v = item.findViewById(R.id.imgview);
        // Gives 0 while no bitmap is shown, so waiting for a width also waits for the load.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : 0;
    }

    static void swipe(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // A down, a move to the midpoint and an up at y=300 over 20 ms, then 1.5 s for the list to
        // settle. A swipe from 100 to 300 moves to the next, older record; the reverse moves back.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 300, 0));
        Drive.idleFor(1500);
    }

    // Home's user photo opens the gallery, newest progress first; the switch shows side then front.
    @Test
    public void galleryFromHomeShowsNewestProgressAndSwitchesView() throws Exception {
        // In the newest record the front is 20×40 and the side 40×20, so width 20 means front and
        // width 40 means side.
        progress("2018-02-10 09:00:00", "70", png(20, 40), png(40, 20), null);
        progress("2018-01-04 18:08:25", "72", png(30, 30), png(30, 30), null);
        signIn(true, false);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Drive.idleFor(500);
        tap(h.findViewById(R.id.ivHomeUser));
        Drive.idleFor(300);
        ProfileActivity p = Drive.open(h, ProfileActivity.class);
        Drive.idleFor(500);
        // "2018-02-10 09:00:00" is shown as "February, 10".
        assertEquals("February, 10", text(p, R.id.date));
        assertEquals("70", text(p, R.id.weight));
        assertEquals(View.GONE, p.findViewById(R.id.emptyLayout).getVisibility());
        View first = p.recycler.getChildAt(0);
        Drive.until(() -> width(first) == 20);
        tap(p.findViewById(R.id.changeView));
        Drive.until(() -> width(first) == 40);
        Drive.idleFor(10);
        // The second switch uses performClick, not a tap, and returns to the front photo.
        p.findViewById(R.id.changeView).performClick();
        Drive.until(() -> width(first) == 20);
    }

    @Test
    public void galleryNeedsCameraAndStoragePermission() {
        signIn(true, false);
        // With camera denied, tapping the user photo asks for permission instead of opening the
        // gallery.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Drive.idleFor(500);
        h.findViewById(R.id.ivHomeUser).performClick();
        Drive.idleFor(300);
        // The denial is handed to Home as a permission result. Home then shows
        // need_your_permission, and the permission request is the only activity started.
        h.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shows(h, R.string.need_your_permission));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(h).getNextStartedActivity().getAction());
        assertNull(shadowOf(h).getNextStartedActivity());
    }

    // Date as "MMMM, dd" (blank when unreadable), weight row hidden when empty; swipes stay in bounds; a tap centres.
    @Test
    public void dateAndWeightDisplayAndMovingAlongTheList() {
        // The first record has an empty weight; the second has a date that cannot be parsed.
        progress("2018-03-05 07:30:00", "", "media/goal1.png", null, null);
        progress("ontem", "80", "media/goal3.png", null, null);
        ProfileActivity p = gallery();
        assertEquals("March, 05", text(p, R.id.date));
        assertEquals(View.GONE, p.findViewById(R.id.weightLL).getVisibility());
        // Swiping right twice stops at the last record, and swiping left twice stops at the first.
        swipe(p.findViewById(R.id.imageView1), 100, 300);
        assertEquals("", text(p, R.id.date));
        assertEquals("80", text(p, R.id.weight));
        assertEquals(View.VISIBLE, p.findViewById(R.id.weightLL).getVisibility());
        swipe(p.findViewById(R.id.imageView1), 100, 300);
        assertEquals("80", text(p, R.id.weight));
        swipe(p.findViewById(R.id.imageView1), 300, 100);
        assertEquals("March, 05", text(p, R.id.date));
        swipe(p.findViewById(R.id.imageView1), 300, 100);
        assertEquals("March, 05", text(p, R.id.date));
        // Tapping the second item centres it and shows its weight.
        p.recycler.getChildAt(1).performClick();
        Drive.idleFor(1500);
        assertEquals("80", text(p, R.id.weight));
    }

    // End to end: front and side taken, saved with a weight, shown first in the gallery, shared.
    @Test
    public void takeFrontAndSideSaveWithWeightAndShare() {
        ProfileActivity p = gallery();
        // With no records, the empty layout shows.
        assertEquals(View.VISIBLE, p.findViewById(R.id.emptyLayout).getVisibility());
        p.findViewById(R.id.btnNew).performClick();
        Drive.idleFor(700);
        // The first camera is titled front and the second side; after these two captures the chain
        // starts SaveProgressActivity.
        assertEquals(p.getString(R.string.front), text(shoot(p, R.id.capture), R.id.title));
        assertEquals(p.getString(R.string.side), text(shoot(p, R.id.capture), R.id.title));
        Intent si = Drive.started(p, SaveProgressActivity.class);
        // The front extra is a path to a non-empty file.
        assertTrue(new File(si.getStringExtra("front")).length() > 0);
        SaveProgressActivity s = open(si, SaveProgressActivity.class);
        ViewPager pager = s.findViewById(R.id.pager);
        // The pager holds one page per photo taken: two here.
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        // Pressing edit with a weight typed saves the record and finishes the screen.
        type(s, R.id.lbs, "71.5");
        s.findViewById(R.id.edit).performClick();
        Drive.until(s::isFinishing);
        // The new record is read from index 0 of the stored array.
        JsonObject saved = client.getAsJsonArray("progresses").get(0).getAsJsonObject();
        assertEquals("71.5", saved.get("weight").getAsString());
        // The uploaded side photo ends in digits, an underscore, a UUID and ".jpg", for example
        // "…/123_<uuid>.jpg".
        assertTrue(saved.get("photo_side").getAsString().matches(".*/\\d+_[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}\\.jpg"));
        assertNotNull(server.store().file(saved.get("photo_side").getAsString().substring(StubServer.FILES.length())));
        // Handing the save result back refreshes the gallery. The new record shows first, with
        // today's date in the same "MMMM, dd" form.
        back(p, si, s);
        Drive.idleFor(1500);
        assertEquals(new SimpleDateFormat("MMMM, dd").format(new Date()), text(p, R.id.date));
        assertEquals("71.5", text(p, R.id.weight));
        assertEquals(View.GONE, p.findViewById(R.id.emptyLayout).getVisibility());
        // The share shows the loading frame until it is done. It then starts a chooser wrapping a
        // JPEG send intent that carries a stream.
        tap(p.findViewById(R.id.btnShare));
        Drive.idleFor(400);
        Drive.until(() -> p.findViewById(R.id.loadingFrame).getVisibility() == View.GONE);
        Intent send = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // The strip: present photos only, 540 px apart, 960 high; a failed download shows error_share.
    @Test
    public void shareStripJoinsPresentPhotosAndReportsFailures() {
        // The newest record has a front and a back but no side; the older one points to a file the
        // server does not hold.
        progress("2018-02-10 09:00:00", "70", "media/goal1.png", null, "media/goal2.png");
        progress("2018-01-04 18:08:25", "72", "media/missing.png", null, null);
        ProfileActivity p = gallery();
        // Registering lets onEvent catch the strip bitmap.
        EventBus.getDefault().register(this);
        p.findViewById(R.id.btnShare).performClick();
        Drive.idleFor(400);
        Drive.until(() -> strip != null);
        // Only present photos are joined, 540 px apart: the two photos give 2 × 540 = 1080 px
        // wide, at 960 px high.
        assertEquals(1080, strip.getWidth());
        assertEquals(960, strip.getHeight());
        // With the older record centred, its missing photo makes the share fail with error_share,
        // and the loading frame is hidden again.
        p.recycler.getChildAt(1).performClick();
        Drive.idleFor(1500);
        p.findViewById(R.id.btnShare).performClick();
        Drive.idleFor(400);
        Drive.until(() -> shows(p, R.string.error_share));
        assertEquals(View.GONE, p.findViewById(R.id.loadingFrame).getVisibility());
    }

    // A skipped shot is left out; back on either camera ends the chain.
    @Test
    public void captureChainBranches() {
        ProfileActivity p = gallery();
        p.findViewById(R.id.btnNew).performClick();
        Drive.idleFor(700);
        // Skipping the front returns RESULT_CANCELED. Capturing the side then leads to a save that
        // has a side but no front.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shoot(p, R.id.skip)).getResultCode());
        shoot(p, R.id.capture);
        Intent si = Drive.started(p, SaveProgressActivity.class);
        assertFalse(si.hasExtra("front"));
        assertTrue(si.hasExtra("side"));
        p.findViewById(R.id.btnNew).performClick();
        Drive.idleFor(700);
        // Back on the first camera returns RESULT_CODE_BACK, and nothing else is started.
        assertEquals(CameraTestActivity.RESULT_CODE_BACK, shadowOf(shoot(p, 0)).getResultCode());
        assertNull(shadowOf(p).getNextStartedActivity());
        Drive.idleFor(10);
        p.findViewById(R.id.btnNew).performClick();
        Drive.idleFor(700);
        // Back on the second camera also ends the chain, even though the front was captured.
        shoot(p, R.id.capture);
        shoot(p, 0);
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void cameraScreens() throws Exception {
        // The "Back" title extra shows as the back string resource.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CameraTestActivity.class).putExtra("title", "Back")
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.jpg")));
        CameraTestActivity t = open(i, CameraTestActivity.class);
        assertEquals(t.getString(R.string.back), text(t, R.id.title));
        // A tap on the title reaches the title's own touch listener.
        boolean[] reached = {false};
        t.findViewById(R.id.title).setOnTouchListener((v, e) -> reached[0] = true);
        tap(t.findViewById(R.id.title));
        assertTrue(reached[0]);
        // The toggle switches to the front camera.
        t.findViewById(R.id.toggleCamera).performClick();
        assertFalse(t.isBack);
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.jpg");
        // Same intent, moved to CameraActivity with its own output file.
        CameraActivity c = open(new Intent(i).setClass(t, CameraActivity.class).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out)), CameraActivity.class);
        // Waits for the camera fragment to be set up.
        Drive.idleFor(1300);
        // Rotating replaces the fragment in the container.
        Object before = c.getFragmentManager().findFragmentById(R.id.container);
        c.findViewById(R.id.btnRotate).performClick();
        Drive.idleFor(300);
        assertNotSame(before, c.getFragmentManager().findFragmentById(R.id.container));
        c.findViewById(R.id.btnFlash).performClick();
        Drive.idleFor(300);
        assertTrue(c.btnTakePhoto.isEnabled());
        // The library button starts a chooser around ACTION_GET_CONTENT. Returning a picked JPEG
        // finishes the screen with RESULT_OK and fills the output file.
        c.findViewById(R.id.btnGetFromLibrary).performClick();
        Drive.idleFor(300);
        Intent pick = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picked = file("picked.jpg", true);
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertTrue(out.length() > 0);
        // A photo whose file can't be written returns no result.
        CameraActivity d = open(new Intent(i).setClass(t, CameraActivity.class).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(out, "d.jpg"))), CameraActivity.class);
        Drive.idleFor(1300);
        d.btnTakePhoto.performClick();
        Drive.until(d::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
    }

    // Compression and server failures show their messages and hide the loading frame.
    @Test
    public void saveProgressFailures() throws Exception {
        // Invalid image data now fails to decode, so the one-byte file triggers compress_error.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        signIn(false, false);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SaveProgressActivity.class).putExtra("front", file("bad.jpg", false).getPath());
        SaveProgressActivity s = open(i, SaveProgressActivity.class);
        ((TextView) s.findViewById(R.id.lbs)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Drive.until(() -> shows(s, R.string.compress_error));
        assertEquals(View.GONE, s.findViewById(R.id.loadingFrame).getVisibility());
        // A wrong stored password makes the server refuse the save. network_error shows and the
        // screen stays open.
        prefs().setStringValue("password", "wrong");
        // Reuses the intent, with the front replaced by a valid JPEG.
        SaveProgressActivity s2 = open(i.putExtra("front", file("f.jpg", true).getPath()), SaveProgressActivity.class);
        s2.findViewById(R.id.edit).performClick();
        Drive.until(() -> shows(s2, R.string.network_error));
        assertEquals(View.GONE, s2.findViewById(R.id.loadingFrame).getVisibility());
        assertFalse(s2.isFinishing());
    }

    // "Take photo" closes the request; Home opens the gallery with the capture chain started.
    @Test
    public void photoRequestTakePhotoStartsCaptureChain() {
        // photo_requested is set, so Home starts RequestPhotoActivity.
        signIn(true, true);
        ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity h = hc.get();
        Drive.idleFor(500);
        Intent ri = Drive.started(h, RequestPhotoActivity.class);
        // Home is stopped while the request is on top, then restarted before the result arrives,
        // as the platform would do.
        hc.pause().stop();
        RequestPhotoActivity r = open(ri, RequestPhotoActivity.class);
        r.findViewById(R.id.takePhoto).performClick();
        assertTrue(r.isFinishing());
        hc.restart();
        back(h, ri, r);
        hc.resume();
        Drive.idleFor(500);
        // Given the take-photo result, Home opens the gallery, and the gallery starts the front
        // camera.
        ProfileActivity p = Drive.open(h, ProfileActivity.class);
        Drive.idleFor(700);
        assertEquals("Front", Drive.started(p, CameraTestActivity.class).getStringExtra("title"));
        // Resuming again asks nothing more.
        hc.pause().resume();
        assertNull(shadowOf(h).getNextStartedActivity());
    }

    // Skip (and back) makes the skip call and closes, and Home asks no more; a failed call shows
    // erro_de_rede. Both answers show with their words on a 360x640 screen.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void photoRequestSkip() {
        signIn(true, true);
        RequestPhotoActivity r = Robolectric.buildActivity(RequestPhotoActivity.class).setup().get();
        Drive.idleFor(10);
        // On a 360×640 screen, each answer is tall enough for one line plus padding and fits
        // inside emptyLayout.
        for (int id : new int[]{R.id.takePhoto, R.id.skip}) {
            TextView answer = r.findViewById(id);
            assertTrue(answer.getHeight() >= answer.getLineHeight() + answer.getPaddingTop() + answer.getPaddingBottom());
            assertTrue(answer.getBottom() <= r.findViewById(R.id.emptyLayout).getHeight());
        }
        // A wrong password makes the skip call fail with erro_de_rede.
        prefs().setStringValue("password", "wrong");
        r.findViewById(R.id.skip).performClick();
        Drive.until(() -> shows(r, R.string.erro_de_rede));
        prefs().setStringValue("password", Store.md5("pw"));
        RequestPhotoActivity r2 = Robolectric.buildActivity(RequestPhotoActivity.class).setup().get();
        Drive.idleFor(10);
        // Back acts as skip: the screen finishes and the server's flag becomes false.
        r2.onBackPressed();
        Drive.until(r2::isFinishing);
        assertFalse(client.get("photo_requested").getAsBoolean());
        // Home no longer starts the photo request.
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Drive.idleFor(500);
        assertNull(shadowOf(h).getNextStartedActivity());
    }

    // From the gallery's edit; fields show the client, photo retaken, save sends and stores the edit.
    @Test
    public void editProfileFromGallery() {
        // Set before signing in, so the edit screen shows the weight.
        client.addProperty("weight", "70");
        ProfileActivity p = gallery();
        tap(p.findViewById(R.id.edit));
        EditProfileActivity e = Drive.open(p, EditProfileActivity.class);
        assertEquals("Ana", text(e, R.id.name2));
        assertEquals(client.get("email").getAsString(), text(e, R.id.email));
        // The stored birth "1990-02-01" shows as 01/02/1990.
        assertEquals("01/02/1990", text(e, R.id.birthday));
        assertEquals("70", text(e, R.id.weight));
        e.findViewById(R.id.photoImg).performClick();
        Intent ci = Drive.started(e, CameraActivity.class);
        CameraActivity c = open(ci, CameraActivity.class);
        Drive.idleFor(1300);
        // After the photo is taken and handed back, the form shows again before editing.
        c.btnTakePhoto.performClick();
        Drive.idleFor(200);
        Drive.until(c::isFinishing);
        back(e, ci, c);
        Drive.until(() -> e.findViewById(R.id.email_login_form).isShown());
        type(e, R.id.name2, "Ana Maria");
        type(e, R.id.weight, "68");
        e.findViewById(R.id.email_sign_in_button).performClick();
        Drive.until(e::isFinishing);
        // The edit reaches the server (name, weight, uploaded photo) and the local user.
        assertEquals("Ana Maria", client.get("name").getAsString());
        assertEquals("68", client.get("weight").getAsString());
        assertNotNull(server.store().file(client.get("photo").getAsString().substring(StubServer.FILES.length())));
        assertEquals("Ana Maria", prefs().getActiveUser().name);
    }

    // Goals open the goal screen for editing; checks show on their fields; a refused edit shows erro_de_rede.
    @Test
    public void editProfileGoalsChecksAndErrors() {
        signIn(true, false);
        EditProfileActivity e = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The goals field shows the goal text; clicking it opens the goal screen in edit mode.
        assertEquals("Emagrecer", text(e, R.id.goals));
        e.findViewById(R.id.goals).performClick();
        assertTrue(Drive.started(e, ChooseYourGoalActivity.class).getBooleanExtra("edit", false));
        // An invalid email and the birthday "31139" are both flagged on their fields.
        type(e, R.id.email, "nope");
        type(e, R.id.birthday, "31139");
        Drive.idleFor(10);
        e.findViewById(R.id.email_sign_in_button).performClick();
        assertNotNull(error(e, R.id.emailInput));
        assertNotNull(error(e, R.id.birthdayCheckInput));
        // An email owned by another client makes the server refuse the edit. erro_de_rede shows
        // and the form stays open.
        type(e, R.id.email, server.store().addClient("B", "taken" + System.nanoTime() + "@t.com", "x").get("email").getAsString());
        type(e, R.id.birthday, "01021990");
        Drive.idleFor(10);
        e.findViewById(R.id.email_sign_in_button).performClick();
        Drive.until(() -> shows(e, R.string.erro_de_rede));
        assertTrue(e.findViewById(R.id.email_login_form).isShown());
        assertFalse(e.isFinishing());
    }
}
