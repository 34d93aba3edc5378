package com.bralefen.baseui.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The assets linked into resources.ap_ are read through the app's own loaders. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @Test
    public void fontsLoadOnceFromAssets() {
        Typeface din = FontsManager.getDinAlternateBold();
        assertNotNull(din);
        assertSame(din, FontsManager.getDinAlternateBold());
        assertNotNull(FontsManager.getDinCondensedBold());
        assertNotNull(FontsManager.getComboAnimationNumber());
    }
}
