/*
 * Serves as the menu that opens the outdoor, guide and indoor screens with a scene transition, and
 * starts loading a native ad stored under "native_square" in its ad binder. The ambient
 * temperature sensor is checked once in onCreate; the indoor screen opens only when it exists, and
 * a dialog is shown otherwise.
 */
package com.qualelia.view.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.dialog.NoSensorDialogFragment
import app.weather.ads.NativeAdBinder
import app.weather.ads.NativeAdsListener
import com.facebook.ads.NativeAd
import com.qualelia.ambiente.R

class MainActivity : AppCompatActivity() {

    private lateinit var fbAdManager: NativeAdBinder
    private var hasSensor = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        fbAdManager = NativeAdBinder(this)
        // The native ad is created, loaded and stored in the binder's ads map only when ads are
        // enabled; its listener gets both the binder and the ad.
        if (fbAdManager.adsEnabled) {
            val nativeSmall = NativeAd(fbAdManager.activity, "FB_NATIVE_PLACEMENT_ID")
            nativeSmall.setAdListener(NativeAdsListener(fbAdManager, nativeSmall))
            nativeSmall.loadAd()
            fbAdManager.ads["native_square"] = nativeSmall
        }
        // Evaluated once at creation; onInnerClick relies on this value rather than checking
        // again.
        hasSensor = (getSystemService(Context.SENSOR_SERVICE) as SensorManager).getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) != null
    }

    fun onExtClick(view: View) {
        startActivity(Intent(this, ExtActivity::class.java), ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
    }

    fun onGuideClick(view: View) {
        startActivity(Intent(this, GuideActivity::class.java), ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
    }

    fun onInnerClick(view: View) {
        // InnerActivity is created with its default useSensor = true and registers against this
        // sensor, so it is launched only when the sensor exists.
        if (hasSensor) startActivity(Intent(this, InnerActivity::class.java), ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
        else NoSensorDialogFragment().show(supportFragmentManager, "")
    }

    override fun onDestroy() {
        // Releases the ad binder created in onCreate before the activity goes away.
        fbAdManager.destroy()
        super.onDestroy()
    }
}
