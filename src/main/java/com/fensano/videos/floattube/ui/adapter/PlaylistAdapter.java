/*
 * Binds rows through VideoAdapter's holder for a list it keeps by reference, not a copy. It reads
 * Playlist's current index at bind time, so a change of track shows only after the caller notifies
 * the old and new rows.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.util.Playlist;

import java.util.List;

/**
 * The list under PlayerActivity's player. It shows the given list itself (Playlist's items) and
 * marks the row at Playlist's current index with a highlight and a "Now playing" label.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    public interface Listener {
        void onItemClick(VideoBean item, int position);
    }

    private final List<VideoBean> items;
    private Listener listener;

    public PlaylistAdapter(List<VideoBean> items) {
        this.items = items;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoAdapter.VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoAdapter.VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.VideoHolder holder, int position) {
        // Passing false keeps the add-to-queue button hidden on every row of this list.
        holder.bind(items.get(position), false);
        boolean playing = position == Playlist.getInstance().getCurrentIndex();
        // Color 0 is transparent; resetting it matters because a recycled holder may still carry
        // the highlight of the row that played before.
        holder.itemView.setBackgroundColor(playing
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.lists_now_playing_background)
                : 0);
        // Only the playing row needs an override, since bind sets the age text on each call and so
        // undoes the label on recycled rows.
        if (playing) {
            holder.tvAge.setText(R.string.lists_now_playing);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because rows can move after binding; NO_POSITION
            // marks a row being removed or not yet laid out.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(items.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
