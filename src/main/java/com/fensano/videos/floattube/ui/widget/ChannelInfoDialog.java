/*
 * Shows a channel's details in a bottom sheet, loaded by id. setChannel stores the id in the
 * arguments before show; onViewCreated reads it back and asks Api.channelInfo for the channel on
 * an IO thread, with results on the main thread. The result goes to showChannel and a failure to
 * showError, and both fill the views through setTextOrHide. onDestroyView disposes the request and
 * clears the binding, so a late callback finds no views and returns.
 */
package com.fensano.videos.floattube.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.DialogChannelInfoBinding;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.Channel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Bottom sheet with a channel's info (dialog_channel_info). setChannel names the channel before
 * show; once the view exists the info is loaded from the API and empty fields are hidden.
 */
public class ChannelInfoDialog extends BottomSheetDialogFragment {

    private static final String ARG_CHANNEL_ID = "channelId";

    private DialogChannelInfoBinding binding;
    private Disposable disposable;

    /**
     * A new dialog of the given type (through its no-argument constructor), or null if it can't
     * be made.
     */
    @Nullable
    public static <T extends ChannelInfoDialog> T create(Class<T> type) {
        try {
            // getDeclaredConstructor needs a no-argument constructor; a missing, inaccessible or
            // abstract one throws here.
            return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Any exception, including one thrown by the constructor itself, yields null, so
            // callers must check the result.
            return null;
        }
    }

    /**
     * Stores the channel id in the arguments, so it survives re-creation. Call it before show.
     */
    public void setChannel(String channelId) {
        Bundle args = getArguments();
        // Existing arguments are reused so that keys stored earlier are kept; a Bundle is created
        // only on the first call.
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putString(ARG_CHANNEL_ID, channelId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The sheet attaches the returned root itself, so the inflated view is not attached to the
        // container.
        binding = DialogChannelInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String channelId = getArguments() != null ? getArguments().getString(ARG_CHANNEL_ID) : null;
        // Without an id (setChannel never called), nothing is loaded and the views keep their
        // layout defaults.
        if (channelId == null) return;
        // The subscription is kept so that onDestroyView can cancel it.
        disposable = Api.getInstance().channelInfo(channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showChannel, this::showError);
    }

    private void showChannel(Channel channel) {
        // The binding is null once onDestroyView has run; this skips a result that arrives after
        // that.
        if (binding == null) return;
        setTextOrHide(binding.titleTextView, channel.getTitle());
        setTextOrHide(binding.descriptionTextView, channel.getDescription());
        setTextOrHide(binding.addressTextView, channel.getAddress());
        setTextOrHide(binding.emailTextView, channel.getEmail());
        setTextOrHide(binding.phoneTextView, channel.getPhone());
        setTextOrHide(binding.webTextView, channel.getWeb());
        setTextOrHide(binding.facebookTextView, channel.getFacebook());
        setTextOrHide(binding.twitterTextView, channel.getTwitter());
        setTextOrHide(binding.wikiTextView, channel.getWiki());
        setTextOrHide(binding.linkTextView, channel.getLink());
        // An empty thumb is passed to Picasso as null, because Picasso rejects an empty path; with
        // null it shows the placeholder image.
        String thumb = channel.getThumb();
        Picasso.get()
                .load(TextUtils.isEmpty(thumb) ? null : thumb)
                .placeholder(R.drawable.error)
                .error(R.drawable.error)
                .into(binding.channelImageView);
    }

    /**
     * Shows the failure in place of the title and description; the contact lines are hidden.
     */
    private void showError(Throwable throwable) {
        if (binding == null) return;
        TextView[] lines = {binding.addressTextView, binding.emailTextView, binding.phoneTextView,
                binding.webTextView, binding.facebookTextView, binding.twitterTextView,
                binding.wikiTextView, binding.linkTextView};
        for (TextView line : lines) {
            // Null text hides each contact line.
            setTextOrHide(line, null);
        }
        setTextOrHide(binding.titleTextView, getString(R.string.lists_channel_info_error));
        // The localized message may be null, and then the description stays hidden.
        setTextOrHide(binding.descriptionTextView, throwable.getLocalizedMessage());
    }

    private static void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        // GONE rather than INVISIBLE, so an empty line takes no space in the sheet.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // The subscription is disposed before the binding is cleared, so a pending request cannot
        // deliver into destroyed views; it is null when no id was set.
        if (disposable != null) disposable.dispose();
        binding = null;
        super.onDestroyView();
    }
}
