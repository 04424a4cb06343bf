/*
 * Shows bet shop branches as an expandable list grouped by city, with a header and a footer around
 * the groups. City rows rotate an arrow when they open or close. Branch rows show an address and a
 * radio button. Tapping a branch clears the selected flag on the branch picked before it and
 * toggles the tapped one. It then passes the branch to the activity through makeSelection and
 * rebinds every row, so each radio button and text colour follows isSelected. The footer text
 * comes from setBranchInformation and the header text from betshopCities.
 */
package com.renbevia.sportsbookModule.adapters;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.WithdrawFromBranchesActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.BetshopChild;
import com.renbevia.sportsbookModule.entities.BetshopCities;
import com.renbevia.sportsbookModule.entities.BetshopCity;
import com.renbevia.sportsbookModule.thirdviews.Adapter.ExpandableRecyclerAdapter;
import com.renbevia.sportsbookModule.thirdviews.Model.ParentListItem;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.ChildViewHolder;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.FooterViewHolderParent;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.HeaderViewHolderParent;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.ParentViewHolder;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.rey.material.widget.RadioButton;

import java.util.List;

public class BetShopListAdapter extends ExpandableRecyclerAdapter<BetShopListAdapter.CityViewHolder, BetShopListAdapter.ShopViewHolder, BetShopListAdapter.HeaderViewHolder, BetShopListAdapter.FooterViewHolder> {

    /**
     * Static, so the last picked branch is shared by every instance of this adapter and outlives
     * any one of them. The click handler reads it to clear the previous selection flag before
     * marking the new branch.
     */
    private static BetshopChild lastSelectedBranch;
    private final BetshopCities betshopCities;
    private LayoutInflater mInflator;
    /**
     * The concrete activity type is kept because a branch click calls makeSelection on it.
     */
    private WithdrawFromBranchesActivity context;
    /**
     * Both colours are resolved once here. textLight is used for the selected branch row and
     * textDark for every other row.
     */
    private int textLight;
    private int textDark;
    private RadioButton lastActiveRadioButton;
    /**
     * Stays null until setBranchInformation is called, and the footer is only written when it is
     * non-null.
     */
    private String branchInfo = null;

    /**
     * The parent items go to the expandable base adapter. betshopCities is only read here for the
     * header text.
     */
    public BetShopListAdapter(WithdrawFromBranchesActivity context, List<? extends ParentListItem> parentItemList, BetshopCities betshopCities) {
        super(parentItemList);
        this.betshopCities = betshopCities;
        mInflator = LayoutInflater.from(context);
        this.context = context;
        textLight = context.getResources().getColor(R.color.text_light);
        textDark = context.getResources().getColor(R.color.text_dark);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterView(ViewGroup header) {
        View view = mInflator.inflate(R.layout.bet_shop_footer_view, header, false);
        return new FooterViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(ViewGroup header) {
        View view = mInflator.inflate(R.layout.bet_shop_header_view, header, false);
        return new HeaderViewHolder(view);
    }


    @Override
    public CityViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {
        View recipeView = mInflator.inflate(R.layout.betshop_city_view, viewGroup, false);
        return new CityViewHolder(recipeView);
    }

    @Override
    public ShopViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View ingredientView = mInflator.inflate(R.layout.betshop_branch_view, viewGroup, false);
        return new ShopViewHolder(ingredientView);
    }

    @Override
    public void onBindParentViewHolder(CityViewHolder CityViewHolder, int i, ParentListItem parentListItem) {
        // Parent items must be BetshopCity, and child items must be BetshopChild (see below), or
        // the cast throws ClassCastException.
        BetshopCity betshopCity = (BetshopCity) parentListItem;
        CityViewHolder.bind(betshopCity);
    }

    @Override
    public void onBindChildViewHolder(ShopViewHolder ShopViewHolder, int i, Object childListItem) {
        BetshopChild betshopChild = (BetshopChild) childListItem;
        ShopViewHolder.bind(betshopChild);
    }


    @Override
    public void onBindFooterViewHolder(FooterViewHolder footer, int position) {
        // With no branch information set, the footer keeps whatever text it already shows.
        if (getBranchInformation() != null) {
            footer.tvBranchesInformation.setText(getBranchInformation());
        }
    }

    private String getBranchInformation() {
        return branchInfo;
    }

    /**
     * Only stores the text. It takes effect the next time the footer is bound, because no notify
     * call is made here.
     */
    public void setBranchInformation(String branchInformation) {
        this.branchInfo = branchInformation;
    }


    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder header, int position) {
        header.bind(betshopCities.getHeaderText());
    }


    public class HeaderViewHolder extends HeaderViewHolderParent {

        private final TextView titleText;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            titleText = (TextView) itemView.findViewById(R.id.hader_text_title);
        }

