package com.lormera.message.tencentim.conversation2

/**
 * Open base class that lets Income and Tips be handled as the same kind of extra data.
 */
open class ExtraData
