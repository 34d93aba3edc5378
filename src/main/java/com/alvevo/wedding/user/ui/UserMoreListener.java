/*
 * Callbacks for a user's more-actions menu: edit the remark, block or unblock, report, or revoke a
 * report.
 */
package com.alvevo.wedding.user.ui;

public interface UserMoreListener {
    void onClickModifyRemark();

    void onClickBlock(boolean block);

    void onClickReport();

    void onClickRevokeReport();
}
