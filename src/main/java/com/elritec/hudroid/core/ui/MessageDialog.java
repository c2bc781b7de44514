/*
 * Shows one activity-feed message in a dialog, with sender image, a bold "name said:" line,
 * subject and body, closed by done.
 */
package com.elritec.hudroid.core.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.home.activityfeed.models.FeedItemMessage;

public class MessageDialog extends BaseDialogFragment {

    private static final String KEY_FEED_ITEM_MESSAGE = "com.elritec.hudroid.messagedialog.feeditemmessage";

    protected ImageView mImageViewUser;

    protected TextView mTextViewUser;

    protected TextView mTextViewSubject;

    protected TextView mTextViewMessage;

    /**
     * The message travels as a Parcelable in the arguments bundle, which the fragment keeps across
     * recreation, unlike a plain field.
     */
    public static MessageDialog newInstance(FeedItemMessage feedItemMessage) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_FEED_ITEM_MESSAGE, feedItemMessage);

        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setArguments(args);

        return messageDialog;
    }

    public MessageDialog() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutId = R.layout.fragment_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().setTitle("Message");

        FeedItemMessage feedItemMessage = getArguments().getParcelable(KEY_FEED_ITEM_MESSAGE);

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(feedItemMessage.imageUrl, mImageViewUser);

        String user = feedItemMessage.user;
        // The name is HTML-escaped before being wrapped in bold tags, so markup in it shows as
        // text, and a null user becomes the text "null". For example Ann & Bo gives <b>Ann &amp;
        // Bo</b> said:, rendered as a bold Ann & Bo followed by said:.
        String userString = "<b>" + TextUtils.htmlEncode(String.valueOf(user)) + "</b> said:";

        mTextViewUser.setText(Html.fromHtml(userString));
        mTextViewSubject.setText(feedItemMessage.subject);
        mTextViewMessage.setText(feedItemMessage.message);
    }

    protected void done() {
        // Allows closing even after the host has saved its state, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss();
    }

}
