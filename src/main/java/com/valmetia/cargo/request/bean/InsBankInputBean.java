/*
 * Holds the four values of a card binding, set through setters only, since the class has no
 * getters; cardType and cardUserType are ints, so they stay 0 when never set.
 */
package com.valmetia.cargo.request.bean;

/**
 * Body of a bank card binding.
 */
public class InsBankInputBean {

    private String cardNo;
    private int cardType;
    private String bankName;
    private int cardUserType;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardUserType(int cardUserType) {
        this.cardUserType = cardUserType;
    }
}
