/*
 * Builds the personal verification request: contact name and phone, ID number, validity text and
 * the front and back photo ids.
 */
package com.valmetia.cargo.request.bean;

/**
 * Body of the personal verification; the photo ids come from OCR.
 */
public class AuthSaveInputBean {

    private String contactName;
    private String contactPhone;
    /**
     * idcard is a String, which keeps a trailing letter or a leading zero of an ID number intact.
     */
    private String idcard;
    /**
     * idcardPhoto and idcardPhotoBack take int photo ids such as the data id of OCRCardBean and
     * OCRCardBackBean; if unset, each stays 0.
     */
    private int idcardPhoto;
    private int idcardPhotoBack;
    private String idcardValidity;

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdcardPhoto(int idcardPhoto) {
        this.idcardPhoto = idcardPhoto;
    }

    public void setIdcardPhotoBack(int idcardPhotoBack) {
        this.idcardPhotoBack = idcardPhotoBack;
    }

    public void setIdcardValidity(String idcardValidity) {
        this.idcardValidity = idcardValidity;
    }
}
