/*
 * Insets each cell of a RecyclerView grid so the columns come out near equal in width with the
 * given pixel gap between them. The flag mNeedLeftSpacing carries over from one call to the next,
 * so a middle cell's offsets depend on the cell handled just before it.
 */
package com.fenbebex.videotube.Whatsapp.Models;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorations extends RecyclerView.ItemDecoration {

    private int mSizeGridSpacingPx;
    private int mGridSize;
    private boolean mNeedLeftSpacing = false;

    /**
     * gridSize must be above zero, since it divides the parent width.
     */
    public ItemDecorations(int gridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = gridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int colWidth = parent.getWidth()/mGridSize;
        int avilableWidth = parent.getWidth() - (mSizeGridSpacingPx * (mGridSize-1));
        int adjWidth = avilableWidth/mGridSize;
        int padding = colWidth - adjWidth;
        // With width 1000, spacing 30 and 3 columns: colWidth 333, available 940, adjWidth 313,
        // padding 20.
        int adapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        if (adapterPosition < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx;
        }


        // Then position 0 gets left 0, right 20; position 1 left 10, right 10; position 2 left 20,
        // right 0, so each cell is 313 wide with 30 between.
        if (adapterPosition % mGridSize == 0) {
            outRect.left = 0;
            outRect.right = padding;
            mNeedLeftSpacing = true;
        } else if ((adapterPosition + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = padding;
        } else if (mNeedLeftSpacing) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx - padding;
            if ((adapterPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - padding;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }

        } else if ((adapterPosition + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - padding;
        } else {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }
}
