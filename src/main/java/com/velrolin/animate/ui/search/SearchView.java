/*
 * Search bar made of an editable text field with back and search buttons, reporting to three
 * optional listeners. Text edits reach the query listener only when the text differs from the last
 * text seen. The keyboard's editor action and the search button both pass the current text to the
 * search listener. Back hides the keyboard and then calls the back listener. initViews needs the
 * input field to be bound first, which the generated subclass does.
 */
package com.velrolin.animate.ui.search;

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
import com.velrolin.animate.ui.base.widget.ClearableEditText;

import java.lang.reflect.Method;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_actionbar_search_view)
public class SearchView extends RelativeLayout {

    public interface OnSearchListener{
        void onSearch(CharSequence query);
    }

    public interface OnQueryTextListener{
        void onQueryTextChanged(String query);
    }

    public interface OnBackListener{
        void onBack();
    }

    private Context context;
    @ViewById
    ClearableEditText input;

    /**
     * Last text seen by the watcher, starting as null; it is used to skip reports of unchanged
     * text.
     */
    private CharSequence currentQuery;
    private OnQueryTextListener queryTextListener;
    private OnSearchListener searchListener;
    private OnBackListener backListener;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Setting the same text again, for example "a" when "a" is already shown, fires no
            // callback. currentQuery is still updated on every change.
            if (queryTextListener != null && !TextUtils.equals(s, currentQuery)) {
                queryTextListener.onQueryTextChanged(s.toString());
            }
            currentQuery = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private Runnable showImeRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs after the delay set in setImeVisibility; nothing happens if the input method
            // service isn't available.
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                showSoftInput(input, imm, 0);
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

    @AfterViews
    void initViews() {
        input.addTextChangedListener(textWatcher);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action, whatever its id, starts a search, and returning true consumes
                // the action.
                if (searchListener != null) {
                    searchListener.onSearch(input.getText());
                }
                return true;
            }
        });
    }

    @Click
    void onSearchClick(){
        if (searchListener != null) {
            searchListener.onSearch(input.getText());
        }
    }

    @Click
    void onBackClick() {
        setImeVisibility(false);
        if (backListener != null) {
            backListener.onBack();
        }
    }

    public void setQueryText(CharSequence query) {
        input.setText(query);
        // Puts the cursor at the end of the new text.
        input.setSelection(input.length());
    }

    public void setHint(String hint) {
        // A null or empty hint leaves the current hint unchanged.
        if (!TextUtils.isEmpty(hint)) {
            input.setHint(hint);
        }
    }

    public String getHint() {
        return input.getHint().toString();
    }

    public void setImeVisibility(boolean visible) {
        if (visible) {
            // The keyboard is shown 1000 ms later. Hiding first removes any pending show, so a
            // hide within that second cancels it.
            postDelayed(showImeRunnable, 1000);
        } else {
            removeCallbacks(showImeRunnable);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
    }

    private void showSoftInput(View view, InputMethodManager inputMethodManager, int flag) {
        try {
            // Looks up showSoftInputUnchecked by name at runtime and calls it with the flag and no
            // result receiver. Any failure, such as the method being absent, falls back to the
            // public showSoftInput for the view.
            Method method = inputMethodManager.getClass().getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
            method.setAccessible(true);
            method.invoke(inputMethodManager, flag, null);
        } catch (Exception e) {
            inputMethodManager.showSoftInput(view, flag);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener queryTextListener) {
        this.queryTextListener = queryTextListener;
    }

    public void setOnBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    public void setOnSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }
}
