// Stand-in for the Appsee SDK callback details (com.appsee.AppseeSessionStartingInfo); the app reads none of its fields.
package com.appsee;

public class AppseeSessionStartingInfo {
}
