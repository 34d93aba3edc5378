package com.bralefen.baseui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;

import com.bralefen.env.AppEnv;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.JSONUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The assets linked into resources.ap_ are read through the app's own loaders. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @Before
    public void setUp() {
        AppEnv.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void fontsLoadOnceFromAssets() {
        Typeface din = FontsManager.getDinAlternateBold();
        assertNotNull(din);
        assertSame(din, FontsManager.getDinAlternateBold());
        assertNotNull(FontsManager.getDinCondensedBold());
        assertNotNull(FontsManager.getComboAnimationNumber());
    }

    @Test
    public void provinceListAndSoundReadFromAssets() throws Exception {
        List<String> provinces = JSONUtils.fromJsonList(String[].class,
                FileUtils.readAssetText(AppEnv.getContext(), "province.json"));
        assertEquals("北京市", provinces.get(0));
        // openFd needs the sound stored uncompressed; closing it under Robolectric needs --add-opens java.base/java.io
        assertEquals(1463, AppEnv.getContext().getAssets().openFd("im_push.mp3").getLength());
    }
}
