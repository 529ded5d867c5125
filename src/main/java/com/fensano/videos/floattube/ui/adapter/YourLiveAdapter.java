package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.backend.FilterProvider;
import com.fensano.videos.floattube.domain.FilterResponse;
import com.fensano.videos.floattube.domain.Language;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.stream.PlayBackService;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The live recommendations list: a header row whose action lets the user choose a language, the
 * first section, then (when the second section has videos) a title row with secondTitle and the
 * second section. Video rows are item_video rows.
 */
public class YourLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface LanguageListener {
        void onLanguageSelected(Language language);
    }

    public interface OnItemClick {
        /**
         * position is the video's index in the two sections joined (first, then second).
         */
        void onItemClick(VideoBean video, int position);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_TITLE = 2;

    private final List<VideoBean> first;
    private final List<VideoBean> second;
    private final String secondTitle;
    private final Context context;
    private final LanguageListener languageListener;
    private OnItemClick onItemClick;
    /**
     * Pending load of the language list; disposed when the adapter leaves its RecyclerView.
     */
    private Disposable languagesDisposable;

    /**
     * The fragment manager is accepted for the callers' sake; the language choice is a plain
     * dialog on the given (activity) context.
     */
    public YourLiveAdapter(List<VideoBean> first, List<VideoBean> second, String secondTitle,
                           FragmentManager fragmentManager, Context context, LanguageListener languageListener) {
        this.first = first;
        this.second = second;
        this.secondTitle = secondTitle;
        this.context = context;
        this.languageListener = languageListener;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private boolean hasSecondSection() {
        return !second.isEmpty();
    }

    /**
     * Adapter position of the title row; -1 when there is no second section.
     */
    private int titlePosition() {
        return hasSecondSection() ? 1 + first.size() : -1;
    }

    /**
     * Index in the joined sections of the video at an adapter position.
     */
    private int videoIndex(int position) {
        int title = titlePosition();
        return title >= 0 && position > title ? position - 2 : position - 1;
    }

    private VideoBean videoAt(int index) {
        return index < first.size() ? first.get(index) : second.get(index - first.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        if (position == titlePosition()) return TYPE_TITLE;
        return TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        return 1 + first.size() + (hasSecondSection() ? 1 + second.size() : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.item_live_header, parent, false);
            view.findViewById(R.id.btnLiveChooseLanguage).setOnClickListener(v -> chooseLanguage());
            return new RecyclerView.ViewHolder(view) {
            };
        }
        if (viewType == TYPE_TITLE) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_section_title, parent, false)) {
            };
        }
        return new VideoAdapter.VideoHolder(inflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_TITLE) {
            ((TextView) holder.itemView.findViewById(R.id.tvSectionTitle)).setText(secondTitle);
        } else if (type == TYPE_VIDEO) {
            VideoAdapter.VideoHolder videoHolder = (VideoAdapter.VideoHolder) holder;
            VideoBean video = videoAt(videoIndex(position));
            videoHolder.bind(video, PlayBackService.isRunning());
            videoHolder.btnAddQueue.setOnClickListener(v -> VideoAdapter.addToQueue(context, video));
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || onItemClick == null) return;
                int index = videoIndex(pos);
                onItemClick.onItemClick(videoAt(index), index);
            });
        }
    }

    /**
     * Loads the filter's languages (io thread) and offers them in a dialog; the choice goes to
     * the language listener.
     */
    private void chooseLanguage() {
        if (languagesDisposable != null) languagesDisposable.dispose();
        languagesDisposable = FilterProvider.getInstance().get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLanguages,
                        throwable -> Toast.makeText(context, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
    }

    private void showLanguages(FilterResponse response) {
        List<Language> languages = response.getLanguages();
        String[] names = new String[languages.size()];
        for (int i = 0; i < names.length; i++) {
            Language language = languages.get(i);
            names[i] = TextUtils.isEmpty(language.getName()) ? language.getId() : language.getName();
        }
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.lists_choose_language)
                .setItems(names, (dialog, which) -> {
                    if (languageListener != null) languageListener.onLanguageSelected(languages.get(which));
                })
                .show();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (languagesDisposable != null) languagesDisposable.dispose();
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
