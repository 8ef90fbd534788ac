package com.ralrivio.parallelwitkey.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list of T whose rows keep a view holder VH (typically bound with
 * ButterKnife) in the row's tag. Subclasses give the row layout, build the holder and fill it.
 */
public abstract class LvKnifeAdapter<T, VH> extends BaseAdapter {

    protected List<T> data;
    protected Context context;

    public LvKnifeAdapter(List<T> data, Context context) {
        this.data = data;
        this.context = context;
    }

    protected abstract int getLayout();

    protected abstract VH createViewHolder(View itemView);

    protected abstract void setContent(VH holder, T item, int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayout(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        setContent(holder, getItem(position), position, convertView, parent);
        return convertView;
    }
}
