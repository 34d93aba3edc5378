/*
 * Wraps a nullable list of tip items for linking tips.
 */
package com.lormera.cp.model

data class LinkingTipsBean(val list: List<TipsItemBean>?)
