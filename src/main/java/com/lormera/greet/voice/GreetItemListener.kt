/*
 * Callback fired when a greeting item's background is tapped.
 */
package com.lormera.greet.voice

import com.lormera.greet.bean.GreetInfoBean

interface GreetItemListener {

    fun onItemClick(info: GreetInfoBean);

}
