/*
 * Holds an exchange's id as a public, mutable string.
 */
package com.elritec.hudroid.exchanges.models;

public class Exchange {
    public String id;
}
