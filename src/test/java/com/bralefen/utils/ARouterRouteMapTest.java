package com.bralefen.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralefen.album.PhotoPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ARouterRouteMapTest {

    @Test
    public void routeResolvesToItsActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter compares the cached route map's version with the package's (the manifest sets none yet)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouterRouteMap.install(app);
        ARouter.init(app);
        ARouter.getInstance().build("/localvideo/PhotoPickActivity").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoPickActivity.class.getName(), started.getComponent().getClassName());
    }
}
