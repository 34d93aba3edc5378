package com.alvevo.wedding.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvevo.wedding.setting.bean.LinkPriceConfigBean;
import com.alvevo.wedding.setting.bean.LinkPriceConfigItemBean;
import com.alvevo.wedding.setting.model.CallSettingViewModel;
import com.bralefen.utils.UserUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import testsupport.TestServer;

/** Job 24: the call price screen's view model reads the price levels from the server (only the first is open to a new user) and saves the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingViewModelTest {

    @Test
    public void loadsPriceLevels() throws Exception {
        TestServer.ensure();
        com.bralefen.env.AppEnv.init(org.robolectric.RuntimeEnvironment.getApplication(), "com.banyutj.tj", "", 0, "TJ");
        String body = TestServer.post("/gw/bizUser/auth/oneClickLogin", "{\"token\":\"price-setting-1\"}", null);
        UserUtils.setToken(new JSONObject(body).getJSONObject("data").getString("token"));

        CallSettingViewModel vm = new CallSettingViewModel();
        vm.fetchLinkPriceConfig();
        for (int i = 0; i < 100 && vm.getLinkPriceConfig().getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        LinkPriceConfigBean config = vm.getLinkPriceConfig().getValue();
        assertNotNull("no price levels", config);
        assertTrue(config.getData().size() > 1);
        LinkPriceConfigItemBean first = config.getData().get(0);
        assertEquals(Boolean.TRUE, first.getUnlocked());
        assertFalse(Boolean.TRUE.equals(config.getData().get(1).getUnlocked()));

        // a locked level is refused (the server's message is shown, nothing selected); the open one is saved
        vm.setLinkPriceLevel(config.getData().get(1).getLevel());
        for (int i = 0; i < 100 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) idle();
        android.view.View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertTrue(((android.widget.TextView) toast.findViewById(com.bralefen.utils.R.id.toastMessage)).getText().toString().contains("locked"));
        assertEquals(null, vm.getSelectedIndex().getValue());
        vm.setLinkPriceLevel(first.getLevel());
        for (int i = 0; i < 100 && vm.getSelectedIndex().getValue() == null; i++) idle();
        assertEquals(Integer.valueOf(0), vm.getSelectedIndex().getValue());
        assertEquals(Boolean.TRUE, first.getChecked());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }
}
