/*
 * Screen whose layout binding and title setup run through annotation-generated code. On create it
 * extends the application's object graph with a module that exposes this activity, then injects
 * its own fields from that child graph.
 */
package com.velrolin.animate.ui.about;

import android.content.Context;
import android.os.Bundle;

import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.ui.base.BaseActionTitleActivity;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.ap_about_activity)
public class AboutActivity extends BaseActionTitleActivity {

    @Inject
    Context context;

    @App
    MyApplication app;

    private ObjectGraph objectGraph;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGraph();
    }

    void initGraph() {
        // plus() builds a child graph, so the module's bindings are added on top of the
        // application's; app must already be set here, which the generated subclass does before
        // calling onCreate.
        objectGraph = app.getObjectGraph().plus(new AboutActivityModule(this));
        objectGraph.inject(this);
    }

    @AfterViews
    void setupTitle(){
        // Runs after the content view is set, and relies on the title view that
        // BaseActionTitleActivity builds during onCreate.
        setTitle(getString(R.string.ap_set_about));
    }
}
