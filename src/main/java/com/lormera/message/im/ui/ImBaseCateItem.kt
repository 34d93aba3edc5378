/*
 * A category that splits itself into per-page item lists.
 */
package com.lormera.message.im.ui

abstract class ImBaseCateItem {
    abstract fun convertAdapterList():List<ImBaseAdapterList>
}
