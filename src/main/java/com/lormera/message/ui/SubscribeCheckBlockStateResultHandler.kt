/*
 * Puts the result of updateBlocked for the received map into observableBlocked. A null viewModel
 * sets the value to null, while a null chatActivityViewModel or observableBlocked leaves it
 * untouched.
 */
package com.lormera.message.ui

internal class SubscribeCheckBlockStateResultHandler(
    private val observer: SubscribeCheckBlockStateObserver,
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(result: Map<String, Boolean>) {
        val blocked = result
        observer.fragment.chatActivityViewModel?.observableBlocked?.value =
            observer.fragment.viewModel?.updateBlocked(blocked)
    }
}
