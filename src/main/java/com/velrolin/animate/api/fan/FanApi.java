/*
 * Each public method names a path and a list that alternates names and values. get puts the pairs
 * in the query string, and post puts them in a form body. Both go through execute, which blocks on
 * the call, throws for a status outside 2xx, and otherwise reads the body into the requested bean
 * with Gson. baseUrl is fixed when the instance is made, and isNetworkAvailable only asks the
 * system about connectivity.
 */
package com.velrolin.animate.api.fan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garlator.sharelogin.base.ThirdPartUser;
import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.BaseResult;
import com.velrolin.animate.storage.beans.DramaDetailResult;
import com.velrolin.animate.storage.beans.DramasResult;
import com.velrolin.animate.storage.beans.FollowFanResult;
import com.velrolin.animate.storage.beans.HotWordResult;
import com.velrolin.animate.storage.beans.LoginResult;
import com.velrolin.animate.storage.beans.RemindActionResult;
import com.velrolin.animate.storage.beans.RemindResult;
import com.velrolin.animate.storage.beans.SeasonResult;
import com.velrolin.animate.storage.beans.ServerDateResult;
import com.velrolin.animate.storage.beans.UpgradeResult;
import com.velrolin.animate.storage.beans.VideoResult;
import com.velrolin.animate.storage.beans.VideoUrlResult;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 番剧服务接口
 *
 * One synchronous HTTP request per method, so callers run it off the main thread. The JSON answer
 * ({"state":"1","data":{...}}) is read into the beans of storage.beans. A failed request throws
 * IOException; callers catch it and treat the result as missing.
 *
 * The server's address is the system property fanapi.url if set, else the string resource
 * fan_api_base_url. Both end with "/".
 */
@Singleton
public class FanApi {

    /**
     * Read once in the constructor, so it must be set before FanApi is created.
     */
    public static final String URL_PROPERTY = "fanapi.url";

    private Context context;
    private OkHttpClient client;
    private Gson gson;
    private String baseUrl;

    @Inject
    public FanApi(Context context, OkHttpClient client, Gson gson) {
        this.context = context;
        this.client = client;
        this.gson = gson;
        // Paths are appended with no separator, so "base/" + "server/date" gives
        // "base/server/date". Later changes to the property have no effect.
        this.baseUrl = System.getProperty(URL_PROPERTY, context.getString(R.string.fan_api_base_url));
    }

    /** 服务器时间 */
    public ServerDateResult getServerDate() throws IOException {
        return get(ServerDateResult.class, "server/date");
    }

    /** 检测更新：sends the installed versionName. */
    public UpgradeResult getUpgrade() throws IOException, PackageManager.NameNotFoundException {
        // getPackageInfo throws NameNotFoundException, which is passed on to the caller.
        String version = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName;
        return get(UpgradeResult.class, "upgrade", "version", version);
    }

    /** 第三方登录 (loginType 3 QQ, 5 WeChat). */
    public LoginResult login(int loginType, ThirdPartUser user) throws IOException {
        // Sent as a form, so a user without a nickname or avatar (null) sends no such field.
        // loginType becomes "3" or "5".
        return post(LoginResult.class, "login", "type", loginType, "openid", user.getOpenId(),
                "nickname", user.getNickName(), "avatar", user.getAvatarUrl());
    }

    /** 当前季度 and the range of seasons. */
    public SeasonResult getCurrentSeason() throws IOException {
        return get(SeasonResult.class, "season/current");
    }

    /** 番剧列表：season 0 is the current one; week 0 undecided, 1..7 Mon..Sun, -1 all. */
    public DramasResult getDramas(int uid, int season, int week, int sortType, int page, int pageSize)
            throws IOException {
        // For example, uid 7, season 0, week -1, sort 1, page 1 and size 20 give
        // "dramas?uid=7&season=0&week=-1&sort=1&page=1&size=20".
        return get(DramasResult.class, "dramas", "uid", uid, "season", season, "week", week,
                "sort", sortType, "page", page, "size", pageSize);
    }

    /** 番剧详情 */
    public DramaDetailResult getDramaDetail(int uid, int dramaId) throws IOException {
        return get(DramaDetailResult.class, "drama", "uid", uid, "dramaid", dramaId);
    }

    /** 追番状态：zfstate 1 want, 2 follow, 3 watched, 4 cancel. */
    public BaseResult followFan(int uid, int dramaId, int zfstate, int totalEpisodes) throws IOException {
        // A change of state, so it is a POST form rather than a query.
        return post(BaseResult.class, "follow", "uid", uid, "dramaid", dramaId, "zfstate", zfstate,
                "total", totalEpisodes);
    }

