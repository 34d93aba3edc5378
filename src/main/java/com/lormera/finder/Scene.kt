package com.lormera.finder

/**
 * value is an explicit code, not the ordinal. The declaration order runs opposite to the codes,
 * and NONE is 0.
 */
enum class Scene(val value: Int) {
    IM(3), // IM

    CP_AUDIO(2), // CP音频

    CP_VIDEO(1), // cp视频

    NONE(0);
}
