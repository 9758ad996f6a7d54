/*
 * Collects the six text fields of an invoice header through setters; there are no getters, and any
 * field left unset stays null because all six are Strings.
 */
package com.valmetia.cargo.request.bean;

/**
 * Body of an invoice header save. It has no id: InvoiceRequest adds the id itself.
 */
public class InvoiceHaederInputBena {

    private String title;
    private String address;
    private String phone;
    /**
     * Both bank values are plain strings, and nothing here checks their format or length.
     */
    private String bankAccount;
    private String bankName;
    private String taxNo;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }
}
