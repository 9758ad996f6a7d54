/*
 * GoodsRequest declares no fields or methods and sends nothing.
 */
package com.valmetia.cargo.request;

public class GoodsRequest {


}
