/*
 * Holds the available themes, the selected theme type and the last type the user chose, plus a
 * separate relay that signals fetched themes. The list starts with a single built-in default theme
 * and both types start at 0, so the default is selected until other values are pushed. A lookup
 * maps a type to the first theme in the list with that type, and falls back to the built-in
 * default when no theme matches. selectedElementObservable repeats that lookup whenever the list
 * or the selected type changes.
 */
package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public final class ThemeRepository {

    private final BaseListRepository<ThemeViewModel> mElements;
    private final BaseValueRepository<Integer> mSelectedType;
    private final BaseValueRepository<Integer> mLastUserSelectedType;
    /**
     * Created without a value, unlike the other stores, so subscribers to themesFetched get
     * nothing until a value is pushed. The same relay is returned both as the stream and as the
     * push action.
     */
    private final BehaviorRelay mThemesFetched = BehaviorRelay.create();

    private final ThemeViewModel mLocalDefaultThemeViewModel;

    public ThemeRepository(String defaultName){
        // Default theme of type 0, backed by bundled drawables
        mLocalDefaultThemeViewModel = new ThemeViewModel(0,
                defaultName,
                "drawable://2131231053",
                "drawable://2131231054",
                "drawable://2131231055",
                "drawable://2131231050",
                "drawable://2131231051",
                "drawable://2131231052",
                "drawable://2131231348"
        );

        List<ThemeViewModel> initialThemes = Arrays.asList(mLocalDefaultThemeViewModel);

        mElements = new BaseListRepository<>(initialThemes);
        mSelectedType = new BaseValueRepository<>(0);
        // Kept apart from the selected type, so pushing to one never changes the other.
        mLastUserSelectedType = new BaseValueRepository<>(0);
    }

    // -----------------------------------------------
    // Fetched Themes
    // -----------------------------------------------
    public rx.Observable themesFetched() {
        return mThemesFetched;
    }

    public Action1 themesFetchedUpdate() {
        return mThemesFetched;
    }

    // -----------------------------------------------
    // Elements
    // -----------------------------------------------

    public Action1 elementsUpdate() {
        return mElements.update();
    }

    public rx.Observable<List<ThemeViewModel>> elementsUpdatesObservable() {
        return mElements.updatesObservable();
    }

    public List<ThemeViewModel> getCurrentElements() {
        return mElements.getCurrentValue();
    }

    /**
     * Both relays are seeded in the constructor, so the first branch covers relays that hold no
     * value. Otherwise the lookup by type applies: with themes of types 0, 3 and 5, a selected 5
     * gives that theme and a selected 7 gives the default.
     */
    public ThemeViewModel getCurrentSelectedElement() {
        if (!mElements.hasValue() || !mSelectedType.hasValue()) {
            return mLocalDefaultThemeViewModel;
        } else {
            return findThemeModelByType(mElements.getCurrentValue(), mSelectedType.getCurrentValue());
        }
    }

    // -----------------------------------------------
    // Selected element
    // -----------------------------------------------

    public Integer getCurrentSelectedType() {
        return mSelectedType.getCurrentValue();
    }

    public Integer getLastUserSelectedType() {
        return mLastUserSelectedType.getCurrentValue();
    }

    public rx.Observable<ThemeViewModel> selectedElementObservable() {
        // combineLatest waits until both streams have a value, which the constructor provides. It
        // then emits on each change of either one, pairing the newest list with the newest type.
        return rx.Observable.combineLatest(mElements.updatesObservable(),
                mSelectedType.updatesObservable(), com.pacoworks.rxtuples.RxTuples.toPair())
                .map(toThemeViewModel());
    }

    public Action1 selectedTypeUpdate() {
        return mSelectedType.update();
    }

    public rx.Observable<Integer> selectedTypeUpdatesObservable() {
        return mSelectedType.updatesObservable();
    }

    public Action1 userSelectedTypeUpdate() {
        return mLastUserSelectedType.update();
    }

    // -----------------------------------------------
    // Rules
    // -----------------------------------------------
    private Func1 toThemeViewModel() {
        return new Func1() {
            @Override
            public Object call(Object o) {
                return call((org.javatuples.Pair) o);
            }

            public ThemeViewModel call(org.javatuples.Pair elementsWithType) {
                List<ThemeViewModel> elements = (List<ThemeViewModel>) elementsWithType.getValue0();
                Integer position = (Integer) elementsWithType.getValue1();
                return findThemeModelFor(ThemeRepository.this, elements, position);
            }
        };
    }

    private static ThemeViewModel findThemeModelFor(ThemeRepository repository, List<ThemeViewModel> elements,
                                                    Integer position) {
        return repository.findThemeModelByType(elements, position);
    }

    /**
     * Scans in list order and stops at the first match, so when two themes share a type the
     * earlier one wins. No match, including an empty list, yields the built-in default.
     */
    private ThemeViewModel findThemeModelByType(List<ThemeViewModel> elements, Integer position) {
        for (ThemeViewModel model : elements) {
            if (position == model.type) {
                return model;
            }
        }
        return mLocalDefaultThemeViewModel;
    }
}
