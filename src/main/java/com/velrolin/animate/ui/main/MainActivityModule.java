/*
 * Dagger module that ties the object graph to one MainActivity and supplies the three tab
 * fragments. The constructor's activity is returned as it was given, and each fragment comes from
 * its builder. Because of @Singleton, each provider runs once per graph. complete=false lets
 * dependencies of the injected types come from other modules.
 */
package com.velrolin.animate.ui.main;

import com.velrolin.animate.ui.fan.FanFragment;
import com.velrolin.animate.ui.fan.FanFragment_;
import com.velrolin.animate.ui.fan.FanListFragment_;
import com.velrolin.animate.ui.fan.FanRecyclerItem_;
import com.velrolin.animate.ui.plan.FollowFanFragment_;
import com.velrolin.animate.ui.plan.PlanFragment;
import com.velrolin.animate.ui.plan.PlanFragment_;
import com.velrolin.animate.ui.plan.PlanListFragment_;
import com.velrolin.animate.ui.user.UserFragment;
import com.velrolin.animate.ui.user.UserFragment_;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(injects = { MainActivity_.class, FanFragment_.class, FanListFragment_.class, FanRecyclerItem_.class,
                   PlanFragment_.class, FollowFanFragment_.class, PlanListFragment_.class, UserFragment_.class },
                   complete = false, library = true)
public class MainActivityModule {

	private MainActivity activity;

    public MainActivityModule(MainActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    MainActivity mainActivity() {
        return this.activity;
    }
    
    // With @Singleton the graph calls this once, so every consumer, such as the pager and any
    // injected fragment, shares one FanFragment instance.
    @Provides
    @Singleton
    FanFragment fanFragment(){
    	return FanFragment_.builder().build();
    }

    @Provides
    @Singleton
    PlanFragment planFragment(){
    	return PlanFragment_.builder().build();
    }
    
    @Provides
    @Singleton
    UserFragment userFragment(){
    	return UserFragment_.builder().build();
    }
}
