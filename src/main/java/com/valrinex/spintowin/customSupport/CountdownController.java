/*
 * Runs a countdown in a TextView, showing each number with a fade, then hiding the view and
 * telling an optional listener. start schedules every tick up front on a Handler rather than
 * chaining them, and stop cancels whatever is still pending. The Handler is bound to the thread
 * that builds the controller, so the controller must be built on a thread that has a Looper.
 */
package com.valrinex.spintowin.customSupport;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class CountdownController {
    private Animation fadeAnimation;
    private OnFinishListener finishListener;
    private Handler handler = new Handler();
    /**
     * Holds the next number to show; it counts down from startValue as the ticks run.
     */
    private int remaining;
    private int startValue;
    private TextView textView;

    public interface OnFinishListener {
        void onFinished(CountdownController countdownController);
    }

    public CountdownController(TextView textView, int startValue) {
        this.textView = textView;
        this.startValue = startValue;
        // By default each number fades from opaque to invisible over its one-second slot.
        this.fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.fadeAnimation.setDuration(1000);
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public void setAnimation(Animation animation) {
        this.fadeAnimation = animation;
        if (this.fadeAnimation.getDuration() == 0) {
            this.fadeAnimation.setDuration(1000);
        }
    }

    public void setFinishListener(OnFinishListener onFinishListener) {
        this.finishListener = onFinishListener;
    }

    public void start() {
        // Clearing earlier ticks first lets start be called again mid-countdown without two
        // sequences interleaving.
        this.handler.removeCallbacks(this.tickRunnable);
        this.textView.setText(startValue + "");
        this.textView.setVisibility(View.VISIBLE);
        this.remaining = this.startValue;
        // one tick now and one per second; the last tick hides the view
        this.handler.post(this.tickRunnable);
        // With startValue 3, the ticks at 0, 1 and 2 s show 3, 2 and 1, and the tick at 3 s finds
        // remaining at 0, hides the view and fires the listener; a start value of 0 or less
        // finishes on the first tick.
        for (int i = 1; i <= this.startValue; i++) {
            this.handler.postDelayed(this.tickRunnable, (long) (i * 1000));
        }
    }

    public void stop() {
        // Pending ticks are dropped, so the finish listener is not called after stop.
        this.handler.removeCallbacks(this.tickRunnable);
        this.textView.setText("");
        this.textView.setVisibility(View.GONE);
    }

    private final Runnable tickRunnable = new Runnable() {
        public void run() {
            if (CountdownController.this.remaining > 0) {
                CountdownController.this.textView.setText(remaining + "");
                CountdownController.this.textView.startAnimation(CountdownController.this.fadeAnimation);
                CountdownController.this.remaining--;
                return;
            }
            textView.setVisibility(View.GONE);
            if (finishListener != null) {
                finishListener.onFinished(CountdownController.this);
            }
        }
    };
}
