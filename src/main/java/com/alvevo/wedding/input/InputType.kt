package com.alvevo.wedding.input

/** What fills the input dialog's lower panel: the system keyboard, the emoji panel or quick phrases. */
enum class InputType {
    TYPE_SYSTEM,
    TYPE_FACE,
    TYPE_QUICK
}
