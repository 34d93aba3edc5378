/*
 * Parcelable value pairing a ticket_id and is_voice flag with source_sn and target_sn.
 */
package com.lormera.cp.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CPLinkStreamBean(val is_voice: Boolean, val ticket_id: String, val source_sn: String, val target_sn: String) : Parcelable
