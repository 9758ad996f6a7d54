/*
 * Holds a paged address reply: code and msg form the envelope, and data.records carries one
 * RecordsDTO per address. There are getters only, so values come from the deserialized reply; a
 * missing int reads as 0 and a missing string or list as null.
 */
package com.valmetia.cargo.bean;

import java.util.List;

/**
 * One page of the user's addresses. A record also travels inside the app as JSON (address
 * picker result and edit screen extra).
 */
public class AddressListBean {

    private DataDTO data;
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<RecordsDTO> records;

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public static class RecordsDTO {

            /**
             * id defaults to 0 when the reply omits it, which is the same value AddressInputBean
             * treats as adding a new address.
             */
            private int id;
            /**
             * The region codes identify a region, and the *Name fields below hold its text;
             * nothing here links a code to its name, so both come from the reply as sent.
             */
            private int province;//省code
            private int city;//市code
            private int area;//区code
            private String provinceName;
            private String cityName;
            private String areaName;
            private String addressDetail;
            private String contactPerson;
            private String contactNumber;

            public int getId() {
                return id;
            }

            public int getProvince() {
                return province;
            }

            public int getCity() {
                return city;
            }

            public int getArea() {
                return area;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getAddressDetail() {
                return addressDetail;
            }

            public String getContactPerson() {
                return contactPerson;
            }

            public String getContactNumber() {
                return contactNumber;
            }
        }
    }
}
