/*
 * Base for activities that share a toolbar. onCreate sets the layout from getLayoutId(), binds the
 * views with ButterKnife, makes the left toolbar button close the screen and shows the activity
 * title. onDestroy releases the binding. Subscriptions can be tied to the lifecycle through the
 * RxAppCompatActivity parent.
 */
package com.talratix.jiwei.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screens with the shared toolbar. The layout from getLayoutId() must include include_toolbar,
 * whose five views BaseActivity_ViewBinding binds below.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * These stay null until onCreate has run setContentView and bind, so subclasses may only touch
     * them after calling super.onCreate.
     */
    protected RelativeLayout navLayout;
    protected ImageButton navRightButton;
    protected ImageButton navLeftButton;
    protected TextView navTitleView;
    protected ImageView titleImageView;

    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind looks the views up in the content view, so the layout must be set first.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 子类未设置标题时显示 activity 的 label
        navTitleView.setText(getTitle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view references once the activity is destroyed.
        unbinder.unbind();
    }
}
