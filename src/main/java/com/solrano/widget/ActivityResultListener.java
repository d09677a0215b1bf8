/*
 * Callback that receives a launched activity's request code, result code and returned Intent, as
 * passed to DragViewHost.startForResult.
 */
package com.solrano.widget;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
