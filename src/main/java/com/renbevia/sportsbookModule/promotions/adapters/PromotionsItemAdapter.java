/*
 * Shows promotion posts as rows in a RecyclerView, each with its title rendered from HTML and its
 * image loaded by Glide with a centre crop and rounded corners. The list comes from outside
 * through setPromotionPostList, and the caller must call notifyDataSetChanged afterwards. A tapped
 * row is resolved to the post at the holder's current adapter position, and that post goes to the
 * listener given in the constructor.
 */
package com.renbevia.sportsbookModule.promotions.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.promotions.listner.PromotionItemClickListner;
import com.renbevia.sportsbookModule.promotions.models.PromotionPost;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PromotionsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once in the constructor and reused for every bind, so all rows share the same centre
     * crop and a corner radius of 16.
     */
    private RequestOptions requestOptions;
    private List<PromotionPost> promotionPostList;
    private PromotionItemClickListner promotionItemClickListner;

    public PromotionsItemAdapter(PromotionItemClickListner promotionItemClickListner) {
        this.promotionItemClickListner = promotionItemClickListner;
        this.requestOptions = new RequestOptions()
                .centerCrop()
                .transform(new RoundedCorners(16));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_category_item,
                parent, false);
        return new MainHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PromotionsItemAdapter.MainHolder holder1 = (PromotionsItemAdapter.MainHolder) holder;

        // Html.fromHtml turns markup in the title into styled text, so the tags are not shown as
        // raw characters.
        holder1.txtPromotionInfo.setText(Html.fromHtml(promotionPostList.get(position).getTitle()));
        Glide.with(holder1.imgPromotion.getContext())
                .load(promotionPostList.get(position).getImage())
                .apply(requestOptions)
                .into(holder1.imgPromotion);

    }

    @Override
    public int getItemCount() {
        // Reports 0 rows until a list has been set, so nothing is bound before data arrives.
        return promotionPostList != null ? promotionPostList.size() : 0;
    }


    /**
     * Only swaps the reference and does not refresh the view; the caller triggers the redraw.
     */
    public void setPromotionPostList(List<PromotionPost> promotionPostList) {
        this.promotionPostList = promotionPostList;
    }

    class MainHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imgPromotion;
        private TextView txtPromotionInfo;


        MainHolder(@NonNull View itemView) {
            super(itemView);
            txtPromotionInfo = itemView.findViewById(R.id.txt_info);
            imgPromotion = itemView.findViewById(R.id.img_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (promotionItemClickListner!=null){
                // getAdapterPosition returns NO_POSITION while the row is being removed or the
                // data is changing, so the click is dropped instead of indexing the list with -1.
                if (getAdapterPosition()!=RecyclerView.NO_POSITION){
                    promotionItemClickListner.itemClick(promotionPostList.get(getAdapterPosition()));
                }
            }
        }
    }

}
