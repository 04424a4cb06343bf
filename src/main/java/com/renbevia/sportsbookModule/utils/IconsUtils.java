/*
 * Shows an icon in a text view by setting the typeface that IconsContainer maps to the given icon
 * type, then the spanned text.
 */
package com.renbevia.sportsbookModule.utils;

import android.text.Spanned;
import android.widget.TextView;

import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;

public class IconsUtils {

    public static void setIcon(TextView view, Spanned spanned, IconsTypeEnum fonts) {
        view.setTypeface(IconsContainer.mapper.get(fonts));
        view.setText(spanned);
    }
}
