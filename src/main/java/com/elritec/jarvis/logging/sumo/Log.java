/*
 * Holds one log record as public mutable fields and renders it as a single comma-separated text
 * line. ErrorLevel maps the one-letter level codes from Logger to ordered severities and reports
 * unrecognised codes back through Hudlog. CoreFunctions and CoreOperations are built-in enum
 * implementations of Function and Operation.
 */
package com.elritec.jarvis.logging.sumo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Log {

    @SuppressWarnings("WeakerAccess")
    public enum ErrorLevel {
        /**
         * value orders severity; toString compares against Error.value, so Unknown at 100 counts
         * as at least an error.
         */
        Audit(0),
        Info(1),
        Debug(2),
        Warn(3),
        Error(4),
        Fatal(5),
        Unknown(100);

        public final int value;

        ErrorLevel(int value) {
            this.value = value;
        }

        /**
         * A null argument throws NullPointerException from the string switch. Any other code not
         * listed, including Logger.V, is reported as an IllegalArgumentException through Hudlog
         * and yields Unknown instead of throwing.
         */
        public static ErrorLevel fromString(String errorLevel) {
            switch (errorLevel) {
                case Logger.A:
                    return Audit;
                case Logger.I:
                    return Info;
                case Logger.D:
                    return Debug;
                case Logger.W:
                    return Warn;
                case Logger.E:
                    return Error;
                case Logger.F:
                    return Fatal;
                default:
                    Hudlog.reportException(new IllegalArgumentException("Unknown severity level: " + errorLevel));
                    return Unknown;
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public enum CoreFunctions implements Function {
        Trace
    }

    @SuppressWarnings("WeakerAccess")
    public enum CoreOperations implements Operation {
        User
    }

    /**
     * A ThreadLocal is used because SimpleDateFormat is not thread-safe. "HH" shows hours from 0
     * to 23, so midnight prints as 00.
     */
    private static final ThreadLocal<DateFormat> DATE_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US);
            // GMT keeps printed times independent of the device time zone.
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            return df;
        }
    };

    public int id;
    public Date timeStamp;
    public ErrorLevel errorLevel;
    public String error;
    public String method;
    public String message;
    public String app;
    public String platform;
    public String userId;
    public String attributes;
    public ArrayList<String> messageObjects;
    public String function;
    public String operation;
    public boolean audit;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed time is taken when toString runs, not from timeStamp; errorLevel must be
        // non-null or name() throws.
        sb.append(DATE_FORMAT.get().format(new Date()));
        sb.append(' ');
        sb.append('[');
        sb.append(errorLevel.name().toUpperCase());
        sb.append("] ");

        if (audit) {
            sb.append("[Audit] ");
        }

        // Add error and method if it's error, fatal, or unknown.
        if (errorLevel.value >= ErrorLevel.Error.value) {
            sb.append("Error=");
            sb.append(error);
            sb.append(',');

            sb.append("Method=");
            sb.append(method);
            sb.append(',');
        }

        // Func and Op print only as a pair; a function without an operation is left out.
        if (function != null && operation != null) {
            sb.append("Func=");
            sb.append(function);
            sb.append(',');

            sb.append("Op=");
            sb.append(operation);
            sb.append(',');
        }

        if (message != null) {
            sb.append("Message=");
            // Only \n is removed, so the entry stays on one line unless the message holds \r.
            sb.append(message.replace("\n", ""));
            sb.append(',');
        }

        String appToUse = app == null ? "Android" : app;

        sb.append("App=");
        sb.append(appToUse);
        sb.append(',');

        if (platform != null) {
            sb.append("Platform=");
            sb.append(platform);
            sb.append(',');
        }

        sb.append("AuthUser=");
        sb.append(userId != null ? userId : "Unknown");
        sb.append(',');

        if (messageObjects != null) {
            for (String messageObject : messageObjects) {
                sb.append(messageObject);
                sb.append(',');
            }
        }

        // Attributes comes last with no trailing comma and prints null if unset; e.g. Warn, audit
        // true, message "a\nb", other fields null gives "<time> [WARN] [Audit]
        // Message=ab,App=Android,AuthUser=Unknown,Attributes=null".
        sb.append("Attributes=").append(attributes);

        return sb.toString();
    }
}
