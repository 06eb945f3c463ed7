/*
 * Starts the ad SDK and then reads the remote ads flag, with "no" registered as its default first.
 * Once the default is stored, the success listener takes over; if that step fails, the failure
 * listener does. Either path ends in launchCalibration, which stores the flag, opens calibration
 * and finishes the splash. The start tests show that a failed fetch still opens calibration with
 * ads off.
 */
package com.qualelia

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.splash.RemoteConfigFetcher
import app.splash.SplashFailureListener
import app.weather.ads.AdsInitListener
import app.weather.ads.NativeAdBinder
import com.facebook.ads.AudienceNetworkAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.qualelia.view.activity.CalibrateActivity

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AudienceNetworkAds.buildInitSettings(this).withInitListener(AdsInitListener()).initialize()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Ads stay off until the fetched config says otherwise.
        remoteConfig.setDefaultsAsync(mapOf<String, Any>("ambiente_tiene_ads" to "no"))
            .addOnSuccessListener(RemoteConfigFetcher(this, remoteConfig))
            .addOnFailureListener(SplashFailureListener(this))
    }

    fun launchCalibration(adsEnabled: Boolean) {
        NativeAdBinder.setAdsEnabled(this, adsEnabled)
        startActivity(Intent(this, CalibrateActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from calibration doesn't
        // return to it.
        finish()
    }
}
