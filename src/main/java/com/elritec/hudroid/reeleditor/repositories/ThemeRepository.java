package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;

import hj.a_2;

import java.util.Arrays;
import java.util.List;

import zw.b_2;
import zw.f_2;

public final class ThemeRepository {

    private final BaseListRepository<ThemeViewModel> mElements;
    private final BaseValueRepository<Integer> mSelectedType;
    private final BaseValueRepository<Integer> mLastUserSelectedType;
    /**
     * The same object is returned as both the stream and the action, so values sent through
     * themesFetchedUpdate reach themesFetched directly.
     */
    private final a_2 mThemesFetched = a_2.k1();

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

        // The initial list holds exactly the bundled default, so type 0 resolves before any themes
        // are fetched.
        List<ThemeViewModel> initialThemes = Arrays.asList(mLocalDefaultThemeViewModel);

        mElements = new BaseListRepository<>(initialThemes);
        // Both selections start at type 0 to match the default theme.
        mSelectedType = new BaseValueRepository<>(0);
        mLastUserSelectedType = new BaseValueRepository<>(0);
    }

    // -----------------------------------------------
    // Fetched Themes
    // -----------------------------------------------
    public uw.f_2 themesFetched() {
        return mThemesFetched;
    }

    public b_2 themesFetchedUpdate() {
        return mThemesFetched;
    }

    // -----------------------------------------------
    // Elements
    // -----------------------------------------------

    public b_2 elementsUpdate() {
        return mElements.update();
    }

    public uw.f_2 elementsUpdatesObservable() {
        return mElements.updatesObservable();
    }

    public List<ThemeViewModel> getCurrentElements() {
        return mElements.getCurrentValue();
    }

    public ThemeViewModel getCurrentSelectedElement() {
        if (!mElements.hasValue() || !mSelectedType.hasValue()) {
            // Without a list or a type, falls back to the bundled default rather than null.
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

    public uw.f_2 selectedElementObservable() {
        // Pairs the element list with the selected type and maps each pair to a theme.
        return uw.f_2.k(mElements.updatesObservable(),
                mSelectedType.updatesObservable(), lk.a_2.a())
                .Y(toThemeViewModel());
    }

    public b_2 selectedTypeUpdate() {
        return mSelectedType.update();
    }

    public uw.f_2 selectedTypeUpdatesObservable() {
        return mSelectedType.updatesObservable();
    }

    public b_2 userSelectedTypeUpdate() {
        return mLastUserSelectedType.update();
    }

    // -----------------------------------------------
    // Rules
    // -----------------------------------------------
    private f_2 toThemeViewModel() {
        return new f_2() {
            @Override
            public Object call(Object o) {
                return call((dw.a_2) o);
            }

            public ThemeViewModel call(dw.a_2 elementsWithType) {
                List<ThemeViewModel> elements = (List<ThemeViewModel>) elementsWithType.l();
                Integer position = (Integer) elementsWithType.m();
                return findThemeModelFor(ThemeRepository.this, elements, position);
            }
        };
    }

    private static ThemeViewModel findThemeModelFor(ThemeRepository repository, List<ThemeViewModel> elements,
                                                    Integer position) {
        return repository.findThemeModelByType(elements, position);
    }

    /**
     * position holds a theme type. It is matched against model.type, not used as a list index.
     */
    private ThemeViewModel findThemeModelByType(List<ThemeViewModel> elements, Integer position) {
        for (ThemeViewModel model : elements) {
            if (position == model.type) {
                return model;
            }
        }
        // An unknown type, or an empty list, falls back to the bundled default instead of null.
        return mLocalDefaultThemeViewModel;
    }
}
