package com.cybera.neon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The neon object: the user's text drawn into a texture, shown on a plate that the renderer turns.
 * The texture is shared, so every renderer shows the text loaded last.
 */
class AbstractLightView {

    private static final int TEXTURE_WIDTH = 512;
    private static final int TEXTURE_HEIGHT = 128;

    /** Colour and typeface of each changeFont style, 1 to 7. */
    private static final int[] COLOURS = {
            0xFF00FFFF, 0xFFFF00FF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF3030, 0xFF4060FF, 0xFFFFFFFF
    };
    private static final Typeface[] TYPEFACES = {
            Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD),
            Typeface.create(Typeface.SERIF, Typeface.NORMAL),
            Typeface.create(Typeface.MONOSPACE, Typeface.BOLD),
            Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC),
            Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC),
            Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL),
            Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    };

    private static int textureId;

    private final FloatBuffer vertices;
    private final FloatBuffer textureCoordinates;
    private final FloatBuffer normals;

    /**
     * @param size half the width of the plate, in GL units; its height keeps the texture's shape.
     */
    AbstractLightView(float size) {
        float halfHeight = size * TEXTURE_HEIGHT / TEXTURE_WIDTH;
        vertices = buffer(-size, -halfHeight, 0, size, -halfHeight, 0, -size, halfHeight, 0, size, halfHeight, 0);
        textureCoordinates = buffer(0, 1, 1, 1, 0, 0, 1, 0);
        normals = buffer(0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1);
    }

    private static FloatBuffer buffer(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Draws the text into a bitmap in the style that changeFont selects and loads it as the
     * texture.
     */
    static void loadText(GL10 gl, Context context, String text) {
        int style = Integer.parseInt(Preferences.getChangeFont(context));

        Bitmap bitmap = Bitmap.createBitmap(TEXTURE_WIDTH, TEXTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(COLOURS[style - 1]);
        paint.setTypeface(TYPEFACES[style - 1]);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TEXTURE_HEIGHT * 0.6f);
        float width = paint.measureText(text);
        if (width > TEXTURE_WIDTH * 0.9f) {
            paint.setTextSize(paint.getTextSize() * TEXTURE_WIDTH * 0.9f / width);
        }
        // The glow: a blurred shadow of the same colour around the letters.
        paint.setShadowLayer(TEXTURE_HEIGHT / 10f, 0, 0, COLOURS[style - 1]);
        float baseline = (TEXTURE_HEIGHT - paint.ascent() - paint.descent()) / 2;
        canvas.drawText(text, TEXTURE_WIDTH / 2f, baseline, paint);

        ByteBuffer pixels = ByteBuffer.allocateDirect(TEXTURE_WIDTH * TEXTURE_HEIGHT * 4).order(ByteOrder.nativeOrder());
        bitmap.copyPixelsToBuffer(pixels);
        pixels.position(0);
        bitmap.recycle();

        if (textureId == 0) {
            int[] ids = new int[1];
            gl.glGenTextures(1, ids, 0);
            textureId = ids[0];
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, TEXTURE_WIDTH, TEXTURE_HEIGHT, 0,
                GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
    }

    /**
     * Draws the plate with the text texture, through the vertex and texture-coordinate arrays
     * that the renderer enabled.
     */
    void draw(GL10 gl) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoordinates);
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normals);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }
}
