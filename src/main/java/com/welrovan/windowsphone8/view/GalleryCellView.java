package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cache.BitmapLoader;
import com.welrovan.windowsphone8.cell.IconCell;
import com.welrovan.windowsphone8.cell.ItemCell;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo tile: while the desktop shows, it runs a slideshow of the gallery folder's pictures
 * over its icon. A new picture slides in (firstAnimation), the old one fades out, and the shown
 * one then pans slowly (slideIn, or slideOut on the first and last of a run).
 */
public class GalleryCellView extends CellView implements EditModeListener {
    /** mode 1 stops the animation chain. */
    static final class SlideSettings {
        int mode;
    }

    SlideSettings settings;
    Animation firstAnimation;
    Animation slideInAnimation;
    Animation slideOutAnimation;
    private Animation fadeAnimation;
    int index;
    ImageView[] imageViews;
    int countdown;
    boolean running;
    Runnable slideshowRunnable;
    private TextView titleView;
    private List<String> photos;
    private int nextPhoto;

    public GalleryCellView(Context context, ItemCell cellInfo) {
        super(context, cellInfo);
    }

    /** Runs from the CellView constructor, before this class's fields are initialised. */
    @Override
    protected void resetAlphas() {
        super.resetAlphas();
        Context context = getContext();
        settings = new SlideSettings();
        countdown = 4;
        photos = new ArrayList<String>();
        slideshowRunnable = new SlideshowRunnable(this);
        GalleryAnimationListener listener = new GalleryAnimationListener(this);
        firstAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        firstAnimation.setDuration(600);
        firstAnimation.setAnimationListener(listener);
        fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setDuration(300);
        fadeAnimation.setAnimationListener(listener);
        slideInAnimation = new ScaleAnimation(1, 1.15f, 1, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        slideOutAnimation = new ScaleAnimation(1.15f, 1, 1.15f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        for (Animation pan : new Animation[] {slideInAnimation, slideOutAnimation}) {
            pan.setDuration(7000);
            pan.setFillAfter(true);
        }
        imageViews = new ImageView[2];
        for (int i = 0; i < 2; i++) {
            imageViews[i] = new ImageView(context);
            imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews[i].setVisibility(View.GONE);
            addView(imageViews[i], 1, new FrameLayout.LayoutParams(-1, -1));
        }
        ensureAlphaLayer();
        int pad = (int) DensityUtils.dpToPx(context, 6);
        titleView = new TextView(context);
        titleView.setPadding(pad, 0, pad, pad / 2);
        titleView.setTypeface(AnallApp.getInstance().getTypeface());
        alphaLayer.addView(titleView, new FrameLayout.LayoutParams(-1, -1));
        bindContent();
    }

    private void bindContent() {
        imageView.setImageBitmap(((IconCell) cellInfo).icon);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        titleView.setText(cellInfo.title);
        titleView.setTextColor(cellInfo.textColor);
        titleView.setGravity(android.view.Gravity.BOTTOM | getGravityFor(cellInfo.getGravityMid()));
    }

    @Override
    public void setCellInfo(ItemCell newCellInfo) {
        super.setCellInfo(newCellInfo);
        bindContent();
    }

    @Override
    protected void onLayoutChanged() {
        titleView.setVisibility(shouldShowText() ? View.VISIBLE : View.GONE);
    }

    private Bitmap loadPhoto() {
        if (photos.isEmpty()) {
            return null;
        }
        String path = photos.get(nextPhoto % photos.size());
        nextPhoto++;
        return BitmapLoader.loadThumbnail(path, Math.max(getWidth(), 1), Math.max(getHeight(), 1));
    }

    /** Puts the next picture into the free view and slides it in. */
    void showNext() {
        Bitmap photo = loadPhoto();
        if (photo == null) {
            running = false;
            return;
        }
        ImageView in = imageViews[1 - index % 2];
        in.setImageBitmap(photo);
        in.setVisibility(View.VISIBLE);
        in.bringToFront();
        alphaLayer.bringToFront();
        in.startAnimation(firstAnimation);
    }

    /** Fades the old picture out; its end shows the new one alone. */
    void showImage(int old) {
        if (imageViews[old].getVisibility() == View.VISIBLE) {
            imageViews[old].startAnimation(fadeAnimation);
        } else {
            // No old picture yet: go on as if it had faded.
            new GalleryAnimationListener(this).onAnimationEnd(fadeAnimation);
        }
    }

    /** The new picture becomes the old one for the next turn. */
    void swapImages() {
        index++;
    }

    /** The storage state: pictures are read only while it is mounted. */
    @Override
    public void onEditModeChanged(boolean mounted) {
        photos.clear();
        if (mounted && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String dir = BitmapLoader.getInstance().getGalleryPath(getContext());
            File[] files = dir == null ? null : new File(dir).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.canRead()) {
                        photos.add(file.getAbsolutePath());
                    }
                }
            }
        } else {
            imageViews[0].setVisibility(View.GONE);
            imageViews[1].setVisibility(View.GONE);
        }
    }

    /** Starts a run of slides, unless one runs. */
    @Override
    public void updateScaleType() {
        if (!running && !photos.isEmpty()) {
            running = true;
            settings.mode = 0;
            countdown = 4;
            post(slideshowRunnable);
        }
    }

    @Override
    public void onEditEnd() {
        settings.mode = 1;
        running = false;
        removeCallbacks(slideshowRunnable);
    }
}
