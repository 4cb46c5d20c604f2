package com.belvatia.hqb.javabeans;

/**
 * EventBus event: the sync state of the function module with this code has changed.
 */
public class updateSync {

    private final String code;

    public updateSync(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
