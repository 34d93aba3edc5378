package com.alvevo.wedding.dispatch;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The full-screen web page (JumpUtils.FullH5Inner). */
@Route(path = "/activity/full_h5inner")
public class FullH5InnerActivity extends H5InnerActivity {
}
