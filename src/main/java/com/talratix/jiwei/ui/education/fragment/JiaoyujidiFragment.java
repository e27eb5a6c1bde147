/*
 * Shows a picture strip, a collapsible list of notes, a booking button and a tappable bottom
 * image, and opens full-screen previews from the pictures. init builds the list first, then the
 * pager, and then wires the two click handlers. The pager shows the ids in img in groups of three:
 * initPager fills pagers with one three-column GridView per group (built by generateGridView from
 * getData), and ImagePagerAdapter only hands out those prebuilt views. The list's height is set by
 * hand through setListViewHeightBasedOnChildren, and the expanded flag decides whether four rows
 * or all rows are measured.
 */
package com.talratix.jiwei.ui.education.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseFragment;
import com.talratix.jiwei.ui.education.activities.YuyueActivity;
import com.talratix.jiwei.utils.DisplayUtil;
import com.talratix.jiwei.view.AutoHeightImageView;
import com.talratix.jiwei.widgets.AutoScrollViewPager;
import com.talratix.jiwei.widgets.photopicker.PhotoPreview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaoyujidiFragment extends BaseFragment {
    @BindView(R.id.jidi_pic_pager)
    AutoScrollViewPager autoScrollViewPager;
    @BindView(R.id.jidi_listfooter)
    AutoHeightImageView listFooter;
    @BindView(R.id.jidi_listView)
    ListView listView;
    @BindView(R.id.jiaoYuJiDiBottomImage)
    ImageView jiaoYuJiDiBottomImage;
    @BindView(R.id.jidi_yuyue)
    TextView yuyueButton;
    /**
     * Row labels for the notes list, picked by row position in ZhuyiListAdapter.getView, so row 0
     * gets the first entry.
     */
    final String[] num = {"一","二","三","四","五","六","七","八","九","十"};
    /**
     * Filled once by initPager with one GridView per page. ImagePagerAdapter adds and removes
     * these same instances and never builds new ones.
     */
    List<View> pagers;
    /**
     * False means the list is sized to its first four rows. The footer click resizes the list
     * first and only then flips this flag.
     */
    boolean expanded = false;
    /**
     * The order of these ids is the order of the pages and of the preview, so the pager and the
     * preview index stay in step.
     */
    private final int[] img ={R.mipmap.jidi2,R.mipmap.jidi3,R.mipmap.jidi4,R.mipmap.jidi5,R.mipmap.jidi6,R.mipmap.jidi7};






    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jiaoyujidi;
    }

    @Override
    protected void init() {
        initList();
        initPager();

        yuyueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YuyueActivity.class);
                startActivity(intent);
            }
        });
        jiaoYuJiDiBottomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> photos = new ArrayList<>();
                // The android.resource URI built from the package name and the drawable id lets
                // PhotoPreview open a bundled drawable as if it were a photo path.
                photos.add("android.resource://" + getActivity().getPackageName() + "/" + R.mipmap.jidi_bottom);
                PhotoPreview.builder().setPhotos(photos).setShowDeleteButton(false).start((Activity) getContext());
            }
        });
    }

    private void initList(){
        listView.setAdapter(new ZhuyiListAdapter());
        // This branch matches the footer image and the height to the current flag, so collapsed
        // with the "more" image while expanded is false.
        if (expanded){
            setListViewHeightBasedOnChildren(listView,listView.getAdapter().getCount());
            listFooter.setImageResource(R.mipmap.jidi_less);
        }else{
            setListViewHeightBasedOnChildren(listView,4);
            listFooter.setImageResource(R.mipmap.jidi_more);
        }
        listFooter.setOnClickListener(new View.OnClickListener() {//展开折叠注意事项
            @Override
            public void onClick(View v) {

                // The branch reads the old value of expanded, so it applies the opposite state.
                // The toggle after it then records the new state.
                if (expanded){
                    setListViewHeightBasedOnChildren(listView,4);
                    listFooter.setImageResource(R.mipmap.jidi_more);
                }else{
                    setListViewHeightBasedOnChildren(listView,listView.getAdapter().getCount());
                    listFooter.setImageResource(R.mipmap.jidi_less);
                }
                expanded = !expanded;
            }
        });
    }



    private void initPager(){
        ViewGroup.LayoutParams layoutParams = (LinearLayout.LayoutParams)autoScrollViewPager.getLayoutParams();
        // The pager height is a third of the screen width after two outer and two inner margins,
        // giving one cell size for three columns. For example, with a width of 1080, activity
        // margins of 30 and normal margins of 10: (1080 - 60 - 20) / 3 = 333.3, which rounds to
        // 333.
        layoutParams.height = Math.round((DisplayUtil.getScreenWidth() - getActivity().getResources().getDimension(R.dimen.activity_normal_margin)*2f - getActivity().getResources().getDimension(R.dimen.normal_margin)*2f)/3);
        pagers = new ArrayList<>();
        // This is a ceiling of img.length / 3: six images give 6/3 + 0 = 2 pages.
        for(int i = 0; i<img.length/3+(img.length%3 >0?1:0); i++){
            pagers.add(generateGridView(i));
        }
        // The adapter is set only after pagers is filled, because instantiateItem reads pagers by
        // position.
        autoScrollViewPager.setAdapter(new ImagePagerAdapter());
        // The pager advances every 5000 ms, pauses while touched, and wraps from the last page
        // back to the first.
        autoScrollViewPager.setInterval(5000);
        autoScrollViewPager.setStopScrollWhenTouch(true);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.startAutoScroll(5000);

    }

    private GridView generateGridView(int i){
        GridView gridView = new GridView(getActivity());
        // The page index is kept as a string tag, and the item click parses it back to find the
        // image's place in the whole set.
        gridView.setTag(""+i);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(Math.round(getActivity().getResources().getDimension(R.dimen.normal_margin)));
        gridView.setVerticalSpacing(Math.round(getActivity().getResources().getDimension(R.dimen.normal_margin)));
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // SimpleAdapter copies each map's "image" value into the R.id.image view of
        // second_grid_item.
        gridView.setAdapter(new SimpleAdapter(getContext(),getData(i),R.layout.second_grid_item,new String[]{"image"},new int[]{R.id.image}));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> photos = new ArrayList<>();
                // The preview gets every image, not just this page's three, so the user can swipe
                // across all of them.
                for(int i=0;i<img.length; i++){
                    photos.add("android.resource://" + getActivity().getPackageName() + "/" +img[i]);
                }
                // The start index is page * 3 + position. For example, page 1, position 2 gives 5,
                // the last of six images.
                PhotoPreview.builder().setPhotos(photos).setCurrentItem(Integer.parseInt((String)parent.getTag())*3+position).setShowDeleteButton(false).start((Activity) getContext());
            }
        });
        return gridView;
    }

    /**
     * Returns the three entries for page i, which are img[i*3] to img[i*3+2]. Page 1 gives
     * img[3..5].
     */
    public List<Map<String, Object>> getData(int i) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for(int j= i*3; j<(i+1)*3; j++){
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("image", img[j]);
            items.add(item);
        }

        return items;

    }



    class ImagePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // Uses the same ceiling formula as initPager, so the count matches the size of pagers.
            return img.length/3+(img.length%3 >0?1:0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject can
            // compare by identity.
            container.addView(pagers.get(position));
            return pagers.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pagers.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Inflates a fresh row for each of the first childNum positions and measures it at the list's
     * content width. It then sums the heights plus the dividers between rows and fixes that as the
     * list height.
     */
    public void setListViewHeightBasedOnChildren(ListView listView,int childNum) {
        // 获取listview的适配器
        ZhuyiListAdapter listAdapter = (ZhuyiListAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // 循环累加所有listitem的高度
        for (int i = 0; i < childNum; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // The width is exactly the screen width minus 15dp on each side, matching the margins
            // set below. The height limit is very large under AT_MOST, so each row takes its full
            // wrapped height.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.getScreenWidth()-DisplayUtil.dip2px(15f)*2, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((1<<29)-1, View.MeasureSpec.AT_MOST));
            totalHeight += listItem.getMeasuredHeight();
        }
        // 设置listview的高度
        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Only gaps between rows get a divider. For example, four rows of 100px with a 2px divider
        // give 400 + 2*3 = 406.
        params.height = totalHeight + (listView.getDividerHeight() * (childNum-1));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)params;
        // The horizontal margins are set again on every call, so the measured width and the
        // laid-out width agree.
        lp.setMargins(DisplayUtil.dip2px(15f),0,DisplayUtil.dip2px(15f),0);
        // 设置布局参数
        listView.setLayoutParams(params);
    }



    class ZhuyiListAdapter extends BaseAdapter {
        /**
         * The string array is read when the adapter is built in initList, so the fragment must
         * already be attached to its resources.
         */
        String[] datas = getResources().getStringArray(R.array.jidi_zhuyishixiang);


        @Override
        public int getCount() {
            return datas.length;
        }

        @Override
        public Object getItem(int position) {
            return  datas[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and its two text views cached in a ViewHolder tag only when no
            // view is passed in. The height measuring always passes null, so it always gets new
            // rows.
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_zhuyishixiang,null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.contentView = convertView.findViewById(R.id.zhu_yi_shi_xiang_text);
                viewHolder.numView = convertView.findViewById(R.id.zhu_yi_shi_xiang_num);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder)convertView.getTag();
            viewHolder.numView.setText(num[position]);
            viewHolder.contentView.setText(datas[position]);
            return convertView;
        }
    }
    class ViewHolder{
        TextView numView;
        TextView contentView;
    }
}
