/*
 * A category that covers cateCount consecutive pages from totalStartIndex; for example, start 3
 * and count 2 cover pages 3 and 4.
 */
package com.lormera.message.im.ui

class ImGiftPagerCate ( val cateCount:Int,val totalStartIndex:Int,val name:String, val cateItem: ImBaseCateItem) {
    fun inCate(index:Int):Boolean{
        return index >= totalStartIndex && index < totalStartIndex+cateCount
    }
    fun isBackpack():Boolean{
        return cateItem is ImBackpackCateItem
    }
}
