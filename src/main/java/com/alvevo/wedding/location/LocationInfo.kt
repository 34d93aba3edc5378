package com.alvevo.wedding.location

/** The fix known when a location permission request ends (LocationLite's cached coordinates). */
class LocationInfo(val latitude: Double, val longitude: Double)
