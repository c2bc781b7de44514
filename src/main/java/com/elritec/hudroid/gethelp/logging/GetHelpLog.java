/*
 * Names one logging function and the three get-help operations, for use by the logging library's
 * Function and Operation interfaces.
 */
package com.elritec.hudroid.gethelp.logging;

import com.elritec.logging.Function;
import com.elritec.logging.Operation;

public class GetHelpLog {
    public enum GetHelpFunctions implements Function {

        MobileGetHelp
    }

    public enum GetHelpOperations implements Operation
    {

        ContactUs,

        RateTheApp,

        CallSupport
    }
}
