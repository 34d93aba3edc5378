package com.alvevo.wedding.dispatch;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The half-screen web page (JumpUtils.HalfH5Inner): the page at the bottom, dialog_ratio of the screen's height. */
@Route(path = "/activity/half_h5inner")
public class HalfH5InnerActivity extends H5InnerActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().heightPixels * dialogRatio));
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
