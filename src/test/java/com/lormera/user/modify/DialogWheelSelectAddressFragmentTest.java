package com.lormera.user.modify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.banyutj.tj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hometown wheel reads assets/province_citys.xml through XmlParserHandler and returns the picked pair. */
@RunWith(RobolectricTestRunner.class)
public class DialogWheelSelectAddressFragmentTest {

    private DialogWheelSelectAddressFragment show(String province, String city) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogWheelSelectAddressFragment f = DialogWheelSelectAddressFragment.newInstance("家乡", province, city);
        f.show(activity.getSupportFragmentManager(), "address");
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    @Test
    public void loadsProvincesAndPositionsOnTheGivenCity() {
        DialogWheelSelectAddressFragment f = show("广东省", "深圳市");
        assertEquals(2, f.wvProvince.getCurrentItem());

        String[] picked = new String[2];
        f.setOkClickListener((p, c) -> { picked[0] = p; picked[1] = c; });
        f.getView().findViewById(R.id.dialog_wheel_submit).performClick();
        assertArrayEquals(new String[]{"广东省", "深圳市"}, picked);
    }

    @Test
    public void unknownProvinceFallsBackToTheFirst() {
        DialogWheelSelectAddressFragment f = show("火星", null);
        assertEquals("北京市", f.mCurrentProvinceName);
        assertEquals(0, f.wvProvince.getCurrentItem());
        assertEquals("东城区", f.wvCity.getSelectedItem().toString());
    }
}
