/*
 * Drawer that shows the fee choices as a two-column grid, keeps one of them selected, and reports
 * the chosen value once on confirm. The caller's list drives both drawing and selection: a tap
 * rewrites every bean's isSelected flag and redraws, while the value field tracks the last choice.
 * initUI has to run before regUIEvent, since the click handlers use the views it finds.
 */
package com.calderen.quanyingfamily.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.bean.ServiceFeesBean;
import com.calderen.quanyingfamily.interfaces.ModifyServiceFeesInterface;
import com.calderen.quanyingfamily.view.BasePushLeftDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * Side drawer that picks one service fee for a machine and passes its value to
 * ModifyServiceFeesInterface on confirm. The caller pre-selects the machine's current fee through
 * each bean's isSelected flag ("1" selected, "0" not), and confirming without a tap returns the
 * current value.
 */
public class ModifyServiceFeesDialog extends BasePushLeftDialog {

    private TextView tv_msf_machine_number;
    private RecyclerView rv_msf_list;
    private TextView tv_msf_cancel;
    private TextView tv_msf_confirm;
    private CommonAdapter<ServiceFeesBean> adapter;
    private ArrayList<ServiceFeesBean> arrayList;
    private ModifyServiceFeesInterface modifyServiceFeesInterface;
    /**
     * Value handed back on confirm. It holds the caller's current fee until a tap replaces it with
     * the tapped bean's value.
     */
    private String value;
    private String machine_number;

    public ModifyServiceFeesDialog(Activity activity, ArrayList<ServiceFeesBean> arrayList,
                                   ModifyServiceFeesInterface modifyServiceFeesInterface,
                                   String value, String machine_number) {
        super(activity);
        // The list is kept by reference, so taps change the isSelected flags on the caller's own
        // beans, and those changes remain even after cancel.
        this.arrayList = arrayList;
        this.modifyServiceFeesInterface = modifyServiceFeesInterface;
        this.value = value;
        this.machine_number = machine_number;
    }

    @Override
    public void initUI() {
        tv_msf_machine_number = findViewById(R.id.tv_msf_machine_number);
        rv_msf_list = findViewById(R.id.rv_msf_list);
        tv_msf_cancel = findViewById(R.id.tv_msf_cancel);
        tv_msf_confirm = findViewById(R.id.tv_msf_confirm);

        tv_msf_machine_number.setText("机具编号：" + machine_number);
        rv_msf_list.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new CommonAdapter<ServiceFeesBean>(getContext(), R.layout.item_screen_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, ServiceFeesBean item, final int position) {
                final TextView textView = holder.getView(R.id.item_btn_screen);
                textView.setText(item.getName());
                textView.setSelected("1".equals(item.getIsSelected()));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exactly one fee stays selected.
                        for (int i = 0; i < arrayList.size(); i++) {
                            arrayList.get(i).setIsSelected("0");
                        }
                        arrayList.get(position).setIsSelected("1");
                        value = arrayList.get(position).getValue();
                        // A full refresh redraws both the old and the new selection.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rv_msf_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        tv_msf_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_msf_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tap this returns the constructor's value, so confirming without a change
                // reports the current fee. The callback runs before the dialog closes.
                modifyServiceFeesInterface.OnClickBack(value);
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_modify_service_fees;
    }
}
