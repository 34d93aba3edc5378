/*
 * Callback fired when an edited basic-info item at index is saved.
 */
package com.alvevo.wedding.user.ui;

import org.jetbrains.annotations.NotNull;

/**
 *
 * 资料编辑后保存监听
 */
public interface BaseInfoSaveListener {
    void onSave(int index, @NotNull Object obj);
}
