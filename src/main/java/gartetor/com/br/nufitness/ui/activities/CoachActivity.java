/*
 * Shows the active user's first trainer, with photo, name, speciality, about text and score, and
 * on confirm moves on to HomeActivity. All of this data is read from the user stored in
 * GartetorSharedPreferences, which ChooseYourGoalActivity saves just before it opens this screen.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.models.Trainer;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.GlideApp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rilixtech.materialfancybutton.MaterialFancyButton;
import com.sylversky.fontreplacer.FontReplacer;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CoachActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivProfileCoach)
    ImageView ivProfileCoach;
    @BindView(R.id.tvCoachName)
    TextView tvCoachName;
    @BindView(R.id.tvCoachSpecialization)
    TextView tvCoachSpecialization;
    @BindView(R.id.tvAboutCoach)
    TextView tvAboutCoach;
    @BindView(R.id.btOkCoach)
    MaterialFancyButton btOkCoach;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.textView3)
    TextView textView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach);
        ButterKnife.bind(this);

        FirebaseAnalytics firebaseAnalytics;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, "Your trainer", null /* class override */);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(Html.fromHtml("<font color=" + getResources().getColor(R.color.colorAccent) + ">" + getString(R.string.your_trainer_activity) + "</font>"));

        // Assumes the active user has at least one trainer, and only the first is shown.
        Trainer myCoach = GartetorSharedPreferences.getInstance().getActiveUser().trainers.get(0);
        // A status bar colour can be set only from API 21 on, so older devices keep the default.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_register));
        }
        // Loaded with this activity, so the request follows its lifecycle; the app logo shows
        // until the photo arrives, which is then cropped to a circle.
        GlideApp.with(this)
                .load(myCoach.photo)
                .placeholder(R.drawable.app_logo)
                 .transform(new CropCircleTransformation())
                .into(ivProfileCoach);
        tvCoachName.setText(myCoach.name);
        // The speciality has to be present, because its text is read directly.
        tvCoachSpecialization.setText(myCoach.speciality.text);
        tvAboutCoach.setText(myCoach.about);
        score.setText(myCoach.avg_score);

        // Only the coach's name gets the thin typeface; the other texts keep the layout's font.
        Typeface typeface = FontReplacer.getThinFont();
        tvCoachName.setTypeface(typeface);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and every item reports itself as handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @OnClick(R.id.btOkCoach)
    public void onViewClicked() {
        // Finishing after the start takes this screen off the back stack, so Back from
        // HomeActivity does not return here.
        Intent it = new Intent(this, HomeActivity.class);
        startActivity(it);

        finish();
    }
}
