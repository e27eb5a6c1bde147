/*
 * Shows a single full-screen image and hides the inherited right navigation button. A tap on the
 * image starts ZhishiExamActivity, passing along this screen's "questions" extra, and then closes
 * this screen.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;

public class ZhanzhaoFartActivity extends BaseActivity {

    @BindView(R.id.zhanzhao_image)
    ImageView zhanzhaoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.GONE);
        zhanzhaoImage.setImageResource(R.mipmap.zhanzhao);
        zhanzhaoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZhanzhaoFartActivity.this, ZhishiExamActivity.class);
                // The extra is handed on unchanged; if this screen got no "questions" extra, the
                // exam screen gets null under the same key.
                intent.putExtra("questions", getIntent().getSerializableExtra("questions"));
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing Back in the exam
                // does not land here again.
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhishi_fart;
    }


}
