/*
 * Connects the theme picker (a holder, a RecyclerView of themes using a LinearLayoutManager, and a
 * done button) to the editor contract. Row taps and done taps both become integer theme types. A
 * row tap gives that row's type, and a done tap gives the type the adapter has selected at that
 * moment. The scroll actions turn a theme type back into an adapter position, and the other
 * actions slide the panel in or out from the end edge. The RecyclerView must hold a
 * ThemeRecyclerAdapter and a LinearLayoutManager, because the code casts both.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.ui.adapters.ThemeRecyclerAdapter;
import com.jakewharton.rxbinding.view.RxView;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ReelEditorEditThemeView implements Contract.EditThemeView {

    private static final Transition TRANSITION;

    static {
        // The slide comes in from the end edge. The theme list's children are excluded from it.
        TRANSITION = new Slide(Gravity.END)
                .excludeChildren(R.id.recycler_highlight_premium_reel_theme_selector_list, true);
    }

    private final ViewGroup mEditThemeHolder;
    private final RecyclerView mThemeRecyclerView;
    private final TextView mThemeDone;

    public ReelEditorEditThemeView(ViewGroup editThemeHolder,
                                   RecyclerView themeRecyclerView,
                                   TextView themeDone) {

        mEditThemeHolder = editThemeHolder;
        mThemeRecyclerView = themeRecyclerView;
        mThemeDone = themeDone;
    }
    /**
     * The selected type is read on each click, not at subscription, so selections made after
     * subscribing are seen. Each call creates a new click stream without share().
     */
    @Override
    public Observable getDoneTaps() {
        return RxView.clicks(mThemeDone)
                         .map(this.<Void>toSelectedThemeType());
    }

    @Override
    public Observable getThemeTaps() {
        // The position index is dropped. Each row click becomes only its ThemeViewModel's type
        // field.
        return getCastedAdapter()
                .getClicksObservable()
                .map(new Func1<RxBaseRecyclerAdapter.Position<ThemeViewModel>, Integer>() {
                    @Override
                    public Integer call(RxBaseRecyclerAdapter.Position<ThemeViewModel> pos) {
                        return pos.element.type;
                    }
                });
    }

    @Override
    public Action1 moveToCenter() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer themeType) {
                // The adapter turns the theme type into a row position, and that position is what
                // gets scrolled to.
                int pos = ((ThemeRecyclerAdapter)
                        mThemeRecyclerView.getAdapter())
                        .getPositionFromThemeType(themeType);

                LinearLayoutManager layoutManager = ((LinearLayoutManager) mThemeRecyclerView.getLayoutManager());

                // Each of these returns -1 when no item is completely visible, for example during
                // layout. The check below treats that case as not visible.
                int firstViewable = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastViewable = layoutManager.findLastCompletelyVisibleItemPosition();

                // only move if we aren't fully visible
                if (firstViewable == -1
                        || lastViewable == -1 ||
                        pos < firstViewable || pos > lastViewable)
                {
                    // For example, if rows 2 to 5 are fully visible, theme row 7 scrolls smoothly
                    // into view and row 4 does nothing. A row that is only partly visible counts
                    // as not visible.
                    mThemeRecyclerView.smoothScrollToPosition(pos);
                }
            }
        };

    }

    @Override
    public Action1 jumpToCenter() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer themeType) {
                int pos = ((ThemeRecyclerAdapter)
                        mThemeRecyclerView.getAdapter())
                        .getPositionFromThemeType(themeType);

                // Moves at once with no animation and no visibility check. scrollToPosition only
                // brings the row into view.
                mThemeRecyclerView.scrollToPosition(pos);
            }
        };
    }

    @Override
    public Action1 requestEditThemeScreen() {
        return new Action1() {
            @Override
            public void call(Object aVoid) {
                // The transition starts before the visibility change so the panel's appearance is
                // animated as a slide.
                TransitionManager.beginDelayedTransition(mEditThemeHolder, TRANSITION);
                mEditThemeHolder.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public Action1 swapAdapter() {
        // Both this and selectTheme return the adapter's own action, taken from whatever adapter
        // is set when the method is called.
        return getCastedAdapter().swapCollection();
    }

    @Override
    public Action1 selectTheme() {
        return getCastedAdapter().selectTheme();
    }

    @Override
    public Action1 end() {
        return new Action1() {
            @Override
            public void call(Object aVoid) {
                TransitionManager.beginDelayedTransition(mEditThemeHolder, TRANSITION);
                mEditThemeHolder.setVisibility(View.GONE);
            }
        };
    }

    private ThemeRecyclerAdapter getCastedAdapter() {
        return ((ThemeRecyclerAdapter) mThemeRecyclerView.getAdapter());
    }

    /**
     * Generic so it can map any click payload, such as RxView's Void, while ignoring the payload's
     * value.
     */
    private <T> Func1<T, Integer> toSelectedThemeType() {
        return new Func1<T, Integer>() {
            @Override
            public Integer call(T ignored) {
                return getCastedAdapter()
                        .getSelectedThemeType();
            }
        };
    }
}
