package gartetor.com.br.nufitness;

import static org.junit.Assert.assertTrue;

import gartetor.com.br.nufitness.ui.activities.HomeActivity;
import gartetor.com.br.nufitness.ui.activities.LoginActivity;
import gartetor.com.br.nufitness.ui.activities.SplashActivity;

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
    public void signedOutStartEndsOnWelcome() {
        StubServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Drive.idleFor(300);
        assertTrue(splash.isFinishing());
        HomeActivity home = Drive.open(splash, HomeActivity.class);
        Drive.open(home, LoginActivity.class);
        assertTrue(home.isFinishing());
    }
}
