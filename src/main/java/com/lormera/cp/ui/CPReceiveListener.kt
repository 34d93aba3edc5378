/*
 * Declares the callbacks a call screen's controls invoke, from minimizing and gifts to speaker,
 * mute and hang-up.
 */
package com.lormera.cp.ui

interface CPReceiveListener {
    fun toMinimize()
    fun clean(from: String)
    fun showMore()
    fun showGift()

    fun showIncomeAnim(show: Boolean)

    fun recharge()

    //美颜
    fun meiyan()

    //翻转
    fun fanzhuan()

    //挂断
    fun hangup()

    fun handFree(free: Boolean)
    fun mute()
    fun hudong()
}
