/*
 * A flow layout of notification badges, each a horizontal icon plus count text. The first two
 * children are fixed placeholders created in the constructor and driven by setBadgeCount; they are
 * hidden rather than removed. Later children are per-app badges added through updateBadge, tracked
 * in two SparseArrays keyed by the package name's hash, one holding the view and one the name.
 * findBadgeAt hit-tests a point against visible badges and getKeyForView maps a badge back to its
 * package. SMS and dialer packages are kept out of the per-app badges using a lazily built static
 * list.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;

import java.util.HashMap;
import java.util.List;

public class NotifyView extends FlowLayout {

	/**
	 * Per-app badge views keyed by keyOf(packageName); the two placeholders are never stored here.
	 */
	private final SparseArray<View> badgeViews = new SparseArray<View>(10);
	/**
	 * Package names under the same keys as badgeViews, so getKeyForView can turn a view back into
	 * a name.
	 */
	private final SparseArray<String> badgeKeys = new SparseArray<String>(10);

	private int iconSize;
	private int badgeMargin;

	public NotifyView(Context context) {
		this(context, null);
	}

	public NotifyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NotifyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBadges();
	}

	/**
	 * Creation order fixes the message badge at index 0 and the phone badge at index 1, which
	 * setBadgeCount and removeOrHideBadge depend on. Both start visible showing "0" until
	 * setBadgeCount is called.
	 */
	private void initBadges() {
		Context context = getContext();
		int messageSize = Math.round(DensityUtils.dpToPx(context, 63));
		iconSize = Math.round(DensityUtils.dpToPx(context, 28));
		badgeMargin = Math.round(DensityUtils.dpToPx(context, 4));
		View view = addBadge("", 0, true).findViewById(android.R.id.icon);
		((ImageView) view).setImageResource(R.drawable.lock_ic_message);

		view = addBadge("", 0, true).findViewById(android.R.id.icon);
		((ImageView) view).setImageResource(R.drawable.lock_ic_phone);
	}

	private void removeOrHideBadge(int key, View view) {
		// The placeholders at index 0 and 1 are only hidden. A view that is not a child gives -1
		// and is hidden as well.
		if (indexOfChild(view) < 2) {
			view.setVisibility(GONE);
		} else {
			badgeViews.delete(key);
			badgeKeys.delete(key);
			removeView(view);
		}
	}

	private int keyOf(String packageName) {
		// Null maps to key 0, and two names with equal hash codes share one slot in both arrays.
		return packageName == null ? 0 : packageName.hashCode();
	}

	static HashMap<String, String> packageToIconName = new HashMap<String, String>();
	static {
		String[] packageNames = { "com.tencent.mobileqq",
				"com.facebook.katana", "com.sina.weibo", "com.tencent.WBlog",
				"com.tencent.mm", "com.twitter.android", "com.google.android.gm",
				"com.google.android.apps.plus", "com.google.android.talk",
				"com.whatsapp", "jp.naver.line.android", "com.linkedin.android",
				"com.skype.raider", "com.duowan.mobile", "com.xiaomi.channel",
				"com.immomo.momo", "com.tencent.androidqqmail",
				"com.netease.mobimail", "com.qzone", "com.baidu.tieba",
				"com.instagram.android", "com.viber.voip",
				"com.facebook.orca", "com.kakao.talk", "cn.msn.messenger",
				"kik.android", "com.nimbuzz",
				"com.yahoo.mobile.client.android.im",
				"com.yahoo.mobile.client.android.mail", "com.fsck.k9",
				"com.google.android.youtube", "com.soundcloud.android",
				"im.yixin", "cn.com.fetion",
				"com.solrano.message.mainframe", "com.pinterest" };
		String[] iconName = { "l_qq", "l_facebook", "l_sina", "l_texun",
				"l_weixin", "l_twitter", "l_mail", "l_googlea",
				"l_google_talk", "l_whatsapp", "l_line", "l_linkedin",
				"l_skype", "l_yy", "l_mi", "l_momo", "l_mail", "l_mobimail",
				"l_qzone", "l_baidu", "l_instagram", "l_viber",
				"l_facebook_messenger", "l_kakaotalk", "l_msn_messenger",
				"l_kik_messenger", "l_nimbuzz_nessenger",
				"l_yahoo_messenger", "l_yahoo_mail", "l_k9_mail", "l_youtube",
				"l_soundcloud", "l_yixin", "l_fetion", "l_liaoba",
				"l_pinterest" };
		// Both arrays are paired by index and hold 36 entries each. The loop walks packageNames,
		// so iconName must be at least as long, and one icon name is shared by two packages.
		for (int i = 0; i < packageNames.length; ++i) {
			packageToIconName.put(packageNames[i], iconName[i]);
		}
	}

	/**
	 * A name from the table is resolved to a drawable id by name. Otherwise the installed app's
	 * own icon is used, and an unknown package gets a fixed fallback drawable.
	 */
	Drawable getAppIcon(String packageName) {
		Context context = getContext();
		String iconName = packageToIconName.get(packageName);
		if (iconName != null) {
			int id = DensityUtils.getResourceId(context, iconName, "drawable");

			return getResources().getDrawable(id);
		}

		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			return info.applicationInfo.loadIcon(pm);
		} catch (NameNotFoundException e) {
		}

		return getResources().getDrawable(R.drawable.l_whatsapp);
	}

	public View findBadgeAt(float x, float y) {
		int l, t, w, h;

		l = getLeft();
		t = getTop();
		w = getWidth();
		h = getHeight();
		// x and y are in the parent's coordinates. The whole view gets 10px of slack on the left
		// and 20px above, and each child gets 5px and 10px. For a view at (100, 500) with a 60x40
		// child at its origin, x from 95 to 160 and y from 490 to 540 hit that child.
		if (x < l - 10 || x > l + w || y < t - 20 || y > t + h) {
			return null;
		}

		int childCount = getChildCount();
		int actualY;
		int actualX;
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);

			if (child.getVisibility() == VISIBLE) {
				l = child.getLeft();
				t = child.getTop();
				w = child.getWidth();
				h = child.getHeight();

				actualY = t + getTop();
				actualX = l + getLeft();
				if (x >= actualX - 5 && x <= actualX + w && y >= actualY - 10 && y <= actualY + h) {
					return child;
				}
			}
		}

		return null;
	}

	protected View addBadge(String packageName, int count, boolean addOnly) {
		LinearLayout badge = null;

		// Returns null and adds nothing for a real package with count 0 or below. addOnly badges
		// get no icon drawable here and are not registered in the maps.
		if (addOnly || count > 0) {
			Context context = getContext();
			badge = new LinearLayout(context);
			badge.setOrientation(LinearLayout.HORIZONTAL);
			ImageView iconView = new ImageView(context);
			iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iconView.setAdjustViewBounds(true);
			iconView.setBackgroundResource(0);
			iconView.setId(android.R.id.icon);
			iconView.setPadding(0, 5, 0, 5);
			ViewGroup.MarginLayoutParams layoutParams = DensityUtils.createMarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The icon is a fixed square of 28dp converted to pixels.
			layoutParams.width = iconSize;
			layoutParams.height = iconSize;
			badge.addView(iconView, layoutParams);

			if (!addOnly) {
				iconView.setImageDrawable(getAppIcon(packageName));
			}

			TextView num = new TextView(context);
			num.setGravity(Gravity.TOP | Gravity.LEFT);
			num.setText(String.valueOf(count));
			num.setTextColor(0xffffffff);
			num.setSingleLine();
			num.setTextSize(23);
			num.setId(android.R.id.text1);
			badge.addView(num, DensityUtils.createMarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// The cast requires the parent's default params to be MarginLayoutParams. The badge is
			// appended after all existing children, keeping the placeholders first.
			ViewGroup.MarginLayoutParams addData = (ViewGroup.MarginLayoutParams) generateDefaultLayoutParams();
			addData.bottomMargin = badgeMargin;
			addData.rightMargin = badgeMargin;

			addView(badge, -1, addData);

			if (!addOnly) {
				badgeViews.put(keyOf(packageName), badge);
				badgeKeys.put(keyOf(packageName), packageName);
			}
		}

		return badge;
	}

	public String getKeyForView(View v) {
		// SparseArray.indexOfValue compares by reference, so only the exact stored view matches.
		// The placeholders give null.
		int index = v == null ? -1 : badgeViews.indexOfValue(v);
		return index < 0 ? null : badgeKeys.get(badgeViews.keyAt(index));
	}

	/**
	 * Set the badge count.
	 * If the id equals to 1, it is phone icon. 0: SMS icon
	 */
	public void setBadgeCount(int id, int count) {
		// Only the two placeholders are addressable.
		if (id > 1 || id < 0) {
			return;
		}

		View phoneBadge = getChildAt(id);
		// A count of 0 or below hides the badge and leaves its old text in place.
		phoneBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		if (count > 0) {
			TextView text = (TextView) phoneBadge.findViewById(android.R.id.text1);
			text.setText(String.valueOf(count));
		}
	}

	public void updateBadge(int count, String packageName) {
		if (packageName == null) {
			// A null package clears every per-app badge from index 2 onward, plus both maps, and
			// keeps the placeholders.
			int childCount = getChildCount();

			if (childCount > 2) {
				removeViews(2, childCount - 2);
				badgeViews.clear();
				badgeKeys.clear();
			}
			return;
		}

		// SMS and dialer apps are left to the fixed placeholders.
		if (isSmsOrDialerPackage(packageName)) {
			return;
		}

		int badgeKey = keyOf(packageName);
		View badge = badgeViews.get(badgeKey);
		if (badge == null) {
			// A new package with count 0 or below reaches addBadge, which adds nothing.
			showBadge(packageName, count);
		} else {
			if (count <= 0) {
				removeOrHideBadge(badgeKey, badge);
			} else {
				TextView num = (TextView) badge.findViewById(android.R.id.text1);
				num.setText(String.valueOf(count));
				badge.setVisibility(VISIBLE);
			}
		}
	}

	public void showBadge(String packageName, int count) {
		addBadge(packageName, count, false);
	}

	/**
	 * Cached once per process from the first view's package manager and never refreshed.
	 */
	static String smsDialerPackages;

	boolean isSmsOrDialerPackage(String packageName) {
		if (smsDialerPackages == null) {
			StringBuilder builder = new StringBuilder();
			Context context = getContext();
			PackageManager pm = context.getPackageManager();
			{
				Intent smsIntent = new Intent(Intent.ACTION_MAIN);
				smsIntent.setType("vnd.android-dir/mms-sms");
				List<ResolveInfo> apps = pm.queryIntentActivities(smsIntent, 0);
				if (apps != null && !apps.isEmpty()) {
					// Names are joined without separators, and duplicates are skipped by substring
					// search.
					for (int i = apps.size() - 1; i >= 0; --i) {
						String name = apps.get(i).activityInfo.packageName;
						if (name != null && builder.indexOf(name) < 0) {
							builder.append(name);
						}
					}
				}
			}
			{
				Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
				dialerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				List<ResolveInfo> apps = pm.queryIntentActivities(dialerIntent, 0);
				if (apps != null && !apps.isEmpty()) {
					for (int i = apps.size() - 1; i >= 0; --i) {
						String name = apps.get(i).activityInfo.packageName;
						if (name != null && builder.indexOf(name) < 0) {
							builder.append(name);
						}
					}
				}
			}

			smsDialerPackages = builder.toString();
		}

		// Membership is a substring test on the joined names, so any packageName contained in that
		// string matches.
		return smsDialerPackages.indexOf(packageName) < 0 ? false : true;
	}

}
