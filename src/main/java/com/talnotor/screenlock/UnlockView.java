/*
 * Draws an animated hint line: an arrow tinted with the text colour sits left of a pre-rendered
 * text bitmap, and a lock image slides across the text, visible only over text pixels. onDraw
 * lazily builds its bitmaps and positions on first use, moves the lock 2 px per frame and calls
 * invalidate() to request the next frame. It stops after five full passes, until resetLoop clears
 * the count. setValue must be called before setTextColor and before the first draw, because
 * rendering the text needs the measured width and height.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;

public class UnlockView extends View {
    // 缓存资源
    private Bitmap arrowBitmap;
    private Bitmap textBitmap, lockBitmap, maskBitmap;
    /**
     * Index 0 (SRC_IN) recolours the arrow with the mask, and index 1 (SRC_ATOP) clips the sliding
     * lock to the text's pixels.
     */
    private final Xfermode[] xfermodes = new Xfermode[] {
            new PorterDuffXfermode(PorterDuff.Mode.SRC_IN),
            new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP) };
    private Paint paint;

    private String text;
    private int textColor, arrowWidth, arrowHeight;
    /**
     * A zero in baseX or baseY means "not yet computed", and onDraw fills it in from the view size
     * on the first frame.
     */
    private int textWidth, textHeight, arrowY, baseX, baseY, spacing;

    private int textSize = 36;
    /**
     * startX starts at -200 until the lock bitmap loads. slideX starts at 0 until resetSlide
     * copies startX into it.
     */
    private int slideX, startX = -200, screenWidth, bottomOffset;

    public UnlockView(Context context) {
        super(context);
        init();
    }

    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The line height is descent minus ascent; ascent is negative, so the result is the full
     * height. A size of 0 or less keeps Paint's default text size.
     */
    private int measureHeight(int textSize) {
        Paint textPaint = new Paint();
        if (textSize > 0) {
            textPaint.setTextSize(textSize);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) (fm.descent - fm.ascent);
    }

    private int measureTextWidth(int textSize, String text) {
        Paint textPaint = new Paint();
        if (textSize > 0) {
            textPaint.setTextSize(textSize);
        }
        return (int) textPaint.measureText(text);
    }

    private void init() {
        paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setStyle(Paint.Style.FILL);
        bottomOffset = (int) DensityUtils.dpToPx(getContext(), 80);
        spacing = (int) DensityUtils.dpToPx(getContext(), 5);
        screenWidth = AnallApp.getInstance().getScreenInfo().getWidth();
        // This replaces the initial 36 with a size that scales with screen width. For example,
        // 1080 px gives 1080 * 34 / 480 = 76.5, truncated to 76 px.
        textSize = (int) (screenWidth * 34 / 480f);
    }

    private Bitmap loadArrowBitmap() {
        return BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ico_arrow);
    }

    /**
     * Needs textWidth and textHeight from setValue; a zero size would make Bitmap.createBitmap
     * throw.
     */
    private Bitmap renderText() {
        // 渲染文本
        final Bitmap bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(1f * textSize);
        // The baseline is placed at 80 percent of the line height, leaving the rest for
        // descenders.
        canvas.drawText(text, 0, (int) (textHeight * 0.8), paint);
        return bitmap;
    }

    private Bitmap loadLockBitmap() {
        return BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ios_lock_light);
    }

    private Bitmap createMaskBitmap() {
        Bitmap maskBitmap = null;
        // This returns null before the arrow is loaded. A setTextColor call made before the first
        // draw therefore leaves the mask for onDraw to create.
        if (arrowBitmap != null) {
            // 创建纯色的遮罩层
            maskBitmap = Bitmap.createBitmap(arrowBitmap.getWidth(),
                    arrowBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(maskBitmap);
            Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setAntiAlias(true);
            maskPaint.setColor(textColor);
            maskPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, arrowBitmap.getWidth(), arrowBitmap.getHeight(), maskPaint);
        }
        return maskBitmap;
    }

    public void resetSlide() {
        slideX = startX;
    }

    private int loopCount;

    /**
     * After this many passes the lock is no longer drawn and onDraw stops requesting frames.
     */
    private final int maxLoops = 5;

    /**
     * Only clears the counter; animation resumes on the next draw, which this method does not
     * request.
     */
    public void resetLoop() {
        loopCount = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each bitmap is created once and kept; setTextColor replaces the text and mask bitmaps
        // when the colour changes.
        if (textBitmap == null) {
            textBitmap = renderText();
        }
        if (arrowBitmap == null) {
            arrowBitmap = loadArrowBitmap();
            arrowWidth = arrowBitmap.getWidth();
            arrowHeight = arrowBitmap.getHeight();
            // Centres the arrow vertically within the text line.
            arrowY = (textHeight - arrowHeight) / 2;
        }
        if (baseY == 0) {
            // The text row sits bottomOffset (80 dp) above the bottom of the view.
            baseY = getHeight() - bottomOffset;
        }
        if (baseX == 0) {
            // The text is centred and then shifted right by the arrow width, so the arrow fits on
            // its left. For example, with width 1080, text 300 and arrow 30, baseX is 390 + 30 =
            // 420 and the arrow starts at 420 - 30 - 5 = 385.
            baseX = (getWidth() - textWidth) / 2 + arrowWidth;
        }
        if (lockBitmap == null) {
            lockBitmap = loadLockBitmap();
            // The lock starts fully left of the text, so it enters from the text's left edge.
            startX = baseX - lockBitmap.getWidth();
        }
        if (maskBitmap == null) {
            maskBitmap = createMaskBitmap();
        }
        // A pass ends 50 px past the text's right edge. For example, with text 300 and lock 40,
        // one pass runs from baseX - 40 to baseX + 350, which is 390 px or 195 frames.
        if (slideX >= baseX + textWidth + 50) {
            loopCount++;
            slideX = startX;
        }
        slideX += 2;// 锁图片的移动速度
        // The arrow is drawn into its own layer so that the SRC_IN mask affects only the arrow,
        // and the restore then blends the tinted result onto the canvas.
        canvas.saveLayer(baseX - arrowWidth - spacing, baseY
                + arrowY, baseX - spacing, baseY + arrowY
                + arrowHeight, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(arrowBitmap, baseX - arrowWidth - spacing, baseY
                + arrowY, paint);
        // SRC_IN keeps the mask's solid colour only where the arrow has alpha, which recolours the
        // arrow to textColor.
        paint.setXfermode(xfermodes[0]);
        canvas.drawBitmap(maskBitmap, baseX - arrowWidth - spacing, baseY
                + arrowY, paint);
        paint.setXfermode(null);
        canvas.restore(); // 应用混合模式
        // A second layer bounded by the text lets SRC_ATOP below use the text as the destination,
        // so the lock shows only over text pixels.
        canvas.saveLayer(baseX, baseY, baseX + textWidth, baseY + textHeight,
                null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(textBitmap, baseX, baseY, paint);
        if (loopCount < maxLoops) {
            paint.setXfermode(xfermodes[1]);
            // Centres the lock vertically on the text line, whether the lock is taller or shorter
            // than the text.
            canvas.drawBitmap(lockBitmap, slideX, baseY - (lockBitmap.getHeight() - textHeight) / 2, paint);
        }
        paint.setXfermode(null);
        canvas.restore();
        // Requesting another frame from within onDraw keeps the animation running until the loop
        // limit is reached.
        if (loopCount < maxLoops) {
            invalidate();
        }
    }

    /**
     * Rebuilds the cached text and mask bitmaps right away, which is why setValue must already
     * have run.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textBitmap = renderText();
        maskBitmap = createMaskBitmap();
    }

    /**
     * Only measures; the old textBitmap stays until setTextColor or a null check in onDraw
     * replaces it.
     */
    public void setValue(String text) {
        this.text = text;
        this.textWidth = measureTextWidth(textSize, text);
        this.textHeight = measureHeight(textSize);
    }
}
