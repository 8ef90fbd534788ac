/*
 * Shows attachment images from a list of ImageItem followed by one empty ImageItem used as an
 * add-photo tile. The constructor calls setOpenPhoto, which sets the image picker's selection
 * limit from the current count and then appends that tile. setContent treats the last position as
 * the tile, showing the add_photo image and opening a sheet with two choices and a cancel button;
 * earlier positions load the image file at the item's path.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.mingxiu.dialog.dialog.IOSSheet;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.base.LvKnifeAdapter;
import com.ralrivio.parallelwitkey.app.AppManager;

import java.io.File;
import java.util.List;

/**
 * 附件的适配器
 */

public class AttachmentAdapter extends LvKnifeAdapter<ImageItem, AttachmentAdapter.ViewHolder> {


    /**
     * The limit is computed before the tile is appended, so if getCount reports 2 images the limit
     * becomes 3 and the list then grows to 3 entries; each call appends another empty item.
     */
    public void setOpenPhoto() {
        ImagePicker.getInstance().setSelectLimit(5 - getCount()) ;
        data.add(new ImageItem());
    }


    /**
     * Building the adapter always appends the add-photo tile to the list passed in.
     */
    public AttachmentAdapter(List<ImageItem> lstData, Context context) {
        super(lstData, context);
        setOpenPhoto();
    }

    @Override
    protected int getLayout() {
        return R.layout.attachment_item;
    }

    @Override
    protected ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void setContent(ViewHolder holder, final ImageItem imageItem, final int position, View convertView, ViewGroup parent) {
        // The tile is the last entry because setOpenPhoto appends it at the end.
        if (position == getCount() - 1) {//添加照片
            Glide.with(context).load(R.mipmap.add_photo).into(holder.mImgPhoto);
            holder.mImgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is shown in the activity AppManager reports as current, not in the
                    // adapter's context.
                    new IOSSheet.Builder(AppManager.getAppManager().currentActivity())

                            .addSheetItem("拍照", Color.parseColor("#B3000000"))
                            .addSheetItem("从手机相册选择", Color.parseColor("#B3000000"))
                            .setNegativeButton("取消")
                            .setOnItemClickListener(new IOSSheet.OnItemClickListener() {
                                @Override
                                public void onClick(int pos, IOSSheet dialog) {

                                }
                            }).show();
                }
            });
        } else {

            // Non-tile items hold a local file path, loaded as a File.
            Glide.with(context)
                    .load(new File(imageItem.path))
                    .into(holder.mImgPhoto);
            holder.mImgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


    /**
     * A plain holder that LvKnifeAdapter obtains through createViewHolder; ButterKnife.bind fills
     * mImgPhoto from the cell view.
     */
    static class ViewHolder {
        @BindView(R.id.iv_img_photo)
        ImageView mImgPhoto;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
