package com.alvevo.wedding.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.alvevo.wedding.wallet.model.ChargeOrderResultBean;
import com.alvevo.wedding.wallet.model.ChargePacketsBean;
import com.alvevo.wedding.wallet.model.ChargeService;
import com.alvevo.wedding.wallet.model.ChargeType;
import com.bralefen.kotlin.Either;
import com.bralefen.utils.UserUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import testsupport.TestServer;

/** Wallet job: the recharge view model shows the server's balance and packets; an order is placed unpaid and stays so. */
@RunWith(RobolectricTestRunner.class)
public class RechargeViewModelTest {

    @Test
    public void balancePacketsAndAnUnpaidOrder() throws Exception {
        TestServer.ensure();
        com.bralefen.env.AppEnv.init(org.robolectric.RuntimeEnvironment.getApplication(), "com.banyutj.tj", "", 0, "TJ");
        post("/gw/bizUser/auth/getCode", "{\"mbCode\":\"86\",\"mobile\":\"13800000004\"}");
        String code = new JSONObject(TestServer.get("/debug/lastCode")).getString("code");
        JSONObject login = post("/gw/bizUser/auth/mobileLogin", "{\"mbCode\":\"86\",\"mobile\":\"13800000004\",\"code\":\"" + code + "\"}");
        UserUtils.setToken(login.getJSONObject("data").getString("token"));
        long balance = new JSONObject(TestServer.get("/debug/user?uid=10004")).getLong("balance");

        RechargeViewModel vm = new RechargeViewModel();
        vm.getBalanceLiveData().setValue(null);
        vm.refreshWallet(false);
        await(vm.getBalanceLiveData());
        assertEquals(Long.valueOf(balance), vm.getBalanceLiveData().getValue());

        vm.requestCharge();
        Either<?, ChargePacketsBean> packets = await(vm.getPacketsResult());
        assertTrue(packets.isRight());
        ChargePacketsBean list = ((Either.Right<ChargePacketsBean>) packets).getB();
        assertEquals(4, list.getList().size());

        vm.createOrder(list.getList().get(0).getId(), list.getList().get(0).getAmount(), ChargeType.TYPE_WX.getValue());
        Either<?, ChargeOrderResultBean> order = await(vm.getOrderResult());
        assertTrue(order.isRight());
        ChargeOrderResultBean placed = ((Either.Right<ChargeOrderResultBean>) order).getB();
        assertEquals(0, placed.getCharge_order().getStatus());
        assertEquals(placed.getCharge_order().getOrder_id(), new JSONObject(placed.getRes()).getString("prepayid"));
        assertEquals("1", vm.getPendingOrder().getPack_id());

        // nobody paid: the server refuses the confirm and the balance stays
        ChargeService service = new ChargeService();
        service.confirmChargeOrder(placed.getCharge_order().getOrder_id(), 1, "wx", null, "test");
        assertTrue(await(service.getConfirmResult()).isLeft());
        vm.getBalanceLiveData().setValue(null);
        vm.refreshWallet(false);
        await(vm.getBalanceLiveData());
        assertEquals(Long.valueOf(balance), vm.getBalanceLiveData().getValue());
    }

    private static <T> T await(MutableLiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no answer", data.getValue());
        return data.getValue();
    }

    private static JSONObject post(String path, String json) throws Exception {
        return new JSONObject(TestServer.post(path, json, null));
    }
}
