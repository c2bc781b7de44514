package com.elritec.logging;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A single log entry; toString() renders it as a log line.
 */
public class Log {
    public String message;

    // Values of the format parameters of the raw log message
    public ArrayList<String> messageObjects;

    public String app;
    public String function;
    public String attributes;
    public String operation;

    public String error;
    public ErrorLevel errorLevel;
    public Date timeStamp;

    public int id;
    public boolean audit;
    public String userId;
    public String platform;

    public String method;

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. HH gives hours 0
     * to 23, so midnight GMT prints as 00.
     */
    private static final ThreadLocal<DateFormat> DATE_FORMAT = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            DateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss,SSS", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format;
        }
    };

    /**
     * toString relies on the ordering of value: anything at or above Error, including Unknown at
     * 100, prints the Error and Method fields.
     */
    public enum ErrorLevel {
        // Audit
        Audit(0),
        // Information
        Info(1),
        // Low-level Detail Debugging Info
         Debug(2),
        // Warn (as in for alerts/escalations)
        Warn(3),
        // Error (as in for alerts/escalations)
        Error(4),
        // Fatal (as in for alerts/escalations)
        Fatal(5),
        // Unknown
        Unknown(100);

        public final int value;
        ErrorLevel(int newValue) {
            value = newValue;
        }

        /**
         * This takes Logger's single-letter codes. V has no case, so it is reported and becomes
         * Unknown. A null argument throws NullPointerException from the switch. Reporting does
         * nothing until Hudlog is initialised.
         */
        public static ErrorLevel fromString(String errorLevel) {
            switch (errorLevel) {
                // Error (as in for alerts/escalations)
                case "E":
                    return Error;
                // Fatal (as in for alerts/escalations)
                case "F":
                    return Fatal;
                // Warn (as in for alerts/escalations)
                case "W":
                    return Warn;
                // Information
                case "I":
                    return Info;
                // Low-level Detail Debugging Info
                case "D":
                    return Debug;
                // Audit
                case "A":
                    return Audit;
                // Anything else is reported and mapped to Unknown
                default:
                    Hudlog.reportException(new IllegalArgumentException("Unknown severity level: " + errorLevel));
                    return Unknown;
            }
        }
    }

    public enum CoreFunctions implements Function {
        Trace
    }

    public enum CoreOperations implements Operation {
        User
    }

    @Override
    public String toString() {
        StringBuilder logLine = new StringBuilder();

        // Date and Time
        logLine.append(DATE_FORMAT.get().format(new Date()));

        logLine.append(' ');

        // Error Level
        logLine.append('[');
        // errorLevel must be set, or this throws NullPointerException.
        logLine.append(errorLevel.name().toUpperCase());
        logLine.append("] ");

        if (audit) {
            logLine.append("[Audit] ");
        }

        // An unset error or method prints as "null" here.
        if (errorLevel.value >= ErrorLevel.Error.value) {
            logLine.append("Error=");
            logLine.append(error);
            logLine.append(',');
            logLine.append("Method=");
            logLine.append(method);
            logLine.append(',');
        }

        // Func and Op appear only as a pair. If either one is null, both are left out.
        if (function != null && operation != null) {
            logLine.append("Func=");
            logLine.append(function);
            logLine.append(',');
            logLine.append("Op=");
            logLine.append(operation);
            logLine.append(',');
        }

        if (message != null) {
            logLine.append("Message=");
            // Removing newlines keeps each entry on one line. Carriage returns are kept.
            logLine.append(message.replace("\n", ""));
            logLine.append(',');
        }

        String appName = app;
        if (appName == null) {
            appName = "Android";
        }
        logLine.append("App=");
        logLine.append(appName);
        logLine.append(',');

        if (platform != null) {
            logLine.append("Platform=");
            logLine.append(platform);
            logLine.append(',');
        }

        logLine.append("AuthUser=");
        logLine.append(userId != null ? userId : "Unknown");
        logLine.append(',');

        // this is the list of parameter objects to format the message
        if (messageObjects != null) {
            // These values are appended without keys, each followed by a comma.
            for (String val : messageObjects) {
                logLine.append(val);
                logLine.append(',');
            }
        }

        // This is the last field, so it has no trailing comma. When unset it prints "null".
        // Example: "[INFO] Message=hi,App=Android,AuthUser=Unknown,Attributes=null".
        logLine.append("Attributes=");
        logLine.append(attributes);

        return logLine.toString();
    }
}
