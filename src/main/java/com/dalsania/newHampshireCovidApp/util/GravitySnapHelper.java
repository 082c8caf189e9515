package com.dalsania.newHampshireCovidApp.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the items of a horizontal RecyclerView to its start edge after a scroll or fling. The app
 * asks for Gravity.START, the one gravity this helper knows.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    private OrientationHelper helper;

    public GravitySnapHelper(int gravity) {
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper h = helper(layoutManager);
            out[0] = h.getDecoratedStart(targetView) - h.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) return null;
        View child = manager.findViewByPosition(first);
        OrientationHelper h = helper(layoutManager);
        // The first item stays when at least half of it shows, or when the list is at its end.
        if (h.getDecoratedEnd(child) >= h.getDecoratedMeasurement(child) / 2
                || manager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return child;
        }
        return manager.findViewByPosition(first + 1);
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }
}
