/*
 * Holds a single location string, set once at construction, with no getter or setter.
 */
package com.project.verbosetech.busdriverapp.model;

public class BusUpdateRequest {
    private String current_location;

    public BusUpdateRequest(String current_location) {
        this.current_location = current_location;
    }
}
