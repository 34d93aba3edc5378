/*
 * Holds the optional sound setting for Android push options.
 */
package com.lormera.message.msgbean

data class AndroidOptions(val sound: String?)
