// Stand-in for the dotted-text-view library, which is not available here. Only the members that
// the app calls are present.
package com.massarttech.android.dots.textview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that animates trailing dots after its text: while running it shows the text followed
 * by "", ".", "..", "..." in turn, one step every {@link #STEP_MS} ms. Stopping restores the text.
 */
public class TextAndAnimationView extends AppCompatTextView {
    /**
     * Time between two dot steps.
     */
    public static final long STEP_MS = 400;
    private static final String[] DOTS = {"", ".", "..", "..."};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence baseText;
    private int step;
    private boolean running;

    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % DOTS.length;
            setText(baseText + DOTS[step]);
            handler.postDelayed(this, STEP_MS);
        }
    };

    public TextAndAnimationView(Context context) {
        super(context);
    }

    public TextAndAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextAndAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the dots after the current text. A second call while running changes nothing.
     */
    public void startAnimation() {
        if (running) return;
        running = true;
        baseText = getText();
        step = 0;
        handler.postDelayed(stepper, STEP_MS);
    }

    /**
     * Stops the dots and puts back the text that was shown when the animation started.
     */
    public void stopAnimation() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(stepper);
        setText(baseText);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view that left the window must not keep posting to the main looper.
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
