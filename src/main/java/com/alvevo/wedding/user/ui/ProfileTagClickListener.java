/*
 * Reports a click on a profile tag, with the item's position and its data.
 */
package com.alvevo.wedding.user.ui;

import com.alvevo.wedding.user.model.ProfileTagItem;

import org.jetbrains.annotations.NotNull;

public interface ProfileTagClickListener {
    void onClickTag(int itemPosition, @NotNull ProfileTagItem tagItem);
}
