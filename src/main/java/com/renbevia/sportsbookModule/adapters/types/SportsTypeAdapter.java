/*
 * Supplies one row per sport in a list: each row shows the sport's name, count, cached icon and a
 * direction arrow, and a tap on the ripple view hands that sport to SportsbookController. Rows
 * come from a private list that setSportsList replaces wholesale, and getCount, getItem and
 * getItemId read that list rather than the ArrayAdapter's own storage. Rows are recycled through a
 * ViewHolder kept in each row's tag. When the app config enables icon color mode, each icon's
 * background is also tinted by the sport's id.
 */
package com.renbevia.sportsbookModule.adapters.types;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.fragments.type.SportsTypeFragment;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.util.ArrayList;
import java.util.List;

public class SportsTypeAdapter extends ArrayAdapter<SportsTypes> {

    /**
     * Backing data for every position lookup; the superclass constructor gets no items and nothing
     * is added to it, so only this list decides what the rows show.
     */
    private List<SportsTypes> sportsList = new ArrayList<>();
    /**
     * One listener serves every row: it reads the sport from the tapped view's tag, which getView
     * resets on each bind, so a recycled row always reports the sport it currently shows.
     */
    private View.OnClickListener mOnRippleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SportsTypes sportsTypes = (SportsTypes) view.getTag();
            SportsbookController.getInstance().selectFromSportList(sportsTypes);
        }
    };
    private SportsTypeFragment mHostFragment;
    private LayoutInflater mInflater;

    /**
     * The fragment argument only supplies the context; the host told about empty lists is taken
     * from ViewController's sport type fragment, and the inflater comes from the application
     * context.
     */
    public SportsTypeAdapter(Fragment fragment) {
        super(fragment.getContext(), R.layout.type_layout);
        mHostFragment = ViewController.getViewController().getSportTypeFragment();
        mInflater = (LayoutInflater) this.getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return sportsList.size();
    }

    public SportsTypes getItem(int position) {
        return sportsList.get(position);
    }

    /**
     * Ids are just positions, so after setSportsList replaces the list the same id can point at a
     * different sport.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is reused when given, so every field below is set on each bind; a field skipped
     * here would keep the previous sport's value in a recycled row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(com.renbevia.sportsbookModule.R.layout.types_sports_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        SportsTypes item = getItem(position);
        holder.title.setText(item.getName());
        holder.counter.setText(item.getCount());
        holder.rippleTextView.setTag(item);
        holder.rippleTextView.setOnClickListener(mOnRippleClickListener);

        // Loads the icon by the sport's alias, using empty_flag both while loading and when
        // loading fails.
        ImageCacher.loadImage(getContext(), item.getAlias(), R.drawable.empty_flag, R.drawable.empty_flag,
                holder.icon, DataController.getInstance().getNetworkConstants(), "PICASSO_SPORTS");

        // The icon background is touched only in color mode; otherwise it stays as the layout or
        // an earlier bind left it.
        if (DataController.getInstance().appConfig.getMain().isSportTypeIconsColorModeEnabled()) {
            setBackgroundColorOfIcon(getContext(), holder.icon, item.getId());
        }

        return convertView;
    }

    /**
     * Picks a color by sport id and writes it into the icon's current background drawable. Ids
     * outside the switch keep the basic color, e.g. "29" gives the handball color while "7" falls
     * through to the basic one. Only shape, gradient and plain color backgrounds are recolored;
     * any other drawable type, or no background at all, is left unchanged.
     */
    private void setBackgroundColorOfIcon(Context context, ImageView icon, String sportId) {
        // mutate gives this icon its own drawable state, so recoloring it leaves other rows as
        // they are.
        Drawable default_background = icon.getBackground() != null ? icon.getBackground().mutate() : null;
        //default color
        int color = getColorFromRes(context, R.color.sport_type_icon_background_basic_color);

        switch (sportId) {
            case "1":
                //football
                color = getColorFromRes(context, R.color.sport_type_icon_background_color_football);
                break;
            case "2":
                //Ice Hockey
                color = getColorFromRes(context, R.color.sport_type_icon_background_color_ice_hockey);
                break;
            case "3":
                //Basketball
                color = getColorFromRes(context, R.color.sport_type_icon_background_color_basketball);
                break;
            case "4":
                //Tennis
                color = getColorFromRes(context, R.color.sport_type_icon_background_color_tennis);
                break;
            case "5":
                //Volleyball
                color = getColorFromRes(context, R.color.sport_type_icon_background_color_volleyball);
                break;
            case "11":
                //Baseball
                color = getColorFromRes(context, R.color.sport_type_icon_background_color_baseball);
                break;
            case "29":
                //Handball
                color = getColorFromRes(context, R.color.sport_type_icon_background_color_handball);
                break;
        }

        if (default_background instanceof ShapeDrawable) {
            ((ShapeDrawable) default_background).getPaint().setColor(color);
        } else if (default_background instanceof GradientDrawable) {
            ((GradientDrawable) default_background).setColor(color);
        } else if (default_background instanceof ColorDrawable) {
            ((ColorDrawable) default_background).setColor(color);
        }
    }

    private int getColorFromRes(Context context, int color_id) {
        return ContextCompat.getColor(context, color_id);
    }

    /**
     * Finds the row's views once and stores itself as the row tag. The arrow icon is chosen when
     * the holder is built: next-page unless the current language is FAS, prev-page for FAS, so a
     * language change only reaches rows inflated after it.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView title, counter, arrow;
        public TextView rippleTextView;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            counter = (TextView) view.findViewById(R.id.counter);
            arrow = (TextView) view.findViewById(R.id.arrow_right);
            rippleTextView = (TextView) view.findViewById(R.id.ripple_tv);
            if(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS)
                IconsUtils.setIcon(arrow, DataController.iconsConteyner.icon_iconset_next_page, IconsTypeEnum.icon_iconset_next_page);
            else
                IconsUtils.setIcon(arrow, DataController.iconsConteyner.icon_iconset_prev_page, IconsTypeEnum.icon_iconset_prev_page);
            view.setTag(this);
        }
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show here, then tells the host fragment, if there is one, whether the result is empty;
     * an empty input clears every row.
     */
    public void setSportsList(List<SportsTypes> mySportsList) {
        sportsList.clear();
        sportsList.addAll(mySportsList);
        if (mHostFragment != null) {
            mHostFragment.onShowEmptyView(sportsList.size() == 0);
        }
    }
}
