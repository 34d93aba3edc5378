package com.alvevo.wedding.home.ui

/**
 * A page of the home screen that lists people by filter; MainFragment passes it the chosen range
 * as {min_age, max_age}.
 */
interface MainFragFilter {
    fun onFilter(filterMap: Map<String, Any>)
}
