/*
 * Shows the videos of one channel's playlist and starts playback when a video is tapped. onCreate
 * reads the Channel from the arguments, builds the toolbar and list, and calls loadData, which
 * fills the shared list from PlaylistCache or from Api and caches the API answer. A tap counts
 * toward an interstitial ad, and playChannel runs once the ad path ends. playChannel opens
 * PlayerActivity, or hands a copy of the list to PlayBackService when picture-in-picture is on and
 * overlay permission is granted. Otherwise it asks for overlay permission through request code
 * 100.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso;
import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.ViewFragmentPlaylistBinding;
import com.fensano.videos.floattube.App;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.base.AbsSwipeBackFragment;
import com.fensano.videos.floattube.domain.Channel;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.event.PlayerStateChange;
import com.fensano.videos.floattube.stream.PlayBackService;
import com.fensano.videos.floattube.ui.activity.PlayerActivity;
import com.fensano.videos.floattube.ui.adapter.VideoAdapter;
import com.fensano.videos.floattube.ui.widget.ChannelInfoDialog;
import com.fensano.videos.floattube.util.ConversationUtil;
import com.fensano.videos.floattube.util.Developer;
import com.fensano.videos.floattube.util.PlaylistCache;
import com.fensano.videos.floattube.util.Preference;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment for one playlist, built through newInstance so its arguments hold the Channel.
 */
public class PlayListFragment extends AbsSwipeBackFragment {

    private ViewFragmentPlaylistBinding binding;
    private String playListTitle;
    private String playListId;
    private VideoAdapter adapter;
    /**
     * The same instance is given to the adapter in onCreate, so onSuccess fills it in place and
     * the adapter sees the new rows without another setList.
     */
    private ArrayList<VideoBean> list;
    private Channel bean;

    /**
     * Static flag, true only between onResume and onPause of any instance.
     */
    public static boolean isShowing = false;
    private Disposable disposable;
    /**
     * One-shot guard for the overlay dialog: cleared when the dialog opens, set again only if
     * permission is still missing after the settings screen returns.
     */
    private boolean showPermission = true;
    private static final String TAG = "PlayListFragment";
    private InterstitialAd mInterAd;

    private Handler mWaitHandler = new Handler(Looper.getMainLooper());

    public PlayListFragment() {
    }

