/*
 * Shows recommended live videos for one language, resolving that language from the filter list
 * before asking the API. loadData fetches filters through FilterProvider, maps them to a Language,
 * and flatMaps into Api.recommendedLiveVideos; the result, two video lists and a string, reaches
 * onSuccess on the main thread. onSuccess builds a YourLiveAdapter whose language callback stores
 * the choice and reloads, and merges both lists into videos for playback. Taps follow the same
 * counter, ad and overlay-permission path as BaseVideoListFragment, but identify the video by
 * object rather than by position.
 */
package com.fensano.videos.floattube.ui.fragment.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.evlavex.tvnewsapp.BuildConfig;
import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.FragmentTopVideosBinding;
import com.fensano.videos.floattube.App;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.backend.FilterProvider;
import com.fensano.videos.floattube.base.AbsMainFragment;
import com.fensano.videos.floattube.domain.Language;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.stream.PlayBackService;
import com.fensano.videos.floattube.ui.activity.PlayerActivity;
import com.fensano.videos.floattube.ui.adapter.YourLiveAdapter;
import com.fensano.videos.floattube.util.CountryDetector;
import com.fensano.videos.floattube.util.Developer;
import com.fensano.videos.floattube.util.Preference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Extends AbsMainFragment directly and carries its own copy of the load, ad and permission
 * handling found in BaseVideoListFragment.
 */
public class LiveRecommendFragment extends AbsMainFragment {

