package com.alvevo.wedding.contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvevo.wedding.contribution.model.ContributionBean;
import com.alvevo.wedding.contribution.model.ContributionViewModel;
import com.alvevo.wedding.user.model.UserItemBean;
import com.bralefen.baseui.feed.rlw.PageFailure;
import com.bralefen.kotlin.Either;
import com.bralefen.utils.UserUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import testsupport.TestServer;

/** Contribution ranking job: a gift to a user shows its giver in that user's ranking, with the coins added to the total. */
@RunWith(RobolectricTestRunner.class)
public class ContributionViewModelTest {

    @Test
    public void aGiftRanksItsGiver() throws Exception {
        TestServer.ensure();
        post("/gw/bizUser/auth/getCode", "{\"mbCode\":\"86\",\"mobile\":\"13800000001\"}", null);
        String code = new JSONObject(TestServer.get("/debug/lastCode")).getString("code");
        String token = post("/gw/bizUser/auth/mobileLogin", "{\"mbCode\":\"86\",\"mobile\":\"13800000001\",\"code\":\"" + code + "\"}", null)
                .getJSONObject("data").getString("token");
        UserUtils.setToken(token);

        ContributionViewModel vm = new ContributionViewModel();
        long before = load(vm).getTotal();
        JSONObject gift = post("/gw/bizMain/gift/getList", "{}", token).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        post("/gw/bizMain/gift/send", "{\"receiverUid\":\"10006\",\"giftId\":\"" + gift.getString("giftId") + "\",\"giftNum\":1}", token);

        ContributionBean after = load(vm);
        long price = Long.parseLong(gift.getString("amount"));
        assertEquals(before + price, after.getTotal());
        UserItemBean giver = null;
        for (UserItemBean u : after.getData()) if ("10001".equals(u.getUid())) giver = u;
        assertNotNull("the giver is ranked", giver);
        assertTrue(giver.getContribution() >= price);
    }

    private static ContributionBean load(ContributionViewModel vm) throws InterruptedException {
        vm.getContributionData().setValue(null);
        vm.refresh("10006", null);
        TestServer.until("answer", () -> vm.getContributionData().getValue() != null);
        Either<PageFailure, ContributionBean> result = vm.getContributionData().getValue();
        assertTrue(result.isRight());
        return ((Either.Right<ContributionBean>) result).getB();
    }

    private static JSONObject post(String path, String json, String token) throws Exception {
        return new JSONObject(TestServer.post(path, json, token));
    }
}
