/*
 * Builds query parameters for the theme server's list, comment, search, detail and post-comment
 * endpoints and sends them through HttpHelper. Each request is paired with a handler that parses
 * the reply. Results reach the caller only through the ResponseListener passed in, and each
 * request method itself returns null. One instance is created lazily from the application context,
 * and its constructor reads device and package information once.
 */
package com.welrovan.windowsphone8.net.theme;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.welrovan.windowsphone8.model.Comment;
import com.welrovan.windowsphone8.model.PagedList;
import com.welrovan.windowsphone8.model.Theme;
import com.welrovan.windowsphone8.model.ThemeDetail;
import com.mgyun.general.base.http.async.HttpHelper;
import com.mgyun.general.base.http.async.ResponseListener;
import com.mgyun.login.account.LoginUser;
import com.mgyun.login.util.ConfigUtils;

import z.hol.util.app.PackageUtils;

public class ThemeApi {

	/**
	 * Shared instance, created on the first getInstance call and then reused.
	 */
	private static ThemeApi instance;
	/**
	 * Holds the application context, so the instance keeps no reference to an Activity.
	 */
	private Context appContext;
	private static String deviceName = null;

	/**
	 * These are defaults set before initDeviceInfo runs; the constructor replaces each of them
	 * with device and package values.
	 */
	private int versionCode = 0;
	private int sourceId = 0;
	private int sdkVersion = 7;

	private ThemeApi(Context context) {
		appContext = context.getApplicationContext();
		initDeviceInfo();
	}

	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static ThemeApi getInstance(Context context) {
		if (instance == null) {
			instance = new ThemeApi(context.getApplicationContext());
		}
		return instance;
	}

	private void initDeviceInfo() {
		versionCode = PackageUtils.getVersionCode(appContext);
		deviceName = Build.DEVICE;
		// Reads an integer setting through ConfigUtils, passing 1000 as the default value.
		sourceId = ConfigUtils.getInt(appContext, "xinyi_id", 1000);
		sdkVersion = Build.VERSION.SDK_INT;
	}
	
	/**
	 * Each request starts from a new parameter set, so no values carry over between calls.
	 */
	public static RequestParams newParams(){
		return new RequestParams();
	}

	/**
	 * 获取主题列表
	 * 
	 * @param order
	 *            排序方式
	 * @param pageNo
	 *            页码
	 * @param isCharge
	 *            收费,免费
	 */
	public PagedList<Theme> getThemeList(int cid, String order, int pageNo,
			int isCharge, ResponseListener handler) {
		// The page size is fixed at 12, and cid, order and isCharge are sent as given; for
		// example, pageNo 3 sends pageno=3 with pagesize=12. ListHandler parses the reply for the
		// listener.
		RequestParams requestParams = newParams();
		requestParams.put("cid", String.valueOf(cid));
		requestParams.put("order", order);
		requestParams.put("pagesize", String.valueOf(12));
		requestParams.put("pageno", String.valueOf(pageNo));
		requestParams.put("ischarge", String.valueOf(isCharge));
		HttpHelper.get("http://theme-api.example/v2/theme/list", requestParams,
				new ListHandler(this, 3, handler));
		return null;
	}

	/**
	 * 获取主题评论列表
	 * 
	 * @param id
	 *            主题id
	 * @param pageNo
	 *            页码
	 */
	public PagedList<Comment> getCommentList(long id, int pageNo, ResponseListener handler) {
		// Comments use the same fixed page size of 12; CommentListHandler turns the reply into a
		// PagedList of Comment.
		RequestParams requestParams = newParams();
		requestParams.put("id", String.valueOf(id));
		requestParams.put("pagesize", String.valueOf(12));
		requestParams.put("pageno", String.valueOf(pageNo));
		HttpHelper.get("http://theme-api.example/v2/theme/commentlist", requestParams,
				new CommentListHandler(this, 9, handler));
		return null;
	}

	/**
	 * 主题搜索
	 * 
	 * @param order
	 *            排序方式
	 * @param pageNo
	 *            页码
	 */
	public PagedList<Theme> searchThemes(String keyword, String order,
			int pageNo, ResponseListener handler) {
		// Search replies share the list format, and SearchHandler parses them into a PagedList of
		// Theme.
		RequestParams requestParams = newParams();
		requestParams.put("keyword", keyword);
		requestParams.put("order", order);
		requestParams.put("pagesize", String.valueOf(12));
		requestParams.put("pageno", String.valueOf(pageNo));
		HttpHelper.get("http://theme-api.example/v2/theme/search", requestParams,
				new SearchHandler(this, 4, handler));
		return null;
	}

	/**
	 * 获取主题详情
	 * 
	 * @param id
	 *            主题id
	 */
	public ThemeDetail getThemeDetail(long id, String key, ResponseListener handler) {
		// Sends the key alongside the id as given; DetailHandler maps the reply to a single
		// ThemeDetail.
		RequestParams requestParams = newParams();
		requestParams.put("id", String.valueOf(id));
		requestParams.put("key", key);
		HttpHelper.get("http://theme-api.example/v2/theme/detail", requestParams,
				new DetailHandler(this, 5, handler));
		return null;
	}

	/**
	 * 发表主题评论
	 * 
	 * @param id
	 *            主题id
	 * @param content
	 *            评论
	 */
	public String postComment(long id, String content, final int Star,final String uuid, ResponseListener handler) {
	    // Loads the stored login and adds its token as a header on the client from
	    // HttpHelper.getClient(); this has to happen before post so that the request carries the
	    // token.
	    LoginUser loginInfo = LoginUser.load(appContext);
	    HttpHelper.getClient().addHeader("token", loginInfo.getToken());
        // Sends id and content as POST parameters; PostCommentHandler reports status 1 as the
        // result data.
        RequestParams requestParams = newParams();
        requestParams.put("id", String.valueOf(id));
        requestParams.put("content", content);
        HttpHelper.post("http://theme-api.example/v2/theme/postcomment", requestParams,
                new PostCommentHandler(this, 10, handler));
        return null;
	}
}
