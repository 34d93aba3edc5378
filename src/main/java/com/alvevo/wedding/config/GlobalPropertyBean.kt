/*
 * Holds the nullable hitch_dur part of the global property response.
 */
package com.alvevo.wedding.config

data class GlobalPropertyBean(val hitch_dur: HitchDurBean?)
