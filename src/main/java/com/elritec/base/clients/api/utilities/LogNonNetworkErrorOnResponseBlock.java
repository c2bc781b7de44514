/*
 * Response hook that reports the underlying exception to Hudlog only when a response carries a
 * non-networking error; networking failures and successes pass without any logging.
 */
package com.elritec.base.clients.api.utilities;

import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.OnResponseBlock;

public class LogNonNetworkErrorOnResponseBlock implements OnResponseBlock {
    @Override
    public void onResponse(final HudlResponse response) {
        if (response.isNonNetworkingError()) {
            Hudlog.reportException(response.getError().getException());
        }
    }
}
