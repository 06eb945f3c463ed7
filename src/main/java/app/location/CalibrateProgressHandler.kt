/*
 * Reacts to calibration progress by updating the percent label, marking a step indicator done at
 * each 25-point boundary, and making the calibrate button continue at 100. Its state lives on the
 * activity: step is the last whole percent seen, and counter is the next indicator in ll.
 */
package app.location

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.splash.ResourceIds
import com.qualelia.view.activity.CalibrateActivity
import kotlin.jvm.functions.Function1

class CalibrateProgressHandler(private val activity: CalibrateActivity) : Function1<Any, Any?> {
    /**
     * value must be a Number. The label truncates it, so 49.7 shows "49 %".
     */
    override fun invoke(value: Any) {

        val progress = (value as Number).toFloat()
        val progressPercent = progress.toInt()

        val progressLabel = activity.findViewById<TextView>(ResourceIds.lblProgress)
        progressLabel.text = "$progressPercent %"

        // Only a change in the whole percent goes on, so 50.2 after 50.0 can't mark a second
        // indicator.
        if (progressPercent != activity.step) {
            activity.step = progressPercent

            if (progressPercent >= 25 && progressPercent % 25 == 0) {
                val index = activity.counter
                // After 25, 50 and 75, counter is 3, so the boundary at 100 changes no indicator.
                if (index < 3) {
                    val wrapper = activity.ll[index] as LinearLayout
                    val imageWrapper = wrapper.getChildAt(0) as RelativeLayout
                    val bar = imageWrapper.getChildAt(0)
                    val done = imageWrapper.getChildAt(1)

                    bar.visibility = View.GONE
                    done.visibility = View.VISIBLE
                    activity.counter++
                }
            }
        }

        // This is an exact float match, so 99.9 never swaps the button.
        if (progress == 100f) {
            val btn = activity.findViewById<Button>(ResourceIds.btnCalibrate)
            btn.setText(com.qualelia.ambiente.R.string.action_continue)
            btn.setOnClickListener(AdOnClickListener(activity))
        }

    }
}
