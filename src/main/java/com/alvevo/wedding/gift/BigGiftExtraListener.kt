package com.alvevo.wedding.gift

/** Told when a big gift that carries extra data (GiftEffectManager's extraData) starts and ends. */
interface BigGiftExtraListener {
    fun onBigGiftStart(obj: Any)

    fun onBigGiftEnd(obj: Any)
}
