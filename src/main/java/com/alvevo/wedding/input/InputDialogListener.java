package com.alvevo.wedding.input;

import org.jetbrains.annotations.NotNull;

/**
 * Events from the input dialog: send non-null text, dismiss, or choose an option by position.
 */
public interface InputDialogListener {
    void sendMessage(@NotNull String content);

    void onDismiss();

    void onOptionSelected(int position);
}
