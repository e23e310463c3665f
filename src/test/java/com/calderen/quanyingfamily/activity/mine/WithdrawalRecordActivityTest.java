/*
 * Checks the withdrawal record list for the wallet named by the income_type extra. withdraw()
 * inserts a row straight into the backend store's withdraws table for the current user, with
 * amount and fee in hundredths and the tax point as text. open() starts the screen with that
 * extra. The test reads each row's amount, tax, fee, source, state and remark, then opens another
 * wallet to see the empty state.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.count;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 提现记录: the withdrawals of the wallet the caller names, with tax, fee, source and state. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalRecordActivityTest {

    /**
     * Set by the test before withdraw() is called, since every row needs this user's id.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    private void withdraw(long fen, String taxPoint, long feeFen, String state, String note, String createdAt) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", user.get("id").getAsString());
        row.addProperty("amount", fen);
        row.addProperty("tax_point", taxPoint);
        row.addProperty("fee", feeFen);
        row.addProperty("income_type", "1");
        row.addProperty("type", "1");
        row.addProperty("state", state);
        row.addProperty("note", note);
        row.addProperty("created_at", createdAt);
        row.addProperty("handle_time", "");
        AppTestSupport.backend().store.insert("withdraws", row);
    }

    private static WithdrawalRecordActivity open(String incomeType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalRecordActivity.class).putExtra("income_type", incomeType);
        return Robolectric.buildActivity(WithdrawalRecordActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheWalletsWithdrawalsByState() {
        user = MineTestData.loggedInUser("吴六");
        // Rows are shown newest created_at first, so this one comes second, after the pending row.
        withdraw(50000, "0.06", 300, "1", "", "2026-01-03 10:00:00");
        withdraw(20000, "0.00", 200, "2", "账号与实名不符", "2026-01-02 10:00:00");
        // State "0" is the pending one, listed first as 未审核 with no remark line.
        withdraw(10000, "0.06", 300, "0", "", "2026-01-04 10:00:00");

        WithdrawalRecordActivity a = open("1");
        RecyclerView list = a.findViewById(R.id.rv_wr_list);
        idleUntil(() -> count(list) == 3, 10000);
        assertEquals(View.GONE, a.findViewById(R.id.iv_wr_no_data).getVisibility());

        View pending = row(list, 0);
        assertEquals("提现：¥100.00", text(pending, R.id.item_tv_presentation));
        assertEquals("提现状态：未审核", text(pending, R.id.item_tv_withdrawal_status));
        assertEquals(View.GONE, pending.findViewById(R.id.item_tv_remarks).getVisibility());
        View done = row(list, 1);
        // The tax is amount × tax point: 50000 × 0.06 = 3000, shown as ¥30.00.
        assertEquals("代缴税：¥30.00", text(done, R.id.item_tv_service_charge));
        // A fee of 300 is shown as ¥3.00.
        assertEquals("提现费：¥3.00", text(done, R.id.item_tv_withdrawal));
        assertEquals("提现来源：余额提现", text(done, R.id.item_tv_source_withdrawal));
        assertEquals("提现状态：提现成功", text(done, R.id.item_tv_withdrawal_status));
        View refused = row(list, 2);
        assertEquals("提现状态：拒绝提现", text(refused, R.id.item_tv_withdrawal_status));
        // Only the refused row shows its note as a remark.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.item_tv_remarks).getVisibility());
        assertEquals("备注：账号与实名不符", text(refused, R.id.item_tv_remarks));

        // none from the service-fee wallet: the no-data picture
        WithdrawalRecordActivity service = open("3");
        idleUntil(() -> service.findViewById(R.id.iv_wr_no_data).getVisibility() == View.VISIBLE, 10000);
        assertEquals(0, count((RecyclerView) service.findViewById(R.id.rv_wr_list)));
    }
}
