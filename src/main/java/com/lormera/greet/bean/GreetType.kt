/*
 * Lists the greeting content kinds, with UNSPECIFIED for when no text or voice kind applies.
 */
package com.lormera.greet.bean

enum class GreetType {
    UNSPECIFIED,
    TEXT,
    VOICE
}
