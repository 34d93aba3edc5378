/*
 * Names the states a link can be in, from IDLE to DISCONNECT.
 */
package com.lormera.cp.model

enum class CPLinkStatus {
    IDLE,
    INVITE,
    CANCEL,
    ACCEPT,
    REJECT,
    CONNECT,
    DISCONNECT,
}
