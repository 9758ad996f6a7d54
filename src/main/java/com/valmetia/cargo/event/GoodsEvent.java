package com.valmetia.cargo.event;

/**
 * EventBus message carrying the entered goods as JSON.
 */
public class GoodsEvent {

    private String message;

    public GoodsEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
