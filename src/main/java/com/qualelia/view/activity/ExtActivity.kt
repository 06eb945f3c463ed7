/*
 * Shows the outside temperature by reusing the inside screen with its flag set to false, and
 * answers each location fix with weather data. A kept answer younger than three hours is shown at
 * once, with no request and no progress dialog. Otherwise a progress dialog covers a request for
 * the fix's coordinates. A good answer is stored with its time in the same preferences that the
 * cache reads, and then displayed. A failure shows an error dialog.
 */
package com.qualelia.view.activity

import android.location.Location
import android.view.View
import app.dialog.ProgressDialogFragment
import app.dialog.TemperatureErrorDialogFragment
import app.splash.ResourceIds
import app.weather.ads.WeatherCache
import app.weather.ads.api.WeatherApiClient
import com.google.gson.Gson
import com.qualelia.model.OWMResponse

/** Outside temperature: the inside screen without the sensor, fed by the weather API. */
class ExtActivity : InnerActivity(false) {

    override fun onLocationChanged(location: Location) {
        super.onLocationChanged(location)
        // The cache is checked on every fix, so repeated fixes within the kept period cost no
        // requests.
        val cached = WeatherCache.instance.getCachedResponse(this)
        if (cached != null) {
            showWeather(cached)
            return
        }
        val progress = ProgressDialogFragment()
        progress.show(supportFragmentManager, "progress")
        WeatherApiClient.instance.fetchWeather(location.latitude, location.longitude, "OWM_API_KEY", { response ->
            // The answer may arrive on the HTTP thread: views change on the main thread only.
            runOnUiThread {
                progress.dismiss()
                // Saves the JSON and the save time. getCachedResponse compares that time against
                // its three-hour limit on later starts.
                WeatherCache.instance.getPrefs(this).edit()
                    .putString("owmResponse", Gson().toJson(response))
                    .putLong("owmResponseTime", System.currentTimeMillis())
                    .apply()
                showWeather(response)
            }
        }, {
            runOnUiThread {
                progress.dismiss()
                TemperatureErrorDialogFragment().show(supportFragmentManager, "error")
            }
        })
    }

    /**
     * Copies the three temperatures into the inherited fields and marks min and max visible.
     * updateTemperatureViews then renders them in the unit currently chosen, so a Fahrenheit
     * choice carries over to a cached answer.
     */
    private fun showWeather(response: OWMResponse) {
        currentTemperature = response.main.temp
        minTemperature = response.main.temp_min
        maxTemperature = response.main.temp_max
        minVisible = true
        maxVisible = true
        findViewById<View>(ResourceIds.lytTempMoreInfo).visibility = View.VISIBLE
        updateTemperatureViews()
    }
}
