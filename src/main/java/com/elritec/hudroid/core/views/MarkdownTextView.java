/*
 * A WebView that shows Markdown: setText converts the text to HTML with AndDown, wraps it in a
 * bare page and loads it.
 */
package com.elritec.hudroid.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.commonsware.cwac.anddown.AndDown;

public class MarkdownTextView extends WebView {
    private static final String HTML_WRAP = "<html><body style='margin:0;padding:0;'>%s</body></html>";

    public MarkdownTextView(Context context) {
        super(context);
    }

    public MarkdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String markdownText) {
        String html = new AndDown().markdownToHtml(markdownText);

        // The converted HTML is passed as a format argument, so any % signs in it are not read as
        // format codes; the base URL is null.
        loadDataWithBaseURL(null, String.format(HTML_WRAP, html), "text/html", "utf-8", null);
    }
}
