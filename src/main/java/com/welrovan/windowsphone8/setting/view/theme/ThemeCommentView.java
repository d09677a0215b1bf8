/*
 * Page that lists the comments for one theme. onLoad reads the Theme stored under "detail" in
 * getArguments and closes the activity when it is missing or null; otherwise it requests comment
 * page 1 through ThemeApi, with getLoader as the handler. Results arrive in onSuccess with code 9.
 * Page 1 replaces the list, later pages are appended, and an empty page hides the list and shows
 * the empty text.
 */
package com.welrovan.windowsphone8.setting.view.theme;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.model.Comment;
import com.welrovan.windowsphone8.model.PagedList;
import com.welrovan.windowsphone8.model.Theme;
import com.welrovan.windowsphone8.net.theme.ResponseUtils;
import com.welrovan.windowsphone8.net.theme.ThemeApi;
import com.welrovan.windowsphone8.setting.view.base.BaseActivityView;
import com.mgyun.general.base.http.handler.ResponseResult;
import com.app.common.util.Logger;

import java.util.List;

import org.apache.http.Header;

import z.hol.inject.ViewInjector;
import z.hol.view.annotation.ViewId;

public class ThemeCommentView extends BaseActivityView {
	@ViewId(id = R.id.empty_text)
	private TextView emptyText;
	private CommentAdapter adapter;
	@ViewId(id = R.id.list)
	private ListView listView;
	private Theme theme;

	public ThemeCommentView(Activity activity) {
		super(activity);
	}

	/**
	 * The first result creates and attaches the adapter whatever the flag says. After that, flag
	 * true replaces the data and false appends it.
	 */
	private void setItems(List<Comment> list, boolean flag) {
		if (adapter == null) {
			adapter = new CommentAdapter(this, getActivity(), list);
			listView.setAdapter(adapter);
		} else if (!flag)
			adapter.appendData(list);
		else
			adapter.setData(list);
	}

	/**
	 * Requests only while no comments are shown, so a repeated load does not fetch again. The
	 * theme must already be set by onLoad.
	 */
	private void loadComments() {
		if (adapter == null || adapter.isEmpty())
			ThemeApi.getInstance(getActivity()).getCommentList(theme.getId(),
					1, getLoader());
	}

	@Override
	public void onSuccess(int i, int j, Header aheader[], ResponseResult j1) {
		boolean flag = true;
		switch (i) {
		case 9:
			if (ResponseUtils.hasResult(j1)) {
				PagedList pagedlist = (PagedList) j1.getData();
				if (!pagedlist.isEmpty()) {
					boolean flag1;
					if (pagedlist.pageNo == 1)
						flag1 = flag;
					else
						flag1 = false;
					setItems(pagedlist.items, flag1);
				} else {
					// 8 is View.GONE and 0 is View.VISIBLE.
					listView.setVisibility(8);
					emptyText.setVisibility(0);
				}
			}
			break;
		}
	}
	@Override
	public void onFailure(int i, int j, Header aheader[], ResponseResult j1, Throwable throwable) {
		super.onFailure(i, j, aheader, j1, throwable);
	}

	@Override
	public void loadContent() {
		super.loadContent();
	}

	protected int getLayoutId() {
		return R.layout.act_theme_comment_list;
	}

	@Override
	public void initViews() {
		ViewInjector.inject(getView(), this);
	}

	protected void onLoad() {
		super.onLoad();
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("detail")) {
			Theme theme1 = (Theme) bundle.getSerializable("detail");
			if (theme1 == null) {
				Logger.debug("theme is null");
				close();
			} else {
				theme = theme1;
				loadComments();
			}
		} else {
			Logger.debug("theme empty");
			close();
		}
	}
}
