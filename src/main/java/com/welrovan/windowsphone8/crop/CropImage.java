package com.welrovan.windowsphone8.crop;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrovan.windowsphone8.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picture given as the intent data. Extras: "aspectX"/"aspectY" fix the frame's ratio,
 * "outputX"/"outputY" scale the result, "output" (or MediaStore.EXTRA_OUTPUT) is a file to write,
 * "return-data" returns the bitmap as "data", "setWallpaper" makes it the desktop wallpaper.
 * "noFaceDetection" and "mJustCrop" ask for nothing more than the plain crop, which is all this
 * screen does.
 */
public class CropImage extends Activity implements View.OnClickListener {
	/** Largest side of the picture as decoded for cropping. */
	private static final int MAX_SIDE = 2048;

	private CropImageView cropView;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		bitmap = decode(intent.getData());
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xff000000);
		cropView = new CropImageView(this);
		cropView.setImage(bitmap, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0));
		root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		root.addView(bar);
		addButton(bar, R.string.ok, 1);
		addButton(bar, R.string.cancel, 2);
		setContentView(root);
	}

	private void addButton(LinearLayout bar, int text, int id) {
		Button button = new Button(this);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(this);
		bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	/** Reads a content or file URI, or a plain path, sampled down to at most MAX_SIDE. */
	private Bitmap decode(Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = open(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = open(uri);
			Bitmap result = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return result;
		} catch (IOException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		}
	}

	private InputStream open(Uri uri) throws IOException {
		if (uri.getScheme() == null) {
			return new FileInputStream(uri.getPath());
		}
		return getContentResolver().openInputStream(uri);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 2) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Intent intent = getIntent();
		Rect r = cropView.getCropRect();
		Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
		int outputX = intent.getIntExtra("outputX", 0), outputY = intent.getIntExtra("outputY", 0);
		if (outputX > 0 && outputY > 0) {
			cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
		}
		Intent result = new Intent();
		Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output != null) {
			String path = output.getPath();
			OutputStream out = null;
			try {
				out = output.getScheme() == null || "file".equals(output.getScheme())
						? new FileOutputStream(path) : getContentResolver().openOutputStream(output);
				cropped.compress(path != null && path.toLowerCase().endsWith(".png")
						? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			} catch (IOException e) {
				setResult(RESULT_CANCELED);
				finish();
				return;
			} finally {
				try {
					if (out != null) out.close();
				} catch (IOException e) {
				}
			}
			result.setData(output);
		}
		if (intent.getBooleanExtra("setWallpaper", false)) {
			try {
				WallpaperManager.getInstance(this).setBitmap(cropped);
			} catch (IOException e) {
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
		}
		if (intent.getBooleanExtra("return-data", false)) {
			result.putExtra("data", cropped);
		}
		setResult(RESULT_OK, result);
		finish();
	}
}
