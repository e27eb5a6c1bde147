/*
 * Shows one fixed mipmap image on the activity_zhishi_fart layout and hides the right navigation
 * button; tapping the image closes the activity. zhanzhaoImage is assigned by
 * GongsunceFartActivity_ViewBinding, so it must be bound before onCreate uses it.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;

public class GongsunceFartActivity extends BaseActivity {
    @BindView(R.id.zhanzhao_image)
    ImageView zhanzhaoImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        zhanzhaoImage.setImageResource(R.mipmap.gongsunce);
        zhanzhaoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhishi_fart;
    }
}
