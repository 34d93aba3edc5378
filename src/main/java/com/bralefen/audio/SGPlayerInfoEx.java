package com.bralefen.audio;

/**
 * Describes a media player that is playing (the render callbacks list them).
 */
public class SGPlayerInfoEx {
}
