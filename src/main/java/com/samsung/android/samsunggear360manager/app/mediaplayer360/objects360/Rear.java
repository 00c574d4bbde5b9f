/*
 * Draws a flat textured quad of eight vertices in one triangle strip from an external (OES) video
 * texture, choosing a portrait or landscape buffer set by a global orientation flag. The
 * constructor must run before draw: it copies the static coordinate arrays into direct
 * native-order float buffers kept in static fields shared by all instances. loadGLTexture
 * separately uploads a bitmap as a plain 2D texture and returns its new id.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.util.Log;

import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.GLVideoRenderer;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.enumerations.UIDeviceOrientation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Rear {

	/**
	 * u runs from 0.25 to 0 over the right half and from 1 to 0.75 over the left half. The quad
	 * therefore shows texture u 0.75 to 1, then 0 to 0.25, joined across the u seam at x = 0.
	 */
	public static float[] pTextureRearVertices = { 0.25f, 0.0f, 0.25f, 1.0f,
			0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.75f, 0.0f, 0.75f,
			1.0f };
	/**
	 * Columns sit at x = 1, 0, 0, -1, each with a top vertex at y = 1 and a bottom one at y = -1.
	 * The doubled middle column makes the u jump from 0 to 1 fall on zero-area triangles.
	 */
	public static float[] pVerticesRear = { 1.0f, 1.0f, 0.0f, 1.0f, -1.0f,
			0.0f, 0.0f, 1f, 0, 0, -1, 0, 0, 1, 0, 0, -1, 0, -1, 1, 0, -1, -1, 0 };
	
	/**
	 * These hold the same values as the portrait arrays, so both orientations render alike.
	 */
	public static float[] lTextureRearVertices = { 0.25f, 0.0f, 0.25f, 1.0f,
		0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.75f, 0.0f, 0.75f,
		1.0f };
	public static float[] lVerticesRear = { 1.0f, 1.0f, 0.0f, 1.0f, -1.0f,
		0.0f, 0.0f, 1f, 0, 0, -1, 0, 0, 1, 0, 0, -1, 0, -1, 1, 0, -1, -1, 0 };

	public static FloatBuffer pTextureRearBuffer;
	public static FloatBuffer pVertexRearBuffer;
	public static FloatBuffer lTextureRearBuffer;
	public static FloatBuffer lVertexRearBuffer;

	public Rear() {

		ByteBuffer tempTexBuffer = ByteBuffer
				.allocateDirect(pTextureRearVertices.length * 4);
		// Native byte order, plus position(0) after put, lets GL read the floats from the first
		// element; each float takes four bytes.
		tempTexBuffer.order(ByteOrder.nativeOrder());
		pTextureRearBuffer = tempTexBuffer.asFloatBuffer();
		pTextureRearBuffer.put(pTextureRearVertices);
		((Buffer) pTextureRearBuffer).position(0);

		ByteBuffer tempVerBuffer = ByteBuffer
				.allocateDirect(pVerticesRear.length * 4);
		tempVerBuffer.order(ByteOrder.nativeOrder());
		pVertexRearBuffer = tempVerBuffer.asFloatBuffer();
		pVertexRearBuffer.put(pVerticesRear);
		((Buffer) pVertexRearBuffer).position(0);
		
		
		tempTexBuffer = ByteBuffer
				.allocateDirect(lTextureRearVertices.length * 4);
		tempTexBuffer.order(ByteOrder.nativeOrder());
		lTextureRearBuffer = tempTexBuffer.asFloatBuffer();
		lTextureRearBuffer.put(lTextureRearVertices);
		((Buffer) lTextureRearBuffer).position(0);

		tempVerBuffer = ByteBuffer
				.allocateDirect(lVerticesRear.length * 4);
		tempVerBuffer.order(ByteOrder.nativeOrder());
		lVertexRearBuffer = tempVerBuffer.asFloatBuffer();
		lVertexRearBuffer.put(lVerticesRear);
		((Buffer) lVertexRearBuffer).position(0);

		((Buffer) tempTexBuffer).clear();
		((Buffer) tempVerBuffer).clear();
		((Buffer) tempTexBuffer).clear();
		((Buffer) tempVerBuffer).clear();
	}

	/**
	 * Binds textureID to the external OES target on unit 0 with edge clamping and draws length / 3
	 * = 8 vertices. It then disables the client arrays again.
	 */
	public void draw(GL10 GLContext, int textureID, UIDeviceOrientation currentDeviceSide) {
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
		if (BaseGalleryActivity.mOrientationPortrait) {
			GLContext
					.glVertexPointer(3, GL10.GL_FLOAT, 0, pVertexRearBuffer);
			GLContext.glTexCoordPointer(2, GL10.GL_FLOAT, 0,
					pTextureRearBuffer);
			GLContext.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0,
					pVerticesRear.length / 3);
		} else {
			GLContext
			.glVertexPointer(3, GL10.GL_FLOAT, 0, lVertexRearBuffer);
			GLContext.glTexCoordPointer(2, GL10.GL_FLOAT, 0,
					lTextureRearBuffer);
			GLContext.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0,
					lVerticesRear.length / 3);
		}
		
		
		GLContext.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		GLContext.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

	}

	private final int[] mTextures = new int[1];

	public int loadGLTexture(GL10 GLContext, final Context context, Bitmap bitmap) {

		// A null bitmap returns -1 with no GL calls. Otherwise the new 2D texture is left bound,
		// with level 0 taken from the bitmap, and mTextures keeps only the latest id.
		Log.d("devlog ", "bitmap in panorama loadtexture :" + bitmap);
		int mTextureDataHandle = -1;
		if (bitmap != null) {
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
