/*
 * A pull-to-refresh listener whose refresh callback deliberately does nothing.
 */
package com.lormera.message.ui

import com.aspsine.swipetoloadlayout.OnRefreshListener

object ChatFragmentRefreshListener : OnRefreshListener{
    override fun onRefresh() {
        // 下拉刷新不做处理
    }
}
