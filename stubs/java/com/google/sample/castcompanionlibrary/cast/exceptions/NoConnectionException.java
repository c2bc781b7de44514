// Stand-in for the Cast Companion Library's NoConnectionException (no registry serves the CCL): thrown when no cast device is connected.
package com.google.sample.castcompanionlibrary.cast.exceptions;

public class NoConnectionException extends Exception {
}
