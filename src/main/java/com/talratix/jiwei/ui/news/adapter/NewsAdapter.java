/*
 * Feeds a news RecyclerView with an optional banner header followed by article rows. Only whether
 * guide is null matters here. When it is set, the count grows by one, position 0 becomes the
 * banner view type, and each article's data index shifts down by one. The banner shows guideList,
 * which setGuideList replaces and redraws only while a header exists, so setGuide must come before
 * setGuideList. Taps on slides or rows route by news id and newsType to StartActivity,
 * NewsDetailActivity or NewsDetailLinkActivity, with the NewList serialized in a Bundle.
 */
package com.talratix.jiwei.ui.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.GlideImageLoader;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.NewList;
import com.talratix.jiwei.ui.common.adapter.BaseAdapter;
import com.talratix.jiwei.ui.news.activities.NewsDetailActivity;
import com.talratix.jiwei.ui.news.activities.NewsDetailLinkActivity;
import com.talratix.jiwei.ui.news.viewholder.NewsNormalViewHolder;
import com.talratix.jiwei.ui.news.viewholder.NewsTopViewHolder;
import com.talratix.jiwei.ui.zhishidasai.activity.StartActivity;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter<NewList>
{

    private String channelName;
    /**
     * Acts as a flag. Its text is never read; only whether it is null decides if position 0 is the
     * banner header.
     */
    private String guide;
    /**
     * Holds the most recently bound banner holder.
     */
    private NewsTopViewHolder newsTopViewHolder;
    /**
     * Starts empty, so a banner bound before setGuideList shows no slides.
     */
    private List<NewList> guideList = new ArrayList<>();

    public NewsAdapter(Context context, RecyclerView recyclerView)
    {
        super(context, recyclerView, null);
    }

    public String getChannelName()
    {
        return channelName;
    }

    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    public void setGuide(String guide)
    {
        this.guide = guide;
    }

    public List<NewList> getGuideList()
    {
        return guideList;
    }

    public void setGuideList(List<NewList> guideList)
    {
        // 没有头部时不更新轮播列表
        if (guide != null)
        {
            this.guideList = guideList;
            // Only position 0 is refreshed, because the banner is the one row built from
            // guideList.
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount()
    {
        // Example: with 10 articles, the count is 10 without a header and 11 with one.
        if(guide == null) {
            return getData().size();
        }
        return getData().size() + 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        // 有头部时，position=0 为轮播图
        if (guide != null && position == 0)
        {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // View type 0 is the banner header and 1 is an article row, matching getItemViewType.
        if (viewType == 0)
        {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.news_topbanner, parent, false);
            return new NewsTopViewHolder(view);
        }
        else
        {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.news_normal, parent, false);
            return new NewsNormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof NewsTopViewHolder)
        {
            newsTopViewHolder = (NewsTopViewHolder) holder;
            // Loader, style, images, titles and listener are all set again on each bind. start()
            // then runs the slideshow over the current guideList.
            newsTopViewHolder.banner.setImageLoader(new GlideImageLoader());
            newsTopViewHolder.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
            List<String> images = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // images and titles fill in the same order, so slide i shows guideList item i's image
            // with its title.
            for (NewList newList : guideList)
            {
                images.add(newList.getGuideImage());
                titles.add(newList.getTitle());
            }
            newsTopViewHolder.banner.setImages(images);
            newsTopViewHolder.banner.setBannerTitles(titles);
            newsTopViewHolder.banner.setOnBannerListener(new OnBannerListener()
            {
                // Here position is the slide index into guideList, not the adapter position.
                @Override
                public void OnBannerClick(int position)
                {
                    // 这两条新闻跳转到 StartActivity
                    if (guideList.get(position).getNewsId().equals("013685929")
                            || guideList.get(position).getNewsId().equals("013689162"))
                    {
                        Intent intent = new Intent(getContext(), StartActivity.class);
                        getContext().startActivity(intent);
                        return;
                    }
                    // 10000 打开新闻详情，其余打开链接详情
                    if (guideList.get(position).getNewsType() == 10000)
                    {
                        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Banner taps pass no position extra, unlike row taps.
                        bundle.putSerializable("NewList", guideList.get(position));
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(getContext(), NewsDetailLinkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewList", guideList.get(position));
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                }
            });
            newsTopViewHolder.banner.start();
        }
        else if (holder instanceof NewsNormalViewHolder)
        {
            final NewsNormalViewHolder newsNormalViewHolder = (NewsNormalViewHolder) holder;
            // Example: with a header, adapter position 3 reads data index 2; without one it reads
            // index 3.
            final NewList newList = getItem(guide == null ? position : position - 1);
            newsNormalViewHolder.titleTextView.setText(newList.getTitle());
            // The special label is hidden on every row here. INVISIBLE keeps its layout space.
            newsNormalViewHolder.specialTextView.setVisibility(View.INVISIBLE);
            // Rows with no guide images hide the image view. Otherwise only the first guide image
            // loads, with a placeholder shown until it arrives.
            if (newList.getGuideImages().size() < 1)
            {
                newsNormalViewHolder.image.setVisibility(View.GONE);
            }
            else
            {
                newsNormalViewHolder.image.setVisibility(View.VISIBLE);
                Glide.with(JiweiApplication.getInstance())
                        .load(newList.getGuideImages().get(0))
                        .placeholder(R.mipmap.news_placeholder)
                        .into(newsNormalViewHolder.image);
            }
            // Each bind replaces the row's listener, so a recycled row opens the article it
            // currently shows.
            newsNormalViewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // 这两条新闻跳转到 StartActivity
                    if (newList.getNewsId().equals("013685929")
                            || newList.getNewsId().equals("013689162"))
                    {
                        Intent intent = new Intent(getContext(), StartActivity.class);
                        getContext().startActivity(intent);
                        return;
                    }
                    if (newList.getNewsType() == 10000)
                    {
                        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewList", newList);
                        // The extra is the data index with the header offset removed, not the
                        // adapter position.
                        bundle.putInt("position", guide == null ? position : position - 1);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(getContext(), NewsDetailLinkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewList", newList);
                        bundle.putInt("position", guide == null ? position : position - 1);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }

}
