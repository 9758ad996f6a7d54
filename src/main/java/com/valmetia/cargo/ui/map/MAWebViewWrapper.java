/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.valmetia.cargo.ui.map;

public class MAWebViewWrapper {
}
