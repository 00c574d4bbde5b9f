/*
 * Draws a flat quad filling -1 to 1 in x and y with the whole external video frame, shifted by
 * translateX and translateY. The constructor copies the quad corners and texture coordinates into
 * direct native-order buffers held in static fields, so each new Panorama replaces the buffers
 * that all instances draw from. loadGLTexture separately uploads a bitmap as a 2D texture and
 * returns its name, or -1 for null.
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

import javax.microedition.khronos.opengles.GL10;

public class Panorama {

    public static FloatBuffer vertexBuffer;
    public static FloatBuffer textureBuffer;
    public static float vertices[] =
            (new float[] {
                    1.0f, 1.0f, 0.0f,
                    1.0f, -1.0f, 0.0f,
                    -1.0f, 1.0f, 0.0f,
                    -1.0f, -1.0f, 0.0f
            });
    /**
     * Covers the full texture range, mapped so that corner (1, 1) gets (u 1, v 0): the right edge
     * shows u 1 and the top shows v 0.
     */
    private float textureVertices[] =
            (new float[] {1.0f, 0.0f, 1.0f, 1.0f,
                    0.0f, 0.0f, 0.0f, 1.0f });

    /**
     * Offsets applied in draw before the quad is drawn; 0 leaves it centred.
     */
    public float translateX=0.0f;
    public float translateY=0.0f;
    private final int[] mTextures = new int[1];
    public Panorama() {
        // initiate vertex data
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexByteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        ByteBuffer textureByteBuffer = ByteBuffer.allocateDirect(textureVertices.length * 4);
        textureByteBuffer.order(ByteOrder.nativeOrder());
        textureBuffer = textureByteBuffer.asFloatBuffer();
        textureBuffer.put(textureVertices);
        textureBuffer.position(0);


        //reset the used buffers
        vertexByteBuffer.clear();
        textureByteBuffer.clear();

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
        // The shift is applied to the current matrix and undone by the opposite translate after
        // drawing, so later objects drawn with the same matrix are not moved; the undo must stay
        // paired with this call.
        gl.glTranslatef(translateX, translateY, 0.0f);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
        // vertices.length / 3 = 4 vertices, forming two triangles in the strip.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
        gl.glTranslatef(-translateX, -translateY, 0.0f);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

    }

    /**
     * Function to load a texture
     *
     * @return the texture name to use
     */
    public int loadGLTexture(GL10 gl, Context context,Bitmap bitmap) {

        // Each call with a non-null bitmap generates a fresh texture name into mTextures[0], so an
        // earlier name is kept only if the caller stored the returned value.
        int mTextureID =-1;
        Log.d("devlog ","bitmap in panorama loadtexture :" + bitmap);
        if(bitmap != null){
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
