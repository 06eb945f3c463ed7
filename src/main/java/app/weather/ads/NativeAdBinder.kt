/*
 * Loads and shows Facebook ads for one activity: banners go into its banner container,
 * interstitials are kept by placement tag, and native ads are rendered into a square container.
 * Every loaded ad is kept in ads under its tag, so showInterstitial can find it later and destroy
 * can release them all. Loading is gated by a flag saved in shared preferences and read once when
 * the binder is built, so setAdsEnabled only affects binders created afterwards.
 */
package app.weather.ads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.qualelia.ambiente.R

class NativeAdBinder(val activity: Activity) {
    val ads: MutableMap<String, Ad> = HashMap()
    val adsEnabled: Boolean = isAdsEnabled(activity)

    // When set, the native ad container is looked up inside this view instead of the activity
    var adContainer: View? = null

    /**
     * Implementers may override onAdUnavailable to tell a missing ad apart from a dismissal.
     */
    interface DismissCallback {
        fun onDismiss(adPlacement: String)

        // An interstitial that can't be shown counts as dismissed.
        fun onAdUnavailable(adPlacement: String)
            = onDismiss(adPlacement)
    }

    /**
     * Destroys every stored ad but leaves the entries in ads.
     */
    fun destroy() {
        ads.values.forEach { it.destroy() }
    }

    fun renderNativeAd(nativeAd: NativeAd) {
        // Detaches the ad from the views of an earlier render before it is bound to new ones.
        nativeAd.unregisterView()
        val container = adContainer
        val nativeAdLayout: NativeAdLayout? = if (container != null) {
            container.findViewById(R.id.container_native_ad_square)
        } else {
            activity.findViewById(R.id.container_native_ad_square)
        }
        // Bails out before inflating when the activity is going away or the container is not in
        // the chosen view.
        if (activity.isFinishing || activity.isDestroyed || nativeAdLayout == null) return
        val adView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_native_ad_rectangle, nativeAdLayout, false) as LinearLayout
        // A second render replaces the ad view of the first.
        nativeAdLayout.removeAllViews()
        nativeAdLayout.addView(adView)
        val choicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(activity, nativeAd, nativeAdLayout)
        // The choices container is cleared first, so it holds just this one options view.
        choicesContainer.removeAllViews()
        choicesContainer.addView(adOptionsView, 0)
        val nativeAdIcon = adView.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        nativeAdTitle.text = nativeAd.advertiserName
        // A null field leaves the layout's own text in place.
        if (nativeAd.adBodyText != null) {
            nativeAdBody.text = nativeAd.adBodyText
        }
        if (nativeAd.adSocialContext != null) {
            nativeAdSocialContext.text = nativeAd.adSocialContext
        }
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        if (nativeAd.hasCallToAction()) {
            nativeAdCallToAction.text = nativeAd.adCallToAction
        }
        if (nativeAd.sponsoredTranslation != null) {
            sponsoredLabel.text = nativeAd.sponsoredTranslation
        }
        // Only the title and the call-to-action react to clicks; the media and icon views are
        // passed separately.
        val clickableViews = ArrayList<View>().apply {
            add(nativeAdTitle)
            add(nativeAdCallToAction)
        }
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    /**
     * The tag is the key in ads. Loading again under the same tag destroys and removes the
     * banner it replaces.
     */
    fun loadBanner(adId: String, tag: String = "banner") {
        if (!adsEnabled) return
        val adView = AdView(
            activity,
            adId,
            AdSize.BANNER_HEIGHT_50
        )
        // Without a banner_container, nothing is added and the map is untouched.
        val adContainer = activity.findViewById<LinearLayout>(R.id.banner_container)
        if (adContainer != null) {
            adContainer.addView(adView)
            adView.setAdListener(BannerAdListener(adContainer))
            adView.loadAd()
            // The new banner is attached and loading before the old one under the same tag is
            // destroyed and detached.
            val old = ads.put(tag, adView)
            if (old is AdView) {
                old.destroy()
                adContainer.removeView(old)
            }
        }
    }

    fun loadInterstitial(
        adId: String,
        showNow: Boolean,
        callback: DismissCallback?,
        tag: String = "interstitial"
    ) {
        if (!adsEnabled) return
        val interstitialAd = InterstitialAd(activity, adId)
        interstitialAd.setAdListener(InterstitialListener(showNow, interstitialAd, callback, adId))
        interstitialAd.loadAd()
        // It is stored right after loadAd starts, so showInterstitial can find it but shows it
        // only once it has loaded.
        ads[tag] = interstitialAd
    }

    @JvmOverloads
    fun showInterstitial(callback: DismissCallback?, adId: String = "interstitial") {
        // The tag must hold an interstitial or nothing; a banner stored under it makes this cast
        // throw.
        val ad = ads[adId] as InterstitialAd?
        when {
            // An ad that is still loading or has been invalidated is treated like a missing one.
            ad != null && ad.isAdLoaded && !ad.isAdInvalidated -> ad.show()
            callback != null -> callback.onAdUnavailable(adId)
            else -> Unit
        }
    }

    companion object {
        fun setAdsEnabled(context: Context, enabled: Boolean) {
            // The flag lives in the FBAdManager preferences; apply writes it in the background.
            context.getSharedPreferences("FBAdManager", Context.MODE_PRIVATE)
                .edit().putBoolean("adsEnabled", enabled).apply()
        }

        fun isAdsEnabled(context: Context): Boolean {
            // Defaults to false, so ads stay off until setAdsEnabled turns them on.
            return context.getSharedPreferences("FBAdManager", Context.MODE_PRIVATE)
                .getBoolean("adsEnabled", false)
        }
    }
}
