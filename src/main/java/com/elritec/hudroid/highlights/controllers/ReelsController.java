/*
 * Deletes a user's highlight reel after a confirmation dialog, then refreshes the fragment and
 * logs the deletion. The Action1 returned by deleteReel shows the dialog, and its positive button
 * runs the request built by deleteHighlightRequest. That request turns any error into a short
 * toast followed by an empty, completing stream. So refresh() also runs after a failed delete,
 * while the usage log, attached to onNext, runs only when the request emits an item.
 */
package com.elritec.hudroid.highlights.controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.models.highlights.HighlightType;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.highlights.logging.HighlightLog;
import com.elritec.hudroid.highlights.models.Highlight;
import com.elritec.hudroid.highlights.ui.HighlightsFragment;
import com.elritec.logging.Hudlog;

import java.util.HashMap;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action0;
import rx.functions.Action1;

public class ReelsController {

    private static Observable deleteHighlightRequest(
            final Context context,
            final HighlightOwnerType highlightOwnerType, final String cameoId,
            final String reelId, final String errorMsg) {
        final HighlightsApiClient client = Injections.get(HighlightsApiClient.class);
        // Results are delivered on the main thread so the toast and the later refresh() touch
        // views there; onErrorResumeNext swallows the error, so subscribers see completion instead
        // of onError.
        return RxNetworkRequest.toObservable(
                client.deletePremiumHighlightV3(highlightOwnerType, cameoId, reelId))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(showShortToastOnError(context, errorMsg))
                .onErrorResumeNext(Observable.empty());
    }

    public static Action1 deleteReel(final HighlightsFragment highlightsFragment, final String ownerId, final String errorMsg) {

        return new Action1<Highlight>() {
            @Override
            public void call(final Highlight highlight) {
                final String reelId = highlight.reelId;
                final HighlightType reelType = highlight.getHighlightType();
                final FragmentActivity activity = highlightsFragment.getActivity();
                // When the fragment is detached, getActivity() returns null and the click does
                // nothing: no dialog and no request.
                if (activity != null) {
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.fragment_highlights_delete_confirmation)
                            .setPositiveButton(R.string.fragment_highlights_delete_confirmation_delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    // The owner type is always User here, and ownerId fills the
                                    // cameoId parameter.
                                    // refresh() is called once the request has completed, not in
                                    // the click handler itself.
                                    deleteHighlightRequest(activity, HighlightOwnerType.User, ownerId, reelId, errorMsg)
                                            .doOnCompleted(new Action0() {
                                                @Override
                                                public void call() {
                                                    highlightsFragment.refresh();
                                                }
                                            })
                                            .subscribe(logDeleteReel(reelId, reelType.analytic));
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
            }
        };
    }

    /**
     * The response value is ignored; only the reel id and the HighlightType's analytic string go
     * into the attributes.
     */
    private static <T> Action1 logDeleteReel(final String reelId, final String reelType) {
        return new Action1<T>() {
            @Override
            public void call(final T response) {
                final HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("Reel", reelId);
                attributes.put("ReelType", reelType);
                Hudlog.logUsage(HighlightLog.HighlightFunctions.Delete, HighlightLog.HighlightOperations.HighlightReel)
                        .attributes(attributes)
                        .log();
            }
        };
    }

    /**
     * The same fixed text is shown for any throwable, whatever its cause.
     */
    private static Action1 showShortToastOnError(final Context context, final String text) {
        return new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
    }
}
