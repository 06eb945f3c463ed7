package com.qualelia.model

/**
 * The current weather answer of the weather API, reduced to the temperatures that ExtActivity
 * shows; the names are the JSON names of that answer.
 */
class OWMResponse(val main: Main) {
    /**
     * Gson writes the cached answer by these field names, so they must stay the JSON keys.
     */
    class Main(val temp: Float, val temp_min: Float, val temp_max: Float)
}
