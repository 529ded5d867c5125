package com.fensano.videos.floattube.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.StoriesFilterViewBinding;
import com.fensano.videos.floattube.domain.UserData;
import com.fensano.videos.floattube.util.Preference;
import com.fensano.videos.floattube.util.bean.StoriesRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * The stories filter (layout stories_filter_view): a time window and a video count. Each change
 * the user makes posts a new {@link StoriesRequest} on the default EventBus; the initial selection,
 * which matches {@link StoriesRequest#defaultReq()}, posts nothing. It also shows the saved
 * language.
 */
public class StoriesFilterView extends LinearLayout {
    /**
     * Time windows in hours, in the order of the labels in R.array.start_filter_day_labels.
     */
    private static final long[] HOURS = {8, 24, 72, 168};
    /**
     * Video counts offered.
     */
    private static final int[] COUNTS = {5, 10, 20};

    private StoriesFilterViewBinding binding;
    /**
     * The request the spinners show now. A selection that gives an equal request, such as the one
     * spinners report once on their first layout, is not posted.
     */
    private StoriesRequest current = StoriesRequest.defaultReq();

    public StoriesFilterView(Context context) {
        super(context);
        init();
    }

    public StoriesFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoriesFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = StoriesFilterViewBinding.inflate(LayoutInflater.from(getContext()), this, true);

        String[] dayLabels = getResources().getStringArray(R.array.start_filter_day_labels);
        binding.spNoDay.setAdapter(spinnerAdapter(dayLabels));
        binding.spNoDay.setSelection(indexOf(HOURS, current.getHours()), false);

        String[] countLabels = new String[COUNTS.length];
        for (int i = 0; i < COUNTS.length; i++) {
            countLabels[i] = getResources().getString(R.string.start_filter_videos, COUNTS[i]);
        }
        binding.spNoVideo.setAdapter(spinnerAdapter(countLabels));
        binding.spNoVideo.setSelection(indexOf(COUNTS, current.getCount()), false);

        AdapterView.OnItemSelectedListener onSelected = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onSelectionChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        binding.spNoDay.setOnItemSelectedListener(onSelected);
        binding.spNoVideo.setOnItemSelectedListener(onSelected);

        binding.btnInfoDaySp.setOnClickListener(v -> new MaterialAlertDialogBuilder(getContext())
                .setMessage(R.string.start_filter_info)
                .setPositiveButton(R.string.ok, null)
                .show());

        showSavedLanguage();
    }

    private ArrayAdapter<String> spinnerAdapter(String[] labels) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_dropdown_custom, labels);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_custom);
        return adapter;
    }

    /**
     * Builds the request from both spinners and posts it when it differs from the current one.
     */
    private void onSelectionChanged() {
        StoriesRequest request = StoriesRequest.defaultReq();
        request.setHours(HOURS[binding.spNoDay.getSelectedItemPosition()]);
        request.setCount(COUNTS[binding.spNoVideo.getSelectedItemPosition()]);
        if (request.equals(current)) return;
        current = request;
        EventBus.getDefault().post(request);
    }

    /**
     * Shows the language saved on the suggestion screen by its display name; the language row is
     * hidden when none is saved.
     */
    private void showSavedLanguage() {
        UserData user = Preference.getInstance().getUser();
        if (user == null || user.getLanguage() == null) {
            binding.spLanguage.setVisibility(GONE);
            return;
        }
        binding.spLanguage.setVisibility(VISIBLE);
        binding.languageTextView.setText(new Locale(user.getLanguage()).getDisplayLanguage());
    }

    private static int indexOf(long[] values, Long value) {
        for (int i = 0; i < values.length; i++) {
            if (value != null && values[i] == value) return i;
        }
        return 0;
    }

    private static int indexOf(int[] values, Integer value) {
        for (int i = 0; i < values.length; i++) {
            if (value != null && values[i] == value) return i;
        }
        return 0;
    }
}
