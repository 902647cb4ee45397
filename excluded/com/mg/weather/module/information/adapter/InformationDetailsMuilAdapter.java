/*
 * Multi-layout RecyclerView adapter for InformationItemRec items, where BaseMultiItemQuickAdapter
 * picks each row's layout from the item's type: 1 gives the one-image layout and 2 the three-image
 * layout. Every row gets its title, and only type-1 rows also load an image.
 */
package com.mg.weather.module.information.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mg.weather.GlideApp;
import com.mg.weather.R;
import com.mg.weather.module.information.dataModel.receive.InformationItemRec;

import java.util.ArrayList;

public class InformationDetailsMuilAdapter extends BaseMultiItemQuickAdapter<InformationItemRec, BaseViewHolder> {

    public InformationDetailsMuilAdapter(@Nullable ArrayList<InformationItemRec> data) {
        super(data);
        // Each row's type must be one of these registered keys for the base adapter to find its
        // layout.
        addItemType(1, R.layout.item_information_one_image);
        addItemType(2, R.layout.item_information_three_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationItemRec item) {
        // Type-2 rows fall through this switch with no image loaded here, so only their title is
        // set below.
        switch (helper.getItemViewType()) {
            case 1:
                GlideApp.with(helper.getView(R.id.iv_head)).load(item.getImage()).i();
                break;
        }

        helper.setText(R.id.tv_title, item.getTitle());
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
