package com.alvevo.wedding.user.ui

import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/** SAX handler over assets/province_citys.xml: `<province name=…><city name=…/></province>` into a province list. */
class XmlParserHandler : DefaultHandler() {
    val provinceList = ArrayList<ProvinceModel>()
    private var province: ProvinceModel? = null

    fun getDataList(): List<ProvinceModel> = provinceList

    override fun startElement(uri: String?, localName: String?, qName: String?, attributes: Attributes) {
        when (qName) {
            "province" -> province = ProvinceModel(attributes.getValue("name") ?: "")
            "city" -> province?.cityList?.add(CityModel(attributes.getValue("name") ?: ""))
        }
    }

    override fun endElement(uri: String?, localName: String?, qName: String?) {
        if (qName == "province") {
            province?.let { provinceList.add(it) }
            province = null
        }
    }
}
