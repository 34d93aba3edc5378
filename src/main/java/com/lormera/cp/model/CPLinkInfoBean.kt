package com.lormera.cp.model

/**
 * State of a CP link as the link/get request returns it; status 8, 9 and 22 mean the link is
 * no longer valid (see isCPLinkedInvalid).
 */
data class CPLinkInfoBean(val status: Int? = null)
