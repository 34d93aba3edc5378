/*
 * Save callbacks for requirement info: one value by index, or several values at once in a map.
 */
package com.alvevo.wedding.user.ui;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface RequireInfoSaveListener {

    void onSave(int index, @NotNull Object obj);

    void onSaveMap(@NotNull Map<String, ? extends Object> values);
}
