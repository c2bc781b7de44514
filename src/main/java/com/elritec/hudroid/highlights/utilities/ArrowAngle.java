/*
 * Holds an arrow's angle in degrees for display and for the API; the API value is returned
 * truncated to an int.
 */
package com.elritec.hudroid.highlights.utilities;

public class ArrowAngle {

    private final Float forView;
    private final Float forApi;

    public ArrowAngle(Float forView, Float forApi) {
        this.forView = forView;
        this.forApi = forApi;
    }

    public Float getForView() {
        return forView;
    }

    public int getForApi() {
        return forApi.intValue();
    }
}
