package com.alvevo.wedding.live.model

/** The recommend-registered answer (/xitang/v1/recommend/registered), parsed by Gson; no field of it is read yet. */
class FeedLiveInfoBean