        @Override
        public void bind(String text) {
            titleText.setText(text);
        }
    }


    public class FooterViewHolder extends FooterViewHolderParent {

        TextView tvBranchesInformation;

        public FooterViewHolder(View footerView) {
            super(footerView);
            tvBranchesInformation = (TextView) footerView.findViewById(R.id.tv_branches_information);
        }
    }


    public class CityViewHolder extends ParentViewHolder {

        /**
         * Arrow angles in degrees: 0 when collapsed, 180 when expanded.
         */
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;
        private TextView mRecipeTextView;
        private final TextView mArrowExpandImageView;


        public CityViewHolder(View itemView) {
            super(itemView);
            mRecipeTextView = itemView.findViewById(R.id.recipe_textview);
            mArrowExpandImageView = itemView.findViewById(R.id.arrow_expand_text_iew);
            // The arrow is a TextView that draws an icon from the shared icon container in
            // DataController.
            IconsUtils.setIcon(mArrowExpandImageView, DataController.iconsConteyner.icon_iconset_open_page,
                    IconsTypeEnum.icon_iconset_open_page);
        }

        //Set values to UI components
        public void bind(BetshopCity betshopCity) {
            mRecipeTextView.setText(betshopCity.getName());
        }


        /**
         * Sets the arrow angle at once with no animation, for example when a row is rebound
         * already expanded. onExpansionToggled handles the animated change.
         */
        @Override
        public void setExpanded(boolean isExpanded) {
            super.setExpanded(isExpanded);
            // View.setRotation needs API level 11 (HONEYCOMB), so older devices keep an unrotated
            // arrow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (isExpanded) {
                    mArrowExpandImageView.setRotation(ROTATED_POSITION);
                } else {
                    mArrowExpandImageView.setRotation(INITIAL_POSITION);
                }
            }
        }

        @Override
        public void onExpansionToggled(boolean expanded) {
            super.onExpansionToggled(expanded);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                RotateAnimation rotateAnimation;
                // Both animations end at 0 degrees of extra rotation, so the arrow settles at the
                // angle set by setRotation. They differ only in the start: +180 when expanded is
                // true, -180 otherwise.
                if (expanded) {
                    rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                            INITIAL_POSITION,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                            INITIAL_POSITION,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                }

                // The turn lasts 200 ms, and fillAfter keeps the last frame instead of jumping
                // back.
                rotateAnimation.setDuration(200);
                rotateAnimation.setFillAfter(true);
                mArrowExpandImageView.startAnimation(rotateAnimation);
            }
        }

    }


    public class ShopViewHolder extends ChildViewHolder {

        private TextView mIngredientTextView;

        private TextView selectionTextView;

        private RadioButton currentRadioButton;

        public ShopViewHolder(View itemView) {
            super(itemView);
            mIngredientTextView = itemView.findViewById(R.id.ingredient_text_view);
            // The view is cast to the rey material TextView but stored in a plain android TextView
            // field.
            selectionTextView = (com.rey.material.widget.TextView) itemView.findViewById(R.id.selection_text_view);
            currentRadioButton = itemView.findViewById(R.id.address_radio);
        }


        /**
         * Called again each time a recycled row is reused. The click listener reads the branch and
         * radio button from the view's tags, so it always acts on the data this row was last bound
         * to.
         */
        public void bind(BetshopChild betshopChild) {

            mIngredientTextView.setText(betshopChild.getAddress());

            selectionTextView.setTag(betshopChild);

            // View.setTag(int, Object) rejects keys whose top byte is below 2. -8 is 0xFFFFFFF8,
            // whose top byte is 0xFF, so the call is accepted.
            selectionTextView.setTag(RADIO, currentRadioButton);

            selectionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BetshopChild clickedBranch = (BetshopChild) v.getTag();

                    RadioButton radioButton = (RadioButton) v.getTag(RADIO);

                    // Tapping the branch that is already selected keeps it selected. Its flag is
                    // first set to false here, then toggled back to true two lines below. Its
                    // radio is flipped off, but notifyDataSetChanged rebinds it as checked.
                    if (lastSelectedBranch != null) {
                        lastSelectedBranch.setIsSelected(false);
                    }

                    // When a different branch is tapped, the old one was cleared just above, so
                    // this turns the new one from false to true.
                    clickedBranch.setIsSelected(!clickedBranch.isSelected());
                    radioButton.setChecked(!radioButton.isChecked());

                    lastSelectedBranch = clickedBranch;

                    // The activity is told only after the flags are updated, so it receives the
                    // branch in its new state.
                    context.makeSelection(lastSelectedBranch);

                    // Rebinds every row so all radio buttons and colours are redrawn from
                    // isSelected. This also unchecks the radio of the branch picked before.
                    notifyDataSetChanged();
                }
            });


            // The selected branch gets light text and a checked radio. Every other row is reset to
            // dark text and unchecked, so recycled rows do not keep an old selection.
            if (betshopChild.isSelected()) {
                mIngredientTextView.setTextColor(textLight);
                currentRadioButton.setChecked(true);
            } else {
                mIngredientTextView.setTextColor(textDark);
                currentRadioButton.setChecked(false);
            }
        }

        /**
         * Tag key under which each row stores its own radio button.
         */
        private int RADIO = -8;
    }
}
