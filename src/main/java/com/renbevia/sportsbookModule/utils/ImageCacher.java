/*
 * Loads images into ImageViews through Picasso. Most overloads build the address from an image or
 * flag folder path in NetworkConstants, plus the logo name, plus ".png". They show a placeholder
 * while loading and an error image on failure, and the tagged variants attach a tag string to the
 * request. One overload loads a full address as given, with neither placeholder nor error image.
 */
package com.renbevia.sportsbookModule.utils;

import android.content.Context;
import android.widget.ImageView;

import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.squareup.picasso.Picasso;

public class ImageCacher {
    public static final String PNG = ".png";
    /**
     * This builder is shared by every loader and is replaced at the start of each call that uses
     * it.
     */
    private static StringBuilder stringBuilder = new StringBuilder();


    public static void loadImage(Context context, String logo, int defaultPlaceholderId,
                                 int errorResId, ImageView imageView, NetworkConstants networkConstants) {
        // A fresh builder keeps the last path from leaking in. Reusing it would turn a second logo
        // "b" into folder + "a.png" + folder + "b.png".
        stringBuilder = new StringBuilder();
        Picasso.with(context)
                .load(stringBuilder.append(networkConstants.getImageFolderPath()).append(logo).append(PNG).toString())
                .placeholder(defaultPlaceholderId)
                .error(errorResId)
                .into(imageView);
    }

    /**
     * The address is used exactly as passed, with no folder path or ".png" added.
     */
    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        Picasso.with(context)
                .load(imageUrl)
                .into(imageView);
    }

    /**
     * Same as the first loader, with a tag added to the request.
     */
    public static void loadImage(Context context, String logo, int defaultPlaceholderId,
                                 int errorResId, ImageView imageView, NetworkConstants networkConstants, String constantForPicassoTag) {
        stringBuilder = new StringBuilder();
        Picasso.with(context)
                .load(stringBuilder.append(networkConstants.getImageFolderPath()).append(logo).append(PNG).toString())
                .placeholder(defaultPlaceholderId)
                .tag(constantForPicassoTag)
                .error(errorResId)
                .into(imageView);
    }

    /**
     * Reads from the flag folder path instead of the image folder path, and also tags the request.
     */
    public static void loadFlagImage(Context context, String logo, int defaultPlaceholderId,
                                     int errorResId, ImageView imageView, NetworkConstants networkConstants, String constantForPicassoTag) {
        stringBuilder = new StringBuilder();
        Picasso.with(context)
                .load(stringBuilder.append(networkConstants.getImageFlagsFolderPath()).append(logo).append(PNG).toString())
                .placeholder(defaultPlaceholderId)
                .tag(constantForPicassoTag)
                .error(errorResId)
                .into(imageView);
    }

    /**
     * Flag-folder loader without a tag.
     */
    public static void loadFlagImage(Context context, String logo, int defaultPlaceholderId,
                                     int errorResId, ImageView imageView, NetworkConstants networkConstants) {
        stringBuilder = new StringBuilder();
        Picasso.with(context)
                .load(stringBuilder.append(networkConstants.getImageFlagsFolderPath()).append(logo).append(PNG).toString())
                .placeholder(defaultPlaceholderId)
                .error(errorResId)
                .into(imageView);
    }
}
