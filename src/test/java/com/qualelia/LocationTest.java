/*
 * Checks how the inside screen turns the device's location into a city and country. A shadow
 * Geocoder returns whatever the tests put in its static list, and setUp resets that list to Lima,
 * Peru and enables GPS. The cases covered are a found city that is kept in preferences for the
 * next start, a denied and then granted permission, location turned off, and an empty address
 * list. The fix, text and await helpers are package-level so ExtActivityTest can share them.
 * start() gives the screen an ambient-temperature sensor before building it.
 */
package com.qualelia;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;
import app.splash.ResourceIds;
import com.qualelia.ambiente.R;
import com.qualelia.view.activity.InnerActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;

/** The device's location and the city and country it gives. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.Geo.class)
public class LocationTest {
    /** The app makes its own Geocoder: its addresses come from here. */
    @Implements(Geocoder.class)
    public static class Geo {
        /**
         * Static, so tests can fill it without holding the shadow instance that Robolectric
         * creates. It persists across tests, which is why setUp rebuilds it.
         */
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Coordinates and max are ignored: every lookup gets the same list.
            return addresses;
        }
    }

    Application app = RuntimeEnvironment.getApplication();
    ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    @Before
    public void setUp() {
        Address a = new Address(Locale.US);
        a.setFeatureName("Lima");
        a.setCountryName("Peru");
        // Wrapped in an ArrayList because List.of is immutable and the tests call clear() on this
        // list.
        Geo.addresses = new ArrayList<>(List.of(a));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static Location fix() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(-12.05);
        l.setLongitude(-77.04);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** Idles the main looper until cond holds, about 10 s at most (fixes come on a background looper). */
    static void await(Supplier<Boolean> cond) throws InterruptedException {
        // Runs at most 1000 rounds of 10 ms, and stops as soon as the condition holds. The final
        // idle runs anything posted by the last step. If the time runs out, the caller's own
        // assertion reports the failure.
        for (int i = 0; i < 1000 && !cond.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    InnerActivity start() {
        // The screen is given an ambient-temperature sensor to find.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE));
        return Robolectric.buildActivity(InnerActivity.class).setup().get();
    }

    @Test
    public void cityFromTheDeviceLocationIsShownAndKeptForTheNextStart() throws Exception {
        // Granted before start, so the screen goes straight to waiting for a fix instead of
        // asking.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        InnerActivity a = start();
        assertEquals(app.getString(R.string.msg_getting_your_location), text(a, ResourceIds.lblLocationPermission));
        lm.simulateLocation(fix());
        await(() -> a.findViewById(ResourceIds.lblCityCountry).isShown());
        assertEquals("Lima, Peru", text(a, ResourceIds.lblCityCountry));
        assertFalse(a.findViewById(ResourceIds.lblLocationPermission).isShown());
        // The city is kept under cityCountry in UserPrefs.
        assertEquals("Lima, Peru", app.getSharedPreferences("UserPrefs", 0).getString("cityCountry", null));

        // The next start shows the kept city before any fix, and status messages don't hide it.
        Geo.addresses.clear();
        InnerActivity b = start();
        assertEquals("Lima, Peru", text(b, ResourceIds.lblCityCountry));
        assertTrue(b.findViewById(ResourceIds.lblCityCountry).isShown());
    }

    @Test
    public void permissionAnswerDeniedShowsMessageGrantedUsesLastLocation() {
        InnerActivity a = start();
        // Without the permission, start asks for it with request code 1.
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] perms = {ACCESS_FINE_LOCATION};
        // -1 and 0 are the platform's PERMISSION_DENIED and PERMISSION_GRANTED.
        a.onRequestPermissionsResult(1, perms, new int[]{-1});
        assertEquals(app.getString(R.string.lbl_need_location_permission), text(a, ResourceIds.lblLocationPermission));
        assertTrue(a.findViewById(ResourceIds.lblLocationPermission).isShown());

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // After the grant, the last known location is enough, so no simulated fix is needed.
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
        a.onRequestPermissionsResult(1, perms, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lima, Peru", text(a, ResourceIds.lblCityCountry));
    }

    @Test
    public void locationOffAsksToTurnItOnAndCancelShowsGpsMessage() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        LocationManager m = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With every provider off, start asks to turn location on through an intent sender with
        // request code 2.
        for (String p : m.getAllProviders()) lm.setProviderEnabled(p, false);
        InnerActivity a = start();
        assertEquals(2, shadowOf(a).getLastIntentSenderRequest().requestCode);
        a.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.lbl_need_gps_enabled), text(a, ResourceIds.lblLocationPermission));

        // Turned on in the settings: OK restarts the updates.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        a.onActivityResult(2, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.msg_getting_your_location), text(a, ResourceIds.lblLocationPermission));
    }

    @Test
    public void noAddressForTheLocationShowsCouldNotMessage() throws Exception {
        // An empty address list stands for a location that gives no city.
        Geo.addresses.clear();
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        InnerActivity a = start();
        String msg = app.getString(R.string.msg_could_get_your_location);
        lm.simulateLocation(fix());
        await(() -> text(a, ResourceIds.lblLocationPermission).equals(msg));
        assertEquals(msg, text(a, ResourceIds.lblLocationPermission));
    }
}
