/*
 * Drives a list of MultipleItem rows. The constructor maps IMG_TOP to the top-image layout and
 * ITEM to the expert row layout, and convert fills each row by its type. ITEM rows get the expert
 * name and a video thumbnail extracted with FFmpegMediaMetadataRetriever. Two child views are also
 * registered for the base adapter's child-click callback.
 */
package com.talratix.jiwei.ui.education.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.jiwei.R;

import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    public MultipleItemQuickAdapter(Context context, List data) {
        super(data);
        addItemType(MultipleItem.IMG_TOP, R.layout.listitem_topimage);
        addItemType(MultipleItem.ITEM, R.layout.listitem_zhuanjiaku);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // Types other than the two registered ones fall through the switch and are left unbound.
        switch (helper.getItemViewType()) {
            case MultipleItem.IMG_TOP:
                helper.setImageResource(R.id.recycler_topimage, R.mipmap.zhuanjiaku_list);
                break;
            case MultipleItem.ITEM:
                helper.setText(R.id.list_item_zhuanjia_name,"主讲嘉宾："+item.getZhuanJiaList().getExpertname());
              // The thumbnail is extracted during every bind, on the thread that runs convert; a
              // null result leaves the view without a bitmap.
              helper.setImageBitmap( R.id.list_item_zhuanjia_video,createVideoThumbnailFFMPEG(item.getZhuanJiaList().getVideo()));
                helper.addOnClickListener(R.id.list_item_zhuanjia_yuyue);
                helper.addOnClickListener(R.id.list_item_zhuanjia_videoimg);
                break;
        }
    }

    public Bitmap createVideoThumbnailFFMPEG(String filePath) {
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(2000);
            // Only frames larger than 480 on either side are reduced; for example, 1280x720
            // becomes a center-cropped 480x480, while 400x300 is returned as is.
            // OPTIONS_RECYCLE_INPUT frees the full-size frame.
            if (bitmap != null && (bitmap.getWidth() > 480 || bitmap.getHeight() > 480)) {
                int imageWidth = 480;
                int imageHeight = 480;

                bitmap = ThumbnailUtils.extractThumbnail(bitmap, imageWidth, imageHeight,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        } catch (IllegalArgumentException ex) {
            // A bad source yields null instead of an exception, and the release in finally runs on
            // every path.
            ex.printStackTrace();
        } finally {
            retriever.release();
        }
        return bitmap;
    }
}
