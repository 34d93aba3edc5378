/*
 * Holds one report option: a numeric value and its display title, read by Gson.
 */
package com.lormera.user.violation

import com.google.gson.annotations.SerializedName

data class ReportTypeList(
    @SerializedName("val")
    // 响应值
    var value: Int,
    // 响应标题
    var title: String,
)
