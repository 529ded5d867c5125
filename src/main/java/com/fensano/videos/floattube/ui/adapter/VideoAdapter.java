package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.event.PlayerStateChange;
import com.fensano.videos.floattube.stream.PlayBackService;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Video rows (item_video): thumbnail, title, channel, age and a LIVE badge. A click hands the
 * adapter's list and the position to the listener. Rows inflate through the app theme, so the
 * adapter also works with an application context (the floating player builds one).
 * <p>
 * While the floating player runs, each row shows an add-to-queue button that sends the video to
 * PlayBackService (ADDQUEUE). The button is left out inside the player itself (setPlayerService).
 * While the list is on screen the adapter follows PlayerStateChange events to show or hide it.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    private static final long FADE_IN_MS = 300;

    private final Context context;
    private final LayoutInflater inflater;
    private List<VideoBean> list = new ArrayList<>();
    private OnClickItemListener<VideoBean> onClickItemListener;
    private FragmentManager fragmentManager;
    private boolean enableAnim = true;
    private boolean playerService;
    /**
     * Last known state of the floating player; set from PlayBackService.isRunning() when the
     * list comes on screen, then from PlayerStateChange events.
     */
    private boolean serviceRunning = PlayBackService.isRunning();

    /**
     * Registers for PlayerStateChange only while the RecyclerView is attached to a window, so a
     * list that leaves the screen is not kept by the event bus.
     */
    private final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            registerEvents();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            unregisterEvents();
        }
    };

    public VideoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme));
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Shows the given list itself (no copy): changes to it show after a notify call.
     */
    public void setList(List<VideoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickItemListener<VideoBean> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * True while rows fade in as they are bound.
     */
    public boolean isEnableAnim() {
        return enableAnim;
    }

    public void enableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    /**
     * Marks the adapter as the floating player's own list, which never shows the add-to-queue
     * button.
     */
    public void setPlayerService(boolean playerService) {
        this.playerService = playerService;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(inflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoBean video = list.get(position);
        holder.bind(video, serviceRunning && !playerService);
        holder.btnAddQueue.setOnClickListener(v -> addToQueue(context, video));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onClickItemListener != null) {
                onClickItemListener.onClickItem(list, pos);
            }
        });
        showRow(holder.itemView, enableAnim);
    }

    /**
     * Shows a freshly bound row, fading it in when animate is set; also used by PlayQueueAdapter.
     */
    static void showRow(View row, boolean animate) {
        row.animate().cancel();
        if (animate) {
            row.setAlpha(0f);
            row.animate().alpha(1f).setDuration(FADE_IN_MS).start();
        } else {
            row.setAlpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(windowListener);
        if (recyclerView.isAttachedToWindow()) {
            registerEvents();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnAttachStateChangeListener(windowListener);
        unregisterEvents();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    private void registerEvents() {
        if (playerService || EventBus.getDefault().isRegistered(this)) return;
        EventBus.getDefault().register(this);
        updateServiceRunning(PlayBackService.isRunning());
    }

    private void unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Shows or hides the add-to-queue buttons when the floating player starts or stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStateChange(PlayerStateChange event) {
        updateServiceRunning(event.isRunning());
    }

    private void updateServiceRunning(boolean running) {
        if (serviceRunning != running) {
            serviceRunning = running;
            notifyDataSetChanged();
        }
    }

    /**
     * Sends the video to the floating player's queue (PlayBackService.ADDQUEUE, extra
     * "VIDEO_DATA" as Serializable).
     */
    static void addToQueue(Context context, VideoBean video) {
        context.startService(new Intent(context, PlayBackService.class)
                .setAction(PlayBackService.ADDQUEUE)
                .putExtra("VIDEO_DATA", (Serializable) video));
    }

    /**
     * Relative age of a "yyyy-MM-dd'T'HH:mm:ss'Z'" (UTC) time, e.g. "3 hours ago"; the raw text
     * when it does not parse.
     */
    static CharSequence ageText(String publishedAt) {
        if (TextUtils.isEmpty(publishedAt)) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = format.parse(publishedAt);
            return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS);
        } catch (ParseException e) {
            return publishedAt;
        }
    }

    /**
     * One item_video row; also used by PlaylistAdapter and YourLiveAdapter.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;
        final TextView tvLive;
        final TextView tvTitle;
        final TextView tvChannel;
        final TextView tvAge;
        final ImageButton btnAddQueue;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivVideoThumb);
            tvLive = itemView.findViewById(R.id.tvVideoLive);
            tvTitle = itemView.findViewById(R.id.tvVideoTitle);
            tvChannel = itemView.findViewById(R.id.tvVideoChannel);
            tvAge = itemView.findViewById(R.id.tvVideoAge);
            btnAddQueue = itemView.findViewById(R.id.btnVideoAddQueue);
        }

        /**
         * Fills the row; the add-to-queue button is shown only when showAddQueue is true (its
         * click is set by the adapter).
         */
        void bind(VideoBean video, boolean showAddQueue) {
            String thumb = video.getVideoThumb();
            Picasso.get()
                    .load(TextUtils.isEmpty(thumb) ? null : thumb)
                    .placeholder(R.drawable.error)
                    .error(R.drawable.error)
                    .into(ivThumb);
            tvTitle.setText(video.getVideoTitle());
            tvChannel.setText(video.getChannelTitle());
            tvChannel.setVisibility(TextUtils.isEmpty(video.getChannelTitle()) ? View.GONE : View.VISIBLE);
            tvAge.setText(ageText(video.getPublishedAt()));
            tvLive.setVisibility(video.isLive() ? View.VISIBLE : View.GONE);
            btnAddQueue.setVisibility(showAddQueue ? View.VISIBLE : View.GONE);
        }
    }
}
