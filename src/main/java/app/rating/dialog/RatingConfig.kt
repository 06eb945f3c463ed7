/*
 * Collects the rating dialog's texts, colors and flags through chained setters that each return
 * the same object, and then turns them into an AlertDialog when showRatingDialog is called. That
 * call inflates the layout and fills in the texts. It builds five star views, and each star's
 * click handler rewrites the shared rating field, the stars' fill and the note text. The three
 * buttons then report to the activity through its RatingDialogListener. Because rating is a field,
 * a tap also changes the starting value for any later showRatingDialog on the same instance.
 */
package app.rating.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.rating.dialog.listener.RatingDialogListener
import app.splash.ResourceIds
import app.ui.ids.ViewIdGenerator
import app.ui.star.StarButtonView
import com.qualelia.ambiente.R

/** Builds the rating dialog: a title, a description, five stars, a note, a comment and three buttons. */
class RatingConfig {
    private var title = ""
    private var description = ""
    private var hint = ""
    private var positive = ""
    private var negative = ""
    private var neutral = ""
    private var starColorRes = R.color.starColor
    private var notes: List<String> = emptyList()
    /**
     * Starting fill count, overwritten by star taps. It is not clamped: 0 or less fills no star, 5
     * or more fills all five, and the value is submitted as it is if no star is tapped.
     */
    private var rating = 5
    private var showNote = true
    /**
     * Zero means no default note, so the note text is set only for a nonzero resource.
     */
    private var defaultNoteRes = 0
    private var backgroundColorRes = android.R.color.black
    private var cancelable = true
    private var canceledOnTouchOutside = true

    fun titleText(text: String) = apply { title = text }
    fun descriptionText(text: String) = apply { description = text }
    fun hintText(text: String) = apply { hint = text }
    fun positiveButton(text: String) = apply { positive = text }
    fun negativeButton(text: String) = apply { negative = text }
    fun neutralButton(text: String) = apply { neutral = text }
    fun starColor(colorRes: Int) = apply { starColorRes = colorRes }
    /**
     * Entry 0 belongs to the first star. Stars beyond the list's end leave the note text as it
     * was.
     */
    fun noteDescriptions(texts: List<String>) = apply { notes = texts }
    fun defaultRating(stars: Int) = apply { rating = stars }
    fun showDescription(show: Boolean) = apply { showNote = show }
    fun defaultDescription(textRes: Int) = apply { defaultNoteRes = textRes }
    fun backgroundColor(colorRes: Int) = apply { backgroundColorRes = colorRes }
    fun cancelable(value: Boolean) = apply { cancelable = value }
    fun canceledOnTouchOutside(value: Boolean) = apply { canceledOnTouchOutside = value }

    fun <T> showRatingDialog(activity: T) where T : Activity, T : RatingDialogListener {
        // Inflated with the dialog's own theme, so its texts stay light on the dark background.
        val builder = AlertDialog.Builder(activity, androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert)
        val view = LayoutInflater.from(builder.context).inflate(R.layout.dialog_rating, null)
        view.findViewById<TextView>(ResourceIds.titleText).text = title
        view.findViewById<TextView>(ResourceIds.descriptionText).text = description
        val note = view.findViewById<TextView>(ResourceIds.noteDescriptionText)
        // GONE rather than INVISIBLE, so a hidden note takes no room in the layout.
        note.visibility = if (showNote) View.VISIBLE else View.GONE
        if (defaultNoteRes != 0) note.setText(defaultNoteRes)
        val comment = view.findViewById<EditText>(ResourceIds.commentEditText)
        comment.hint = hint

        // Resolved once, and the same tint goes to all five full-star images.
        val starColor = ContextCompat.getColor(activity, starColorRes)
        // Positions run from 1 to 5. With rating 3, positions 1 to 3 start filled and 4 and 5
        // start empty.
        val stars = (1..5).map { position ->
            StarButtonView(activity).apply {
                // Each star gets its own id, so the five views added to ratingBar don't share one.
                id = ViewIdGenerator.newViewId()
                (findCachedView(ResourceIds.fullStarImage) as ImageView).setColorFilter(starColor)
                setFilled(position <= rating)
            }
        }
        val ratingBar = view.findViewById<LinearLayout>(ResourceIds.ratingBar)
        // index is 0-based. Tapping the third star (index 2) sets rating 3, and other <= 2 fills
        // exactly the first three stars.
        stars.forEachIndexed { index, star ->
            ratingBar.addView(star)
            star.setOnClickListener {
                rating = index + 1
                stars.forEachIndexed { other, otherStar -> otherStar.setFilled(other <= index) }
                // getOrNull skips stars without a note. The text still changes while the note is
                // hidden.
                notes.getOrNull(index)?.let { note.text = it }
            }
        }

        // The positive lambda reads rating and the comment at click time, so it reports the last
        // tap and the typed text. Negative and neutral both report a dismissal. Back and
        // outside-touch cancels call neither listener method.
        val dialog = builder
            .setView(view)
            .setPositiveButton(positive) { _, _ -> activity.onRatingSubmitted(rating, comment.text.toString()) }
            .setNegativeButton(negative) { _, _ -> activity.onRatingDismissed() }
            .setNeutralButton(neutral) { _, _ -> activity.onRatingDismissed() }
            .setCancelable(cancelable)
            .create()
        // Set on the created dialog, since the builder offers only setCancelable.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // With no window, the background color is skipped.
        dialog.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity, backgroundColorRes)))
        dialog.show()
    }
}
