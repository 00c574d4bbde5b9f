/*
 * Draws a full-screen quad textured from an external video frame texture, sampling only the
 * horizontal middle of the frame, from u 0.75 at the right edge to 0.25 at the left. The
 * constructor copies the static vertex and texture arrays into direct native-order float buffers,
 * and draw hands those buffers to GL. There are two sets, picked by
 * BaseGalleryActivity.mOrientationPortrait, and as shown both hold the same values. The buffers
 * are static, so each new instance replaces the buffers that every instance draws from.
 * loadGLTexture separately uploads a bitmap as a 2D texture and returns its name.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.util.Log;

import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.GLVideoRenderer;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.enumerations.UIDeviceOrientation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Front {
    private final int[] mTextures = new int[1];
    public static FloatBuffer pVertexFrontBuffer;
    public static FloatBuffer pTextureFrontBuffer;

    public static FloatBuffer lVertexFrontBuffer;
    public static FloatBuffer lTextureFrontBuffer;

    /**
     * Holds (u, v) pairs in the same vertex order as pVerticesFront: corner (1, 1) gets (0.75, 0),
     * so the top of the quad shows v 0 of the frame.
     */
    public static float pTextureFrontVertices[] =
            (new float[] {0.75f, 0.0f, 0.75f, 1.0f,
                    0.25f, 0.0f, 0.25f, 1.0f });

    /**
     * Four corners of a quad in z = 0, ordered so that a 4-vertex triangle strip yields two
     * triangles covering -1 to 1 in x and y.
     */
    public static float pVerticesFront[] =
            (new float[] {
                    1.0f, 1.0f, 0.0f,
                    1.0f, -1.0f, 0.0f,
                    -1.0f, 1.0f, 0.0f,
                    -1.0f, -1.0f, 0.0f
            });


    public static float lTextureFrontVertices[] =
            (new float[] { 0.75f, 0.0f, 0.75f, 1.0f,
                    0.25f, 0.0f, 0.25f, 1.0f });

    public static float lVerticesFront[] =
            (new float[] {
                    1.0f, 1.0f, 0.0f,
                    1.0f, -1.0f, 0.0f,
                    -1.0f, 1.0f, 0.0f,
                    -1.0f, -1.0f, 0.0f
            });

    public Front() {
        // initiate vertex data
        ByteBuffer pVertexByteBuffer = ByteBuffer.allocateDirect(pVerticesFront.length * 4);
        pVertexByteBuffer.order(ByteOrder.nativeOrder());
        pVertexFrontBuffer = pVertexByteBuffer.asFloatBuffer();
        pVertexFrontBuffer.put(pVerticesFront);
        // Rewinding to 0 after put makes GL read from the first float rather than from the end of
        // the written data.
        pVertexFrontBuffer.position(0);

        ByteBuffer pTextureByteBuffer = ByteBuffer.allocateDirect(pTextureFrontVertices.length * 4);
        pTextureByteBuffer.order(ByteOrder.nativeOrder());
        pTextureFrontBuffer = pTextureByteBuffer.asFloatBuffer();
        pTextureFrontBuffer.put(pTextureFrontVertices);
        pTextureFrontBuffer.position(0);


        ByteBuffer lVertexByteBuffer = ByteBuffer.allocateDirect(lVerticesFront.length * 4);
        lVertexByteBuffer.order(ByteOrder.nativeOrder());
        lVertexFrontBuffer = lVertexByteBuffer.asFloatBuffer();
        lVertexFrontBuffer.put(lVerticesFront);
        lVertexFrontBuffer.position(0);

        ByteBuffer lTextureByteBuffer = ByteBuffer.allocateDirect(lTextureFrontVertices.length * 4);
        lTextureByteBuffer.order(ByteOrder.nativeOrder());
        lTextureFrontBuffer = lTextureByteBuffer.asFloatBuffer();
        lTextureFrontBuffer.put(lTextureFrontVertices);
        lTextureFrontBuffer.position(0);

        //reset the used buffers
        pVertexByteBuffer.clear();
        pTextureByteBuffer.clear();

        lVertexByteBuffer.clear();
        lTextureByteBuffer.clear();

    }

    public void draw(GL10 gl, int mFrameTextureExternal, UIDeviceOrientation mOrientation) {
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
        if (BaseGalleryActivity.mOrientationPortrait) {
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, pVertexFrontBuffer);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, pTextureFrontBuffer);
            // length / 3 gives 4 vertices, since each vertex takes three floats.
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, pVerticesFront.length / 3);
        } else {
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, lVertexFrontBuffer);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, lTextureFrontBuffer);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, lVerticesFront.length / 3);
        }
        // Disabling both client states after drawing leaves them off for whatever draws next.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

    }


    /**
     * Function to load a texture
     *
     * @return the texture name to use
     */
    public int loadGLTexture(GL10 gl, Context context,Bitmap bitmap) {

        // Returns -1 when bitmap is null, and no GL calls are made; otherwise each call generates
        // a new texture name into mTextures[0] and uploads the bitmap as level 0.
        int mTextureID =-1;
        Log.d("devlog ","bitmap in panorama loadtexture :" + bitmap);
        if(bitmap != null) {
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
