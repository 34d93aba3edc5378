/*
 * Holds global configuration values as one immutable record: gift identifiers and names, link
 * prices, alarm texts, a warning gift price, a timestamp and numbered properties.
 */
package com.alvevo.wedding.config

/**
 * Every property is nullable, so any value may be absent and readers must check for null; as a
 * data class it compares and copies by value.
 */
data class GlobalConfigBean(
    val easy_gift_id: String?,
    val friend_gift_name: String?,
    val normal_link_price: Long?,
    val exclusive_link_price: Long?,
    val voice_link_price: Long?,
    val live_alarm: String?,
    val im_alarm: String?,
    val warning_gift_price: Long?,
    val property_1: Boolean?,
    val property_2: String?,
    val property_3: String?,
    val property_4: String?,
    val property_5: Boolean?,
    val property_6: Boolean?,
    val property_7: Long?,
    val property_8: Boolean?,
    val property_9: String?,
    val property_10: Boolean?,
    val property_11: Boolean?,
    val property_12: String?,
    val property_13: Int?,
    val property_14: Int?,
    val property_15: Boolean?,
    val timestamp: Long?,
    val property_16: Int?,
    val property_17: String?,
    val property_18: Boolean?,
    val property_19: Boolean?,
    val property_20: Boolean?,
    val property_21: String?,
    val property_22: Boolean?,
    val property_23: Int?,
    val property_24: Int?,
    val property_25: Int?
)
