package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsania.newHampshireCovidApp.activities.DashboardActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest extends AppTestBase {

    @Test
    public void rowsFillFromBothRegionsAndACardOpensItsLink() throws Exception {
        DashboardActivity dashboard = DashboardTest.openDashboard();
        dashboard.<BottomNavigationView>findViewById(R.id.nav_view).setSelectedItemId(R.id.navMedia);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView docs = dashboard.findViewById(R.id.docsRecyclerview);
        waitFor(() -> docs.getAdapter() != null);

        RecyclerView trending = dashboard.findViewById(R.id.trendingRecyclerview);
        RecyclerView celebrity = dashboard.findViewById(R.id.celebrityRecyclerview);
        assertEquals(2, trending.getAdapter().getItemCount());
        assertEquals(1, celebrity.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.celebrity_title).getVisibility());
        assertEquals(2, docs.getAdapter().getItemCount());
        assertEquals("Media", dashboard.getSupportActionBar().getTitle());

        docs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        docs.layout(0, 0, 1080, docs.getMeasuredHeight());
        ImageView thumbnail = docs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        waitFor(() -> centre(thumbnail.getDrawable()) == 0xFF1E63C8);
        docs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.ccsnh.example/reopening.pdf", view.getDataString());
    }
}
