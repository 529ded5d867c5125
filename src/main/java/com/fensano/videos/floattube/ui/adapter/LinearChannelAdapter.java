/*
 * Binds channel rows from a list the caller owns and keeps each star in step with the favourites
 * stored by a FavoriteHandler. onBindViewHolder reads the favourite state afresh on every bind. A
 * star tap goes through toggleFavorite, which writes the store, redraws that one star and reports
 * the new count. Row taps go to the OnClickItemListener. Both click listeners are set once per
 * holder and look up the position when tapped, so a recycled holder acts on the row it shows now.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.domain.Channel;
import com.osamabinomar.android.favorite.FavoriteHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Channel rows (item_channel): thumbnail, title, country and a star that adds the channel to or
 * removes it from the stored favourites. The list is the caller's; setList only swaps the
 * reference, and the caller notifies.
 */
public class LinearChannelAdapter extends RecyclerView.Adapter<LinearChannelAdapter.ChannelHolder> {
    private final Context context;
    /**
     * Taken for the callers' signature; the rows open no fragments.
     */
    private final FragmentManager fragmentManager;
    /**
     * Both binding and toggling ask this store, so the star follows the stored favourites rather
     * than any field of Channel.
     */
    private final FavoriteHandler<Channel> favoriteHandler;
    /**
     * Starts empty, so the count is 0 before setList; a null passed to setList also counts as
     * empty.
     */
    private List<Channel> list = new ArrayList<>();
    private FavoriteCountListener favoriteCountListener;
    private OnClickItemListener<Channel> onClickItemListener;

    /**
     * Hears the number of favourites after each star toggle.
     */
    public interface FavoriteCountListener {
        void onFavoriteCount(int size);
    }

    public LinearChannelAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.favoriteHandler = new FavoriteHandler<>(context, Channel.class);
    }

    /**
     * Does not notify, so the caller must call a notify method afterwards or the rows keep showing
     * the old data.
     */
    public void setList(List<Channel> list) {
        this.list = list;
    }

    public void setFavoriteCountListener(FavoriteCountListener favoriteCountListener) {
        this.favoriteCountListener = favoriteCountListener;
    }

    /**
     * Row taps report the adapter's current list and the tapped position.
     */
    public void setOnClickItemListener(OnClickItemListener<Channel> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @NonNull
    @Override
    public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelHolder holder, int position) {
        Channel channel = list.get(position);
        holder.title.setText(channel.getTitle());
        holder.country.setText(countryName(channel.getCountry()));
        // With no thumbnail URL the error image is set directly, since Picasso's load rejects an
        // empty path.
        if (TextUtils.isEmpty(channel.getThumb())) {
            holder.thumb.setImageResource(R.drawable.error);
        } else {
            Picasso.get()
                    .load(channel.getThumb())
                    .placeholder(R.drawable.error)
                    .error(R.drawable.error)
                    .into(holder.thumb);
        }
        // Queried on every bind, so a row recycled from another channel shows the star state of
        // the current one.
        showStar(holder.star, favoriteHandler.isFavorite(channel));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Flips the channel's favourite state, redraws its star and reports the new count.
     */
    private void toggleFavorite(ChannelHolder holder) {
        // The position is read when the star is tapped. NO_POSITION means the row is being removed
        // or the data just changed, so the tap is ignored.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        Channel channel = list.get(position);
        // The new state is the opposite of the stored one; for example, a channel stored as a
        // favourite is removed and its star turns off.
        boolean favorite = !favoriteHandler.isFavorite(channel);
        if (favorite) favoriteHandler.add(channel);
        else favoriteHandler.remove(channel);
        showStar(holder.star, favorite);
        // The count is read from the handler after the write, so it already includes this change.
        if (favoriteCountListener != null) favoriteCountListener.onFavoriteCount(favoriteHandler.size());
    }

    private void showStar(ImageView star, boolean favorite) {
        star.setImageResource(favorite ? R.drawable.ic_channel_star_on : R.drawable.ic_channel_star_off);
        // The selected state and the content description follow the same flag, so state-based
        // styling and accessibility match the icon.
        star.setSelected(favorite);
        star.setContentDescription(context.getString(favorite
                ? R.string.start_remove_favourite : R.string.start_add_favourite));
    }

    /**
     * The country's display name for an ISO code, e.g. "US" gives "United States"; empty for none.
     */
    private static String countryName(String code) {
        if (TextUtils.isEmpty(code)) return "";
        // Uses an empty language with the code as the country. The name comes out in the device's
        // default locale, so "DE" reads "Germany" in English and "Deutschland" in German.
        return new Locale("", code).getDisplayCountry();
    }

    class ChannelHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;
        final TextView country;
        final ImageView star;

        ChannelHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivChannelThumb);
            title = itemView.findViewById(R.id.tvChannelTitle);
            country = itemView.findViewById(R.id.tvChannelCountry);
            star = itemView.findViewById(R.id.ivChannelStar);
            star.setOnClickListener(v -> toggleFavorite(this));
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (onClickItemListener != null && position != RecyclerView.NO_POSITION) {
                    // Passes the whole current list with the position, so the listener can also
                    // reach the channels around the tapped one.
                    onClickItemListener.onClickItem(list, position);
                }
            });
        }
    }
}
