package com.ironsource.mediationsdk.model;

/** Stand-in for the IronSource SDK's placement: its name. */
public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public String toString() {
        return "placement name: " + placementName;
    }
}
