/*
 * Sends to Hudlog the exception of each response flagged as a non-networking error and ignores
 * every other response.
 */
package com.elritec.hudroid.core.network;

import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.OnResponseBlock;

/**
 * Reports the exceptions of non networking errors.
 */
public class LogNonNetworkErrorOnResponseBlock implements OnResponseBlock {

    @Override
    public void onResponse(HudlResponse networkResponse) {
        if (networkResponse.isNonNetworkingError()) {
            // The flag is checked first, so getError is read only for flagged responses.
            Hudlog.reportException(networkResponse.getError().getException());
        }
    }
}
