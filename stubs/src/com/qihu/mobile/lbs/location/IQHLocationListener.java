// Stand-in for 360's location SDK listener (com.qihu.mobile.lbs.location.IQHLocationListener). The
// member names are the callers' (a = location error with its code, b = a location fix).
package com.qihu.mobile.lbs.location;

import android.os.Bundle;

public interface IQHLocationListener {
    void a(int code);

    void b(QHLocation location);

    void onStatusChanged(String provider, int status, Bundle extras);
}
