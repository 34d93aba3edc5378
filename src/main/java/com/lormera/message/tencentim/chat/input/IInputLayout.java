/*
 * Exposes an input's EditText and a switch to disable emoji input.
 */
package com.lormera.message.tencentim.chat.input;

import android.widget.EditText;

public interface IInputLayout {
    public EditText getInputText();
    public void disableEmojiInput(boolean disable);
}
