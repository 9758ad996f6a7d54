/*
 * Builds the legal person verification request: ID number, name, validity text and the front and
 * back photo ids, each set through its own setter.
 */
package com.valmetia.cargo.request.bean;

/**
 * Body of the legal person verification; the photo ids come from OCR.
 */
public class AuthCorporationInputBean {

    private String corporationIdcard;
    /**
     * The front and back photo ids are ints, like the ids in OCRCardBean and OCRCardBackBean;
     * either one left unset stays 0.
     */
    private int corporationIdcardPhoto;
    private int corporationIdcardPhotoBack;
    /**
     * corporationIdcardValidity is free text, and nothing here checks its format.
     */
    private String corporationIdcardValidity;
    private String corporationName;

    public void setCorporationIdcard(String corporationIdcard) {
        this.corporationIdcard = corporationIdcard;
    }

    public void setCorporationIdcardPhoto(int corporationIdcardPhoto) {
        this.corporationIdcardPhoto = corporationIdcardPhoto;
    }

    public void setCorporationIdcardPhotoBack(int corporationIdcardPhotoBack) {
        this.corporationIdcardPhotoBack = corporationIdcardPhotoBack;
    }

    public void setCorporationIdcardValidity(String corporationIdcardValidity) {
        this.corporationIdcardValidity = corporationIdcardValidity;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }
}
