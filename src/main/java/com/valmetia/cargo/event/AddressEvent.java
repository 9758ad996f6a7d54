package com.valmetia.cargo.event;

/**
 * EventBus message carrying the picked address record as JSON.
 */
public class AddressEvent {

    private String message;

    public AddressEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
