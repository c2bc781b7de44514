/*
 * Fetches a team's active exchanges over HTTP and reports the outcome as an ExchangesEvent through
 * postOnMainThread. One shared instance is reached through getInstance, and callers listen for
 * ExchangesEvent rather than getting a return value.
 */
package com.elritec.hudroid.exchanges.controllers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.exchanges.models.ExchangeList;

public class ExchangesController extends BaseController {
	ExchangesController(){
	}

	/**
	 * Holder idiom: INSTANCE is built on the first getInstance call, when the JVM initialises this
	 * nested class.
	 */
	private static class SingletonHolder {
		public static final ExchangesController INSTANCE = new ExchangesController();
	}

	public static ExchangesController getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Returns at once. Team must not be null, because its teamId is read before the request
	 * starts.
	 */
	public void fetchExchanges(final User user, final Team team) {
        HudlHttpClient.getActiveExchanges(team.teamId).makeAsyncRequest(
            new Response.Listener<ExchangeList>() {
                @Override
                public void onResponse(ExchangeList response) {
                    postOnMainThread(new ExchangesEvent(response, user, team));
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure still posts an event, with null exchanges, so listeners must check
                    // for null.
                    postOnMainThread(new ExchangesEvent(null, user, team));
                }
            }
        );
	}

	public class ExchangesEvent extends BaseControllerEvent {
        public ExchangeList exchanges;
		public ExchangesEvent(ExchangeList exchanges, User user, Team team) {
            super(user, team);
			this.exchanges = exchanges;
		}
	}
}
