/*
 * Groups the chosen address and header ids, the order ids and two further values of an invoice
 * application; it has setters only, and the int ids stay 0 when unset.
 */
package com.valmetia.cargo.request.bean;

import java.util.List;

/**
 * Body of an invoice application for the listed orders.
 */
public class InvoiceInputBean {

    private int addressId;
    private int invoiceTitleId;
    private List<Integer> orderId;
    private int nature;
    private String remark;

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setInvoiceTitleId(int invoiceTitleId) {
        this.invoiceTitleId = invoiceTitleId;
    }

    /**
     * Keeps a reference to the caller's list itself, not a copy, so later changes to that list
     * show in this body.
     */
    public void setOrderId(List<Integer> orderId) {
        this.orderId = orderId;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
