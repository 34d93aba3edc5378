package com.lormera.user.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 用于动态数据里面的用户的信息数据bean
 */
@Parcelize
data class CYFeedUserInfoBean(val age:Long?=null,val province:String?=null,val tags:List<String>?=null):Parcelable
