/*
 * Carries two lookups in one reply: data.type for vehicle types and data.length for vehicle
 * lengths, each a list of value and name pairs. The int value is the kind of id an order stores in
 * OrderBean's vehicleType and vehicleLength, and name is its text.
 */
package com.valmetia.cargo.bean;

import java.util.List;

/**
 * Lookup lists of vehicle types and vehicle lengths (value and name each).
 */
public class CarTypeLongBean {

    private DataDTO data;
    private int code;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<TypeDTO> type;
        private List<LengthDTO> length;

        public List<TypeDTO> getType() {
            return type;
        }

        public List<LengthDTO> getLength() {
            return length;
        }

        /**
         * TypeDTO and LengthDTO have identical fields but are separate classes, so a list of one
         * cannot be passed where the other is expected.
         */
        public static class TypeDTO {

            private int value;
            private String name;

            public int getValue() {
                return value;
            }

            public String getName() {
                return name;
            }
        }

        public static class LengthDTO {

            private int value;
            private String name;

            public int getValue() {
                return value;
            }

            public String getName() {
                return name;
            }
        }
    }
}
