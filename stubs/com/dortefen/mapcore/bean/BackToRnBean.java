/* Stand-in (in-house map SDK "mapcore", not served): the picked place as the map page hands it back (JSON). */
package com.dortefen.mapcore.bean;

public class BackToRnBean {
    private int code;
    private String msg;
    private DataDTO data;

    public void setCode(int code) { this.code = code; }
    public void setMsg(String msg) { this.msg = msg; }
    public void setData(DataDTO data) { this.data = data; }

    public static class DataDTO {
        private String province;
        private String city;
        private String district;
        private String address;
        private String name;
        private String uid;
        private double latitude;
        private double longitude;

        public void setProvince(String province) { this.province = province; }
        public void setCity(String city) { this.city = city; }
        public void setDistrict(String district) { this.district = district; }
        public void setAddress(String address) { this.address = address; }
        public void setName(String name) { this.name = name; }
        public void setUid(String uid) { this.uid = uid; }
        public void setLatitude(double latitude) { this.latitude = latitude; }
        public void setLongitude(double longitude) { this.longitude = longitude; }
    }
}
