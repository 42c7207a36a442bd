/*
 * Shows a RecyclerView of layout previews and reports a tapped layout together with its theme.
 * Each preview is a non-interactive SquarePuzzleView filled with the same shared bitmaps. setData
 * replaces both lists at once and rebinds every item. The layouts set the item count, while the
 * bitmaps only fill the areas of each preview.
 */
package com.valtario.pipophotoeditor.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.layout.indexed.IndexedPuzzleLayout;
import com.valtario.pipophotoeditor.layout.numbered.NumberedPuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import java.util.ArrayList;
import java.util.List;

public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.PuzzleViewHolder> {
    private List<PuzzleLayout> puzzleLayouts = new ArrayList<>();
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(PuzzleLayout layout, int theme);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(PuzzleViewHolder holder, final int position) {
        final PuzzleLayout layout = puzzleLayouts.get(position);

        // Lines are drawn and touch is turned off so the preview acts as a static thumbnail, and
        // the whole cell takes the click.
        holder.puzzleView.setNeedDrawLine(true);
        holder.puzzleView.setNeedDrawOuterLine(true);
        holder.puzzleView.setTouchEnable(false);
        holder.puzzleView.setPuzzleLayout(layout);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    // Only indexed and numbered layouts carry a theme; any other layout type
                    // reports 0.
                    int theme = 0;
                    if (layout instanceof IndexedPuzzleLayout) {
                        theme = ((IndexedPuzzleLayout) layout).getTheme();
                    } else if (layout instanceof NumberedPuzzleLayout) {
                        theme = ((NumberedPuzzleLayout) layout).getTheme();
                    }
                    itemClickListener.onItemClick(layout, theme);
                }
            }
        });

        // With null bitmaps the preview shows only the layout's lines.
        if (bitmaps == null) {
            return;
        }

        final int size = bitmaps.size();
        // When getAreaCount() exceeds the bitmap count, bitmaps are reused cyclically. For example,
        // getAreaCount() = 5 with 2 bitmaps passes indexes 0, 1, 0, 1, 0. An empty, non-null list
        // here makes i % size divide by zero.
        if (layout.getAreaCount() > size) {
            for (int i = 0; i < layout.getAreaCount(); ++i) {
                holder.puzzleView.addPiece(bitmaps.get(i % size));
            }
        } else {
            // When there are at least as many bitmaps as areas, the whole list is handed over in
            // one call.
            holder.puzzleView.addPieces(bitmaps);
        }

    }

    /**
     * Both lists are stored as given, not copied, so later changes to them appear after the next
     * rebind.
     */
    public void setData(List<PuzzleLayout> layouts, List<Bitmap> bitmaps) {
        this.puzzleLayouts = layouts;
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null layout list from setData counts as empty.
        return puzzleLayouts == null ? 0 : puzzleLayouts.size();
    }

    @Override
    public PuzzleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle, parent, false);
        return new PuzzleViewHolder(view);
    }

    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {
        SquarePuzzleView puzzleView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            puzzleView = itemView.findViewById(R.id.puzzle);
        }
    }
}
