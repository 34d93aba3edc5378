/*
 * Lets the pager clear a page adapter's gift selection.
 */
package com.lormera.message.im.ui

interface ImGiftViewAdapterInterface {
    fun clearSelect(pos: Int)
}
