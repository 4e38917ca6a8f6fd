/*
 * Runs a chat screen for the active user: history, sending and read marks go through MyApi calls
 * authenticated with an HTTP Basic header, and live messages arrive over a Pusher websocket
 * channel named after the user's id. Each time the socket reports CONNECTED, the history is
 * requested; when it arrives as an ArrayList<Message> event, the adapter and mMessages are
 * rebuilt. Live channel messages from others come in as EventAddNewMessage, and single Message
 * events add only messages written by the active user; both are skipped when mMessages already
 * holds that id. A connection or history error shows a snackbar and closes the screen after two
 * seconds, while a send error only hides the sending indicator.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventAddNewMessage;
import gartetor.com.br.nufitness.events.EventGetMessageError;
import gartetor.com.br.nufitness.events.EventSendMessageError;
import gartetor.com.br.nufitness.models.Message;
import gartetor.com.br.nufitness.models.NewMessage;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.GlideApp;
import gartetor.com.br.nufitness.utils.SnackbarUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.channel.SubscriptionEventListener;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends GartetorBaseActivity implements MessagesListAdapter.OnMessageClickListener<Message> {

    /**
     * The doubled backslashes are Java escapes, so the real event name contains single
     * backslashes.
     */
    public static final String EVENT_MSG = "App\\Events\\ChatMessage";

    /**
     * Static and set in onCreate from the user's id, for example id 42 gives "chat-message42"; it
     * is also sent as the channel of each outgoing Message.
     */
    public static String CHANNEL;
    @BindView(R.id.progress_top)
    ProgressBar progressTop;
    @BindView(br.com.gartetor.rqxpersonal.R.id.progress)
    ProgressBar progress;
    @BindView(R.id.progressFL)
    FrameLayout progressFL;
    MessagesListAdapter<Message> adapter;
    /**
     * Mirror of the messages shown, used for duplicate-id checks and for the last id returned on
     * back; replaced on each history load.
     */
    public ArrayList<Message> mMessages = new ArrayList<>();
    @BindView(R.id.messagesList)
    MessagesList messagesList;
    @BindView(R.id.input)
    MessageInput messageInput;
    Channel channel;
    Pusher pusher;
    @BindView(R.id.mainRL)
    RelativeLayout mainRL;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Authorization value built once in onCreate and passed to every MyApi call.
     */
    String base64EncodedCredentials;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Chat", null);

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // "Basic " plus Base64 of "email:password" from stored preferences; NO_WRAP keeps the
        // encoding on one line as a header value must be.
        base64EncodedCredentials =
                "Basic " + Base64.encodeToString(
                        (GartetorSharedPreferences.getInstance().getActiveUser().email + ":" +
                                GartetorSharedPreferences.getInstance().getStringValue("password")).getBytes(), Base64.NO_WRAP);


        // The title is the first trainer's name in the accent color; if the user has no trainers,
        // get(0) throws and the title falls back to "Chat".
        try {
            getSupportActionBar().setTitle(Html.fromHtml("<font color=" + getResources().getColor(R.color.colorAccent) + ">" + GartetorSharedPreferences.getInstance().getActiveUser().trainers.get(0).name + "</font>"));
        }catch (Exception e){
            getSupportActionBar().setTitle(Html.fromHtml("<font color=" + getResources().getColor(R.color.colorAccent) + ">Chat</font>"));
        }

        CHANNEL = "chat-message" + GartetorSharedPreferences.getInstance().getActiveUser().id;

        //region Escutando Conexao com SERVER
        PusherOptions options = new PusherOptions().setHost(getString(R.string.pusher_host)).setWsPort(getResources().getInteger(R.integer.pusher_port)).setEncrypted(false);

        // Creating the client does not connect; connect is called just below and again in every
        // onResume.
        pusher = new Pusher(getString(R.string.pusher_apikey), options);

        // Listening to ConnectionState.ALL means every transition arrives here; since CONNECTED
        // triggers a history fetch, each reconnect reloads the whole list.
        pusher.connect(new ConnectionEventListener() {
            @Override
            public void onConnectionStateChange(ConnectionStateChange change) {
                System.out.println("State changed to " + change.getCurrentState() +
                        " from " + change.getPreviousState());
                if (change.getCurrentState().equals(ConnectionState.CONNECTED)) {
                    Log.d("chat", "connected");
                    MyApi.getInstance().getMessages(base64EncodedCredentials);
                }else if(change.getCurrentState().equals(ConnectionState.DISCONNECTED)){
                    Log.d("chat", "disconnected");
                    // This callback may run off the UI thread, so the overlay change is posted to
                    // the main looper.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            progressFL.setVisibility(View.VISIBLE);
                        }
                    });

                }
            }

            @Override
            public void onError(String message, String code, Exception e) {
                System.out.println("There was a problem connecting!");
                // A connection error is reported as the same event as a failed history load, so it
                // also ends with the screen closing.
                EventBus.getDefault().post(new EventGetMessageError());
            }
        }, ConnectionState.ALL);

        //endregion

        //region Escutando o canal
        channel = pusher.subscribe(CHANNEL, new ChannelEventListener() {
            @Override
            public void onSubscriptionSucceeded(String channelName) {
                System.out.println("Subscribed!");
            }

            @Override
            public void onEvent(String channelName, String eventName, final String data) {
                Log.d("chat", "event " + eventName);
                // Only EVENT_MSG payloads are parsed, with Gson, into a NewMessage.
                if(eventName.equals(ChatActivity.EVENT_MSG)){
                    Log.d("chat", data);

                    Gson gson = new Gson();
                    NewMessage msg = gson.fromJson(data, NewMessage.class);

                    // Ids are compared as strings so differing numeric types still match; messages
                    // by the active user are dropped here and shown through the Message event
                    // instead.
                    if(!msg.message.author_id.toString().equals(GartetorSharedPreferences.getInstance().getActiveUser().id.toString())){
                        EventBus.getDefault().post(new EventAddNewMessage(msg.message));
                    }
                }
            }
        }, EVENT_MSG);

        // This second listener on the same event only logs.
        channel.bind(EVENT_MSG, new SubscriptionEventListener() {
            @Override
            public void onEvent(String channelName, String eventName, String data) {
                Log.d("Pusher_", "event");
            }
        });
        //endregion


        //region Listener do entra de mensagem
        messageInput.setInputListener(new MessageInput.InputListener() {
            @Override
            public boolean onSubmit(CharSequence input) {

                Log.d("Pusher_", "isSubscribed " + channel.isSubscribed());

                // The top progress bar marks a send in flight; the Message and
                // EventSendMessageError handlers hide it.
                progressTop.setVisibility(View.VISIBLE);

                // Built from the typed text, the channel, the current time in milliseconds, the
                // first trainer's id as text (or null when the user has no trainers) and the
                // user's id.
                Message message = new Message(input.toString(),
                        CHANNEL,
                        System.currentTimeMillis(),
                        GartetorSharedPreferences.getInstance().getActiveUser().trainers.isEmpty() ? null : GartetorSharedPreferences.getInstance().getActiveUser().trainers.get(0).id + "",
                        GartetorSharedPreferences.getInstance().getActiveUser().id);

                MyApi.getInstance().sendMessage(base64EncodedCredentials, message);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                    }
                });

                // Returning true tells the chat input that the text was accepted, so it clears the
                // field.
                return true;
            }
        });
        //endregion

        messageInput.getInputEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("teste", "teste");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While a send is in flight, any text change disables the send button.
                if (progressTop.getVisibility() == View.VISIBLE) {
                    messageInput.getButton().setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability gApi = GoogleApiAvailability.getInstance();
        int resultCode = gApi.isGooglePlayServicesAvailable(context);

        // Any status other than SUCCESS counts as unavailable.
        return resultCode == ConnectionResult.SUCCESS;
    }


    @Override
    protected void onResume() {
        super.onResume();


        // The full-screen overlay is shown on every resume and hidden when the history or an error
        // arrives.
        progressFL.setVisibility(View.VISIBLE);

        // Reconnects after onStop dropped the socket; the CONNECTED transition then reloads the
        // history.
        pusher.connect();
    }

    //region Pusher
    @Override
    protected void onStop() {
        super.onStop();
        // The socket is closed whenever the screen is no longer visible.
        pusher.disconnect();
    }
    //endregion

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAddNewMessage eventAddNewMessage) {
        // Before the history has loaded there is no list yet; the history brings the message.
        if (adapter == null) return;

        // Linear scan by id string; a message already shown is ignored.
        for(Message temp: mMessages){
            if(temp.id.toString().equals(eventAddNewMessage.message.id.toString()))
                return;
        }

        // addToStart puts the message at the newest end of the list and scrolls to it.
        mMessages.add(eventAddNewMessage.message);
        adapter.addToStart(eventAddNewMessage.message, true);
    }

    /**
     * Handles a loaded history: clears the old list state, builds a new adapter and fills it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArrayList<Message> messages) {
        Log.d("chat", "size = " + messages.size());

        //region Adapter
        progressFL.setVisibility(View.GONE);
        // On the first load adapter is still null, so notifyDataSetChanged throws and the catch
        // skips the reset; mMessages is still empty then.
        try{
            messagesList.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
            mMessages = new ArrayList<>();
        }catch (Exception e){

        }

        // Loads attachment images as 640x640 center-cropped bitmaps, showing a 20% thumbnail first
        // and the play icon as placeholder.
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadImage(final ImageView imageView, final String url, Object payload) {
                GlideApp
                        .with(ChatActivity.this)
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.btplaychat)
                        .thumbnail(0.2f)
                        .override(640, 640)
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>(640, 640) {

                            @Override
                            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                // Draws the original into a same-sized copy and places the play
                                // icon with its top-left corner at x=80, y=50.
                                Bitmap playButton = BitmapFactory.decodeResource(getResources(), R.drawable.btplaychat);
                                Bitmap bmOverlay = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), resource.getConfig());
                                Canvas canvas = new Canvas(bmOverlay);
                                canvas.drawBitmap(resource, 0, 0, null);
                                canvas.drawBitmap(playButton, 80, 50, null);

                                imageView.setImageBitmap(bmOverlay);
                            }
                        });
            }
        };

        String myId = GartetorSharedPreferences.getInstance().getActiveUser().id + "";

        // myId tells the adapter which messages are the user's own; a new adapter per load means
        // the list is rebuilt from scratch.
        adapter = new MessagesListAdapter<>(myId, imageLoader);
        messagesList.setAdapter(adapter);
        adapter.setOnMessageClickListener(this);
        //endregion

        mMessages.addAll(messages);
        // The same list goes into mMessages and the adapter, so both hold the same ids for later
        // duplicate checks.
        adapter.addToEnd(messages, true);

        // The first history element's id is reported as seen; an empty history sends nothing.
        if (messages.size() > 0) {
            MyApi.getInstance().messagesSeen(base64EncodedCredentials, messages.get(0).getId() +
                    "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        // The sending indicator is hidden even when the message is not added below.
        progressTop.setVisibility(View.INVISIBLE);
        if (adapter == null) return;

        for(Message temp: mMessages){
            if(temp.id.toString().equals(msg.id.toString()))
                return;
        }

        // Only the active user's own messages are added here; others arrive through
        // EventAddNewMessage.
        if(msg.author_id.toString().equals(GartetorSharedPreferences.getInstance().getActiveUser().id.toString())) {
            adapter.addToStart(msg, true);
            mMessages.add(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGetMessageError event) {
        SnackbarUtil.showSnackbar(messagesList,
                getString(R.string.network_error), Snackbar.LENGTH_SHORT, R.color.error);

        progressFL.setVisibility(View.GONE);

        // The two-second delay lets the snackbar show before the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSendMessageError event) {
        // Unlike a history error, a send error keeps the screen open.
        progressTop.setVisibility(View.INVISIBLE);

        SnackbarUtil.showSnackbar(messagesList,
                getString(R.string.network_error), Snackbar.LENGTH_SHORT, R.color.error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow goes through onBackPressed, so it returns the same result.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With at least one message, the id of the last element of mMessages is returned as
        // "lastMessageId" with RESULT_OK; with none, no result is set.
        if (mMessages != null && mMessages.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("lastMessageId", mMessages.get(mMessages.size() - 1).getId());
            setResult(RESULT_OK, intent);
        }

        finish();
    }


    @Override
    public void onMessageClick(Message message) {

        // Only attachments typed "video" in any letter case and with a non-empty url open the
        // player; other clicks do nothing.
        if(message.attach_type != null && message.attach_type.equalsIgnoreCase("video")){
            if(message.attach != null && !message.attach.isEmpty()) {
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("url", message.attach);
                intent.putExtra("name", message.message);
                startActivity(intent);
            }
        }
    }

    public ArrayList<String> pullLinks(String text) {
        ArrayList<String> links = new ArrayList<String>();

        String regex = "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        while(m.find()) {
            String urlStr = m.group();
            if (urlStr.startsWith("(") && urlStr.endsWith(")"))
            {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            links.add(urlStr);
        }
        return links;
    }
}
