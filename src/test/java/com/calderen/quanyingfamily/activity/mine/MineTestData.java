package com.calderen.quanyingfamily.activity.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

/** Data and view helpers for the mine-tab screen tests: own users and rows, list rows, pull gestures, the region picker. */
final class MineTestData {

    private MineTestData() {
    }

    /** A new user of the test's own (under user 1, verified), logged in through the app. */
    static JsonObject loggedInUser(String realName) {
        return loggedInUser(realName, null, null);
    }

    /** A new user with the given settlement accounts (null for none), then logged in. */
    static JsonObject loggedInUser(String realName, JsonObject bank, JsonObject alipay) {
        JsonObject u = AppTestSupport.newUser("1", realName);
        if (bank != null) {
            u.add("bank", bank);
        }
        if (alipay != null) {
            u.add("alipay", alipay);
        }
        AppTestSupport.loginAs(u.get("phone").getAsString(), "123456");
        return u;
    }

    static JsonObject bank(String name, String code) {
        JsonObject b = new JsonObject();
        b.addProperty("bank_city", "南京市");
        b.addProperty("bank_code", code);
        b.addProperty("bank_name", name);
        b.addProperty("bank_source", "南京玄武支行");
        b.addProperty("reserve_phone", "13900000000");
        return b;
    }

    static JsonObject alipay(String realname, String account) {
        JsonObject a = new JsonObject();
        a.addProperty("realname", realname);
        a.addProperty("account", account);
        return a;
    }

    /** Books a wallet entry for the user (type "1" balance, "4" service fee; tradeType "1" adds). */
    static void stream(JsonObject user, String type, String tradeType, long fen, String note) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", user.get("id").getAsString());
        row.addProperty("type", type);
        row.addProperty("trade_type", tradeType);
        row.addProperty("amount", fen);
        row.addProperty("note", note);
        row.addProperty("created_at", Store.now());
        AppTestSupport.backend().store.insert("wallet_stream", row);
    }

    /** Adds a shipping address of the user's own (state "1" the default). */
    static JsonObject address(JsonObject user, String name, String province, String city, String area, String detail, String state) {
        JsonObject a = new JsonObject();
        a.addProperty("user_id", user.get("id").getAsString());
        a.addProperty("name", name);
        a.addProperty("phone", "13900000031");
        a.addProperty("province", province);
        a.addProperty("city", city);
        a.addProperty("area", area);
        a.addProperty("detail", detail);
        a.addProperty("state", state);
        a.addProperty("created_at", Store.now());
        return AppTestSupport.backend().store.insert("addresses", a);
    }

    /** The user's rows of a backend table. */
    static List<JsonObject> rows(String table, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : AppTestSupport.backend().store.table(table)) {
            if (user.get("id").getAsString().equals(Store.str(row, "user_id"))) {
                out.add(row);
            }
        }
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * On the options picker showing last, turns each wheel to the named item (the lower wheels
     * follow the upper ones as a finger would move them) and taps 确定.
     */
    static void pick(String... names) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        int wheel = 0;
        for (View v : views) {
            if (v instanceof NumberPicker && wheel < names.length) {
                NumberPicker picker = (NumberPicker) v;
                int index = Arrays.asList(picker.getDisplayedValues()).indexOf(names[wheel++]);
                if (index < 0) {
                    throw new AssertionError(names[wheel - 1] + " not in " + Arrays.toString(picker.getDisplayedValues()));
                }
                int old = picker.getValue();
                picker.setValue(index);
                NumberPicker.OnValueChangeListener l = shadowOf(picker).getOnValueChangeListener();
                if (l != null) {
                    l.onValueChange(picker, old, index);
                }
            }
        }
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no 确定 on the picker");
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
