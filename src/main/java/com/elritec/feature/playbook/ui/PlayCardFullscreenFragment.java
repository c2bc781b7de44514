/*
 * Shows one play card full screen in a dialog. newInstance packs the SVG markup and the card name
 * into arguments, and onCreate reads them back and records the current orientation. onViewCreated
 * sets the name, parses the SVG on a background thread and binds the result on the UI thread. A
 * missing or unparseable SVG hides the image and shows a no-card message instead. When the
 * orientation changes, the fragment replaces itself with a fresh instance built from the same two
 * strings, and that instance records its own starting orientation.
 */
package com.elritec.feature.playbook.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.elritec.base.di.Injections;
import com.elritec.feature.playbook.R;
import com.elritec.feature.playbook.utilities.PlaybookUtils;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.RunOnThread;

/**
 * Used for the fullscreen card view.
 */
public class PlayCardFullscreenFragment extends DialogFragment {
    private static final String TAG = PlayCardFullscreenFragment.class.getName();

    /**
     * Argument keys are prefixed with the class name.
     */
    private static final String KEY_PLAYCARD_SVG = TAG + ".KEY_PLAYCARD_SVG";
    private static final String KEY_PLAYCARD_NAME = TAG + ".KEY_PLAYCARD_NAME";

    private String mPlayCardSVG;
    private String mPlayCardName;
    private ImageView mImageSVG;
    private TextView mTextNoCard;
    /**
     * Orientation at creation, compared in onConfigurationChanged; it is set only in onCreate
     * because a change of orientation swaps this instance out.
     */
    private int mPrevOrientation;

    public static PlayCardFullscreenFragment newInstance(String playCardSVG, String playCardName) {
        PlayCardFullscreenFragment fragment = new PlayCardFullscreenFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PLAYCARD_SVG, playCardSVG);
        args.putString(KEY_PLAYCARD_NAME, playCardName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only an orientation change triggers the swap; other configuration changes do nothing
        // here. The replacement is added by tag with no container view, because a DialogFragment
        // shows itself through its own dialog.
        if (mPrevOrientation != newConfig.orientation) {
            PlayCardFullscreenFragment fragment =
                    PlayCardFullscreenFragment.newInstance(mPlayCardSVG, mPlayCardName);
            getFragmentManager()
                    .beginTransaction()
                    .remove(PlayCardFullscreenFragment.this)
                    .add(fragment, PlayCardFullscreenFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle takes effect only if called before the dialog is created, which is why it runs
        // in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);

        Bundle args = getArguments();
        // Without arguments both strings stay null: the name view shows empty text and the
        // background step returns early, which leads to the no-card message.
        if (args != null) {
            mPlayCardSVG = args.getString(KEY_PLAYCARD_SVG);
            mPlayCardName = args.getString(KEY_PLAYCARD_NAME);
        }

        mPrevOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_playbook_playcard_fullscreen, container, false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        // The window exists only once the dialog does, so the full-screen size is applied in
        // onStart and skipped if the dialog or its window is null.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // First add the name
        TextView textName = (TextView) view.findViewById(R.id.fragment_playbook_playcard_fullscreen_text_name);
        textName.setText(mPlayCardName);

        // Then bind the SVG
        mImageSVG = (ImageView) view.findViewById(R.id.fragment_playbook_playcard_fullscreen_image_svg);
        mTextNoCard = (TextView) view.findViewById(R.id.fragment_playbook_playcard_fullscreen_text_no_playcard);

        // Parse the SVG in the background, then bind the result on the UI thread.
        final SVG[] svgs = new SVG[1];

        // The one-element array passes the parsed SVG from the background lambda to the UI lambda,
        // since captured locals must be effectively final.
        Injections.get(RunOnThread.class).runInBackgroundThenUi(() -> {
            // Null markup skips parsing and leaves svgs[0] null, so the UI step shows the no-card
            // text.
            if (mPlayCardSVG == null) {
                return;
            }

            try {
                svgs[0] = SVG.getFromString(mPlayCardSVG);
            } catch (SVGParseException e) {
                Hudlog.e("Couldn't parse SVG for Play Card");
                Hudlog.reportException(e);
            }
        }, () -> {
            Context context = getContext();
            // The UI step can run after the fragment has detached, so a missing context ends it
            // without touching any views.
            if (context == null) {
                return;
            }

            if (mImageSVG == null || mTextNoCard == null) {
                return;
            }

            SVG svg = svgs[0];

            if (svg == null) {
                mImageSVG.setVisibility(View.GONE);
                mTextNoCard.setVisibility(View.VISIBLE);
            }
            else {
                // Layout orientation comes from the document size: 800 by 600 counts as landscape,
                // while a square or taller drawing counts as portrait.
                boolean isLandscape = svg.getDocumentWidth() > svg.getDocumentHeight();
                PlaybookUtils.setupSvgView(context, mImageSVG, svg, isLandscape);

                // The SVG is rendered once into a Picture and wrapped as a drawable, so the view
                // redraws the recorded picture without parsing again.
                PictureDrawable pictureDrawable = new PictureDrawable(svg.renderToPicture());
                mImageSVG.setImageDrawable(pictureDrawable);
            }
        });
    }
}
