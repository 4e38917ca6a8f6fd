/*
 * Shows a splash layout, then 300 ms after each resume opens the intro video screen when the
 * "intro_video" flag is false, or otherwise the home screen, and then finishes.
 */
package gartetor.com.br.nufitness.ui.activities

import gartetor.com.br.nufitness.R
import gartetor.com.br.nufitness.ui.activities.introvideo.IntroVideoActivity
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences

import android.os.Bundle
import android.os.Handler

import org.jetbrains.anko.startActivity

class SplashActivity : GartetorBaseActivity() {

    val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    override fun onResume() {
        super.onResume()

        handler.postDelayed(Runnable { skipAnimation() }, 300)
    }

    override fun onPause() {
        // Clearing pending callbacks stops navigation from firing after the screen has left the
        // foreground; onResume posts it again.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    fun skipAnimation(){
        if (GartetorSharedPreferences.getInstance().getBooleanValue("intro_video") == false) {
            startActivity<IntroVideoActivity>()
        } else {
            startActivity<HomeActivity>()
        }
        finish()
    }
}
