package com.fensano.videos.floattube.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evlavex.tvnewsapp.R;

/**
 * Error state of a list screen (view_error): an icon, a message and a Retry button. The button
 * shows only while a retry listener is set, and calls it.
 */
public class ErrorView extends LinearLayout {

    public interface RetryListener {
        void onRetry();
    }

    private ImageView icError;
    private TextView tvError;
    private Button btnRetry;
    private RetryListener listener;

    public ErrorView(Context context) {
        super(context);
        init();
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.view_error, this);
        icError = findViewById(R.id.ivErrorIcon);
        tvError = findViewById(R.id.tvErrorMessage);
        btnRetry = findViewById(R.id.btnErrorRetry);
        btnRetry.setOnClickListener(v -> {
            if (listener != null) listener.onRetry();
        });
    }

    /**
     * The icon view; callers set the image that fits the error.
     */
    public ImageView getIcError() {
        return icError;
    }

    public void setErrorText(String text) {
        tvError.setText(text);
    }

    /**
     * Sets what Retry does; null hides the button.
     */
    public void setListener(@Nullable RetryListener listener) {
        this.listener = listener;
        btnRetry.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }
}
