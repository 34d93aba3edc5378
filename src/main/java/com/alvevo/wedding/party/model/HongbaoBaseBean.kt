package com.alvevo.wedding.party.model

/**
 * A row of the red-packet result list; type is a HongbaoResultType ordinal.
 */
open class HongbaoBaseBean(var type: Int? = HongbaoResultType.NORMAL.ordinal)
