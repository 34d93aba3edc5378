/*
 * Callback for the two actions offered on a blocked-user row.
 */
package com.alvevo.wedding.setting.view;

public interface BlackActionListener {
    void onClickProfile();

    void onClickNoBlock();
}
