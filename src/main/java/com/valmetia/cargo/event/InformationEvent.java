package com.valmetia.cargo.event;

/**
 * EventBus message carrying the edited loading or unloading node as JSON.
 */
public class InformationEvent {

    private String message;

    public InformationEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
