/*
 * Side-panel filter for machines: a two-column single-choice grid of PolicyBean products, three
 * free-text fields, and a radio group choosing activation state. Product choice is held both as
 * "1"/"0" flags in the caller's list and in product_id and productName, which start from
 * PropertiesUtil values. active_state follows the radio group. Confirm passes the product id, the
 * three field texts, the product name and active_state to AllocationMachineInterface.OnClickBack
 * and then dismisses. Reset clears the fields and returns the grid and radio group to their
 * defaults.
 */
package com.calderen.quanyingfamily.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.bean.PolicyBean;
import com.calderen.quanyingfamily.interfaces.AllocationMachineInterface;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.view.BasePushLeftDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class MachineScreenDialog extends BasePushLeftDialog {

    private RecyclerView rv_md_screen_list;
    private EditText et_ms_sn_top;
    private EditText et_ms_sn_begin;
    private EditText et_ms_sn_end;
    private TextView tv_md_screen_reset;
    private TextView tv_md_screen_confirm;
    private RadioGroup rg_md_screen_act;
    private RadioButton rb_md_screen_not_act;
    private CommonAdapter<PolicyBean> adapter;
    private ArrayList<PolicyBean> arrayList;
    private  AllocationMachineInterface allocationMachineInterface;
    /**
     * Both start from the stored "product_id" and "productName" values, or empty if absent.
     * Confirming without a click returns these even if another bean is flagged selected.
     */
    private String product_id= PropertiesUtil.getInstance().getString("product_id","");
    private String productName= PropertiesUtil.getInstance().getString("productName","");
    /**
     * "1" pairs with the not-activated radio button, which initUI checks, so the field and the UI
     * agree before any change.
     */
    private String active_state="1";

    public MachineScreenDialog(Activity activity, ArrayList<PolicyBean> arrayList,  AllocationMachineInterface allocationMachineInterface) {
        super(activity);
        this.arrayList = arrayList;
        this.allocationMachineInterface = allocationMachineInterface;
    }

    @Override
    public void initUI() {
        rv_md_screen_list =  findViewById(R.id.rv_md_screen_list);
        et_ms_sn_top =  findViewById(R.id.et_ms_sn_top);
        et_ms_sn_begin =  findViewById(R.id.et_ms_sn_begin);
        et_ms_sn_end =  findViewById(R.id.et_ms_sn_end);
        tv_md_screen_reset =  findViewById(R.id.tv_md_screen_reset);
        tv_md_screen_confirm =  findViewById(R.id.tv_md_screen_confirm);
        rg_md_screen_act =  findViewById(R.id.rg_md_screen_act);
        rb_md_screen_not_act =  findViewById(R.id.rb_md_screen_not_act);

        rb_md_screen_not_act.setChecked(true);
        rv_md_screen_list.setLayoutManager(new GridLayoutManager(context, 2));
         adapter = new CommonAdapter<PolicyBean>(getContext(), R.layout.item_screen_list, arrayList) {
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
                        // Clears all flags, marks the clicked row and records both its id and its
                        // name, so after a click the two fields always describe the same product.
                        for (int i = 0; i < arrayList.size(); i++) {
                            arrayList.get(i).setIsSelected("0");
                        }
                        arrayList.get(position).setIsSelected("1");
                        product_id = arrayList.get(position).getId();
                        productName = arrayList.get(position).getName();

                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rv_md_screen_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void regUIEvent() {
        rg_md_screen_act.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_md_screen_not_act maps to "2".
                if(R.id.rb_md_screen_not_act==group.getCheckedRadioButtonId()){
                    active_state ="1";
                }else{
                    active_state ="2";
                }
            }
        });

        tv_md_screen_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setIsSelected("0");
                }
                // Requires a non-empty list, because reset selects index 0 and get(0) on an empty
                // list throws IndexOutOfBoundsException.
                arrayList.get(0).setIsSelected("1");
                product_id = arrayList.get(0).getId();
                productName = arrayList.get(0).getName();
                adapter.notifyDataSetChanged();
                et_ms_sn_top.setText("");
                et_ms_sn_begin.setText("");
                et_ms_sn_end.setText("");
                // If the check actually changes, the group listener fires and sets active_state
                // back to "1". If the button was already checked, active_state is already "1".
                rb_md_screen_not_act.setChecked(true);
            }
        });

        tv_md_screen_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field texts are sent exactly as typed, empty strings included; no format or
                // range check is made here.
                allocationMachineInterface.OnClickBack(product_id,et_ms_sn_top.getText().toString(),et_ms_sn_begin.getText().toString(),
                        et_ms_sn_end.getText().toString(),productName,active_state);
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_am_screen;
    }
}
