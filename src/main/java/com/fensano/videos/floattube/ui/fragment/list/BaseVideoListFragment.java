/*
 * Shows a swipe-to-refresh vertical list of videos that a subclass supplies through call(), and
 * starts playback when an item is tapped. onViewCreated binds the layout and runs loadData, which
 * subscribes on the io scheduler and hands the result to onSuccess or showError on the main
 * thread; pull-to-refresh and the error view's retry run the same path. A tap logs an event and
 * bumps the static Developer.NO_OF_VIDEOS_CLICKED counter, and from the third tap it goes through
 * showAd before playChannel. onStop cancels a pending load and onStart restarts it when it was cut
 * off.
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
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.fensano.videos.floattube.base.AbsMainFragment;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.stream.PlayBackService;
import com.fensano.videos.floattube.ui.activity.PlayerActivity;
import com.fensano.videos.floattube.ui.adapter.VideoAdapter;
import com.fensano.videos.floattube.util.Developer;
import com.fensano.videos.floattube.util.Preference;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the data through call() and may override bottomText, getErrorIcon and
 * showError; the loading, ad and overlay-permission handling lives here.
 */
public abstract class BaseVideoListFragment extends AbsMainFragment {


    /**
     * Cleared the first time the overlay dialog is built and never set back, so
     * askOverlayPermission shows the dialog at most once per fragment instance.
     */
    private boolean showPermission = true;
    /**
     * Filled by loadInter's callback; showAd plays directly while it is null, and every ad
     * callback nulls it so an ad is not shown twice.
     */
    private InterstitialAd mInterAd;
    /**
     * Click positions index into this list, so it is the same object given to the adapter in
     * onSuccess.
     */
    private ArrayList<VideoBean> list = new ArrayList<>();
    private FragmentTopVideosBinding binding;
    private VideoAdapter adapter;
    /**
     * The current load; it is disposed before each new load and in onStop, and onStart checks it
     * to spot an interrupted load.
     */
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_top_videos);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Starts loading an interstitial on attach so one may be ready by the third tap.
        loadInter();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragmentTopVideosBinding.bind(view);
        // Lets links in the HTML footer text set by onSuccess respond to taps.
        binding.tvBottomText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.swipeRefresh.setColorSchemeResources(R.color.secondaryColor, com.fensano.support.R.color.colorAccent, R.color.colorPrimary);
        binding.swipeRefresh.setOnRefreshListener(this::loadData);
        loadData();
    }

    private void loadData() {
        // Hides both the content and the error while the spinner runs; onStart later reads the
        // spinner state to tell that a load did not finish.
        binding.recyclerView.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.GONE);
        binding.swipeRefresh.setRefreshing(true);
        adapter = new VideoAdapter(getContext());
        adapter.setFragmentManager(getChildFragmentManager());
        // Disposing the previous load stops an older response from arriving after a newer one and
        // overwriting the list.
        if (disposable != null) disposable.dispose();
        // onSuccess and showError touch views, so results are observed on the main thread while
        // call() is subscribed on io.
        disposable = call()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, this::showError);
    }

    /**
     * Lets subclasses rerun the full load after changing what call() will return.
     */
    public void reloadData() {
        loadData();
    }

    private void onSuccess(List<VideoBean> list) {
        binding.swipeRefresh.setRefreshing(false);
        // The list is copied, so later changes to the emitted list do not shift the positions that
        // taps refer to.
        this.list = new ArrayList<>(list);
        adapter.setList(this.list);
        binding.errorView.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter.setOnClickItemListener((videoBeanList, position) -> {
            VideoBean videoBean = videoBeanList.get(position);
            // A null item skips logging but still counts as a tap and is still played by position.
            if (videoBean != null) {
                logEventFireBase(videoBean);
            }
            Developer.NO_OF_VIDEOS_CLICKED++;
            // The counter is static and shared with the other list fragments: counter 2 becomes 3
            // on this tap and goes to showAd, while the first two taps play directly.
            if (Developer.NO_OF_VIDEOS_CLICKED > 2) {
                showAd(position);
            } else
                playChannel(position);
        });
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.recyclerView.setAdapter(adapter);
        // bottomText() returns null by default, which TextUtils.isEmpty treats as empty, so the
        // footer stays hidden unless a subclass returns text.
        if (TextUtils.isEmpty(bottomText())) {
            binding.tvBottomText.setVisibility(View.GONE);
        } else {
            binding.tvBottomText.setVisibility(View.VISIBLE);
            binding.tvBottomText.setText(Html.fromHtml(bottomText()));
        }
    }

    /**
     * On API 23+ without overlay rights, shows a non-cancelable dialog whose OK button opens the
     * system overlay page for this package; if no activity handles that intent, a second dialog
     * asks the user to enable it in Settings.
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
                // The two-argument Html.fromHtml exists only from API 24, so older devices use the
                // one-argument form.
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
        // The dialog needs a context, so nothing is shown once the fragment has detached.
        if (getContext() == null) return;
        new MaterialAlertDialogBuilder(getContext())
                .setMessage(R.string.enable_overlay_from_settings)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * With PiP off, PlayerActivity gets the whole list and the tapped position. With PiP on, API
     * 23+ needs the overlay permission; without it the tap counter is reset and the dialog is
     * offered instead of playing, so the user taps again after granting.
     */
    private void playChannel(int position) {
        if (!Preference.getInstance().isPipEnabled()) {
            if (getContext() != null) {
                PlayerActivity.show(getContext(), list, position);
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
            // Keep only items whose class is exactly VideoBean
            ArrayList<VideoBean> videoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i)
                        .getClass().toString()
                        .equals(VideoBean.class.toString())) {
                    videoList.add(list.get(i));
                }

            }
            PlayBackService.playVideoFromPlayList(getContext(), "mix", videoList, position);
        } catch (Exception e) {
            // Any exception while filtering or starting playback ends as a short toast instead of
            // leaving this method.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skipped when ads are off or the playback service is already running; a failed load leaves
     * mInterAd unchanged, so showAd falls back to direct play.
     */
    private void loadInter() {
        if (!Developer.DISPLAY_ADS || PlayBackService.isRunning()) return;
        InterstitialAd.load(getContext(), getString(R.string.admob_inter_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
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
     * Each path ends in played video: a failed show or a dismissal plays the tapped position and
     * preloads the next ad, and a shown ad resets the counter so the next two taps play directly.
     */
    private void showAd(final int position) {
        if (!Developer.DISPLAY_ADS || PlayBackService.isRunning()) {
            playChannel(position);
            return;
        }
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

                    Developer.NO_OF_VIDEOS_CLICKED = 0;
                    mInterAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    mInterAd = null;
                    playChannel(position);
                    loadInter();
                }
            });
            // Playback waits for the dismissal callback, which is why the callback is set before
            // show.
            mInterAd.show(getLifecycleActivity());
        } else {
            playChannel(position);
        }
    }

    private void logEventFireBase(VideoBean videoBean) {
        App.getInstance().logEvent(videoBean.getVideoId(), videoBean
                .getVideoTitle(), videoBean
                .getType());
    }

    /**
     * Protected so subclasses can intercept a failure before the error view appears; the error
     * view's retry reruns loadData.
     */
    protected void showError(Throwable throwable) {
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
     * A load that onStop cancelled left the spinner running, so it runs again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (disposable != null && disposable.isDisposed() && binding.swipeRefresh.isRefreshing()) loadData();
    }

    /**
     * A finished or failed Single also reports isDisposed, so onStart relies on the spinner to
     * tell a cut-off load from a completed one.
     */
    @Override
    public void onStop() {
        if (disposable != null) {
            // Stops results from reaching the views while the fragment is stopped; onStart picks
            // the load back up.
            disposable.dispose();
        }
        super.onStop();
    }

    /**
     * Called on each load; the returned Single is subscribed on the io scheduler.
     */
    public abstract Single<List<VideoBean>> call();

    /**
     * A non-empty value is shown below the list as HTML with tappable links.
     */
    public String bottomText() {
        return null;
    }

    public int getErrorIcon() {
        return R.drawable.ic_signal_wifi_off_black_24dp;
    }

}
