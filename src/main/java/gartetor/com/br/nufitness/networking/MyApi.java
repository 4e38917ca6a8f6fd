/*
 * Wraps the REST backend in one eagerly created instance whose constructor builds a Retrofit
 * client and the endpoint proxy, so every call shares the same base URL, converters and 40-second
 * timeouts. Each request method enqueues an asynchronous call with the device language and trainer
 * id headers, then hands the outcome to handleResponse with an operation code; a transport failure
 * goes through handleFailure as a null response. Results reach the rest of the app only as
 * EventBus posts: the body itself on HTTP 200, otherwise an error event picked by the code.
 * getTerms, skip and getHome handle their own replies instead.
 */
package gartetor.com.br.nufitness.networking;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventCEPError;
import gartetor.com.br.nufitness.events.EventEditUserError;
import gartetor.com.br.nufitness.events.EventFinishWorkoutError;
import gartetor.com.br.nufitness.events.EventGetMessageError;
import gartetor.com.br.nufitness.events.EventGetTermsResponse;
import gartetor.com.br.nufitness.events.EventGoalsError;
import gartetor.com.br.nufitness.events.EventLoginError;
import gartetor.com.br.nufitness.events.EventPurchaseError;
import gartetor.com.br.nufitness.events.EventPurchasePagarmeError;
import gartetor.com.br.nufitness.events.EventRegisterError;
import gartetor.com.br.nufitness.events.EventSeenError;
import gartetor.com.br.nufitness.events.EventSendMessageError;
import gartetor.com.br.nufitness.events.EventSendProgressError;
import gartetor.com.br.nufitness.events.EventSendVideoError;
import gartetor.com.br.nufitness.events.EventSkipResponse;
import gartetor.com.br.nufitness.events.EventTermsError;
import gartetor.com.br.nufitness.models.CEPResponse;
import gartetor.com.br.nufitness.models.FinishRequest;
import gartetor.com.br.nufitness.models.Goal;
import gartetor.com.br.nufitness.models.HomeResponse;
import gartetor.com.br.nufitness.models.Message;
import gartetor.com.br.nufitness.models.MessageSeenResponse;
import gartetor.com.br.nufitness.models.PagarmeRequest;
import gartetor.com.br.nufitness.models.PagarmeResponse;
import gartetor.com.br.nufitness.models.Progress;
import gartetor.com.br.nufitness.models.PurchaseRequest;
import gartetor.com.br.nufitness.models.PurchaseResponse;
import gartetor.com.br.nufitness.models.SendVideoRequest;
import gartetor.com.br.nufitness.models.TermsResponse;
import gartetor.com.br.nufitness.models.UserEditRequest;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.models.Workout;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyApi {

    /**
     * Reassigned to NONE on every buildRestAdapter call, so the logging interceptor records
     * nothing; that assignment is what decides request logging.
     */
    public HttpLoggingInterceptor.Level RETROFIT_LOG_LEVEL;

    /**
     * Created once during class initialisation, so the Retrofit client is built the first time
     * this class is touched and then shared by every caller.
     */
    private static MyApi ourInstance = new MyApi();
    public static final String TAG = MyApi.class.getSimpleName();

    /**
     * Operation codes passed to handleResponse to choose the error event; each value must stay
     * distinct because the switch matches on them. GET_TERMS and GET_HOME have no case there, so
     * an error with those codes posts nothing.
     */
    public static final int REGISTER = 0,
            GET_GOALS = 1,
            LOGIN = 2,
            EDIT_USER = 3,
            GET_MESSAGES = 4,
            SEND_MESSAGE = 5,
            FINISH = 6,
            SEEN = 7,
            PROGRESSES = 8,
            TERMS = 9,
            PURCHASE = 10,
            SKIP = 11,
            CEP = 12,
            PURCHASE_PAGARME = 13,
            GET_TERMS = 14,
            SEND_VIDEO = 15,
            GET_HOME = 16;

    /**
     * Reads the trainer id from string resources on every request, so the application context must
     * exist before any request is made. The value travels as the app-trainer-id header, or under a
     * differently named header on the payment calls.
     */
    public String getApp_trainer_id() {
        return GartetorApp.getAppContext().getResources().getString(R.string.app_trainer_id);
    }

    public static MyApi getInstance() {
        return ourInstance;
    }

    private Retrofit retrofit = null;
    private MyApiEndpointsInterface myApiEndpointsInterface;

    /**
     * Builds a Retrofit instance for the given base URL: a lenient Gson that tolerates loosely
     * formed JSON, an OkHttp client with 40-second connect, read and write timeouts, and
     * converters tried in the order they are added. Retrofit rejects a base URL whose path does
     * not end with a slash.
     */
    protected Retrofit buildRestAdapter(String url) {
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        RETROFIT_LOG_LEVEL = HttpLoggingInterceptor.Level.NONE;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(RETROFIT_LOG_LEVEL);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Exposes the shared instance so other code can reuse the same client, converters and base
     * URL.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Runs once from the static field; the proxy created here backs every request method, so the
     * adapter must be built before create is called.
     */
    private MyApi() {
        retrofit = buildRestAdapter(NetworkingConstants.BASE_URL);
        myApiEndpointsInterface = retrofit.create(MyApiEndpointsInterface.class);
    }

    /**
     * Posts a new account; success posts the returned UserResponse, and any other outcome posts
     * EventRegisterError carrying the response, which is null after a transport failure.
     */
    public void register(UserResponse user) {
        Call<UserResponse> call = myApiEndpointsInterface.register(
                java.util.Locale.getDefault().getLanguage(),
                getApp_trainer_id(),
                user);
        Gson gson = new Gson();
        gson.toJson(user);
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                handleResponse(response, REGISTER);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                handleFailure(call, REGISTER);
            }
        });
    }

    /**
     * auth goes out unchanged as the Authorization header; getHome shows one way such a value is
     * built. A non-200 reply posts EventLoginError with its status code, a transport failure the
     * no-argument form.
     */
    public void login(String auth) {
        myApiEndpointsInterface.login(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                handleResponse(response, LOGIN);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                handleFailure(call, LOGIN);
            }
        });
    }

    /**
     * Uploads one progress entry; the echoed Progress is posted on 200, EventSendProgressError
     * otherwise.
     */
    public void sendProgress(String auth, Progress progress) {
        myApiEndpointsInterface.sendProgress(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth, progress).enqueue(new Callback<Progress>() {
            @Override
            public void onResponse(Call<Progress> call, Response<Progress> response) {
                handleResponse(response, PROGRESSES);
            }

            @Override
            public void onFailure(Call<Progress> call, Throwable t) {
                handleFailure(call, PROGRESSES);
            }
        });
    }

    /**
     * Returns the call without enqueueing it, so the caller chooses synchronous or asynchronous
     * execution and must read or close the body itself; an absolute url bypasses the base URL.
     */
    public Call<ResponseBody> downloadFile(String url){
        return myApiEndpointsInterface.downloadFile(url);
    }

    /**
     * Sends no Authorization header. On success the ArrayList itself is the event, so a subscriber
     * typed on ArrayList would also receive the list from getMessages.
     */
    public void getGoals() {
        myApiEndpointsInterface.getGoals(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id()).enqueue(new Callback<ArrayList<Goal>>() {
            @Override
            public void onResponse(Call<ArrayList<Goal>> call, Response<ArrayList<Goal>> response) {
                handleResponse(response, GET_GOALS);
            }

            @Override
            public void onFailure(Call<ArrayList<Goal>> call, Throwable t) {
                handleFailure(call, GET_GOALS);
            }
        });
    }

    /**
     * Targets clients/{id} using the id of the user stored in preferences, not one taken from the
     * request; with no stored user it returns before any request and posts no event, so a caller
     * waiting for an event gets none.
     */
    public void editUser(String auth, UserEditRequest editRequest) {
        Gson gson = new Gson();
        gson.toJson(editRequest);
        UserResponse user = GartetorSharedPreferences.getInstance().getActiveUser();
        if(user == null){
            return;
        }
        // String concatenation turns an id of 42 into "42"; a null id becomes the text "null".
        String userID = "" + user.id;
        myApiEndpointsInterface.editUser(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth, editRequest, userID).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                handleResponse(response, EDIT_USER);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                handleFailure(call, EDIT_USER);
            }
        });
    }

    /**
     * Same flow as the UserEditRequest overload, but the body is a whole UserResponse, so every
     * non-null field of that object is serialised, since Gson skips nulls by default.
     */
    public void editUser(String auth, UserResponse editRequest) {
        Gson gson = new Gson();
        gson.toJson(editRequest);
        UserResponse user = GartetorSharedPreferences.getInstance().getActiveUser();
        if(user == null){
            return;
        }
        String userID = "" + user.id;
        myApiEndpointsInterface.editUser(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth, editRequest, userID).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                handleResponse(response, EDIT_USER);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                handleFailure(call, EDIT_USER);
            }
        });
    }

    /**
     * Fetches the message list; success posts the ArrayList of Message, any other outcome
     * EventGetMessageError.
     */
    public void getMessages(String auth) {
        myApiEndpointsInterface.getMessages(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth).enqueue(new Callback<ArrayList<Message>>() {
            @Override
            public void onResponse(Call<ArrayList<Message>> call, Response<ArrayList<Message>> response) {
                handleResponse(response, GET_MESSAGES);
            }

            @Override
            public void onFailure(Call<ArrayList<Message>> call, Throwable t) {
                handleFailure(call, GET_MESSAGES);
            }
        });
    }

    /**
     * Sends one message; the server's Message is posted on 200, EventSendMessageError otherwise.
     */
    public void sendMessage(String auth, Message body) {
        myApiEndpointsInterface.sendMessages(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth, body).enqueue(new Callback<Message>() {
            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                handleResponse(response, SEND_MESSAGE);
            }

            @Override
            public void onFailure(Call<Message> call, Throwable t) {
                handleFailure(call, SEND_MESSAGE);
            }
        });
    }

    /**
     * id fills the {id} segment of clients/trainings/{id}/finish; the returned Workout is posted
     * on success, EventFinishWorkoutError otherwise.
     */
    public void finish(String auth, String id, FinishRequest finishRequest) {
        myApiEndpointsInterface.finish(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth, id, finishRequest).enqueue(new Callback<Workout>() {
            @Override
            public void onResponse(Call<Workout> call, Response<Workout> response) {
                handleResponse(response, FINISH);
            }

            @Override
            public void onFailure(Call<Workout> call, Throwable t) {
                handleFailure(call, FINISH);
            }
        });
    }

    /**
     * messageID goes out as the id query parameter of a PUT; the log lines only trace the outcome
     * and do not change which event is posted.
     */
    public void messagesSeen(String auth, String messageID) {
        myApiEndpointsInterface.messagesSeen(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth, messageID).enqueue(new Callback<MessageSeenResponse>() {
            @Override
            public void onResponse(Call<MessageSeenResponse> call, Response<MessageSeenResponse> response) {
                handleResponse(response, SEEN);
                Log.d("seen", "seen");
            }

            @Override
            public void onFailure(Call<MessageSeenResponse> call, Throwable t) {
                Log.d("seen", "error");
                handleFailure(call, SEEN);
            }
        });
    }

    /**
     * Posts to clients/terms with no body; TermsResponse is posted on 200, EventTermsError
     * otherwise.
     */
    public void terms(String id, String auth) {
        myApiEndpointsInterface.terms(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth).enqueue(new Callback<TermsResponse>() {
            @Override
            public void onResponse(Call<TermsResponse> call, Response<TermsResponse> response) {
                handleResponse(response, TERMS);
            }

            @Override
            public void onFailure(Call<TermsResponse> call, Throwable t) {
                handleFailure(call, TERMS);
            }
        });
    }

    /**
     * Errors post EventPurchasePagarmeError with the raw response, null after a transport failure,
     * so subscribers can read its status or body when one exists.
     */
    public void pagarMe(String auth, PagarmeRequest body) {
        myApiEndpointsInterface.purchasePagarme(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth, body).enqueue(new Callback<PagarmeResponse>() {
            @Override
            public void onResponse(Call<PagarmeResponse> call, Response<PagarmeResponse> response) {
                handleResponse(response, PURCHASE_PAGARME);
            }

            @Override
            public void onFailure(Call<PagarmeResponse> call, Throwable t) {
                handleFailure(call, PURCHASE_PAGARME);
            }
        });
    }

    /**
     * Success posts the PurchaseResponse; every other outcome posts an EventPurchaseError that
     * carries no response.
     */
    public void purchase(String auth, PurchaseRequest body) {
        myApiEndpointsInterface.purchase(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth, body).enqueue(new Callback<PurchaseResponse>() {
            @Override
            public void onResponse(Call<PurchaseResponse> call, Response<PurchaseResponse> response) {
                handleResponse(response, PURCHASE);
            }

            @Override
            public void onFailure(Call<PurchaseResponse> call, Throwable t) {
                handleFailure(call, PURCHASE);
            }
        });
    }

    /**
     * Any HTTP reply bypasses handleResponse: EventSkipResponse carries the status code whether it
     * is 200 or not, since a Call<Void> has no body to post. A transport failure reaches the SKIP
     * case in handleResponse and posts code 0.
     */
    public void skip(String auth) {
        myApiEndpointsInterface.skip(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response != null){
                    EventBus.getDefault().post(new EventSkipResponse(response.code()));
                }else{
                    EventBus.getDefault().post(new EventSkipResponse(0));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                handleFailure(call, SKIP);
            }
        });
    }

    public void cep(String cep) {
        // Builds an absolute URL from the cep_url resource, e.g. cep "01001000" gives cep_url +
        // "ws/01001000/json/"; the cep is inserted as given, and @Url makes Retrofit ignore the
        // base URL.
        String url = GartetorApp.getAppContext().getString(R.string.cep_url) + "ws/" + cep + "/json/";
        myApiEndpointsInterface.cep(url).enqueue(new Callback<CEPResponse>() {
            @Override
            public void onResponse(Call<CEPResponse> call, Response<CEPResponse> response) {
                handleResponse(response, CEP);
            }

            @Override
            public void onFailure(Call<CEPResponse> call, Throwable t) {
                handleFailure(call, CEP);
            }
        });
    }

    /**
     * Reads the terms as raw text: a 200 with a body posts the whole string in
     * EventGetTermsResponse; any other status, a read error or a transport failure posts the same
     * event with null, so subscribers must treat null as failure.
     */
    public void getTerms(String auth) {
        myApiEndpointsInterface.getTerms(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response != null && response.body() != null && response.code() == 200){
                    try {
                        // string() reads the body to the end and closes it, so it can be consumed
                        // only once.
                        EventBus.getDefault().post(new EventGetTermsResponse(response.body().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new EventGetTermsResponse(null));
                    }
                }else{
                    EventBus.getDefault().post(new EventGetTermsResponse(null));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                EventBus.getDefault().post(new EventGetTermsResponse(null));
            }
        });
    }

    /**
     * Sends only the Authorization header, unlike the other client calls; the reply is posted as a
     * Message on 200, EventSendVideoError otherwise.
     */
    public void sendVideo(String auth, SendVideoRequest videoRequest) {
        Call<Message> call = myApiEndpointsInterface.sendVideo(auth, videoRequest);
        Gson gson = new Gson();
        gson.toJson(videoRequest);
        call.enqueue(new Callback<Message>() {
            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                handleResponse(response, SEND_VIDEO);
            }

            @Override
            public void onFailure(Call<Message> call, Throwable t) {
                handleFailure(call, SEND_VIDEO);
            }
        });
    }

    /**
     * Stores the home payload in preferences instead of posting it: success posts no event,
     * non-200 replies are dropped, and a failure reaches handleResponse with GET_HOME, which has
     * no case, so nothing is posted either.
     */
    public void getHome() {
        String auth = null;
        if(GartetorSharedPreferences.getInstance().getActiveUser() != null){
            // The header is "Basic " plus Base64 of email:password, with NO_WRAP so no newline
            // ends the value; e.g. "a:b" encodes to "YTpi". The password comes from the "password"
            // string preference. With no active user auth stays null and Retrofit leaves the
            // header out.
            auth = "Basic " + Base64.encodeToString((GartetorSharedPreferences.getInstance().getActiveUser().email + ":" + GartetorSharedPreferences.getInstance().getStringValue(
                    "password")).getBytes(), Base64.NO_WRAP);
        }
        myApiEndpointsInterface.getHome(java.util.Locale.getDefault().getLanguage(), getApp_trainer_id(), auth).enqueue(new Callback<HomeResponse>() {
            @Override
            public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                if(response != null && response.code() == 200){
                    GartetorSharedPreferences.getInstance().setHomeResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<HomeResponse> call, Throwable t) {
                handleFailure(call, GET_HOME);
            }
        });
    }

    /**
     * Turns every transport failure into the null-response path of handleResponse; the throwable
     * is not passed on, so timeouts and offline errors look alike to subscribers.
     */
    public void handleFailure(Call call, int which) {
        Log.d(TAG, "Error");
        handleResponse(null, which);
    }

    /**
     * Only status 200 counts as success; any other code, including 201 or 204, falls into the
     * error switch. Success posts the deserialised body, so subscribers are matched by its runtime
     * class, for example UserResponse for register, login and editUser alike.
     */
    public void handleResponse(Response response, int which) {
        if (response != null && response.code() == 200) {
            EventBus.getDefault().post(response.body());
        } else {
            switch (which) {
                case REGISTER:
                    EventBus.getDefault().post(new EventRegisterError(response));
                    break;
                // Besides SKIP, this is the one case that tells a server reply from a transport
                // failure; the status code lets subscribers separate, say, a 401 from a 500.
                case LOGIN:
                    try {
                        if (response != null) {
                            EventBus.getDefault().post(new EventLoginError(response.code()));
                        } else {
                            EventBus.getDefault().post(new EventLoginError());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GET_GOALS:
                    EventBus.getDefault().post(new EventGoalsError());
                    break;
                case EDIT_USER:
                    EventBus.getDefault().post(new EventEditUserError());
                    break;
                case GET_MESSAGES:
                    EventBus.getDefault().post(new EventGetMessageError());
                    break;
                case SEND_MESSAGE:
                    EventBus.getDefault().post(new EventSendMessageError());
                    break;
                case FINISH:
                    EventBus.getDefault().post(new EventFinishWorkoutError());
                    break;
                case SEEN:
                    EventBus.getDefault().post(new EventSeenError());
                    break;
                case PROGRESSES:
                    EventBus.getDefault().post(new EventSendProgressError());
                    break;
                case TERMS:
                    EventBus.getDefault().post(new EventTermsError());
                    break;
                case PURCHASE:
                    EventBus.getDefault().post(new EventPurchaseError());
                    break;
                case SKIP:
                    // Reached only through handleFailure, since skip posts its own event for every
                    // HTTP reply; response is then null and code 0 marks the failure.
                    if(response != null){
                        EventBus.getDefault().post(new EventSkipResponse(response.code()));
                    }else{
                        EventBus.getDefault().post(new EventSkipResponse(0));
                    }
                    break;
                case CEP:
                    EventBus.getDefault().post(new EventCEPError());
                    break;
                case PURCHASE_PAGARME:
                    // Unlike most cases, the response object is passed on, null after a transport
                    // failure.
                    EventBus.getDefault().post(new EventPurchasePagarmeError(response));
                    break;
                case SEND_VIDEO:
                    EventBus.getDefault().post(new EventSendVideoError());
                    break;
            }
        }
    }
}
