/*
 * Hosts the remind screen: on creation it extends the application's object graph with
 * RemindActivityModule and injects itself. Once the layout is in place, it sets the title and adds
 * the remind fragment into flContent. The fragment and the list item views inject themselves from
 * the graph kept here, so initGraph must have run before they do.
 */
package com.velrolin.animate.ui.remind;

import android.os.Bundle;

import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.ui.base.BaseActionTitleActivity;

import dagger.ObjectGraph;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.ap_remind_activity)
public class RemindActivity extends BaseActionTitleActivity {

    @App
    MyApplication app;

    private ObjectGraph graph;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGraph();
    }


    /**
     * Package-private so the fragment can build the graph itself when getGraph still returns null.
     */
    void initGraph() {
        graph = app.getObjectGraph().plus(new RemindActivityModule(this));
        graph.inject(this);
    }

    public ObjectGraph getGraph() {
        return graph;
    }

    @AfterViews
    void showRemindFragment() {
        setTitle(getString(R.string.ap_set_remind));
        // Adds the fragment unless the fragment manager already holds the one it restored on
        // recreation. It must run after the layout containing flContent is set.
        if (getSupportFragmentManager().findFragmentById(R.id.flContent) == null)
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.flContent, RemindFragment_.builder().build())
                    .commit();
    }

}
