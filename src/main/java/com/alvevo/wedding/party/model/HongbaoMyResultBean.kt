package com.alvevo.wedding.party.model

/** Row with the amount the current user got. */
class HongbaoMyResultBean(val amount: Long) : HongbaoBaseBean(HongbaoResultType.MY_RESULT.ordinal)
