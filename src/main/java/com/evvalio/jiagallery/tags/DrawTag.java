/*
 * Draws one tag marker on a Canvas whose origin has already been moved to the tag's anchor point:
 * a pulsing white halo and dot at the origin, a bent leader line, and a translucent label box with
 * the tag title. Sizes are multiples of the display's scaledDensity, computed once in the
 * constructor. The label path and hit rectangle depend on the measured title width, so
 * initTextPaint must run before textY, initPath and rect are set. A static status shared by all
 * instances picks the halo radius and alpha for the current frame. setRight(false) mirrors the
 * marker so the label extends to the left.
 */
package com.evvalio.jiagallery.tags;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;

import com.selsavex.android.data.entity.designcase.detail.Tag;

public class DrawTag {

    private final static float RADIUS[] = {2.0f, 3.0f, 4.0f, 5.0f, 6.0f, 7.0f, 8.67f};//当前位置的白色圆圈大小
    private final static float ALPHA[] = {100, 80, 60, 40, 15, 10, 5};//当前位置的白色圆形阴影透明度
    /**
     * Shared by every instance, so all tags pulse in step; it indexes the seven-entry RADIUS and
     * ALPHA arrays.
     */
    private static int status = 0;
    private final Tag tag;
    private final float scale;
    private final float textSize;
    private final float maxRadius;//8.67*s
    private final float midRadius;//4*s
    private final float minRadius;//2*s
    private final float scale10;//线长度
    private final float scale18;//文字竖直高度
    private final float scale2;
    private final float textX;//text文字起始坐标
    private final float textY;
    private Paint mPaint;
    private TextPaint mTextPaint;
    private Path path;
    /**
     * Pixel bounds of the title measured once with mTextPaint; its width sizes both the label path
     * and rect.
     */
    private Rect titleRect = new Rect();
    /**
     * Marker bounds relative to the anchor, used for hit testing and for choosing which side the
     * label goes on.
     */
    private Rect rect = new Rect();
    Matrix rectMatrix = new Matrix();
    private boolean isRight = true;
    private final Matrix matrix = new Matrix();

    public DrawTag(final Tag tag, Resources resources) {
        this.tag = tag;

        scale = resources.getDisplayMetrics().scaledDensity;

        // Label text is 10.66 sp converted to pixels, separately from the scale field.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.66f, resources.getDisplayMetrics());

        maxRadius = 8.67f * scale;
        midRadius = 4f * scale;
        minRadius = 2f * scale;

        scale10 = 10f * scale;
        scale18 = 18 * scale;

        scale2 = 2f * scale;

        initTextPaint();
        textX = 33.33f * scale;
        // Centres the text on the line at -scale10. Because descent plus ascent is negative,
        // subtracting half of it moves the baseline down; for example, ascent -28 and descent 7
        // give -scale10 + 10.5.
        textY = -scale10 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;

        initPaint();
        initPath();

        // Runs from the halo radius left of the anchor to the end of the label box. For example,
        // with scale 2 and a 60 px title this gives left -17, top -36, right (int)(82.66 + 60) =
        // 142 and bottom 17.
        rect.left = (int) (0 - maxRadius);
        rect.top = (int) (0 - scale18);
        rect.right = (int) (41.33f * scale + titleRect.width());
        rect.bottom = (int) Math.max(8.67f * scale, maxRadius);

        //闪烁圆圈按两倍大小绘制
        {
            matrix.setScale(2f, 2f);
        }

        // Horizontal flip about x = 0, applied to the bounds in getRect when the label is on the
        // left.
        rectMatrix.setScale(-1, 1);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
    }

    private void initTextPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(textSize);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setAntiAlias(true);

        //由于canvas.drawText文字的绘制x坐标是文字框的左下角，y坐标是文字框的最底端，计算文字框大小,只是一行的文字
        mTextPaint.getTextBounds(tag.getTitle(), 0, tag.getTitle().length(), titleRect);
    }


    /**
     * Label shape: a pointed box whose tip at (15.33*s, -10*s) meets the leader line, spanning
     * from -18*s to -2*s vertically and ending 18*s past the title width. A circle of radius
     * scale2 is appended as a separate contour.
     */
    private void initPath() {
        path = new Path();
        path.moveTo(15.33f * scale, -scale10);
        path.lineTo(23.33f * scale, -scale18);
        path.lineTo(41.33f * scale + titleRect.width(), -scale18);
        path.lineTo(41.33f * scale + titleRect.width(), -scale2);
        path.lineTo(23.33f * scale, -scale2);
        path.close();
        path.addCircle(23.33f * scale, -scale10, scale2, Path.Direction.CCW);
    }

    public void draw(Canvas canvas) {

        // Everything except the text is drawn inside this save, so the left-side mirroring applies
        // to it.
        int save1 = canvas.save();
        //当文字需要在左侧显示时，镜像canvas
        if (!isRight) {
            canvas.scale(-1, 1);
        }

        mPaint.setColor(0x7F000000);
        canvas.drawLine(0, 0, scale10, -scale10, mPaint);
        canvas.drawLine(scale10, -scale10, 15.33f * scale, -scale10, mPaint);

        mPaint.setColor(0xFFFFFFFF);
        // Alpha is the ALPHA percentage of 255; for example, status 2 gives 255 * 60 * 0.01 = 153.
        mPaint.setAlpha((int) (255f * ALPHA[status] * 0.01f));
        int save = canvas.save();
        // The doubling matrix makes the halo twice RADIUS[status] * scale; for example, status 6
        // at scale 2 gives 8.67 * 2 * 2 ≈ 34.7 px.
        canvas.concat(matrix);
        canvas.drawCircle(0, 0, RADIUS[status] * scale, mPaint);
        canvas.restoreToCount(save);

        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(0, 0, midRadius, mPaint);

        mPaint.setColor(0x7F000000);
        canvas.drawPath(path, mPaint);

        mTextPaint.setColor(0xFFFFFFFF);
        // Undoes the mirror before the text so the glyphs are not reversed. When mirrored, the
        // text starts at -textX minus the title width, so it ends textX left of the anchor.
        canvas.restoreToCount(save1);

        //真实x坐标是左下角，并不是Rect.x + Rect.width()
        canvas.drawText(tag.getTitle(), isRight ? textX : (-textX - titleRect.width()), textY, mTextPaint);
    }


    public int getX() {
        return tag.getX();
    }

    public int getY() {
        return tag.getY();
    }

    /**
     * Flipped bounds come back re-sorted by mapRect; for example, left -17 and right 142 become
     * left -142 and right 17.
     */
    public void getRect(RectF rectF) {
        rectF.set(rect);
        if (!isRight) {
            rectMatrix.mapRect(rectF);
        }

    }

    public Tag getTag() {
        return tag;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    @Override
    public String toString() {
        return tag.toString();
    }

    /**
     * Non-negative values wrap into 0..6 to stay within the arrays; for example, 7 becomes 0.
     */
    public static void setStatus(int status) {
        DrawTag.status = status % 7;
    }

}
