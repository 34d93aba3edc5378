package com.alvevo.wedding.live.model

/** The banner element lives in com.lormera.live.bean; importers here name it under live.model. */
typealias BannerElementBean = com.lormera.live.bean.BannerElementBean
