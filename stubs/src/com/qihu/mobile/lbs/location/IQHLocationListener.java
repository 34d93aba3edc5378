// Stand-in for 360's location SDK listener (com.qihu.mobile.lbs.location.IQHLocationListener).
package com.qihu.mobile.lbs.location;

import android.os.Bundle;

public interface IQHLocationListener {
    void onLocationError(int code);

    void onReceiveLocation(QHLocation location);

    void onStatusChanged(String provider, int status, Bundle extras);
}
