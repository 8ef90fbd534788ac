/*
 * Shows a list of ParentType top-level types and highlights one title, tracked as a single
 * position. setSelectPosition stores the position and redraws all rows. convert marks the title
 * selected only on the row whose layout position matches. Unlike DemandChildTypeAdapter, it has no
 * setNewData override, so loading new data keeps the old selection.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.ParentType;

import java.util.List;

public class DemandFatherTypeAdapter extends BaseQuickAdapter<ParentType, BaseViewHolder> {
    int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Redraws every row, because both the old and the new highlighted rows need rebinding.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public DemandFatherTypeAdapter(@Nullable List<ParentType> data) {
        super(R.layout.demand_father_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentType item) {
        // Only the title's selected state changes here. It is cleared explicitly so that recycled
        // rows do not stay highlighted.
        if (helper.getLayoutPosition() == selectPosition) {
            ((TextView) helper.getView(R.id.tv_title)).setSelected(true);
        } else {
            ((TextView) helper.getView(R.id.tv_title)).setSelected(false);
        }
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTypeName());
    }

}
