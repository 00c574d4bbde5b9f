/*
 * Builds a unit sphere as 180 latitude bands of 1 degree, each a triangle strip across 361
 * longitude columns with equirectangular texture coordinates. It draws the sphere through
 * fixed-function GL10 or through a GLES20 shader program. The constructor fills static lists
 * shared by every instance, so it must run before either draw method; both walk the first
 * numberOfStrips entries in order. loadGLTexture separately uploads a bitmap as a 2D texture.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.GLVideoRenderer;
import com.samsung.android.samsunggear360manager.program.TextureShaderProgram;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Sphere {

	//Buffer values for Texture and vertex 
    public static List<float[]> mVertices = new ArrayList<float[]>();
    /**
     * These lists are only appended to, so each new Sphere adds 180 more strips while drawing
     * reads just the first numberOfStrips.
     */
    public static List<float[]> mTexture = new ArrayList<float[]>();
    public static List<FloatBuffer> mVertexBuffer = new ArrayList<FloatBuffer>();
    public static List<FloatBuffer> mTextureBuffer = new ArrayList<FloatBuffer>();
	public static int numberOfStrips;
	//mTextures to store texture id
	private final int[] mTextures = new int[1];
	
	public Sphere() {
		
		float delta = 1.0f;//step in degrees between strips and between slices
		float maxTextureLength = 1.0f;
		float maxWidth = 1.0f;
		float i = 90.0f;//latitude angle for first Strip
		float l = 0.9722222f;
		int j = 0;//To count number of strips
		// i steps 90, 89, ..., -89, giving 180 strips. A step of exactly 1.0 does not drift, so
		// the last bottom edge lands on -90.
		while (i > -90.0f) {
			int k = 0;
			int k1 = 0;
			// With delta 1 this gives 361 columns, so longitudes 180 and -180 both appear and
			// close the seam.
			int verticesCount = (int) (360.0f / delta) + 1;
			numberOfStrips = (int) (180.0f / delta);
			float[] vertices = new float[verticesCount * 2 * 3];
			float[] texture = new float[verticesCount * 2 * 2];
			float n = 1.0f;
			float m = 1.0f;
			float cosTop = (float) Math.cos(i * Math.PI / 180.0);
			float sinTop = (float) Math.sin(i * Math.PI / 180.0);
			float cosBottom = (float) Math.cos((i - delta) * Math.PI / 180.0);
			float sinBottom = (float) Math.sin((i - delta) * Math.PI / 180.0);
			// Each column adds a top vertex at latitude i and a bottom one at i - delta, so the
			// strip zigzags between the two circles.
			for (float p = 180.0f; p >= -180.0f; p -= delta) {
				double q = -p * Math.PI / 180.0;
				float cosQ = (float) Math.cos(q);
				float sinQ = (float) Math.sin(q);
				// This is a point on the unit sphere at longitude q = -p: x = cos(lat) sin q, z =
				// cos(lat) cos q, y = -sin(lat), so latitude 90 sits at y = -1.
				vertices[k++] = maxWidth * (cosTop * sinQ);
				vertices[k++] = -maxWidth * sinTop;
				vertices[k++] = maxWidth * (cosTop * cosQ);
				vertices[k++] = maxWidth * (cosBottom * sinQ);
				vertices[k++] = -maxWidth * sinBottom;
				vertices[k++] = maxWidth * (cosBottom * cosQ);

				// u = 1 + (p - 180) / 360 and v = 1 + (lat - 90) / 180. For example, i = 90 and p
				// = 0 give u = 0.5, with v = 1 on top and 1 - 1/180 ≈ 0.9944 below, while p = -180
				// gives u = 0.
				texture[k1++] = 1 + ((p - 180.0f) / 360.0f);
				texture[k1++] = 1 + ((i - 90.0f) / 180.0f);
				texture[k1++] = 1 + ((p - 180.0f) / 360.0f);
				texture[k1++] = 1 + ((i - 90.0f - delta) / 180.0f);
				n -= maxTextureLength / (verticesCount - 1);
				m -= maxTextureLength / (verticesCount - 1);
			}
			l -= 2 * maxTextureLength / (verticesCount - 1);
			mVertices.add(vertices);
			mTexture.add(texture);
			//Add the vertex and texture to the buffer here
            ByteBuffer byteBuf = ByteBuffer.allocateDirect(verticesCount * 6 * 32);
            byteBuf.order(ByteOrder.nativeOrder());
            FloatBuffer tempFloatBuffer = byteBuf.asFloatBuffer(); // convert byte to float
            // The buffer is direct and native-order so GL can read it; rewinding to 0 after put
            // makes reads start at the first float.
            tempFloatBuffer.put(mVertices.get(j));
            ((Buffer) tempFloatBuffer).position(0);
            mVertexBuffer.add(tempFloatBuffer);
            //vertex buffer for Strip
            ByteBuffer byteBufT = ByteBuffer.allocateDirect(verticesCount * 4 * 32);
            byteBufT.order(ByteOrder.nativeOrder());
            FloatBuffer tempFloatBufferT = byteBufT.asFloatBuffer(); // convert byte to float
            tempFloatBufferT.put(mTexture.get(j));
            ((Buffer) tempFloatBufferT).position(0);
            mTextureBuffer.add(tempFloatBufferT);
			//texture buffer for Strip
			((Buffer) byteBufT).clear();
            j++;
			i = i - delta;
		}
    }
	
	/**
	 * Binds textureID as an external OES texture on unit 0 with edge clamping. It then draws each
	 * strip as 2166 / 3 = 722 vertices and disables the client arrays.
	 */
	public void draw(GL10 GLContext, int textureID) {
		GLContext.glActiveTexture(GL10.GL_TEXTURE0);
		GLContext.glEnable(GLVideoRenderer.GL_TEXTURE_EXTERNAL_OES);
		GLContext.glBindTexture(GLVideoRenderer.GL_TEXTURE_EXTERNAL_OES, textureID);
		GLContext.glTexParameterf(GLVideoRenderer.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		GLContext.glTexParameterf(GLVideoRenderer.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLContext.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		GLContext.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		GLContext.glFrontFace(GL10.GL_CW);

		for (int l = 0; l < numberOfStrips; l++) {
			GLContext.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer.get(l));
			GLContext.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer.get(l));
			GLContext.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, mVertices.get(l).length / 3);
		}
        GLContext.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        GLContext.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

    /**
     * Binds each strip's buffers to the program's position and texture-coordinate attributes, then
     * draws that strip. The program and texture must already be set up, since this method does
     * neither.
     */
    public void drawgl2(TextureShaderProgram textureProgram) {
	    Trace.d(Trace.Tag.GL, "numberOfStrips: " + numberOfStrips);
		for (int l = 0; l < numberOfStrips; l++) {
			//vertex and texture coordinate buffer should be initalized with respective location in List
			((Buffer) mVertexBuffer.get(l)).position(0);
	        // Rewinding first matters because GLES20 reads from the buffer's current position.
	        GLES20.glVertexAttribPointer(textureProgram.getPositionArributeLocation(), 3, GLES20.GL_FLOAT, false, 0, mVertexBuffer.get(l));
	        checkGlError("glVertexAttribPointer maPosition");
	        GLES20.glEnableVertexAttribArray(textureProgram.getPositionArributeLocation());
	        checkGlError("glEnableVertexAttribArray maPositionHandle");

			((Buffer) mTextureBuffer.get(l)).position(0);
	        GLES20.glVertexAttribPointer(textureProgram.getTextureCoordinatesAttributeLocation(), 2, GLES20.GL_FLOAT, false, 0, mTextureBuffer.get(l));
	        checkGlError("glVertexAttribPointer maTextureHandle");
	        GLES20.glEnableVertexAttribArray(textureProgram.getTextureCoordinatesAttributeLocation());
	        checkGlError("glEnableVertexAttribArray maTextureHandle");
	        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, mVertices.get(l).length / 3);
	        checkGlError("glDrawArrays");
		}
	}
	/**
	 * Sets a float, non-normalized attribute pointer with the given stride and enables that
	 * attribute.
	 */
	private void setVertexAttribPointer(int dataOffset, int attributeLocation, int componentCount, int stride, FloatBuffer texBuffer)
    {
        GLES20.glVertexAttribPointer(attributeLocation, componentCount, GLES20.GL_FLOAT, false, stride, texBuffer);
        GLES20.glEnableVertexAttribArray(attributeLocation);
    }
    /**
     * glGetError returns one flag per call, so this loops until GL_NO_ERROR and logs each one.
     * Nothing is thrown, so drawing goes on.
     */
    private void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("GLERROR", op + ": glError " + error);
        }
    }

	//Load the bitmap into a new texture and return its id, or -1 without a bitmap
	public int loadGLTexture(GL10 GLContext, final Context context, Bitmap bitmap) {

		// A null bitmap makes no GL calls. Otherwise the texture stays bound with nearest
		// minification and linear magnification, and mTextures holds only the latest id.
		Log.d("devlog ", "bitmap in cylinder loadtexture :" + bitmap);
		int mTextureDataHandle = -1 ;
		if (bitmap!= null){
			GLContext.glGenTextures(1, mTextures, 0);
			mTextureDataHandle = mTextures[0];
			GLContext.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[0]);
			GLContext.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			GLContext.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}
		return mTextureDataHandle;
	}
}
