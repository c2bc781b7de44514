/*
 * Groups checked exception types as nested classes.
 */
package com.elritec.base.utilities;

public class Exceptions
{
    /**
     * Checked, so callers must catch or declare it; the four constructors mirror those of
     * Exception.
     */
    public static class NoValidMediaFileException extends Exception
    {
        /**
         * Pins the serialization UID instead of letting the runtime compute one from the class
         * shape.
         */
        private static final long serialVersionUID = 4310669039468186030L;

        public NoValidMediaFileException() {}

        public NoValidMediaFileException(String detailMessage, Throwable throwable)
        {
            super(detailMessage, throwable);
        }

        public NoValidMediaFileException(String detailMessage)
        {
            super(detailMessage);
        }

        public NoValidMediaFileException(Throwable throwable)
        {
            super(throwable);
        }
    }
}
