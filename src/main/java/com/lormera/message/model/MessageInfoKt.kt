/*
 * Declares a top-level string constant that Java callers reach through the MessageInfoKt class
 * name.
 */
@file:JvmName("MessageInfoKt")

package com.lormera.message.model

const val INVITE_REAL_PERSON_MESSAGE_ID = "9999999999"
