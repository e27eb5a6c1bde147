/*
 * Shows photos one per page in a ViewPager, with an "n/total" title and an optional delete button,
 * and returns the remaining list. onCreate copies the given list so it can edit its own copy, then
 * wires the back button, the delete button, the adapter and the page listener. The delete listener
 * reads pager, which is assigned further down, but it only runs on a click after onCreate has
 * finished. The back button and the deletion of the last photo both end in the overridden finish,
 * which returns photos with RESULT_OK.
 */
package com.talratix.jiwei.widgets.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.talratix.jiwei.R;

import java.util.ArrayList;

/**
 * 图片预览页：左右翻看给定的图片，可删除当前图片；关闭时总是以 RESULT_OK 返回剩下的图片。
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    private ArrayList<String> photos;
    private ViewPager pager;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ArrayList<String> given = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        // A missing extra gives an empty list; the pager then has no pages and the title reads
        // "1/0".
        photos = given == null ? new ArrayList<String>() : new ArrayList<>(given);

        titleView = (TextView) findViewById(R.id.photopreview_title);
        findViewById(R.id.photopreview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View deleteButton = findViewById(R.id.photopreview_delete);
        deleteButton.setVisibility(getIntent().getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, false) ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard matters because remove(getCurrentItem()) on an empty list would
                // throw.
                if (photos.isEmpty()) {
                    return;
                }
                // Removes by index: with [a,b,c] on page 1, b goes and the list becomes [a,c].
                photos.remove(pager.getCurrentItem());
                // Deleting the only photo left closes the screen, so the caller gets an empty
                // list.
                if (photos.isEmpty()) {
                    finish();
                    return;
                }
                // Because getItemPosition returns POSITION_NONE, every page is rebuilt from the
                // shrunk list. ViewPager clamps the index to the new last page, so deleting page 2
                // of [a,b,c] lands on page 1, which shows b.
                pager.getAdapter().notifyDataSetChanged();
                updateTitle();
            }
        });

        pager = (ViewPager) findViewById(R.id.photopreview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoPreviewActivity.this);
                // Glide loads each path asynchronously and scales it to fit without cropping.
                Glide.with(PhotoPreviewActivity.this).load(photos.get(position)).fitCenter().into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // ViewPager clamps an out-of-range index. Selecting page 0 when already on page 0 fires no
        // onPageSelected, so the title is set explicitly below.
        pager.setCurrentItem(getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0));
        updateTitle();
    }

    private void updateTitle() {
        // The title is 1-based: index 0 of three photos reads "1/3".
        titleView.setText((pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Hands back the activity's own edited list, so the result holds exactly the photos not
        // deleted.
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
