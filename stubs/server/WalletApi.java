package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in backend: wallets and withdrawals. A wallet's balance is the sum of its rows in the
 * table wallet_stream (type "1" balance, "2" points, "4" service fee; trade_type "1" adds, any
 * other subtracts). A withdrawal adds a withdraws row and takes the amount off the wallet.
 */
class WalletApi {

    static final String BALANCE = "1";
    static final String INTEGRAL = "2";
    static final String SERVICE = "4";

    static void register(Backend b) {
        final Store s = b.store;

        b.route("GET", "/api/wallet", r -> {
            String uid = Store.str(r.user(), "id");
            JsonObject data = new JsonObject();
            data.addProperty("amount", balance(s, uid, BALANCE));
            data.addProperty("integral_amount", balance(s, uid, INTEGRAL));
            data.addProperty("service_amount", balance(s, uid, SERVICE));
            return data;
        });

        b.route("GET", "/api/wallet/stream", r -> {
            String uid = Store.str(r.user(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : s.table("wallet_stream")) {
                if (uid.equals(Store.str(row, "user_id")) && r.param("type").equals(Store.str(row, "type"))) {
                    rows.add(row);
                }
            }
            return Reply.page(newestFirst(rows), r);
        });

        b.route("GET", "/api/withdraw_list", r -> {
            String uid = Store.str(r.user(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : s.table("withdraws")) {
                if (uid.equals(Store.str(row, "user_id"))
                        && (r.param("income_type").isEmpty() || r.param("income_type").equals(Store.str(row, "income_type")))) {
                    rows.add(row);
                }
            }
            return Reply.page(newestFirst(rows), r);
        });

        b.route("GET", "/api/agent_setting", r -> {
            r.user();
            return setting(s).deepCopy();
        });

        b.route("POST", "/api/withdraw", r -> withdraw(s, r, BALANCE, "1", "余额提现"));

        b.route("POST", "/api/service_withdraw", r -> withdraw(s, r, SERVICE, "3", "服务费提现"));
    }

    /** Balance of one wallet of a user, in fen. */
    static long balance(Store s, String userId, String type) {
        long sum = 0;
        for (JsonObject row : s.table("wallet_stream")) {
            if (userId.equals(Store.str(row, "user_id")) && type.equals(Store.str(row, "type"))) {
                sum += "1".equals(Store.str(row, "trade_type")) ? Store.fen(row, "amount") : -Store.fen(row, "amount");
            }
        }
        return sum;
    }

    /** Books an entry on a wallet: tradeType "1" adds, "2" subtracts. */
    static JsonObject addStream(Store s, String userId, String type, String tradeType, long amountFen, String note) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("type", type);
        row.addProperty("trade_type", tradeType);
        row.addProperty("amount", amountFen);
        row.addProperty("note", note);
        row.addProperty("created_at", Store.now());
        return s.insert("wallet_stream", row);
    }

    private static JsonObject setting(Store s) {
        List<JsonObject> rows = s.table("agent_setting");
        return rows.isEmpty() ? new JsonObject() : rows.get(0);
    }

    private static Reply withdraw(Store s, Req r, String wallet, String incomeType, String note) {
        JsonObject u = r.user();
        String uid = Store.str(u, "id");
        String type = r.param("type");
        long amount;
        try {
            BigDecimal yuan = new BigDecimal(r.param("amount").trim());
            if (yuan.scale() > 2) {
                return Reply.fail("金额最多两位小数");
            }
            amount = yuan.movePointRight(2).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return Reply.fail("请输入正确的金额");
        }
        JsonObject setting = setting(s);
        String prefix;
        if ("1".equals(type)) {
            if (!u.has("bank") || !u.get("bank").isJsonObject()) {
                return Reply.fail("请先绑定银行卡");
            }
            prefix = "user_card_withdraw_";
        } else if ("2".equals(type)) {
            if (!u.has("alipay") || !u.get("alipay").isJsonObject()) {
                return Reply.fail("请先绑定支付宝");
            }
            prefix = "user_ali_withdraw_";
        } else {
            return Reply.fail("提现方式不正确");
        }
        long min = Store.fen(setting, "withdraw_min");
        if (amount <= 0 || amount < min) {
            return Reply.fail("提现金额不能低于" + new BigDecimal(min).movePointLeft(2).toPlainString() + "元");
        }
        if (amount > balance(s, uid, wallet)) {
            return Reply.fail("余额不足");
        }
        addStream(s, uid, wallet, "2", amount, note);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", uid);
        row.addProperty("amount", amount);
        row.addProperty("tax_point", Store.str(setting, prefix + "tax"));
        row.addProperty("fee", Store.fen(setting, prefix + "fee"));
        row.addProperty("income_type", incomeType);
        row.addProperty("type", type);
        row.addProperty("state", "0");
        row.addProperty("note", "");
        row.addProperty("created_at", Store.now());
        row.addProperty("handle_time", "");
        s.insert("withdraws", row);
        return Reply.ok(null, "提现申请已提交");
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (a, c) -> {
            int byDate = Store.str(c, "created_at").compareTo(Store.str(a, "created_at"));
            return byDate != 0 ? byDate : Long.compare(Store.fen(c, "id"), Store.fen(a, "id"));
        });
        return sorted;
    }
}
