/*
 * Tests screens outside the onboarding flow. It covers MainActivity's help and sign-in gates and
 * its calendar with day selection, decorators and bottom sheet, plus BottomNavMainActivity's
 * titles and location-off warning. It also covers the OneSignal push tags sent after Home
 * refreshes the user. The class does not extend Base: calendar sets up the prefs itself, and
 * signIn starts its own stub server and Home. Drive.resetBus runs after each test.
 */
package gartetor.com.br.nufitness.other;

import static gartetor.com.br.nufitness.Drive.click;
import static gartetor.com.br.nufitness.Drive.find;
import static gartetor.com.br.nufitness.Drive.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.LineBackgroundSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.onesignal.OneSignal;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.ui.activities.BottomNavMainActivity;
import gartetor.com.br.nufitness.ui.activities.HelpActivity;
import gartetor.com.br.nufitness.ui.activities.HomeActivity;
import gartetor.com.br.nufitness.ui.activities.MainActivity;
import gartetor.com.br.nufitness.ui.activities.SignInActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Set by signIn and used by id(); home is kept so tests can pause and resume it.
     */
    JsonObject client;
    ActivityController<HomeActivity> home;

    @After
    public void tearDown() {
        Drive.resetBus();
    }

    /** Started as the platform does: no onStart/onResume once onCreate has finished it. */
    static MainActivity main() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        // The first-run test relies on this: the first start finishes for help, and the second for
        // sign-in.
        return c.get().isFinishing() ? c.get() : c.start().postCreate(null).resume().visible().get();
    }

    static MainActivity calendar() {
        // The help flag and an active user let MainActivity pass both gates and show the calendar.
        // The user holds only id 7 and a name, parsed by Gson into UserResponse.
        prefs().setBooleanValue("help", true);
        prefs().setActiveUser(new Gson().fromJson("{\"id\":7,\"name\":\"Ana\"}", UserResponse.class));
        return main();
    }

    static MaterialCalendarView view(MainActivity m) {
        return m.findViewById(R.id.calendarView);
    }

    /**
     * Calendar.add crosses month and year ends: day(-1) on 1 March gives the last day of February.
     */
    static CalendarDay day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return CalendarDay.from(c);
    }

    /** True when the day's cell shows its number in bold. */
    static boolean bold(MaterialCalendarView cal, CalendarDay day) {
        // Day cells are found by their CalendarDay tag; a StyleSpan anywhere in the number counts
        // as bold.
        Spanned t = (Spanned) ((TextView) cal.findViewWithTag(day)).getText();
        return t.getSpans(0, t.length(), StyleSpan.class).length > 0;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void calendarShowsHelpOnceThenSignInThenTheCalendar() {
        // With no help flag, the first start finishes itself and opens help, whose content root is
        // a ScrollView.
        MainActivity first = main();
        assertTrue(first.isFinishing());
        HelpActivity help = Drive.open(first, HelpActivity.class);
        assertTrue(((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0) instanceof ScrollView);
        // The second start now goes to sign-in, so the help screen has been recorded as seen.
        Drive.started(main(), SignInActivity.class);
        MainActivity m = calendar();
        MaterialCalendarView cal = view(m);
        // Today starts out selected, which is shown by a background on its cell.
        assertNotNull(cal.findViewWithTag(CalendarDay.today()).getBackground());
        // Picks a day in the shown month: tomorrow when today is the 1st, yesterday otherwise. For
        // example, on the 15th it picks the 14th, and on the 1st it picks the 2nd.
        CalendarDay other = day(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1);
        assertNull(cal.findViewWithTag(other).getBackground());
        // Clicking a day moves both the background and the bold number from today to that day.
        cal.findViewWithTag(other).performClick();
        assertNotNull(cal.findViewWithTag(other).getBackground());
        assertNull(cal.findViewWithTag(CalendarDay.today()).getBackground());
        assertTrue(bold(cal, other));
        assertFalse(bold(cal, CalendarDay.today()));
        View sheet = m.findViewById(R.id.bottom_sheet);
        // After layout, the collapsed sheet is moved down by its height minus the header, so only
        // the header shows. For example, a 400 px sheet with a 60 px header sits 340 px down, and
        // that start must be below the calendar.
        Drive.idleFor(1);
        float collapsed = sheet.getHeight() - m.findViewById(R.id.bottom_sheet_header).getHeight();
        assertEquals(collapsed, sheet.getTranslationY(), 0f);
        assertTrue(sheet.getTop() + collapsed >= cal.getBottom());
        // Each tap on the header toggles the sheet between open (no offset) and collapsed.
        click(m, R.id.bottom_sheet_header);
        assertEquals(0f, sheet.getTranslationY(), 0f);
        click(m, R.id.bottom_sheet_header);
        assertEquals(collapsed, sheet.getTranslationY(), 0f);
    }

    @Test
    public void decoratorsMarkTenDaysOfEventsThenTwoDrawableRanges() {
        // For each of the next 46 days, the expected code is four LineBackgroundSpans on days 0–9,
        // the exame background on days 20–29, and pilula on days 35–44, with 0 elsewhere. Both
        // sides are built as strings, so a single failure shows every mismatched day.
        MaterialCalendarView cal = view(calendar());
        Drawable.ConstantState exame = cal.getResources().getDrawable(R.drawable.exame, null).getConstantState();
        Drawable.ConstantState pilula = cal.getResources().getDrawable(R.drawable.pilula, null).getConstantState();
        StringBuilder expected = new StringBuilder(), actual = new StringBuilder();
        for (int d = 0; d < 46; d++) {
            expected.append(d < 10 ? 4 : 0).append(d >= 20 && d < 30 ? R.drawable.exame : d >= 35 && d < 45 ? R.drawable.pilula : 0).append(' ');
            TextView cell = cal.findViewWithTag(day(d));
            // A day outside the shown month has no cell, so the "›" arrow moves the calendar on
            // one month before the lookup is repeated.
            if (cell == null) {
                find(cal, "\u203A").performClick();
                cell = cal.findViewWithTag(day(d));
            }
            Spanned t = (Spanned) cell.getText();
            // Backgrounds are told apart by identity of ConstantState with the drawables loaded
            // above.
            Drawable.ConstantState bg = cell.getBackground() == null ? null : cell.getBackground().getConstantState();
            actual.append(t.getSpans(0, t.length(), LineBackgroundSpan.class).length)
                    .append(bg == exame ? R.drawable.exame : bg == pilula ? R.drawable.pilula : 0).append(' ');
        }
        assertEquals(expected.toString(), actual.toString());
    }

    @Test
    public void bottomNavTitlesAndLocationWarning() {
        // Both providers are off before creation, so the warning shows from the start.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<BottomNavMainActivity> c = Robolectric.buildActivity(BottomNavMainActivity.class).setup();
        BottomNavMainActivity b = c.get();
        TextView message = b.findViewById(R.id.message);
        View decor = b.getWindow().getDecorView();
        String warning = b.getString(R.string.localizacao_desativada);
        // Taps through the window reach the navigation while the warning shows.
        assertNotNull(find(decor, warning));
        Drive.tap(b.findViewById(R.id.navigation_dashboard));
        assertEquals(b.getString(R.string.title_dashboard), message.getText().toString());
        Drive.tap(b.findViewById(R.id.navigation_notifications));
        assertEquals(b.getString(R.string.title_notifications), message.getText().toString());
        // After ten seconds the warning is still there. Its "ativar" action opens the location
        // settings and hides it.
        Drive.idleFor(10000);
        find(decor, b.getString(R.string.ativar)).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(b).getNextStartedActivity().getAction());
        assertNull(find(decor, warning));
        // Pausing and resuming checks again; with location still off, the warning comes back.
        c.pause().resume();
        assertNotNull(find(decor, warning));
        // Enabling GPS hides the warning without a resume. After destroy, no receiver is left for
        // PROVIDERS_CHANGED_ACTION.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Drive.idleFor(1);
        assertNull(find(decor, warning));
        c.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION)));
    }

    // --- push tags

    void signIn() {
        // Uses its own server and a unique email. Terms are off and one goal is set, so Home stays
        // open. The method then waits for Home's first refresh.
        StubServer server = StubServer.start();
        client = server.store().addClient("Bia", "bia" + System.nanoTime() + "@t.example", "segredo1");
        client.addProperty("should_show_terms", false);
        client.add("goals", new JsonParser().parse("[{\"id\":1,\"text\":\"Emagrecer\"}]"));
        Drive.signIn(client, "segredo1");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        refreshed();
    }

    void refreshed() {
        // Home's refresh is treated as finished once progress_top is no longer visible.
        Drive.until(() -> home.get().findViewById(R.id.progress_top).getVisibility() != View.VISIBLE);
    }

    static Map<String, String> tags() {
        Map<String, String> out = new TreeMap<>();
        // The map is read right after getTags returns, so it holds only what the callback had
        // delivered by then.
        OneSignal.getTags(tags -> {
            for (Iterator<String> k = tags.keys(); k.hasNext(); ) {
                String key = k.next();
                out.put(key, tags.optString(key));
            }
        });
        return out;
    }

    String id() {
        return client.get("id").getAsString();
    }

    @Test
    public void signInRefreshReplacesPushTags() {
        // All tags are cleared and a stale "antiga" is added. After sign-in only user_id and plano
        // remain, so the refresh replaces tags rather than adding to them.
        for (String k : tags().keySet()) OneSignal.deleteTag(k);
        OneSignal.sendTag("antiga", "1");
        signIn();
        assertEquals(Map.of("user_id", id(), "plano", "mensal"), tags());
    }

    @Test
    public void resumeAfterAFailedRefreshSendsUserIdAgain() {
        signIn();
        // Changing the stored password makes Home's refresh on resume fail. user_id, deleted just
        // before, must still be sent again.
        client.addProperty("password", "trocada");
        OneSignal.deleteTag("user_id");
        home.pause().resume();
        refreshed();
        assertEquals(Map.of("user_id", id(), "plano", "mensal"), tags());
    }
}
