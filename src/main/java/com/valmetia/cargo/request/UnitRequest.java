/*
 * Declares an empty request class with no fields or methods.
 */
package com.valmetia.cargo.request;

public class UnitRequest {

}
