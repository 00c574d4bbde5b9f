package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.Surface;
import android.view.View;

import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Front;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Panorama;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Rear;
import com.samsung.android.samsunggear360manager.program.TextureShaderProgram;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the 360 photo viewer. It keeps the view state that the activity's gestures set (the
 * view mode, the angles and the translations; the zoom is the activity's mSizeCoef) and draws the
 * photo in that state: inside the sphere for 360, round and stretched, flat for panorama, and as
 * the front and rear halves for dual. Device motion turns the view while the activity's
 * motion_flag is set.
 */
public class GlImageRenderer implements GLSurfaceView.Renderer, SensorEventListener {

    /**
     * Set before the sensors start: the next rotation reading is taken as the reference, so the
     * view does not jump by the turns made while motion was off.
     */
    public static boolean LinearSensorStart = false;

    // Vertical field of view at zoom 1; the zoom (mSizeCoef) divides it
    private static final float FIELD_OF_VIEW_Y = 112.0f;
    private static final float Z_NEAR = 0.1f;
    private static final float Z_FAR = 10.0f;
    /**
     * A fling step arrives as velocity (px/s) x 0.0000009 once a frame. At about 60 frames a
     * second this turns it into the 0.2 degree per pixel of a drag.
     */
    private static final float FLING_DEGREES = 0.2f / (60.0f * 0.0000009f);

    // Offsets in GL units of the flat modes (panorama and dual)
    public float translateX = 0.0f;
    public float translateY = 0.0f;
    public float translatePanoramaX = 0.0f;

    private final ImagePlayer360Activity mContext;
    private final SensorManager mSensorManager;

    private float mRotationAngleX = 0;
    private float mRotationAngleY = 0;
    private float mRotationAngleZ = 0;

    private final float[] mRotationMatrixCurr = new float[16];
    private final float[] mRotationMatrixPrev = new float[16];

    private final float[] mProjectionMatrix = new float[16];
    private final float[] mViewMatrix = new float[16];
    private final float[] mMVPMatrix = new float[16];

    private TextureShaderProgram mTextureProgram;
    private SurfaceTexture mSurfaceTexture;
    private int mTextureID;
    private int mSurfaceWidth = 1;
    private int mSurfaceHeight = 1;

