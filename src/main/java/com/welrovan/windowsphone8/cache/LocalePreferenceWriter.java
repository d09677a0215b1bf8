/*
 * Background task that records the current locale string, mnc and mcc in the private file
 * LocaleUtils.PREFERENCES. LocaleUtils.refreshLocale later reads that record to detect a
 * configuration change.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.content.res.Configuration;

import com.app.common.task.BackgroundTask;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

final class LocalePreferenceWriter extends BackgroundTask {
    final Context context;
    final Configuration configuration;

    LocalePreferenceWriter(Context appContext, Context context, Configuration configuration) {
        super(appContext);
        this.context = context;
        this.configuration = configuration;
    }

    @Override
    protected String runInBackground(String... parameters) {
        DataOutputStream stream = null;

        try {
            stream = new DataOutputStream(context.openFileOutput(LocaleUtils.PREFERENCES, Context.MODE_PRIVATE));
            // The field order must match the reads in refreshLocale: UTF locale string, then mnc,
            // then mcc.
            stream.writeUTF(configuration.locale.toString());
            stream.writeInt(configuration.mnc);
            stream.writeInt(configuration.mcc);
            stream.flush();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            // A write error deletes the partly written file, so the next refreshLocale finds no
            // file rather than a truncated record.
            context.getFileStreamPath(LocaleUtils.PREFERENCES).delete();
        } catch (Exception e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }

        }
        return "";
    }

}
