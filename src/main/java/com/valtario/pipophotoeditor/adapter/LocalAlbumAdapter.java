/*
 * Supplies grid cells for a list of LocalAlbum images, loading each file into a rounded preview
 * with Glide, animated when the album is flagged as a GIF. An edit flag, toggled through
 * setEditMode, shows or hides every cell's delete button. Each album's selected flag picks the
 * selected or default delete icon. The list is the one passed to the constructor, not a copy, so
 * changes to it show on the next rebind.
 */
package com.valtario.pipophotoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.bean.LocalAlbum;
import com.valtario.pipophotoeditor.utils.RoundCornerImageView;

import java.util.List;

public class LocalAlbumAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<LocalAlbum> albums;

    private Context context;
    private boolean editMode;

    public LocalAlbumAdapter(Context context, List<LocalAlbum> albums){
        this.context = context;
        this.albums = albums;
        inflater = LayoutInflater.from(context);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids don't tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when no recycled view is offered; its two child views are
        // cached in a ViewHolder tag so later binds skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_item, null);
            holder = new ViewHolder();
            holder.preview = convertView.findViewById(R.id.preview_imageview);
            holder.deleteButton = convertView.findViewById(R.id.select_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled cell may still carry the visibility from the
        // previous mode.
        holder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);

        final LocalAlbum localAlbum = albums.get(position);
        if(localAlbum.isGif()){
            // GIFs use DiskCacheStrategy.ALL, so both the source and the decoded result are kept
            // on disk; static images fall back to an error drawable instead.
            Glide.with(context).asGif().load(localAlbum.getImgFile())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.preview);

        }else {
            Glide.with(context).load(localAlbum.getImgFile())
                    .error(R.drawable.default_error).into(holder.preview);
        }

        if (localAlbum.isSelected()) {
            holder.deleteButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_del_selected));
        } else {
            holder.deleteButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_default));
        }

        return convertView;
    }

    class ViewHolder {
        ImageButton deleteButton;
        RoundCornerImageView preview;
    }
}
