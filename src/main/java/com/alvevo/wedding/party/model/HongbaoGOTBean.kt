package com.alvevo.wedding.party.model

/** Counter row: had of total packets taken. */
class HongbaoGOTBean(val had: Int, val total: Int) : HongbaoBaseBean(HongbaoResultType.HAD_GOT.ordinal)
