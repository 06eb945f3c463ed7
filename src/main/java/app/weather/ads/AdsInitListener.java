/*
 * Takes the Audience Network initialization callback and ignores the result.
 */
package app.weather.ads;

import com.facebook.ads.AudienceNetworkAds;

public class AdsInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
    }
}