    /** 播放源和剧集 */
    public VideoResult getVideoList(int dramaId, int uid) throws IOException {
        return get(VideoResult.class, "videos", "dramaid", dramaId, "uid", uid);
    }

    /** 剧集播放地址 (the server records it as the last episode seen). */
    public VideoUrlResult getVideoUrl(int uid, int dramaId, int episodeId, int copyrightId,
                                       int position, int snum, int realnum) throws IOException {
        return get(VideoUrlResult.class, "video/url", "uid", uid, "dramaid", dramaId,
                "episodeid", episodeId, "copyrightid", copyrightId, "position", position,
                "snum", snum, "realnum", realnum);
    }

    /** 热门番剧 */
    public HotWordResult getHotFans() throws IOException {
        return get(HotWordResult.class, "hot/fans");
    }

    /** 热门标签 */
    public HotWordResult getHotWords() throws IOException {
        return get(HotWordResult.class, "hot/words");
    }

    /** 搜索：keyword in the titles or a tag's name. */
    public DramasResult searchDramas(int uid, int type, String keyword, int sortType, int page,
                                     int pageSize) throws IOException {
        // HttpUrl percent-encodes the keyword, so Chinese text and spaces are safe in the query.
        return get(DramasResult.class, "search", "uid", uid, "type", type, "keyword", keyword,
                "sort", sortType, "page", page, "size", pageSize);
    }

    /** 分类：the dramas of one tag. */
    public DramasResult getCategoryDramas(int uid, int categoryId, String tag, int type, int sortType,
                                          int page, int pageSize) throws IOException {
        return get(DramasResult.class, "category", "uid", uid, "tagid", categoryId, "tag", tag,
                "type", type, "sort", sortType, "page", page, "size", pageSize);
    }

    /** 我的追番：planState 1/2/3; week 0 all, 1..7 Mon..Sun. */
    public FollowFanResult getFollows(int uid, int planState, int week, int page, int pageSize)
            throws IOException {
        return get(FollowFanResult.class, "follows", "uid", uid, "state", planState, "week", week,
                "page", page, "size", pageSize);
    }

    /** 更新提醒 of one season. */
    public RemindResult getRemind(int uid, int season) throws IOException {
        return get(RemindResult.class, "remind", "uid", uid, "season", season);
    }

    public RemindActionResult setRemind(int uid, int dramaId, boolean remind) throws IOException {
        // The boolean goes through toString and is sent as "true" or "false".
        return post(RemindActionResult.class, "remind/set", "uid", uid, "dramaid", dramaId,
                "remind", remind);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null with no default network. A connected network says nothing
        // about whether the server can be reached.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** GET path?name=value&... ; params alternate names and values. */
    private <T> T get(Class<T> type, String path, Object... params) throws IOException {
        // HttpUrl.parse returns null for text that is not an http or https URL, and newBuilder
        // then throws NullPointerException.
        HttpUrl.Builder url = HttpUrl.parse(baseUrl + path).newBuilder();
        // params must come in name/value pairs; an odd count makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            // Values become text through toString, for example Integer 3 gives "3".
            url.addQueryParameter((String) params[i], params[i + 1] == null ? null : params[i + 1].toString());
        }
        return execute(type, new Request.Builder().url(url.build()).build());
    }

    /** POST of a form; a null value is left out. */
    private <T> T post(Class<T> type, String path, Object... params) throws IOException {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (int i = 0; i < params.length; i += 2) {
            // A null value leaves out its name too, unlike get.
            if (params[i + 1] != null) {
                form.add((String) params[i], params[i + 1].toString());
            }
        }
        // Request.Builder.url(String) throws IllegalArgumentException for text that is not an http
        // or https URL.
        return execute(type, new Request.Builder().url(baseUrl + path).post(form.build()).build());
    }

    private <T> T execute(Class<T> type, Request request) throws IOException {
        // Blocks until the response headers arrive; a connection failure or timeout throws
        // IOException here.
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                // Any status outside 200 to 299 becomes an IOException such as "HTTP 404 "
                // followed by the URL, and the body is not parsed.
                throw new IOException("HTTP " + response.code() + " " + request.urlString());
            }
            // Gson returns null for an empty body. JSON of the wrong shape throws
            // JsonSyntaxException, which is not an IOException.
            return gson.fromJson(response.body().charStream(), type);
        } finally {
            // Runs on both the success and the error path, so the connection's body is always
            // released.
            response.body().close();
        }
    }
}
