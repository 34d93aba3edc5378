/*
 * Pairs a uid with its new blocked state for the "blocked" channel.
 */
package com.lormera.setting.blacklist

data class BlockStatusBean(val uid:String,val blocked:Boolean)
