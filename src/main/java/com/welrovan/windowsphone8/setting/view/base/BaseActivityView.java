/*
 * Base for settings pages backed by an Activity. Its constructor runs onPreInit, inflates the
 * layout from getLayoutId, creates a CallbackResponseHandler that reports network callbacks back
 * to this object, and then calls initViews. loadContent calls onLoad at most once until reset, and
 * reset also cancels requests through that handler. The ResponseListener callbacks are empty, so
 * subclasses override only the ones they need.
 */
package com.welrovan.windowsphone8.setting.view.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mgyun.general.base.http.handler.CallbackResponseHandler;
import com.mgyun.general.base.http.handler.ResponseHandler;
import com.mgyun.general.base.http.handler.ResponseListener;
import com.mgyun.general.base.http.handler.ResponseResult;

import org.apache.http.Header;

public abstract class BaseActivityView extends BaseViewHandler implements ResponseListener {

	private Activity activity;
	private View contentView;
	private CallbackResponseHandler loader;
	private boolean loaded;

	/**
	 * initViews runs inside this constructor, before a subclass's own field initializers. It can
	 * use contentView and loader, but any subclass field initializer would later overwrite what it
	 * set.
	 */
	public BaseActivityView(Activity activity1) {
		loaded = false;
		activity = activity1;
		init();
		initViews();
	}

	protected void onLoad() {
	}

	public void close() {
		if (activity != null)
			activity.finish();
	}

	public void onProgress(int i, int j, int k) {
	}

	public void onFailure(int i, int j, Header aheader[], ResponseResult result, Throwable throwable) {
	}

	public void onRetry(int i, int j) {
	}

	protected void onPreInit() {
	}

	public void onStart(int i) {
	}

	public void onFinish(int i) {
	}

	public void onCancel(int i) {
	}

	public abstract void initViews();

	public Activity getActivity() {
		return activity;
	}

	protected abstract int getLayoutId();

	public View getView() {
		return contentView;
	}

	public LinearLayout[] getSideViews() {
		return null;
	}

	// onLoad runs only once until reset() is called
	public void loadContent() {
		if (!loaded) {
			loaded = true;
			onLoad();
		}
	}

	/**
	 * Cancels outstanding requests and clears the loaded flag, so the next loadContent runs onLoad
	 * again.
	 */
	public void reset() {
		if (loader != null)
			loader.cancel();
		loaded = false;
	}

	protected void init() {
		onPreInit();
		int i = getLayoutId();
		// A layout id of zero or less leaves contentView null until setContentView supplies one.
		if (i > 0)
			contentView = LayoutInflater.from(activity).inflate(i, null);
		loader = new CallbackResponseHandler(this);
	}

	public ResponseHandler getLoader() {
		return loader;
	}

	public void showMessage(int i) {
		// Duration 0 is Toast.LENGTH_SHORT.
		if (activity != null)
			Toast.makeText(activity, i, 0).show();
	}

	public void showMessage(CharSequence charsequence) {
		if (activity != null)
			Toast.makeText(activity, charsequence, 0).show();
	}

	public void setContentView(View view) {
		contentView = view;
	}
}
