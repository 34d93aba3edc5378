/*
 * Extends BaseDataInfo with outUid plus nullable audioBean and videoBean values, defaulting to
 * empty and zero.
 */
package com.lormera.cp.model

import com.bralefen.base.data.BaseDataInfo

class CPLinkUnitResultBean : BaseDataInfo() {
    var outUid: String? = ""
    var audioBean: Long? = 0
    var videoBean: Long? = 0
}
