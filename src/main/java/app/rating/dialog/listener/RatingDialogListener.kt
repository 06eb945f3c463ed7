package app.rating.dialog.listener

/** Told what the user did with the rating dialog. */
interface RatingDialogListener {
    /** The positive button: the chosen star count (1 to 5) and the comment typed. */
    fun onRatingSubmitted(rating: Int, comment: String)

    /** The negative or neutral button. */
    fun onRatingDismissed()
}
