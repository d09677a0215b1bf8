/*
 * Draws a custom status bar row: it inflates fixed icons and a time label, lays them out in its
 * own scheme, and redraws them from Message objects pushed by the StatusBarMonitor it observes.
 * The update method switches on each message's what code, keeps some values in stateMap so later
 * messages can depend on earlier ones, and picks "_b" or plain drawables by the lightTheme flag
 * that applyTheme computes. The setVisibility, updateTheme and update methods drive two
 * transitions: a per-child exit animation in animateChildrenOut and a layout entrance animation in
 * applyVisibilityMode. A fast downward fling on the row opens ExpendAct, or on older platforms
 * expands the system status bar.
 */
package com.talnotor.statusbar;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.settings.LauncherSettings;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class NotificationView extends ViewGroup implements Observer {

	/**
	 * Attached as the layout animation listener each time setNotificationAnimation rebuilds the
	 * entrance animation.
	 */
	private Animation.AnimationListener animListener = new AnimationEndListener(this);
	private VelocityTracker velocityTracker;
	/**
	 * Created in initViews; its observing, lastValue and refreshInterval fields are read and
	 * written directly here, so this view and the monitor share that state.
	 */
	StatusBarMonitor notifier;
	private Context context;
	private LayoutAnimationController layoutController;
	private ImageView vibratorIcon;
	private ImageView headsetIcon;
	private ImageView signalIcon;
	private ImageView icon3g;
	private ImageView wifiIcon;
	private TextView batteryText;
	private ImageView gpsIcon;
	private ImageView bluetoothIcon;
	ImageView powerIcon;
	TextView timeText;
	private SimpleDateFormat timeFormat;
	/**
	 * Last arg1 seen per message code (16, 18, 20, 24, plus the adjusted level for 17); later
	 * messages consult it, e.g. code 17 is ignored while key 20 holds 1.
	 */
	private HashMap<Integer, Object> stateMap = new HashMap<Integer, Object>();
	private View rootView;
	/**
	 * Icons added by addStatusIcon, keyed by tag; blocks duplicate tags and lets onLayout drop
	 * tagged icons that no longer fit.
	 */
	private HashMap<String, View> viewsByTag;
	private boolean lockedMode;
	private boolean themeEnabled;
	/**
	 * When true, icons use the "_b" drawable variants and battery text gets color -16777216;
	 * applyTheme recomputes it on each call.
	 */
	private boolean lightTheme = true;
	private LauncherSettings settings;

	public NotificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors run initViews, so the children exist and the monitor is attached
		// before any other method runs.
		initViews();
	}

	public NotificationView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Restores children after an exit animation: mode 0 also re-attaches the observer and
	 * refreshes the time, every INVISIBLE child becomes VISIBLE again, and the entrance animation
	 * is restarted. The mode then sets the power icon and time: 0 shows both, 1 hides the time, 2
	 * hides both; other values leave them as the loop set them.
	 */
	private void applyVisibilityMode(int mode) {
		if (mode == 0) {
			startObserving();
		}
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			// Cancels any running exit animation so the child is not still animating out when it
			// is shown.
			v.clearAnimation();
			if (v.getVisibility() == View.INVISIBLE) {
				v.setVisibility(View.VISIBLE);
			}
		}
		setNotificationAnimation(this);
		switch (mode) {
		case 0:
			powerIcon.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			break;
		case 1:
			powerIcon.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.INVISIBLE);
			break;
		case 2:
			powerIcon.setVisibility(View.INVISIBLE);
			timeText.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * A null format builds the text from the current time: timeFormat yields five '#'-joined
	 * fields, index 3 being the HH:mm part (e.g. "14:05"), which BitmapUtils.formatTime converts
	 * using the system time_12_24 setting; a non-empty second element is appended after a space.
	 * Needs timeFormat, which startObserving sets before calling this.
	 */
	private void setTimeText(String format) {
		if (format == null) {
			String[] timeStr;
			String[] time = timeFormat.format(new Date()).split("#");
			String tmp = android.provider.Settings.System.getString(this.getContext().getContentResolver(), "time_12_24");
			timeStr = BitmapUtils.formatTime(time[3],tmp);
			if(timeStr[1].equals("")){
				timeText.setText(timeStr[0]);
			} else {
			timeText.setText(timeStr[0] + " " + timeStr[1]);
			}
		} else {
			timeText.setText(format);
		}
		return;
	}

	/**
	 * Animates each non-GONE child out with a duration that grows with its index, 100 + 50 * i ms,
	 * so child 0 takes 100 ms and child 3 takes 250 ms. Mode 1 keeps the time text, mode 2 keeps
	 * the time and power icon, any other mode animates all. Each child is set INVISIBLE right
	 * after starting so it stays hidden when its animation ends.
	 */
	private void animateChildrenOut(int mode) {
		int interval = 50;
		int startDelay = 100;
		for (int i = 0; i < getChildCount(); i++) {
			// Loaded anew per child because each needs its own duration.
			Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.notification_top_out);
			animation.setDuration(startDelay + i * interval);
			View v = getChildAt(i);
			if (mode == 1) {
				if (v != timeText && v.getVisibility() != View.GONE) {
					v.startAnimation(animation);
					v.setVisibility(View.INVISIBLE);
				}
			} else if (mode == 2 && v.getVisibility() != View.GONE) {
				if (v != timeText && v != powerIcon) {
					v.startAnimation(animation);
					v.setVisibility(View.INVISIBLE);
				}
			} else if (v.getVisibility() != View.GONE) {
				v.startAnimation(animation);
				v.setVisibility(View.INVISIBLE);
			}
		}
		// Only mode 0 detaches this view from the monitor, so modes 1 and 2 keep receiving
		// updates.
		if (mode == 0 && this.notifier != null && this.notifier.observing) {
			this.notifier.deleteObserver(this);
		}
	}

	private void startObserving() {
		// Registers only while the monitor reports it is not observing, to avoid adding this
		// observer twice.
		if (this.notifier != null && !this.notifier.observing) {
			this.notifier.addObserver(this);
		}
		// Rebuilt on each start so setTimeText(null) just below has a formatter.
		this.timeFormat = new SimpleDateFormat("yyyy#MM#dd#HH:mm#ss", Locale.SIMPLIFIED_CHINESE);
		setTimeText(null);
	}

	/**
	 * Inflates the layout into this group and forces MATCH_PARENT (-1) width and height. Most
	 * fixed children start GONE until a message shows them; time, headset and bluetooth keep their
	 * layout visibility. applyTheme must run after timeText is found because it sets that view's
	 * color. The monitor is then created, given the hold time from settings and this observer, and
	 * its display is switched off.
	 */
	private void initViews() {
		this.themeEnabled = true;
		this.context = getContext();
		this.settings = new LauncherSettings(this.context);
		LayoutInflater inflater = LayoutInflater.from(this.context);
		inflater.inflate(R.layout.layout_notification, this);
		ViewGroup.LayoutParams p = getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(-1, -1);
		}
		p.width = -1;
		p.height = -1;
		setLayoutParams(p);
		this.rootView = this;
		this.vibratorIcon = (ImageView) this.rootView.findViewById(R.id.notification_vibrator);
		this.vibratorIcon.setVisibility(View.GONE);
		this.signalIcon = (ImageView) this.rootView.findViewById(R.id.notification_signal);
		this.signalIcon.setVisibility(View.GONE);
		this.icon3g = (ImageView) this.rootView.findViewById(R.id.notification_3g);
		this.icon3g.setVisibility(View.GONE);
		this.wifiIcon = (ImageView) this.rootView.findViewById(R.id.notification_wifi);
		this.wifiIcon.setVisibility(View.GONE);
		this.powerIcon = (ImageView) this.rootView.findViewById(R.id.notification_power);
		this.powerIcon.setVisibility(View.GONE);
		this.batteryText = (TextView) this.rootView.findViewById(R.id.notification_battey);
		this.batteryText.setVisibility(View.GONE);
		this.timeText = (TextView) this.rootView.findViewById(R.id.notification_time);
		this.headsetIcon = (ImageView) this.rootView.findViewById(R.id.notification_headset);
		this.bluetoothIcon = (ImageView) this.rootView.findViewById(R.id.notification_bluetooth);
		this.gpsIcon = (ImageView) this.rootView.findViewById(R.id.notification_gps);
		this.gpsIcon.setVisibility(View.GONE);
		applyTheme();
		this.notifier = new StatusBarMonitor(this.context);
		this.notifier.refreshInterval = this.settings.getStatusHoldTime();
		this.notifier.addObserver(this);
		this.notifier.setDisplayOn(false);
		this.viewsByTag = new HashMap<String, View>(10);
	}

	/**
	 * Tells addStatusIcon whether to ask the monitor for a refresh or to switch its display on.
	 */
	private boolean isBatteryShown() {
		return this.batteryText.getVisibility() == View.VISIBLE;
	}

	// Returns the light-theme flag as it was before this call.
	private boolean applyTheme() {
		// Starts from color -1 time text and a -16777216 background. With themes enabled the
		// background is cleared and the wallpaper theme decides: 0 sets lightTheme with -16777216
		// text, 1 clears it, 2 clears it with background 268435456, any other value keeps the
		// previous flag. Locked mode then forces lightTheme off with color -1 text and no
		// background. With themes disabled lightTheme is always false.
		int theme = new LauncherSettings(this.context).getThemeWallPaper();
		this.timeText.setTextColor(-1);
		setBackgroundColor(-16777216);
		boolean result = this.lightTheme;
		if (this.themeEnabled) {
			setBackgroundColor(0);
			if (theme == 0) {
				this.lightTheme = true;
				this.timeText.setTextColor(-16777216);
			} else if (theme == 1) {
				this.lightTheme = false;
			} else if (theme == 2) {
				this.lightTheme = false;
				setBackgroundColor(268435456);
			}
			if (this.lockedMode) {
				this.lightTheme = false;
				this.timeText.setTextColor(-1);
				setBackgroundColor(0);
			}
		} else {
			this.lightTheme = false;
		}
		// Callers compare this old flag with the new lightTheme to see whether the style changed.
		return result;
	}

	/**
	 * The item animation uses an overshoot interpolator; order 1 (ORDER_REVERSE) starts with the
	 * last child, and delay 0.4 offsets each child's start by 40% of the animation duration. The
	 * controller's linear interpolator spreads those start offsets evenly, and start() makes it
	 * run on the next layout pass.
	 */
	private void setNotificationAnimation(ViewGroup view) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.notification_top_in);
		animation.setInterpolator(AnimationUtils.loadInterpolator(this.context, android.R.anim.overshoot_interpolator));
		this.layoutController = new LayoutAnimationController(animation);
		this.layoutController.setOrder(1);
		this.layoutController.setDelay(0.4f);
		view.setLayoutAnimation(this.layoutController);
		view.setLayoutAnimationListener(this.animListener);
		this.layoutController.setInterpolator(new LinearInterpolator());
		this.layoutController.start();
	}

	/**
	 * Clears viewsByTag and removes the views whose id is -1 (View.NO_ID), as created by
	 * addStatusIcon. It removes counter views starting at the first such index: unnamed children
	 * at indexes 2 and 3 give removeViews(2, 2).
	 */
	public void removeUnnamedViews() {
		int count = getChildCount();
		this.viewsByTag.clear();
		if (count != 0) {
			int counter = 0;
			int start = -1;
			for (int i = 0; i < count; i++) {
				if (getChildAt(i).getId() == -1) {
					if (start == -1) {
						start = i;
					}
					counter++;
				}
			}
			if (start >= 0) {
				removeViews(start, counter);
			}
		}
	}

	public void addStatusIcon(Drawable drawable, String tag) {
		// A null tag or a tag already present adds nothing.
		if (tag != null && this.viewsByTag.get(tag) == null) {
			ImageView view = new ImageView(getContext());
			this.viewsByTag.put(tag, view);
			view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			view.setPadding(0, 5, 0, 5);
			ViewGroup.LayoutParams params = generateDefaultLayoutParams();
			view.setLayoutParams(params);
			// Width follows this group's current height, which is 0 before the first layout.
			params.width = getHeight();
			view.setImageDrawable(drawable);
			view.setTag(tag);
			// Index 2 falls before the wifi child, so onLayout stacks the icon from the left and
			// may drop it when space runs out.
			addView(view, 2);
			if (notifier != null) {
				if (isBatteryShown()) {
					notifier.scheduleRefresh();
				} else {
					notifier.setDisplayOn(true);
				}
			}
		}
	}

	/**
	 * Stores both flags and re-applies the theme; when the light flag changed or locked mode is
	 * on, all children exit, observing restarts so the time redraws, and the monitor display is
	 * switched off.
	 */
	public void updateTheme(boolean themeEnabled, boolean lockedMode) {
		this.themeEnabled = themeEnabled;
		this.lockedMode = lockedMode;
		if (applyTheme() != this.lightTheme || lockedMode) {
			animateChildrenOut(0);
			startObserving();
			this.notifier.setDisplayOn(false);
		}
	}

	/**
	 * Reloads settings so a new hold time takes effect; going GONE then VISIBLE runs both
	 * setVisibility branches, exit animation then restart, when the view was visible before.
	 */
	public void refresh() {
		this.settings = new LauncherSettings(this.context);
		this.notifier.refreshInterval = this.settings.getStatusHoldTime();
		setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
	}

	/**
	 * All three overrides return MarginLayoutParams because measureChildWithMargins in onMeasure
	 * casts each child's params to that type; the default is WRAP_CONTENT (-2) in both directions.
	 */
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.MarginLayoutParams(-2, -2);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ViewGroup.MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new ViewGroup.MarginLayoutParams(p);
	}

	/**
	 * Places every child in one row at the top padding. The first pass walks back from the last
	 * child to the wifi child, right-aligning each non-GONE one. Wifi is centered but pushed left
	 * to end where the right group starts: with width 480, wifi 40 and rightPos 250, the center
	 * 220 exceeds 210, so wifi goes at 210. cutOff is wifi's left edge, or rightPos with no wifi
	 * child, and bounds the second pass.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		View wifiView = null;
		int childTop = getPaddingTop();
		int leftPos = getPaddingLeft();
		int totalWidth = getMeasuredWidth();
		int rightPos = totalWidth - getPaddingRight();
		// Children after the wifi icon are stacked from the right edge.
		for (int j = count - 1; j >= 0; j--) {
			View child = getChildAt(j);
			if (child.getId() == R.id.notification_wifi) {
				wifiView = child;
				break;
			} else if (child.getVisibility() != View.GONE) {
				int w = child.getMeasuredWidth();
				child.layout(rightPos - w, childTop, rightPos, child.getMeasuredHeight() + childTop);
				rightPos -= w;
			}
		}
		int cutOff;
		if (wifiView != null) {
			int width = wifiView.getMeasuredWidth();
			int centerPos = (totalWidth - width) / 2;
			if (centerPos > rightPos - width) {
				centerPos = rightPos - width;
			}
			wifiView.layout(centerPos, childTop, centerPos + width, wifiView.getMeasuredHeight() + childTop);
			cutOff = centerPos;
		} else {
			cutOff = rightPos;
		}
		// Children before the wifi icon are stacked from the left; tagged icons that no longer fit are dropped.
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child == null) {
				continue;
			} else if (child.getId() == R.id.notification_wifi) {
				return;
			} else {
				if (child.getVisibility() != View.GONE) {
					int w = child.getMeasuredWidth();
					// Only a tagged icon from viewsByTag is removed when it would cross cutOff,
					// and only while cutOff exceeds 150 px; i and count step back because later
					// children shift down one index. A fixed child that does not fit is skipped
					// without a layout call.
					if (w + leftPos > cutOff && cutOff > 150) {
						String key = (String) child.getTag();
						if (child == this.viewsByTag.get(key)) {
							this.viewsByTag.remove(key);
							removeViewInLayout(child);
							i--;
							count--;
						}
					} else {
						child.layout(leftPos, childTop, leftPos + w, child.getMeasuredHeight() + childTop);
						leftPos += w;
					}
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int maxWidth = getPaddingLeft() + getPaddingRight();
		int maxHeight = getPaddingTop() + getPaddingBottom();
		for (int i = count - 1; i >= 0; i--) {
			View child = getChildAt(i);
			measureChildWithMargins(child, widthMeasureSpec, maxWidth, heightMeasureSpec, maxHeight);
		}
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		VelocityTracker velocityTracker;
		boolean consumed = true;
		Intent i;
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case 0:
			if (this.notifier.lastValue == 0 && this.powerIcon.getVisibility() != View.INVISIBLE) {
				break;
			}
			this.notifier.setDisplayOn(true);
			break;
		case 1:
			velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			if (((int) velocityTracker.getYVelocity()) > 300 && !this.lockedMode) {
				removeUnnamedViews();
				if (Build.VERSION.SDK_INT > 15) {
					i = new Intent(this.context, ExpendAct.class);
					// NEW_TASK lets startActivity run from a context that is not an activity.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					this.context.startActivity(i);
				} else {
					// Older platforms: expand the system status bar via reflection.
					try {
						// Any failure in the service lookup or the reflective call is swallowed,
						// so the fling then does nothing.
						Object service = this.context.getSystemService("statusbar");
						if (service != null) {
							Method expand = service.getClass().getMethod("expand");
							expand.invoke(service);
						}
					} catch (Exception e) {
					}
				}
			}
			// Recycled on every up so the next gesture starts with a fresh tracker.
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			break;
		default:
			consumed = super.onTouchEvent(ev);
			break;
		}
		return consumed;
	}

	@Override
	public void setVisibility(int visibility) {
		// The theme is re-applied on every call, but transitions run only when the visibility or
		// the light flag changed: VISIBLE (0) restarts observing if needed, switches the display
		// off and hides gps; GONE (8) runs exit mode 0, which also detaches the observer; other
		// values do nothing more.
		boolean oldStyle = this.lightTheme;
		int oldVisibility = getVisibility();
		super.setVisibility(visibility);
		applyTheme();
		if (oldVisibility != visibility || oldStyle != this.lightTheme) {
			switch (visibility) {
			case 0:
				if (!this.notifier.observing) {
					startObserving();
				}
				this.notifier.setDisplayOn(false);
				this.gpsIcon.setVisibility(View.GONE);
				return;
			case 8:
				animateChildrenOut(0);
				return;
			default:
				return;
			}
		}
	}

	@Override
	public void update(Observable observable, Object obj) {
		boolean delayReset = false;
		if (obj != null && (obj instanceof Message)) {
			Message msg = (Message) obj;
			switch (msg.what) {
			case 16:
				// Set when a stored value other than -1 is followed by -1.
				delayReset = this.stateMap.containsKey(16) && ((Integer) this.stateMap.get(16)).intValue() != -1 && msg.arg1 == -1;
				this.stateMap.put(16, msg.arg1);
				int lvl = msg.arg1;
				// -1 maps to image level 200 and the text then shows arg2: arg1 -1 with arg2 85
				// gives "85%" and level 200.
				if (msg.arg1 == -1) {
					lvl = 200;
				}
				if (this.settings.isStatusBattery()) {
					if (batteryText.getVisibility() == View.GONE) {
						batteryText.setVisibility(View.VISIBLE);
					}
					if (lvl == 200) {
						batteryText.setText(msg.arg2 + "%");
					} else {
						batteryText.setText(lvl + "%");	
					}
					if (lightTheme) {
						batteryText.setTextColor(-16777216);
					} else {
						batteryText.setTextColor(-1);
					}
				} else {
					batteryText.setVisibility(View.GONE);
				}
				if (this.powerIcon.getVisibility() == View.GONE) {
					this.powerIcon.setVisibility(View.VISIBLE);
				}
				this.powerIcon.setImageResource(this.lightTheme ? R.drawable.lock_battery_b : R.drawable.lock_battery);
				this.powerIcon.setImageLevel(lvl);
				break;
			case 17:
				if (!(this.stateMap.containsKey(20) && ((Integer) this.stateMap.get(20)).intValue() == 1)) {
					// The stored level is arg1 + 10 capped at 99: arg1 3 gives 13 and arg1 95
					// gives 99; code 20 reuses it.
					int value = msg.arg1 + 10;
					if (value > 99) {
						value = 99;
					}
					this.stateMap.put(17, value);
					if (this.signalIcon.getVisibility() == View.GONE) {
						this.signalIcon.setVisibility(View.VISIBLE);
					}
					this.signalIcon.setImageResource(this.lightTheme ? R.drawable.lock_signal_b : R.drawable.lock_signal);
					this.signalIcon.setImageLevel(value);
					break;
				}
				return;
			case 18:
				// Ignored while stateMap[20] is 1 or stateMap[24] is nonzero; the first time the
				// icon is shown the display is switched on. arg1 values 1 to 4 pick an image and
				// any other value hides the icon.
				if ((this.stateMap.containsKey(20) && ((Integer) this.stateMap.get(20)).intValue() == 1) || (this.stateMap.containsKey(24) && ((Integer) this.stateMap.get(24)).intValue() != 0)) {
					return;
				} else {
					if (this.icon3g.getVisibility() == View.GONE) {
						this.icon3g.setVisibility(View.VISIBLE);
						delayReset = true;
					}
					this.stateMap.put(18, msg.arg1);
					if (msg.arg1 == 1) {
						this.icon3g.setImageResource(this.lightTheme ? R.drawable.b_h : R.drawable.w_h);
						break;
					} else if (msg.arg1 == 2) {
						this.icon3g.setImageResource(this.lightTheme ? R.drawable.b_e : R.drawable.w_e);
						break;
					} else if (msg.arg1 == 3) {
						this.icon3g.setImageResource(this.lightTheme ? R.drawable.b_3g : R.drawable.w_3g);
						break;
					} else if (msg.arg1 == 4) {
						this.icon3g.setImageResource(this.lightTheme ? R.drawable.lte : R.drawable.lte_w);
						break;
					} else {
						this.icon3g.setImageResource(this.lightTheme ? R.drawable.b_nocard : R.drawable.w_nocard);
						this.icon3g.setVisibility(View.GONE);
						break;
					}
				}
			case 19:
				if (msg.arg1 == 0) {
					this.headsetIcon.setVisibility(View.GONE);
					break;
				} else if (msg.arg1 == 1) {
					this.headsetIcon.setVisibility(View.VISIBLE);
					this.headsetIcon.setImageResource(this.lightTheme ? R.drawable.headphones_b : R.drawable.headphones_w);
					delayReset = true;
					break;
				}
				break;
			case 20:
				// The signal icon is shown for any arg1. Value 0 restores the stored code 17 level
				// (only level 10 when none is stored), drops it to 0 when stateMap[18] is -1, and
				// shows wifi; value 1 sets level 4 and hides 3g and wifi.
				this.stateMap.put(20, msg.arg1);
				this.signalIcon.setVisibility(View.VISIBLE);
				if (msg.arg1 == 0) {
					if (this.stateMap.containsKey(17)) {
						this.signalIcon.setImageResource(this.lightTheme ? R.drawable.lock_signal_b : R.drawable.lock_signal);
						this.signalIcon.setImageLevel(((Integer) this.stateMap.get(17)).intValue());
					} else {
						this.signalIcon.setImageLevel(10);
					}
					if (this.stateMap.containsKey(18) && ((Integer) this.stateMap.get(18)).intValue() == -1) {
						this.signalIcon.setImageResource(this.lightTheme ? R.drawable.lock_signal_b : R.drawable.lock_signal);
						this.signalIcon.setImageLevel(0);
					}
					this.wifiIcon.setVisibility(View.VISIBLE);
					delayReset = true;
					break;
				} else if (msg.arg1 == 1) {
					this.signalIcon.setImageLevel(4);
					this.icon3g.setVisibility(View.GONE);
					this.wifiIcon.setVisibility(View.GONE);
					delayReset = true;
					break;
				} else {
					delayReset = true;
					break;
				}
			case 21:
				// The display is switched on only when wifi goes from GONE to shown with arg1 3,
				// where arg2 is the image level; arg1 1 hides wifi and other values change
				// nothing.
				if (this.wifiIcon.getVisibility() == View.GONE && msg.arg1 == 3) {
					delayReset = true;
				}
				if (msg.arg1 == 3) {
					this.wifiIcon.setVisibility(View.VISIBLE);
					this.wifiIcon.setImageResource(this.lightTheme ? R.drawable.lock_wifi_b : R.drawable.lock_wifi_w);
					this.wifiIcon.setImageLevel(msg.arg2);
					break;
				} else if (msg.arg1 == 1) {
					this.wifiIcon.setVisibility(View.GONE);
					break;
				}
				break;
			case 22:
				// The image is set before the value check; 1 shows level 1, 2 shows level 0, 3
				// hides the icon.
				this.vibratorIcon.setImageResource(this.lightTheme ? R.drawable.lock_audio_b : R.drawable.lock_audio);
				if (msg.arg1 == 1) {
					this.vibratorIcon.setVisibility(View.VISIBLE);
					this.vibratorIcon.setImageLevel(1);
					delayReset = true;
					break;
				} else if (msg.arg1 == 2) {
					this.vibratorIcon.setImageLevel(0);
					this.vibratorIcon.setVisibility(View.VISIBLE);
					delayReset = true;
					break;
				} else if (msg.arg1 == 3) {
					this.vibratorIcon.setVisibility(View.GONE);
					break;
				}
				break;
			case 23:
				// States between on and off are ignored, so the icon keeps its last visibility.
				if (msg.arg1 == BluetoothAdapter.STATE_ON) {
					this.bluetoothIcon.setVisibility(View.VISIBLE);
					this.bluetoothIcon.setImageResource(this.lightTheme ? R.drawable.b_bluetooth : R.drawable.w_bluetooth);
					delayReset = true;
					break;
				} else if (msg.arg1 == BluetoothAdapter.STATE_OFF) {
					this.bluetoothIcon.setVisibility(View.GONE);
					break;
				}
				break;
			case 24:
				// Stored so code 18 ignores network-type updates while this is nonzero.
				this.stateMap.put(24, msg.arg1);
				if (msg.arg1 == 0) {
					this.icon3g.setVisibility(View.VISIBLE);
					delayReset = true;
					break;
				} else if (msg.arg1 == 1) {
					this.icon3g.setVisibility(View.GONE);
					break;
				} else {
					this.icon3g.setVisibility(View.GONE);
					break;
				}
			case 25:
				// The string replaces the formatted time as is; a null obj leaves the text
				// unchanged.
				if (msg.obj != null) {
					setTimeText((String) msg.obj);
					break;
				}
				break;
			case 26:
				// lastValue becomes 1, or 2 when the stored battery value is -1, and doubles as
				// the exit mode: 1 keeps the time, 2 keeps the time and power icon.
				this.notifier.lastValue = 1;
				if (this.stateMap.containsKey(16) && ((Integer) this.stateMap.get(16)).intValue() == -1) {
					this.notifier.lastValue = 2;
				}
				animateChildrenOut(this.notifier.lastValue);
				break;
			case 27:
				// msg.obj must be a Boolean: false gives mode 0, true gives 2 when the stored
				// battery value is -1 and 1 otherwise.
				applyVisibilityMode(((Boolean) msg.obj).booleanValue() ? (this.stateMap.containsKey(16) && ((Integer) this.stateMap.get(16)).intValue() == -1) ? 2 : 1 : 0);
				break;
			case 28:
				int pVisible = msg.arg1 == 1 ? View.VISIBLE : View.GONE;
				// The image is set and the display switched on only when the visibility actually
				// changes.
				if (pVisible != this.gpsIcon.getVisibility()) {
					this.gpsIcon.setVisibility(pVisible);
					this.gpsIcon.setImageResource(this.lightTheme ? R.drawable.gps_b : R.drawable.gps_w);
					delayReset = true;
					break;
				}
				break;
			}
			// Runs only while lastValue is nonzero, i.e. after code 26 has set it.
			if (this.notifier.lastValue != 0 && delayReset) {
				this.notifier.setDisplayOn(true);
			}
		}
	}
}
