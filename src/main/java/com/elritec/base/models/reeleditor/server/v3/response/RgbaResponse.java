/*
 * Color with red, green, blue and alpha components held as separate ints.
 */
package com.elritec.base.models.reeleditor.server.v3.response;

public class RgbaResponse {
    public int a;
    public int b;
    public int g;
    public int r;
}
