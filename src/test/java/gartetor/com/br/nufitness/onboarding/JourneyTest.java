/*
 * Walks one new client through the whole onboarding in Robolectric against the stub server. The
 * path runs from the welcome screen through sign-up options, the register form and its trainer
 * alert, then terms, goal choice, the trainer card and Home, and ends at the payment screen. Each
 * step takes the activity the previous one started through Drive.open, so every screen must start
 * the next one in this order. Between steps the test checks what the server stored for the client
 * and what the local user holds.
 */
package gartetor.com.br.nufitness.onboarding;

import static gartetor.com.br.nufitness.Drive.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.ui.activities.ChooseYourGoalActivity;
import gartetor.com.br.nufitness.ui.activities.CoachActivity;
import gartetor.com.br.nufitness.ui.activities.HomeActivity;
import gartetor.com.br.nufitness.ui.activities.LoginActivity;
import gartetor.com.br.nufitness.ui.activities.NewPaymentActivity;
import gartetor.com.br.nufitness.ui.activities.RegisterActivity;
import gartetor.com.br.nufitness.ui.activities.SignUpOptionsActivity;
import gartetor.com.br.nufitness.ui.activities.TermosActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;

/** A new client from the welcome screen through register, terms, goal and trainer to Home, then the subscription. */
public class JourneyTest extends Base {

    @Test
    public void newClientReachesHomeAndTheSubscription() {
        // The address is kept so the stored client can be looked up by it after registering.
        String mail = email();
        LoginActivity welcome = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(welcome, R.id.newBtn);
        // The welcome screen finishes itself once it starts sign-up options.
        assertTrue(welcome.isFinishing());
        SignUpOptionsActivity options = Drive.open(welcome, SignUpOptionsActivity.class);
        click(options, R.id.signUpBtn);
        RegisterActivity reg = Drive.open(options, RegisterActivity.class);
        // Raw digits are typed on purpose; the masked text is checked below.
        type(reg, R.id.name, "Caio Lima");
        type(reg, R.id.phone, "11987654321");
        type(reg, R.id.email, mail);
        type(reg, R.id.cpf, "12345678909");
        type(reg, R.id.password, PASS);
        type(reg, R.id.passwordCheck, PASS);
        type(reg, R.id.birthday, "15031990");
        // The fields format while typing: the 11 phone digits become "(11) 98765-4321", the CPF
        // gets dots and a dash, and "15031990" becomes "15/03/1990".
        assertEquals("(11) 98765-4321", text(reg, R.id.phone));
        assertEquals("123.456.789-09", text(reg, R.id.cpf));
        assertEquals("15/03/1990", text(reg, R.id.birthday));
        // A valid form first shows the trainer alert; btOk goes on to register without a trainer
        // code.
        click(reg, R.id.email_sign_in_button);
        assertTrue(visible(reg, R.id.trainerAlertFrame));
        click(reg, R.id.btOk);
        waitStart(reg);
        // The server keeps Store.md5 of the password, not the typed text. The next line shows the
        // DD/MM/YYYY birthday sent as YYYY-MM-DD: 15/03/1990 is stored as 1990-03-15.
        assertEquals(Store.md5(PASS), server.store().client(mail).get("password").getAsString());
        assertEquals("1990-03-15", server.store().client(mail).get("birth").getAsString());

        // For this new client, Home starts the terms screen straight away.
        HomeActivity home = Drive.open(reg, HomeActivity.class);
        TermosActivity terms = Drive.open(home, TermosActivity.class);
        // The terms content shows only after it has loaded, so the test waits for it before
        // reading or accepting.
        Drive.until(() -> visible(terms, R.id.constraint));
        assertTrue(text(terms, R.id.termsText).startsWith("Termos de uso"));
        click(terms, R.id.acceptBtn);
        waitStart(terms);
        ChooseYourGoalActivity goals = Drive.open(terms, ChooseYourGoalActivity.class);
        RecyclerView list = goals.findViewById(R.id.recycler);
        // Goals load asynchronously: rows must exist and the progress overlay must be gone before
        // a row can be clicked.
        Drive.until(() -> list.getChildCount() > 0 && !visible(goals, R.id.progressLL));
        assertEquals("Caio Lima", text(goals, R.id.txtName));
        // Choosing the goal at position 0 enables next; its id 1 is checked on the local user
        // after saving.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(goals.findViewById(R.id.nextBtn).isEnabled());
        click(goals, R.id.nextBtn);
        waitStart(goals);
        assertEquals(1, user().goals.get(0).id.intValue());

        CoachActivity coach = Drive.open(goals, CoachActivity.class);
        assertEquals("Carla Mendes", text(coach, R.id.tvCoachName));
        assertEquals("Emagrecimento e hipertrofia", text(coach, R.id.tvCoachSpecialization));
        assertEquals("4.8", text(coach, R.id.score));
        assertTrue(text(coach, R.id.tvAboutCoach).startsWith("Personal trainer"));
        // Waits for the trainer photo to load before leaving the screen.
        Drive.until(() -> loaded(coach.findViewById(R.id.ivProfileCoach)));
        click(coach, R.id.btOkCoach);
        HomeActivity home2 = Drive.open(coach, HomeActivity.class);
        Drive.until(() -> !visible(home2, R.id.progress_top));
        assertEquals("Caio Lima", text(home2, R.id.tvHomeName));
        // Home shows the text of the goal chosen at position 0.
        assertEquals("Emagrecer", text(home2, R.id.tvHomeLastTraining));
        click(home2, R.id.btHomeWorkout);
        // The workout button starts payment with type "purchase". Building NewPaymentActivity from
        // that intent checks that it sets up without throwing.
        Intent pay = Drive.started(home2, NewPaymentActivity.class);
        assertEquals("purchase", pay.getStringExtra("type"));
        Robolectric.buildActivity(NewPaymentActivity.class, pay).setup();
    }
}
