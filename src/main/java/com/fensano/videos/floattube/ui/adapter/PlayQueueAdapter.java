package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.ViewVideoDetailBinding;
import com.fensano.videos.floattube.domain.VideoBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating player's queue list. Row 0 is the header (view_video_detail: title, detail, share
 * and the description that the collapse button shows or hides); row i + 1 shows queue entry i
 * (item_queue), and the playing entry is tinted.
 * <p>
 * The adapter shows the list given to {@link #setList(List)} itself, not a copy: the service
 * changes its queue in place and only notifies. Positions passed in and out (selected position,
 * clicks) are queue indexes, not adapter positions. Rows inflate through the app theme, so an
 * application context works.
 */
public class PlayQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final LayoutInflater inflater;
    private List<VideoBean> list = new ArrayList<>();
    private OnClickItemListener<VideoBean> onClickItemListener;
    private View.OnClickListener shareListener;
    private int selectedPosition = -1;
    private boolean enableAnim = true;
    private boolean descriptionExpanded;
    private String videoTitle;
    private String videoDetail;
    private String videoDescript;

    public PlayQueueAdapter(Context context) {
        this.context = new ContextThemeWrapper(context, R.style.AppTheme);
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Shows the given list itself.
     */
    public void setList(List<VideoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Marks the queue entry at this index as playing; -1 marks none.
     */
    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0 && previous < getQueueSize()) {
            notifyItemChanged(previous + 1);
        }
        if (position >= 0 && position < getQueueSize()) {
            notifyItemChanged(position + 1);
        }
    }

    /**
     * When on, queue rows fade in as they are bound.
     */
    public void enableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    /**
     * Called with the adapter's list and the clicked entry's queue index.
     */
    public void setOnClickItemListener(OnClickItemListener<VideoBean> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setShareListener(View.OnClickListener shareListener) {
        this.shareListener = shareListener;
        notifyItemChanged(0);
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        notifyItemChanged(0);
    }

    public void setVideoDetail(String videoDetail) {
        this.videoDetail = videoDetail;
        notifyItemChanged(0);
    }

    public void setVideoDescript(String videoDescript) {
        this.videoDescript = videoDescript;
        notifyItemChanged(0);
    }

    private int getQueueSize() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemCount() {
        return getQueueSize() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(ViewVideoDetailBinding.inflate(inflater, parent, false));
        }
        return new QueueHolder(inflater.inflate(R.layout.item_queue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder);
        } else {
            bindItem((QueueHolder) holder, position - 1);
        }
    }

    private void bindHeader(HeaderHolder holder) {
        ViewVideoDetailBinding binding = holder.binding;
        binding.titleTextView.setText(videoTitle);
        binding.detailTextView.setText(videoDetail);
        binding.descriptionTextView.setText(videoDescript);
        showDescription(binding);
        binding.collapseImageView.setOnClickListener(v -> {
            descriptionExpanded = !descriptionExpanded;
            showDescription(binding);
        });
        binding.shareImageView.setOnClickListener(shareListener);
    }

    /**
     * The description is hidden until expanded; the arrow points up while it shows.
     */
    private void showDescription(ViewVideoDetailBinding binding) {
        binding.descriptionTextView.setVisibility(descriptionExpanded ? View.VISIBLE : View.GONE);
        binding.collapseImageView.setRotation(descriptionExpanded ? 180f : 0f);
    }

    private void bindItem(QueueHolder holder, int index) {
        VideoBean video = list.get(index);
        holder.title.setText(video.getVideoTitle());
        holder.channel.setText(video.getChannelTitle());
        if (TextUtils.isEmpty(video.getVideoThumb())) {
            Picasso.get().cancelRequest(holder.thumb);
            holder.thumb.setImageDrawable(null);
        } else {
            Picasso.get().load(video.getVideoThumb()).into(holder.thumb);
        }
        if (index == selectedPosition) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.player_queue_selected));
        } else {
            holder.itemView.setBackground(null);
        }
        holder.itemView.setOnClickListener(v -> {
            int queueIndex = holder.getBindingAdapterPosition() - 1;
            if (queueIndex >= 0 && onClickItemListener != null) {
                onClickItemListener.onClickItem(list, queueIndex);
            }
        });
        VideoAdapter.showRow(holder.itemView, enableAnim);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final ViewVideoDetailBinding binding;

        HeaderHolder(ViewVideoDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class QueueHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;
        final TextView channel;

        QueueHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.queue_item_thumb);
            title = itemView.findViewById(R.id.queue_item_title);
            channel = itemView.findViewById(R.id.queue_item_channel);
        }
    }
}
