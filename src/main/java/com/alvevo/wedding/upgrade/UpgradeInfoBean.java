/*
 * Holds the upgrade info that UpgradeRequest parses from JSON, with getters for the message, the
 * MD5 and a formatted add time.
 */
package com.alvevo.wedding.upgrade;

import com.bralefen.utils.TimeUtils;

public class UpgradeInfoBean {

    public int versionCode;

    public String versionName;

    public String url;

    public String msg;

    public String add_time;

    public boolean popup;

    public boolean force;


    /**
     * Reads add_time as seconds, multiplies it by 1000 to get milliseconds, and formats it as GMT
     * yyyy-MM-dd. A null or non-numeric value such as "abc" throws and gives "".
     */
    public String getAddTime() {
        try {
            return TimeUtils.formatGmt(Long.valueOf(add_time) * 1000L,
                    "yyyy-MM-dd");
        } catch (Exception e) {
            return "";
        }
    }

    public String md5;

    public String getMd5() {
        return md5;
    }

    public String getMessage() {
        return msg;
    }


    @Override
    public String toString() {
        return "UpgradeInfo{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", message='" + msg + '\'' +
                ", popup='" + popup + '\'' +
                ", forced='" + force + '\'' +
                ", url='" + url + '\'' +
                ", fileMd5='" + md5 + '\'' +
                ", addtime='" + add_time + '\'' +
                '}';
    }

}
