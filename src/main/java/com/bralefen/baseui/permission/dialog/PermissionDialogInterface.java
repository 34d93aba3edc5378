package com.bralefen.baseui.permission.dialog;

/** A dialog that explains why a permission is needed before asking for it. */
public interface PermissionDialogInterface {
    void show();
}
