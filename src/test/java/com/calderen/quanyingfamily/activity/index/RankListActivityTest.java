/*
 * Tests the ranking screen across its combinations of type and range, comparing each with
 * /api/rank. shown waits until the list length and the user's own figure match the backend's
 * answer for one range and type, and returns that answer for further checks. Type is switched with
 * the two radio buttons and the range with the title tabs, where the second tab brings range 3.
 */
package com.calderen.quanyingfamily.activity.index;

import static com.calderen.quanyingfamily.AppTestSupport.backendGet;
import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;

/** The ranking: the user's own place and the list, by trade amount or activations, all time or this month. */
@RunWith(RobolectricTestRunner.class)
public class RankListActivityTest {

    private RankListActivity rank;

    private String text(int id) {
        return ((TextView) rank.findViewById(id)).getText().toString();
    }

    /** Waits until the screen shows the backend's answer for range and type, and returns that answer. */
    private JSONObject shown(String range, String type) {
        final JSONObject data = backendGet("/api/rank?range=" + range + "&type=" + type).optJSONObject("data");
        final RecyclerView list = rank.findViewById(R.id.rv_rank_list);
        // The user's own figure gets a leading ¥ for type 1 and a trailing 台 for any other type;
        // number 7 reads "¥7" or "7台", with no division by 100.
        final String unit = "1".equals(type) ? "¥" + data.optJSONObject("me").optString("number")
                : data.optJSONObject("me").optString("number") + "台";
        // The own figure is part of the wait because the list length may be the same for two
        // answers, while the figure's unit changes with the type.
        idleUntil(() -> list.getAdapter().getItemCount() == data.optJSONArray("list").length()
                && unit.equals(text(R.id.item_mrm_iv_num)), 5000);
        return data;
    }

    @Test
    public void ranksByTypeAndPeriod() {
        AppTestSupport.backend();
        AppTestSupport.loginAs("13800000001", "123456");
        rank = Robolectric.buildActivity(RankListActivity.class).setup().get();
        RecyclerView list = rank.findViewById(R.id.rv_rank_list);

        JSONObject data = shown("1", "1");
        JSONObject me = data.optJSONObject("me");
        assertEquals(me.optString("name"), text(R.id.item_rank_tv_name));
        // A ranking of "0" shows 暂未上榜; any other value shows as "No." followed by it.
        assertEquals("0".equals(me.optString("ranking")) ? "暂未上榜" : "No." + me.optString("ranking"), text(R.id.item_rl_tv_rank));
        JSONObject first = data.optJSONArray("list").optJSONObject(0);
        assertEquals(first.optString("name"), ((TextView) row(list, 0).findViewById(R.id.item_rank_tv_name)).getText().toString());
        // List amounts for type 1 are in hundredths with two decimals, so 12345 reads "¥123.45".
        assertEquals("¥" + new DecimalFormat("#0.00").format(first.optLong("number") / 100.0),
                ((TextView) row(list, 0).findViewById(R.id.item_rank_tv_number)).getText().toString());

        ((RadioButton) rank.findViewById(R.id.rb_rank_activation_ranking)).setChecked(true);
        data = shown("1", "2");
        // Activation counts are shown as they come, followed by 台.
        assertEquals(data.optJSONArray("list").optJSONObject(0).optString("number") + "台",
                ((TextView) row(list, 0).findViewById(R.id.item_rank_tv_number)).getText().toString());

        ((ViewGroup) rank.findViewById(R.id.ctl_rank_title)).getChildAt(1).performClick();
        // The second title tab moves to range 3 while type 2 stays checked.
        shown("3", "2");
        ((RadioButton) rank.findViewById(R.id.rb_rank_transaction_ranking)).setChecked(true);
        // Switching back to transaction ranking keeps range 3.
        shown("3", "1");
    }
}
