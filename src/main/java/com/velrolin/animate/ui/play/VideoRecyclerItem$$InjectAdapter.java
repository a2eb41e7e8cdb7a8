/*
 * Supplies the four injected fields of VideoRecyclerItem through the Dagger binding mechanism.
 * attach looks up each dependency by its type-name key through the Linker, and getDependencies
 * reports them. injectMembers copies one instance of each into the item. attach has to run before
 * injectMembers, because until then the four bindings are null.
 */
package com.velrolin.animate.ui.play;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DeviceHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.storage.UserStorage;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VideoRecyclerItem$$InjectAdapter extends Binding<VideoRecyclerItem>
  implements MembersInjector<VideoRecyclerItem>
{
  private Binding<FanApi> fanApi;
  private Binding<UserStorage> userStorage;
  private Binding<DeviceHelper> deviceHelper;
  private Binding<ToastHelper> toastHelper;

  public VideoRecyclerItem$$InjectAdapter()
  {
    // There is no provide key, because only members are injected and the item is never constructed
    // here. The false marks the binding as not a singleton.
    super(null, "members/com.velrolin.animate.ui.play.VideoRecyclerItem", false, VideoRecyclerItem.class);
  }

  public void attach(Linker linker)
  {
    // Each key string must equal the fully qualified type name, or the Linker cannot resolve the
    // binding.
    this.fanApi = ((Binding)linker.requestBinding("com.velrolin.animate.api.fan.FanApi", VideoRecyclerItem.class, getClass().getClassLoader()));
    this.userStorage = ((Binding)linker.requestBinding("com.velrolin.animate.storage.UserStorage", VideoRecyclerItem.class, getClass().getClassLoader()));
    this.deviceHelper = ((Binding)linker.requestBinding("com.velrolin.animate.base.DeviceHelper", VideoRecyclerItem.class, getClass().getClassLoader()));
    this.toastHelper = ((Binding)linker.requestBinding("com.velrolin.animate.base.ToastHelper", VideoRecyclerItem.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All four are members-injection dependencies, so the Linker resolves them before this adapter
    // is used.
    injectMembersBindings.add(this.fanApi);
    injectMembersBindings.add(this.userStorage);
    injectMembersBindings.add(this.deviceHelper);
    injectMembersBindings.add(this.toastHelper);
  }

  public void injectMembers(VideoRecyclerItem item)
  {
    // Whether get returns a shared or a fresh instance depends on how each dependency is bound.
    item.fanApi = this.fanApi.get();
    item.userStorage = this.userStorage.get();
    item.deviceHelper = this.deviceHelper.get();
    item.toastHelper = this.toastHelper.get();
  }
}
