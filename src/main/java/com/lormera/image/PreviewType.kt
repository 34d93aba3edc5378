/*
 * Kinds of preview, whose ordinals serve as the integer preview type codes.
 */
package com.lormera.image

enum class PreviewType {
    TYPE_IMAGE,
    TYPE_VIDEO
}
