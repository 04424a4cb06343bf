/*
 * Stand-in for the swipe-menu list's SwipeMenuItem (not served by Maven Central): one action of a
 * row's swipe menu, shown as a cell of the given width and background holding an icon and/or a
 * title (here a Spanned, often an icon-font glyph drawn with the given typeface, size and colour).
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private int width;
    private int iconRes;
    private CharSequence title;
    private int titleSize;
    private Integer titleColor;
    private Typeface typeface;
    private TextView titleView;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** Width of the item's cell in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setSpanned(Spanned title) {
        this.title = title;
    }

    /** Title text size in sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * The text view showing the title, or null while the item is not shown in a row or has no
     * title.
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Builds the item's cell for a row's menu view.
     */
    View createView() {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setBackground(background);
        cell.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
            cell.addView(icon);
        }
        if (title != null) {
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            if (titleSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            }
            if (titleColor != null) {
                titleView.setTextColor(titleColor);
            }
            if (typeface != null) {
                titleView.setTypeface(typeface);
            }
            cell.addView(titleView);
        }
        return cell;
    }
}
