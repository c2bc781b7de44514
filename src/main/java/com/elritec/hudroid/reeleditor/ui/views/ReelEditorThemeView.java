/*
 * Binds the theme section of the reel editor to Rx streams. The setTheme action loads a theme's
 * icon and name into the supplied views and then pushes true into a behavior relay. The onboard
 * action waits for that relay to hold true and then shows a tooltip after a short delay. Edit
 * clicks come from a relay the caller supplies, and tooltip dismissals go out through a separate
 * relay exposed by onboardDismissed. Because the theme-set flag is replayed to late subscribers,
 * onboarding works whether it starts before or after the first theme is set.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.utilities.ImageUtility;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.utilities.DeviceHelper;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;

import androidx.core.content.ContextCompat;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

import com.tooltip.OnDismissListener;
import com.tooltip.Tooltip;

import kotlin.Unit;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

public class ReelEditorThemeView implements Contract.ThemeView {
    /**
     * Holds the latest "theme is set" flag, and only true is ever pushed into it here. A
     * BehaviorRelay replays that value, so an onboard subscription made after setTheme has already
     * run still sees it.
     */
    private final BehaviorRelay mThemeSet = BehaviorRelay.create();
    /**
     * Kept so triggerShowTooltip can tell whether a tooltip is already on screen and avoid
     * stacking a second one.
     */
    private Tooltip mTooltip;
    private final ViewGroup mThemeLayout;
    /**
     * Holds at most one pending onboarding wait, because onboard clears it before adding a new
     * one.
     */
    private CompositeSubscription mTooltipSubscription = new CompositeSubscription();
    /**
     * Emits Unit.INSTANCE each time the tooltip is dismissed, whether by a click on it or by
     * cancelling.
     */
    private PublishRelay mOnBoardDismissedRelay = PublishRelay.create();
    private final ViewGroup mThemeIconLayout;

    private final ImageView mThemeIconImage;
    private final TextView  mThemeNameText;
    private final PublishRelay mEditThemeClicksPRelay;

    public ReelEditorThemeView(
            ViewGroup themeLayout,
            ViewGroup themeIconLayout,
            ImageView themeIconImage,
            TextView themeNameText,
            PublishRelay editThemeClicksPRelay,
            boolean hideOnCreate) {
        this.mThemeLayout = themeLayout;
        this.mThemeIconLayout = themeIconLayout;
        this.mThemeIconImage = themeIconImage;
        this.mThemeNameText = themeNameText;
        this.mEditThemeClicksPRelay = editThemeClicksPRelay;

        // With hideOnCreate the section stays gone until a showView action is called with true.
        if (hideOnCreate) {
            mThemeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public Observable editObservable() {
        // asObservable lets subscribers read the caller's click relay without being able to push
        // into it.
        return mEditThemeClicksPRelay.asObservable();
    }

    @Override
    public Action1 onboard() {
        return new Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                // Clearing first unsubscribes any earlier wait, so repeated onboard calls lead to
                // one tooltip rather than several.
                mTooltipSubscription.clear();
                // first() takes the first true and completes, so each onboard call shows the
                // tooltip at most once. delay runs on RxJava's computation scheduler by default,
                // which is why observeOn switches back to the main thread before views are
                // touched.
                mTooltipSubscription.add(mThemeSet
                                .filter(RxFilters.isEquals(Boolean.TRUE))
                                .first()
                                .delay(800L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        // Skips the tooltip when the constructor was given a null
                                        // layout, since the tooltip is anchored to it.
                                        if (null != mThemeLayout) {
                                            triggerShowTooltip();
                                        }
                                    }
                                })
                );
            }
        };
    }

    @Override
    public Observable onboardDismissed() {
        return mOnBoardDismissedRelay;
    }

    @Override
    public Action1 setTheme() {
        return new Action1<ThemeViewModel>() {
            @Override
            public void call(ThemeViewModel viewState) {
                // The icon view's context supplies the resources and the device resolution for the
                // icon lookups below.
                Context context = mThemeIconImage.getContext();

                // The cache key is the theme version, so version 3 caches under "3". A theme with
                // a new version gets a fresh cache entry instead of a stale cached icon.
                ImageLoaderOptions.Builder optionsBuilder = new ImageLoaderOptions.Builder()
                        .useMemoryCache(true)
                        .useDiskCache(true)
                        .imageScaleType(ImageScaleType.CENTER_INSIDE)
                        .cacheKey(String.valueOf(viewState.version));

                // If a tint color is specified, just go with that
                if (0 != viewState.tintColor) {
                    mThemeIconLayout.setBackgroundColor(viewState.tintColor);
                    optionsBuilder.placeholder(new ColorDrawable(viewState.tintColor));
                } else {
                    mThemeIconLayout.setBackgroundResource(R.color.reel_editor_theme_icon_background);
                    // Type 0 shows the density-matched default white icon while the real icon
                    // loads. Any other type shows only the background colour.
                    if (0 == viewState.type) {
                        optionsBuilder.placeholder(resolveDefaultIconDrawable(context));
                    } else {
                        optionsBuilder.placeholder(R.color.reel_editor_theme_icon_background);
                    }
                }

                // The icon path comes from the view model for this context's resolution, and
                // loading uses the options chosen above.
                ImageUtility.loadLocalOrRemoteImage(
                        viewState.getIconPngForResolution(context),
                        mThemeIconImage,
                        optionsBuilder.build()
                );
                mThemeNameText.setText(viewState.name);

                // Let the onboarding tooltip know we're set
                mThemeSet.call(true);
            }
        };
    }

    /**
     * Maps the recommended resolution to a drawable variant. A resolution of 3 gives the 3x icon,
     * 2 gives the 2x icon, and any other value, 1 for example, falls back to the base icon.
     */
    private Drawable resolveDefaultIconDrawable(Context context) {
        int deviceResolution = DeviceHelper.getRecommendedResolution(context);
        if (3 == deviceResolution) {
            return ContextCompat.getDrawable(context, R.drawable.ic_hudl_white_3x);
        } else if (2 == deviceResolution) {
            return ContextCompat.getDrawable(context, R.drawable.ic_hudl_white_2x);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.ic_hudl_white);
        }
    }

    @Override
    public Action1 showView() {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean show) {
                // Uses GONE rather than INVISIBLE for false, so the hidden section also gives up
                // its space in the layout.
                mThemeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        };
    }

    private void triggerShowTooltip() {
        // A new tooltip is built only when none exists yet or the previous one is no longer
        // showing. Otherwise the visible tooltip is left as it is.
        if (null == mTooltip || !mTooltip.isShowing()) {
            mTooltip = new Tooltip.Builder(mThemeLayout)
                    .setText(mThemeLayout.getResources().getString(R.string.highlight_premium_reel_tooltip_theme))
                    .setTextColor(mThemeLayout.getResources().getColor(com.elritec.base.R.color.white))
                    .setBackgroundColor(mThemeLayout.getResources().getColor(R.color.selection_accent_first_style_color))
                    .setCornerRadius(R.dimen.reel_editor_tt_corner_radius)
                    .setPadding(R.dimen.reel_editor_tt_padding)
                    .setLineSpacing(R.dimen.reel_editor_tt_line_spacing, 1.0f)
                    .setTextSize(R.dimen.reel_editor_tt_text_size)
                    .setCancelable(true)
                    .setDismissOnClick(true)
                    .setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mOnBoardDismissedRelay.call(Unit.INSTANCE);
                        }
                    }).show();

        }
    }
}
