/*
 * Tests the trainer chat screen against the stub server: loading history, sending, live arrival of
 * trainer messages, the unseen count, error handling and opening video messages. Each test starts
 * from one paid client who has accepted the terms and chosen a goal, saved as the signed-in user.
 * Screens are built by hand with Robolectric controllers, so lifecycle order and activity results
 * are passed on explicitly. Rows are read newest first, because position 0 of the message list is
 * the newest message.
 */
package gartetor.com.br.nufitness.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static gartetor.com.br.nufitness.Drive.shows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stfalcon.chatkit.messages.MessageInput;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventAddNewMessage;
import gartetor.com.br.nufitness.models.Message;
import gartetor.com.br.nufitness.ui.activities.ChatActivity;
import gartetor.com.br.nufitness.ui.activities.HomeActivity;
import gartetor.com.br.nufitness.ui.activities.VideoPlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The server and its store are shared by the helpers below. client is the live JSON object the
     * store serves, so editing it changes what the server answers.
     */
    StubServer server;
    JsonObject client;
    int id;
    /**
     * This is set only when a test goes through home. openChat checks it to decide whether to
     * pause and stop home around the chat.
     */
    ActivityController<HomeActivity> home;
    ActivityController<ChatActivity> chat;

    @Before
    public void setUp() {
        server = StubServer.start();
        // nanoTime keeps each test's e-mail distinct.
        client = server.store().addClient("Ana", "ana" + System.nanoTime() + "@t.example", "segredo1");
        id = client.get("id").getAsInt();
        // No terms, a goal already chosen and a paid mark let HomeActivity open normally, instead
        // of routing to the terms, goal or payment screens.
        client.addProperty("should_show_terms", false);
        client.add("goals", new JsonParser().parse("[{\"id\":1,\"text\":\"Emagrecer\"}]"));
        Drive.markPaid(server, id);
        // Signing in comes last, so the saved user carries the flags set above.
        Drive.signIn(client, "segredo1");
    }

    @After
    public void tearDown() {
        // The chat is taken through its full teardown before the EventBus subscribers are dropped.
        if (chat != null) chat.pause().stop().destroy();
        Drive.resetBus();
    }

    HomeActivity home(Intent intent) {
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Returns only once home has finished its first load, which is signalled by its top
        // progress bar no longer being visible.
        Drive.until(() -> home.get().findViewById(R.id.progress_top).getVisibility() != View.VISIBLE);
        return home.get();
    }

    ChatActivity openChat(Intent intent) {
        // Follows the system's order when one screen covers another: home pauses, the chat is
        // created and resumed, then home stops. A null intent opens the chat as if launched
        // directly.
        if (home != null) home.pause();
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        if (home != null) home.stop();
        return chat.get();
    }

    /** The chat opened directly, once its history has loaded. */
    ChatActivity loaded(int count) {
        ChatActivity c = openChat(null);
        // count is the number of history rows expected. For example, loaded(2) waits until two
        // rows are laid out.
        Drive.until(() -> list(c).getChildCount() == count);
        return c;
    }

    static RecyclerView list(ChatActivity c) {
        return c.findViewById(R.id.messagesList);
    }

    /** Row texts from the bottom (position 0, the newest) up; "> " marks the client's side. */
    static List<String> rows(ChatActivity c) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list(c).getChildCount(); i++) {
            LinearLayout row = (LinearLayout) list(c).findViewHolderForAdapterPosition(i).itemView;
            // Each row's first child is the message bubble, and the bubble's second child holds
            // the text.
            TextView text = (TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(1);
            // A right-aligned row is the client's own message. Sending "Oi, Carla" after two
            // trainer messages gives "> Oi, Carla" above them.
            out.add(((row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? "> " : "") + text.getText());
        }
        return out;
    }

    static void send(ChatActivity c, String text) {
        MessageInput input = c.findViewById(R.id.input);
        input.getInputEditText().setText(text);
        // The text is typed into the chatkit input, then its send button is clicked as a user
        // would.
        input.getButton().performClick();
    }

    int unseen() {
        // This is the server's unseen-message count for the client, read from the view the store
        // builds for that client.
        return server.store().view(server.store().client(id)).get("has_message").getAsInt();
    }

    @Test
    public void chatFromButtonSendsReceivesAndMarksTheLiveMessageSeenOnLeaving() {
        server.store().addTrainerMessage(id, "Bem-vinda!");
        server.store().addTrainerMessage(id, "Como vai?");
        HomeActivity h = home(null);
        // Two unseen trainer messages make home show the chat indicator.
        assertEquals(View.VISIBLE, h.findViewById(R.id.chatIndicator).getVisibility());
        h.findViewById(R.id.button3).performClick();
        ChatActivity c = openChat(Drive.started(h, ChatActivity.class));
        // The action bar title is the trainer's name as served by the store.
        assertEquals("Carla Mendes", c.getSupportActionBar().getTitle().toString());
        Drive.until(() -> list(c).getChildCount() == 2);
        // Loading the history marks those two messages seen on the server.
        Drive.until(() -> unseen() == 0);
        send(c, "Oi, Carla");
        // The top progress bar shows while the send is in flight and becomes INVISIBLE, not GONE,
        // once the reply adds the row.
        assertEquals(View.VISIBLE, c.findViewById(R.id.progress_top).getVisibility());
        Drive.until(() -> list(c).getChildCount() == 3);
        assertEquals(View.INVISIBLE, c.findViewById(R.id.progress_top).getVisibility());
        // A trainer message added while the chat is open must appear without reloading, as a
        // fourth row.
        server.store().addTrainerMessage(id, "Oi, Ana");
        Drive.until(() -> list(c).getChildCount() == 4);
        assertEquals(Arrays.asList("Oi, Ana", "> Oi, Carla", "Como vai?", "Bem-vinda!"), rows(c));
        // The live message stays unseen while the chat remains open.
        assertEquals(1, unseen());
        c.onBackPressed();
        assertTrue(c.isFinishing());
        // Robolectric does not deliver activity results by itself, so the chat's result code and
        // intent are handed to home by hand.
        shadowOf(h).receiveResult(shadowOf(h).getNextStartedActivityForResult().intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // The restart and resume make home reload. Leaving the chat has marked the live message
        // seen, so the indicator hides.
        home.restart().resume();
        Drive.until(() -> h.findViewById(R.id.chatIndicator).getVisibility() == View.GONE);
        assertEquals(0, unseen());
    }

    @Test
    public void chatFromPushOpensTheChatForItsResult() {
        // The push extra type "chat" makes home start the chat for a result under
        // REQUEST_CODE_CHAT.
        HomeActivity h = home(new Intent().putExtra("type", "chat"));
        ShadowActivity.IntentForResult chat = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(ChatActivity.class.getName(), chat.intent.getComponent().getClassName());
        assertEquals(HomeActivity.REQUEST_CODE_CHAT, chat.requestCode);
        // After recreation, home must not start the chat a second time.
        home.recreate();
        assertNull(shadowOf(home.get()).getNextStartedActivityForResult());
    }

    @Test
    public void clientWithoutTrainerSends() {
        // With the trainers list emptied and saved again, the chat still loads history and sends.
        client.add("trainers", new JsonArray());
        Drive.signIn(client, "segredo1");
        server.store().addTrainerMessage(id, "Oi");
        ChatActivity c = openChat(null);
        Drive.until(() -> list(c).getChildCount() == 1);
        send(c, "Sem treinador");
        Drive.until(() -> list(c).getChildCount() == 2);
        assertEquals(Arrays.asList("> Sem treinador", "Oi"), rows(c));
    }

    @Test
    public void repeatedDeliveryAndFailedSendAddNothing() {
        JsonObject m = server.store().addTrainerMessage(id, "Treino amanhã");
        ChatActivity c = loaded(1);
        // The same message is delivered again over the bus. The row count must stay at 1, so
        // duplicates are dropped.
        EventBus.getDefault().post(new EventAddNewMessage(new Gson().fromJson(m, Message.class)));
        // The server now holds a different password from the one saved on the device, so the send
        // fails with a network error.
        client.addProperty("password", "trocada");
        send(c, "Ok!");
        Drive.until(() -> shows(c, R.string.network_error));
        assertEquals(View.INVISIBLE, c.findViewById(R.id.progress_top).getVisibility());
        // The failed message is not added to the list.
        assertEquals(Arrays.asList("Treino amanhã"), rows(c));
    }

    @Test
    public void loadFailureShowsErrorThenClosesAfterTwoSeconds() {
        client.addProperty("password", "trocada");
        ChatActivity c = openChat(null);
        Drive.until(() -> shows(c, R.string.network_error));
        // The screen must still be open 1900 ms after the error appears and must be finishing by
        // 2100 ms.
        Drive.idleFor(1900);
        assertFalse(c.isFinishing());
        Drive.idleFor(200);
        assertTrue(c.isFinishing());
    }

    @Test
    public void onlyVideoMessagesOpenThePlayerWhichClosesOnError() {
        String url = StubServer.FILES + "media/answer.mp4";
        server.store().addTrainerMessage(id, "Veja a execução", url);
        server.store().addTrainerMessage(id, "Sem vídeo");
        // Position 0 is the newest message, "Sem vídeo", and position 1 is the one with a video.
        ChatActivity c = loaded(2);
        list(c).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a message without a video starts nothing.
        assertNull(shadowOf(c).getNextStartedActivity());
        list(c).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = Drive.started(c, VideoPlayActivity.class);
        assertEquals(url, play.getStringExtra("url"));
        VideoPlayActivity v = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals("Veja a execução", v.getSupportActionBar().getTitle().toString());
        VideoView video = v.findViewById(R.id.videoVIew);
        assertEquals(url, shadowOf(video).getVideoURIString());
        // Firing the player's error listener must make the player screen finish.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertTrue(v.isFinishing());
    }
}
