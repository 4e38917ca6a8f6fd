/*
 * Plays an exercise video, or a looping circuit of exercise videos, through ExoPlayer, using a
 * downloaded local copy when one exists and streaming the URL otherwise. onActivityCreated reads
 * the arguments and sets up the circuit intro overlay. onResume (when menu-visible) and
 * setMenuVisibility(true) (when resumed) call setupExoPlayer, while setMenuVisibility(false) and
 * onStop call reset, which releases the player. Player state callbacks drive the host
 * VideoActivity and, in a circuit, advance to the next entry when one ends. Timed intro steps run
 * on the shared handler, and play/pause toggles arrive over EventBus while the fragment is
 * registered between onResume and onStop.
 */
package gartetor.com.br.nufitness.fragments

import gartetor.com.br.nufitness.R
import gartetor.com.br.nufitness.events.EventPlayPauseVideo
import gartetor.com.br.nufitness.models.ExerciseDetail
import gartetor.com.br.nufitness.models.VideoUri
import gartetor.com.br.nufitness.ui.activities.VideoActivity
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences
import gartetor.com.br.nufitness.utils.SquareLinearLayout

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CropVideoFragment : Fragment(R.layout.fragment_crop_video) {
    /**
     * Starts as the "URL" argument; getVideoUri overwrites it with the current circuit entry's
     * video whenever circuitArray is non-empty.
     */
    private var videoUrl: String? = null
    /**
     * Text form of the exercise_id argument, used by getVideoUri as the local file name prefix for
     * non-circuit videos.
     */
    var exerciseID: String? = null
    var player: SimpleExoPlayer? = null
    /**
     * Null means setupExoPlayer must build and prepare a new source; reset and loadNextVideo null
     * it to force a reload.
     */
    var mVideoSource: MediaSource? = null
    /**
     * True while the circuit intro is pending, so STATE_READY runs startCircuit instead of normal
     * play; cleared when the intro transition ends and set again by reset.
     */
    var showStartCircuit = false
    var requestVideo = false
    /**
     * Makes handleRequestVideo call animateRec at most once until reset clears it.
     */
    var requestVideoAnimated = false
    var circuitNameTxt: String? = null
    var circuitDetailTxt: String? = null
    /**
     * Handler() with no looper binds to the looper of the thread that constructs the fragment;
     * every startCircuit step is posted here, so one removeCallbacksAndMessages(null) cancels them
     * all.
     */
    var handler: Handler = Handler()
    /**
     * Index into circuitArray of the entry being played; getNextCircuitPosition wraps it back to 0
     * after the last entry.
     */
    var circuitPosition = 0
    private var circuitArray: ArrayList<ExerciseDetail>? = null
    /**
     * Set when circuitArray is non-empty; selects REPEAT_MODE_OFF with auto-advance and enables
     * tap-to-advance.
     */
    var isCircuit = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // arguments!! throws if the fragment was created without an arguments bundle; the view
        // already exists here because the layout is inflated from the constructor's layout id.
        val bundle = arguments!!
        videoUrl = bundle.getString("URL")
        // A missing exercise_id yields "0", and -1 is renamed "intro" below.
        exerciseID = "" + bundle.getInt("exercise_id", 0)
        circuitArray = bundle.getParcelableArrayList("circuitArray")
        circuitDetailTxt = bundle.getString("circuit_detail")
        circuitNameTxt = bundle.getString("circuit_name")
        requestVideo = bundle.getBoolean("request_video", false)
        if (exerciseID == "-1") {
            exerciseID = "intro"
        }
        // Circuit mode shows the circuitStart overlay with name and detail but hides circleLL
        // until startCircuit fades it in.
        if (!circuitArray.isNullOrEmpty()) {
            isCircuit = true
            showStartCircuit = true
            view!!.findViewById<TextView>(R.id.circuitDetail).setText(circuitDetailTxt)
            view!!.findViewById<TextView>(R.id.circuitName).setText(circuitNameTxt)
            view!!.findViewById<ConstraintLayout>(R.id.circuitStart).setVisibility(View.VISIBLE)
            view!!.findViewById<SquareLinearLayout>(R.id.circleLL).setVisibility(View.GONE)

        } else {
            view!!.findViewById<ConstraintLayout>(R.id.circuitStart).setVisibility(View.GONE)

        }
        setListeners()
    }

    fun setListeners() {
        // Taps jump to the next circuit entry; outside a circuit they are ignored.
        view!!.findViewById<FrameLayout>(R.id.clickableView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isCircuit) {
                    loadNextVideo()
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice, and onResume can run repeatedly.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        Log.d("CropVideo", toString() + "onresume  visible = " + isMenuVisible)

        // Only the fragment whose menu is visible starts playback here; an invisible one waits for
        // setMenuVisibility(true).
        if (isMenuVisible) {
            setupExoPlayer()
        }
    }

    fun startPlayer() {
        // Does nothing when no player exists, for example after reset.
        if (player != null)
            player!!.setPlayWhenReady(true)
        if (player != null)
            player!!.getPlaybackState()
    }

    fun pausePlayer() {
        if (player != null)
            player!!.setPlayWhenReady(false)
        if (player != null)
            player!!.getPlaybackState()
    }

    fun setupExoPlayer() {

        // The player is created once and reused until reset releases it, so the listener below is
        // attached only once per player.
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(
                    this.activity,
                    DefaultRenderersFactory(this.activity!!),
                    DefaultTrackSelector(), DefaultLoadControl()
            )
            view!!.findViewById<PlayerView>(R.id.playerview).setUseController(false)
            view!!.findViewById<PlayerView>(R.id.playerview).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            view!!.findViewById<PlayerView>(R.id.playerview).requestFocus()
            view!!.findViewById<PlayerView>(R.id.playerview).setPlayer(player)
            // In a circuit, repeat is off so STATE_ENDED fires and advances; a single exercise
            // loops forever and never ends.
            if (isCircuit) {
                view!!.findViewById<PlayerView>(R.id.playerview).player.setRepeatMode(Player.REPEAT_MODE_OFF)
            } else
                view!!.findViewById<PlayerView>(R.id.playerview).player.setRepeatMode(Player.REPEAT_MODE_ONE)
            view!!.findViewById<PlayerView>(R.id.playerview).player.addListener(object : Player.EventListener {

                override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {

                }

                override fun onLoadingChanged(isLoading: Boolean) {

                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

                    when (playbackState) {

                        // Trace for a circuit start: READY with playWhenReady and showStartCircuit
                        // runs startCircuit, which pauses, re-entering here with playWhenReady
                        // false and calling setPause; after the intro, startPlayer re-enters with
                        // the flag cleared, taking the setExercise and setPlay branch.
                        Player.STATE_READY -> {
                            view!!.findViewById<PlayerView>(R.id.playerview).setVisibility(View.VISIBLE)
                            view!!.findViewById<ProgressBar>(R.id.progress).setVisibility(View.GONE)
                            if (playWhenReady) {
                                if (showStartCircuit) {

                                    startCircuit()

                                } else {

                                    // Reports the circuit entry now playing, passing through the
                                    // activity's own currentPosition.
                                    if (isCircuit)
                                        (activity as VideoActivity).setExercise(circuitArray?.get(circuitPosition), (activity as VideoActivity).currentPosition, true, circuitPosition)
                                    (activity as VideoActivity).setPlay()
                                    handleRequestVideo()
                                }
                            } else {
                                // player paused in any state
                                (activity as VideoActivity).setPause()
                            }
                        }

                        Player.STATE_ENDED -> {

                            // Only reachable in a circuit because single videos repeat;
                            // loadNextVideo prepares the next entry before setPause is sent.
                            if (isCircuit)
                                loadNextVideo()

                            (activity as VideoActivity).setPause()
                        }

                        // The spinner stays until the next STATE_READY hides it.
                        Player.STATE_BUFFERING -> view!!.findViewById<ProgressBar>(R.id.progress).setVisibility(View.VISIBLE)
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException) {

                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

                }

                override fun onRepeatModeChanged(repeatMode: Int) {

                }
            })

        }

        // An existing source is kept, so a repeated setup without reset neither rebuilds nor
        // restarts the video.
        if (mVideoSource == null) {
            val userAgent = Util.getUserAgent(this.activity!!, "nufitness")
            val uri = getVideoUri()
            // Local files go through DefaultDataSourceFactory, which reads file URIs; anything
            // else goes through the HTTP factory.
            if (uri.type == VideoUri.FILE) {
                Log.d("workout", toString() + " is file " + uri.uri)
                mVideoSource = ProgressiveMediaSource.Factory(DefaultDataSourceFactory(this.activity!!, userAgent, DefaultBandwidthMeter()))
                        .createMediaSource(Uri.parse(uri.uri.toString()))
            } else {
                Log.d("workout", toString() + " is url " + uri.uri)
                mVideoSource = ProgressiveMediaSource.Factory(DefaultHttpDataSourceFactory(userAgent))
                        .createMediaSource(Uri.parse(uri.uri.toString()))
            }
            if (player != null)
                // prepare with resetPosition true starts the new source from its beginning;
                // playWhenReady is then set on the same player through the view.
                player!!.prepare(mVideoSource, true, false)
            view!!.findViewById<PlayerView>(R.id.playerview).player.setPlayWhenReady(true)
        }

    }

    /**
     * Asks the activity to animate recording once per player setup, only when the request_video
     * argument was true.
     */
    fun handleRequestVideo() {
        if (requestVideo && !requestVideoAnimated) {
            requestVideoAnimated = true
            (activity as VideoActivity).animateRec()
        }
    }

    /**
     * Timeline: pause now; at 200 ms fade in name, detail, logo and circle over 500 ms; at 2200 ms
     * fade the circle out over 400 ms; at 2500 ms move circuitStart to the circuit_second
     * constraints over 900 ms, resuming play when that ends about 3400 ms in. Each step skips
     * itself if the fragment is no longer resumed.
     */
    fun startCircuit() {
        pausePlayer()
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (isResumed()) {
                    view!!.findViewById<TextView>(R.id.circuitName).setVisibility(View.VISIBLE)
                    view!!.findViewById<TextView>(R.id.circuitDetail).setVisibility(View.VISIBLE)
                    view!!.findViewById<ImageView>(R.id.logo).setVisibility(View.VISIBLE)

                    view!!.findViewById<SquareLinearLayout>(R.id.circleLL).setVisibility(View.VISIBLE)

                    YoYo.with(Techniques.FadeIn).duration(500).playOn(view!!.findViewById<SquareLinearLayout>(R.id.circleLL))
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(view!!.findViewById<TextView>(R.id.circuitName))
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(view!!.findViewById<TextView>(R.id.circuitDetail))
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(view!!.findViewById<ImageView>(R.id.logo))
                }
            }
        }, 200)

        handler.postDelayed(object : Runnable {
            override fun run() {
                if (isResumed()) {
                    YoYo.with(Techniques.FadeOut).duration(400).playOn(view!!.findViewById<SquareLinearLayout>(R.id.circleLL))
                }
            }
        }, 2200)

        handler.postDelayed(object : Runnable {
            override fun run() {
                if (isResumed()) {
                    val changeBounds = ChangeBounds()
                    changeBounds.duration = 900
                    changeBounds.interpolator = FastOutSlowInInterpolator()
                    changeBounds.addListener(object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {

                        }

                        override fun onTransitionEnd(transition: Transition) {
                            showStartCircuit = false
                            // Clears any still-pending intro steps before playback resumes.
                            handler.removeCallbacksAndMessages(null)
                            // Shadow radius 12 with offsets taken from the dx and dy integer
                            // resources.
                            view!!.findViewById<TextView>(R.id.circuitDetail).setShadowLayer(12f, resources.getInteger(R.integer.dx).toFloat(), resources.getInteger(R.integer.dy).toFloat(), resources.getColor(R.color.black))
                            view!!.findViewById<ImageView>(R.id.logo).setImageResource(R.drawable.iccircuitnavbar)
                            startPlayer()
                            handleRequestVideo()
                        }

                        override fun onTransitionCancel(transition: Transition) {

                        }

                        override fun onTransitionPause(transition: Transition) {

                        }

                        override fun onTransitionResume(transition: Transition) {

                        }
                    })
                    val constraintSet = ConstraintSet()
                    // Constraints cloned from another layout and applied inside a delayed
                    // transition animate the existing views to their new positions.
                    constraintSet.clone(activity, R.layout.circuit_second)
                    TransitionManager.beginDelayedTransition(view!!.findViewById<ConstraintLayout>(R.id.circuitStart), changeBounds)
                    constraintSet.applyTo(view!!.findViewById<ConstraintLayout>(R.id.circuitStart))
                }
            }
        }, 2500)
    }

    /**
     * Cancels intro steps, releases the player and drops the source so the next setupExoPlayer
     * rebuilds both; view lookups use ?. because the view may not exist when this runs.
     */
    fun reset() {
        handler.removeCallbacksAndMessages(null)

        if (player != null) {
            player!!.release()
        }
        player = null
        mVideoSource = null
        requestVideoAnimated = false

        if (view?.findViewById<ProgressBar>(R.id.progress) != null)
            view!!.findViewById<ProgressBar>(R.id.progress).setVisibility(View.VISIBLE)
        if (view?.findViewById<PlayerView>(R.id.playerview) != null)
            view!!.findViewById<PlayerView>(R.id.playerview).setVisibility(View.GONE)
        // Rewinds the circuit to its first entry and re-arms the intro.
        if (isCircuit) {
            circuitPosition = 0
            showStartCircuit = true

            try {
                val changeBounds = ChangeBounds()
                // A zero-duration transition snaps circuitStart back to the circuit_first
                // constraints; any exception is swallowed, and the finally block still hides the
                // intro views.
                changeBounds.duration = 0
                val constraintSet = ConstraintSet()
                constraintSet.clone(activity, R.layout.circuit_first)
                TransitionManager.beginDelayedTransition(view!!.findViewById<ConstraintLayout>(R.id.circuitStart), changeBounds)
                constraintSet.applyTo(view!!.findViewById<ConstraintLayout>(R.id.circuitStart))
            } catch (e: Exception) {

            } finally {
                if (view?.findViewById<SquareLinearLayout>(R.id.circleLL) != null) {
                    view!!.findViewById<SquareLinearLayout>(R.id.circleLL).setVisibility(View.GONE)
                }
                if (view?.findViewById<TextView>(R.id.circuitName) != null)
                    view!!.findViewById<TextView>(R.id.circuitName).setVisibility(View.GONE)
                if (view?.findViewById<TextView>(R.id.circuitDetail) != null)
                    view!!.findViewById<TextView>(R.id.circuitDetail).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Looks for <external pictures dir>/workouts/<training id>/<prefix><extension>, where the
     * prefix is the circuit entry's exercise id or exerciseID and the extension is videoUrl from
     * its last dot; e.g. exerciseID "12", training 5 and a URL ending in squat.mp4 give
     * workouts/5/12.mp4.
     */
    fun getVideoUri(): VideoUri {
        if (!circuitArray.isNullOrEmpty()) videoUrl = circuitArray?.get(circuitPosition)?.exercise?.video
        val dir = "/workouts/" + GartetorSharedPreferences.getInstance().activeUser.training.id
        val fDir = File(activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.toString() + dir)
        if (fDir.exists() && fDir.isDirectory) {
            if (!videoUrl.isNullOrEmpty()) {
                var externalFile: File? = null
                if (!circuitArray.isNullOrEmpty()) externalFile = File(fDir.path, circuitArray?.get(circuitPosition)?.exercise?.id.toString() + "" + videoUrl!!.substring(videoUrl!!.lastIndexOf(".")))
                else externalFile = File(fDir.path, exerciseID.toString() + "" + videoUrl!!.substring(videoUrl!!.lastIndexOf(".")))
                if (externalFile.exists()) {
                    Log.d("VideoURI", Uri.fromFile(externalFile).toString())
                    return VideoUri(Uri.fromFile(externalFile).toString(), VideoUri.FILE)
                }
            }
        }
        // Falls back to the remote URL when the folder or file is missing or videoUrl is empty;
        // videoUrl may then be null.
        return VideoUri(videoUrl, VideoUri.URL)
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        Log.d("CropVideo", toString() + " visible = " + visible + " " + isResumed)

        // Hiding always tears down; showing starts playback only if resumed, otherwise onResume
        // will do it.
        if (!visible) {
            reset()
        } else {
            if (isResumed) {
                setupExoPlayer()
            }
        }
    }

    override fun onStop() {
        // Unregister failures are ignored; reset then releases the player before the fragment
        // stops.
        try {
            EventBus.getDefault().unregister(this)
        } catch (ignored: Exception) {
        }

        reset()
        super.onStop()
    }

    /**
     * Keeps the current player and its listener but clears the source, so setupExoPlayer prepares
     * the next entry on the same player.
     */
    fun loadNextVideo() {
        handler.removeCallbacksAndMessages(null)
        getNextCircuitPosition()
        Log.d("circuito", "finished - next is $circuitPosition")
        mVideoSource = null
        (activity as VideoActivity).hideDetails()
        setupExoPlayer()
    }

    fun getNextCircuitPosition(): Int {
        // With 3 entries positions go 0, 1, 2, 0; an empty or null list returns 0 without touching
        // circuitPosition.
        if (circuitArray.isNullOrEmpty()) {
            return 0
        } else {
            if (circuitPosition < circuitArray!!.size - 1)
                circuitPosition = circuitPosition + 1
            else
                circuitPosition = 0
        }
        return circuitPosition
    }

    /**
     * Delivered on the main thread; only the visible fragment toggles, pausing if it is set to
     * play and otherwise starting, which does nothing without a player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventPlayPauseVideo: EventPlayPauseVideo) {

        if (isMenuVisible) {
            if (player != null && player!!.getPlayWhenReady()) {
                pausePlayer()
            } else {
                startPlayer()
            }
        }
    }
}
