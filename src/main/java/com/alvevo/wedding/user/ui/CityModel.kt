package com.alvevo.wedding.user.ui

/** A city of province_citys.xml. */
class CityModel(var name: String)
