/*
 * Shows the launch screen and routes the user onward. If consent still has to be shown, onCreate
 * hands off to ConsentActivity and sets showingConsent, and every later lifecycle method checks
 * that flag because the layout was never inflated. Otherwise channel, country and language counts
 * are shown from the cache and refreshed. A "country" extra fetches notification videos; without
 * one, an ad may be shown first. Every route then reaches showSuggestionDialog, which opens
 * SuggestionActivity with a loaded filter, plays the fetched videos, or moves to HomeActivity
 * after a delay.
 */
package com.fensano.videos.floattube.ui.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.localazy.android.Localazy;
import com.localazy.android.LocalazyImpl;
import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.ActivitySplashBinding;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.backend.FilterProvider;
import com.fensano.videos.floattube.domain.DataCount;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.stream.PlayBackService;
import com.fensano.videos.floattube.ui.activity.PlayerActivity;
import com.fensano.videos.floattube.ui.home.HomeActivity;
import com.fensano.videos.floattube.util.ConsentPrefs;
import com.fensano.videos.floattube.util.Developer;
import com.fensano.videos.floattube.util.Preference;
import com.fensano.videos.floattube.util.ad.AdsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    /**
     * Stays null when onCreate redirects to consent.
     */
    ActivitySplashBinding binding;
    private AdsUtils adsUtils;
    private static final String TAG = "SplashActivity";
    private Disposable disposable;
    private Disposable dataDisposable;
    private Disposable videoDis;
    private final Handler handler = new Handler();
    private String country;
    private List<VideoBean> videos;
    /**
     * Set before finish so onNewIntent, onStart and onStop return early instead of using the null
     * binding.
     */
    private boolean showingConsent;
    private Resources localazyResources = null;
    private int localazyResourcesHash = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsUtils = new AdsUtils();
        if (ConsentPrefs.getInstance().shouldShowConsent()) {
            startActivity(new Intent(this, ConsentActivity.class));
            showingConsent = true;
            finish();
            return;
        }
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The launch intent goes through onNewIntent, so launch and later intents share one path.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Also guards the call from onCreate, even though that call happens only when the flag is
        // false.
        if (showingConsent) return;
        super.onNewIntent(intent);
        // Kept in a field: onStart skips the count refresh and checkForAds skips the ad when it is
        // non-null.
        country = intent.getStringExtra("country");
        if (country != null) {
            videoDis = Api.getInstance()
                    .notificationVideos(country)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(videos -> {
                        // Videos are stored only on success; after a failure they stay null, so
                        // showSuggestionDialog goes home.
                        this.videos = videos;
                        showSuggestionDialog();
                    }, e -> {
                        showSuggestionDialog();
                        Log.e(TAG, "onNewIntent: failed to get notification videos");
                    });
        } else {
            checkForAds();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (showingConsent) return;
        // Cached counts appear immediately, and the request below replaces them when no country
        // extra was given.
        setupCount(Preference.getInstance().getCount());
        if (country == null) {
            dataDisposable = Api.getInstance().dataCount()
                    .subscribe(count -> {
                        setupCount(count);
                        // Saved so the next launch can show these numbers before the request
                        // completes.
                        Preference.getInstance().saveCount(count);
                    }, e -> {
                        Log.e(TAG, "onStart: Failed to load data count because " + e.getLocalizedMessage());
                    });
        }
        binding.tvLoading.startAnimation();
    }

    private void setupCount(DataCount count) {
        binding.tvChannelCount.setText(getString(R.string.number_channels_placeholder, count.getChannelCount()));
        binding.tvCountryCount.setText(getString(R.string.number_countries_placeholder, count.getCountryCount()));
        binding.tvLanguageCount.setText(getString(R.string.number_languages_placeholder, count.getLanguageCount()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (showingConsent) return;
        binding.tvLoading.stopAnimation();
        // Only the count request is cancelled here; the video and filter requests are disposed in
        // onDestroy.
        if (dataDisposable != null) dataDisposable.dispose();
    }

    private void checkForAds() {
        // Example: with ads enabled and no country, the first launch skips the ad because
        // firstOpen returns true. Through short-circuiting, firstOpen is not evaluated while ads
        // are disabled, so the flag stays set until ads are enabled. The splash counter grows only
        // when the ad is skipped.
        if (!Developer.DISPLAY_ADS || country != null || firstOpen()) {
            Preference.getInstance().increaseSplashCounter();
            showSuggestionDialog();
            return;
        }
        // Both a failed ad and a closed ad continue to showSuggestionDialog.
        adsUtils.showAd(this, getLifecycle(), new AdsUtils.AdEventListener() {
            @Override
            public void onFailed() {
                showSuggestionDialog();
            }

            @Override
            public void onClosed() {
                showSuggestionDialog();
            }
        });
    }

    /**
     * Reads and clears the flag in one call: the first call returns true and writes false, and
     * every later call returns false.
     */
    private boolean firstOpen() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.news.first_open", MODE_PRIVATE);
        boolean first = sharedPreferences.getBoolean("first_open", true);
        sharedPreferences.edit().putBoolean("first_open", false).apply();
        return first;
    }

    private void showSuggestionDialog() {
        if (SuggestionActivity.shouldShow()) {
            // The loaded filter is passed to SuggestionActivity as an extra; if loading fails, the
            // screen goes straight home.
            disposable = FilterProvider.getInstance().get()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        Intent intent = new Intent(this, SuggestionActivity.class);
                        intent.putExtra("filter", res);
                        startActivity(intent);
                        finish();
                    }, e -> {
                        moveToMain();
                    });
        } else {
            if (videos != null) {
                moveToVideos();
            } else {
                moveToMain();
            }
        }
    }

    private void moveToVideos() {
        // With picture-in-picture off, the full-screen player opens with the first video.
        if (!Preference.getInstance().isPipEnabled()) {
            PlayerActivity.show(this, videos, 0, true);
            finish();
            return;
        }
        // Overlay permission is checked only from API 23; below that, the code goes straight to
        // background playback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                PlayerActivity.show(this, videos, 0, true);
                finish();
                return;
            }
        }

        // The playback service gets a copy of the list, and any exception from it still leads
        // home.
        try {
            ArrayList<VideoBean> vids = new ArrayList<>(videos);
            PlayBackService.playVideoFromPlayList(getApplicationContext(), "daily-news", vids, 0, true);
            moveToMain();
        } catch (Exception ignored) {
            moveToMain();
        }
    }

    private void moveToMain() {
        // Waits 4000 ms before opening HomeActivity and finishing, which keeps the splash visible.
        handler.postDelayed(() -> {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        // Unregisters Localazy and drops a pending move to home before super.onDestroy. The
        // video and suggestion-filter requests are disposed after it.
        Localazy.unregisterReceiver(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (videoDis != null) videoDis.dispose();
        if (disposable != null) disposable.dispose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 100 on API 23+ checks overlay permission again: if granted,
        // the videos play; if not, the screen goes home.
        if (requestCode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                moveToVideos();
            } else {
                moveToMain();
            }
        }
    }

    private boolean showPermission = true;

    // Caches the Localazy-wrapped resources until the underlying instance changes
    private Resources getLocalazyResources(Resources resources) {
        // Example: a Resources object with a new hashCode is wrapped again; otherwise the cached
        // wrapper is returned.
        super.getResources();
        if (localazyResources == null || localazyResourcesHash != resources.hashCode()) {
            localazyResources = Localazy.wrapResources(resources);
            localazyResourcesHash = resources.hashCode();
        }
        return localazyResources;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Runs before onCreate, so the consent check and the layout already read resources through
        // the Localazy-wrapped context.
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

}
