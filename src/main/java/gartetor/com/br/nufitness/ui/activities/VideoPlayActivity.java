/*
 * Plays one video given by the launching intent in a full VideoView with standard playback
 * controls, titling the toolbar from the intent's "name" extra. onCreate binds the views, sets up
 * the toolbar and status bar colour, then starts streaming the "url" extra, hiding the progress
 * spinner once the first frame renders and closing the screen on any playback error. The toolbar's
 * up arrow behaves like the back button.
 */
package gartetor.com.br.nufitness.ui.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import br.com.gartetor.rqxpersonal.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

public class VideoPlayActivity extends GartetorBaseActivity {
    /**
     * The id is spelled videoVIew in the layout resources and must stay matched exactly.
     */
    @BindView(gartetor.com.br.nufitness.R.id.videoVIew)
    VideoView videoView;
    @BindView(gartetor.com.br.nufitness.R.id.toolbar)
    Toolbar toolbar;
    @BindView(gartetor.com.br.nufitness.R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.progress)
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(gartetor.com.br.nufitness.R.layout.activity_video_play);
        // Binding must follow setContentView, otherwise the required views cannot be found and
        // binding throws.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar was just called
        // with the bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));

        // setStatusBarColor exists from Lollipop on and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(gartetor.com.br.nufitness.R.color.colorPrimary));
        }

        // Any exception thrown while setting up playback is caught and reported as a short toast,
        // and the activity stays open with the spinner still visible.
        try {
            String url = getIntent().getStringExtra("url");
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);

            videoView.setVisibility(View.VISIBLE);

            Uri video = Uri.parse(url);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            videoView.start();

            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    // Returning true marks the rendering-start event as handled; every other info
                    // event is reported as unhandled.
                    if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        progress.setVisibility(View.GONE);
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Returning true means the error was handled, so MediaPlayer does not also
                    // fire a completion callback after this finish().
                    finish();
                    return true;
                }
            });


        } catch (Exception e) {
            Toast.makeText(this, "Error connecting", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button is the up arrow enabled in onCreate; it is treated as a back
        // press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public VideoPlayActivity() {
    }

    protected VideoPlayActivity(Parcel in) {
        videoView = in.readParcelable(VideoView.class.getClassLoader());
        toolbar = in.readParcelable(Toolbar.class.getClassLoader());
        appbar = in.readParcelable(AppBarLayout.class.getClassLoader());
    }
}
