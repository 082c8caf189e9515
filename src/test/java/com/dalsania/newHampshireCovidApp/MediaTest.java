/*
 * Exercises the media tab of the dashboard. openMedia logs in, switches the bottom navigation to
 * media and drains the main looper. It then waits for the documents list to get an adapter and
 * lays that list out 1080 pixels wide, so view holders exist for position lookups. Tests then
 * count the trending, celebrity and documents rows, wait for a thumbnail to draw the expected
 * colour and check that tapping a card fires a view intent. Others rebind a card to an empty
 * model, recreate the view, and leave the tab while a failing load is still pending.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsania.newHampshireCovidApp.activities.DashboardActivity;
import com.dalsania.newHampshireCovidApp.adapter.MediaAdapter;
import com.dalsania.newHampshireCovidApp.fragments.MyStatusFragment;
import com.dalsania.newHampshireCovidApp.models.DataModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * Native graphics mode gives bitmaps real pixels, so the centre colour of a loaded thumbnail can
 * be compared with BLUE.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest extends AppTestBase {

    /** The colour of the stand-in's media.png. */
    private static final int BLUE = 0xFF1E63C8;

    private static DashboardActivity openMedia() throws Exception {
        DashboardActivity dashboard = DashboardTest.openDashboard();
        dashboard.<BottomNavigationView>findViewById(R.id.nav_view).setSelectedItemId(R.id.navMedia);
        // Idling the main looper runs the fragment transaction that the navigation change queued.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView docs = dashboard.findViewById(R.id.docsRecyclerview);
        waitFor(() -> docs.getAdapter() != null);
        // A RecyclerView binds no view holders until it is measured and laid out. The width is
        // exact and the height unbounded, so every row gets a holder.
        docs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        docs.layout(0, 0, 1080, docs.getMeasuredHeight());
        return dashboard;
    }

    @Test
    public void rowsFillFromBothRegionsAndACardOpensItsLink() throws Exception {
        DashboardActivity dashboard = openMedia();
        RecyclerView docs = dashboard.findViewById(R.id.docsRecyclerview);

        RecyclerView trending = dashboard.findViewById(R.id.trendingRecyclerview);
        RecyclerView celebrity = dashboard.findViewById(R.id.celebrityRecyclerview);
        assertEquals(2, trending.getAdapter().getItemCount());
        assertEquals(1, celebrity.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.celebrity_title).getVisibility());
        assertEquals(2, docs.getAdapter().getItemCount());
        assertEquals("Media", dashboard.getSupportActionBar().getTitle());

        ImageView thumbnail = docs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        // Image loading is asynchronous. The wait ends once the centre pixel is BLUE, which proves
        // the picture arrived before the card is tapped.
        waitFor(() -> centre(thumbnail.getDrawable()) == BLUE);
        docs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.ccsnh.example/reopening.pdf", view.getDataString());
    }

    @Test
    public void aCardReboundToAnItemWithoutPictureOrTextKeepsNoneOfTheOldOnes() throws Exception {
        RecyclerView docs = openMedia().findViewById(R.id.docsRecyclerview);
        MediaAdapter.MyViewHolder card = (MediaAdapter.MyViewHolder) docs.findViewHolderForAdapterPosition(0);
        ImageView thumbnail = card.itemView.findViewById(R.id.image);
        waitFor(() -> centre(thumbnail.getDrawable()) == BLUE);

        // Binding the already-filled holder through a new adapter over one empty DataModel checks
        // that binding clears the previous description and picture rather than leaving them in
        // place.
        new MediaAdapter(docs.getContext(), Collections.singletonList(new DataModel()), 2).onBindViewHolder(card, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", card.description.getText().toString());
        assertNotEquals(BLUE, centre(thumbnail.getDrawable()));
    }

    @Test
    public void aRecreatedViewFillsItsRowsAgain() throws Exception {
        DashboardActivity dashboard = openMedia();
        // After the view is recreated, the lists are looked up again because the old references
        // belong to the destroyed view.
        DashboardTest.recreateView(dashboard);
        RecyclerView docs = dashboard.findViewById(R.id.docsRecyclerview);
        waitFor(() -> docs.getAdapter() != null);
        assertEquals(2, dashboard.<RecyclerView>findViewById(R.id.trendingRecyclerview).getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadAfterTheUserLeftIsDropped() throws Exception {
        DashboardActivity dashboard = DashboardTest.openDashboard();
        BottomNavigationView nav = dashboard.findViewById(R.id.nav_view);
        // With the backend failing, the media request errors after the user has already switched
        // to the status tab.
        backend.failing(true);
        nav.setSelectedItemId(R.id.navMedia);
        dashboard.getSupportFragmentManager().executePendingTransactions();
        nav.setSelectedItemId(R.id.navStatus);
        dashboard.getSupportFragmentManager().executePendingTransactions();
        // The pause lets the failing request complete, and idling then runs any callback it
        // posted; the status fragment must still be current afterwards.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.fragment instanceof MyStatusFragment);
    }
}
