/*
 * Row callbacks that CallRecordAdapter implements and passes to each view holder.
 */
package com.lormera.message.tencentim.callrecord

interface CallRecordListener {
    fun onClickItem(item: CallRecordItemBean)
    fun onClickCall(item: CallRecordItemBean)
}
