/*
 * Checks the notification screen for a logged-in user. After the list gets its adapter it holds
 * two entries, and laying it out 1080 pixels wide binds the first row so its title and subtitle
 * can be read.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsania.newHampshireCovidApp.activities.NotificationActivity;

import org.junit.Test;

public class NotificationTest extends AppTestBase {
    @Test
    public void listsTheUsersNotifications() throws Exception {
        createAccount("S1001", "a-long-password-1");
        // Logging in first gives the screen a stored session before it opens.
        logIn("S1001", "a-long-password-1");
        NotificationActivity screen = open(NotificationActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.notiRecyclerview);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getItemCount());
        // Without measure and layout no view holders exist, and findViewHolderForAdapterPosition
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Campus open", ((TextView) first.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("All campuses are open for in-person classes.",
                ((TextView) first.findViewById(R.id.subtitle)).getText().toString());
    }
}
