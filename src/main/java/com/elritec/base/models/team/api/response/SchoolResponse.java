/*
 * Public-field holder for a school: its names, map coordinates, primary color and id.
 */
package com.elritec.base.models.team.api.response;

public class SchoolResponse {
    public String abbreviatedName;
    public double latitude;
    public double longitude;
    public String name;
    public String primaryColor;
    public String schoolId;
}
