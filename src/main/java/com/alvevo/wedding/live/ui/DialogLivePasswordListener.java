package com.alvevo.wedding.live.ui;

import org.jetbrains.annotations.NotNull;

/**
 * The password arrives non-null; the cancel callback carries no value.
 */
public interface DialogLivePasswordListener {
    /**
     * 编辑完成点击完成
     */
    void onPasswordConfirmed(@NotNull String password);

    /**
     * 点击取消按钮
     */
    void clickCancel();
}
