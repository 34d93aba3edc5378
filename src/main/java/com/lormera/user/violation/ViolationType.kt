/*
 * Pairs each report category and report scene with a numeric value and a display title. The two
 * groups reuse the values 1 to 4, so a value alone doesn't identify one constant.
 */
package com.lormera.user.violation

import com.google.gson.annotations.SerializedName

/**
 * 举报
 */

enum class ViolationType(@SerializedName("val")var value: Int, var title: String) {
    // 举报类别
    Violation_Type_Politics(1, "政治造谣"),
    Violation_Type_Vulgar(2, "色情低俗" ),
    Violation_Type_Illegal(3, "不文明语言"),
    Violation_Type_Ad(4, "广告营销"),
    Violation_Type_Defraud(5, "诈骗、拖儿"),
    Violation_Type_Others(7, "其它"),

    // 举报场景
    Content_Type_IM(1, "聊天信息"),
    Content_Type_Profile(2, "用户资料"),
    Content_Type_Voice(4, "语音通话"),
    Content_Type_Video(3, "视频通话"),


}