    public GlImageRenderer(ImagePlayer360Activity context, int pNo) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Matrix.setIdentityM(mRotationMatrixPrev, 0);
        Matrix.setIdentityM(mRotationMatrixCurr, 0);
    }

    /**
     * Sets the activity's view mode, which the next frame draws.
     */
    public void setViewModeNo(ViewMode mViewMode) {
        ImagePlayer360Activity.mViewMode = mViewMode;
    }

    public float getAngleX() {
        return mRotationAngleX;
    }

    public void setAngleX(float angle) {
        mRotationAngleX = angle;
    }

    /**
     * Returns the Y angle with its sign turned: the activity adds a drag to this value and sets the
     * negated sum, so the view goes on from where it is.
     */
    public float getAngleY() {
        return -mRotationAngleY;
    }

    public void setAngleY(float angle) {
        mRotationAngleY = angle;
    }

    public void setAngleZ(float angle) {
        mRotationAngleZ = angle;
    }

    /**
     * One step of a fling, in the units the activity gives (velocity x 0.0000009), turned the same
     * way as a drag.
     */
    public void updateAngles(float dx, float dy) {
        float zoom = ImagePlayer360Activity.mSizeCoef;
        mRotationAngleY -= dx * FLING_DEGREES / zoom;
        mRotationAngleX -= dy * FLING_DEGREES / zoom;
        // The same limit as a drag: the view tilts at most 90 degrees up or down.
        mRotationAngleX = Math.max(-90.0f, Math.min(90.0f, mRotationAngleX));
    }

    public void startAcceleratometer() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void startRotaionSensor() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stopMotionSensor() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        if (sensor != null) {
            mSensorManager.unregisterListener(this, sensor);
        }
    }

    public void stopRotationSenor() {
        mSensorManager.unregisterListener(this);
    }

    public void destroyAcceleratormeter() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.unregisterListener(this, sensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Motion turns only the 360 view, and only while the activity's motion button is on.
        boolean motion = mContext.motion_flag && ImagePlayer360Activity.mViewMode == ViewMode.SPHERE;
        if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(mRotationMatrixCurr, event.values);
            if (LinearSensorStart) {
                LinearSensorStart = false;
            } else if (motion) {
                // Radians: index 1 is the turn about the device's x axis, index 2 about its y axis.
                float[] angleChange = new float[3];
                SensorManager.getAngleChange(angleChange, mRotationMatrixCurr, mRotationMatrixPrev);
                float pitch = (float) Math.toDegrees(angleChange[1]);
                float roll = (float) Math.toDegrees(angleChange[2]);
                if (ImagePlayer360Activity.mOrientationPortrait) {
                    mRotationAngleX += pitch;
                    mRotationAngleY -= roll;
                } else if (ImagePlayer360Activity.mOrientationReverseLandscape) {
                    mRotationAngleY -= pitch;
                    mRotationAngleX -= roll;
                } else {
                    mRotationAngleY += pitch;
                    mRotationAngleX += roll;
                }
            }
            System.arraycopy(mRotationMatrixCurr, 0, mRotationMatrixPrev, 0, 16);
        } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && motion) {
            // Gravity in screen axes gives the side tilt, which the Z angle undoes so the horizon
            // stays level.
            float gx = event.values[0];
            float gy = event.values[1];
            float tilt;
            if (ImagePlayer360Activity.mOrientationPortrait) {
                tilt = (float) Math.toDegrees(Math.atan2(gx, gy));
            } else if (ImagePlayer360Activity.mOrientationReverseLandscape) {
                tilt = (float) Math.toDegrees(Math.atan2(gy, -gx));
            } else {
                tilt = (float) Math.toDegrees(Math.atan2(-gy, gx));
            }
            mRotationAngleZ = -tilt;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Trace.d(Trace.Tag.GL, "GlImageRenderer onSurfaceCreated");
        mContext.progressStateChanged(View.VISIBLE);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        mTextureProgram = new TextureShaderProgram(mContext);

        // The photo goes into an external texture through a SurfaceTexture, which is what the
        // shader program and the 360 objects draw from.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureID = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        Bitmap bitmap = ImagePlayer360Activity.decodeFile(ImagePlayer360Activity.mSelectedFilePath);
        if (bitmap != null) {
            // Larger photos are scaled down to the largest texture the GPU takes.
            int[] maxSize = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
            float fit = Math.min(1.0f, (float) Math.max(maxSize[0], 1024)
                    / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            int width = Math.round(bitmap.getWidth() * fit);
            int height = Math.round(bitmap.getHeight() * fit);

            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
            }
            mSurfaceTexture = new SurfaceTexture(mTextureID);
            mSurfaceTexture.setDefaultBufferSize(width, height);
            Surface surface = new Surface(mSurfaceTexture);
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
            surface.unlockCanvasAndPost(canvas);
            surface.release();
            mSurfaceTexture.updateTexImage();
            bitmap.recycle();
        }
        mContext.progressStateChanged(View.GONE);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mSurfaceWidth = width;
        mSurfaceHeight = height == 0 ? 1 : height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (mSurfaceTexture == null) {
            return;
        }
        ViewMode mode = ImagePlayer360Activity.mViewMode;
        float zoom = ImagePlayer360Activity.mSizeCoef;
        float aspect = (float) mSurfaceWidth / mSurfaceHeight;
        mTextureProgram.useProgram();

        if (mode == ViewMode.PANORAMA) {
            // The 2:1 photo across the screen width, zoomed about the centre and moved by the
            // translations, which the activity keeps within 1 - 1/zoom.
            setFlatMatrix(zoom, translateX + translatePanoramaX, translateY, 0, 0, 1.0f, aspect / 2.0f);
            drawStrip(Panorama.vertexBuffer, Panorama.textureBuffer, Panorama.vertices.length / 3);
        } else if (mode == ViewMode.SEG) {
            // Each lens is a square half of the photo: one above the other in portrait, side by
            // side in landscape.
            boolean portrait = ImagePlayer360Activity.mOrientationPortrait;
            float side = portrait ? Math.min(mSurfaceWidth, mSurfaceHeight / 2.0f)
                    : Math.min(mSurfaceWidth / 2.0f, mSurfaceHeight);
            float sx = side / mSurfaceWidth;
            float sy = side / mSurfaceHeight;
            float tx = translateX + translatePanoramaX;
            setFlatMatrix(zoom, tx, translateY, portrait ? 0 : -0.5f, portrait ? 0.5f : 0, sx, sy);
            drawStrip(portrait ? Front.pVertexFrontBuffer : Front.lVertexFrontBuffer,
                    portrait ? Front.pTextureFrontBuffer : Front.lTextureFrontBuffer, Front.pVerticesFront.length / 3);
            setFlatMatrix(zoom, tx, translateY, portrait ? 0 : 0.5f, portrait ? -0.5f : 0, sx, sy);
            drawStrip(portrait ? Rear.pVertexRearBuffer : Rear.lVertexRearBuffer,
                    portrait ? Rear.pTextureRearBuffer : Rear.lTextureRearBuffer, Rear.pVerticesRear.length / 3);
        } else if (ImagePlayer360Activity.mEarth != null) {
            // 360 looks out from the centre of the sphere. Round looks from its surface, which
            // shows the whole photo as a small planet; stretched fills the screen without keeping
            // the aspect.
            float distance = mode == ViewMode.ROUND ? 1.0f : 0.0f;
            float fieldOfView = Math.min(FIELD_OF_VIEW_Y / zoom, 150.0f);
            Matrix.perspectiveM(mProjectionMatrix, 0, fieldOfView,
                    mode == ViewMode.STRETCHED ? 1.0f : aspect, Z_NEAR, Z_FAR);
            Matrix.setIdentityM(mViewMatrix, 0);
            Matrix.translateM(mViewMatrix, 0, 0, 0, -distance);
            Matrix.rotateM(mViewMatrix, 0, mRotationAngleZ, 0, 0, 1);
            Matrix.rotateM(mViewMatrix, 0, mRotationAngleX, 1, 0, 0);
            Matrix.rotateM(mViewMatrix, 0, mRotationAngleY, 0, 1, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
            mTextureProgram.setUniforms(mMVPMatrix, mTextureID);
            ImagePlayer360Activity.mEarth.drawgl2(mTextureProgram);
        }
    }

    /**
     * Flat quad: scaled to (sx, sy) of the screen, placed at (px, py), then moved by (tx, ty) and
     * zoomed about the screen centre.
     */
    private void setFlatMatrix(float zoom, float tx, float ty, float px, float py, float sx, float sy) {
        Matrix.setIdentityM(mMVPMatrix, 0);
        Matrix.scaleM(mMVPMatrix, 0, zoom, zoom, 1.0f);
        Matrix.translateM(mMVPMatrix, 0, tx + px, ty + py, 0);
        Matrix.scaleM(mMVPMatrix, 0, sx, sy, 1.0f);
        mTextureProgram.setUniforms(mMVPMatrix, mTextureID);
    }

    private void drawStrip(FloatBuffer vertices, FloatBuffer texture, int count) {
        if (vertices == null || texture == null) {
            return;
        }
        vertices.position(0);
        texture.position(0);
        int position = mTextureProgram.getPositionArributeLocation();
        int coordinates = mTextureProgram.getTextureCoordinatesAttributeLocation();
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(coordinates, 2, GLES20.GL_FLOAT, false, 0, texture);
        GLES20.glEnableVertexAttribArray(coordinates);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, count);
    }
}
