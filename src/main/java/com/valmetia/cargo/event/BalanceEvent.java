package com.valmetia.cargo.event;

/**
 * EventBus message carrying {"expenditure": amount} as JSON after an order is published.
 */
public class BalanceEvent {

    private String message;

    public BalanceEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
