/*
 * Shows a list of DemandType sub-types and highlights one by marking both the row root and its
 * title as selected. The highlight is a single position that convert compares with each holder's
 * layout position. setSelectPosition redraws every row, and setNewData resets the highlight to the
 * first entry.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.DemandType;

import java.util.List;

public class DemandChildTypeAdapter extends BaseQuickAdapter<DemandType, BaseViewHolder> {
    /**
     * Position of the highlighted row. It starts at 0, and a value outside the list highlights
     * nothing.
     */
    int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public DemandChildTypeAdapter(@Nullable List<DemandType> data) {
        super(R.layout.demand_child_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandType item) {
        // Both branches set the selected state explicitly, so a recycled holder drops the
        // highlight from its earlier row.
        if (helper.getLayoutPosition() == selectPosition) {
            helper.getView(R.id.rl_root).setSelected(true);
            ((TextView) helper.getView(R.id.tv_title)).setSelected(true);
        } else {
            helper.getView(R.id.rl_root).setSelected(false);
            ((TextView) helper.getView(R.id.tv_title)).setSelected(false);
        }
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTypename());
    }

    @Override
    public void setNewData(@Nullable List<DemandType> data) {
        super.setNewData(data);
        // The reset still applies to the new rows, because the refresh that super.setNewData
        // requests binds them on the next layout pass.
        selectPosition = 0;
    }
}
