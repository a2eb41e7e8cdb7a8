/*
 * Holds one activity and performs shared exits for it: finishing with the base finish animations,
 * either on request or when the home menu item is chosen. It can also hide the soft keyboard.
 */
package com.velrolin.animate.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.velrolin.animate.R;

public class BaseActivityHelper {
	private Activity activity;

	public BaseActivityHelper(Activity activity) {
		this.activity = activity;
	}

	public boolean handleOptionsItem(MenuItem item){
		// Returns true only for android.R.id.home; every other id returns false so callers can try
		// other handlers.
		boolean returnValue = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				//back
				activity.finish();
				// overridePendingTransition follows finish so that the animation applies to this
				// exit.
				activity.overridePendingTransition(R.anim.ap_base_finish_in, R.anim.ap_base_finish_out);
				break;
			default:
				returnValue = false;
		}
		return returnValue;
	}

	public void finishWithAnimation(){
		activity.finish();
		activity.overridePendingTransition(R.anim.ap_base_finish_in, R.anim.ap_base_finish_out);
	}

    void hideKeyboard(){
        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            // Needs a focused view in the activity, since its window token is read.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

}
