package com.belvatia.hqb.javabeans;

/**
 * A device picked for a booking, sent in devicesJsonList as {"id":..,"name":..}.
 */
public class DevicesBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
