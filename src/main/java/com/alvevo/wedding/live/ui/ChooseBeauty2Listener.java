package com.alvevo.wedding.live.ui;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface ChooseBeauty2Listener {
    /**
     * The map may be null, so implementations must check it before reading entries.
     */
    void onSetBeauty(@Nullable Map<String, Float> hashMap);
}
