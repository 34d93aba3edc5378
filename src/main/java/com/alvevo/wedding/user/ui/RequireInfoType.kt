package com.alvevo.wedding.user.ui

/** The partner-requirement fields; callers pass the ordinals around. */
enum class RequireInfoType { LOCATION, MIN_EDUCATION, AGE, HEIGHT, INCOME, PROPERTY, CAR }
