/*
 * Plays a list of YouTube videos in a player view above a list of the same videos. show() loads
 * the list and start index into the shared Playlist singleton and only then starts the activity.
 * When the player becomes ready, the activity plays the current item and moves to the next one
 * each time a video ends. Tapping a row also plays that video. Full screen and device rotation
 * drive each other: full screen hides the list and locks landscape, and turning to landscape
 * enters full screen. All Localazy wrapping of context, resources and menus happens in the
 * overrides at the end.
 */
package com.fensano.videos.floattube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.localazy.android.Localazy;
import com.localazy.android.LocalazyImpl;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.evlavex.tvnewsapp.databinding.ActivityPlayerBinding;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.ui.adapter.PlaylistAdapter;
import com.fensano.videos.floattube.ui.home.HomeActivity;
import com.fensano.videos.floattube.util.Playlist;

import java.util.List;

public class PlayerActivity extends AppCompatActivity {

    private ActivityPlayerBinding binding;
    /**
     * Stays null until the player's onReady fires, so play() does nothing before then.
     */
    private YouTubePlayer youTubePlayer;
    private PlaylistAdapter adapter;
    /**
     * True only when started through show(..., true); back navigation then opens HomeActivity.
     */
    private boolean remote;
    /**
     * Cache for getLocalazyResources(); the hash records which underlying Resources instance the
     * cached wrapper was built from.
     */
    private Resources localazyResources = null;
    private int localazyResourcesHash = 0;
    /**
     * The same singleton that show() fills, so onCreate and onReady read the items and index
     * written just before launch.
     */
    private final Playlist playlist = Playlist.getInstance();


    public static void show(Context context, List<VideoBean> data, int index) {
        show(context, data, index, false);
    }

    public static void show(Context context, List<VideoBean> data, int index, boolean remoteFromLink) {
        // The update has to come before startActivity, because the new activity reads current()
        // from this playlist once the player is ready.
        Playlist.getInstance().update(data, index);
        context.startActivity(new Intent(context, PlayerActivity.class).putExtra("remote", remoteFromLink));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra counts as not remote, as with the three-argument show().
        remote = getIntent().getBooleanExtra("remote", false);
        binding.playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@org.jetbrains.annotations.NotNull YouTubePlayer youTubePlayer) {
                super.onReady(youTubePlayer);
                PlayerActivity.this.youTubePlayer = youTubePlayer;


                // current() is an Optional; with nothing current, the player stays idle until a
                // row is tapped.
                playlist.current().ifPresent(videoBean -> {
                    play(videoBean);
                });


                PlayerActivity.this.youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onStateChange(@org.jetbrains.annotations.NotNull YouTubePlayer youTubePlayer, @org.jetbrains.annotations.NotNull PlayerConstants.PlayerState state) {
                        super.onStateChange(youTubePlayer, state);

                        // Only ENDED advances; when next() yields no video, nothing more is
                        // loaded.
                        if (state == PlayerConstants.PlayerState.ENDED) {
                            playlist.next().ifPresent(videoBean -> {
                                play(videoBean);
                            });
                        }
                    }
                });

            }
        });


        binding.playerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                // Hiding the list and forcing landscape undo each other in the exit callback,
                // which shows the list and forces portrait.
                binding.recyclerView.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                binding.recyclerView.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        setupRecycler();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The resources already hold newConfig when this runs, so the player's state stands for
        // the current orientation: full screen counts as landscape.
        int currentOrientation = binding != null && binding.playerView.isFullScreen()
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        // Rotation drives full screen: landscape enters it and any other new orientation exits it,
        // but only when the orientation differs from the player's state.
        if (newConfig.orientation != currentOrientation) {

            // binding is set to null in onDestroy, so a late configuration change does nothing.
            if (binding == null) {
                return;
            }

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                binding.playerView.enterFullScreen();
            else
                binding.playerView.exitFullScreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    private void setupRecycler() {
        // The adapter shows the playlist's own item list; play() calls notifyDataSetChanged so the
        // rows re-bind after the playing item changes.
        adapter = new PlaylistAdapter(playlist.getItems());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The row position is ignored; the tapped item itself goes to play().
        adapter.setListener((item, position) -> {
            play(item);
        });
        binding.recyclerView.setAdapter(adapter);
    }

    private void play(VideoBean videoBean) {
        if (youTubePlayer == null) {
            return;
        }
        // The playlist is updated before the adapter refresh so rows bind against the new playing
        // item; loadVideo then starts it at 0 seconds.
        playlist.updatePlaying(videoBean);
        adapter.notifyDataSetChanged();
        youTubePlayer.loadVideo(videoBean.getVideoId(), 0);
    }

    @Override
    protected void onDestroy() {
        Localazy.unregisterReceiver(this);
        super.onDestroy();
        // The shared playlist is emptied here, so the next show() must fill it again.
        playlist.clear();
        binding = null;
    }

    @Override
    public void onBackPressed() {
        // While in full screen, the first back press only leaves full screen.
        if (youTubePlayer != null && binding.playerView.isFullScreen()) {
            binding.playerView.exitFullScreen();
            return;
        }
        // A link-opened player has no screen behind it, so HomeActivity is started before
        // finishing; super.onBackPressed still runs afterwards.
        if (remote) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }

        super.onBackPressed();
    }

    // Caches the Localazy-wrapped resources, rewrapping when the underlying instance changes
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
        // Localazy is configured and initialised with the incoming context first, because the
        // wrapped context passed on below becomes this activity's base.
        Localazy.preconfigure(86400000, 14400000, 86400000, 14400000, 0, 300000, 2048, 262144, true, false);
        Localazy.init(context, LocalazyImpl.getInstance(),
                "LOCALAZY_APP_KEY_PLACEHOLDER", "b:release");
        super.attachBaseContext(Localazy.wrapContext(context, this));
    }

    @Override
    public MenuInflater getMenuInflater() {
        return Localazy.wrapMenuInflater(this, super.getMenuInflater());
    }

    @Override
    public Resources getResources() {
        // Every resource lookup goes through the cache, which rewraps only when the hash of
        // super.getResources() changes.
        return getLocalazyResources(super.getResources());
    }
}
