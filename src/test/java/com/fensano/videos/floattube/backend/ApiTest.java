/*
 * Checks the app's Api and FilterProvider against the stub server by reading the same data file
 * the server serves and working out each expected answer from it with Gson. Before each test
 * TestHost.start brings up the server, and the file's channels and videos arrays are loaded into
 * static lists. The small helpers below filter those lists by field and turn them into id lists or
 * id sets, which are compared with what the Api returned. Most calls block with blockingGet;
 * dataCount answers on the main looper, so that test idles the looper by hand.
 */
package com.fensano.videos.floattube.backend;

import android.util.Pair;

import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.domain.Channel;
import com.fensano.videos.floattube.domain.DataCount;
import com.fensano.videos.floattube.domain.FilterResponse;
import com.fensano.videos.floattube.domain.Language;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.stubserver.StubApiServer;
import com.fensano.videos.floattube.util.bean.SearchRequest;
import com.fensano.videos.floattube.util.bean.StoriesRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import io.reactivex.observers.TestObserver;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Runs the app's Api against the stub server and checks each answer against what the data file
 * holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private static List<JsonObject> channels;
    private static List<JsonObject> videos;

    @Before
    public void startServer() throws Exception {
        TestHost.start();
        // Reading the server's own data file makes the expected answers follow any edit to that
        // file.
        try (Reader reader = Files.newBufferedReader(Paths.get(StubApiServer.DEFAULT_DATA), StandardCharsets.UTF_8)) {
            JsonObject data = new Gson().fromJson(reader, JsonObject.class);
            channels = objects(data, "channels");
            videos = objects(data, "videos");
        }
    }

    @Test
    public void filtersSelectByCountryTypeAndLanguage() {
        Api api = Api.getInstance();
        // The expectation comes from channelIds, which keeps data order, and the two lists are
        // compared with list equality, so the search must also answer in data order.
        List<Channel> germanDemand = api.search(SearchRequest.builder()
                .country("DE").type(Channel.Type.DEMAND).build()).blockingGet();
        assertEquals(channelIds(c -> is(c, "country", "DE") && is(c, "type", "DEMAND")), ids(germanDemand));

        assertEquals(channelIds(c -> is(c, "type", "LIVE")), ids(api.channels(Channel.Type.LIVE).blockingGet()));

        // The pair's first part must hold the live videos of channels whose language is "de", and
        // second.second the live videos of every other channel. Both are compared as sets, so
        // order is not checked.
        Pair<List<VideoBean>, Pair<String, List<VideoBean>>> live = api.recommendedLiveVideos(
                Language.builder().id("de").name("German").build()).blockingGet();
        // A TreeSet of the German channel ids gives the video predicates below a quick membership
        // test.
        Set<String> germanChannels = new TreeSet<>(channelIds(c -> is(c, "language", "de")));
        assertEquals(videoIds(v -> v.get("live").getAsBoolean() && germanChannels.contains(str(v, "channelId"))),
                new TreeSet<>(videoIdsOf(live.first)));
        assertEquals(videoIds(v -> v.get("live").getAsBoolean() && !germanChannels.contains(str(v, "channelId"))),
                new TreeSet<>(videoIdsOf(live.second.second)));
    }

    @Test
    public void searchSortsByTheRequestedFieldAndDirection() {
        // An empty country must select every channel, as the size check on the next lines asserts.
        List<Channel> byViews = Api.getInstance().search(SearchRequest.builder().country("")
                .sort(new SearchRequest.Sort("viewCount", SearchRequest.Sort.Direction.DESC)).build()).blockingGet();
        assertEquals(channels.size(), byViews.size());
        for (int i = 1; i < byViews.size(); i++) {
            // ">=" lets equal view counts sit next to each other in either order.
            assertTrue(byViews.get(i - 1).getViewCount() >= byViews.get(i).getViewCount());
        }

        List<Channel> byTitle = Api.getInstance().search(SearchRequest.builder().country("")
                .sort(new SearchRequest.Sort("title", SearchRequest.Sort.Direction.ASC)).build()).blockingGet();
        for (int i = 1; i < byTitle.size(); i++) {
            // Titles must not decrease when case is ignored; no size check is made for this second
            // search.
            assertTrue(byTitle.get(i - 1).getTitle().compareToIgnoreCase(byTitle.get(i).getTitle()) <= 0);
        }
    }

    @Test
    public void mixHoldsTheFavouritesVideosOfTheLastHoursNewestFirst() {
        List<Channel> favourites = Api.getInstance().search(SearchRequest.builder().country("US").build()).blockingGet();
        Set<String> favouriteIds = new TreeSet<>(ids(favourites));
        // The count is raised to 100 so that the full matching set is expected below; the test
        // holds only while the data has at most 100 matching videos.
        StoriesRequest request = StoriesRequest.defaultReq();
        request.setCount(100);

        List<VideoBean> mix = Api.getInstance().mix(favourites, request).blockingGet();
        // Expected: videos of US channels whose ageMinutes is at most hours × 60. For example, if
        // the request's hours were 24, ages up to 1440 minutes would count.
        assertEquals(videoIds(v -> favouriteIds.contains(str(v, "channelId"))
                        && v.get("ageMinutes").getAsLong() <= request.getHours() * 60),
                new TreeSet<>(videoIdsOf(mix)));
        // Newest first, by the natural order of publishedAt.
        for (int i = 1; i < mix.size(); i++) {
            assertTrue(mix.get(i - 1).getPublishedAt().compareTo(mix.get(i).getPublishedAt()) >= 0);
        }

        request.setCount(2);
        // With count 2 the answer must equal the first two entries of the full mix, so the limit
        // is applied after sorting.
        assertEquals(videoIdsOf(mix.subList(0, 2)), videoIdsOf(Api.getInstance().mix(favourites, request).blockingGet()));
    }

    @Test
    public void unknownChannelIdIsNotFound() {
        // HttpException is unchecked, so blockingGet rethrows it as it is and assertThrows can
        // catch it by type.
        HttpException info = assertThrows(HttpException.class,
                () -> Api.getInstance().channelInfo("no-such-channel").blockingGet());
        assertEquals(404, info.code());
        HttpException videos = assertThrows(HttpException.class,
                () -> Api.getInstance().getVideos("no-such-channel").blockingGet());
        assertEquals(404, videos.code());
    }

    @Test
    public void channelAndVideoViewsRaiseTheChannelViewCount() {
        Api api = Api.getInstance();
        String channelId = str(channels.get(0), "id");
        // The server runs for the whole JVM and earlier view updates stay in its state, so the
        // starting count is read from the server instead of from the data file.
        long before = api.channelInfo(channelId).blockingGet().getViewCount();

        api.updateChannelView(channelId).blockingAwait();
        assertEquals(before + 1, api.channelInfo(channelId).blockingGet().getViewCount());

        String videoId = api.getVideos(channelId).blockingGet().get(0).getVideoId();
        api.updateVideoCount(videoId).blockingAwait();
        // A view of one of the channel's videos must also add one to the channel's own count,
        // which gives before + 2 after both updates.
        assertEquals(before + 2, api.channelInfo(channelId).blockingGet().getViewCount());
    }

    @Test
    public void countAndFilterListsAreComputedFromTheData() throws InterruptedException {
        // dataCount() answers on the main looper, which only runs when the test idles it.
        TestObserver<DataCount> observer = Api.getInstance().dataCount().test();
        long deadline = System.currentTimeMillis() + 5000;
        // The loop stops on a value, on an error, or after 5 s. If it times out, values().get(0)
        // below fails with an index error.
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        observer.assertNoErrors();
        DataCount count = observer.values().get(0);
        // The TreeSet removes duplicate countries and sorts them, and FilterProvider must give its
        // countries in that same sorted order.
        List<String> countries = new ArrayList<>(channels.stream().map(c -> str(c, "country"))
                .collect(Collectors.toCollection(TreeSet::new)));
        assertEquals(channels.size(), count.getChannelCount());
        assertEquals(countries.size(), count.getCountryCount());
        assertEquals(channels.stream().map(c -> str(c, "language")).distinct().count(), count.getLanguageCount());

        FilterResponse filter = FilterProvider.getInstance().get().blockingGet();
        assertEquals(countries, filter.getCountries());
        // Languages are checked only by how many there are.
        assertEquals(count.getLanguageCount(), filter.getLanguages().size());
        // A second get must return the very same FilterResponse object, so the provider keeps the
        // first answer.
        assertSame(filter, FilterProvider.getInstance().get().blockingGet());
    }

    private static List<JsonObject> objects(JsonObject data, String name) {
        List<JsonObject> list = new ArrayList<>();
        // Every element of the named array must be a JSON object, or getAsJsonObject throws.
        for (JsonElement element : data.getAsJsonArray(name)) list.add(element.getAsJsonObject());
        return list;
    }

    private static String str(JsonObject object, String name) {
        // A missing field makes get return null, and getAsString then throws a
        // NullPointerException.
        return object.get(name).getAsString();
    }

    private static boolean is(JsonObject object, String name, String value) {
        return value.equals(str(object, name));
    }

    /** Ids of the data's channels that pass, in data order. */
    private static List<String> channelIds(Predicate<JsonObject> test) {
        return channels.stream().filter(test).map(c -> str(c, "id")).collect(Collectors.toList());
    }

    private static Set<String> videoIds(Predicate<JsonObject> test) {
        // A TreeSet, so the comparisons ignore order and duplicates.
        return videos.stream().filter(test).map(v -> str(v, "videoId")).collect(Collectors.toCollection(TreeSet::new));
    }

    private static List<String> ids(List<Channel> list) {
        // Keeps the order of the Api's answer, which the list comparisons rely on.
        return list.stream().map(Channel::getId).collect(Collectors.toList());
    }

    private static List<String> videoIdsOf(List<VideoBean> list) {
        return list.stream().map(VideoBean::getVideoId).collect(Collectors.toList());
    }
}
