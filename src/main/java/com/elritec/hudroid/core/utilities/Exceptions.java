/*
 * Holds nested exception types. NoValidMediaFileException is checked, so callers must catch or
 * declare it, and each constructor forwards to the matching Exception constructor.
 */
package com.elritec.hudroid.core.utilities;

public class Exceptions {
    
    public static class NoValidMediaFileException extends Exception {
        /**
         * Fixed serialization version for this exception class.
         */
        private static final long serialVersionUID = 4310669039468186030L;

        public NoValidMediaFileException() {
            super();
        }
        
        public NoValidMediaFileException(String message, Throwable throwable) {
            super(message, throwable);
        }
        
        public NoValidMediaFileException(String message) {
            super(message);
        }
        
        public NoValidMediaFileException(Throwable throwable) {
            super(throwable);
        }
    }
    
}
