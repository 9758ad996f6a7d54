package com.valmetia.cargo.request.bean;

/**
 * Body of the login by phone and SMS code (registers an unknown phone).
 */
public class LoginRegInputBean {

    private int roleId;
    private String uname;
    private String smscode;
    private int registerType;

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }
}
