/*
 * Dagger binding that creates FollowDaoHelper and fills its @Inject fields. attach looks up the
 * FollowInfoDao and UserStorage bindings, then get builds the object with the no-argument
 * constructor and calls injectMembers. attach must run before get or injectMembers, because both
 * read the bindings it sets.
 */
package com.velrolin.animate.base;

import com.velrolin.animate.FollowInfoDao;
import com.velrolin.animate.storage.UserStorage;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FollowDaoHelper$$InjectAdapter extends Binding<FollowDaoHelper> implements MembersInjector<FollowDaoHelper>, Provider<FollowDaoHelper> {
    private Binding<FollowInfoDao> followInfoDaoBinding;
    private Binding<UserStorage> userStorageBinding;

    public FollowDaoHelper$$InjectAdapter() {
        super("com.velrolin.animate.base.FollowDaoHelper", "members/com.velrolin.animate.base.FollowDaoHelper", true, FollowDaoHelper.class);
    }

    @Override
    public void attach(Linker linker) {
        this.followInfoDaoBinding = (Binding) linker.requestBinding("com.velrolin.animate.FollowInfoDao", FollowDaoHelper.class, getClass().getClassLoader());
        this.userStorageBinding = (Binding) linker.requestBinding("com.velrolin.animate.storage.UserStorage", FollowDaoHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into injectMembersBindings, not getBindings, because they are set on
        // fields after construction and are not passed to a constructor.
        injectMembersBindings.add(this.followInfoDaoBinding);
        injectMembersBindings.add(this.userStorageBinding);
    }

    @Override
    public FollowDaoHelper get() {
        FollowDaoHelper followDaoHelper = new FollowDaoHelper();
        injectMembers(followDaoHelper);
        return followDaoHelper;
    }

    @Override
    public void injectMembers(FollowDaoHelper followDaoHelper) {
        // The fields are assigned directly, so they must stay non-private and FollowDaoHelper must
        // stay in this package.
        followDaoHelper.followInfoDao = this.followInfoDaoBinding.get();
        followDaoHelper.userStorage = this.userStorageBinding.get();
    }
}
