package com.lormera.message.tencentim.chat

/**
 * Title bar callbacks. The sweet icon and the intimacy value both fire onClickSweet.
 */
interface ChatTitleClickListener {
    fun onClickBack()
    fun onClickMore()
    fun onClickTarget()
    fun onClickSweet()
}
