/*
 * Checks ChannelHelper.searchList, Developer's time format and 16:9 height, and StoriesRequest
 * value equality against fixed inputs.
 */
package com.fensano.videos.floattube.util;

import com.fensano.videos.floattube.domain.Channel;
import com.fensano.videos.floattube.util.bean.StoriesRequest;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Rules that the start flow, the lists and the player rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void searchListMatchesTitleOrCountryIgnoringCase() {
        Gson gson = new Gson();
        List<Channel> all = new ArrayList<>();
        // Gson's fromJson on a string parses leniently, so single quotes and unquoted names are
        // accepted.
        all.add(gson.fromJson("{id:'a', title:'Harbor News', country:'US'}", Channel.class));
        all.add(gson.fromJson("{id:'b', title:'Usk Valley Daily', country:'GB'}", Channel.class));
        all.add(gson.fromJson("{id:'c', title:'Rhein Blick', country:'DE'}", Channel.class));
        List<Channel> before = new ArrayList<>(all);

        // 'us' matches a by its country US and b by its title Usk, ignoring case; results keep
        // input order and leave the input list unchanged.
        assertEquals(Arrays.asList("a", "b"), ids(ChannelHelper.searchList(all, "us")));
        assertEquals(Arrays.asList("c"), ids(ChannelHelper.searchList(all, "De")));
        assertEquals(Arrays.asList("a"), ids(ChannelHelper.searchList(all, "HARBOR")));
        assertTrue(ChannelHelper.searchList(all, "nothing like it").isEmpty());
        assertEquals(before, all);
    }

    @Test
    public void timesAndSixteenByNineHeights() {
        assertEquals("0:00", Developer.formatTime(0));
        // Fractions are dropped and seconds are padded, so 65.7 gives 1:05; hours appear only from
        // 3600 on, and minutes are then padded to two digits.
        assertEquals("1:05", Developer.formatTime(65.7f));
        assertEquals("59:59", Developer.formatTime(3599));
        assertEquals("1:00:00", Developer.formatTime(3600));
        assertEquals("1:02:05", Developer.formatTime(3725));
        assertEquals(900, Developer.sixteenByNine(1600));
        // Height is width × 9 / 16 cut to an integer: 1600 gives 900, and 1080 gives 607.5, so
        // 607.
        assertEquals(607, Developer.sixteenByNine(1080));
    }

    @Test
    public void storiesRequestsAreEqualByValue() {
        // MixFragment sets 8 h on its request and then compares it with a fresh defaultReq().
        StoriesRequest request = StoriesRequest.defaultReq();
        // A fresh default's hours must already be 8, since setting 8 leaves the request equal to
        // it.
        request.setHours(8L);
        assertEquals(StoriesRequest.defaultReq(), request);
        assertEquals(StoriesRequest.defaultReq().hashCode(), request.hashCode());
        // Values outside the small boxed-number cache must compare by value too.
        StoriesRequest week = StoriesRequest.defaultReq();
        week.setHours(168L);
        week.setCount(500);
        StoriesRequest sameWeek = StoriesRequest.defaultReq();
        sameWeek.setHours(168L);
        sameWeek.setCount(500);
        assertEquals(week, sameWeek);
        // A week-long request differs from the default, and so does a count of 5.
        assertNotEquals(StoriesRequest.defaultReq(), week);
        request.setCount(5);
        assertNotEquals(StoriesRequest.defaultReq(), request);
    }

    private static List<String> ids(List<Channel> channels) {
        return channels.stream().map(Channel::getId).collect(Collectors.toList());
    }
}
