package com.valmetia.cargo.request.bean;

/**
 * Request body of a call the app never makes; it carries no fields.
 */
public class AuthCompanySaveInputBean {
}
