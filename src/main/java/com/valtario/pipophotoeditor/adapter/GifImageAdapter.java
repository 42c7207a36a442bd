/*
 * Binds a RecyclerView grid of PhotoItem entries: type 0 shows the image file at the item's path
 * through Glide, and type 1 shows a fixed add tile. A delete icon appears only on type 0 items
 * while deleteMode is 1. setDeleteMode rebinds every row so the icon shows or hides at once. Taps
 * on the icon go to the listener set through setDeleteListener, with the current adapter position,
 * the delete view id and the item.
 */
package com.valtario.pipophotoeditor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.beiing.baseframe.adapter.BaseViewHolder;
import com.beiing.baseframe.adapter.recycler.base.BaseRecyclerAdapter;
import com.beiing.baseframe.adapter.recycler.support.ItemLayoutProvider;
import com.beiing.baseframe.supports.OnItemViewClickListener;
import com.bumptech.glide.Glide;
import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.bean.PhotoItem;

import java.io.File;
import java.util.List;

public class GifImageAdapter extends BaseRecyclerAdapter<PhotoItem>{


    OnItemViewClickListener<PhotoItem> deleteListener;
    private int deleteMode;

    /**
     * Every position uses the same item layout, so there is a single view type.
     */
    public GifImageAdapter(Context context, List<PhotoItem> list) {
        super(context, list, new ItemLayoutProvider<PhotoItem>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_gif_image;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, PhotoItem item) {

        ImageView imageView = (ImageView) holder.getView(R.id.image_view);
        int type = item.getType();
        if (type == 0) {
            Glide.with(context).load(new File(item.getPath())).into(imageView);
        } else if (type == 1) {
            imageView.setImageResource(R.drawable.add_img_gif);
        }

        // deleteMode
        final ImageView deleteView = (ImageView) holder.getView(R.id.iv_delete);
        // Type 1 tiles never get a delete icon, whatever the mode.
        if (type == 0) {
            switch (deleteMode) {
                case 1: //delete mode
                    deleteView.setVisibility(View.VISIBLE);

                    // The position is read at click time rather than bind time, so it still
                    // matches the item after earlier rows have been inserted or removed.
                    deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (deleteListener != null) {
                                deleteListener.onItemViewClick(holder.getAdapterPosition(), R.id.iv_delete, item);
                            }
                        }
                    });
                    break;


                case 0:
                    deleteView.setVisibility(View.GONE);
                    break;
            }
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    public void setDeleteListener(OnItemViewClickListener<PhotoItem> deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Expected values are 0, which hides the icon, and 1, which shows it.
     */
    public void setDeleteMode(int deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    public int getDeleteMode() {
        return deleteMode;
    }
}
