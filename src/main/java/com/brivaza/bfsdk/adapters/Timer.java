/*
 * Runs a callback repeatedly on the main looper at a fixed tick rate for a set duration. Every
 * constructor starts the timer at once; the runnable adds one tick to the shared elapsed total,
 * calls back, then either stops or posts itself again. `SINGLE_TICK` stops after the first tick,
 * and `INFINITE_DURATION` never stops on its own. `startTimer`, `stopTimer` and `resetTimer` share
 * the running flag and elapsed total.
 */
package com.brivaza.bfsdk.adapters;

import android.os.Handler;
import android.os.Looper;

public class Timer {
	public static final long SINGLE_TICK = -2;    // tick once
	public static final long INFINITE_DURATION = -1;
	private final String TAG = "Timer";

	public static abstract class TimerCallback {
		public abstract void onTick();
	}

	private long totalRunTimeInMs;
	private final long tickRate;
	private boolean timerIsRunning = false;
	/**
	 * Tied to the main looper, so ticks run on the UI thread whichever thread built the timer.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), message -> false);
	private final Runnable runnable;

	public boolean isTimerIsRunning() {
		return timerIsRunning;
	}

	public Timer(long tickRateInMs, int numberOfTicks, TimerCallback callback) {
		// Ticks become a duration; e.g. 200 ms × 5 = 1000 ms, so the timer stops after the fifth
		// tick.
		this(tickRateInMs, tickRateInMs * numberOfTicks, callback);
	}

	public Timer(long tickRateInMs, long durationInMs, TimerCallback callback) {
		this.tickRate = tickRateInMs;
		runnable = new Runnable() {
			@Override
			public void run() {
				// The total grows before the callback, so ticks at 100 ms over 300 ms fire at 100,
				// 200 and 300 ms.
				totalRunTimeInMs += tickRateInMs;
				callback.onTick();
				if (durationInMs == SINGLE_TICK) {
					stopTimer();
					return;
				}
				if (totalRunTimeInMs >= durationInMs) {
					// Any elapsed total is at least -1, so this inner check is what keeps an
					// infinite timer running.
					if (durationInMs != INFINITE_DURATION) {
						// Timer duration has been met
						stopTimer();
						return;
					}
				}
				// Run again!
				handler.postDelayed(runnable, tickRateInMs);
			}
		};
		startTimer();
	}

	public Timer(long tickRateInMs, long durationInMs, TimerCallback callback, boolean callOnTickImmediately) {
		this(tickRateInMs, durationInMs, callback);
		// The extra call comes after the first delayed tick was already scheduled, so 3 ticks of
		// 100 ms over 300 ms give 4 callbacks.
		if (callOnTickImmediately) {
			callback.onTick();
		}
	}

	public Timer(long tickRateInMs, int numberOfTicks, TimerCallback callback, boolean callOnTickImmediately) {
		this(tickRateInMs, tickRateInMs * numberOfTicks, callback, callOnTickImmediately);
	}

	public void resetTimer() {
		// Stopping first removes any pending tick so the restart does not post the runnable twice;
		// clearing the total grants a full duration again.
		stopTimer();
		totalRunTimeInMs = 0;
		startTimer();
	}

	/**
	 * Returns true only when it posted a new first tick. The elapsed total is kept, so starting
	 * after a finished run gives one more tick and then stops; use `resetTimer` for a full run.
	 */
	public boolean startTimer() {
		if (timerIsRunning) {
			// already running; nothing started
			return false;
		} else {
			timerIsRunning = true;
			handler.postDelayed(runnable, tickRate);
		}
		return timerIsRunning;
	}

	public void stopTimer() {
		if (timerIsRunning) {
			handler.removeCallbacks(runnable);
			timerIsRunning = false;
		}
	}
}
