/*
 * Common base for preview items, each of which reports an integer type code.
 */
package com.lormera.image

abstract class PreviewBean {
    abstract val type: Int
}
