/*
 * Feeds the headline channel's RecyclerView. Position 0 is always a header holding a banner of
 * guideList items plus three region toggles (yt, sd, qg), and the articles follow, each shifted
 * down by one. currentChannelid records the chosen region: binding the header selects the matching
 * toggle, and tapping a toggle updates the id, redraws the selection, and reports it to the parent
 * YaowenNewsFragment. The last bound header holder is kept so onClick can change its toggles
 * directly. Banner and row taps route by news id and newsType to StartActivity, NewsDetailActivity
 * or NewsDetailLinkActivity.
 */
package com.talratix.jiwei.ui.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.Constant;
import com.talratix.jiwei.app.GlideImageLoader;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.ui.common.adapter.BaseAdapter;
import com.talratix.jiwei.ui.news.activities.NewsDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailLinkActivity;
import com.talratix.jiwei.ui.news.fragment.YaowenNewsFragment;
import com.talratix.jiwei.ui.news.viewholder.NewsNormalViewHolder;
import com.talratix.jiwei.ui.news.viewholder.NewsYaowenTopViewHolder;
import com.talratix.jiwei.ui.zhishidasai.activity.StartActivity;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class YaowenNewsAdapter extends BaseAdapter<NewList> implements View.OnClickListener {

    /**
     * Starts on YANTAI, so the yt toggle is selected until another region is chosen.
     */
    private long currentChannelid = Constant.YANTAI;
    private String guide;
    /**
     * The last bound header. Toggle listeners are only set during that bind, so onClick always
     * finds this field filled.
     */
    private NewsYaowenTopViewHolder newsYaowenTopViewHolder;
    private List<NewList> guideList = new ArrayList<>();
    /**
     * Receives each region choice from onClick.
     */
    YaowenNewsFragment parentFragment;

    public YaowenNewsAdapter(Context context, RecyclerView recyclerView, YaowenNewsFragment yaowenNewsFragment) {
        super(context, recyclerView, null);
        this.parentFragment = yaowenNewsFragment;
    }

    /**
     * Only stores the id. The toggles change through onClick or the next header bind, not here.
     */
    public void setCurrentChannelid(long currentChannelid) {
        this.currentChannelid = currentChannelid;
    }

    public long getCurrentChannelid() {
        return currentChannelid;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public List<NewList> getGuideList() {
        return guideList;
    }

    /**
     * Always replaces the list and redraws position 0, because this adapter's header is always
     * present.
     */
    public void setGuideList(List<NewList> guideList) {
        this.guideList = guideList;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // The +1 is the header, which exists even with no articles: zero articles give a count of
        // 1.
        return getData().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, view type 0; every other position is an article row.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.news_yaowentopbanner, parent, false);
            return new NewsYaowenTopViewHolder(view);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.news_normal, parent, false);
            return new NewsNormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsYaowenTopViewHolder) {
            newsYaowenTopViewHolder = (NewsYaowenTopViewHolder) holder;

            // Loader, style, images, titles and listener are all set again on each header bind
            // before start() runs the slideshow.
            newsYaowenTopViewHolder.banner.setImageLoader(new GlideImageLoader());
            newsYaowenTopViewHolder.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
            List<String> images = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // images and titles fill in the same order, so slide i pairs guideList item i's image
            // and title.
            for (NewList newList : guideList) {
                images.add(newList.getGuideImage());
                titles.add(newList.getTitle());
            }
            newsYaowenTopViewHolder.banner.setImages(images);
            newsYaowenTopViewHolder.banner.setBannerTitles(titles);
            newsYaowenTopViewHolder.banner.setOnBannerListener(new OnBannerListener() {
                // Here position is the slide index into guideList, not the adapter position.
                @Override
                public void OnBannerClick(int position) {
                    // 这两条新闻跳转到 StartActivity
                    if (guideList.get(position).getNewsId().equals("013685929")
                            || guideList.get(position).getNewsId().equals("013689162"))
                    {
                        Intent intent = new Intent(getContext(), StartActivity.class);
                        getContext().startActivity(intent);
                        return;
                    }
                    // 10000 打开新闻详情，其余打开链接详情
                    if (guideList.get(position).getNewsType() == 10000) {
                        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Banner taps pass no position extra, unlike row taps.
                        bundle.putSerializable("NewList", guideList.get(position));
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), NewsDetailLinkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewList", guideList.get(position));
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                }
            });
            newsYaowenTopViewHolder.banner.start();

            // This adapter is the single listener for all three toggles, and onClick tells them
            // apart by view id.
            newsYaowenTopViewHolder.sd.setOnClickListener(this);
            newsYaowenTopViewHolder.qg.setOnClickListener(this);
            newsYaowenTopViewHolder.yt.setOnClickListener(this);
            // Each header bind restores the selection from currentChannelid. An id matching none
            // of the three constants leaves the toggles as they were.
            if (currentChannelid == Constant.YANTAI) {
                newsYaowenTopViewHolder.yt.setSelected(true);
                newsYaowenTopViewHolder.sd.setSelected(false);
                newsYaowenTopViewHolder.qg.setSelected(false);
            } else if (currentChannelid == Constant.SHANDONG) {
                newsYaowenTopViewHolder.yt.setSelected(false);
                newsYaowenTopViewHolder.sd.setSelected(true);
                newsYaowenTopViewHolder.qg.setSelected(false);
            } else if (currentChannelid == Constant.QUANGUO) {
                newsYaowenTopViewHolder.yt.setSelected(false);
                newsYaowenTopViewHolder.sd.setSelected(false);
                newsYaowenTopViewHolder.qg.setSelected(true);
            }
        } else if (holder instanceof NewsNormalViewHolder) {
            final NewsNormalViewHolder newsNormalViewHolder = (NewsNormalViewHolder) holder;
            // Example: adapter position 1 reads data index 0, the first article.
            final NewList newList = getItem(position - 1);
            newsNormalViewHolder.titleTextView.setText(newList.getTitle());
            // With an author the label shows it. Otherwise the label is hidden with GONE and its
            // text cleared, so a recycled row keeps no earlier author.
            if (!TextUtils.isEmpty(newList.getAuthor())) {
                newsNormalViewHolder.specialTextView.setVisibility(View.VISIBLE);
                newsNormalViewHolder.specialTextView.setText(newList.getAuthor());
            } else {
                newsNormalViewHolder.specialTextView.setVisibility(View.GONE);
                newsNormalViewHolder.specialTextView.setText(null);
            }
            // Rows with no guide images hide the image view. Otherwise only the first guide image
            // loads, with a placeholder until it arrives.
            if (newList.getGuideImages().size() < 1) {
                newsNormalViewHolder.image.setVisibility(View.GONE);
            } else {
                newsNormalViewHolder.image.setVisibility(View.VISIBLE);
                Glide.with(JiweiApplication.getInstance())
                        .load(newList.getGuideImages().get(0))
                        .placeholder(R.mipmap.news_placeholder)
                        .into(newsNormalViewHolder.image);
            }
            // Each bind replaces the row's listener, so a recycled row opens the article it now
            // shows.
            newsNormalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 这两条新闻跳转到 StartActivity
                    if (newList.getNewsId().equals("013685929")
                            || newList.getNewsId().equals("013689162"))
                    {
                        Intent intent = new Intent(getContext(), StartActivity.class);
                        getContext().startActivity(intent);
                        return;
                    }
                    if (newList.getNewsType() == 10000) {
                        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewList", newList);
                        // position - 1 is the article's data index, with the header removed.
                        bundle.putInt("position", position - 1);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), NewsDetailLinkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewList", newList);
                        bundle.putInt("position", position - 1);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Each case stores its region and selects only its own toggle, keeping exactly one of the
        // three selected.
        switch (view.getId()) {
            case R.id.yt:
                setCurrentChannelid(Constant.YANTAI);
                newsYaowenTopViewHolder.yt.setSelected(true);
                newsYaowenTopViewHolder.sd.setSelected(false);
                newsYaowenTopViewHolder.qg.setSelected(false);
                break;
            case R.id.sd:
                setCurrentChannelid(Constant.SHANDONG);
                newsYaowenTopViewHolder.yt.setSelected(false);
                newsYaowenTopViewHolder.sd.setSelected(true);
                newsYaowenTopViewHolder.qg.setSelected(false);
                break;
            case R.id.qg:
                setCurrentChannelid(Constant.QUANGUO);
                newsYaowenTopViewHolder.yt.setSelected(false);
                newsYaowenTopViewHolder.sd.setSelected(false);
                newsYaowenTopViewHolder.qg.setSelected(true);
                break;
        }
        // Runs after the switch on every toggle tap, so the fragment is told the region even when
        // the tap repeats the current one.
        parentFragment.chlidChannelClicked(new Long(getCurrentChannelid()));
    }
}
