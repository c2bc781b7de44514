/*
 * Lists themes and keeps one selected theme type in a BehaviorRelay. onBindViewHolder marks a tile
 * selected when its type equals the relay's current value. selectTheme returns an action that
 * stores a new type and redraws the old and new rows, located by using the type as a key.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.ViewGroup;

import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;

import com.jakewharton.rxrelay.BehaviorRelay;

import rx.functions.Action1;
import rx.functions.Func1;

public class ThemeRecyclerAdapter extends RxBaseRecyclerAdapter<ThemeViewModel, ThemeHolder> {

    /**
     * Starts at 0, so a theme whose type is 0 shows as selected before any selection is made.
     */
    private BehaviorRelay<Integer> mSelectedThemeTypeBRelay = BehaviorRelay.create(0);

    public ThemeRecyclerAdapter(Func1 source) {
        super(source);
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position, ThemeViewModel item) {
        holder.bind(item, item.type == mSelectedThemeTypeBRelay.getValue());
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(parent);
    }

    public int getPositionFromThemeType(int themeType) {
        // The key is the decimal text of the type; for example, type 3 looks up "3".
        return getKeyPosition(String.valueOf(themeType));
    }

    public int getSelectedThemeType() {
        return mSelectedThemeTypeBRelay.getValue();
    }

    public Action1 selectTheme() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer themeType) {
                int currentThemeType = mSelectedThemeTypeBRelay.getValue();

                // Choosing the already-selected type does nothing, so no rows are redrawn.
                if (currentThemeType != themeType) {
                    // Update theme type.
                    mSelectedThemeTypeBRelay.call(themeType);

                    // For the old theme, we need to remove it's selection view.
                    int oldPosition = getPositionFromThemeType(currentThemeType);
                    int newPosition = getPositionFromThemeType(themeType);

                    // The relay was updated first, so these rebinds see the new type: the old row
                    // loses its marker and the new row gains it.
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(newPosition);
                }
            }
        };
    }
}
