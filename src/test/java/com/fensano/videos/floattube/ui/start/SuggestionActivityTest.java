/*
 * Builds SuggestionActivity with the filter from FilterProvider, picks Germany and German through
 * its picker dialogs, taps the notification and picture-in-picture rows, then presses Next. It
 * then checks what Preference holds, that shouldShow turns false, and that AddFavouriteActivity is
 * started.
 */
package com.fensano.videos.floattube.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.backend.FilterProvider;
import com.fensano.videos.floattube.domain.FilterResponse;
import com.fensano.videos.floattube.domain.Language;
import com.fensano.videos.floattube.domain.UserData;
import com.fensano.videos.floattube.util.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first-run setup saves country, language and switches, then opens the favourites. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void nextSavesTheChoicesAndOpensAddFavourites() {
        FilterResponse filter = FilterProvider.getInstance().get().blockingGet();
        Intent intent = new Intent().putExtra("filter", filter);
        // Before any choice is saved, the setup step still counts as pending.
        assertTrue(SuggestionActivity.shouldShow());
        Activity activity = Robolectric.buildActivity(SuggestionActivity.class, intent).setup().get();
        TextView country = activity.findViewById(R.id.countryTextView);
        TextView language = activity.findViewById(R.id.languageTextView);
        // The detected country is chosen at first.
        assertEquals(Locale.getDefault().getDisplayCountry(), country.getText().toString());

        // Each row opens a picker, and the index passed is the item's position in the filter's
        // list, so the stub filter must contain 'DE' among its countries and 'de' among its
        // language ids.
        country.performClick();
        pick(filter.getCountries().indexOf("DE"));
        assertEquals(new Locale("", "DE").getDisplayCountry(), country.getText().toString());
        language.performClick();
        int german = filter.getLanguages().stream().map(Language::getId).collect(Collectors.toList()).indexOf("de");
        pick(german);
        assertEquals(filter.getLanguages().get(german).getName(), language.getText().toString());
        // Both rows act as toggles: after one tap each, notifications end up off and
        // picture-in-picture ends up on.
        activity.findViewById(R.id.layoutNotification).performClick();
        activity.findViewById(R.id.pipLayout).performClick();
        activity.findViewById(R.id.btnNext).performClick();

        UserData user = Preference.getInstance().getUser();
        assertEquals("DE", user.getCountry());
        assertEquals("de", user.getLanguage());
        assertFalse(user.isNotification());
        assertTrue(Preference.getInstance().isPipEnabled());
        assertFalse(SuggestionActivity.shouldShow());
        assertEquals(AddFavouriteActivity.class.getName(), TestHost.nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Taps the item at the index in the picker dialog that is showing. */
    private static void pick(int index) {
        // Waits for the dialog that the click posted to be showing, then clicks the item with the
        // index as both position and id. It then waits for the dialog to close, so the next step
        // sees the updated text.
        TestHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, index, index);
        TestHost.await(() -> !dialog.isShowing());
    }
}
