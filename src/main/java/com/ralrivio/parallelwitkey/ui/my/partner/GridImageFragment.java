/*
 * Shows a list of image URLs, taken from the fragment arguments, as a three-column grid of
 * thumbnails and opens a preview screen for the tapped one. newInstance stores the list under the
 * "data" key. init reads it back and either switches the loading tip to its empty state or builds
 * an adapter that loads each URL with Glide. Taps reach onItemChildClick through the adapter's
 * child-click listener, which looks up the URL by position in the same list the adapter holds.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.ui.preview.PreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class GridImageFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener{


    /**
     * Created only when the list is non-empty, and null otherwise.
     */
    private BaseQuickAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycler;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * The same list instance the adapter renders, so click positions index it directly.
     */
    private List<String> images;


    @Override
    protected int getLayoutRes() {
        return R.layout.frag_grid_image;
    }

    @Override
    public void init(View view) {
        // Without arguments the method returns before touching the loading tip or the list,
        // leaving the layout as inflated.
        if (getArguments() == null){
            return;
        }
        // getSerializable can read the value because newInstance stored an ArrayList, which is
        // Serializable.
        images=(List<String>) getArguments().getSerializable("data");
        if (ObjectUtils.isEmpty(images)){
            // 1: empty state
            loadedTip.changeState(LoadingTip.NO_DATA);
            loadedTip.setLoadingEmpty(R.mipmap.no_date_img,"暂时还没有内容哦！",80,100);
            return;
        }
        mAdapter=new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_grid_image,images) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView view=helper.getView(R.id.item_img);
                // Glide is bound to the application instance rather than the fragment, and the
                // default attachment image shows while loading and on failure.
                Glide.with(App.getInstance())
                        .load(item)
                        .error(R.mipmap.attachment_default)
                        .placeholder(R.mipmap.attachment_default)
                        .into(view);
                // Registers the image as a child click target, which routes taps to
                // onItemChildClick.
                helper.addOnClickListener(R.id.item_img);
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new GridLayoutManager(_mActivity,3));
        mRecycler.addItemDecoration(new SpacesItemDecoration(6,4));
        mAdapter.setOnItemChildClickListener(this);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId()==R.id.item_img){
            // Only the tapped URL is sent, so the preview gets a one-item list and index 0;
            // tapping the third cell sends [images[2]] at position 0.
            ArrayList<String> list=new ArrayList<>();
            list.add(images.get(position));
            startActivity(new Intent(_mActivity, PreviewActivity.class)
                    .putExtra("img_url_list",list)
                    .putExtra("img_url_position",0));
        }
    }
    public static GridImageFragment newInstance(ArrayList<String> data) {
        Bundle args=new Bundle();
        args.putStringArrayList("data",data);
        GridImageFragment fragment=new GridImageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
