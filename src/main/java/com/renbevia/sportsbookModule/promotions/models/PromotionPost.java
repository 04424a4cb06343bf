package com.renbevia.sportsbookModule.promotions.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * One promotion post of a CMS category; content is HTML and the image is the post's thumbnail.
 * Parcelable so the details screen receives it as an intent extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromotionPost implements Parcelable {

    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("date")
    private String date;
    @JsonProperty("thumbnail")
    private URL image;

    public PromotionPost() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the image travels as its text.
     */
    protected PromotionPost(Parcel in) {
        title = in.readString();
        content = in.readString();
        date = in.readString();
        String imageUrl = in.readString();
        try {
            image = imageUrl != null ? new URL(imageUrl) : null;
        } catch (MalformedURLException e) {
            image = null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public URL getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(date);
        dest.writeString(image != null ? image.toString() : null);
    }

    public static final Creator<PromotionPost> CREATOR = new Creator<PromotionPost>() {
        @Override
        public PromotionPost createFromParcel(Parcel in) {
            return new PromotionPost(in);
        }

        @Override
        public PromotionPost[] newArray(int size) {
            return new PromotionPost[size];
        }
    };
}
