package com.valmetia.cargo.request.bean;

/**
 * Body of an address save; id 0 adds a new address.
 */
public class AddressInputBean {

    /**
     * Builds an address save request: a caller sets each field, then the object serves as the
     * body. There are setters only, so any field never set stays at its default, 0 for ints and
     * null for strings.
     */
    private int province;
    private int city;
    private int area;
    private String addressDetail;
    private String contactNumber;
    private String contactPerson;
    /**
     * id stays 0 unless setId is called, so leaving it out on an edit turns the save into an add.
     */
    private int id;
    /**
     * addressType and userId are ints that default to 0 when never set.
     */
    private int addressType;
    private int userId;

    public void setProvince(int province) {
        this.province = province;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
