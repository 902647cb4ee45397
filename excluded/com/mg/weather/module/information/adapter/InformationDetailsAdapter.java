/*
 * Binds a list of InformationItemRec items to a RecyclerView through BaseQuickAdapter, inflating
 * item_information_one_image for every row and filling only its tv_title with each item's title.
 */
package com.mg.weather.module.information.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mg.weather.R;
import com.mg.weather.module.information.dataModel.receive.InformationItemRec;

import java.util.List;

public class InformationDetailsAdapter extends BaseQuickAdapter<InformationItemRec, BaseViewHolder> {
    public InformationDetailsAdapter(List<InformationItemRec> data) {
        super(R.layout.item_information_one_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationItemRec item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }

    /**
     * Hands the view-type choice straight to the base adapter without changing it.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
