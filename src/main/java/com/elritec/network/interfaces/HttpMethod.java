/*
 * Marks int parameters, such as the one in HttpClient.newRequest, as taking one of these eight
 * method codes. With SOURCE retention the marker is dropped at compile time, so nothing checks the
 * values at runtime.
 */
package com.elritec.network.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HttpMethod {

    int GET = 0;
    int POST = 1;
    int PUT = 2;
    int DELETE = 3;
    int HEAD = 4;
    int OPTIONS = 5;
    int TRACE = 6;
    int PATCH = 7;

}
