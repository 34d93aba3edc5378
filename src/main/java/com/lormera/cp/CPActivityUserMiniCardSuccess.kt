/*
 * Stores the loaded card in the view model's miniCardBean, so observers of that value receive it.
 */
package com.lormera.cp

import com.alvevo.wedding.user.model.UserMiniCardBean

internal class CPActivityUserMiniCardSuccess(
    private val owner: CPActivityUserMiniCardObserver
) : (UserMiniCardBean) -> Unit {
    override fun invoke(bean: UserMiniCardBean) {
        owner.activity.viewModel.miniCardBean.value = bean
    }
}
