/*
 * One text recommendation with greet id, optional source and pay type.
 */
package com.lormera.message.model

data class IMRecommendBean(val text: String, val greet_id: String, val source: Int?, val pay_type: Int?)
