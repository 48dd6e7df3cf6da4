package com.nordanex.linkup.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephoneUtil {
    public static String getLocalNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);

        String number = telephonyManager.getLine1Number();
        return number == null ? "" : number;
    }
}
