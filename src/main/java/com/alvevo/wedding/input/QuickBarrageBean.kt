package com.alvevo.wedding.input

/** The server's built-in room phrases ("barrages") a viewer can send with one tap. */
data class QuickBarrageBean(
    val barrages: List<String>?
) {
    fun isValid(): Boolean = !barrages.isNullOrEmpty()
}
