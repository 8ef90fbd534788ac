/*
 * A horizontal image strip that shows image paths or URLs with an add tile at the end, used both
 * to pick attachments and to preview them. Entries live in imgList and are also sorted into
 * mOldDatas (strings containing "http") and mNewDatas (everything else). setNewImageList,
 * addImageList and the per-row delete button each keep the three lists in step, decide again
 * whether the add tile shows, fire OperateCallBack, refresh the adapter and report the old and new
 * lists to AtteachmentListener. The add tile checks camera and storage permission and then opens
 * PictureSelector, whose picks go to the current activity rather than to this view. In preview
 * mode the delete buttons and the add tile are hidden, and a tap opens the image or file.
 */
package com.ralrivio.parallelwitkey.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.ui.preview.PreviewActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.OpenFileUtils;
import com.ralrivio.parallelwitkey.utils.PermissionsUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImgListView extends RecyclerView {

    /**
     * Kept for inflating rows, reading attributes and loading images with Glide.
     */
    protected Context context;

    private MyAdapter myAdapter;

    /**
     * Backs the adapter: row i shows imgList.get(i), and the extra last row is the add tile.
     * getImages returns this same list, not a copy.
     */
    private ArrayList<String> imgList;            //存放图片集合

    /**
     * One bound serves two purposes: it decides when the add tile hides and it sets the gallery's
     * selection limit.
     */
    private int maxLen;                            //最大数量
    /**
     * In preview mode init turns the add tile off once, and later list updates skip the check that
     * would turn it back on.
     */
    private boolean isPreview;                   //是否是预览

    /**
     * Matched by "http" anywhere in the string. Both lists are handed out directly through
     * getOldImages, getNewImages and AtteachmentListener.
     */
    private ArrayList<String> mOldDatas = new ArrayList<>();   //包含http或https的
    private ArrayList<String> mNewDatas = new ArrayList<>();   //不包含http或https的

    /**
     * Called after every add, replace or delete, before the adapter refresh.
     */
    private OperateCallBack mOperateCallBack;

    private AtteachmentListener mListener;  //附件的删除、添加监听

    private AttachOnClickListener mClicListener;//添加按钮点击监听


    /**
     * When set, it replaces the built-in preview and open behaviour of a row tap.
     */
    private ImgListItemClickListener mItemClickListener;

    public ImgListView(Context context) {
        this(context, null);
    }

    public ImgListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init reads the attributes and installs the adapter once per
     * view.
     */
    public ImgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    /**
     * imgList is created before setAdapter because the adapter's item count reads it.
     */
    protected void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgListView);
            // maxLen defaults to 3 and isPreview to false. When attrs is null, maxLen stays 0, so the first list
            // update hides the add button.
            maxLen = typedArray.getInt(R.styleable.ImgListView_imgListView_maxLen, 3);
            isPreview = typedArray.getBoolean(R.styleable.ImgListView_imgListView_isPreview, false);
            typedArray.recycle();
        }
        imgList = new ArrayList<>();
        myAdapter = new MyAdapter();
        setAdapter(myAdapter);
        setLayoutManager(initLayoutManger());
        if (isPreview) {
            myAdapter.switchShowFoot(false);
        }
    }

    /**
     * Protected so that a subclass can supply a different layout manager. The default is a
     * left-to-right row.
     */
    protected RecyclerView.LayoutManager initLayoutManger() {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    /**
     * Replaces the content. A null list leaves the current images as they are but still updates
     * the add tile, fires both callbacks and refreshes. Local paths are de-duplicated in mNewDatas
     * while imgList keeps every entry, so two equal local paths give two rows but only one entry
     * in mNewDatas.
     */
    public void setNewImageList(List<String> list) {
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        if (list != null) {
            imgList.clear();
            imgList.addAll(list);
            mOldDatas.clear();
            mNewDatas.clear();
            for (String imgWayUrl : list) {
                if (imgWayUrl.contains("http") || imgWayUrl.contains("https")) {
                    mOldDatas.add(imgWayUrl);
                } else {
                    if (!mNewDatas.contains(imgWayUrl)) {
                        mNewDatas.add(imgWayUrl);
                    }
                }
            }

        }
        if (!isPreview) {
            // Example: with maxLen 3, two images show the add tile and three hide it. The tile row
            // stays in the adapter and is only set to GONE.
            myAdapter.switchShowFoot(imgList.size() < maxLen);
        }
        if (mOperateCallBack != null) {
            mOperateCallBack.onOperate();
        }

        myAdapter.notifyDataSetChanged();
        if (ObjectUtils.isNotEmpty(mListener))
            mListener.addListener(mOldDatas, mNewDatas);
    }

    /**
     * Arrays.asList gives a fixed-size view, but the list overload only copies from it, so imgList
     * stays modifiable.
     */
    public void setNewImageList(String url) {
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        String[] split = Utils.split(url);
        if (ObjectUtils.isNotEmpty(imgList)) {
            imgList.clear();
        }

        setNewImageList(Arrays.asList(split));
    }

    /**
     * When true, the first row shows the cover label. The flag is read only while rows bind, so
     * setHasCover alone does not redraw anything.
     */
    private boolean isHasCover;

    public boolean isHasCover() {
        return isHasCover;
    }

    public void setHasCover(boolean hasCover) {
        isHasCover = hasCover;
    }

    /**
     * The flag is set after the refresh is requested, and rows read it when they are next bound.
     */
    public void setNewImageList(List<String> imgList, boolean isHasCover) {
        setNewImageList(imgList);
        setHasCover(isHasCover);
    }

    /**
     * Appends without clearing. Unlike the replace path, local paths go into mNewDatas without a
     * duplicate check. Nothing here trims imgList to maxLen; the add tile just hides once the size
     * reaches maxLen.
     */
    public void addImageList(List<String> list) {
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        if (list != null) {
            imgList.addAll(list);
            for (String imgWayUrl : list) {
                if (imgWayUrl.contains("http") || imgWayUrl.contains("https")) {
                    mOldDatas.add(imgWayUrl);
                } else {
                    mNewDatas.add(imgWayUrl);
                }
            }

        }
        if (!isPreview) {
            myAdapter.switchShowFoot(imgList.size() < maxLen);
        }
        if (mOperateCallBack != null) {
            mOperateCallBack.onOperate();
        }
        myAdapter.notifyDataSetChanged();
        if (ObjectUtils.isNotEmpty(mListener))
            mListener.addListener(mOldDatas, mNewDatas);
    }

    /**
     * Returns the live backing list. Changing it without one of the update methods leaves the rows
     * stale.
     */
    public List<String> getImages() {
        return imgList;
    }

    public List<String> getOldImages() {
        return mOldDatas;
    }

    public List<String> getNewImages() {
        return mNewDatas;
    }

    public void setOperateCallBack(OperateCallBack listener) {
        mOperateCallBack = listener;
    }

    public void setListener(AttachOnClickListener listener) {
        mClicListener = listener;
    }

    public void setListener(AtteachmentListener listener) {
        mListener = listener;
    }

    /**
     * Rows read this field at tap time, so a listener set later takes effect on the next tap.
     */
    public void setItemClickListener(ImgListItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Always holds one more item than imgList: positions 0 to size-1 are images, and position size
     * is the add tile, whose visibility isShowFoot decides.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int NORMAL = 0x0001;
        private static final int FOOTER = 0x0002;
        /**
         * switchShowFoot only stores the value. Callers follow it with notifyDataSetChanged to
         * apply it.
         */
        private boolean isShowFoot = true;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == NORMAL) {
                View normalView = LayoutInflater.from(context).inflate(R.layout.item_imglist, parent, false);
                return new NormalHolder(normalView);
            } else {
                View footerView = LayoutInflater.from(context).inflate(R.layout.item_imglist_foot, parent, false);
                return new FooterHolder(footerView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with two images, positions 0 and 1 are NORMAL and position 2 is FOOTER.
            if (position == imgList.size()) {
                return FOOTER;
            }
            return NORMAL;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImgListView.NormalHolder) {
                ((NormalHolder) holder).bindView(imgList.get(position), position);
                // An adapterWidth of -1 keeps the sizes from the layout files. Any other value
                // turns the picture into a square of that many pixels.
                if (adapterWidth != -1) {
                    ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.pic_iv);
                    imageView.setLayoutParams(new ConstraintLayout.LayoutParams(adapterWidth, adapterWidth));
                }
            } else {
                ((FooterHolder) holder).bindView(isShowFoot);
                if (adapterWidth != -1) {
                    ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.add_pic_iv);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(adapterWidth, adapterWidth));
                }
            }
        }

        @Override
        public int getItemCount() {
            return imgList.size() + 1;
        }

        void switchShowFoot(boolean isShow) {
            isShowFoot = isShow;
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView addPicIv;

        FooterHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            addPicIv = itemView.findViewById(R.id.add_pic_iv);
        }

        /**
         * A hidden tile stays in the adapter but takes no space, because GONE removes it from
         * layout.
         */
        void bindView(boolean flag) {
            if (flag) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
            addPicIv.setBackgroundResource(R.mipmap.uploading_img);
            // Double taps are dropped. After permission is granted, the optional
            // AttachOnClickListener runs first and then the gallery opens.
            addPicIv.setOnClickListener(v -> {
                if (DoubleClickUtils.getInstance().isDoubleClick(v))
                    return;
                PermissionsUtils.getInstance().checkCameraAndStoragePermission(AppManager.getAppManager().currentActivity(), new PermissionsUtils.CheckPermissionListener() {
                    @Override
                    public void granted() {
                        if (mClicListener != null) {
                            mClicListener.isAddFirstItemOnclick();
                        }
                        // The selection limit is the room left: maxLen 3 with one image allows two
                        // more. Results go to the current activity under request code 2500, and
                        // the strip shows them only after they are passed back in through
                        // addImageList or setNewImageList.
                        PictureSelector.create(AppManager.getAppManager().currentActivity())
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(maxLen - imgList.size())
                                .forResult(2500);
                    }
                });
            });
        }

    }

    class NormalHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView picIv;
        ImageView deleteBtn;
        TextView coverTip;

        NormalHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            picIv = itemView.findViewById(R.id.pic_iv);
            deleteBtn = itemView.findViewById(R.id.delete_btn);
            coverTip = itemView.findViewById(R.id.cover_tip);
        }

        /**
         * position is captured when the row binds. Every data change in this class ends in
         * notifyDataSetChanged, which binds the rows again so the captured index matches imgList.
         */
        void bindView(String imageURL, int position) {
            if (isPreview) {
                deleteBtn.setVisibility(View.GONE);
            } else {
                deleteBtn.setVisibility(View.VISIBLE);
            }
            if (isHasCover&&position==0){
                coverTip.setVisibility(View.VISIBLE);
            }else{
                coverTip.setVisibility(View.GONE);
            }
            // Glide shows the placeholder while it loads, whether imageURL is a remote URL or a
            // local path.
            Glide.with(context).load(imageURL).placeholder(R.mipmap.attachment_default).into(picIv);

            // Without a custom listener, a tap only acts in preview mode. Pictures open
            // PreviewActivity with the whole list and the tapped index, and other files go to
            // OpenFileUtils. Any exception is printed and swallowed.
            itemView.setOnClickListener(v -> {
                if (DoubleClickUtils.getInstance().isDoubleClick(v))
                    return;
                try {
                    if (mItemClickListener == null) {
                        if (isPreview) {
                            if (OpenFileUtils.isPic(imgList.get(position))) {
                                Activity activity = AppManager.getAppManager().currentActivity();
                                activity.startActivity(new Intent(activity, PreviewActivity.class).putExtra("img_url_list", imgList).putExtra("img_url_position", position));
                            } else {//预览文件
                                OpenFileUtils.openFile(imgList.get(position));
                            }
                        }
                        return;
                    }
                    mItemClickListener.onClick(imgList, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            // Removes the first matching entry from mOldDatas and from mNewDatas, then the row
            // itself. Example: deleting the URL from [url, path] leaves mOldDatas empty and
            // mNewDatas as [path].
            deleteBtn.setOnClickListener(v -> {
                if (DoubleClickUtils.getInstance().isDoubleClick(v))
                    return;
                for (int i = 0; i < mOldDatas.size(); i++) {
                    if (imgList.get(position).equals(mOldDatas.get(i))) {
                        mOldDatas.remove(i);
                        break;
                    }
                }

                for (int i = 0; i < mNewDatas.size(); i++) {
                    if (imgList.get(position).equals(mNewDatas.get(i))) {
                        mNewDatas.remove(i);
                        break;
                    }
                }

                // Removed only after both lookups, since they read imgList.get(position).
                imgList.remove(position);
                if (!isPreview) {
                    // Repeats the add paths' steps for the tile, the callback and the refresh, and
                    // ends with deleteListener instead of addListener.
                    myAdapter.switchShowFoot(imgList.size() < maxLen);
                }
                if (mOperateCallBack != null) {
                    mOperateCallBack.onOperate();
                }

                myAdapter.notifyDataSetChanged();
                if (mListener != null)
                    mListener.deleteListener(mOldDatas, mNewDatas);
            });
        }
    }

    /**
     * -1 means no override. Any other value is the side length in pixels of each square thumbnail
     * and of the add tile.
     */
    private int adapterWidth = -1;

    /**
     * Triggers a full rebind so that existing rows pick up the new size.
     */
    public void setItemWidth(int itemWidth) {
        adapterWidth = itemWidth;
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the live imgList rather than a copy.
     */
    public interface ImgListItemClickListener {
        void onClick(ArrayList<String> imgPaths, int pos);
    }


    public interface OperateCallBack {
        void onOperate();
    }

    /**
     * Both calls get the live mOldDatas and mNewDatas lists after the change has been applied.
     */
    public interface AtteachmentListener {
        //新增监听
        void addListener(ArrayList<String> oldDatas, ArrayList<String> newDatas);

        //删除监听
        void deleteListener(ArrayList<String> oldDatas, ArrayList<String> newDatas);
    }

    /**
     * Called after camera and storage permission is granted, just before the gallery opens.
     */
    public interface AttachOnClickListener {
        //点击监听
        void isAddFirstItemOnclick();
    }
}
