package com.bralefen.baseui.permission;

/** Implemented by an Application whose base setup waits until the needed permissions are granted. */
public interface BaseApplicationI {
    void initBaseApplication();
}
