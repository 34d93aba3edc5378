package com.alvevo.wedding.party.model

/**
 * Row kinds of the red-packet result list; HongbaoResultAdapter uses the ordinals as view types.
 */
enum class HongbaoResultType {
    TOP_USER, MY_RESULT, HAD_GOT, NORMAL
}
