/*
 * Lists lock sounds: a none entry, 17 built-in sounds named from BitmapUtils.soundNames, and an
 * entry that opens the document picker for an OGG file. Each row is an IconTextItemView whose
 * listeners are separate classes given this activity and, for the built-in sounds, the row index 0
 * to 16. A picked file is looked up through the content resolver, and its path is returned to the
 * caller as the extra extral_value before the screen finishes. playSound keeps at most one
 * MediaPlayer, which onDestroy releases.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import com.app.common.util.DensityUtils;
import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;

public class LockSoundListAct extends ViewPageAct {

    private LinearLayout soundList;

    MediaPlayer mediaPlayer;

    IconTextItemView defaultSound;

    IconTextItemView soundItem;

    IconTextItemView selectSound;

    ScrollView scrollView;

    /**
     * Returns the first argument when the inherited backgroundColor is anything but white, and the
     * second when it is white; used to choose icon variants.
     */
    private int pickByTheme(int w, int b) {
        return backgroundColor != Color.WHITE ? w : b;
    }

    /**
     * Stops and releases the previous player before creating the next one, so previews never
     * overlap. MediaPlayer.create returns null when the resource cannot be played; nothing then
     * starts and the field stays null.
     */
    final void playSound(int resId) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, resId);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        soundList = new LinearLayout(this);
        soundList.setOrientation(LinearLayout.VERTICAL);

        int padding = (int) DensityUtils.dpToPx(this, 10);
        defaultSound = new IconTextItemView(this, this);
        defaultSound.setIconResource(pickByTheme(R.drawable.lock_w_01, R.drawable.lock_b_01));
        defaultSound.setText(getString(R.string.lock_sound_none));
        defaultSound.setItemClickListener(new SoundNoneClickListener(this));
        // Extra top padding on this first row and extra bottom padding on the last row set the
        // list's outer gaps.
        defaultSound.setPadding(padding, padding * 3, padding, padding * 2);
        soundList.addView(defaultSound, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Reads indexes 0 to 16 of BitmapUtils.soundNames, which therefore needs at least 17
        // entries. After the loop, soundItem refers to the last of these rows.
        for (int i = 0; i < 17; i++) {
            soundItem = new IconTextItemView(this, this);
            soundItem.setIconResource(pickByTheme(R.drawable.lock_w_02, R.drawable.lock_b_02));
            soundItem.setText(getString(BitmapUtils.soundNames[i]));
            soundItem.setIconClickListener(new SoundSelectClickListener(this, i));
            soundItem.setItemClickListener(new SoundResultClickListener(this, i));
            soundItem.setPadding(padding, padding, padding, padding);
            soundList.addView(soundItem, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
        selectSound = new IconTextItemView(this, this);
        selectSound.setIconResource(pickByTheme(R.drawable.lock_w_03, R.drawable.lock_b_03));
        selectSound.setText(getString(R.string.lock_sound_select));
        selectSound.setItemClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("application/ogg");
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
            }
        });
        selectSound.setPadding(padding, padding * 2, padding, padding * 3);
        soundList.addView(selectSound, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void notifyLauncherActivity() {
        titleView.setText(getString(R.string.lock_sound_select_title));
        initViews();
        titleScroll.setVisibility(View.GONE);
        scrollView = new ScrollView(this);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.addView(soundList);
        addPage("", scrollView);

        // Posted with a 10 ms delay, so it runs after this setup has returned and the list has
        // been added as a page.
        new Handler().postDelayed(new ScrollToSelectedRunnable(this), 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with returned data is handled. The file's _data path and MIME type are
        // read from the first row of the query.
        if (requestCode == 1 && data != null) {
            Uri selected = data.getData();
            try {
                Cursor cursor = getContentResolver().query(selected, new String[] {
                        "_data", MediaStore.MediaColumns.MIME_TYPE }, null, null, null);
                int ci = cursor.getColumnIndexOrThrow("_data");
                int ci2 = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
                cursor.moveToFirst();
                String s = cursor.getString(ci);
                String s2 = cursor.getString(ci2);
                cursor.close();
                // A file whose stored type is not application/ogg is refused with a toast, even
                // though the picker was already filtered to that type.
                if ("application/ogg".equals(s2)) {
                    Intent data2 = new Intent();
                    data2.putExtra("extral_value", s);
                    setResult(RESULT_OK, data2);
                    finish();
                } else {
                    ToastUtils.show(this, R.string.lock_sound_select_error_3);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtils.show(this, R.string.lock_sound_select_error_2);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
