/*
 * Shows Android toasts from either a string or a string resource id, sharing one Toast held by the
 * instance. The four public methods only pick the text source and the short or long duration.
 */
package com.velrolin.animate.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ToastHelper {

    @Inject
    public ToastHelper(Context context) {
        this.context = context;
    }

    /**
     * Created on the first show and kept afterwards, so the constructor's context is the one every
     * later toast uses.
     */
    Toast toast = null;
    private Context context;

    private void showToast(String msgString, int msgInt, int duration) {
        // A non-empty string wins over the resource id, and -1 marks no id, so an empty string
        // with -1 shows nothing.
        if (!TextUtils.isEmpty(msgString) || msgInt != -1) {
            if (TextUtils.isEmpty(msgString)) {
                msgString = context.getResources().getString(msgInt);
            }
            // One Toast is reused, so a new message replaces the shown one, with this call's
            // duration.
            if (toast == null) {
                toast = Toast.makeText(context, msgString, duration);
            } else {
                toast.setText(msgString);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }

    public void showShort(int msgInt) {
        showToast(null, msgInt, Toast.LENGTH_SHORT);
    }

    public void showShort(String msgString) {
        showToast(msgString, -1, Toast.LENGTH_SHORT);
    }

    public void showLong(String msgString) {
        showToast(msgString, -1, Toast.LENGTH_LONG);
    }

    public void showLong(int msgInt) {
        showToast(null, msgInt, Toast.LENGTH_LONG);
    }

}
