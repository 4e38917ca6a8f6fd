/*
 * Checks the first launch end to end: the splash finishes into the intro video, the intro finishes
 * into home, and home immediately starts login and finishes. A second splash in the same test then
 * goes straight to home, skipping the intro.
 */
package gartetor.com.br.nufitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import gartetor.com.br.nufitness.ui.activities.HomeActivity;
import gartetor.com.br.nufitness.ui.activities.LoginActivity;
import gartetor.com.br.nufitness.ui.activities.SplashActivity;
import gartetor.com.br.nufitness.ui.activities.introvideo.IntroVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @After
    public void tearDown() {
        Drive.resetBus();
    }

    @Test
    public void firstStartPlaysTheIntroThenEndsOnWelcome() {
        StubServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 300 ms of looper time is enough for the splash to finish and start the next screen.
        Drive.idleFor(300);
        assertTrue(splash.isFinishing());
        IntroVideoActivity intro = Drive.open(splash, IntroVideoActivity.class);
        Drive.idleFor(10);
        // The progress layout must already be hidden 10 ms after opening.
        assertEquals(View.GONE, intro.findViewById(R.id.progressLayout).getVisibility());
        assertFalse(intro.isFinishing());
        // The intro is still open after the first 10 ms but must be finishing once a further 2000
        // ms of looper time has run.
        Drive.idleFor(2000);
        assertTrue(intro.isFinishing());
        HomeActivity home = Drive.open(intro, HomeActivity.class);
        Drive.open(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        // The state left by the first run is kept, and the second launch is expected to start home
        // rather than the intro.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Drive.idleFor(300);
        Drive.started(again, HomeActivity.class);
    }
}
