/*
 * Common type for the item list of one pager page.
 */
package com.lormera.message.im.ui

open class ImBaseAdapterList {
}
