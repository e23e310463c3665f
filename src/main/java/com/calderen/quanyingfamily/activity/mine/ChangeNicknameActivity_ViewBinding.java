/*
 * Binds ChangeNicknameActivity's title, nickname field and submit button by id and nulls them on
 * unbind.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;

/**
 * 修改昵称
 */
public class ChangeNicknameActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind.
     */
    private ChangeNicknameActivity target;

    public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target, View source) {
        this.target = target;
        // A missing view or a view of another type raises an exception naming the field.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.et_cn_nickname = Utils.findRequiredViewAsType(source, R.id.et_cn_nickname, "field 'et_cn_nickname'", EditText.class);
        target.btn_cn_submit = Utils.findRequiredViewAsType(source, R.id.btn_cn_submit, "field 'btn_cn_submit'", FilterButton.class);

    }

    @Override
    public void unbind() {
        ChangeNicknameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind throw the already-cleared error.
        this.target = null;
        target.tv_project_title = null;
        target.et_cn_nickname = null;
        target.btn_cn_submit = null;
    }
}
