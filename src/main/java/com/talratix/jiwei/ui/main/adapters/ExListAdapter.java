/*
 * Shows a tree of DangjiChannel nodes as an expandable list, nesting another expandable list
 * wherever a child has children of its own. Each row is inflated afresh instead of reusing
 * convertView. A child with sub-children becomes a new ExpandableListView backed by another
 * ExListAdapter in CHILD_STYLE, with that child as its single group, so deeper levels nest the
 * same way. Nested adapters share this adapter's expandedCodes set and child click listener, so
 * open states survive rebinding and leaf clicks at any depth reach one handler.
 */
package com.talratix.jiwei.ui.main.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.DangjiChannel;
import com.talratix.jiwei.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExListAdapter extends BaseExpandableListAdapter {
    /**
     * GROUP_STYLE draws top-level headers coloured by expanded state; CHILD_STYLE draws nested
     * headers with an expand or collapse icon and indents leaf rows by 20dp.
     */
    public static final int GROUP_STYLE = 0;
    public static final int CHILD_STYLE = 1;
    public Context mContext;
    public List<DangjiChannel> mChannels;
    int style = GROUP_STYLE;

    /**
     * The style decides how getGroupView draws headers and whether getChildView indents leaf rows;
     * the listener is handed on to every nested list.
     */
    public ExListAdapter(Context mContext,List<DangjiChannel> channelList,int style,ExpandableListView.OnChildClickListener childClickListener){
        this.mContext = mContext;
        this.mChannels = channelList;
        this.style = style;
        this.childClickListener = childClickListener;
    }
    /**
     * Replaces the channel list and redraws; expandedCodes is kept, so nested lists reopen as
     * before.
     */
    public void setDatas( List<DangjiChannel> mChannels){
        this.mChannels = mChannels;
        notifyDataSetChanged();
    }
    ExpandableListView.OnChildClickListener childClickListener;
    /**
     * Codes of the nested lists left open, shared with the nested adapters, so a nested list built
     * again on a rebind opens as the user left it.
     */
    Set<String> expandedCodes = new HashSet<>();
    @Override
    public int getGroupCount() {
        return mChannels.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return mChannels.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mChannels.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChannels.get(groupPosition).getChildren().get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds is false, so ids carry no identity across data
     * changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (style == GROUP_STYLE) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.listitem_dangjigroup, null);
            TextView textView = (TextView)linearLayout.findViewById(R.id.exlistitem_text);
             textView.setText(mChannels.get(groupPosition).getName() );
            // Expanded headers take the app's primary colour, collapsed ones a fixed grey.
            if (isExpanded){
                textView.setBackgroundColor(JiweiApplication.getInstance().getResources().getColor(R.color.colorPrimary));
            }else{
                textView.setBackgroundColor(Color.parseColor("#6e6e6e"));
            }
            return  linearLayout;
        } else {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.listitem_dangjichildren, null);
            TextView textView = (TextView)linearLayout.findViewById(R.id.exlistitem_text);
            ImageView imageView = (ImageView)linearLayout.findViewById(R.id.exlistitem_image);
            textView.setText(mChannels.get(groupPosition).getName());
            // In a nested header the icon reflects the state: collapse when open, expand when
            // closed.
            if (isExpanded){
                imageView.setImageResource( R.mipmap.collapse );
            }else{
                imageView.setImageResource( R.mipmap.expand );
            }
            return  linearLayout;
        }

    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //子项还有下级时，嵌套显示一个可展开列表
        if (mChannels.get(groupPosition).getChildren().get(childPosition).getChildren()!=null && mChannels.get(groupPosition).getChildren().get(childPosition).getChildren().size()!=0){
            // The nested adapter gets a one-element list, so its single group is index 0, which
            // the listeners in generateSubExpandableListView rely on.
            List<DangjiChannel> datas = new ArrayList<>();
            datas.add(mChannels.get(groupPosition).getChildren().get(childPosition));
            return generateSubExpandableListView(datas );
        }
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.listitem_dangjichildren, null);
        TextView textView = (TextView)linearLayout.findViewById(R.id.exlistitem_text);
        ImageView imageView = (ImageView)linearLayout.findViewById(R.id.exlistitem_image);
        // Leaf rows inside a nested list are indented 20dp and get the collapse icon; top-level
        // leaf rows keep the layout's defaults.
        if (style == CHILD_STYLE){
            linearLayout.setPadding(DisplayUtil.dip2px( 20 ),0,0,0);
            imageView.setImageResource( R.mipmap.collapse );
        }
        textView.setText(mChannels.get(groupPosition).getChildren().get(childPosition).getName());
        // The channel is stored as the row's tag so the child click listener can read which
        // channel was tapped.
        linearLayout.setTag(mChannels.get(groupPosition).getChildren().get(childPosition));
        return linearLayout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Builds the nested list for one channel, with its height set by hand from its row count at
     * 45dp per row. Collapsed it shows the header only (45dp); expanded it shows the header plus
     * each direct child, e.g. 3 children give (3 + 1) * 45 = 180dp.
     */
    private ExpandableListView generateSubExpandableListView( final List<DangjiChannel> channels) {

        final ExpandableListView expandableListView = new ExpandableListView(mContext);
        // Removes the built-in indicator and dividers, so only the row layouts' own icons and
        // spacing show.
        expandableListView.setGroupIndicator(null);
        expandableListView.setDividerHeight(0);
        expandableListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        expandableListView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
        expandableListView.setOnChildClickListener(childClickListener);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // channels.get(0) is the only group, so groupPosition is not needed to find the
                // channel.
                expandedCodes.add(channels.get(0).getCode());
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (channels.get(0).getChildren().size() + 1 ) * DisplayUtil.dip2px( 45 ));
                expandableListView.setLayoutParams(layoutParams);
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                expandedCodes.remove(channels.get(0).getCode());
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px(45) );
                expandableListView.setLayoutParams(layoutParams);
            }
        });
        // The nested list starts collapsed, so only its header row is visible, unless the user left
        // it open.
        expandableListView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
               DisplayUtil.dip2px(45)));

        ExListAdapter mAdapter = new ExListAdapter(mContext,channels,CHILD_STYLE,childClickListener);
        // The child adapter takes this adapter's set instead of its own, so every level reads and
        // writes one shared record of open lists.
        mAdapter.expandedCodes = expandedCodes;
        expandableListView.setAdapter(mAdapter);
        // Listeners are attached before this call, so restoring an open list also fires
        // onGroupExpand and resizes it to full height.
        if (expandedCodes.contains(channels.get(0).getCode())) {
            expandableListView.expandGroup(0);
        }
        return expandableListView;
    }
}
