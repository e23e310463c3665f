package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Part of the stand-in backend: the machine shop (categories, products, orders and payment) and
 * the merchants behind the machines.
 *
 * An order takes points (wallet "2") and then balance (wallet "1") off its amount when asked to,
 * at once; what is left is paid through WeChat or Alipay. Neither can complete here: pay hands
 * back what the app passes to the SDK and the order stays unpaid. Cancelling an unpaid order gives
 * the points and balance back.
 */
class ShopApi {

    private static final String[] ADDRESS_PARTS = {"province", "city", "area", "detail"};

    static void register(Backend b) {
        Store s = b.store;
        b.route("GET", "/api/category", r -> category(s, r));
        b.route("GET", "/api/product", r -> products(s, r));
        b.route("GET", "/api/product/{id}", r -> product(s, r));
        b.route("POST", "/api/order", r -> createOrder(s, r));
        b.route("GET", "/api/order", r -> orders(s, r));
        b.route("GET", "/api/order/{id}", r -> {
            JsonObject o = ownOrder(s, r, r.pathVar("id"));
            return o == null ? Reply.fail("订单不存在") : orderView(o);
        });
        b.route("PUT", "/api/order/{id}", r -> updateOrder(s, r));
        b.route("DELETE", "/api/order/{id}", r -> deleteOrder(s, r));
        b.route("POST", "/api/pay", r -> pay(s, r));
        b.route("GET", "/api/merchant_total", r -> merchantTotal(s, r));
        b.route("GET", "/api/merchant_list", r -> merchantList(s, r));
        b.route("GET", "/api/merchant_trade_list", r -> merchantTradeList(s, r));
    }

    // ---- products ----

