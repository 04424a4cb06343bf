/*
 * Shows the posts of one promotion category in a single-column list. setPromotionsModel runs
 * before the fragment is attached and writes the category name into the arguments. onCreate reads
 * that name to request the category's items, passing this fragment as the
 * PromotionCategoryListner. The reply reaches onResponse, which gives the posts to the adapter
 * made in onCreate, and onViewCreated attaches that adapter to the RecyclerView. Tapping a post
 * opens PromotionDetailsActivity with the post as an extra.
 */
package com.renbevia.sportsbookModule.promotions.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.interfaces.CMSModelResponseListener;
import com.renbevia.sportsbookModule.promotions.activities.PromotionDetailsActivity;
import com.renbevia.sportsbookModule.promotions.adapters.PromotionsItemAdapter;
import com.renbevia.sportsbookModule.promotions.listner.PromotionCategoryListner;
import com.renbevia.sportsbookModule.promotions.listner.PromotionItemClickListner;
import com.renbevia.sportsbookModule.promotions.models.PromotionCategoryItem;
import com.renbevia.sportsbookModule.promotions.models.PromotionPost;
import com.renbevia.sportsbookModule.promotions.models.PromotionsModel;
import com.renbevia.sportsbookModule.request.CMSModelRequest;

public class PromotionsMainFragment extends Fragment implements PromotionCategoryListner, PromotionItemClickListner {

    private RecyclerView recyclerView;
    private PromotionsItemAdapter promotionsItemAdapter;
    private PromotionsModel promotionsModel;
    /**
     * Arguments key under which the category name is stored between setPromotionsModel and
     * onCreate.
     */
    private static final String ARG_PROMOTION_NAME = "promotionName";

    public static PromotionsMainFragment newInstance() {
        PromotionsMainFragment fragment = new PromotionsMainFragment();
        // An empty Bundle is set up front, so setPromotionsModel writes into the existing
        // arguments instead of creating new ones.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before the view exists, so onViewCreated can attach it and
        // onResponse can fill it in either order.
        promotionsItemAdapter=new PromotionsItemAdapter(this);
        // The request only starts if setPromotionsModel ran before the fragment was first created;
        // the name is kept in the arguments so a recreated fragment can load it again.
        if (getArguments() != null && getArguments().containsKey(ARG_PROMOTION_NAME)) {
            // This CMSItem callback does nothing; the category items come back through the second
            // argument, this fragment's onResponse.
            new CMSModelRequest(new CMSModelResponseListener() {
                @Override
                public void onResponse(CMSItem model) {

                }
            }).getPromotionCategoryItems(getArguments().getString(ARG_PROMOTION_NAME),this);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promotions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=view.findViewById(R.id.promotion_recycler_view);
        // A span count of 1 makes the grid lay items out as one column.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(promotionsItemAdapter);
    }


    /**
     * A null model leaves the arguments untouched. Otherwise only the name is written into the
     * arguments, and it is what onCreate later reads.
     */
    public void setPromotionsModel(PromotionsModel promotionsModel) {
        this.promotionsModel = promotionsModel;
        if (promotionsModel != null) {
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
                setArguments(args);
            }
            args.putString(ARG_PROMOTION_NAME, promotionsModel.getName());
        }

    }


    @Override
    public void onResponse(PromotionCategoryItem promotionCategoryItem) {
        // While the fragment is detached, getActivity returns null and the reply is dropped.
        if (getActivity()!=null){
            promotionsItemAdapter.setPromotionPostList(promotionCategoryItem.getPromotionPost());
            promotionsItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void itemClick(PromotionPost item) {
        Intent intent=new Intent(getContext(), PromotionDetailsActivity.class);
        // putExtra needs a Serializable or Parcelable value, so PromotionPost must be one of these
        // to be passed to the details screen under this key.
        intent.putExtra("promotionItemDetails",item);
        startActivity(intent);

    }
}
