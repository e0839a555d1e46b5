/*
 * Renders text as a QR code sized to a target ImageView, stamps the launcher icon in its centre,
 * and shows the result in that view. createQRCode drives the pipeline: ZXing encodes a BitMatrix,
 * a pixel loop turns it into a bitmap, scaleBitmap shrinks the icon and overlayBitmap draws both
 * onto a fresh canvas. The three bitmaps stay in fields so recycle can free them once the caller
 * is done with the view.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.BaseApplication;
import com.soltezo.ucheuxinglibs.util.LogUtils;

import java.util.Hashtable;

/**
 * 生成二维码以及图片
 */
public class CreateQRImage {

    /**
     * These are only defaults; createQRCode overwrites both with the ImageView's size before
     * encoding.
     */
    private int QR_WIDTH = 500;// 二维码宽度
    private int QR_HEIGHT = 500;// 二维码高度
    private Bitmap qrBitmap;
    private Bitmap logoBitmap;
    private Bitmap combinedBitmap;

    /**
     * 生成二维码
     * @param text 二维码内容
     * @param image 二维码图片控件
     */
    public void createQRCode(String text, ImageView image) {
        try {
            // Null or empty text returns early, leaving the ImageView and the bitmap fields
            // unchanged.
            if(text == null || "".equals(text) || text.length() < 1){
               return;
            }

            // Before layout the view measures 0, and creating a 0-sized bitmap throws
            // IllegalArgumentException, which the catch below absorbs, leaving the view unset.
            this.QR_WIDTH = image.getWidth();
            this.QR_HEIGHT = image.getHeight();
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            //设置二维码字符编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置二维码边框宽度
            hints.put(EncodeHintType.MARGIN, 0);
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hints);
            // Row-major buffer: pixel (x, y) sits at y * QR_WIDTH + x, e.g. (3, 2) in a 500-wide
            // image is index 1003.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // Set modules become opaque black and clear ones opaque white, so the code has
                    // no transparent pixels.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            qrBitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            //生成二维码中的logo
            logoBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
                    R.mipmap.ic_launcher);
            // Both sides use the width, giving a square logo a sixth as wide as the code, e.g. 500
            // / 6 = 83 px by integer division.
            logoBitmap = scaleBitmap(logoBitmap, QR_WIDTH/6, QR_WIDTH/6);

            //将logo绘制在二维码中央
            LogUtils.verbose(" QR_WIDTH : "+QR_WIDTH+" QR_HEIGHT :" + QR_HEIGHT);
            combinedBitmap = overlayBitmap(qrBitmap,logoBitmap);

            image.setImageBitmap(combinedBitmap);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放生成bitmap资源
     */
    public void recycle(){
        // This also frees the bitmap the ImageView displays, so call it only once the view no
        // longer draws it.
        recycleBitmap(qrBitmap);
        recycleBitmap(logoBitmap);
        recycleBitmap(combinedBitmap);
    }

    /**
     * 资源回收
     * @param bitmap 回收资源
     */
    private void recycleBitmap(Bitmap bitmap) {
        // The null and isRecycled checks let recycle run before any code was generated, or more
        // than once.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * 将两张图片合并，并返回图片
     * @param backgroundBitmap 底部图片
     * @param forgeBitmap 中央图片
     */
    private Bitmap overlayBitmap(Bitmap backgroundBitmap, Bitmap forgeBitmap){
        // The result has the background's size; the foreground is centred with integer offsets,
        // e.g. (500 - 83) / 2 = 208.
        int bgWidth = backgroundBitmap.getWidth();
        int bgHeight = backgroundBitmap.getHeight();
        int fgWidth = forgeBitmap.getWidth();
        int fgHeight = forgeBitmap.getHeight();

        Bitmap newBackgroundBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBackgroundBitmap);
        //在画布上绘制背景图
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);

        //在画布上的中央绘制前景图
        canvas.drawBitmap(forgeBitmap, (bgWidth - fgWidth)/2, (bgHeight - fgHeight)/2, null);

        // save followed at once by restore leaves the canvas state as it was; the pixels are
        // already in newBackgroundBitmap.
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newBackgroundBitmap;
    }

    /**
     * 缩放bitmap到指定的宽和高
     * @param bitmap 要操作的bitmap
     * @param newWidth 新的宽
     * @param newHeight 新的高
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight){
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix m = new Matrix();
        // Separate x and y factors let the aspect ratio follow the requested size, e.g. a 192-px
        // icon scaled to 83 uses 0.432; filter true smooths the result.
        m.postScale((float)newWidth/width, (float)newHeight/height);
        return  Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
    }
}