    private static JsonArray category(Store s, Req r) {
        r.user();
        JsonArray out = new JsonArray();
        for (JsonObject c : s.table("categories")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Rows.id(c));
            o.addProperty("name", Store.str(c, "name"));
            out.add(o);
        }
        return out;
    }

    private static Reply products(Store s, Req r) {
        r.user();
        String category = r.param("category_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : s.table("products")) {
            if (Rows.productMatches(category, Store.str(p, "category_id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Rows.id(p));
                o.addProperty("name", Store.str(p, "name"));
                o.addProperty("desc", Store.str(p, "desc"));
                o.addProperty("price", Store.fen(p, "price"));
                o.addProperty("image", Store.str(p, "image"));
                rows.add(o);
            }
        }
        return Reply.page(rows, r);
    }

    private static Object product(Store s, Req r) {
        r.user();
        JsonObject p = s.byId("products", r.pathVar("id"));
        if (p == null) {
            return Reply.fail("商品不存在");
        }
        JsonObject o = Rows.copy(p);
        o.addProperty("price", Store.fen(p, "price"));
        o.add("images", array(p, "images"));
        o.add("sku", array(p, "sku"));
        o.remove("deposits");
        return o;
    }

    private static JsonArray array(JsonObject row, String key) {
        return row.has(key) && row.get(key).isJsonArray() ? row.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    // ---- orders ----

    private static JsonObject ownOrder(Store s, Req r, String id) {
        JsonObject o = s.byId("orders", id);
        return o != null && Rows.id(r.user()).equals(Store.str(o, "user_id")) ? o : null;
    }

    private static JsonObject orderView(JsonObject order) {
        JsonObject o = Rows.copy(order);
        if (!o.has("machine_type_json") || !o.get("machine_type_json").isJsonObject()) {
            JsonObject type = new JsonObject();
            type.addProperty("gg_name", "");
            o.add("machine_type_json", type);
        }
        return o;
    }

    private static Reply createOrder(Store s, Req r) {
        JsonObject user = r.user();
        String uid = Rows.id(user);
        JsonObject product = s.byId("products", r.param("product_id"));
        if (product == null) {
            return Reply.fail("商品不存在");
        }
        JsonObject address = s.byId("addresses", r.param("address_id"));
        if (address == null || !uid.equals(Store.str(address, "user_id"))) {
            return Reply.fail("请选择收货地址");
        }
        int number;
        try {
            number = Integer.parseInt(r.param("number").trim());
        } catch (NumberFormatException e) {
            return Reply.fail("请输入购买数量");
        }
        if (number < 1) {
            return Reply.fail("购买数量至少为1");
        }
        String expressPay = r.param("express_pay_type");
        if (!"0".equals(expressPay) && !"1".equals(expressPay) && !"2".equals(expressPay)) {
            return Reply.fail("请选择运费支付方式");
        }
        long price = Store.fen(product, "price");
        JsonObject type = new JsonObject();
        type.addProperty("gg_name", "");
        JsonArray sku = array(product, "sku");
        String skuKey = r.param("sku_key").isEmpty() ? "0" : r.param("sku_key");
        if (sku.size() > 0) {
            int k;
            try {
                k = Integer.parseInt(skuKey);
            } catch (NumberFormatException e) {
                k = -1;
            }
            if (k < 0 || k >= sku.size()) {
                return Reply.fail("请选择机型");
            }
            JsonObject chosen = sku.get(k).getAsJsonObject();
            price = Store.fen(chosen, "price");
            type = chosen;
        }
        long total = price * number;
        long due = total;
        long integral = 0;
        long balance = 0;
        if ("1".equals(r.param("is_integral"))) {
            integral = Math.max(0, Math.min(due, WalletApi.balance(s, uid, WalletApi.INTEGRAL)));
            due -= integral;
        }
        if ("1".equals(r.param("is_dikou"))) {
            balance = Math.max(0, Math.min(due, WalletApi.balance(s, uid, WalletApi.BALANCE)));
            due -= balance;
        }
        String now = Store.now();
        JsonObject order = new JsonObject();
        order.addProperty("user_id", uid);
        order.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.nextId("orders"));
        order.addProperty("product_id", Rows.id(product));
        order.addProperty("order_name", Store.str(product, "name"));
        order.addProperty("product_images", Store.str(product, "image"));
        order.add("machine_type_json", type);
        order.addProperty("sku_key", skuKey);
        order.addProperty("number", number);
        order.addProperty("price", price);
        order.addProperty("total_amount", total);
        order.addProperty("integral_amount", integral);
        order.addProperty("balance_amount", balance);
        order.addProperty("amount", due);
        order.addProperty("order_state", due == 0 ? "1" : "0");
        order.addProperty("express_pay_type", expressPay);
        order.addProperty("express_name", Store.str(address, "name"));
        order.addProperty("express_phone", Store.str(address, "phone"));
        order.addProperty("express_address", joinAddress(address));
        order.addProperty("express_type", "0");
        order.addProperty("express_no", "");
        order.addProperty("note", r.param("note"));
        order.addProperty("created_at", now);
        s.insert("orders", order);
        if (integral > 0) {
            WalletApi.addStream(s, uid, WalletApi.INTEGRAL, "2", integral, "订单" + Store.str(order, "order_sn") + "积分抵扣");
        }
        if (balance > 0) {
            WalletApi.addStream(s, uid, WalletApi.BALANCE, "2", balance, "订单" + Store.str(order, "order_sn") + "余额抵扣");
        }
        if (due == 0) {
            order.addProperty("pay_at", now);
        }
        return Reply.ok(orderView(order), due == 0 ? "下单成功" : "下单成功，请支付");
    }

    private static String joinAddress(JsonObject address) {
        StringBuilder sb = new StringBuilder();
        for (String k : ADDRESS_PARTS) {
            if (sb.length() > 0) {
                sb.append("###");
            }
            sb.append(Store.str(address, k));
        }
        return sb.toString();
    }

    /** The caller's orders of order_state ("0" unpaid, "1" to ship, "2" done; "" all), newest first. */
    private static Reply orders(Store s, Req r) {
        String uid = Rows.id(r.user());
        String state = r.param("order_state");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : s.table("orders")) {
            if (uid.equals(Store.str(o, "user_id")) && (state.isEmpty() || state.equals(Store.str(o, "order_state")))) {
                rows.add(orderView(o));
            }
        }
        rows.sort((a, c) -> {
            int byDate = Store.str(c, "created_at").compareTo(Store.str(a, "created_at"));
            return byDate != 0 ? byDate : Long.compare(Store.fen(c, "id"), Store.fen(a, "id"));
        });
        return Reply.page(rows, r);
    }

    /** New consignee of an order not shipped yet; the address is "province###city###district###detail". */
    private static Reply updateOrder(Store s, Req r) {
        JsonObject o = ownOrder(s, r, r.pathVar("id"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if ("2".equals(Store.str(o, "order_state")) || !Store.str(o, "express_no").isEmpty()) {
            return Reply.fail("订单已发货，不能修改地址");
        }
        String name = r.param("express_name").trim();
        String phone = r.param("express_phone").trim();
        String address = r.param("express_address").trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入收件人");
        }
        if (!phone.matches("[0-9\\- ]{11,13}")) {
            return Reply.fail("请输入正确的联系电话");
        }
        String[] parts = address.split("###", -1);
        if (parts.length != 4 || parts[0].trim().isEmpty() || parts[3].trim().isEmpty()) {
            return Reply.fail("请填写完整的收货地址");
        }
        o.addProperty("express_name", name);
        o.addProperty("express_phone", phone);
        o.addProperty("express_address", address);
        return Reply.ok(null, "修改成功");
    }

    /** Cancels an unpaid order (points and balance go back) or deletes a finished one. */
    private static Reply deleteOrder(Store s, Req r) {
        JsonObject o = ownOrder(s, r, r.pathVar("id"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        String state = Store.str(o, "order_state");
        if ("0".equals(state)) {
            String uid = Store.str(o, "user_id");
            String sn = Store.str(o, "order_sn");
            if (Store.fen(o, "integral_amount") > 0) {
                WalletApi.addStream(s, uid, WalletApi.INTEGRAL, "1", Store.fen(o, "integral_amount"), "订单" + sn + "取消退回积分");
            }
            if (Store.fen(o, "balance_amount") > 0) {
                WalletApi.addStream(s, uid, WalletApi.BALANCE, "1", Store.fen(o, "balance_amount"), "订单" + sn + "取消退回余额");
            }
            s.table("orders").remove(o);
            return Reply.ok(null, "取消成功");
        }
        if ("2".equals(state)) {
            s.table("orders").remove(o);
            return Reply.ok(null, "删除成功");
        }
        return Reply.fail("订单待发货，不能取消");
    }

    /**
     * What the app hands to the WeChat (pay_type 1: the signed request fields) or Alipay SDK
     * (pay_type 2: the signed order string) for the order's amount. No payment can complete
     * here, so the order stays unpaid.
     */
    private static Object pay(Store s, Req r) throws Exception {
        JsonObject o = ownOrder(s, r, r.param("order_id"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (!"0".equals(Store.str(o, "order_state"))) {
            return Reply.fail("订单已支付");
        }
        String payType = r.param("pay_type");
        long amount = Store.fen(o, "amount");
        String sn = Store.str(o, "order_sn");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = md5(sn + timestamp + Math.random()).substring(0, 16);
        JsonObject data = new JsonObject();
        if ("1".equals(payType)) {
            Map<String, String> req = new TreeMap<>();
            req.put("appid", "stand-in-wechat-app");
            req.put("partnerid", "stand-in-merchant");
            // The prepay id is made here from an MD5 of the order number and amount. With WeChat
            // Pay, the prepay id comes from WeChat's unified order call instead, so the WeChat SDK
            // will not accept one made this way.
            req.put("prepayid", "wx" + md5(sn + amount).substring(0, 28));
            req.put("package", "Sign=WXPay");
            req.put("noncestr", nonce);
            req.put("timestamp", timestamp);
            req.put("sign", md5(query(req, false) + "&key=stand-in").toUpperCase());
            JsonObject info = new JsonObject();
            for (Map.Entry<String, String> e : req.entrySet()) {
                info.addProperty(e.getKey(), e.getValue());
            }
            data.add("order_info", info);
        } else if ("2".equals(payType)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", sn);
            biz.addProperty("total_amount", String.format("%d.%02d", amount / 100, amount % 100));
            biz.addProperty("subject", Store.str(o, "order_name"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            Map<String, String> req = new TreeMap<>();
            req.put("app_id", "stand-in-alipay-app");
            req.put("biz_content", biz.toString());
            req.put("charset", "utf-8");
            req.put("method", "alipay.trade.app.pay");
            req.put("sign_type", "MD5");
            req.put("timestamp", Store.now());
            req.put("version", "1.0");
            req.put("sign", md5(query(req, false) + "stand-in"));
            data.addProperty("order_info", query(req, true));
        } else {
            return Reply.fail("请选择支付方式");
        }
        o.addProperty("pay_type", payType);
        data.addProperty("order_id", Rows.id(o));
        data.addProperty("order_sn", sn);
        data.addProperty("amount", amount);
        return data;
    }

    private static String query(Map<String, String> params, boolean encode) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
        }
        return sb.toString();
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    // ---- merchants: the bound machines of the caller and their team ----

    private static List<JsonObject> merchants(Store s, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : Rows.machines(s, Rows.selfAndTeam(s, uid), "")) {
            if (Rows.bound(m)) {
                rows.add(m);
            }
        }
        rows.sort((a, c) -> Store.str(c, "bind_at").compareTo(Store.str(a, "bind_at")));
        return rows;
    }

    private static JsonObject merchantTotal(Store s, Req r) {
        int yesterday = 0;
        int month = 0;
        List<JsonObject> rows = merchants(s, Rows.id(r.user()));
        for (JsonObject m : rows) {
            if (Rows.yesterday(Store.str(m, "bind_at"))) {
                yesterday++;
            }
            if (Rows.thisMonth(Store.str(m, "bind_at"))) {
                month++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("all_count", rows.size());
        o.addProperty("yesterday_count", yesterday);
        o.addProperty("month_count", month);
        return o;
    }

    /** By search_key in the merchant's name, phone or number, or the machine number. */
    private static Reply merchantList(Store s, Req r) {
        String key = r.param("search_key").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : merchants(s, Rows.id(r.user()))) {
            if (Rows.contains(Store.str(m, "merchant_name"), key) || Rows.contains(Store.str(m, "merchant_phone"), key)
                    || Rows.contains(Store.str(m, "merchant_number"), key) || Rows.contains(Store.str(m, "machine_number"), key)) {
                rows.add(MachineApi.view(s, m));
            }
        }
        return Reply.page(rows, r);
    }

    /**
     * The trades of one machine (machine_number) of the caller or their team in start_at..end_at,
     * newest first, each with the caller's commission on it; their count and sums beside the page.
     */
    private static Reply merchantTradeList(Store s, Req r) {
        if (!Rows.dateOk(r.param("start_at")) || !Rows.dateOk(r.param("end_at"))) {
            return Reply.fail("日期格式不正确");
        }
        String uid = Rows.id(r.user());
        Set<String> users = Rows.selfAndTeam(s, uid);
        JsonObject m = Rows.machineByNumber(s, r.param("machine_number").trim());
        if (m == null || !users.contains(Store.str(m, "user_id"))) {
            return Reply.fail("机具不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : Rows.trades(s, users, "", r.param("start_at"), r.param("end_at"))) {
            if (!Store.str(m, "machine_number").equals(Store.str(t, "machine_number"))) {
                continue;
            }
            long tradeCommission = 0;
            long countCommission = 0;
            for (JsonObject c : s.table("commissions")) {
                if (uid.equals(Store.str(c, "user_id")) && Rows.id(t).equals(Store.str(c, "trade_id"))) {
                    tradeCommission += Store.fen(c, "trade_commission_amount");
                    countCommission += Store.fen(c, "count_commission_amount");
                }
            }
            JsonObject o = Rows.copy(t);
            o.addProperty("product_name", Rows.productName(s, Store.str(m, "product_id")));
            o.addProperty("machine_type_name", Store.str(m, "machine_type_name"));
            o.addProperty("trade_amount", Store.fen(t, "trade_amount"));
            o.addProperty("trade_commission_amount", tradeCommission);
            o.addProperty("count_commission_amount", countCommission);
            o.addProperty("total_amount", tradeCommission + countCommission);
            rows.add(o);
        }
        Rows.newestFirst(rows);
        Reply page = Reply.page(rows, r);
        JsonObject data = (JsonObject) page.data;
        data.addProperty("trade_count", rows.size());
        data.addProperty("total_trade_amount", Rows.sum(rows, "trade_amount"));
        data.addProperty("total_income", Rows.sum(rows, "total_amount"));
        return page;
    }
}
