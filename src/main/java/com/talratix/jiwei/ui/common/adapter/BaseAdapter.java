/*
 * Holds the row list for a RecyclerView adapter. Subclasses supply the view holders and the
 * binding, while getItemCount and getItem read the shared list. setData replaces that list and
 * addAll extends it, and each then calls notifyDataSetChanged for a full refresh.
 */
package com.talratix.jiwei.ui.common.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses create and bind the rows; setData and addAll
 * refresh the whole list.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    protected RecyclerView recyclerView;
    private List<T> data;

    public BaseAdapter(Context context, RecyclerView recyclerView, List<T> data) {
        this.context = context;
        this.recyclerView = recyclerView;
        // A null list becomes an empty ArrayList, so getItemCount and getData never see null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        // Appends into the current list, so a list passed to setData or the constructor is itself
        // changed. Unlike setData, a null argument is not replaced here.
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
