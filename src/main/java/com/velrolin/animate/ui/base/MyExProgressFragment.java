/*
 * Supplies the app's views for the states of ExProgressFragment: loading, error, empty, login and
 * a default content layout. Error and empty views route taps to onRetry, and the empty view's
 * optional button to onEmptyButtonClick; both hooks do nothing unless a subclass overrides them.
 * setEmptyMessage stores the empty view's text, button label and button visibility, which
 * createEmptyView reads when it builds the view.
 */
package com.velrolin.animate.ui.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.animate.R;
import com.velrolin.animate.ui.base.progressfragment.ExProgressFragment;

public class MyExProgressFragment extends ExProgressFragment {
    /**
     * Shared paging constants for subclasses: the first page number is 1 and the page size is 20.
     */
    public static final int FIRST_PAGE = 1;
    public static final int PAGE_SIZE = 20;

    /**
     * Public so subclasses can change the error text and layout once the error view is built.
     */
    public TextView errorText;
    public RelativeLayout errorLayout;
    private String emptyMessage;
    private String emptyButtonText;
    private boolean showEmptyButton;

    @Override
    public View createErrorView(LayoutInflater inflater) {
        View overlayView = inflater.inflate(R.layout.ap_base_progress_error, null);
        errorLayout = (RelativeLayout) overlayView.findViewById(R.id.rlError);
        errorText = (TextView) overlayView.findViewById(R.id.tvError);
        Button btnError = (Button) overlayView.findViewById(R.id.btnError);
        btnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        return overlayView;
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ap_base_progress_empty, null);
        // The whole empty area is a retry target, separate from the optional button below.
        view.findViewById(R.id.rlEmpty).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRetry();
            }
        });

        TextView tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        Button btnEmpty = (Button) view.findViewById(R.id.btnEmpty);

        // A null or empty value keeps the text from the layout.
        if(!TextUtils.isEmpty(emptyMessage)) {
            tvEmpty.setText(emptyMessage);
        }

        if(!TextUtils.isEmpty(emptyButtonText)) {
            btnEmpty.setText(emptyButtonText);
        }

        // showEmptyButton starts false, so the button stays hidden until setEmptyMessage enables
        // it.
        if(showEmptyButton) {
            btnEmpty.setVisibility(View.VISIBLE);
            btnEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEmptyButtonClick();
                }
            });
        } else {
            btnEmpty.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflate) {
        // Returns a fixed layout unless a subclass overrides this.
        return inflate.inflate(R.layout.ap_activity_view_demo, null);
    }

    @Override
    public View createLoginView(LayoutInflater inflater) {
        View loginView = inflater.inflate(R.layout.ap_base_progress_login, null);
        Button btnLogin = (Button) loginView.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        return loginView;
    }

    @Override
    public View createLoadingView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_base_progress_common, null);
    }

    public void onRetry() {}
    public void onEmptyButtonClick() {}

    /**
     * Must be called before the empty view is created, since the values are read only in
     * createEmptyView. Example: setEmptyMessage("Reload", "No items", true) shows "No items" with
     * a visible "Reload" button wired to onEmptyButtonClick.
     */
    public void setEmptyMessage(String btnText, String message, boolean showButton) {
        emptyMessage = message;
        emptyButtonText = btnText;
        showEmptyButton = showButton;
    }
}
