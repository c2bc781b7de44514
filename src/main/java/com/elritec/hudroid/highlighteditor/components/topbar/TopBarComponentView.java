/*
 * Inflates the top bar layout and turns taps on cancel, done and the privacy learn-more icon into
 * observable streams. It also offers actions that set the done button's text and enabled state.
 * The privacy holder is shown unless the config's privacy level is PUBLIC.
 */
package com.elritec.hudroid.highlighteditor.components.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import rx.functions.Action1;

public class TopBarComponentView extends RelativeLayout implements TopBarComponentViewContract {

    /**
     * Each tap emits null as a bare Void signal. Taps that happen while nothing is subscribed are
     * dropped by the relay.
     */
    private final PublishRelay mDoneClickedRelay = PublishRelay.create();
    private final PublishRelay mCancelClickedRelay = PublishRelay.create();
    private PublishRelay mPrivacyLearnMoreClickedRelay = PublishRelay.create();

    @BindView(R.id.view_highlight_editor_private_holder)
    protected View mPrivateHolder;

    @BindView(R.id.btn_highlight_editor_done)
    protected Button mDoneBtn;

    @BindView(R.id.image_highlight_editor_private_learn_more)
    protected ImageView mPrivateLearnMoreImage;

    public TopBarComponentView(Context context) {
        super(context);
        init();
    }

    public TopBarComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopBarComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_highlight_editor_top_bar, this, true);
        // Must come after the inflate so the bound views exist. ButterKnife fills the @BindView
        // fields and wires the click handlers through TopBarComponentView_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_highlight_editor_cancel)
    public void onCancelClicked() {
        mCancelClickedRelay.call(null);
    }

    @OnClick(R.id.btn_highlight_editor_done)
    public void onDoneClicked() {
        mDoneClickedRelay.call(null);
    }

    @OnClick(R.id.image_highlight_editor_private_learn_more)
    public void onPrivacyLearnMoreClicked() {
        mPrivacyLearnMoreClickedRelay.call(null);
    }

    @Override
    public Observable<Void> getOnDoneClicks() {
        // asObservable stops callers from pushing values into the relay.
        return mDoneClickedRelay.asObservable();
    }

    @Override
    public Observable<Void> getOnCancelClicks() {
        return mCancelClickedRelay.asObservable();
    }

    @Override
    public Observable<Void> getPrivacyLearnMoreClicks() {
        return mPrivacyLearnMoreClickedRelay.asObservable();
    }

    @Override
    public Action1<String> setDoneText() {
        // Returns a new action on each call, and that action writes to mDoneBtn when invoked, so
        // the button must already be bound.
        return new Action1<String>() {
            @Override
            public void call(String s) {
                mDoneBtn.setText(s);
            }
        };
    }

    @Override
    public <T> Action1<T> setViewEnabled() {
        return new Action1<T>() {
            @Override
            public void call(T s) {
                // The emitted value is ignored. Only the done button is enabled, not the whole
                // bar.
                mDoneBtn.setEnabled(true);
            }
        };
    }

    @Override
    public <T> Action1<T> setViewDisabled() {
        return new Action1<T>() {
            @Override
            public void call(T s) {
                mDoneBtn.setEnabled(false);
            }
        };
    }

    @Override
    public void maybeShowPrivacyInfo(HighlightEditorConfig config) {
        boolean isPublicHighlight = config.privacyLevel == HighlightPrivacy.PUBLIC;
        // GONE also frees the holder's layout space, so a public highlight leaves no gap in the
        // bar.
        mPrivateHolder.setVisibility(isPublicHighlight ? View.GONE : View.VISIBLE);
    }
}
