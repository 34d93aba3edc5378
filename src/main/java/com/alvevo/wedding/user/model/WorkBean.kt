package com.alvevo.wedding.user.model

/** assets/work.json: `{"work":[{"cate":…,"sub":[…]}]}`. */
class WorkBean(val work: List<WorkItemBean> = emptyList())
