/*
 * Builds QR code bitmaps with ZXing. The text is encoded into a BitMatrix, the border around the
 * dark area is cropped away and replaced by a fixed 5-cell quiet zone, and each cell is painted in
 * the chosen colours or sampled from a pattern bitmap. An optional logo is then scaled onto the
 * centre. The short createQrCode form fixes UTF-8, level H and margin 4. Empty content, a
 * non-positive width or an encoder failure returns null instead of throwing.
 */
package app.chat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码生成工具类
 */

public class QrCodeGenerator {


    /**
     * @param content 字符串内容
     * @param width   二维码的宽和高
     * @param logo    中间的图标
     * @param inRatio logo所占比重[0, 1]
     * @return 带有logo的二维码
     */


    public static Bitmap createQrCode(String content, int width, Bitmap logo, float inRatio) {
        return createQrCodeWithOptions(content, width, "utf-8", "H", "4", Color.BLACK, Color.WHITE, null, logo, inRatio);
    }

    /**
     * @param content            字符串内容
     * @param width              二维码的宽和高
     * @param characterSet       字符转码格式
     * @param errorCorrectLevel  容错率
     * @param margin             空白边距
     * @param color_black        黑色色块的自定义颜色值
     * @param color_white        白底的自定义颜色值
     * @param innerColorImageBtp 具有对二维码每个色块进行自定义颜色的图片bitmap
     * @param logo               中间的logo
     * @param inRatio            0-1，表示logo居中显示后，占二维码的比例!
     * @return 带有logo的二维码
     */

    public static Bitmap createQrCodeWithOptions(String content, int width,
                                                 String characterSet, String errorCorrectLevel, String margin,
                                                 int color_black, int color_white, Bitmap innerColorImageBtp, Bitmap logo,
                                                 float inRatio) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width <= 0) {
            return null;
        }
        try {
            // Each hint is added only when its string is non-empty, so passing null or an empty
            // string leaves ZXing's default for that setting.
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            if (!TextUtils.isEmpty(characterSet)) {
                /** 设置字符编码 */
                hst.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrectLevel)) {
                /** 设置二维码容错率 */
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrectLevel);
            }
            if (!TextUtils.isEmpty(margin)) {
                /** 设置空白边距 */
                hst.put(EncodeHintType.MARGIN, margin);
            }
            // The writer scales the code up to width by width cells, so a matrix cell here is a
            // pixel, not a module. addQuietZone then crops to the dark area and pads 5 cells on
            // each side, so the final size is the enclosing width plus 10, not width. Example: a
            // 300 request whose dark area spans 264 cells gives a 274 by 274 bitmap.
            QRCodeWriter writer = new QRCodeWriter();
            /** 生成二维码位图 */
            BitMatrix martix = writer.encode(content, BarcodeFormat.QR_CODE, width, width, hst);
            /** 去掉二维码边上的空白 */
            martix = addQuietZone(martix, 5);
            // The pattern is rescaled to the matrix size so that getPixel(column, row) lines up
            // one to one with matrix cells; a null pattern stays null.
            innerColorImageBtp = innerColorImageBtp == null ? innerColorImageBtp : Bitmap.createScaledBitmap(innerColorImageBtp, martix.getWidth(), martix.getWidth(), false);
            int matrixWidth = martix.getWidth();
            int[] oneDimensionPixels = new int[matrixWidth * matrixWidth];
            // 下面这里按照二维码的算法，
            // 逐个生成二维码的图片，
            // 两个for循环是图片横向宽度的循环，
            // 因为二维码是正方形，
            // 所以：横向高度一致
            for (int row = 0; row < matrixWidth; row++) {
                for (int colunm = 0; colunm < matrixWidth; colunm++) {
                    // BitMatrix.get takes x then y, so column comes first. The index row *
                    // matrixWidth + column lays pixels out row by row, matching the stride passed
                    // to setPixels.
                    if (martix.get(colunm, row)) {
                        // 如果像素颜色点是实心点
                        // 那么当前点位应为字符色值
                        if (innerColorImageBtp != null) {
                            oneDimensionPixels[row * matrixWidth + colunm] = innerColorImageBtp.getPixel(colunm, row);
                        } else {
                            oneDimensionPixels[row * matrixWidth + colunm] = color_black;
                        }
                    } else {
                        // 如果像素颜色点不是实心点
                        // 那么当前点位应为背景色值
                        oneDimensionPixels[row * matrixWidth + colunm] = color_white;
                    }
                }
            }
            // ARGB_8888 keeps the full colour values, including alpha, of the chosen colours and
            // pattern pixels.
            Bitmap qrBtp = Bitmap.createBitmap(matrixWidth, matrixWidth, Bitmap.Config.ARGB_8888);
            qrBtp.setPixels(oneDimensionPixels, 0, matrixWidth, 0, 0, matrixWidth,
                    matrixWidth);
            if (logo != null) {
                qrBtp = overlayLogo(qrBtp, logo, inRatio);
            }
            return qrBtp;
        } catch (WriterException e) {
            // An encoding failure is logged and falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中心位置覆盖个图标
     */
    private static Bitmap overlayLogo(Bitmap main, Bitmap icon, float inRatio) {
        if (main == null) {
            return null;
        }
        if (icon == null) {
            return main;
        }
        // A ratio outside 0 to 1 falls back to 0.2, so the logo covers a fifth of each side.
        if (inRatio < 0 || inRatio > 1) {
            inRatio = 0.2f;
        }
        int width = main.getWidth();
        int height = main.getHeight();
        int iconWidth = icon.getWidth();
        int iconHeight = icon.getHeight();
        // The result is RGB_565, which stores no alpha channel, unlike the ARGB_8888 code bitmap
        // it is drawn from.
        Bitmap overlapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(overlapBitmap);
        canvas.drawBitmap(main, 0, 0, null);
        int cx = width / 2;
        int cy = height / 2;
        // 由于icon的高宽比例不一定和二维码比例相同
        // 所以需要分别矫正宽和高的比例
        canvas.scale((width * inRatio) / iconWidth, (height * inRatio) / iconHeight, cx, cy);
        // The canvas is scaled about the centre, and the icon is drawn centred at its natural
        // size, so the logo ends up centred at width*inRatio by height*inRatio. Example: a 300 px
        // code, ratio 0.2 and a 100x50 icon give scales 0.6 and 1.2, so the icon appears at 60x60
        // and a non-square icon is stretched.
        canvas.drawBitmap(icon, cx - (iconWidth / 2), cy - (iconHeight / 2), null);
        return overlapBitmap;
    }

    /**
     * 增加二维码的外边框
     */
    private static BitMatrix addQuietZone(BitMatrix matrix, int quietZone) {
        // getEnclosingRectangle gives left, top, width and height of the set cells. Those cells
        // are copied into a new matrix padded by quietZone on every side. Example: rectangle {20,
        // 20, 260, 260} with quietZone 5 gives a 270x270 matrix in which source cell (20, 20)
        // lands at (5, 5).
        int margin = quietZone * 2;
        int[] rectangle = matrix.getEnclosingRectangle();
        int resWidth = rectangle[2] + margin;
        int resHeight = rectangle[3] + margin;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = quietZone; i < resWidth - quietZone; i++) {
            for (int j = quietZone; j < resHeight - quietZone; j++) {
                if (matrix.get(i - quietZone + rectangle[0], j - quietZone + rectangle[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }
}
