/*
 * Tests the attendance history screen against the web service. It covers the rows built from
 * punches posted for a user, the back button's return to the menu, and the alert and empty list
 * shown when there is no network or the service refuses the user.
 */
package dtpl.wdc.app.dcbceattendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import app.ServiceUrls;

import core.base.shared.helper.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtaindanceDetailActivityTest extends AppTestSupport {

    /**
     * One punch in the shape posted to savedDetailsUrl; only DateTime differs between calls.
     */
    public static JSONObject offlinePunch(String dateTime) throws Exception {
        return new JSONObject().put("remark", JSONObject.NULL).put("IsAtOffice", "true")
                .put("Lat", "25.2").put("Lng", "85.5").put("DateTime", dateTime);
    }

    public static List<String> shownRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row with a null convertView and joins its date, in and out texts as
            // "date in-out".
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_date)).getText() + " " + ((TextView) row.findViewById(R.id.tv_inTime)).getText()
                    + "-" + ((TextView) row.findViewById(R.id.tv_outTime)).getText());
        }
        return rows;
    }

    @Test
    public void listsOneRowADayFromTheService() throws Exception {
        // Three punches over two days, in no time order. The expected rows take each day's
        // earliest and latest punch, 09:15 AM and 05:40 PM on 5 March, and a lone punch serves as
        // both in and out, 01:05 PM on 4 March.
        JSONArray punches = new JSONArray().put(offlinePunch("2024-03-05 17:40:00.000"))
                .put(offlinePunch("2024-03-05 09:15:00.000")).put(offlinePunch("2024-03-04 13:05:00.000"));
        JSONObject sync = new JSONObject().put("username", "block.two").put("pass", "two@123").put("locationDetails", punches);
        // Posted straight to the service on the test thread, before the screen asks for the
        // history.
        ActivityUtils.postJson(sync.toString(), ServiceUrls.savedDetailsUrl);
        signInBlockUser();

        AtaindanceDetailActivity history = Robolectric.setupActivity(AtaindanceDetailActivity.class);
        // Lets onPostExecute run and fill the list.
        idle();
        List<String> rows = shownRows(history.listView);
        assertTrue(rows.toString(), rows.contains("04/03/2024 01:05 PM-01:05 PM"));
        assertTrue(rows.toString(), rows.contains("05/03/2024 09:15 AM-05:40 PM"));

        history.onBackPressed();
        assertTrue(startedScreens(history).contains(MainActivity.class.getName()));
    }

    @Test
    public void noNetworkOrRefusalShowsMessageAndEmptyList() {
        setNetworkOn(false);
        signInBlockUser();
        AtaindanceDetailActivity history = Robolectric.setupActivity(AtaindanceDetailActivity.class);
        idle();
        assertEquals("Internet Is Not Available", latestAlert());
        assertEquals(0, history.listView.getAdapter().getCount());

        setNetworkOn(true);
        // The service does not accept user 999, so the reply's status is not 200 and its Message
        // is shown.
        storeSession("999", "nobody", "x", "Nobody", "Gaya", "11", "1");
        history = Robolectric.setupActivity(AtaindanceDetailActivity.class);
        idle();
        assertEquals("Invalid user", latestAlert());
        assertEquals(0, history.listView.getAdapter().getCount());
    }
}
