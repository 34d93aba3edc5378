package com.alvevo.wedding.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvevo.wedding.setting.bean.LinkPriceConfigBean;
import com.alvevo.wedding.setting.bean.LinkPriceConfigItemBean;
import com.alvevo.wedding.setting.model.CallSettingViewModel;
import com.bralefen.utils.UserUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import testsupport.TestServer;

/** Job 24: the call price screen's view model reads the price levels from the server (only the first is open to a new user) and saves the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingViewModelTest {

    @Test
    public void loadsPriceLevels() throws Exception {
        TestServer.ensure();
        String body = TestServer.post("/gw/bizUser/auth/oneClickLogin", "{\"token\":\"price-setting-1\"}", null);
        UserUtils.setToken(new JSONObject(body).getJSONObject("data").getString("token"));

        CallSettingViewModel vm = new CallSettingViewModel();
        vm.fetchLinkPriceConfig();
        TestServer.until("price levels", () -> vm.getLinkPriceConfig().getValue() != null);
        LinkPriceConfigBean config = vm.getLinkPriceConfig().getValue();
        assertTrue(config.getData().size() > 1);
        LinkPriceConfigItemBean first = config.getData().get(0);
        assertEquals(Boolean.TRUE, first.getUnlocked());
        assertFalse(Boolean.TRUE.equals(config.getData().get(1).getUnlocked()));

        // a locked level is refused (the server's message is shown, nothing selected); the open one is saved
        vm.setLinkPriceLevel(config.getData().get(1).getLevel());
        TestServer.until("refusal shown", () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        android.view.View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertTrue(((android.widget.TextView) toast.findViewById(com.bralefen.utils.R.id.toastMessage)).getText().toString().contains("locked"));
        assertEquals(null, vm.getSelectedIndex().getValue());
        vm.setLinkPriceLevel(first.getLevel());
        TestServer.until("saved", () -> vm.getSelectedIndex().getValue() != null);
        assertEquals(Integer.valueOf(0), vm.getSelectedIndex().getValue());
        assertEquals(Boolean.TRUE, first.getChecked());
    }
}
