package com.nordanex.linkup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PIC = "&dfNO_PIC_X=360&dfNO_PIC_Y=720";

    private Application app = RuntimeEnvironment.getApplication();
    private ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    @Before
    public void setUp() {
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+821012345678");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5);
        fix.setLongitude(127.25);
        gps.simulateLocation(fix);
    }

    private MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private String url() {
        return shadowOf((WebView) start().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void startShowsWebViewWithJavaScript() {
        WebView webView = start().findViewById(R.id.web_view);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getWebViewClient());
        assertNotNull(shadowOf(webView).getWebChromeClient());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private MainActivity clickGpsOffButton(int which) {
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_gps_off_title), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.dialog_gps_off_contents), shadowOf(dialog).getMessage());
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return activity;
    }

    @Test
    public void gpsOffPromptOpensLocationSettings() {
        MainActivity activity = clickGpsOffButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void gpsOffPromptNegativeStartsNothing() {
        assertNull(shadowOf(clickGpsOffButton(DialogInterface.BUTTON_NEGATIVE)).getNextStartedActivity());
    }

    @Test
    public void pageWithoutPermissionsKeepsDeviceUuid() {
        String url = url();
        assertTrue(url, url.matches("http://203\\.0\\.113\\.10/html/LINKUP\\.PHP\\?dfNO_UUID=[0-9a-f-]{36}"
                + "&dfNO_MOBILE=&dfNO_LAT_Y=&dfNO_LOT_X=" + PIC));
        assertEquals(url, url());
    }

    @Test
    public void pageSendsPhoneNumberAndFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        assertTrue(url().endsWith("&dfNO_MOBILE=%2B821012345678&dfNO_LAT_Y=37.5&dfNO_LOT_X=127.25" + PIC));
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        assertTrue(url().endsWith("&dfNO_MOBILE=%2B821012345678&dfNO_LAT_Y=&dfNO_LOT_X=" + PIC));
    }
}
