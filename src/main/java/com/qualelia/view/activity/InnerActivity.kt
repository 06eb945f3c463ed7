/*
 * Shows the device's ambient temperature reading with today's date and the last known "city,
 * country" label, and lets the user switch between Celsius and Fahrenheit. Each sensor event sets
 * currentTemperature and calls updateTemperatureViews, which also saves the chosen unit in the
 * "UserPrefs" preferences that onCreate reads back. Location results from the base activity either
 * save a resolved place name to those preferences or, through showLocationMessage, show a status
 * text only while no place name is known. Back navigation passes through a one-time rating dialog
 * and then the interstitial ad, and the activity finishes when that ad's dismiss callback arrives.
 */
package com.qualelia.view.activity

import app.rating.dialog.RatingConfig
import app.rating.dialog.listener.RatingDialogListener
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.splash.ResourceIds
import app.weather.ads.NativeAdBinder
import app.location.LocationActivity
import com.qualelia.ambiente.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The default arguments apply when the system creates the activity; with useSensor = false no
 * SensorManager call is made, and currentTemperature then changes only if something outside this
 * class sets it.
 */
open class InnerActivity(
        private val useSensor: Boolean = true,
        private val bannerAdId: String = "FB_BANNER_PLACEMENT_ID",
        private val interstitialAdId: String = "FB_INTERSTITIAL_PLACEMENT_ID"
) : LocationActivity(), SensorEventListener, NativeAdBinder.DismissCallback, RatingDialogListener {

    private lateinit var sensorManager: SensorManager
    private var sensorTemp: Sensor? = null
    /**
     * Held in degrees Celsius, the unit Android reports for the ambient temperature sensor;
     * Fahrenheit is computed only when the text is drawn.
     */
    var currentTemperature = 0f
    var minTemperature = 0f
    var maxTemperature = 0f

    private var tempMode = 0 // 0:°C   1:°F
    private var hasCityCountry = false
    /**
     * These flags decide whether the min and max labels are rewritten; minTemperature and
     * maxTemperature are not assigned anywhere in this class.
     */
    var minVisible = false
    var maxVisible = true
    private lateinit var fbAdManager: NativeAdBinder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inner)
        fbAdManager = NativeAdBinder(this)
        // The interstitial loaded here is the one onAdDismissed shows when the user leaves, and
        // this activity is passed as the DismissCallback whose onDismiss finishes it.
        fbAdManager.loadBanner(bannerAdId)
        fbAdManager.loadInterstitial(interstitialAdId, false, this)
        if (useSensor) sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Only runs when useSensor is true; sensorManager stays uninitialized otherwise, so every
        // later use is guarded by the same flag. sensorTemp is null on a device without the sensor.
        if (useSensor) sensorTemp = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE)

        val prefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        // Restores last time's unit; nothing is drawn until the first sensor event, so the
        // restored mode takes effect from that redraw.
        tempMode = prefs.getInt("tempMode", 0)

        // --- fecha ---
        val lblDate = findViewById<TextView>(ResourceIds.lblDate)
        val t = System.currentTimeMillis()
        var format = "MMMM dd"
        val lc = Locale.getDefault()
        // For Spanish the day comes first, e.g. "05 marzo" rather than "marzo 05"; both patterns
        // take month names from the default locale.
        if (lc.language == "es") format = "dd MMMM"
        lblDate.text = SimpleDateFormat(format, Locale.getDefault()).format(t)

        // A place name saved by an earlier onLocationChanged is shown at once, and setting
        // hasCityCountry stops later location status texts from replacing it.
        val cityCountry = prefs.getString("cityCountry", null)
        if (cityCountry != null) {
            hasCityCountry = true
            findViewById<TextView>(ResourceIds.lblCityCountry).text = cityCountry
            findViewById<TextView>(ResourceIds.lblCityCountry).visibility = TextView.VISIBLE
        }

        // Starts the base class's permission and settings flow; its outcome arrives in one of the
        // four overrides below or in onLocationChanged.
        checkLocationPermission()
    }

    /**
     * Each of these outcomes only sets a status text, which showLocationMessage drops once a place
     * name is known.
     */
    override fun onLocationSettingsSatisfied() { showLocationMessage(R.string.msg_getting_your_location) }
    override fun onLocationSettingsUnsatisfied() { showLocationMessage(R.string.lbl_need_gps_enabled) }
    override fun onPermissionDenied() { showLocationMessage(R.string.lbl_need_location_permission) }
    override fun onLocationUnavailable() { showLocationMessage(R.string.msg_could_get_your_location) }

    override fun onLocationChanged(location: Location) {
        val latitude = location.latitude
        val longitude = location.longitude
        try {
            val geocoder: Geocoder = Geocoder(this, Locale.getDefault())
            val sb = StringBuilder()
            // Reverse geocoding does blocking I/O and can throw, for example with no network; any
            // exception falls through to the same status text as an empty result.
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)
            val address = addresses?.getOrNull(0)

            if (address != null) {
                // Built from the first result's featureName and countryName joined by a comma and
                // a space, e.g. "Madrid, Spain".
                val cityCountry = sb.append(addresses[0].featureName).append(", ").append(addresses[0].countryName).toString()
                val lblCityCountry = findViewById<TextView>(ResourceIds.lblCityCountry)
                // The name is saved and shown, and the status label hidden, only when the current
                // layout contains the city label.
                if (lblCityCountry != null) {
                    val prefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
                    prefs.edit().putString("cityCountry", cityCountry).apply()
                    hasCityCountry = true
                    findViewById<TextView>(ResourceIds.lblCityCountry).text = cityCountry
                    findViewById<TextView>(ResourceIds.lblCityCountry).visibility = TextView.VISIBLE
                    findViewById<TextView>(ResourceIds.lblLocationPermission).visibility = TextView.GONE
                }
            } else {
                showLocationMessage(R.string.msg_could_get_your_location)
            }
        } catch (ignored: Exception) {
            showLocationMessage(R.string.msg_could_get_your_location)
        }
    }

    private fun showLocationMessage(resourceId: Int) {
        // hasCityCountry is never reset to false, so once a place is known a later failure never
        // replaces it with a status text.
        if (!hasCityCountry && findViewById<TextView>(ResourceIds.lblCityCountry) != null) {
            if (findViewById<TextView>(ResourceIds.lblLocationPermission) != null) {
                findViewById<TextView>(ResourceIds.lblLocationPermission).setText(resourceId)
                findViewById<TextView>(ResourceIds.lblCityCountry).visibility = TextView.GONE
                findViewById<TextView>(ResourceIds.lblLocationPermission).visibility = TextView.VISIBLE
            }
        }
    }

    override fun onPause() {
        // Unregistering before super.onPause stops sensor delivery while the screen is hidden;
        // onResume registers again, so the two calls stay paired.
        if (useSensor) sensorManager.unregisterListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (useSensor) sensorManager.registerListener(this, sensorTemp, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // values[0] is the temperature in °C; each event redraws every label and also rewrites the
        // tempMode preference.
        currentTemperature = event!!.values[0]
        updateTemperatureViews()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * °F = °C × 1.8 + 32, e.g. 21.5 °C gives 70.7, printed as "70.70".
     */
    private fun formatFahrenheit(temp: Float) = formatTemperature(temp * 1.8f + 32)
    /**
     * Formats to two decimals in the default locale and then turns every comma into a dot, so
     * "21,50" in a comma-decimal locale becomes "21.50".
     */
    private fun formatTemperature(temp: Float) = String.format("%.2f", temp).splitToSequence(",").joinToString(".")

    fun onTemperatureClick(view: View) {
        // Toggles the unit and redraws at once using the last stored reading.
        tempMode = if (tempMode == 0) 1 else 0
        updateTemperatureViews()
    }

    fun onCelciusClick(view: View) {
        tempMode = 0
        updateTemperatureViews()
    }

    fun onFrClick(view: View) {
        tempMode = 1
        updateTemperatureViews()
    }

    @SuppressLint("SetTextI18n")
    protected fun updateTemperatureViews() {
        val prefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        prefs.edit().putInt("tempMode", tempMode).apply()
        val unit = if (tempMode == 0) "C" else "F"
        if (tempMode == 0) {
            findViewById<TextView>(ResourceIds.lblTemperature).text = formatTemperature(currentTemperature) + " °" + unit
            if (minVisible) findViewById<TextView>(ResourceIds.lblMinTemperature).text = formatTemperature(minTemperature) + " °" + unit
            if (maxVisible) findViewById<TextView>(ResourceIds.lblMaxTemperature).text = formatTemperature(maxTemperature) + " °" + unit
        } else {
            findViewById<TextView>(ResourceIds.lblTemperature).text = formatFahrenheit(currentTemperature) + " °" + unit
            if (minVisible) findViewById<TextView>(ResourceIds.lblMinTemperature).text = formatFahrenheit(minTemperature) + " °" + unit
            if (maxVisible) findViewById<TextView>(ResourceIds.lblMaxTemperature).text = formatFahrenheit(maxTemperature) + " °" + unit
        }
    }

    override fun onDestroy() {
        fbAdManager.destroy()
        super.onDestroy()
    }

    /**
     * super.onBackPressed is not called on either path, so leaving depends on onDismiss after the
     * interstitial; once "app_rated" is true the dialog is skipped.
     */
    override fun onBackPressed() {
        val prefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        val appRated = prefs.getBoolean("app_rated", false)
        if (appRated) onAdDismissed() else {
            val ratingConfig = RatingConfig()
                    .titleText(getString(R.string.lbl_rating_title))
                    .descriptionText(getString(R.string.lbl_rating_desc))
                    .hintText(getString(R.string.lbl_rating_hint))
                    .positiveButton("Submit")
                    .negativeButton("Cancel")
                    .neutralButton("Later")
                    .starColor(R.color.starColor)
                    .noteDescriptions(listOf(
                            getString(R.string.lbl_rating_very_bad),
                            getString(R.string.lbl_rating_not_good),
                            getString(R.string.lbl_rating_quite_ok),
                            getString(R.string.lbl_rating_very_good),
                            getString(R.string.lbl_rating_excellent)))
                    .defaultRating(5)
                    .showDescription(true)
                    .defaultDescription(R.string.lbl_rating_default_desc)
                    .backgroundColor(android.R.color.black)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
            // With cancelable(false) and canceledOnTouchOutside(false) the dialog closes only
            // through its buttons, and results return to this activity as its
            // RatingDialogListener.
            ratingConfig.showRatingDialog(this)
        }
    }

    /**
     * Closing without a rating leaves "app_rated" false, so the dialog appears again on the next
     * back press.
     */
    override fun onRatingDismissed() {
        onAdDismissed()
    }

    fun onAdDismissed() {
        fbAdManager.showInterstitial(this)
    }

    /**
     * Finishes with the exit transition whatever the tag.
     */
    override fun onDismiss(tag: String) {
        finishAfterTransition()
    }

    override fun onRatingSubmitted(rating: Int, comment: String) {
        // Ratings 4 and 5 open the store listing and show no interstitial; the market: scheme is
        // tried first and the web address is used when no app handles it, while ratings 1 to 3 go
        // to the interstitial.
        if (rating > 3) {
            try {
                val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.qualelia.ambiente"))
                startActivity(marketIntent)
            } catch (anfe: ActivityNotFoundException) {
                val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.qualelia.ambiente"))
                startActivity(marketIntent)
            }
        } else onAdDismissed()
        // Any submitted rating marks the app as rated, so onBackPressed skips the dialog from then
        // on.
        val prefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("app_rated", true).apply()
    }
}
