/*
 * Server verdict on a face check: a pass flag and an optional source photo string.
 */
package com.lormera.setting.faceverify

data class FaceAuditInfoBean(val is_pass: Boolean = false,
                             val source_photo_str: String?) {

}
