/*
 * Side-panel filter with two single-choice grids, one of PolicyBean products and one of
 * BonusTypeBean bonus types, each laid out two per row. Selection is kept in the caller's own
 * lists as "1"/"0" isSelected strings. The adapters read these strings on every bind, and the
 * click handlers rewrite them, so the caller's beans keep the last choice after the dialog closes.
 * The chosen product id and bonus type are tracked in two fields that start from PropertiesUtil
 * values. Confirm hands both to BonusScreenInterface.OnClickBack and dismisses, while reset
 * returns both grids to their first item.
 */
package com.calderen.quanyingfamily.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.bean.BonusTypeBean;
import com.calderen.quanyingfamily.bean.PolicyBean;
import com.calderen.quanyingfamily.interfaces.BonusScreenInterface;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.view.BasePushLeftDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class BonusScreenDialog extends BasePushLeftDialog {

    private RecyclerView rv_bi_product_list;
    private RecyclerView rv_bi_bonus_type;
    private TextView tv_md_screen_reset;
    private TextView tv_md_screen_confirm;
    private CommonAdapter<PolicyBean> adapter;
    private CommonAdapter<BonusTypeBean> typeAdapter;
    private ArrayList<PolicyBean> arrayList;
    private ArrayList<BonusTypeBean> typeList;
    private BonusScreenInterface bonusScreenInterface;
    /**
     * Starts from the value stored under "bonus_product_id", or empty if there is none. Confirming
     * without touching the product grid therefore returns this stored id, not the id of whichever
     * bean is flagged selected.
     */
    private String product_id= PropertiesUtil.getInstance().getString("bonus_product_id","");
    /**
     * Same rule for the "bonus_type" key: only a type click or reset changes it.
     */
    private String bonus_type= PropertiesUtil.getInstance().getString("bonus_type","");

    public BonusScreenDialog(Activity activity, ArrayList<PolicyBean> arrayList,
                             ArrayList<BonusTypeBean> typeList,
                             BonusScreenInterface bonusScreenInterface) {
        super(activity);
        this.arrayList = arrayList;
        this.typeList=typeList;
        this.bonusScreenInterface = bonusScreenInterface;
    }

    @Override
    public void initUI() {
        rv_bi_product_list =  findViewById(R.id.rv_bi_product_list);
        rv_bi_bonus_type =  findViewById(R.id.rv_bi_bonus_type);
        tv_md_screen_reset =  findViewById(R.id.tv_md_screen_reset);
        tv_md_screen_confirm =  findViewById(R.id.tv_md_screen_confirm);

        rv_bi_product_list.setLayoutManager(new GridLayoutManager(context, 2));
        rv_bi_bonus_type.setLayoutManager(new GridLayoutManager(context, 2));

         // Binding reads isSelected fresh each time, so a flag change followed by
         // notifyDataSetChanged redraws the highlight. Only the exact string "1" counts as
         // selected; null or any other value shows unselected.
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
                        // Clears every flag before setting the clicked one, so at most one product
                        // is selected. The position is the one captured when this row was bound,
                        // which still matches the list because nothing here reorders it.
                        for (int i = 0; i < arrayList.size(); i++) {
                            arrayList.get(i).setIsSelected("0");
                        }
                        arrayList.get(position).setIsSelected("1");
                        product_id = arrayList.get(position).getId();

                        // A full rebind is needed because the previously selected row must lose
                        // its highlight too, not just the clicked row gain one.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
          typeAdapter = new CommonAdapter<BonusTypeBean>(
                getContext(), R.layout.item_screen_list, typeList) {
            @Override
            protected void convert(ViewHolder holder, BonusTypeBean item, final int position) {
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
                        // Unlike the product grid, this records the bean's type rather than its
                        // id.
                        bonus_type = typeList.get(position).getType();


                        typeAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rv_bi_product_list.setAdapter(adapter);
        rv_bi_bonus_type.setAdapter(typeAdapter);
        adapter.notifyDataSetChanged();
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void regUIEvent() {
        tv_md_screen_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Assumes both lists hold at least one item, because reset always selects index 0
                // and get(0) on an empty list throws IndexOutOfBoundsException.
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setIsSelected("0");
                }
                arrayList.get(0).setIsSelected("1");
                product_id =arrayList.get(0).getId();

                for (int i = 0; i < typeList.size(); i++) {
                    typeList.get(i).setIsSelected("0");
                }

                typeList.get(0).setIsSelected("1");
                bonus_type = typeList.get(0).getType();

                adapter.notifyDataSetChanged();
                typeAdapter.notifyDataSetChanged();
            }
        });

        tv_md_screen_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever the fields hold right now, which may still be the PropertiesUtil
                // values if nothing was clicked. The callback runs before dismiss.
                bonusScreenInterface.OnClickBack(product_id,bonus_type);
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_bonus_screen;
    }
}
