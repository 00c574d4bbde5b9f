/*
 * Builds a textured sphere of radius 17.3 as 180 latitude bands, one triangle strip per degree
 * from 90 down to -89, and draws it with an external video texture. The constructor computes each
 * band's vertices and texture coordinates into arrays, then copies them into direct float buffers.
 * mVertices, mTexture, mVertexBuffer and mTextureBuffer grow in step, so index i refers to the
 * same band in all four, and draw walks them up to numberOfStrips. loadGLTexture uploads a bitmap
 * as a separate 2D texture.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.util.Log;

import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.GLVideoRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Globe {

    /**
     * Set to 180 inside the constructor's loop; draw iterates over this many bands.
     */
    int numberOfStrips;
    private List<float[]> mVertices = new ArrayList<float[]>();
    private List<float[]> mTexture = new ArrayList<float[]>();
    private List<FloatBuffer> mVertexBuffer = new ArrayList<FloatBuffer>();
    private List<FloatBuffer> mTextureBuffer = new ArrayList<FloatBuffer>();
    private final int[] mTextures = new int[1];

    public Globe() {
        // angle_a is latitude in degrees and angle_b the full longitude sweep; steps of 1 degree
        // give 180 bands of 360 slices.
        float angle_a = 90.0f;
        float angle_b = 360.0f;
        float deltaA = 1.0f;
        float deltaB = 1.0f;
        float radius = 17.3f;
        float t1 = 1.0f, t2 = 1.0f;

        float y1 = 1.0f;
        // The first strip spans v from 1 down to 1 - 1/180; each later pass moves y2 down by
        // 2/numberOfSlice.
        float y2 = 1.0f - (1.0f / 180.0f);
        int numberOfSlice = 0;
        int stripIndex = 0;
        int n = 0;
        int m = 0;
        // one triangle strip per latitude step
        while (angle_a > -90.0) {
            n = 0;
            m = 0;
            t1 = 1.0f;
            t2 = 1.0f;
            numberOfSlice = (int) (angle_b / deltaB);
            numberOfStrips = (int) (180.0f / deltaA);

            // The inner loop runs 361 times, filling all 361*6 = 2166 vertex floats and 361*4 =
            // 1444 texture floats.
            float[] tmpVer = new float[(numberOfSlice + 1) * 6];
            float[] tmpTexture = new float[(numberOfSlice + 1) * 4];

            float cos_a_1 = (float) Math.cos(angle_a * Math.PI / 180.);
            float sin_a_1 = (float) Math.sin(angle_a * Math.PI / 180.);

            float cos_a_2 = (float) Math.cos((angle_a - deltaA) * Math.PI / 180.);
            float sin_a_2 = (float) Math.sin((angle_a - deltaA) * Math.PI / 180.);

            // b runs from 180 to -180 inclusive in whole steps, giving 361 columns, so the seam at
            // ±180 gets a vertex at both ends and the strip closes.
            for (float b = 180.0f; b >= -180.0; b -= deltaB) {
                float cos_b = (float) Math.cos(((-b) * Math.PI / 180.));
                float sin_b = (float) Math.sin(((-b) * Math.PI / 180.));

                // Each column emits the upper-ring vertex, then the lower-ring one, so the strip
                // zigzags between the two latitudes; y is -sin(latitude) * radius, so latitude 90
                // lands at y = -17.3.
                float x1 = cos_a_1 * sin_b;
                float z1 = cos_a_1 * cos_b;

                float x2 = cos_a_2 * sin_b;
                float z2 = cos_a_2 * cos_b;

                tmpVer[n++] = x1 * radius;
                tmpVer[n++] = -sin_a_1 * radius;
                tmpVer[n++] = z1 * radius;

                tmpVer[n++] = x2 * radius;
                tmpVer[n++] = -sin_a_2 * radius;
                tmpVer[n++] = z2 * radius;

                // u starts at 1 and drops by 1/360 per column, reaching 0 on the 361st, so the
                // texture width wraps once around the sphere; v is y1 for the upper ring and y2
                // for the lower.
                tmpTexture[m++] = t1;
                tmpTexture[m++] = y1;

                tmpTexture[m++] = t2;
                tmpTexture[m++] = y2;

                t1 -= (1.0f / numberOfSlice);
                t2 -= (1.0f / numberOfSlice);
            }

            // v drops by 2/360 = 1/180 per band, so after 180 bands the lower ring reaches v 0:
            // the texture height maps from 1 at latitude 90 to 0 at -90.
            y1 = y2;
            y2 -= (2.0f / numberOfSlice);
            angle_a -= deltaA;
            mVertices.add(tmpVer);
            mTexture.add(tmpTexture);
            // 360*6*32 = 69120 bytes, more than the 8664 bytes of floats stored.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(numberOfSlice * 6 * 32);
            byteBuffer.order(ByteOrder.nativeOrder());
            FloatBuffer tempBuffer = byteBuffer.asFloatBuffer();
            // stripIndex equals the list size before the add, so get(stripIndex) returns the array
            // just added.
            tempBuffer.put(mVertices.get(stripIndex));
            tempBuffer.position(0);
            mVertexBuffer.add(tempBuffer);

            byteBuffer = ByteBuffer.allocateDirect(numberOfSlice * 4 * 32);
            byteBuffer.order(ByteOrder.nativeOrder());
            tempBuffer = byteBuffer.asFloatBuffer();
            tempBuffer.put(mTexture.get(stripIndex));
            tempBuffer.position(0);
            mTextureBuffer.add(tempBuffer);
            stripIndex++;
        }
    }

    public void draw(GL10 gl, int mFrameTextureExternal) {
        // Bind to our texture.
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glEnable(GLVideoRenderer.GL_TEXTURE_EXTERNAL_OES);
        gl.glBindTexture(GLVideoRenderer.GL_TEXTURE_EXTERNAL_OES, mFrameTextureExternal);
        gl.glTexParameterf(GLVideoRenderer.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GLVideoRenderer.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        // point to our buffers
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        // front-facing
        gl.glFrontFace(GL10.GL_CW);

        for (int i = 0; i < numberOfStrips; i++) {
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer.get(i));
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer.get(i));
            // Each band draws 2166 / 3 = 722 vertices, two per column.
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, mVertices.get(i).length / 3);
        }

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

    }
    /**
     * Function to load a texture
     *
     * @return the texture name to use
     */
    public int loadGLTexture(GL10 gl, Context context,Bitmap bitmap) {

        // Returns -1 for a null bitmap; otherwise each call generates a new name into mTextures[0]
        // and uploads the bitmap as level 0 of a 2D texture, not the external texture that draw
        // binds.
        int mTextureID =-1;
        Log.d("devlog ","bitmap in cylinder loadtexture :" + bitmap);
        if (bitmap != null) {
            // Create Texture.
            gl.glGenTextures(1, mTextures, 0);
            mTextureID = mTextures[0];

            // ...and bind it to our array
            gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[0]);

            // create nearest filtered texture
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);

            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

            // Use Android GLUtils to specify texture
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        return mTextureID;
    }
}
