/*
 * Renders one remind row as a title and a check box. A click on the row saves the box's state to
 * the server in the background and shows a toast on success. After its views are bound, it injects
 * itself from the host RemindActivity's graph, so its context must be that activity.
 */
package com.velrolin.animate.ui.remind;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.RemindActionResult;
import com.velrolin.animate.storage.beans.RemindFan;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_remind_list_item)
public class RemindListItemView extends LinearLayout {


    @Inject
    FanApi fanApi;

    @Inject
    UserStorage userStorage;

    @Inject
    ToastHelper toastHelper;


    @ViewById
    TextView titleView;

    @ViewById
    CheckBox checkBox;


    public RemindFan fan;

    private RemindActivity activity;

    public RemindListItemView(Context context) {
        super(context);
    }

    public RemindListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void init() {
        activity = ((RemindActivity) getContext());
        // getGraph must be non-null here; the fragment ensures the graph exists in its onCreate,
        // before any rows are created.
        activity.getGraph().inject(this);
    }

    public void bind(RemindFan fan) {
        this.fan = fan;
        // fan must be non-null; the adapter skips null rows.
        titleView.setText(this.fan.cnTitle);

        checkBox.setChecked(this.fan.istip);

    }

    @Click
    void onCheckChanged() {
        // Reads the box after the click, so the saved value is its checked state at that moment.
        saveRemind(checkBox.isChecked());
    }

    @Background
    void saveRemind(boolean remind) {

        RemindActionResult result = null;
        try {
            result = fanApi.setRemind(userStorage.userInfo.uid,fan.dramaid,remind);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed call or a state other than "1" shows nothing, and the box keeps whatever the
        // user set.
        if(result != null && "1".equals(result.state)){
            showSuccess();
        }

    }

    @UiThread
    void showSuccess() {
        toastHelper.showShort(activity.getString(R.string.ap_action_success));
    }


}
