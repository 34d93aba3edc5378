/*
 * Callback that receives a greet item once its send dialog is confirmed.
 */
package com.lormera.message.ui

import com.lormera.greet.bean.GreetInfoBean

interface IMRecommendListener {
    fun onClickAudio(greet: GreetInfoBean)
}
