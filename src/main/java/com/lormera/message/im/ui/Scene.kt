/*
 * Lists the scenes, each with a fixed integer value from IM at 3 down to NONE at 0.
 */
package com.lormera.message.im.ui

enum class Scene(val value: Int) {
    IM(3),
    CP_AUDIO(2),
    CP_VIDEO(1),
    NONE(0);
}
