/*
 * Assigns MessageDetailsActivity's four bound text views by looking up their ids under a root
 * view, and nulls them again in unbind, which may run only once.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.quanyingfamily.R;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind throws.
     */
    private MessageDetailsActivity target;

    /**
     * Searches the window's decor view, so any id in the activity's layout can be found.
     */
    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing or is not a TextView.
     */
    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_md_title = Utils.findRequiredViewAsType(source, R.id.tv_md_title, "field 'tv_md_title'", TextView.class);
        target.tv_md_date = Utils.findRequiredViewAsType(source, R.id.tv_md_date, "field 'tv_md_date'", TextView.class);
        target.tv_md_content = Utils.findRequiredViewAsType(source, R.id.tv_md_content, "field 'tv_md_content'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is cleared first, then each field.
        this.target = null;

        target.tv_project_title = null;
        target.tv_md_title = null;
        target.tv_md_date = null;
        target.tv_md_content = null;
    }
}
