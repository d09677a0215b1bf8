/*
 * Receives notification-state accessibility events for packages that StatusBarManager gives a
 * non-zero flag, and reports each such notification back to it. When the theme status bar setting
 * is 1 or 3, it forwards the icon to the running BarService and/or shows a top overlay with the
 * app label and ticker. onServiceConnected creates settings, so it must run before events are
 * handled. The overlay is added once and refreshed on each notification. It is removed on
 * interrupt or unbind, and a hide message 1 is rescheduled for 3 to 10 seconds later.
 */
package com.talnotor.statusbar;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.settings.LauncherSettings;

public class NotificationService extends AccessibilityService {
    private View overlayView;
    private Handler hideHandler;
    private Context context;
    private WindowManager.LayoutParams overlayParams;
    private LauncherSettings settings;
    /**
     * Static, so a later connection while it is true skips setup; onUnbind resets it.
     */
    private static boolean connected;

    public NotificationService() {
        hideHandler = new HideHandler(this);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        int type = accessibilityEvent.getEventType();
        Parcelable parcelable = accessibilityEvent.getParcelableData();

        if (type == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED && parcelable != null) {
            CharSequence title = "";
            Drawable icon = null;
            Notification notification = (Notification) parcelable;
            String packageName = accessibilityEvent.getPackageName().toString();
            if (packageName != null) {
                int flag = StatusBarManager.getInstance(this).getFlags(packageName);
                if (flag != 0) {
                    try {
                        // Icon and label come from the posting package's own resources. Any
                        // failure leaves icon null and title empty, and the notification is still
                        // reported and forwarded.
                        Context context = createPackageContext(packageName, 0);
                        Resources res = context.getResources();
                        icon = res.getDrawable(notification.icon);
                        title = res.getString(context.getApplicationInfo().labelRes);
                    } catch (Exception e) {
                    }
                    StatusBarManager.getInstance(this).postNotification(packageName);
                    int n = settings.getThemeStatusBar();
                    if (n == 1 || n == 3) {
                        // bit 4: show in the status bar, bit 2: show the overlay
                        if ((flag & 4) != 0) {
                            forwardToStatusBar(icon, packageName);
                        }
                        if ((flag & 2) != 0) {
                            showOverlay(icon, title, notification.tickerText, notification.contentIntent);
                        }
                    }
                }
            }
        }
    }

    private void showOverlay(Drawable icon, CharSequence title, CharSequence ticker, PendingIntent intent) {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        // Params are built once and survive removeOverlay, while the view itself is re-inflated
        // and re-added after a removal.
        if (overlayParams == null) {
            overlayParams = new WindowManager.LayoutParams();
            overlayParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            overlayParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            overlayParams.gravity = Gravity.TOP | Gravity.LEFT;
            overlayParams.height = Math.round(DensityUtils.dpToPx(context, 65));
            overlayParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        if (overlayView == null) {
            overlayView = LayoutInflater.from(context).inflate(R.layout.layout_wp8_notify, null);
            wm.addView(overlayView, overlayParams);
            overlayView.setOnClickListener(new OverlayClickListener(this));
        }
        // The tag carries the notification's contentIntent to the click listener.
        overlayView.setTag(intent);

        int curColor = settings.getThemeColor();

        overlayView.setBackgroundColor(curColor);
        TextView textView = (TextView) overlayView.findViewById(android.R.id.text1);
        textView.setText(title);
        textView.setTextColor(Color.WHITE);
        textView = (TextView) overlayView.findViewById(android.R.id.text2);
        textView.setText(ticker);
        textView.setTextColor(Color.WHITE);

        ImageView iconView = ((ImageView) overlayView.findViewById(android.R.id.icon));
        iconView.setImageDrawable(icon);

        wm.updateViewLayout(overlayView, overlayParams);
        // Dropping a pending message 1 before rescheduling restarts the timer, so each new
        // notification gets a full display period.
        hideHandler.removeMessages(1);
        hideHandler.sendEmptyMessageDelayed(1, getDisplayDuration());
    }

    private void forwardToStatusBar(Drawable icon, String packageName) {
        // Runs only while a BarService exists; its static instance is null otherwise.
        if (BarService.instance != null) {
            BarService.instance.updateNotificationIcon(icon, packageName);
        }
    }

    @Override
    public void onInterrupt() {
        removeOverlay();
    }

    final void removeOverlay() {
        if (overlayView != null) {
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            // Nulled after removal so the next showOverlay inflates and adds a new view.
            wm.removeView(overlayView);
            overlayView = null;
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        if (!connected) {
            context = this;
            configureService();
            settings = new LauncherSettings(this);
            connected = true;
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        connected = false;
        removeOverlay();
        return super.onUnbind(intent);
    }

    /**
     * listen for notification state changes
     */
    private void configureService() {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_VISUAL;
        info.flags = AccessibilityServiceInfo.DEFAULT;
        // Events of this type are delivered at most once every 80 ms.
        info.notificationTimeout = 80;
        setServiceInfo(info);
    }

    private int getDisplayDuration() {
        // The setting is in seconds and clamped to 3 to 10 s: 5 gives 5000 ms, 0 or 2 give 3000,
        // and 15 gives 10000.
        int duration = settings.getStatusToastTime() * 1000;
        return Math.max(Math.min(10000, duration), 3000);
    }
}
