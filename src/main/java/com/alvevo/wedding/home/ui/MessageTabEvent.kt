package com.alvevo.wedding.home.ui

/**
 * Posted on the event bus to switch the message tab's page (0 = conversations), e.g. by the call
 * history's empty-state button.
 */
class MessageTabEvent(val tab: Int)
