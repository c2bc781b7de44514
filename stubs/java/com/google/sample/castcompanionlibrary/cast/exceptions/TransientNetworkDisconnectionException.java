// Stand-in for the Cast Companion Library's TransientNetworkDisconnectionException (no registry serves the CCL).
package com.google.sample.castcompanionlibrary.cast.exceptions;

public class TransientNetworkDisconnectionException extends Exception {
}
