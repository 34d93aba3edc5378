package com.alvevo.wedding.watch

/** Results of the per-minute deduction while linked in an exclusive room. */
interface DeductListener {
    fun onDeductContinue()

    fun onBalanceNotEnough()

    fun onDeductFinish()
}
