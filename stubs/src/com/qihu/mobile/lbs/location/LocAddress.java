// Stand-in for 360's location SDK address (com.qihu.mobile.lbs.location.LocAddress). The member names
// are the callers' (l = province, i = region, used when there is no province, h = city,
// k = district, n = town, f = street, b = the whole address line).
package com.qihu.mobile.lbs.location;

public class LocAddress {
    private final String province, region, city, district, town, street, address;

    public LocAddress(String province, String region, String city, String district, String town, String street, String address) {
        this.province = province;
        this.region = region;
        this.city = city;
        this.district = district;
        this.town = town;
        this.street = street;
        this.address = address;
    }

    public String l() { return province; }
    public String i() { return region; }
    public String h() { return city; }
    public String k() { return district; }
    public String n() { return town; }
    public String f() { return street; }
    public String b() { return address; }
}
