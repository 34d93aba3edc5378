/*
 * Callback receiving the clicked CustomBottomDialogItem, passed as traceId.
 */
package com.alvevo.wedding.base;

import org.jetbrains.annotations.NotNull;

public interface CustomBottomDialogListener {
    void onClick(@NotNull CustomBottomDialogItem traceId);
}
