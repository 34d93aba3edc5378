/*
 * Sealed wrapper with one case that carries a list of label names.
 */
package com.lormera.user.modify.tag

sealed class SealedUserLabel {
    data class UserLabelList(
        val label: List<String>
    ) : SealedUserLabel()
}
