package com.qualelia.view.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.location.CalibrateProgressHandler
import app.splash.ResourceIds
import app.weather.ads.NativeAdBinder
import com.qualelia.ambiente.R

/**
 * Calibration animates for 4 s, then the interstitial shows if there is one, and then the main
 * menu opens.
 */
class CalibrateActivity : AppCompatActivity(), NativeAdBinder.DismissCallback {

    lateinit var fbAdManager: NativeAdBinder
    // The last percent handled, and how many rows of ll are marked done.
    var step = -1
    var counter = 0
    lateinit var ll: Array<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calibrate)
        fbAdManager = NativeAdBinder(this)
        fbAdManager.loadInterstitial("FB_INTERSTITIAL_PLACEMENT_ID", false, this)
        // The rows are marked done in this order. In the tests, ll1 is done at 25 %, ll2 at 50 %
        // and ll3 at 75 %.
        ll = arrayOf(findViewById(ResourceIds.ll1), findViewById(ResourceIds.ll2), findViewById(ResourceIds.ll3))
        val handler = CalibrateProgressHandler(this)
        findViewById<Button>(ResourceIds.btnCalibrate).setOnClickListener { button ->
            // One run per tap; at 100 the handler gives the button its Continue listener.
            button.setOnClickListener(null)
            ValueAnimator.ofFloat(0f, 100f).apply {
                // The value goes from 0 to 100 in 4 s. The default easing makes the pace uneven,
                // not a steady 25 per second.
                duration = 4000
                addUpdateListener { handler.invoke(it.animatedValue) }
            }.start()
        }
    }

    /** The interstitial was closed, or there was none: the main menu opens. */
    override fun onDismiss(adPlacement: String) {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        // The ad is released before the activity itself is torn down.
        fbAdManager.destroy()
        super.onDestroy()
    }
}
