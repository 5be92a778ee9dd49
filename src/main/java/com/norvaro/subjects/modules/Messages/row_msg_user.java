/*
 * Shows one selectable user row (full name, with the subject line hidden) whose checkbox mirrors
 * membership in the hosting SelectSenderActivity's sSelectUserList. bindViews stores the item and
 * position, then bindTechers clears the checkbox and checks it again when a user with the same id
 * is already selected. Every later checkbox change, including one caused by a tap on ll_row, is
 * passed to AddDeleteUsers with the current user.
 */
package com.norvaro.subjects.modules.Messages;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.model.SerchUser;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EView
public class row_msg_user extends LinearLayout implements ViewBinder<SerchUser> {

    @SystemService
    LayoutInflater mLayoutInflater;

    @ViewById(R.id.cbox)
    CheckBox cbox;

    @ViewById(R.id.tv_teacher_name)
    TextView tv_teacher_name;

    @ViewById(R.id.tv_subject_name)
    TextView tv_subject_name;

    SerchUser tSerchUser;
    int position;

    public row_msg_user(Context context) {
        super(context);
    }

    public row_msg_user(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public row_msg_user(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(SerchUser item, int position) {
        this.tSerchUser = item;
        this.position = position;
        bindTechers();
    }

    private void bindTechers() {
        // The listener is detached before the box is cleared, so resetting a reused row does not
        // report an unselect for the user it showed before.
        cbox.setOnCheckedChangeListener(null);
        cbox.setChecked(false);
        cbox.setOnCheckedChangeListener(toggleButtonChangeListener);
        tv_teacher_name.setText(tSerchUser.getFullName());
        tv_subject_name.setVisibility(GONE);
        // getContext() must be a SelectSenderActivity, or this cast throws ClassCastException. The
        // listener is already attached at this point, so the re-check below does call
        // AddDeleteUsers(true, ...) with the list's own instance.
        for (SerchUser user : ((SelectSenderActivity) getContext()).sSelectUserList) {
            if (user.getUserId() == tSerchUser.getUserId()) {
                // Swaps in the instance from the selection list, so later toggles pass that same
                // object to AddDeleteUsers.
                tSerchUser = user;
                cbox.setChecked(true);
                break;
            }
        }
    }
    final CompoundButton.OnCheckedChangeListener toggleButtonChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    ((SelectSenderActivity)getContext()).AddDeleteUsers(isChecked,tSerchUser);

                }
            };

    /**
     * Tapping the row flips the checkbox, and the change listener then forwards the new state to
     * AddDeleteUsers.
     */
    @Click(R.id.ll_row)
    public void ll_row() {
        if(cbox.isChecked()){
            cbox.setChecked(false);
        }else {
            cbox.setChecked(true);

        }

    }
}
