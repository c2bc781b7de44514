/*
 * Shows one of three states in place of feed content: a loading spinner, a no-connection layout,
 * or an empty layout with configurable text and image. updateUi chooses the state from mIsLoading
 * and mHasNetworkConnection, checking loading first, then lack of connection, then the empty case.
 * Every setter calls updateUi after changing its input. While attached to a window the view
 * listens on the EventBus for NetworkChangedEvent and checks the connection again.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.base.di.Injections;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.events.NetworkChangedEvent;

import kotlin.Lazy;

import de.greenrobot.event.EventBus;

public class FeedEmptyView extends RelativeLayout {

    private ImageView mEmptyImageView;
    private ImageView mNoConnectionImageView;

    private TextView mEmptyTextView;
    private TextView mNoConnectionTextView;

    private ViewGroup mEmptyLayout;
    private ViewGroup mNoConnectionLayout;

    private ProgressBar mProgressSpinner;

    /**
     * Read from XML by loadAttributes before init runs. They stay null when the view is created
     * from a Context alone, so init then passes null text and a null drawable.
     */
    private Drawable mEmptyImageAttr;
    private String mEmptyTextAttr;

    private boolean mIsLoading;
    private boolean mHasNetworkConnection;

    private final Lazy mEventBus = Injections.inject(EventBus.class);

    public FeedEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadAttributes(context, attrs, defStyle);
        init();
    }

    public FeedEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs, 0);
        init();

    }

    public FeedEmptyView(Context context) {
        super(context);

        init();
    }

    public void setEmptyText(String text){
        mEmptyTextView.setText(text);
        updateUi();
    }

    public void setEmptyText(String text, int textColor){
        mEmptyTextView.setText(text);
        mEmptyTextView.setTextColor(textColor);
        updateUi();
    }

    public void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_feed_empty, this, true);

        mProgressSpinner = (ProgressBar) findViewById(R.id.progress_bar);

        mEmptyLayout = (ViewGroup)findViewById(R.id.layout_empty);
        mEmptyImageView = (ImageView) findViewById(R.id.image_empty);
        mEmptyTextView = (TextView) findViewById(R.id.text_empty);

        mNoConnectionLayout = (ViewGroup)findViewById(R.id.layout_no_connection);
        mNoConnectionImageView = (ImageView) findViewById(R.id.image_no_connection);
        mNoConnectionTextView = (TextView) findViewById(R.id.text_no_connection);

        // These setters call updateUi before the two flags below are assigned; the final updateUi
        // after them sets the state actually shown.
        setEmptyText(mEmptyTextAttr);
        setEmptyDrawable(mEmptyImageAttr);

        // In the layout editor the connection counts as present, so the empty layout is previewed.
        mHasNetworkConnection = isInEditMode() || BaseNetworkUtility.hasInternetConnection();
        mIsLoading = false;

        updateUi();
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Index 1 of the FeedEmptyView styleable holds the empty text and index 0 the drawable;
        // the default style resource passed is 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FeedEmptyView, defStyle, 0);

        mEmptyTextAttr = a.getString(1);
        mEmptyImageAttr = a.getDrawable(0);

        // After recycle the TypedArray must not be read, so both values are copied out first.
        a.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ((EventBus) mEventBus.getValue()).register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ((EventBus) mEventBus.getValue()).unregister(this);

        super.onDetachedFromWindow();
    }

    public void onEventMainThread(NetworkChangedEvent event) {
        // The event's contents are not read; the connection is queried again.
        mHasNetworkConnection = BaseNetworkUtility.hasInternetConnection();
        updateUi();
    }

    public void setEmptyDrawable(Drawable drawable){
        mEmptyImageView.setImageDrawable(drawable);
        updateUi();
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        updateUi();
    }

    public void updateUi(){

        // Loading wins over every other state: loading with no connection still shows only the
        // spinner.
        if(mIsLoading) {
            mProgressSpinner.setVisibility(VISIBLE);
            mEmptyLayout.setVisibility(GONE);
            mNoConnectionLayout.setVisibility(GONE);
        } else if(!mHasNetworkConnection) {
            mProgressSpinner.setVisibility(GONE);
            mEmptyLayout.setVisibility(GONE);
            mNoConnectionLayout.setVisibility(VISIBLE);
        } else {
            mProgressSpinner.setVisibility(GONE);
            mEmptyLayout.setVisibility(VISIBLE);
            mNoConnectionLayout.setVisibility(GONE);
        }
    }
}
