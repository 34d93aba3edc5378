/*
 * Carries one report's fields, fixed at construction; ViolationService.violation leaves any null
 * field out of the request.
 */
package com.lormera.user.violation

class ViolationBean (reported: String?,
                     content: List<Int>?,
                     reason: List<Int>?,
                     description: String?) {
    var reported = reported
        private set
    var content = content
        private set
    var reason = reason
        private set
    var description = description
        private set
}
