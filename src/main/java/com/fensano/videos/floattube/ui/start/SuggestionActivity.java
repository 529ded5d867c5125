package com.fensano.videos.floattube.ui.start;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.localazy.android.Localazy;
import com.localazy.android.LocalazyImpl;
import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.ActivitySuggestionBinding;
import com.fensano.videos.floattube.domain.FilterResponse;
import com.fensano.videos.floattube.domain.Language;
import com.fensano.videos.floattube.domain.UserData;
import com.fensano.videos.floattube.util.CountryDetector;
import com.fensano.videos.floattube.util.Preference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * First-run setup. The user picks a country and a language from the lists of the Serializable
 * FilterResponse extra "filter", and sets notifications and picture-in-picture. Next saves the
 * choices, marks this screen as done and moves on to AddFavouriteActivity.
 */
public class SuggestionActivity extends AppCompatActivity {
    private ActivitySuggestionBinding binding;
    private List<String> countries = new ArrayList<>();
    private List<Language> languages = new ArrayList<>();
    /**
     * Index into countries of the chosen country, or -1 while none is chosen.
     */
    private int countryIndex = -1;
    /**
     * Index into languages of the chosen language, or -1 while none is chosen.
     */
    private int languageIndex = -1;
    private Resources localazyResources = null;
    private int localazyResourcesHash = 0;

    /**
     * True until this screen has been completed once with Next.
     */
    public static boolean shouldShow() {
        return !Preference.getInstance().isSuggestionDone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySuggestionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        FilterResponse filter = (FilterResponse) getIntent().getSerializableExtra("filter");
        if (filter != null) {
            if (filter.getCountries() != null) countries = filter.getCountries();
            if (filter.getLanguages() != null) languages = filter.getLanguages();
        }

        // The fields only open the pickers; they are never typed into.
        binding.countryTextView.setFocusable(false);
        binding.countryTextView.setOnClickListener(v -> pickCountry());
        binding.languageTextView.setFocusable(false);
        binding.languageTextView.setOnClickListener(v -> pickLanguage());

        binding.switchNotification.setChecked(true);
        binding.switchPip.setChecked(false);
        binding.layoutNotification.setOnClickListener(v -> binding.switchNotification.toggle());
        binding.pipLayout.setOnClickListener(v -> binding.switchPip.toggle());

        binding.btnNext.setOnClickListener(this::onNext);

        preselect();
    }

    /**
     * Selects the detected country and language where the lists hold them.
     */
    private void preselect() {
        Locale locale = CountryDetector.getDetectedLocale();
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).equalsIgnoreCase(locale.getCountry())) {
                selectCountry(i);
                break;
            }
        }
        String detected = CountryDetector.getDetectedLanguage();
        int found = -1;
        for (int i = 0; i < languages.size() && found < 0; i++) {
            if (languages.get(i).matches(detected)) found = i;
        }
        for (int i = 0; i < languages.size() && found < 0; i++) {
            Language language = languages.get(i);
            if (language.matches(locale.getISO3Language()) || language.matches(locale.getLanguage())) found = i;
        }
        if (found >= 0) selectLanguage(found);
    }

    private void pickCountry() {
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countryName(countries.get(i));
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.start_pick_country)
                .setSingleChoiceItems(names, countryIndex, (dialog, which) -> {
                    selectCountry(which);
                    dialog.dismiss();
                })
                .show();
    }

    private void pickLanguage() {
        String[] names = new String[languages.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = languages.get(i).getName();
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.start_pick_language)
                .setSingleChoiceItems(names, languageIndex, (dialog, which) -> {
                    selectLanguage(which);
                    dialog.dismiss();
                })
                .show();
    }

    private void selectCountry(int index) {
        countryIndex = index;
        binding.countryTextView.setText(countryName(countries.get(index)));
    }

    private void selectLanguage(int index) {
        languageIndex = index;
        binding.languageTextView.setText(languages.get(index).getName());
    }

    /**
     * The country's display name for an ISO code, e.g. "DE" gives "Germany".
     */
    private static String countryName(String code) {
        return new Locale("", code).getDisplayCountry();
    }

    /**
     * Saves the user data (a field left unchosen is saved as null) and the picture-in-picture
     * switch, marks this screen as done, and opens AddFavouriteActivity, which finishes this one.
     */
    private void onNext(View view) {
        String country = countryIndex >= 0 ? countries.get(countryIndex) : null;
        String language = languageIndex >= 0 ? languages.get(languageIndex).getId() : null;
        Preference.getInstance().saveUser(new UserData(country, language, binding.switchNotification.isChecked()));
        Preference.getInstance().setPipEnabled(binding.switchPip.isChecked());
        Preference.getInstance().setSuggestionDone();
        AddFavouriteActivity.start(this);
    }

    // Caches the Localazy-wrapped resources until the underlying instance changes
    private Resources getLocalazyResources(Resources resources) {
        super.getResources();
        if (localazyResources == null || localazyResourcesHash != resources.hashCode()) {
            localazyResources = Localazy.wrapResources(resources);
            localazyResourcesHash = resources.hashCode();
        }
        return localazyResources;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Localazy must be set up before the base context is attached, since the wrapped context
        // then serves all strings.
        Localazy.preconfigure(86400000, 14400000, 86400000, 14400000, 0, 300000, 2048, 262144, true, false);
        Localazy.init(context, LocalazyImpl.getInstance(), "YOUR_LOCALAZY_APP_KEY", "b:release");
        super.attachBaseContext(Localazy.wrapContext(context, this));
    }

    @Override
    public MenuInflater getMenuInflater() {
        return Localazy.wrapMenuInflater(this, super.getMenuInflater());
    }

    @Override
    public Resources getResources() {
        return getLocalazyResources(super.getResources());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Localazy.unregisterReceiver(this);
    }

}
