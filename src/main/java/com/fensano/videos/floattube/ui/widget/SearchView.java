package com.fensano.videos.floattube.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evlavex.tvnewsapp.databinding.SearchViewBinding;

/**
 * A search field (layout search_view) with a clear icon. Every change of the text, typed or set,
 * is passed to the {@link Listener}.
 */
public class SearchView extends FrameLayout {
    private SearchViewBinding binding;
    private Listener listener;

    /**
     * Hears the field's text after each change.
     */
    public interface Listener {
        void onSearch(String keyword);
    }

    public SearchView(Context context) {
        super(context);
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = SearchViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onSearch(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing goes through setText, so the listener hears the empty text.
        binding.closeIcon.setOnClickListener(v -> binding.etSearch.setText(""));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Puts the text into the field, which tells the listener, and moves the cursor to its end.
     */
    public void setText(String text) {
        binding.etSearch.setText(text);
        binding.etSearch.setSelection(binding.etSearch.getText().length());
    }
}
