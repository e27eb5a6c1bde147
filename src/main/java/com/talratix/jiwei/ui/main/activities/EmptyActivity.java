/*
 * A placeholder screen showing activity_empty: the left nav button closes it and the right one is
 * hidden. It uses navLeftButton and navRightButton right after super.onCreate, so the base class
 * must have bound them by then.
 */
package com.talratix.jiwei.ui.main.activities;

import android.os.Bundle;
import android.view.View;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;

public class EmptyActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        navRightButton.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty;
    }
}
