/*
 * Callback that takes a uid; ChatEntityUtil passes it to MsgUtil's gift and crown builders.
 */
package com.lormera.message

interface ClickUserListener{
    fun onClickUser(uid: String)
}
