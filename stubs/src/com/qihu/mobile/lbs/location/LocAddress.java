// Stand-in for 360's location SDK address (com.qihu.mobile.lbs.location.LocAddress). The region is
// used when there is no province; the address is the whole address line.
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

    public String getProvince() { return province; }
    public String getRegion() { return region; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getTown() { return town; }
    public String getStreet() { return street; }
    public String getAddress() { return address; }
}
