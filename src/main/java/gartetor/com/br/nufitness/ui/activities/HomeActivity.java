/*
 * Shows the signed-in user's home screen from the user stored in GartetorSharedPreferences: name,
 * photo, goals, first trainer, next training date and an unread-chat marker. Each resume logs in
 * again through MyApi with a Basic header built from the stored email and password. The
 * UserResponse that comes back over EventBus is stored, redrawn by loadData, used to reset
 * OneSignal tags and, on one network status, to queue workout video downloads. checkUser guards
 * the workout and chat buttons and sends the user to login, terms, goal, photo or payment screens
 * first. The flags callingSeen and preventFromCallWs let onActivityResult hold back the login in
 * onResume.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.events.EventDownloadIntroVideo;
import gartetor.com.br.nufitness.events.EventDownloadVideo;
import gartetor.com.br.nufitness.events.EventLoginError;
import gartetor.com.br.nufitness.events.EventSeenError;
import gartetor.com.br.nufitness.events.EventTakePhoto;
import gartetor.com.br.nufitness.models.ExerciseDetail;
import gartetor.com.br.nufitness.models.HomeResponse;
import gartetor.com.br.nufitness.models.MessageSeenResponse;
import gartetor.com.br.nufitness.models.Progress;
import gartetor.com.br.nufitness.models.TagItem;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.models.Workout;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.FileUtils;
import gartetor.com.br.nufitness.utils.GlideApp;
import gartetor.com.br.nufitness.utils.NetworkUtil;
import gartetor.com.br.nufitness.utils.SnackbarUtil;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInResult;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.pusher.android.PusherAndroid;
import com.pusher.android.PusherAndroidOptions;
import com.pusher.android.notifications.ManifestValidator;
import com.pusher.android.notifications.PushNotificationRegistration;
import com.pusher.android.notifications.interests.InterestSubscriptionChangeListener;
import com.pusher.android.notifications.tokens.PushNotificationRegistrationListener;
import com.rilixtech.materialfancybutton.MaterialFancyButton;
import com.sylversky.fontreplacer.FontReplacer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends GartetorBaseActivity {

    @BindView(R.id.tvHomeLastTraining)
    TextView tvHomeLastTraining;
    @BindView(R.id.tvHomeName)
    TextView tvHomeName;
    @BindView(R.id.ivHomeUser)
    ImageView ivHomeUser;
    @BindView(R.id.nextWorkoutDate)
    TextView nextWorkoutDate;
    @BindView(R.id.nextWorkoutLL)
    LinearLayout nextWorkoutLL;
    @BindView(R.id.trainerName)
    TextView trainerName;
    @BindView(R.id.ivHomeTrainer)
    ImageView ivHomeTrainer;
    @BindView(R.id.progress_top)
    ProgressBar progressTop;
    @BindView(R.id.btHomeWorkout)
    MaterialFancyButton btHomeWorkout;
    @BindView(R.id.tvTRainerFunction)
    TextView tvTrainerFunction;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.chatIndicator)
    ImageView chatIndicator;
    @BindView(R.id.helpBtn)
    TextView helpBtn;
    @BindView(R.id.trainingDayLabel)
    TextView trainingDayLabel;
    @BindView(R.id.mainLL)
    LinearLayout mainLL;
    @BindView(R.id.button3)
    MaterialFancyButton button3;
    /**
     * Folder under the app's external Pictures directory that downloadWorkout fills. It starts as
     * "/workouts/" and is set to "/workouts/<training id>/" just before each downloadWorkout call,
     * so with training id 12 files go to ".../workouts/12/".
     */
    String path = "/workouts/";

    /**
     * Two-step capture: a RESULT_OK under REQUEST_TAKE_PHOTO_1 launches the second shot under
     * REQUEST_TAKE_PHOTO_2, and the RESULT_OK of that one joins and saves both images.
     */
    private static final int REQUEST_TAKE_PHOTO_1 = 5756;
    private static final int REQUEST_TAKE_PHOTO_2 = 5757;
    /**
     * joinImage decodes mPhotoPath as the left half and mPhotoPath2 as the right half. mPhotoPath2
     * is set in onActivityResult just before the second camera launch.
     */
    String mPhotoPath;
    String mPhotoPath2;
    public boolean firstTime = true;
    public static final int REQUEST_CODE_WORKOUT = 9;
    public static final int REQUEST_CODE_CHAT = 8;
    public static final int REQUEST_CODE_PHOTO_REQUEST = 79;
    /**
     * Set when RequestPhotoActivity returns RESULT_OK. The next onResume then skips its login once
     * and clears the flag.
     */
    public boolean preventFromCallWs = false;
    /**
     * True while a messagesSeen request is pending. onResume skips its login meanwhile, because
     * the MessageSeenResponse and EventSeenError handlers clear the flag and log in themselves.
     */
    public boolean callingSeen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        setStatusBarTranslucent(true);

        FirebaseAnalytics mFirebaseAnalytics;
        // Reports this screen to Firebase Analytics under the name "Home".
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Home", null);

        Typeface font = FontReplacer.getLightFont();
        tvTrainerFunction.setTypeface(font);

        // Draws the cached user straight away. The fresh user from the login started in onResume
        // redraws the same views later.
        loadData();
        // Sends the launch intent through the same handling, so a start with type "chat" opens the
        // chat like any later intent; a recreation keeps the intent and opens nothing again.
        if (savedInstanceState == null) onNewIntent(getIntent());
    }

    /**
     * Sticky, so a photo request posted before this subscriber was registered still arrives.
     * Removing it first keeps it from being delivered again on a later registration. Camera and
     * storage permission are both required before ProfileActivity opens with "takePhoto" set.
     */
    @Subscribe(sticky = true)
    public void onEvent(EventTakePhoto event) {
        EventBus.getDefault().removeStickyEvent(event);

        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(HomeActivity.this, ProfileActivity.class);
                intent.putExtra("takePhoto", true);
                startActivity(intent);
            }

            @Override
            public void onDenied(String permission) {
                SnackbarUtil.showSnackbar(toolbar, getString(R.string.need_your_permission), Snackbar.LENGTH_SHORT, R.color.error);

            }
        });

    }

    /**
     * onCreate passes true, so the window draws under a translucent status bar.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Fills the views from the stored user and returns without touching anything when no user is
     * stored. onCreate calls it, and so does every UserResponse, after the new user is saved.
     */
    public void loadData() {
        // Sets alpha to 0 and animates it to 1 over 0 ms, so the loaded image appears at full
        // opacity at once.
        ViewPropertyTransition.Animator animationObject = new ViewPropertyTransition.Animator() {
            @Override
            public void animate(View view) {

                view.setAlpha(0f);
                ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                fadeAnim.setDuration(0);
                fadeAnim.start();
            }
        };

        UserResponse activeUser = GartetorSharedPreferences.getInstance().getActiveUser();


        if (activeUser == null) {
            return;
        }

        tvHomeName.setText(activeUser.name);

        // Only the first trainer in the list is shown. An empty or null list leaves the trainer
        // name and photo as they were.
        if (activeUser.trainers != null && activeUser.trainers.size() > 0) {
            trainerName.setText(activeUser.trainers.get(0).name);
            // thumbnail(0.1f) first shows a copy at 10% of the size. The round placeholder fills
            // the view until the image arrives.
            GlideApp.with(this).load(activeUser.trainers.get(0).photo).placeholder(R.drawable.round_placeholder).transition(GenericTransitionOptions.with(animationObject)).dontAnimate().dontTransform().thumbnail(0.1f).transform(new CropCircleTransformation()).into(ivHomeTrainer);
        }

        // Uses the application context, so Glide ties this load to the application's lifetime
        // rather than this activity's.
        GlideApp.with(GartetorApp.getAppContext()).load(activeUser.photo).transition(GenericTransitionOptions.with(animationObject)).dontTransform().thumbnail(0.1f).centerCrop().transform(new CropCircleTransformation()).placeholder(R.drawable.round_placeholder).into(ivHomeUser);


        if (activeUser.goals != null) {
            // Joins the goal texts with ", ", so goals "Lose weight" and "Run 5k" show as "Lose
            // weight, Run 5k". An empty list shows "", and null goals leave the text untouched.
            String goalsText = "";
            for (int i = 0; i < activeUser.goals.size(); i++) {
                if (i > 0) {
                    goalsText += ", ";
                }
                goalsText += activeUser.goals.get(i).text;
            }
            tvHomeLastTraining.setText(goalsText);
        }

        // has_message is checked for null before unboxing. Any positive count shows the indicator,
        // and zero or null hides it.
        if (activeUser.has_message != null && activeUser.has_message > 0) {
            chatIndicator.setVisibility(View.VISIBLE);
        } else {
            chatIndicator.setVisibility(View.GONE);
        }
        // With no training the workout button is disabled and the next-date row is hidden. A
        // training without training_at also hides the row.
        if (null == activeUser.training) {
            btHomeWorkout.setEnabled(false);
            nextWorkoutLL.setVisibility(View.GONE);
        } else {
            btHomeWorkout.setEnabled(true);
            nextWorkoutLL.setVisibility(View.VISIBLE);
            // algoritmo pra setar a data do treino
            String training_at = activeUser.training.training_at;
            if (null != training_at) {

                // training_at is split at its first and last '-'. For "2017-12-01", ano is "2017",
                // mes "12" and dia "01". The string must contain a '-', or substring gets -1 and
                // throws.
                String ano = training_at.substring(0, training_at.indexOf("-")); //2017
                String mes = training_at.substring(training_at.indexOf("-") + 1, training_at.lastIndexOf("-")); //12
                String dia = training_at.substring(training_at.lastIndexOf("-") + 1, training_at.length()); //01
                // With the usa_unit flag, the parts above read "12/01/2017". Otherwise they read
                // "01/12/2017".
                if (getResources().getBoolean(R.bool.usa_unit)) {
                    nextWorkoutDate.setText(mes + "/" + dia + "/" + ano);
                } else {
                    nextWorkoutDate.setText(dia + "/" + mes + "/" + ano);
                }
                nextWorkoutLL.setVisibility(View.VISIBLE);
            } else {
                nextWorkoutLL.setVisibility(View.GONE);
            }
        }


    }


    @Override
    protected void onResume() {
        super.onResume();

        // Tags the OneSignal device with the stored user id on every resume.
        if(GartetorSharedPreferences.getInstance().getActiveUser() != null) {
            OneSignal.sendTag("user_id", "" + GartetorSharedPreferences.getInstance().getActiveUser().id);
        }
        // Logs in only when no seen call is pending and no photo request has just returned.
        // Otherwise it skips the login, and the else branch clears preventFromCallWs.
        if(!callingSeen && !preventFromCallWs) {
            // checkUser(false) may finish this activity or open another screen and return false.
            // The login then does not start, but the payment states do not block it because
            // startPayment is false.
            if (checkUser(false)) {
                // Stays visible until a UserResponse or EventLoginError hides it.
                progressTop.setVisibility(View.VISIBLE);

                final String token = GartetorSharedPreferences.getInstance().getActiveUser().email + ":" + GartetorSharedPreferences.getInstance().getStringValue("password");

                // NO_WRAP keeps the Base64 of "email:password" on one line, since a line break
                // would split the header value.
                String basicAuth = "Basic " + Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);
                MyApi.getInstance().login(basicAuth);
            }
        }else{
            preventFromCallWs = false;
        }
        // Runs on every resume, including when the login above was skipped.
        MyApi.getInstance().getHome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginError event) {
        // Shows the network error and hides the progress bar shown in onResume.
        SnackbarUtil.showSnackbar(btHomeWorkout, getString(R.string.erro_de_rede), Snackbar.LENGTH_SHORT, R.color.red);
        progressTop.setVisibility(View.INVISIBLE);
    }


    /**
     * Works only when Play Services reports success. It registers the device for FCM through
     * Pusher's native push client, then subscribes to the interest "chat_message" + id + "_" + id,
     * so user 42 gets "chat_message42_42". Both outcomes are only logged.
     */
    public void subscribePushs() {
        if (isGooglePlayServicesAvailable(this)) {

            PusherAndroidOptions options = new PusherAndroidOptions();
            options.setCluster("us2");
            final PushNotificationRegistration nativePusher = new PusherAndroid(getString(R.string.pusher_apikey), options).nativePusher();

            PushNotificationRegistrationListener registrationListener = new PushNotificationRegistrationListener() {
                @Override
                public void onSuccessfulRegistration() {
                    Log.d("Pushs", "REGISTRATION SUCCESSFUL!!! YEEEEEHAWWWWW!");
                }

                @Override
                public void onFailedRegistration(int statusCode, String response) {
                    Log.d("Pushs", "A real sad day. Registration failed with code " + statusCode + " - " + response);
                }
            };

            try {
                nativePusher.registerFCM(this, registrationListener);

                final UserResponse activeUser = GartetorSharedPreferences.getInstance().getActiveUser();


                if (activeUser != null) {

                    nativePusher.subscribe("chat_message" + activeUser.id + "_" + activeUser.id, new InterestSubscriptionChangeListener() {
                        @Override
                        public void onSubscriptionChangeSucceeded() {
                            Log.d("Pushs", "SUBSCRIPTION SUCCESSFUL!!! YEEEEEHAWWWWW!");
                        }

                        @Override
                        public void onSubscriptionChangeFailed(int statusCode, String response) {

                            Log.d("Pushs", "SUBSCRIPTION failed!!! YEEEEEHAWWWWW!");
                        }
                    });
                }

            } catch (ManifestValidator.InvalidManifestException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. Any other status, such as missing or out of
     * date, counts as unavailable.
     */
    public boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UserResponse event) {
        progressTop.setVisibility(View.INVISIBLE);

        // Saves the user before loadData and sendOneSignalTags run, because both read the user
        // back from preferences rather than from the event.
        GartetorSharedPreferences.getInstance().setActiveUser(event);
        loadData();
        sendOneSignalTags();


        // Only status 1 starts downloads. Any other status skips them, but the photo prefetch
        // below still runs.
        switch (NetworkUtil.getConnectivityStatusString(this)) {

            // wifi connection
            case 1:

                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                        HomeActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionsResultAction() {

                            @Override
                            public void onGranted() {
                                if (null != event) {
                                    Workout workout = event.training;
                                    if (workout != null) {
                                        // path is set here, before downloadWorkout builds its
                                        // folder from it.
                                        path = "/workouts/" + event.training.id + "/";
                                        downloadWorkout(event.training);
                                    }
                                }

                            }

                            @Override
                            public void onDenied(String permission) {

                                SnackbarUtil.showSnackbar(toolbar, getString(R.string.need_your_permission), Snackbar.LENGTH_SHORT, R.color.error);

                            }
                        });
                break;


        }
        //pre carrega as fotos do progress
        for(Progress p : event.progresses){

            GlideApp.with(GartetorApp.getAppContext())
                    .load(p.photo_front)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .downloadOnly(540, 960);

            GlideApp.with(GartetorApp.getAppContext())
                    .load(p.photo_side)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .downloadOnly(540, 960);

            GlideApp.with(GartetorApp.getAppContext())
                    .load(p.photo_back)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .downloadOnly(540, 960);

        }



    }

    /**
     * Reads the device's current OneSignal tags and deletes each one. In the finally block it
     * sends user_id and every TagItem of the stored user, so the device ends up with the current
     * user's tags even when parsing fails.
     */
    public void sendOneSignalTags() {
        final Gson gson = new Gson();
        OneSignal.getTags(new OneSignal.GetTagsHandler() {
            @Override
            public void tagsAvailable(JSONObject tags) {
                try {
                    Log.d("tags", gson.toJson(tags));
                    // Gson writes out the JSONObject's own fields, so the tag map sits under the
                    // "nameValuePairs" key of this re-parsed copy.
                    JSONObject res = new JSONObject(gson.toJson(tags).toString());
                    JSONObject objetoMagico = res.getJSONObject("nameValuePairs");

                    Log.d("tags", "minhas tags: " + gson.toJson(objetoMagico));

                    Iterator<String> keys = objetoMagico.keys();

                    while (keys.hasNext()) {
                        String next = keys.next();
                        String val = objetoMagico.getString(next);
                        Log.d("tags", "deleting tag: " + next);
                        // user_id is deleted here along with the rest and sent again in the
                        // finally block.
                        OneSignal.deleteTag(next);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    OneSignal.sendTag("user_id", "" + GartetorSharedPreferences.getInstance().getActiveUser().id);
                    if (GartetorSharedPreferences.getInstance().getActiveUser().tags != null) {
                        ArrayList<TagItem> tags2 = GartetorSharedPreferences.getInstance().getActiveUser().tags;
                        if (tags2 != null && !tags2.isEmpty()) {

                            // The do-while runs once per tag because the empty check above rules
                            // out zero. With 3 tags i goes 0, 1 and 2 and stops at 3.
                            int i = 0;
                            do {
                                Log.d("tags", "sending tag: " + tags2.get(i).getKey());
                                OneSignal.sendTag(tags2.get(i).getKey(),tags2.get(i).getValue());
                                i++;
                            } while (i <= tags2.size() - 1);

                        }


                    }
                }


            }
        });
    }

    public void deleteOneSignalTags() {


    }

    /**
     * A folder that already exists for this training id is taken as already downloaded, and
     * nothing is posted. Otherwise the whole "/workouts" tree is deleted, so only one training's
     * files are kept, and the folder is made again. Download requests then go out as events: the
     * intro video if present, then one EventDownloadVideo per exercise. Each circuit is expanded
     * into its items, so details [A, circuit{B, C}] post A, B and C.
     */
    public void downloadWorkout(Workout workout) {
        File workoutFolder = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + path);

        if (workoutFolder.exists() && workoutFolder.isDirectory()) {
            Log.d("DownloadVideo", "Folder já existe");

        } else {
            File fileMae = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/workouts");

            FileUtils.deleteRecursive(fileMae);
            workoutFolder.mkdirs();

            if (workout.video != null && !workout.video.isEmpty()) {
                EventBus.getDefault().post(new EventDownloadIntroVideo(path, workout.video));
            }


            for (ExerciseDetail exercise : workout.details) {

                if (exercise.type.equalsIgnoreCase("circuit")) {
                    for (ExerciseDetail circuitItem : exercise.circuit) {

                        EventBus.getDefault().post(new EventDownloadVideo(circuitItem.exercise, path));
                    }

                } else {

                    EventBus.getDefault().post(new EventDownloadVideo(exercise.exercise, path));
                }
            }
        }
    }

    /**
     * Checks the cases in order, and the first that matches decides. false means another screen
     * was opened or this one is finishing, so callers stop. true lets them go on. startPayment
     * decides whether the purchase states open a payment screen or just pass.
     */
    public boolean checkUser(boolean startPayment) {
        HomeResponse helper = GartetorSharedPreferences.getInstance().getHomeResponse();
        // No user: go to login and close this screen.
        if (GartetorSharedPreferences.getInstance().getActiveUser() == null) {
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            finish();
            return false;
        }

        // Terms still to accept: open TermosActivity and close this screen.
        if (GartetorSharedPreferences.getInstance().getActiveUser().should_show_terms) {
            startActivity(new Intent(HomeActivity.this, TermosActivity.class));
            finish();
            return false;
        }

        // No goals yet: the user must choose one before anything else.
        if (GartetorSharedPreferences.getInstance().getActiveUser().goals.size() == 0) {
            startActivity(new Intent(HomeActivity.this, ChooseYourGoalActivity.class));
            finish();
            return false;
        }

        // The photo request opens for a result without finishing this screen. A RESULT_OK then
        // sets preventFromCallWs.
        if (GartetorSharedPreferences.getInstance().getActiveUser().photo_requested != null && GartetorSharedPreferences.getInstance().getActiveUser().photo_requested) {
            startActivityForResult(new Intent(HomeActivity.this, RequestPhotoActivity.class), REQUEST_CODE_PHOTO_REQUEST);
            return false;
        }

        // Having no trainer only shows a message and still returns true.
        if (GartetorSharedPreferences.getInstance().getActiveUser().trainers.size() == 0) {
            SnackbarUtil.showSnackbar(progressTop, getString(R.string.erro_no_trainer), Snackbar.LENGTH_SHORT, R.color.error);
            return true;
        }


        // should_show_purchase 1 opens payment with type "purchase", and 2 with type "expire". Any
        // other value passes.
        if (GartetorSharedPreferences.getInstance().getActiveUser().should_show_purchase == 1) {
            if (startPayment) {
                // When the home response is marked sold out and has a URL, the browser opens that
                // URL in place of the payment screen.
                if( helper != null && helper.getSoldout() && helper.getSoldout_url() != null){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(helper.getSoldout_url()));
                    startActivity(browserIntent);

                    return false;
                }

                Intent intentNew = new Intent(this, PaymentActivity.class);
                intentNew = new Intent(this, NewPaymentActivity.class);
                intentNew.putExtra("type","purchase");

                startActivity(intentNew);

                return false;
            }
            return true;
        } else if (GartetorSharedPreferences.getInstance().getActiveUser().should_show_purchase == 2) {
            if (startPayment) {
                if( helper != null && helper.getSoldout() && helper.getSoldout_url() != null){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(helper.getSoldout_url()));
                    startActivity(browserIntent);

                    return false;
                }

                Intent intentNew = new Intent(this, PaymentActivity.class);
                intentNew = new Intent(this, NewPaymentActivity.class);
                intentNew.putExtra("type","expire");
                startActivity(intentNew);

                return false;
            }
            return true;

        } else {
            return true;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent.
        setIntent(intent);

        if (intent.hasExtra("type")) {
            String type = intent.getStringExtra("type");
            // Matches "chat" in any case and opens the chat for a result, so the seen call in
            // onActivityResult follows.
            if (type.equalsIgnoreCase("chat")) {
                startActivityForResult(new Intent(HomeActivity.this, ChatActivity.class), REQUEST_CODE_CHAT);

            }
        }
    }

    @OnClick(R.id.button3)
    public void onChatViewClicked() {

        // Passes true, so a pending purchase or expiry opens payment here rather than the chat.
        if (!checkUser(true)) {
            return;
        }

        Intent intent = new Intent(HomeActivity.this, ChatActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CHAT);

    }

    @OnClick(R.id.btHomeWorkout)
    public void onViewWorkoutClicked() {
        // As with the chat button, a pending purchase opens payment in place of the workout.
        if (!checkUser(true)) {
            return;
        }
        Intent intent = new Intent(HomeActivity.this, VideoActivity.class);
        startActivityForResult(intent, REQUEST_CODE_WORKOUT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The blocks below are separate ifs, so each one checks its own request code and result.
        super.onActivityResult(requestCode, resultCode, data);
        // braintree drop-in result
        if (requestCode == 78) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    DropInResult result = data.getParcelableExtra(DropInResult.EXTRA_DROP_IN_RESULT);
                    result.getPaymentMethodType();
                    break;
                case Activity.RESULT_CANCELED: {

                    break;
                }
                default:
                    Exception error = (Exception) data.getSerializableExtra(DropInActivity.EXTRA_ERROR);
                    break;
            }
        }
        if(requestCode == REQUEST_CODE_PHOTO_REQUEST){
            if(resultCode == Activity.RESULT_OK){
                // Makes the next onResume skip its login once.
                preventFromCallWs = true;
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO_1) {

                // The name is 8 date digits, an underscore and 6 time digits, so two captures in
                // the same second get the same file name.
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String format = s.format(new Date());
                String photoName = format + (".jpg");

                // The public Downloads directory. mkdirs reports failure by returning false, so
                // the catch only covers exceptions thrown by the call.
                File appFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                try {
                    appFolder.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhotoPath2 = appFolder.getAbsolutePath() + "/" + photoName;
                openCamera(mPhotoPath2, REQUEST_TAKE_PHOTO_2);

            }
            if (requestCode == REQUEST_TAKE_PHOTO_2) {

                // Joins the two captured photos side by side and writes the result to Downloads.
                Bitmap join_image = joinImage();

                saveImage(join_image);

            }
        }

        // A finished workout disables the button and hides the date. The next UserResponse runs
        // loadData, which sets both again from the user's training.
        if (requestCode == REQUEST_CODE_WORKOUT && resultCode == Activity.RESULT_OK) {
            btHomeWorkout.setEnabled(false);
            nextWorkoutLL.setVisibility(View.GONE);
        }

        if (requestCode == REQUEST_CODE_CHAT && resultCode == Activity.RESULT_OK) {

            // Sends the last message id read in the chat, then logs in again through the seen
            // handlers below so the indicator updates.
            String lastMessageId = data.getStringExtra("lastMessageId");

            final String token = GartetorSharedPreferences.getInstance().getActiveUser().email + ":" + GartetorSharedPreferences.getInstance().getStringValue("password");

            String basicAuth = "Basic " + Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);
            callingSeen = true;

            MyApi.getInstance().messagesSeen(basicAuth,"" + lastMessageId);

        }
    }

    /**
     * Clears callingSeen and logs in again, and the resulting UserResponse refreshes the chat
     * indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageSeenResponse event) {
        callingSeen = false;
        final String token = GartetorSharedPreferences.getInstance().getActiveUser().email + ":" + GartetorSharedPreferences.getInstance().getStringValue("password");
        String basicAuth = "Basic " + Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);
        MyApi.getInstance().login(basicAuth);
    }

    /**
     * Handled the same as success, so a failed seen call still clears the flag and refreshes the
     * user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSeenError event) {
        callingSeen = false;
        final String token = GartetorSharedPreferences.getInstance().getActiveUser().email + ":" + GartetorSharedPreferences.getInstance().getStringValue("password");
        String basicAuth = "Basic " + Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);
        MyApi.getInstance().login(basicAuth);
    }

    @OnClick(R.id.ivHomeUser)
    public void onImgViewClicked(final View view) {

        // Grows the view from 80% to full size over 280 ms with an overshoot. The 280 ms delay
        // below opens the next screen once this bounce has finished.
        AnimatorSet scaleDownAnim = new AnimatorSet();
        ObjectAnimator objectAnimatoritem1X = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f);
        objectAnimatoritem1X.setDuration(280);
        objectAnimatoritem1X.setInterpolator(GartetorApp.OVERSHOOT_INTERPOLATOR);

        ObjectAnimator objectAnimatoritem1Y = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f);
        objectAnimatoritem1Y.setDuration(280);
        objectAnimatoritem1Y.setInterpolator(GartetorApp.OVERSHOOT_INTERPOLATOR);

        scaleDownAnim.play(objectAnimatoritem1X).with(objectAnimatoritem1Y);
        scaleDownAnim.start();

        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(HomeActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        Intent IntentProfile = new Intent(HomeActivity.this, ProfileActivity.class);
                        startActivityForResult(IntentProfile, 0);
                    }

                    @Override
                    public void onDenied(String permission) {
                        SnackbarUtil.showSnackbar(toolbar, getString(R.string.need_your_permission), Snackbar.LENGTH_SHORT, R.color.error);

                    }

                });
            }
        }, 280);


    }


    /**
     * Wraps the target path in a file Uri and passes it as EXTRA_OUTPUT to CameraTestActivity. Its
     * result returns to onActivityResult under the given request code.
     */
    public void openCamera(String caminho, int requestCode) {


        File file = new File(caminho);
        Uri outputFileUri = Uri.fromFile(file);
        Intent intent = new Intent(this,
                CameraTestActivity.class);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to PermissionsManager. Without this, the onGranted and onDenied
        // callbacks passed to it would never run.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Both photos are decoded as ARGB_8888, and the canvas is twice image1's width and as tall as
     * image1, with image2 drawn from x = image1's width. Two 1080x1920 shots give a 2160x1920
     * bitmap of 2160*1920*4 = 16,588,800 bytes. Any part of image2 beyond that size is clipped.
     */
    public Bitmap joinImage() {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap image1 = BitmapFactory.decodeFile(mPhotoPath, options);
        Bitmap image2 = BitmapFactory.decodeFile(mPhotoPath2, options);

        Bitmap result = Bitmap.createBitmap(image1.getWidth() * 2, image1.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(image1, 0f, 0f, paint);
        canvas.drawBitmap(image2, image1.getWidth(), 0f, paint);

        return result;


    }

    /**
     * Writes the bitmap as a quality-100 JPEG named "Result_" plus a timestamp into Downloads,
     * replacing any file with that name. Errors are only printed. The bitmap is recycled at the
     * end, so callers must not use it after this call.
     */
    public void saveImage(Bitmap bitmap) {

        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String format = s.format(new Date());

        String photoName = "Result_" + format + (".jpg");

        File appFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        try {
            appFolder.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String caminhoFinal = appFolder.getAbsolutePath() + "/" + photoName;

        FileOutputStream fos = null;
        try {

            File file = new File(caminhoFinal);
            if(file.exists()){

                file.delete();

            }

            fos = new FileOutputStream(caminhoFinal);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Temp files in the cache dir are deleted only when the activity really ends, not when it
        // is recreated for a configuration change.
        if (!isChangingConfigurations()) {
            mGartetorApp.deleteTempFiles(getCacheDir());
        }

    }

    @OnClick(R.id.helpBtn)
    public void onInfoViewClicked(final View view) {
        // Same 280 ms bounce as the profile photo. The contact page opens after the animation, at
        // base_url + "contato".
        AnimatorSet scaleDownAnim = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f);
        objectAnimatorX.setDuration(280);
        objectAnimatorX.setInterpolator(GartetorApp.OVERSHOOT_INTERPOLATOR);

        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f);
        objectAnimatorY.setDuration(280);
        objectAnimatorY.setInterpolator(GartetorApp.OVERSHOOT_INTERPOLATOR);

        scaleDownAnim.play(objectAnimatorX).with(objectAnimatorY);
        scaleDownAnim.start();

        Handler h = new Handler();
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(HomeActivity.this, WebviewActivity.class);
                intent.putExtra("title", getString(R.string.contact));
                intent.putExtra("url", getResources().getString(R.string.base_url) + "contato");
                startActivity(intent);

            }
        }, 280);
    }

    /**
     * Opens the stored user's url_home in the in-app web view, titled with the help text.
     */
    @OnClick(R.id.trainingDayLabel)
    public void onHelpViewClicked() {
        Intent intent = new Intent(this, WebviewActivity.class);

        intent.putExtra("title", getString(R.string.help_btn));
        intent.putExtra("url", "" + GartetorSharedPreferences.getInstance().getActiveUser().url_home);
        startActivity(intent);
    }



}