    /**
     * The Channel travels as a Serializable under the key "bean", the same key onCreate reads
     * back.
     */
    public static PlayListFragment newInstance(Channel bean) {

        PlayListFragment fragment = new PlayListFragment();

        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is made only when the base class already has a view after setContentView,
        // and the later view code relies on it being non-null.
        setContentView(R.layout.view_fragment_playlist);
        if (getView() != null)
            binding = ViewFragmentPlaylistBinding.bind(getView());

        if (getArguments() != null)
            bean = (Channel) getArguments().getSerializable("bean");
        // Without a Channel there is no playlist id, so set-up stops before any view or data work.
        if (bean == null)
            return;
        playListId = bean.getPlaylistId();
        // playListTitle is never assigned in this class, so the channel title is what shows here.
        binding.playlistToolbar.setTitle(
                playListTitle != null ? playListTitle :
                        bean != null ? bean.getTitle() : "Play List Videos"
        );

        initToolbarBack(binding.playlistToolbar);
        binding.playlistToolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        binding.playlistToolbar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_toolbar));
        loadInter();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.loadingView.getLayoutParams();
        // Centres the loading view horizontally with a 48 offset: with a screen width of 1080 the
        // left margin is 540 - 48 = 492.
        params.setMargins(Developer.getWidthScreen(getContext()) / 2 - 48, 0, 0, 0);
        binding.loadingView.setLayoutParams(params);
        Picasso.get().load(bean.getThumb()).placeholder(R.drawable.error).error(R.drawable.error).into(binding.ivGenresThumbToolbar);

        adapter = new VideoAdapter(getContext());
        adapter.setFragmentManager(getChildFragmentManager());

        list = new ArrayList<>();
        adapter.setList(list);
        binding.rvPlaylistVideo.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Inside this listener, list and bean are the adapter's list and the tapped VideoBean,
        // shadowing the fields of the same names.
        adapter.setOnClickItemListener((list, position) -> {
            VideoBean bean = list.get(position);
            if (bean != null) {
                logEventFireBase(bean);
                Developer.NO_OF_VIDEOS_CLICKED++;
                ConversationUtil.getInstance().logVideoPlay(bean);
                // The shared counter rises on each tap, so the third tap (counter 3) is the first
                // to try an ad; it returns to 0 only when an ad is shown or overlay permission is
                // missing.
                if (Developer.NO_OF_VIDEOS_CLICKED > 2) {
                    showAd(position);
                } else
                    playChannel(position);
            }
        });

        binding.rvPlaylistVideo.setAdapter(adapter);

        // Runs after the adapter is attached, so a cache hit can swap the list and refresh
        // straight away.
        loadData();

        // The first scroll of any size turns off the adapter's item animation for the rest of this
        // fragment's life.
        binding.rvPlaylistVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null && adapter.isEnableAnim()) {
                    adapter.enableAnim(false);
                }
            }
        });
        setHasOptionsMenu(true);
    }

    /**
     * Loads one interstitial when ads are on; a failed load leaves mInterAd null, and showAd then
     * plays the video with no ad.
     */
    private void loadInter() {
        if (!Developer.DISPLAY_ADS)
            return;
        InterstitialAd.load(getContext(), getString(R.string.admob_inter_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                PlayListFragment.this.mInterAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
        // Tells EventBus subscribers whether the playback service runs, now that this screen is in
        // front.
        EventBus.getDefault().post(new PlayerStateChange(PlayBackService.isRunning()));
    }

    @Override
    public void onPause() {
        // Set before super.onPause so subscribers of the posted event already see this screen as
        // hidden.
        isShowing = false;
        EventBus.getDefault().post(new PlayerStateChange(PlayBackService.isRunning()));
        super.onPause();
    }

    /**
     * Each way out of this method ends in playChannel for the same position, either at once or
     * from the ad callbacks.
     */
    private void showAd(int position) {
        if (!Developer.DISPLAY_ADS || PlayBackService.isRunning()) {
            playChannel(position);
            return;
        }

        // When no ad is loaded yet, the counter is not reset, so the next tap tries again.
        if (mInterAd != null) {
            mInterAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    mInterAd = null;
                    playChannel(position);
                    loadInter();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Resetting here means the next two taps play directly and the third tries an
                    // ad again.
                    Developer.NO_OF_VIDEOS_CLICKED = 0;
                    mInterAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // The video starts only after the ad closes, and a new ad is loaded for the
                    // next round.
                    super.onAdDismissedFullScreenContent();
                    mInterAd = null;
                    playChannel(position);
                    loadInter();
                }
            });
            // Shown on the hosting activity; the callbacks above clear mInterAd, so an ad is shown
            // at most once.
            mInterAd.show(getLifecycleActivity());
        } else {
            playChannel(position);
        }
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the channel-info item is handled here; every other item goes to the base class.
        if (item.getItemId() == R.id.itemChannelInfo) {
            showChannelInfo();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the info dialog with the channel's id as a child dialog, and does nothing if the
     * Channel is gone.
     */
    private void showChannelInfo() {
        ChannelInfoDialog dialog = ChannelInfoDialog.create(ChannelInfoDialog.class);
        if (dialog != null && bean != null) {
            dialog.setChannel(bean.getId());
            dialog.show(getChildFragmentManager(), "sham");
        }
    }

    private void logEventFireBase(VideoBean bean) {
        App.getInstance().logEvent(bean.getVideoId(), bean.getVideoTitle(), bean.getType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one used in askOverlayPermission; on success a toast is
        // shown, otherwise the dialog may appear on the next tap.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(getContext()))
                    Toast.makeText(getContext(), R.string.message_enjoy_app, Toast.LENGTH_SHORT).show();
                else
                    showPermission = true;
            }
        }
    }

    private void askOverlayPermission() {
        // Shows the dialog only on API 23 and later, only while permission is missing, and only
        // once until onActivityResult re-arms showPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext()) && showPermission) {
            showPermission = false;
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext())
                    .setCancelable(false)
                    .setTitle(R.string.permission_requried)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        Intent intent = new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getContext().getPackageName())
                        );
                        try {
                            // If no activity handles the overlay settings action, a plain dialog
                            // asks the user to enable it from settings.
                            startActivityForResult(intent, 100);
                        } catch (ActivityNotFoundException a) {
                            pleaseEnableFormSetting();
                        }
                    });

            // The message is HTML; the two-argument fromHtml exists only from API 24, so older
            // devices use the legacy call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setMessage(Html.fromHtml(getString(R.string.message_permission_required), Html.FROM_HTML_MODE_LEGACY));
            } else {
                builder.setMessage(Html.fromHtml(getString(R.string.message_permission_required)));
            }
            builder.show();

        }
    }

    private void pleaseEnableFormSetting() {
        // Returns quietly when the fragment is no longer attached, since the dialog needs a
        // context.
        if (getContext() == null)
            return;
        new MaterialAlertDialogBuilder(getContext())
                .setMessage(R.string.enable_overlay_from_settings)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private void playChannel(int position) {
        // With picture-in-picture off, the full player opens on the current list and position,
        // with no overlay check.
        if (!Preference.getInstance().isPipEnabled()) {
            if (getContext() != null)
                PlayerActivity.show(getContext(), list, position);
            return;
        }
        // Below API 23 overlay permission is granted at install, so only newer devices are
        // checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getContext())) {
            try {
                // The service gets its own list object, so a later clear and addAll in onSuccess
                // do not change what it is playing.
                final ArrayList<VideoBean> list = new ArrayList<>(this.list);
                PlayBackService.playVideoFromPlayList(getContext(), playListId, list, position);
            } catch (Exception e) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The counter resets so the tap that led to the permission request does not also count
            // toward an ad.
            Developer.NO_OF_VIDEOS_CLICKED = 0;
            askOverlayPermission();
        }
    }


    /**
     * A cache hit shows the cached videos immediately. A miss starts a network load, and the
     * loading view stays visible until the load answers.
     */
    private void loadData() {
        if (binding != null)
            binding.loadingView.setVisibility(View.VISIBLE);
        List<VideoBean> videos = PlaylistCache.getInstance().getVideos(playListId);
        if (videos != null) {
            // A cache hit replaces the list with a new copy, so the adapter must be pointed at it
            // before the refresh.
            list = new ArrayList<>(videos);
            if (binding != null)
                binding.loadingView.setVisibility(View.GONE);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            if (binding != null)
                binding.rvPlaylistVideo.setVisibility(View.VISIBLE);
        } else {
            loadFromDb();
        }
    }

    private void loadFromDb() {
        // Because observeOn comes before flatMap, the sorting and both callbacks run on the main
        // thread, while subscribeOn puts the request on the io scheduler.
        disposable = Api.getInstance().getVideos(bean.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(list -> {
                    // a live video stays on top, the rest are sorted newest first
                    if (list.size() > 0) {
                        VideoBean firstVideo = list.get(0);
                        if (!firstVideo.isLive()) {
                            sort(list);
                        } else {
                            // For [live, A, B] the live item is taken out, A and B are sorted, and
                            // the live item goes back to index 0.
                            list.remove(0);
                            sort(list);
                            list.add(0, firstVideo);
                        }
                    }
                    return Single.just(list);
                })
                .subscribe(
                        this::onSuccess,
                        this::onError
                );

    }

    /**
     * Sorts in place by the publishedAt strings, comparing o2 to o1 so the larger string comes
     * first; "b" sorts ahead of "a".
     */
    private void sort(List<VideoBean> list) {
        Collections.sort(list, (o1, o2) -> {
            String o1Date = o1.getPublishedAt();
            String o2Date = o2.getPublishedAt();
            return o2Date.compareTo(o1Date);
        });
    }

    /**
     * Hides the loading view and shows the error text as a toast; the list stays as it was.
     */
    private void onError(Throwable throwable) {
        Log.e(TAG, "onError: failed to load videos because " + throwable.getLocalizedMessage());
        if (binding != null)
            binding.loadingView.setVisibility(View.GONE);
        if (getContext() != null)
            Toast.makeText(getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        disposable.dispose();
    }

    private void onSuccess(List<VideoBean> list) {
        disposable.dispose();
        // Fills the field list in place rather than replacing it, because the adapter holds this
        // instance.
        this.list.clear();
        this.list.addAll(list);
        if (binding != null)
            binding.loadingView.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();
        if (binding != null)
            binding.rvPlaylistVideo.setVisibility(View.VISIBLE);

        // Caches the sorted list under the playlist id, so the next loadData for this id takes the
        // cache path.
        PlaylistCache.getInstance().put(playListId, this.list);
    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending API answer from reaching onSuccess or onError after the view
        // is gone.
        if (disposable != null)
            disposable.dispose();
        mInterAd = null;
        binding = null;
        playListId = null;
        playListTitle = null;
        bean = null;
        if (mWaitHandler != null) {
            mWaitHandler.removeCallbacksAndMessages(null);
            mWaitHandler = null;
        }
        super.onDestroy();
    }
}
