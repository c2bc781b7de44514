/*
 * Callback that receives a reported throwable; it is registered through
 * addReportedExceptionListener.
 */
package com.elritec.jarvis.logging.sumo;

public interface ReportedExceptionListener {

    void onExceptionReported(Throwable throwable);
}
