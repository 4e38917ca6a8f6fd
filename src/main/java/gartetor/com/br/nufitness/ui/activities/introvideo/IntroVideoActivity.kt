/*
 * Plays a video bundled in the app's assets full screen with no controls, then marks the intro as
 * seen in shared preferences and opens HomeActivity when playback ends. onResume builds the media
 * source once and calls setupExoPlayer, which creates a new player on every resume, seeks to any
 * saved point and starts playback. onPause captures the current window and position and releases
 * that player. These resume fields also survive recreation of the activity through
 * onSaveInstanceState and onCreate. The progress layout is shown on each resume and hidden once
 * the player reports it is ready.
 */
package gartetor.com.br.nufitness.ui.activities.introvideo

import gartetor.com.br.nufitness.R
import gartetor.com.br.nufitness.ui.activities.HomeActivity
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaeger.library.StatusBarUtil

class IntroVideoActivity : AppCompatActivity() {


    private var mExoPlayerFullscreen: Boolean = false
    /**
     * Window index and millisecond position to resume from. Both start at 0, are written in
     * onPause, and are read by setupExoPlayer.
     */
    private var mResumeWindow: Int = 0
    private var mResumePosition: Long = 0
    /**
     * Built only once, in onResume, and then handed to every player that setupExoPlayer creates.
     */
    var mVideoSource : MediaSource? = null
    /**
     * Bundle keys shared by onSaveInstanceState and onCreate, so the two must keep matching.
     */
    private val STATE_RESUME_WINDOW = "resumeWindow"
    private val STATE_RESUME_POSITION = "resumePosition"
    private val STATE_PLAYER_FULLSCREEN = "playerFullscreen"

    var type = ""

    var handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_full_screen2)

        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        StatusBarUtil.setTransparentForImageView(this, null)

        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Vídeo", null/* class override */);

        findViewById<LinearLayout>(R.id.progressLayout).visibility = View.VISIBLE

        // Restored only when the activity is recreated. On a first launch the fields keep their
        // defaults of 0, 0 and false.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW)
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION)
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN)
        }
    }

    /**
     * Needs mVideoSource to be set already, because it is passed to prepare below. onResume builds
     * the source before calling this.
     */
    fun setupExoPlayer() {
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        val loadControl = DefaultLoadControl()
        val player = ExoPlayerFactory.newSimpleInstance(this@IntroVideoActivity, DefaultRenderersFactory(this@IntroVideoActivity), trackSelector, loadControl)

        findViewById<SimpleExoPlayerView>(R.id.exoplayer).setUseController(false)
        findViewById<SimpleExoPlayerView>(R.id.exoplayer).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        findViewById<SimpleExoPlayerView>(R.id.exoplayer).requestFocus()
        findViewById<SimpleExoPlayerView>(R.id.exoplayer).player = player


        // A saved position of 0 counts as having no resume point, so playback starts from the
        // beginning. For example, window 0 with position 12000 seeks the new player to 12 seconds
        // into the first window.
        val haveResumePosition = mResumeWindow != C.INDEX_UNSET && mResumePosition != 0L
        if (haveResumePosition) {
            findViewById<SimpleExoPlayerView>(R.id.exoplayer).player.seekTo(mResumeWindow, mResumePosition)
        }


        findViewById<SimpleExoPlayerView>(R.id.exoplayer).player.addListener(object : Player.EventListener {
            override fun onLoadingChanged(isLoading: Boolean) {

            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

            }

            override fun onRepeatModeChanged(repeatMode: Int) {

            }

            override fun onPlayerError(error: ExoPlaybackException) {

            }

            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {

            }

            // Only the ready and ended states are handled, and every other state is ignored.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {

                        try {
                            // Hides the spinner that onCreate and onResume made visible.
                            findViewById<LinearLayout>(R.id.progressLayout).visibility = View.GONE
                        } catch (e: Exception) {

                        }

                    }
                    Player.STATE_ENDED -> {
                        // Sets the "intro_video" flag before leaving. Calling finish after
                        // startActivity removes this screen from the back stack, so Back from
                        // HomeActivity does not replay the video.
                        GartetorSharedPreferences.getInstance().setBooleanValue("intro_video", true)
                        Log.d("PLAYER", "exoplayer ended")
                        var intent = Intent(this@IntroVideoActivity, HomeActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        })
        // resetPosition is true only when there is no resume point, so an earlier seekTo is kept.
        // resetState is false.
        player.prepare(mVideoSource,!haveResumePosition,false)

        // Playback starts as soon as the player reaches the ready state, with no user action
        // needed.
        findViewById<SimpleExoPlayerView>(R.id.exoplayer).player.playWhenReady = true //run file/link when ready to play.

    }


    /**
     * Stores the values last captured in onPause, so a recreated activity resumes at the same
     * point.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow)
        outState.putLong(STATE_RESUME_POSITION, mResumePosition)
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen)
        super.onSaveInstanceState(outState)
    }


    override fun onResume() {
        super.onResume()

        // The spinner is shown again on each resume because a new player has to reload before it
        // reports that it is ready.
        findViewById<LinearLayout>(R.id.progressLayout).visibility = View.VISIBLE

        findViewById<FrameLayout>(R.id.main_media_frame).visibility = View.VISIBLE

        // Skipped on later resumes, so the source created the first time is reused.
        if (mVideoSource == null) {
            val bandwidthMeter = DefaultBandwidthMeter()

            val dataSourceFactory = DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, "exoplayer2example"), bandwidthMeter)


            val extractorsFactory = DefaultExtractorsFactory()
            // The source reads the video through this URI into the app's assets, using the default
            // data source factory built above.
            val uri = Uri.parse("file:///android_asset/video.mp4")

            val dataSpec = DataSpec(Uri.parse("asset:///video.mp4"))
            var assetDataSource = AssetDataSource(this@IntroVideoActivity)
            try {
                assetDataSource.open(dataSpec)
            }catch (e : AssetDataSource.AssetDataSourceException){
                e.printStackTrace()
            }



            val dataSourceFactory2 = object : DataSource.Factory {
                override fun createDataSource(): DataSource {
                    return assetDataSource
                }
            }


            // The two nulls are the optional event handler and listener, so load errors from this
            // source are not reported here.
            mVideoSource = ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null)
        }

        // Runs on every resume, pairing with the release in onPause so that exactly one player
        // exists while the screen is visible.
        setupExoPlayer()

    }


    override fun onPause() {
        super.onPause()

        if (type == "local") {
        }


        // The player is null until setupExoPlayer has attached one, so this check keeps onPause
        // from failing in that case.
        if (findViewById<SimpleExoPlayerView>(R.id.exoplayer) != null && findViewById<SimpleExoPlayerView>(R.id.exoplayer).player != null) {
            mResumeWindow = findViewById<SimpleExoPlayerView>(R.id.exoplayer).player.currentWindowIndex
            // The position is clamped at 0 so a negative value is never saved as the resume point.
            mResumePosition = Math.max(0L, findViewById<SimpleExoPlayerView>(R.id.exoplayer).player.contentPosition)
            // The player is released on each pause, and the saved window and position are the only
            // state carried over to the next player.
            findViewById<SimpleExoPlayerView>(R.id.exoplayer).player.release()

        }



    }


    override fun onStop() {
        // Passing null drops all pending callbacks and messages posted to this handler before the
        // activity stops.
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }


}
