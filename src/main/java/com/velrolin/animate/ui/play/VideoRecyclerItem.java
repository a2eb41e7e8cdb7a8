/*
 * Shows one episode cell in the episode list and colours it by watch state relative to the
 * last-watched episode. The host context must be a VideoListActivity, which supplies the object
 * graph that fills the injected fields. bind has to run before a tap, because the tap uses the
 * bound episode. A tap requests a play URL off the main thread and hands the result to the main
 * thread. There it either shows a toast or opens a web browser activity and posts an
 * EpisodeUpdateEvent.
 */
package com.velrolin.animate.ui.play;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DeviceHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.otto.EpisodeUpdateEvent;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.DramaEpisode;
import com.velrolin.animate.storage.beans.VideoUrlResult;
import com.velrolin.animate.ui.web.WebBrowserActivity_;
import com.velrolin.animate.ui.web.X5WebBrowserActivity_;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_video_list_item)
public class VideoRecyclerItem extends LinearLayout {

    @Inject
    FanApi fanApi;

    @ViewById(R.id.llFanEpisode)
    LinearLayout episodeLayout;

    @ViewById(R.id.tvFanEpisode)
    TextView episodeText;

    @Inject
    UserStorage userStorage;

    @Inject
    DeviceHelper deviceHelper;

    @Inject
    ToastHelper toastHelper;

    private DramaEpisode episode;
    private int dramaId;
    private VideoListActivity activity;
    private int position;

    public VideoRecyclerItem(Context context) {
        super(context);
    }
    public VideoRecyclerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    void initActivity(){
        // The cast fails with ClassCastException if the cell is hosted by any other context.
        // Injection happens here, after the views are bound.
        activity = (VideoListActivity) getContext();
        activity.getObjectGraph().inject(this);
    }

    public void bind(DramaEpisode episode, int dramaId, int lastSawEpisode, int position) {
        this.episode = episode;
        this.dramaId = dramaId;
        this.position = position;

        // The label shows realnum, the displayed episode number, not the episode id.
        episodeText.setText(String.format(activity.getString(R.string.ap_fan_episodes_num),episode.realnum));
        updateState(lastSawEpisode);
    }

    private void updateState(int lastSawEpisode) {

        int snum = episode.snum;
        int realnum = episode.realnum;
        // The look is reset first because cells are reused. Without this, a recycled cell would
        // keep the previous episode's activated, disabled or coloured state.
        episodeLayout.setActivated(false);
        episodeText.setEnabled(true);
        episodeText.setTextColor(ContextCompat.getColor(activity, R.color.ap_base_text_black_color));
        // With lastSawEpisode 5, realnum 5 is activated and pink, realnum 3 gets the watched
        // colour, and realnum 7 stays black.
        if (realnum == lastSawEpisode) {
            // 最近观看的那一集
            episodeLayout.setActivated(true);
            episodeText.setTextColor(ContextCompat.getColor(activity, R.color.ap_base_text_pink));
        } else if (realnum < lastSawEpisode) {
            // 已看的集
            episodeText.setTextColor(ContextCompat.getColor(activity, R.color.ap_base_text));
        }
        // This check runs last, so the unplayable colour and disabled state override any
        // watch-state colour. The activated flag may still stay set.
        if (snum == -1 || episode.id == 0) {
            // 不可播放
            episodeText.setEnabled(false);
            episodeText.setTextColor(ContextCompat.getColor(activity, R.color.ap_base_pager_dark_background));
        }

    }

    @Click(R.id.tvFanEpisode)
    void onItemClick(){
        // The tapped episode goes along, as the cell may be bound to another before the answer.
        getVideoUrl(episode, position);
    }

    @Background
    void getVideoUrl(DramaEpisode episode, int position){
        VideoUrlResult videoUrlResult = null;
        try {
            // uid stays 0 when no user info is stored.
            int uid = 0;
            if(userStorage.userInfo != null)
            {
                uid = userStorage.userInfo.uid;
            }
            videoUrlResult = fanApi.getVideoUrl(uid, dramaId, episode.id, episode.copyrightid, position,episode.snum,episode.realnum);
        } catch (Exception e) {
            e.printStackTrace();

        }
        handleVideoUrlResult(videoUrlResult, episode);
    }

    @UiThread
    void handleVideoUrlResult(VideoUrlResult videoUrlResult, DramaEpisode episode) {
        try {
            // A usable result needs state "1", non-null data and a non-empty weburl. Anything else
            // shows the short toast.
            if (videoUrlResult == null || !"1".equals(videoUrlResult.state) || videoUrlResult.data == null || TextUtils.isEmpty(videoUrlResult.data.weburl)) {
                toastHelper.showShort("获取地址失败");
            } else {
                // X5 browser is used when one of these Tencent apps is installed
                if(this.deviceHelper.isAppInstalled(activity,"com.tencent.mm")
                        ||this.deviceHelper.isAppInstalled(activity,"com.tencent.mobileqq")
                        ||this.deviceHelper.isAppInstalled(activity,"com.tencent.mtt")
                        ||this.deviceHelper.isAppInstalled(activity,"com.qzone"))
                {
                    X5WebBrowserActivity_.intent(activity).url(videoUrlResult.data.weburl).start();
                    Log.i("enter_webView","X5WebBrowserActivity_");
                }
                else
                {
                    WebBrowserActivity_.intent(activity).url(videoUrlResult.data.weburl).start();
                    Log.i("enter_webView","WebBrowserActivity_");
                }

                // The event is posted only after a browser activity was started. It carries the
                // cell's current dramaId and the tapped episode's realnum.
                EventBusProvider.getBus().post(new EpisodeUpdateEvent(dramaId, episode.realnum));
            }
        } catch (Exception e) {
            // Failures while choosing or starting the browser are printed and dropped, so no toast
            // appears in that case.
            e.printStackTrace();
        }
    }


}
