package com.alvevo.wedding.base

/**
 * In-app banner request posted on EventBus: shown by SnackBarActivity for [duration] ms with
 * [data] (an IM MessageInfo), even where the screen hides banners when [totalShow] is set.
 */
class SnackBean(val duration: Int, val data: Any?, val totalShow: Boolean)
