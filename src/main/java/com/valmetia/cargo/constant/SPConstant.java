/*
 * String keys the request classes pass to SPUtil.getSP to read the stored token.
 */
package com.valmetia.cargo.constant;

public class SPConstant {

    public static final String DATA = "data";

    public static final String DATA_USER = "data_user";

    public static final String DATA_TOKEN = "data_token";
}
