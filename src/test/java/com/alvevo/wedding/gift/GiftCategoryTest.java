package com.alvevo.wedding.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvevo.wedding.gift.model.GiftBean;
import com.alvevo.wedding.gift.model.GiftCategory;
import com.alvevo.wedding.gift.model.GiftPngBean;
import com.alvevo.wedding.gift.model.GiftWebmBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gift panel's list: video gifts (type 2/3) carry their resource, the others their png frames; all go into one tab in list order. */
@RunWith(RobolectricTestRunner.class)
public class GiftCategoryTest {

    @Test
    public void parsesGiftKindsIntoOneTab() throws Exception {
        JSONObject json = new JSONObject("{\"version\":\"7\",\"totalnum\":2,\"list\":["
                + "{\"giftId\":\"g1\",\"giftName\":\"rose\",\"amount\":\"1\",\"typeId\":1,\"png\":\"{\\\"effect_id\\\":\\\"e1\\\",\\\"effect_url\\\":\\\"https://cdn/e1.zip\\\"}\"},"
                + "{\"giftId\":\"g2\",\"giftName\":\"car\",\"amount\":\"520\",\"typeId\":3,\"subtype\":20,\"resource\":{\"url\":\"https://cdn/car.mp4\"}}]}");
        GiftCategory category = GiftCategory.fromJson(json);
        category.composeGiftLists();

        assertEquals(1, category.getItems().size());
        assertEquals(2, category.getItems().get(0).getGiftList().size());
        GiftBean rose = category.getGift("g1");
        GiftBean car = category.getGift("g2");
        assertTrue(rose instanceof GiftPngBean);
        assertEquals("e1", rose.getRes().getEffect_id());
        assertTrue(rose.isRepeatGift());
        assertTrue(car instanceof GiftWebmBean);
        assertNotNull(car.getRes());
        assertEquals("https://cdn/car.mp4", car.getRes().getEffect_url());
        assertTrue(car.isBigGift());
        assertTrue(car.shouldBindCheck());
    }
}
