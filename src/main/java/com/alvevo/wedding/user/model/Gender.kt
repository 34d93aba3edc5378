package com.alvevo.wedding.user.model

/** The user's gender; the one enum is com.lormera.user.bean.CYGender (ordinal = wire value). */
typealias Gender = com.lormera.user.bean.CYGender
