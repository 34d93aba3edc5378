/*
 * Holds text and audio greeting lists; either may be null.
 */
package com.alvevo.wedding.setting.model

import com.lormera.greet.bean.GreetInfoBean

data class MultiGreetListBean(val text:List<GreetInfoBean>?,
					 val audio:List<GreetInfoBean>?)
