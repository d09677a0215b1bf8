package com.welrovan.windowsphone8.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.welrovan.windowsphone8.AnallApp;

import java.util.ArrayList;

/**
 * Watches incoming messages and calls for the whole process, and tells its listeners the unread
 * message count and the end of each call.
 */
public class SystemEventsReceiver extends BroadcastReceiver {

    private static SystemEventsReceiver instance;

    private final Context context;
    private final ArrayList<CallListener> callListeners = new ArrayList<CallListener>();
    private final ArrayList<SmsListener> smsListeners = new ArrayList<SmsListener>();
    private String lastCallState = TelephonyManager.EXTRA_STATE_IDLE;

    private SystemEventsReceiver(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        context.registerReceiver(this, filter);
    }

    public static synchronized SystemEventsReceiver getInstance() {
        if (instance == null) {
            instance = new SystemEventsReceiver(AnallApp.getInstance());
        }
        return instance;
    }

    public synchronized void addCallListener(CallListener listener) {
        if (!callListeners.contains(listener)) {
            callListeners.add(listener);
        }
    }

    public synchronized void addSmsListener(SmsListener listener) {
        if (!smsListeners.contains(listener)) {
            smsListeners.add(listener);
        }
    }

    public synchronized void removeListener(MonitorListener listener) {
        callListeners.remove(listener);
        smsListeners.remove(listener);
    }

    /** Unread messages in the inbox; 0 when they cannot be read. */
    public int getUnreadSmsCount() {
        return count(Uri.parse("content://sms/inbox"), "read=0", null);
    }

    /** Missed calls not yet seen; 0 when the call log cannot be read. */
    public int getMissedCallCount() {
        return count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=1",
                new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE) });
    }

    private int count(Uri uri, String selection, String[] args) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[] { "_id" }, selection, args, null);
            return c != null ? c.getCount() : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)) {
            String number = null;
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages != null && messages.length > 0 && messages[0] != null) {
                number = messages[0].getOriginatingAddress();
            }
            int count = getUnreadSmsCount();
            for (SmsListener l : copy(smsListeners)) {
                l.onSmsReceived(count, number);
            }
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            boolean ended = TelephonyManager.EXTRA_STATE_IDLE.equals(state)
                    && !TelephonyManager.EXTRA_STATE_IDLE.equals(lastCallState);
            lastCallState = state;
            if (ended) {
                String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                for (CallListener l : copy(callListeners)) {
                    l.onCallEnded(TelephonyManager.CALL_STATE_IDLE, number);
                }
            }
        }
    }

    private synchronized <T> ArrayList<T> copy(ArrayList<T> list) {
        return new ArrayList<T>(list);
    }
}
