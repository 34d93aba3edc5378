package com.lormera.cp.model

/**
 * Payload of the hitch_check request; a 200 answer that parses into this type counts as passed.
 */
class CPHelloCheckBean
