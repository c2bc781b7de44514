/*
 * Declares four kinds of access check as enum constants.
 */
package com.brivaza.bfsdk.access

enum class AccessChecks {
    Login,
    Geo,
    Concurrency,
    Authentication
}
