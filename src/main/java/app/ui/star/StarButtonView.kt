/*
 * Inflates a star layout into itself and shows it as filled or empty by fading its full-star
 * image, with child views looked up once and then cached.
 */
package app.ui.star

import app.splash.ResourceIds
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.qualelia.ambiente.R

class StarButtonView(context: Context) : FrameLayout(context) {
    var viewCache: HashMap<Int, View?>? = null

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.star_button_layout, this, true
        )
    }

    fun setFilled(filled: Boolean): StarButtonView {
        (findCachedView(ResourceIds.fullStarImage) as AppCompatImageView).alpha = if (filled) 1f else 0f
        return this
    }

    fun findCachedView(viewId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // A cached null counts as a miss, so an id that is not in the layout is searched again on
        // every call.
        return cache[viewId] ?: findViewById<View>(viewId).also { cache[viewId] = it }
    }
}
