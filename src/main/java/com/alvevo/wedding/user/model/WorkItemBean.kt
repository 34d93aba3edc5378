package com.alvevo.wedding.user.model

/** A job category of work.json with its sub-categories. */
class WorkItemBean(val cate: String = "", val sub: List<String> = emptyList())
