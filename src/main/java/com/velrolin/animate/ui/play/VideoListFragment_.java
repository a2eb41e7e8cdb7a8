/*
 * Provides VideoListFragment with its creation arguments and view lookups. A caller fills a bundle
 * through FragmentBuilder_, and build attaches it. onCreate copies the bundle values into the
 * parent's fields before the parent's own onCreate runs. Once the view exists, onViewCreated fires
 * the notifier, and onViewChanged then finds two child views in the stored root view and calls
 * onAfterViews.
 */
package com.velrolin.animate.ui.play;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.CopyrightPlay;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoListFragment_ extends VideoListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the string literals in injectArguments and the builder, which repeat them
     * rather than use the constants. Changing a constant alone breaks argument passing.
     */
    public static final String ARG_DRAMA_ID = "mDramaId";
    public static final String ARG_SAW_EPISODE = "mSawEpisode";
    public static final String ARG_TOTAL = "mTotal";
    public static final String ARG_COPYRIGHT_PLAY = "mCopyrightPlay";
    public static final String ARG_ONLINE_EPISODE = "mOnlineEpisode";
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public VideoListFragment_()
    {
    }

    public void onCreate(Bundle bundle)
    {
        // The static notifier is swapped in only for the length of this call, so the listener
        // registration in initialize goes to this fragment's own notifier. The previous one is
        // then restored, so nothing leaks to other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Arguments are injected before super.onCreate, so the parent's onCreate already sees the
        // passed values.
        initialize(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, so any view lookup in those
     * windows yields null fields.
     */
    public <T extends View> T internalFindViewById(int id)
    {
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root is kept for internalFindViewById, which onViewChanged uses later in
        // onViewCreated.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void onDestroyView()
    {
        // The root is cleared before the parent tears down, so later lookups stop reaching the
        // destroyed view tree.
        rootView = null;
        super.onDestroyView();
    }

    private void initialize(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // The parent's setup runs first. The notifier then binds sawCountView and recyclerView and
        // calls onAfterViews.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews)
    {
        sawCountView = (TextView)hasViews.internalFindViewById(R.id.tvFanLastEpisode);
        recyclerView = (RecyclerView)hasViews.internalFindViewById(R.id.rvFanEpisodeList);
        onAfterViews();
    }

    private void injectArguments()
    {
        // A missing key leaves its field unchanged. With no arguments at all, none of the fields
        // is touched.
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            if(bundle.containsKey("mDramaId"))
                dramaId = bundle.getInt("mDramaId");
            if(bundle.containsKey("mSawEpisode"))
                sawEpisode = bundle.getInt("mSawEpisode");
            if(bundle.containsKey("mTotal"))
                totalEpisodes = bundle.getInt("mTotal");
            if(bundle.containsKey("mCopyrightPlay"))
                play = (CopyrightPlay)bundle.getSerializable("mCopyrightPlay");
            if(bundle.containsKey("mOnlineEpisode"))
                onlineEpisode = bundle.getInt("mOnlineEpisode");
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder
    {

        public VideoListFragment build()
        {
            VideoListFragment_ fragment_ = new VideoListFragment_();
            // Arguments are attached before the fragment is returned, which is what lets
            // injectArguments find them in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * For example, builder().withDramaId(5).withTotal(12).build() yields dramaId 5 and
         * totalEpisodes 12, with the other fields left at their defaults.
         */
        public FragmentBuilder_ withDramaId(int dramaId)
        {
            args.putInt("mDramaId", dramaId);
            return this;
        }

        public FragmentBuilder_ withSawEpisode(int sawEpisode)
        {
            args.putInt("mSawEpisode", sawEpisode);
            return this;
        }

        public FragmentBuilder_ withTotal(int total)
        {
            args.putInt("mTotal", total);
            return this;
        }

        public FragmentBuilder_ withCopyrightPlay(CopyrightPlay copyrightPlay)
        {
            args.putSerializable("mCopyrightPlay", copyrightPlay);
            return this;
        }

        public FragmentBuilder_ withOnlineEpisode(int onlineEpisode)
        {
            args.putInt("mOnlineEpisode", onlineEpisode);
            return this;
        }

        public FragmentBuilder_()
        {
        }
    }

}
