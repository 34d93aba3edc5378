package com.alvevo.wedding.dispatch;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The web page shown as a popup over the screen (JumpUtils.PopupH5Inner, ActivePopupManager); its window theme is the manifest's. */
@Route(path = "/activity/popup_h5inner")
public class PopupH5InnerActivity extends H5InnerActivity {
}
