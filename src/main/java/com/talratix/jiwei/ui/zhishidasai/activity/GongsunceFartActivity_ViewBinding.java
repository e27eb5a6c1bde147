/*
 * Finds the zhanzhao_image view in the activity's view tree and assigns it to the activity's
 * field, failing if the view is missing. unbind clears that field and the stored target, and a
 * second call throws IllegalStateException.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity_ViewBinding;

public class GongsunceFartActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GongsunceFartActivity target;

    public GongsunceFartActivity_ViewBinding(GongsunceFartActivity target) {
        // With no source view given, the search runs over the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GongsunceFartActivity_ViewBinding(GongsunceFartActivity target, View source) {
        super(target, source);

        this.target = target;

        target.zhanzhaoImage = Utils.findRequiredViewAsType(source, R.id.zhanzhao_image, "field 'zhanzhaoImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        GongsunceFartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zhanzhaoImage = null;

        super.unbind();
    }
}
