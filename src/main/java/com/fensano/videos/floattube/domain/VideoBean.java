/*
 * Carries one video's API fields through two kinds of extras. The Parcel constructor and
 * writeToParcel must keep the same field order, and CREATOR rebuilds beans from a parcel. Identity
 * rests on videoId alone, through equals and hashCode, so hash lookups and list searches treat a
 * rebuilt bean like the one that was sent.
 */
package com.fensano.videos.floattube.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * One video as the API sends it. Parcelable for list extras (VIDEO_LIST) and Serializable for
 * single-video extras (VIDEO_DATA). Two beans are equal when their video ids are equal, so queue
 * checks also find copies that came through an intent.
 */
public class VideoBean implements Parcelable, Serializable {

    /**
     * Used only by the Serializable path; the Parcelable path ignores it.
     */
    private static final long serialVersionUID = 1L;

    private String videoId;
    private String videoTitle;
    private String videoDescript;
    private String videoThumb;
    private String url;
    /**
     * UTC time in the fixed-width form "yyyy-MM-dd'T'HH:mm:ss'Z'", so plain string order is time
     * order.
     */
    private String publishedAt;
    private boolean live;
    /** "LIVE" or "DEMAND". */
    private String type;
    private String channelId;
    private String channelTitle;

    public VideoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must take the same
     * place in both, or every later field is read into the wrong slot.
     */
    protected VideoBean(Parcel in) {
        videoId = in.readString();
        videoTitle = in.readString();
        videoDescript = in.readString();
        videoThumb = in.readString();
        url = in.readString();
        publishedAt = in.readString();
        // The boolean travels as one byte; any non-zero value reads as true, which matches the 1
        // or 0 written below.
        live = in.readByte() != 0;
        type = in.readString();
        channelId = in.readString();
        channelTitle = in.readString();
    }

    /**
     * Android finds this static field by its name when it unparcels beans, for example from a list
     * extra; newArray sizes the arrays used for typed reads.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoTitle);
        dest.writeString(videoDescript);
        dest.writeString(videoThumb);
        dest.writeString(url);
        dest.writeString(publishedAt);
        dest.writeByte((byte) (live ? 1 : 0));
        dest.writeString(type);
        dest.writeString(channelId);
        dest.writeString(channelTitle);
    }

    @Override
    public int describeContents() {
        // 0, because no field is a file descriptor.
        return 0;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoDescript() {
        return videoDescript;
    }

    public void setVideoDescript(String videoDescript) {
        this.videoDescript = videoDescript;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only videoId. Two beans with different titles but the same id are equal, and
        // two beans with null ids are equal too, since Objects.equals(null, null) is true.
        if (this == o) return true;
        // instanceof rejects null and also accepts subclasses.
        if (!(o instanceof VideoBean)) return false;
        return Objects.equals(videoId, ((VideoBean) o).videoId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal beans share a hash; a null
        // id hashes to 0.
        return Objects.hashCode(videoId);
    }
}
