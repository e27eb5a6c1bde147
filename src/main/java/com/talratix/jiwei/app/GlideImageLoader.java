/*
 * Supplies banner images by loading each path with Glide behind a placeholder and also setting it
 * as a URI, on a plain ImageView this loader creates.
 */
package com.talratix.jiwei.app;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talratix.jiwei.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.mipmap.news_placeholder).into(imageView);
        // The cast requires path to be a String, and any other type throws ClassCastException.
        imageView.setImageURI(Uri.parse((String) path));
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

}
