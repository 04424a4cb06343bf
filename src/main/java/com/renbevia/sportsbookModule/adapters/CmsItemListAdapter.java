package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.CmsItemDetailsActivity;
import com.renbevia.sportsbookModule.activities.FaqAndRulesActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.CmsItemTypes;
import com.renbevia.sportsbookModule.entities.PageChildren;
import com.rey.material.widget.TextView;

import java.util.List;

public class CmsItemListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<PageChildren> childrenList;
    private Context context;
    private CmsItemTypes itemType;
    /**
     * This field is shared: getView writes it for each bound row, and the click handler overwrites
     * it with the tapped entry.
     */
    private PageChildren currentItem;

    public CmsItemListAdapter(List<PageChildren> infoArray, Context context, CmsItemTypes itemType) {
        this.context = context;
        this.childrenList = infoArray;
        this.itemType = itemType;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return childrenList.size();
    }

    @Override
    public Object getItem(int i) {
        return childrenList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // A row's id is simply its position.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.help_info_list_item_view, null);
            holder.childName = (TextView) view.findViewById(R.id.info_child_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        currentItem = childrenList.get(position);
        if(currentItem != null) {
            // The tag holds the entry, so the click handler acts on the entry bound to this row at
            // the moment of the tap.
            holder.childName.setTag(currentItem);
            holder.childName.setText(currentItem.getTitle());
            // An entry with no children and empty content has nothing to open, so its title is
            // hidden.
            if (currentItem.getChildren().size() == 0 && currentItem.getContent().equals("")) {
                holder.childName.setVisibility(View.GONE);
            } else holder.childName.setVisibility(View.VISIBLE);
        }
        holder.childName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentItem = (PageChildren) view.getTag();
                // Three cases: exactly one child opens that child's details at position 0; several
                // children open another list screen; no children open this list's details at the
                // tapped row.
                if (currentItem.getChildren().size() > 0) {
                    if(currentItem.getChildren().size() == 1){
                        initContentView(currentItem.getChildren(),0);
                    } else {
                        // An itemType outside these four cases stores nothing, but the list screen
                        // is still started.
                        switch (itemType) {
                            case FAQ: {
                                DataController.getInstance().setFAQChildOfChildList(currentItem.getChildren());
                                break;
                            }
                            case RULES: {
                                DataController.getInstance().setRulseChildList(currentItem.getChildren());
                                break;
                            }
                            case COPYRIGHT: {
                                DataController.getInstance().setCopyrightChildList(currentItem.getChildren());
                                break;
                            }
                            case HELP: {
                                DataController.getInstance().setHelpChildList(currentItem.getChildren());
                                break;
                            }
                        }
                        Intent intent = new Intent(context, FaqAndRulesActivity.class);
                        intent.putExtra("IS_FIRST_TIME", false);
                        intent.putExtra("ITEM_TITLE", currentItem.getTitle());
                        intent.putExtra("ITEM_TYPE", itemType);
                        context.startActivity(intent);
                    }
                } else {
                    initContentView(childrenList,position);
                }
            }
        });
        return view;
    }

    /**
     * Stores the list under the current item type in DataController and opens the details screen
     * at the given position. For example, tapping row 3 of an entry with no children stores the
     * whole childrenList and passes ITEM_POSITION 3.
     */
    private void initContentView(List<PageChildren> data, int position) {
        switch (itemType) {
            case FAQ: {
                DataController.getInstance().setFAQList(data);
                break;
            }
            case RULES: {
                DataController.getInstance().setRulesList(data);
                break;
            }
            case COPYRIGHT : {
                DataController.getInstance().setCopyrightList(data);
                break;
            }
            case HELP : {
                DataController.getInstance().setHelpList(data);
                break;
            }
        }
        Intent intent = new Intent(context, CmsItemDetailsActivity.class);
        intent.putExtra("ITEM_POSITION", position);
        intent.putExtra("ITEM_TYPE", itemType);
        context.startActivity(intent);
    }

    /**
     * The reference is swapped without notifyDataSetChanged, so the rows refresh only after a
     * notify call.
     */
    public void setInfoList(List<PageChildren> infoList) {
        this.childrenList = infoList;
    }

    static class ViewHolder {
        TextView childName;
    }

}
