package com.alvevo.wedding.user.ui

/** A province of province_citys.xml with its cities. */
class ProvinceModel(var name: String, var cityList: MutableList<CityModel> = ArrayList())
