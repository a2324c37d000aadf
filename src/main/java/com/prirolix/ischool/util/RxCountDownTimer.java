package com.prirolix.ischool.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Countdown on the main thread.
 */
public class RxCountDownTimer {

    /**
     * Emits the seconds left, from seconds down to 0, one a second, then completes.
     */
    public static Observable<Integer> countdown(int seconds) {
        // Negative input emits only 0. interval starts at 0, so take(count + 1) yields count down
        // to 0: for example, 3 gives 3, 2, 1, 0.
        final int count = Math.max(seconds, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(elapsed -> count - elapsed.intValue())
                .take(count + 1);
    }
}
