/*
 * Success callback for a share result that ignores the Boolean.
 */
package com.alvevo.wedding.watch.model

object WatchDetailViewModelLiveShareCallbackBoolean : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {}
}
