/*
 * Hosts LiveRecommendFragment in a bare FragmentActivity under the fr-rFR locale. It checks that
 * the list shows the server's two recommended live sections for French, that a click plays both
 * sections joined, and that choosing Hindi in the header's chooser reloads the list. Expected
 * sections come from Api.recommendedLiveVideos for the matching Language of FilterProvider, so the
 * assertions follow whatever the backend returns. The list layout it expects is a header row, the
 * first section, a title row naming the second section, and then that section's videos.
 */
package com.fensano.videos.floattube.ui.fragment.list;

import android.util.Pair;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.FragmentTopVideosBinding;
import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.backend.FilterProvider;
import com.fensano.videos.floattube.domain.Language;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.ui.activity.PlayerActivity;
import com.fensano.videos.floattube.util.Developer;
import com.fensano.videos.floattube.util.Playlist;
import com.fensano.videos.floattube.util.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Live recommendations for the detected language, a chosen language, and playing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class LiveRecommendFragmentTest {

    @Before
    public void setUp() {
        TestHost.start();
        Developer.NO_OF_VIDEOS_CLICKED = 0;
        Preference.getInstance().setPipEnabled(false);
    }

    @Test
    public void showsDetectedLanguageSectionsReloadsForChosenOneAndPlays() {
        // IO work is held until releaseIo, so the lifecycle round trip below happens while the
        // load is still pending.
        TestScheduler io = TestHost.holdIo();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        LiveRecommendFragment fragment = new LiveRecommendFragment();
        // commitNow attaches the fragment synchronously, so it has a view before the lifecycle
        // changes.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Leaving while the list loads cancels the load; coming back runs it again.
        host.pause().stop().restart().resume();
        TestHost.releaseIo(io);
        RecyclerView list = FragmentTopVideosBinding.bind(fragment.requireView()).recyclerView;
        // French is expected because the configured locale is fr-rFR and no language has been
        // chosen yet.
        List<String> french = awaitSections(list, "fr");

        // A click in the second section plays both sections joined, from that video.
        int firstSize = sections("fr").first.size();
        // Position firstSize + 2 is the first video of the second section; for example, with 3
        // first-section videos, rows 1 to 3 are that section, row 4 the title and row 5 the video,
        // which is index 3 in the joined playlist.
        MixFragmentTest.row(list, firstSize + 2).performClick();
        assertEquals(PlayerActivity.class.getName(), TestHost.nextStarted(activity).getComponent().getClassName());
        assertEquals(french, ids(Playlist.getInstance().getItems()));
        assertEquals(firstSize, Playlist.getInstance().getCurrentIndex());

        // The header's chooser offers the filter's languages; a choice reloads for it.
        MixFragmentTest.row(list, 0).findViewById(R.id.btnLiveChooseLanguage).performClick();
        TestHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Finds the position of the chooser item whose string form is "Hindi".
        int hindi = 0;
        while (!"Hindi".equals(String.valueOf(choices.getAdapter().getItem(hindi)))) hindi++;
        // Clicking that position picks the language, and the fragment answers by reloading.
        choices.performItemClick(null, hindi, hindi);
        List<String> hindiIds = awaitSections(list, "hi");
        // The Hindi ids must differ from the French ones, so the reload is seen to change the
        // content.
        assertFalse(hindiIds.equals(french));
        // Row 1 is the first video of the first section, which gives a current index of 0.
        MixFragmentTest.row(list, 1).performClick();
        assertEquals(hindiIds, ids(Playlist.getInstance().getItems()));
        assertEquals(0, Playlist.getInstance().getCurrentIndex());
    }

    /** Waits until the list shows the server's sections for the language; their joined ids. */
    private static List<String> awaitSections(RecyclerView list, String languageId) {
        // first holds the first section's videos, and second pairs the second section's title with
        // its videos.
        Pair<List<VideoBean>, Pair<String, List<VideoBean>>> sections = sections(languageId);
        // A header, the first section, a title row and the second section; for example, 4 and 5
        // videos give 1 + 4 + 1 + 5 = 11 rows.
        int rows = 1 + sections.first.size() + 1 + sections.second.second.size();
        // A count alone could match an older list of equal size, so the title at row 1 must also
        // be the expected first video's.
        TestHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && sections.first.get(0).getVideoTitle().equals(title(list, 1)));
        // The title row sits right after the first section, and its text is the second section's
        // name.
        assertEquals(sections.second.first, ((TextView) MixFragmentTest.row(list, 1 + sections.first.size())).getText().toString());
        List<VideoBean> joined = new ArrayList<>(sections.first);
        joined.addAll(sections.second.second);
        return ids(joined);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) MixFragmentTest.row(list, position).findViewById(R.id.tvVideoTitle)).getText().toString();
    }

    private static Pair<List<VideoBean>, Pair<String, List<VideoBean>>> sections(String languageId) {
        // Picks the filter's Language with this id, and get() throws if the filter has none.
        Language language = FilterProvider.getInstance().get().blockingGet().getLanguages().stream()
                .filter(l -> l.getId().equals(languageId)).findFirst().get();
        return Api.getInstance().recommendedLiveVideos(language).blockingGet();
    }

    private static List<String> ids(List<VideoBean> videos) {
        return videos.stream().map(VideoBean::getVideoId).collect(Collectors.toList());
    }
}
