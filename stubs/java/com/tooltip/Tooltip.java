// Stand-in for com.tooltip.Tooltip (Vitaliy Koshelev's android-tooltip, served by no registry here):
// a builder for a text tooltip anchored to a view, shown in a PopupWindow. Only the members the reel
// editor's onboarding calls.
package com.tooltip;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {
    private final PopupWindow popupWindow;
    private final View anchorView;

    private Tooltip(Builder builder) {
        Context context = builder.anchorView.getContext();
        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        textView.setBackgroundColor(builder.backgroundColor);
        if (builder.textSizeRes != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(builder.textSizeRes));
        }
        if (builder.paddingRes != 0) {
            int padding = context.getResources().getDimensionPixelSize(builder.paddingRes);
            textView.setPadding(padding, padding, padding, padding);
        }
        if (builder.lineSpacingRes != 0) {
            textView.setLineSpacing(context.getResources().getDimension(builder.lineSpacingRes), builder.lineSpacingMultiplier);
        }
        anchorView = builder.anchorView;
        popupWindow = new PopupWindow(textView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(builder.cancelable);
        final OnDismissListener onDismissListener = builder.onDismissListener;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        if (builder.dismissOnClick) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static final class Builder {
        private final View anchorView;
        private CharSequence text = "";
        private int textColor = 0xFFFFFFFF;
        private int backgroundColor = 0xFF000000;
        private int cornerRadiusRes;
        private int paddingRes;
        private int lineSpacingRes;
        private float lineSpacingMultiplier = 1.0f;
        private int textSizeRes;
        private boolean cancelable;
        private boolean dismissOnClick;
        private OnDismissListener onDismissListener;

        public Builder(View anchorView) {
            this.anchorView = anchorView;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setCornerRadius(int resId) {
            this.cornerRadiusRes = resId;
            return this;
        }

        public Builder setPadding(int resId) {
            this.paddingRes = resId;
            return this;
        }

        public Builder setLineSpacing(int resId, float multiplier) {
            this.lineSpacingRes = resId;
            this.lineSpacingMultiplier = multiplier;
            return this;
        }

        public Builder setTextSize(int resId) {
            this.textSizeRes = resId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            if (anchorView.getWindowToken() != null) {
                tooltip.popupWindow.showAsDropDown(anchorView);
            }
            return tooltip;
        }
    }
}
