/*
 * Shows a JavaScript-enabled WebView that loads a remote page whose query string carries a
 * persistent device UUID, the phone's own number when phone permission is granted, and the last
 * known latitude and longitude. onCreate warns if GPS is off, offers the system location settings,
 * and sets up the location client and WebView. onResume runs after onCreate and again on every
 * return to the activity, so each time it reads the last location and reloads the page. Both query
 * builders share the stored UUID, creating and saving it on first use.
 */
package com.nordanex.linkup;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordanex.linkup.utils.DialogClickListener;
import com.nordanex.linkup.utils.DialogUtil;
import com.nordanex.linkup.utils.GpsUtil;
import com.nordanex.linkup.utils.PermissionUtil;
import com.nordanex.linkup.utils.SharedPreferencesUtil;
import com.nordanex.linkup.utils.TelephoneUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class MainActivity extends AppCompatActivity {

    private static final String SF_KEY_UUID = "DEVICE_UUID";

    private boolean mIsGpsOnOff;

    /**
     * Created in onCreate; onResume depends on it being set, which holds because onCreate always
     * runs first.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // GPS 켜짐 상태 확인
        boolean isGpsOnOff = GpsUtil.checkGpsService(getApplicationContext());

        // The dialog only offers to open settings; if GPS stays off, onResume still loads the page
        // with empty coordinates.
        if (!isGpsOnOff) {
            DialogUtil.showCommonDialog(getApplicationContext(), this,
                    getString(R.string.dialog_gps_off_title),
                    getString(R.string.dialog_gps_off_contents),
                    new DialogClickListener() {
                        @Override
                        public void onPositiveClick() {
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
        }

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        webView = findViewById(R.id.web_view);

        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Delegating to the default handler lets page alert() calls show their standard
                // dialog.
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // 권한 부여 여부, GPS 켜짐 확인
        boolean isGrantLocationPermission = PermissionUtil.checkLocationPermission(getApplicationContext());
        boolean isGpsOnOff = GpsUtil.checkGpsService(getApplicationContext());

        // Both permission and GPS are needed; otherwise the page loads at once with empty
        // coordinates rather than waiting on a location that cannot arrive.
        if (isGrantLocationPermission && isGpsOnOff) {
            // getLastLocation returns a cached fix that may be null, hence the empty-string
            // branch; the listener is tied to this activity, so it is dropped once the activity
            // stops.
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                // String.valueOf of the doubles gives text such as 37.5665 and
                                // 126.978, placed into the query as-is.
                                startWebPage(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                            } else {
                                startWebPage("", "");
                            }
                        }
                    });
        } else {
            startWebPage("", "");
        }
    }

    /**
     * @brief 웹페이지로 접속하는 메서드
     */
    private void startWebPage(String lat, String lng) {

        // Because onResume calls this each time, coming back from the settings screen reloads the
        // page with fresh coordinates.
        webView.loadUrl(getUrl(lat, lng));
    }

    /**
     * @brief 포스트 파라미터를 생성한다.
     *
     */
    private String getPostParameter(String lat, String lng) {
        // Builds the same fields as getUrl but URL-encodes every value and has no base address,
        // giving a body like
        // dfNO_UUID=...&dfNO_MOBILE=&dfNO_LAT_Y=&dfNO_LOT_X=&dfNO_PIC_X=360&dfNO_PIC_Y=720.
        StringBuilder sbUri = new StringBuilder();
        try {
            // On first run no UUID is stored, so one is generated and saved; later calls and
            // restarts send the same id.
            String deviceUuid = SharedPreferencesUtil.getPrefString(getApplicationContext(), SF_KEY_UUID, "");
            if (TextUtils.isEmpty(deviceUuid)) {
                String uniqueUuid = UUID.randomUUID().toString();

                SharedPreferencesUtil.putPrefString(getApplicationContext(), SF_KEY_UUID, uniqueUuid);
                deviceUuid = uniqueUuid;
            }
            sbUri.append("dfNO_UUID=" + URLEncoder.encode(deviceUuid, "UTF-8"));
            sbUri.append("&dfNO_MOBILE=");
            // Without phone permission the mobile key is still sent, with an empty value.
            if (PermissionUtil.checkPhonePermission(getApplicationContext())) {
                sbUri.append(URLEncoder.encode(TelephoneUtil.getLocalNumber(getApplicationContext()), "UTF-8"));
            } else {
                sbUri.append("");
            }
            sbUri.append("&dfNO_LAT_Y=" + URLEncoder.encode(lat, "UTF-8"));
            sbUri.append("&dfNO_LOT_X=" + URLEncoder.encode(lng, "UTF-8"));
            sbUri.append("&dfNO_PIC_X=360");
            sbUri.append("&dfNO_PIC_Y=720");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sbUri.toString();
    }

    /**
     * @brief 접속 URL을 획득하는 메서드
     *
     */
    private String getUrl(String lat, String lng) {
        StringBuilder sbUri = new StringBuilder();

        sbUri.append("http://203.0.113.10/html/LINKUP.PHP?");

        // Same get-or-create step as getPostParameter; whichever runs first saves the UUID the
        // other reads.
        String deviceUuid = SharedPreferencesUtil.getPrefString(getApplicationContext(), SF_KEY_UUID, "");
        if (TextUtils.isEmpty(deviceUuid)) {
            String uniqueUuid = UUID.randomUUID().toString();

            SharedPreferencesUtil.putPrefString(getApplicationContext(), SF_KEY_UUID, uniqueUuid);
            deviceUuid = uniqueUuid;
        }
        // The UUID and coordinates go in unencoded; they hold only letters, digits, hyphens and
        // dots, and empty coordinates give &dfNO_LAT_Y=&dfNO_LOT_X=.
        sbUri.append("dfNO_UUID=" + deviceUuid);

        sbUri.append("&dfNO_MOBILE=");
        if (PermissionUtil.checkPhonePermission(getApplicationContext())) {
            // Uri.encode escapes characters in the number, so a leading '+' becomes %2B.
            sbUri.append(Uri.encode(TelephoneUtil.getLocalNumber(getApplicationContext())));
        } else {
            sbUri.append("");
        }

        sbUri.append("&dfNO_LAT_Y=" + lat);
        sbUri.append("&dfNO_LOT_X=" + lng);
        // These two values are always 360 and 720, whatever the device.
        sbUri.append("&dfNO_PIC_X=360");
        sbUri.append("&dfNO_PIC_Y=720");

        return sbUri.toString();
    }


}
