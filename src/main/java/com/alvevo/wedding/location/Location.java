package com.alvevo.wedding.location;

import android.text.TextUtils;

import com.bralefen.location.LocationLite;
import com.bralefen.manager.PreferenceManager;

public class Location extends LocationLite{

    /**
     * Reads what saveAddress wrote. After a save with empty input this returns an empty string.
     */
    public static String getProvince() {
        return com.bralefen.manager.PreferenceManager.getString("Location_province");
    }

    public static String getCity() {
        return com.bralefen.manager.PreferenceManager.getString("Location_city");
    }

    public static void setDetail(String address) {
        com.bralefen.manager.PreferenceManager.setString("Location_detail", address);
    }

    /**
     * Every key is overwritten on each call. Null or empty input stores "", so no value from an
     * earlier fix survives. Town is stored under Location_street.
     */
    public static void saveAddress(String closeProvince,
                            String closeCity,
                            String district,
                            String town,
                            String loc,
                            String ip
                            ) {
        if (TextUtils.isEmpty(closeProvince)) {
            com.bralefen.manager.PreferenceManager.setString("Location_province",
                    "");
        } else {
            com.bralefen.manager.PreferenceManager.setString("Location_province",
                    closeProvince);
        }
        if (TextUtils.isEmpty(closeCity)) {
            com.bralefen.manager.PreferenceManager.setString("Location_city", "");
        } else {
            com.bralefen.manager.PreferenceManager.setString("Location_city", closeCity);
        }
        if (TextUtils.isEmpty(district)) {
            com.bralefen.manager.PreferenceManager.setString("Location_district", "");
        } else {
            com.bralefen.manager.PreferenceManager.setString("Location_district", district);
        }

        if (TextUtils.isEmpty(town)) {
            com.bralefen.manager.PreferenceManager.setString("Location_street", "");
        } else {
            com.bralefen.manager.PreferenceManager.setString("Location_street", town);
        }

        if (TextUtils.isEmpty(loc)) {
            com.bralefen.manager.PreferenceManager.setString("Location_loc", "");
        } else {
            com.bralefen.manager.PreferenceManager.setString("Location_loc", loc);
        }

        if (TextUtils.isEmpty(ip)) {
            com.bralefen.manager.PreferenceManager.setString("Location_ip", "");
        } else {
            com.bralefen.manager.PreferenceManager.setString("Location_ip", ip);
        }
    }
}
