/*
 * Shows a message in a layout added to an Activity's content view: the message slides in from the
 * bottom, stays up for a set time, then slides out and is hidden. The constructor inflates and
 * binds the views, show starts the slide-in and posts the hide, and the slide-out's end listener
 * sets the view to GONE.
 */
package com.valrinex.spintowin.customSupport;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrinex.spintowin.R;

public class CustomToast {
    Animation slideInAnimation;
    Animation slideOutAnimation;
    private int durationMillis = 2000;
    private int gravity = Gravity.CENTER;
    private Handler handler;
    /**
     * show posts this after durationMillis; it only starts the slide-out, and the view becomes
     * GONE when that animation ends.
     */
    private final Runnable hideRunnable = new Runnable() {
        public void run() {
            CustomToast.this.toastView.startAnimation(CustomToast.this.slideOutAnimation);
        }
    };
    private TextView messageText;
    private View toastView;

    public CustomToast(Context context, int durationMillis, int gravity) {
        // The two-argument inflate attaches the layout to the content view and returns the content
        // view, so bindViews searches for the toast inside it; context must be an Activity.
        View toastLayout = ((Activity) context).getLayoutInflater().inflate(R.layout.content_custom_toast, (ViewGroup) ((Activity) context).findViewById(android.R.id.content));
        this.durationMillis = durationMillis;
        this.gravity = gravity;
        bindViews(toastLayout);
    }

    private void bindViews(View view) {
        this.toastView = view.findViewById(R.id.toast_layout_root);
        // The toast stays hidden until show is called.
        this.toastView.setVisibility(View.GONE);
        this.messageText = (TextView) view.findViewById(R.id.text);
        this.slideInAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_in_bottom_toast);
        this.slideOutAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_out_bottom_toast);
        this.slideOutAnimation.setDuration(600);
        this.slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                CustomToast.this.toastView.setVisibility(View.GONE);
            }
        });
        // The Handler is bound to the thread that constructs the toast, and that thread runs
        // hideRunnable.
        this.handler = new Handler();
    }

    public void show(String message) {
        this.toastView.setVisibility(View.VISIBLE);
        ((LinearLayout) this.toastView).setGravity(Gravity.CENTER | this.gravity);
        this.messageText.setText(message);
        this.slideInAnimation.setDuration(600);
        this.toastView.startAnimation(this.slideInAnimation);
        // With 2000 ms, the slide-in runs from 0 to 600 ms, the slide-out starts at 2000 ms, and
        // the view is gone at about 2600 ms.
        this.handler.postDelayed(this.hideRunnable, (long) this.durationMillis);
    }
}