    /**
     * The playlist for playback: the first list of the result followed by the nested second list,
     * rebuilt on each successful load.
     */
    private List<VideoBean> videos;
    /**
     * Null until the adapter reports a choice; once set, every later load uses it and skips
     * detection.
     */
    private Language language;
    /**
     * Cleared after the first dialog and never reset, so the overlay dialog appears at most once
     * per fragment instance.
     */
    private boolean showPermission = true;
    private InterstitialAd mInterAd;
    private Disposable disposable;
    private FragmentTopVideosBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_top_videos);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Preloads an interstitial so one may be ready when a tap reaches the ad threshold.
        loadInter();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragmentTopVideosBinding.bind(view);
        binding.tvBottomText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.swipeRefresh.setColorSchemeResources(R.color.secondaryColor, com.fensano.support.R.color.colorAccent, R.color.colorPrimary);
        // Pull-to-refresh reruns the whole chain, including language resolution.
        binding.swipeRefresh.setOnRefreshListener(this::loadData);
        loadData();
    }

    private void loadData() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.GONE);
        binding.swipeRefresh.setRefreshing(true);
        // Cancels the earlier chain so a slower old response cannot replace a newer one.
        if (disposable != null) disposable.dispose();
        disposable = FilterProvider.getInstance()
                .get()
                .map(filterResponse -> {
                    // Prefer the chosen language, then the detected language, then the locale's language
                    if (language != null) return language;
                    // Each filter language is checked with matches against the detected language
                    // string before any locale fallback.
                    String lang = CountryDetector.getDetectedLanguage();
                    for (Language candidate : filterResponse.getLanguages()) {
                        if (candidate.matches(lang)) return candidate;
                    }
                    // Tries both the three-letter and the two-letter ISO code of the detected
                    // locale, e.g. "eng" and "en".
                    Locale locale = CountryDetector.getDetectedLocale();
                    for (Language candidate : filterResponse.getLanguages()) {
                        if (candidate.matches(locale.getISO3Language())
                                || candidate.matches(locale.getLanguage())) return candidate;
                    }
                    // When nothing matched, a Language is built from the detected string, used as
                    // both name and id, and stamped with the current time.
                    Language detected = Language.builder()
                            .name(lang)
                            .build();
                    detected.setId(lang);
                    detected.setTime(System.currentTimeMillis());
                    return detected;
                })
                .flatMap(resolved -> Api.getInstance().recommendedLiveVideos(resolved))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, this::showError);
    }

    /**
     * pair.first is one video list and pair.second holds a string and a second list; the adapter
     * receives both lists and the string.
     */
    private void onSuccess(Pair<List<VideoBean>, Pair<String, List<VideoBean>>> pair) {
        binding.swipeRefresh.setRefreshing(false);
        binding.errorView.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        YourLiveAdapter adapter = new YourLiveAdapter(pair.first, pair.second.second,
                pair.second.first, getChildFragmentManager(), getContext(), chosen -> {
            this.language = chosen;
            loadData();
        });
        // First list then second; e.g. 3 and 5 items give an 8-item playlist with the second list
        // starting at index 3, and playChannel finds items of either part by indexOf.
        videos = new ArrayList<>(pair.first);
        videos.addAll(pair.second.second);
        adapter.setOnItemClick((videoBean, position) -> {
            logEventFireBase(videoBean);
            Developer.NO_OF_VIDEOS_CLICKED++;
            // Same static counter as BaseVideoListFragment: the third and later taps try an ad
            // first.
            if (Developer.NO_OF_VIDEOS_CLICKED > 2) {
                showAd(videoBean);
            } else
                playChannel(videoBean);
        });
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Non-cancelable dialog shown once; OK opens the system overlay page for this package, falling
     * back to a Settings hint when no activity handles that intent.
     */
    private void askOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getContext()) && showPermission) {
                showPermission = false;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext())
                        .setCancelable(false)
                        .setTitle(R.string.permission_requried)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + BuildConfig.APPLICATION_ID));

                            try {
                                startActivityForResult(intent, 100);
                            } catch (ActivityNotFoundException e) {
                                pleaseEnableFormSetting();
                            }
                        });
                // The two-argument Html.fromHtml exists only from API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setMessage(Html.fromHtml(getString(R.string.message_permission_required), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    builder.setMessage(Html.fromHtml(getString(R.string.message_permission_required)));
                }
                builder.show();
            }
        }
    }

    private void pleaseEnableFormSetting() {
        // Returns without a dialog when the fragment has detached.
        if (getContext() == null) return;
        new MaterialAlertDialogBuilder(getContext())
                .setMessage(R.string.enable_overlay_from_settings)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * With PiP off, PlayerActivity gets the merged list and the index found by equals; with PiP on
     * and no overlay right on API 23+, the counter is reset and the dialog is offered instead.
     */
    private void playChannel(VideoBean videoBean) {
        if (!Preference.getInstance().isPipEnabled()) {
            if (getContext() != null) {
                PlayerActivity.show(getContext(), videos, videos.indexOf(videoBean));
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getContext())) {
                Developer.NO_OF_VIDEOS_CLICKED = 0;
                askOverlayPermission();
                return;
            }
        }

        try {
            // A video missing from the merged list goes to the front of a copy and plays from
            // index 0, so the service gets a valid index while videos stays unchanged.
            if (videos == null) videos = new ArrayList<>();
            ArrayList<VideoBean> videosCopy = new ArrayList<>(videos);
            int indexOfVideo = videosCopy.indexOf(videoBean);
            if (indexOfVideo < 0) {
                videosCopy.add(0, videoBean);
                indexOfVideo = 0;
            }
            PlayBackService.playVideoFromPlayList(getContext(), "mix", videosCopy, indexOfVideo);
        } catch (Exception e) {
            // Any failure while starting playback ends as a short toast.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the base list, this load is not skipped while PlayBackService is running; showAd
     * checks that before using the ad.
     */
    private void loadInter() {
        if (!Developer.DISPLAY_ADS) return;
        InterstitialAd.load(getContext(), getString(R.string.admob_inter_id),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        super.onAdLoaded(interstitialAd);

                        mInterAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                });
    }

    /**
     * A failed show or a dismissal plays the tapped video and preloads the next ad; a shown ad
     * resets the counter so the next two taps play directly.
     */
    private void showAd(final VideoBean videoBean) {
        if (!Developer.DISPLAY_ADS || PlayBackService.isRunning()) {
            playChannel(videoBean);
            return;
        }
        if (mInterAd != null) {
            mInterAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);

                    mInterAd = null;
                    playChannel(videoBean);
                    loadInter();
                }


                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();

                    Developer.NO_OF_VIDEOS_CLICKED = 0;
                    mInterAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    mInterAd = null;
                    playChannel(videoBean);
                    loadInter();
                }
            });
            // The callback is set before show, so playback waits for the dismissal event.
            mInterAd.show(getLifecycleActivity());
        } else {
            playChannel(videoBean);
        }
    }

    private void logEventFireBase(VideoBean videoBean) {
        // Reports the tapped video's id, title and type through App's logEvent.
        App.getInstance().logEvent(videoBean.getVideoId(), videoBean
                .getVideoTitle(), videoBean
                .getType());
    }

    /**
     * Returns early when detached; the error view's retry reruns the full language resolution and
     * fetch.
     */
    private void showError(Throwable throwable) {
        if (getContext() == null) return;
        binding.recyclerView.setVisibility(View.GONE);
        binding.tvBottomText.setVisibility(View.GONE);
        binding.swipeRefresh.setRefreshing(false);
        binding.errorView.getIcError().setImageResource(getErrorIcon());
        binding.errorView.setErrorText(throwable.getLocalizedMessage());
        binding.errorView.setListener(this::loadData);
        binding.errorView.setVisibility(View.VISIBLE);
    }

    /**
     * A completed or failed Single also reports isDisposed, so the spinner check is what marks a
     * load cut off by onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        // A load that onStop cancelled left the spinner running, so it runs again.
        if (disposable != null && disposable.isDisposed() && binding.swipeRefresh.isRefreshing()) loadData();
    }

    @Override
    public void onStop() {
        // Stops results reaching the views while stopped; onStart restarts the load if it was
        // interrupted.
        if (this.disposable != null) {
            disposable.dispose();
        }
        super.onStop();
    }

    public int getErrorIcon() {
        return R.drawable.ic_signal_wifi_off_black_24dp;
    }

}
