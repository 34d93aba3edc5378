package com.alvevo.wedding.home.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lormera.message.tencentim.conversation2.WDConversationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's conversation tab: a deep link's tab 5 opens the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void messageTabShowsTheConversationList() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity.startMeToTab(app, MainActivity.TAB_MESSAGE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_MESSAGE)
                instanceof WDConversationFragment);
        assertTrue(main.findViewById(com.banyutj.tj.R.id.main_tab_message).isSelected());
    }
}
