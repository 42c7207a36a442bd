// Stand-in for the outside base-frame library, which can't be had here.
package com.beiing.baseframe.adapter.recycler.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beiing.baseframe.adapter.BaseViewHolder;
import com.beiing.baseframe.adapter.recycler.listener.OnItemClickListener;
import com.beiing.baseframe.adapter.recycler.support.ItemLayoutProvider;

import java.util.List;

/**
 * A RecyclerView adapter over the given list; the provider gives each position's layout, convert
 * binds each item, and clicks and long clicks go to the listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;
    protected List<T> list;
    private final ItemLayoutProvider<T> layoutProvider;
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list, ItemLayoutProvider<T> layoutProvider) {
        this.context = context;
        this.list = list;
        this.layoutProvider = layoutProvider;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return layoutProvider.getLayoutId(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick((ViewGroup) v.getParent(), v, list.get(pos), pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                return onItemClickListener != null && pos != RecyclerView.NO_POSITION
                        && onItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, list.get(pos), pos);
            }
        });
        convert(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
