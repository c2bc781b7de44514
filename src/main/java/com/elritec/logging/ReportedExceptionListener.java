/*
 * Callback receiving a Throwable, registered through Hudlog.addReportedExceptionListener.
 */
package com.elritec.logging;

public interface ReportedExceptionListener {
    void onExceptionReported(Throwable t);
}
