/*
 * A search bar widget: an editable query field with back and search buttons that reports to three
 * optional listeners. Text edits reach the query listener through a watcher that skips repeats.
 * The search button and any keyboard action both hand the current text to the search listener.
 * Showing the soft keyboard is deferred through a posted runnable, and hiding it cancels that
 * pending show first.
 */
package com.velrolin.animate.ui.base.widget;

import android.content.Context;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.animate.R;

import java.lang.reflect.Method;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_actionbar_search_view)
public class SearchView extends RelativeLayout {

    private Context context;

    private OnBackListener backListener;
    private OnQueryTextListener queryTextListener;
    private OnSearchListener searchListener;

    @ViewById
    ClearableEditText queryEditText;

    /**
     * Holds the text seen by the last onTextChanged. The next change is compared against it, so a
     * change that leaves the contents equal, such as setting the same string again, does not reach
     * the query listener. It starts null, so the first non-null text is reported.
     */
    private CharSequence lastQuery;

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (queryTextListener != null && !TextUtils.equals(s, lastQuery)) {
                queryTextListener.onQueryTextChanged(s.toString());
            }
            lastQuery = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Runs on the UI thread after the delay set in setImeVisibility, and does nothing if the
     * InputMethodManager is null.
     */
    private Runnable imeShowRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                showSoftInputCompat(queryEditText, imm, 0);
            }
        }
    };

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Runs once the query field is bound. Until then queryEditText is null, so setQueryText,
     * setHint, getHint and hiding the keyboard all depend on this point having passed.
     */
    @AfterViews
    void initListeners() {
        queryEditText.addTextChangedListener(textWatcher);
        queryEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Every editor action, whatever its actionId, is treated as a search and reported as
            // consumed by returning true, even when no search listener is set.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (searchListener != null) searchListener.onSearch(queryEditText.getText());
                return true;
            }
        });
    }

    @Click
    void onSearchClick() {
        if (searchListener != null) searchListener.onSearch(queryEditText.getText());
    }

    @Click
    void onBackClick() {
        setImeVisibility(false);

        if (backListener != null) backListener.onBack();
    }

    /**
     * Replacing the text fires the watcher only if the contents differ from lastQuery. The cursor
     * then moves to the end, for example to position 5 for "hello".
     */
    public void setQueryText(CharSequence text) {
        queryEditText.setText(text);
        queryEditText.setSelection(queryEditText.length());
    }

    /**
     * A null or empty hint is ignored, so the previous hint stays.
     */
    public void setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            queryEditText.setHint(hint);
        }
    }

    public String getHint() {
        return queryEditText.getHint().toString();
    }

    /**
     * Showing waits 1000 ms via postDelayed. Hiding first removes any show still pending, so a
     * quick hide after a show does not reopen the keyboard, and then closes it using the field's
     * window token.
     */
    public void setImeVisibility(boolean visible) {
        if (visible) {
            postDelayed(imeShowRunnable, 1000);
        } else {
            removeCallbacks(imeShowRunnable);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(queryEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Looks up showSoftInputUnchecked by name through reflection and calls it with the flags and
     * no ResultReceiver. Any exception, such as the method not existing, falls back to the public
     * showSoftInput for the given view.
     */
    private void showSoftInputCompat(View view, InputMethodManager imm, int flags) {
        try {
            Method method = imm.getClass().getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
            method.setAccessible(true);
            method.invoke(imm, flags, null);
        } catch (Exception e) {
            imm.showSoftInput(view, flags);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnBackListener(OnBackListener listener) {
        backListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public interface OnBackListener {
        void onBack();
    }

    public interface OnQueryTextListener {
        void onQueryTextChanged(String newText);
    }

    public interface OnSearchListener {
        void onSearch(CharSequence text);
    }

}
