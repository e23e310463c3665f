/*
 * Side-panel filter with two single-choice grids, both backed by PolicyBean lists, one of products
 * and one of transaction types, each laid out two per row. Selection is kept in the caller's lists
 * as "1"/"0" isSelected strings, which adapters read on every bind and click handlers rewrite, so
 * the caller's beans keep the last choice. The chosen product id and transaction type live in two
 * fields seeded from PropertiesUtil. Confirm sends both to CommissionScreenInterface.OnClickBack
 * and dismisses, while reset moves both grids back to their first item.
 */
package com.calderen.quanyingfamily.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.bean.PolicyBean;
import com.calderen.quanyingfamily.interfaces.CommissionScreenInterface;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.view.BasePushLeftDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class CommissionScreenDialog extends BasePushLeftDialog {

    private RecyclerView rv_psi_screen_list;
    private RecyclerView rv_psi_transaction_type;
    private TextView tv_md_screen_reset;
    private TextView tv_md_screen_confirm;
    private CommonAdapter<PolicyBean> adapter;
    private CommonAdapter<PolicyBean> typeAdapter;
    private ArrayList<PolicyBean> arrayList;
    private ArrayList<PolicyBean> typeList;
    private CommissionScreenInterface screenInterface;
    /**
     * Seeded from the "product_id" key, or empty if there is none. Confirming without a click
     * returns this stored value even if a different bean is flagged selected.
     */
    private String product_id= PropertiesUtil.getInstance().getString("product_id","");
    /**
     * Seeded from the "transaction_type" key; only a type click or reset changes it.
     */
    private String transaction_type= PropertiesUtil.getInstance().getString("transaction_type","");

    public CommissionScreenDialog(Activity activity, ArrayList<PolicyBean> arrayList,
                                  ArrayList<PolicyBean> typeList,
                                  CommissionScreenInterface screenInterface) {
        super(activity);
        this.arrayList = arrayList;
        this.typeList=typeList;
        this.screenInterface = screenInterface;
    }

    @Override
    public void initUI() {
        rv_psi_screen_list =  findViewById(R.id.rv_psi_screen_list);
        rv_psi_transaction_type =  findViewById(R.id.rv_psi_transaction_type);
        tv_md_screen_reset =  findViewById(R.id.tv_md_screen_reset);
        tv_md_screen_confirm =  findViewById(R.id.tv_md_screen_confirm);

        rv_psi_screen_list.setLayoutManager(new GridLayoutManager(context, 2));
        rv_psi_transaction_type.setLayoutManager(new GridLayoutManager(context, 2));

         // Only the exact string "1" shows as selected. Because every bind re-reads the flag, a
         // flag change plus notifyDataSetChanged is enough to move the highlight.
         adapter = new CommonAdapter<PolicyBean>(
                getContext(), R.layout.item_screen_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, PolicyBean item, final int position) {
                final TextView textView = holder.getView(R.id.item_btn_screen);
                textView.setText(item.getName());
                if ("1".equals(item.getIsSelected())) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every flag and then marks the clicked row, so at most one product
                        // is selected. The captured position still matches the list because
                        // nothing here reorders it.
                        for (int i = 0; i < arrayList.size(); i++) {
                            arrayList.get(i).setIsSelected("0");
                        }
                        arrayList.get(position).setIsSelected("1");
                        product_id = arrayList.get(position).getId();

                        // Rebinding everything also turns off the previously highlighted row.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
          typeAdapter = new CommonAdapter<PolicyBean>(
                getContext(), R.layout.item_screen_list, typeList) {
            @Override
            protected void convert(ViewHolder holder, PolicyBean item, final int position) {
                final TextView textView = holder.getView(R.id.item_btn_screen);
                textView.setText(item.getName());
                if ("1".equals(item.getIsSelected())) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < typeList.size(); i++) {
                            typeList.get(i).setIsSelected("0");
                        }
                        typeList.get(position).setIsSelected("1");
                        // The transaction type is taken from the bean's id, since this grid reuses
                        // PolicyBean.
                        transaction_type = typeList.get(position).getId();


                        typeAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rv_psi_screen_list.setAdapter(adapter);
        rv_psi_transaction_type.setAdapter(typeAdapter);
        adapter.notifyDataSetChanged();
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void regUIEvent() {
        tv_md_screen_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requires both lists to be non-empty: reset selects index 0 of each, and get(0)
                // on an empty list throws IndexOutOfBoundsException.
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setIsSelected("0");
                }
                arrayList.get(0).setIsSelected("1");
                product_id =arrayList.get(0).getId();

                for (int i = 0; i < typeList.size(); i++) {
                    typeList.get(i).setIsSelected("0");
                }

                typeList.get(0).setIsSelected("1");
                transaction_type = typeList.get(0).getId();

                adapter.notifyDataSetChanged();
                typeAdapter.notifyDataSetChanged();
            }
        });

        tv_md_screen_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current field values, which may still be the PropertiesUtil seeds if
                // nothing was clicked. The callback runs before dismiss.
                screenInterface.OnClickBack(product_id,transaction_type);
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_psi_screen;
    }
}
