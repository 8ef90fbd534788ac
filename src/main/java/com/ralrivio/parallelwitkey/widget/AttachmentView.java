/*
 * Shows a horizontal strip of image attachments that works either as a read-only preview or as an
 * editor with per-item delete buttons and a trailing add tile. In edit mode the adapter's list,
 * mDatas, ends with an empty ImageItem that draws as the add tile while fewer than mMaxItemNum
 * entries are present. isAdded records that state so that setImages, afterDeletSetImages,
 * getImages and the adapter can strip, restore or skip the tile. Incoming items are sorted into
 * mOldDatas or mNewDatas, and delete taps remove them from those lists; both lists go to the
 * AtteachmentListener after each change. Tapping the add tile starts the image picker for a result
 * with request code 100 on the current activity, and this class does not read that result, so
 * picked images reach the strip only through setImages.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.imagepicker.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.utils.OpenFileUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AttachmentView extends RecyclerView {
    private AttachmentAdapter mAdapter;
    private ArrayList<ImageItem> mDatas = new ArrayList<>();  // Adapter容器
    private ArrayList<ImageItem> mOldDatas = new ArrayList<>(); // 服务器数据
    private ArrayList<ImageItem> mNewDatas = new ArrayList<>();// 添加的数据
    private boolean isPreview;        // 区分是预览还是编辑
    private int mMaxItemNum;          // 最大添加数量
    /**
     * True when the entry count was below mMaxItemNum at the last update; in edit mode that means
     * the last entry of mDatas is the add tile, so getImages drops it and the adapter draws it as
     * the upload icon.
     */
    private boolean isAdded;
    private int mItemLeftMargin;
    /**
     * Kept for Glide loads and for building the picker Intent inside the adapter.
     */
    private Context mContext;
    private AtteachmentListener mListener;

    public AttachmentView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // The select limit set here comes from mMaxItemNum before initView reads the attributes;
        // the add-tile click sets the limit again from the current count.
        initImagePicker();
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AttachmentView);
        initView(a);
        // A recycled TypedArray must not be read again, so every attribute is read inside initView
        // first.
        a.recycle();
    }

    /**
     * 判断编辑还是预览
     */

    public void setPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    /***
     *  接口回调
     */
    public void setListener(AtteachmentListener listener) {
        mListener = listener;
    }

    /**
     * ImagePicker初始设置
     */
    public void initImagePicker() {
        // ImagePicker is a single shared instance, so these settings stay in force for any picker
        // opened later in the app, not just this view.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(mMaxItemNum);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    public AttachmentView(Context context) {
        this(context, null);
    }

    public AttachmentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initView(TypedArray typedArray) {
        // The defaults are edit mode, a 3dp margin and 5 items.
        mItemLeftMargin = (int) typedArray.getDimension(R.styleable.AttachmentView_attachmentView_itemLeftMargin, dp2px(3));
        isPreview = typedArray.getBoolean(R.styleable.AttachmentView_attachmentView_isPreview, false);
        mMaxItemNum = typedArray.getInt(R.styleable.AttachmentView_attachmentView_maxItemNum, 5);
        // The adapter starts on mDatas, but afterDeletSetImages replaces that list, so every
        // update calls setNewData to point the adapter at the current list.
        mAdapter = new AttachmentAdapter(mDatas);
        setLayoutManager(getLayout());
        setAdapter(mAdapter);
        if (!isPreview) {
            // In edit mode this seeds the add tile: mDatas is empty, so nothing is removed or
            // sorted, 0 < mMaxItemNum adds one empty ImageItem and isAdded becomes true.
            setImages(new ArrayList<>());
        }
    }

    /**
     * 添加图片按钮
     */

    public void setImages(List<ImageItem> data) {
        // On a non-empty strip the last entry is taken as the add tile and removed before
        // appending; only then are incoming items sorted, with size 0 going to mOldDatas and any
        // other size to mNewDatas, so a call on an empty strip sorts nothing.
        if (ObjectUtils.isNotEmpty(mDatas)) {
            mDatas.remove(mDatas.size() - 1);
            for (ImageItem item : data) {
                if (item.size == 0) {
                    mOldDatas.add(item);
                } else {
                    mNewDatas.add(item);
                }
            }
        }
        mDatas.addAll(data);
        // Example with max 5: [a, b, tile] plus [c, d] becomes [a, b] then [a, b, c, d]; 4 < 5
        // adds the tile back and isAdded is true, while six entries would leave no tile and
        // isAdded false.
        if (mDatas.size() < mMaxItemNum) {
            if (!isPreview) {
                mDatas.add(new ImageItem());
            }
            isAdded = true;
        } else {
            isAdded = false;
        }
        mAdapter.setNewData(mDatas);
        if (ObjectUtils.isNotEmpty(mListener)) {
            mListener.addListener(mOldDatas, mNewDatas);
        }
    }

    /**
     * 删除图片按钮
     */
    public void afterDeletSetImages(List<ImageItem> data) {
        // Called from the delete click with mDatas itself, so the list is copied before the tile
        // check runs.
        mDatas = new ArrayList<>(data);
        if (mDatas.size() < mMaxItemNum) {
            // The tile is added only when no tile exists and the count fell from full: with max 5,
            // deleting one of five images leaves 4 == 5 - 1 and isAdded false, so a tile is
            // appended; if a tile was already there, isAdded blocks a second one.
            if (data.size() == mMaxItemNum - 1 && !isAdded)
                mDatas.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        mAdapter.setNewData(mDatas);
        if (mListener != null) {
            mListener.deleteListener(mOldDatas, mNewDatas);
        }
    }

    /***
     * 预览适配器
     */
    public void setImages(String data) {
        // Fills preview data from one string: both mDatas and mOldDatas are reset, and each piece
        // from Utils.split becomes an ImageItem with only its path set. No add tile is appended
        // and no listener is called.
        String[] split = Utils.split(data);
        LogUtils.d(split.toString());
        mOldDatas.clear();
        if(ObjectUtils.isNotEmpty(mDatas)){
            mDatas.clear();
        }
        for (int i = 0; i < split.length; i++) {
            ImageItem item = new ImageItem();
            item.path = split[i];
            mDatas.add(item);
            mOldDatas.add(item);
        }
        mAdapter.setNewData(mDatas);
    }

    public ArrayList<ImageItem> getImages() {
        // With a trailing tile, a copy without the last entry is returned; otherwise the caller
        // gets the live mDatas list itself.
        if (isAdded)
            return new ArrayList<>(mDatas.subList(0, mDatas.size() - 1));
        else
            return mDatas;
    }

    public ArrayList<ImageItem> getOldImages() {
        return mOldDatas;
    }

    public ArrayList<ImageItem> getNewImages() {
        return mNewDatas;
    }

    /**
     * Horizontal so that the attachments form one scrolling row.
     */
    private LayoutManager getLayout() {
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layout;
    }

    public class AttachmentAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

        public AttachmentAdapter(@Nullable List<ImageItem> data) {
            super(R.layout.attachment_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageItem item) {
            ImageView img = helper.getView(R.id.iv_img_photo);
            ImageView imgDelete = helper.getView(R.id.iv_img_delete);
            // Each thumbnail is fixed at 91dp square with a 10dp top margin; only items after the
            // first get mItemLeftMargin as a gap on the left.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp2px(91), dp2px(91));
            if (helper.getLayoutPosition() != 0) {
                lp.setMargins(mItemLeftMargin, dp2px(10),
                        0, 0);
            } else {
                lp.setMargins(0, dp2px(10), 0, 0);
            }
            img.setLayoutParams(lp);
            if (isPreview) {
                imgDelete.setVisibility(GONE);
                // Only paths ending in .jpg, .JPG or .png are loaded as images; any other file
                // shows the default attachment icon.
                if (item.path.endsWith(".jpg") || item.path.endsWith(".JPG") || item.path.endsWith(".png")) {
                    Glide.with(mContext).load(item.path)
                            .placeholder(R.mipmap.attachment_default)
                            .error(R.mipmap.attachment_default)
                            .centerCrop()
                            .skipMemoryCache(true)
                            .into(img);
                } else {
                    img.setImageResource(R.mipmap.attachment_default);
                }
            } else {
                // The last position is the add tile only while isAdded is true; it gets the upload
                // icon and no delete button.
                if (isAdded && helper.getLayoutPosition() == getItemCount() - 1) {
                    imgDelete.setVisibility(GONE);
                    img.setImageResource(R.mipmap.send_uploading);
                } else {
                    imgDelete.setVisibility(VISIBLE);
                    Glide.with(mContext).load(item.path)
                            .placeholder(R.mipmap.attachment_default)
                            .error(R.mipmap.attachment_default)
                            .centerCrop()
                            .skipMemoryCache(true)
                            .into(img);
                }
            }
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preview taps open the file itself; in edit mode only the add tile reacts,
                    // and taps on ordinary images do nothing.
                    if (isPreview) {    // 预览页面点击图片打开文件
                        OpenFileUtils.openFile(item.path);
                    } else if (isAdded && helper.getLayoutPosition() == getItemCount() - 1) {
                        // mDatas.size() counts the tile, hence the + 1: with max 5 and [a, b,
                        // tile], the limit is 5 - 3 + 1 = 3, the exact number of free slots.
                        ImagePicker.getInstance().setSelectLimit(mMaxItemNum - mDatas.size() + 1);
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        AppManager.getAppManager().currentActivity().startActivityForResult(intent, 100);
                        //  add picture
                    }
                }
            });
            imgDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries with the same path as the tapped item are dropped from both tracking
                    // lists before the item leaves mDatas, because the lookup reads mDatas at that
                    // position.
                    for (int i = 0; i < mOldDatas.size(); i++) {
                        if (mDatas.get(helper.getLayoutPosition()).path.equals(mOldDatas.get(i).path))
                            mOldDatas.remove(i);
                    }
                    for (int i = 0; i < mNewDatas.size(); i++) {
                        if (mDatas.get(helper.getLayoutPosition()).path.equals(mNewDatas.get(i).path))
                            mNewDatas.remove(i);
                    }
                    mDatas.remove(helper.getLayoutPosition());
                    // Rebuilds the tile state for the shortened list and reports the change
                    // through deleteListener.
                    afterDeletSetImages(mDatas);
                    //  delete picture
                }
            });
        }
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 91dp gives 136.5 + 0.5 = 137.0, so 137 px.
     */
    public int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 接口回调
     */
    public interface AtteachmentListener {
        /**
         * addListener runs after each setImages(List) and deleteListener after each
         * afterDeletSetImages; both get the view's own tracking lists, not copies.
         */
        void addListener(ArrayList<ImageItem> oldDatas, ArrayList<ImageItem> newDatas);

        void deleteListener(ArrayList<ImageItem> oldDatas, ArrayList<ImageItem> newDatas);
    }
}
