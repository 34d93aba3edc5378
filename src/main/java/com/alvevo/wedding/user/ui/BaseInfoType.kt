package com.alvevo.wedding.user.ui

/** The base-info fields edited one picker at a time; callers pass the ordinals around. */
enum class BaseInfoType { HEIGHT, HOMETOWN, INTENT, EDUCATION, WORK, INCOME, MARRIAGE, PROPERTY, CAR }
