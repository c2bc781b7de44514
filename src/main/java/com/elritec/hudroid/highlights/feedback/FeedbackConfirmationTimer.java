package com.elritec.hudroid.highlights.feedback;

import android.os.CountDownTimer;

import com.elritec.hudroid.core.HudlApplication;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Timer for moving to the next step after a quick "thank you" bit
 */
public class FeedbackConfirmationTimer extends CountDownTimer {

    @Inject
    protected EventBus mEventBus;

    private static final long LENGTH = 5000L;

    public FeedbackConfirmationTimer() {
        // The interval equals the total length, so the timer acts once. It posts
        // FeedbackCompleteEvent after 5000 ms.
        super(LENGTH, LENGTH);
        HudlApplication.getApplication().inject(this);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //nop
    }

    @Override
    public void onFinish() {
        mEventBus.post(new FeedbackCompleteEvent());
    }
}
