/*
 * Screen with two buttons: one opens the CeshiListActivity list, the other opens a server page in
 * WebActivity.
 */
package com.talratix.jiwei.ui.main.fragments;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseFragment;
import com.talratix.jiwei.ui.ceshi.activities.CeshiListActivity;
import com.talratix.jiwei.ui.common.activities.WebActivity;

public class CeshiFragment extends BaseFragment {

    @Override
    protected void init() {

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ceshi;
    }


    /**
     * Page on the server (string server_url) opened in WebActivity, passed under the "url" extra.
     */
    public static final String URL = "files/gourl.html";
    /**
     * Butter Knife routes clicks on both buttons here; the view id picks the target screen.
     */
    @OnClick({R.id.ceshi_fenxiang, R.id.ceshi_xitong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ceshi_fenxiang:
                startActivity(new Intent(getActivity(), CeshiListActivity.class));
                break;
            case R.id.ceshi_xitong:
                Intent intent = new Intent(this.getActivity(),WebActivity.class);
                // URL has no leading slash, so server_url must end with one for the joined address
                // to be well formed.
                intent.putExtra("url",getString(R.string.server_url) + URL);
                startActivity(intent);
                break;
        }
    }
}
