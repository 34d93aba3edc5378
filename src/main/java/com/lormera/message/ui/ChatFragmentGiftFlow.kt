/*
 * Passes each collected gift to the effect manager unless the activity stopped.
 */
package com.lormera.message.ui

import kotlinx.coroutines.flow.collect

suspend fun ChatFragment.collectGiftFlow(){
    messageViewModel.giftFlow.collect {
        if (!isActivityStop) {
            giftEffectManager?.onGift(it)
        }
    }
}
