/*
 * Shows a sweep of images as a camera moving along a path of nodes and edges, which computePath
 * builds when setSweep receives a sweep. UI-thread calls such as moveToPosition, autodriveTo,
 * zooming and panning change the current edge, the fraction along it and the camera while holding
 * m_oRenderLock. The GL thread's onDrawFrame smooths the frame time, lets updateScene advance
 * motion or a zoom animation, and lets drawScene blend the current and neighbouring image textures
 * with three shader programs. Listener events are posted through a Handler, and offscreen frame
 * requests go to SweepOffScreen, which shares the ResourceManager.
 */
package com.dordefen.sweep;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.dordefen.gles.ShaderHelper;
import com.dordefen.util.ConversionUtil;
import com.dordefen.voo3d.data.Matrix4;
import com.dordefen.voo3d.data.Matrix4Pool;
import com.dordefen.voo3d.data.Vector3;
import com.dordefen.voo3d.data.Vector3Pool;
import com.dordefen.voo3d.math.VectorMath;
import com.dordefen.voo3d.scenegraph.Camera3D;
import com.dordefen.voo3d.view.Viewport;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The view is its own GLSurfaceView.Renderer, so UI-thread and GL-thread methods share the same
 * fields; the methods that change or draw path and camera state synchronize on m_oRenderLock.
 */
public final class SweepView extends RelativeLayout implements GLSurfaceView.Renderer
{
	/**
	 * Direction bits are packed into one byte by getAvailableDirectionsForEdge: directions
	 * reachable ahead sit in the high nibble and those reachable behind in the low nibble. For
	 * example, forward ahead and backward behind gives (1 << 4) | 2 = 0x12.
	 */
	public static final byte DIRECTION_NONE 		= 0;
	public static final byte DIRECTION_FORWARD 	= 1;
	public static final byte DIRECTION_BACKWARD = 2;
	public static final byte DIRECTION_LEFT 		= 4;
	public static final byte DIRECTION_RIGHT 		= 8;
    
    /**
     * Sentinel targets for autodriveTo sit at the extremes of int, so they cannot clash with the
     * key-edge indices 0 to size-1 that autodriveTo also accepts.
     */
    public static final int AD_POS_START 				= Integer.MIN_VALUE;	
    public static final int AD_POS_PREV 				= AD_POS_START + 1;	
    public static final int AD_POS_NEXT 				= Integer.MAX_VALUE - 1;	
    public static final int AD_POS_END 					= Integer.MAX_VALUE;	
    
    /**
     * Commands for autodriveDirectional. The STEP variants drive to the adjacent key edge, and the
     * CONTINUOUS variants keep passing key edges while the same direction stays available.
     */
    public static final int AD_DIR_FORWARD_STEP 		= 0;	
    public static final int AD_DIR_BACKWARD_STEP 	= 1;	
    public static final int AD_DIR_LEFT_STEP 			= 2;	
    public static final int AD_DIR_RIGHT_STEP 			= 3;	
    public static final int AD_DIR_FORWARD_CONTINUOUS 	= 4;	
    public static final int AD_DIR_BACKWARD_CONTINUOUS = 5;	
    public static final int AD_DIR_LEFT_CONTINUOUS 	= 6;	
    public static final int AD_DIR_RIGHT_CONTINUOUS 	= 7;
    
    /**
     * In navigation mode updateScene moves along the path. In zoom mode it plays the FOV and
     * direction animation instead, and zoom, pan and toggle requests are ignored until it
     * finishes.
     */
    private static final int OPERATION_NAVIGATION 	= 0;
    private static final int OPERATION_ZOOM 				= 1;
    
    //--------------------------------------------------------------------------
    
    private Handler m_oHandler = null;
    
    private GLSurfaceView 	m_oGLView = null;
    /**
     * Set in onSurfaceCreated. It decides whether setSweep queues GPU setup itself, whether
     * dispose pauses the GL view, and whether updateGLViewport may issue glViewport.
     */
    private boolean 				m_bGLViewReady = false;
    
    private ResourceManager m_oResourceManager = null;
    Sweep 				m_oSweep = null;
    /**
     * The image whose textures and render matrix are in use. It changes only through
     * setCurrentDordefen, when the current edge starts in another image.
     */
    Dordefen 				m_oCurDordefen = null;
    /**
     * Receives the camera and the current image after zoom, pan and viewport changes through
     * TestLimits, Test and UpdateFrustum.
     */
    private FrustumLimiter m_oLimiter = null;
    /**
     * Its viewport is replaced by updateCameraViewport before drawing, so the size given to the
     * constructor only matters until the first viewport update.
     */
    Camera3D 			m_oCamera = null;
    
    private int 	m_nOperation = OPERATION_NAVIGATION;
    
    //-------------------
    
    private boolean 	m_bFastMove = false;
    /**
     * The fast-move speeds, like the autodrive speeds, are in edge units per second: updateScene
     * multiplies them by the smoothed frame time in seconds.
     */
    private float 		m_fFastMoveVelocityForward = 500.0f;
    private float 		m_fFastMoveVelocitySideward = 75.0f;
    
    //-------------------
    
    private boolean 	m_bAutoDrive = false;
    /**
     * Delay in milliseconds before an automatic drive to AD_POS_END after the first drawn frame; a
     * negative value turns this off.
     */
    private int 			m_nAutodriveOnStart = -1;
    /**
     * Pending start runnable; setAutodrive removes it from the Handler before changing state.
     */
    private Runnable 	m_oAutodriveRunnable = null;
    /**
     * Besides driving speed, computePath uses these to turn edge lengths into position counts, so
     * positions follow the speeds that were set when the sweep was assigned.
     */
    private float 		m_fAutodriveVelocityForward = 100.0f;
    private float 		m_fAutodriveVelocitySideward = 15.0f;
    /**
     * Always exactly 1 or -1. updateScene compares it to those values, so any other value would
     * stop it from stepping over zero edges.
     */
    private float 		m_fMoveDirection = 1.0f;
    /**
     * Autodrive and fast move stop once the current edge becomes this edge.
     */
    private Edge 		m_oMoveTargetEdge = null;
    
    //-------------------
	 
	 private float 	m_fMinFOV = 25.0f;
	 /**
	  * Reset from the first image's FOV in setSweep and overwritten by updateCameraValues on edges
	  * whose end nodes have different FOVs. Being at this value counts as "not zoomed".
	  */
	 private float 	m_fMaxFOV = 50.0f;
	 
    //---
    
    private float 	m_fCurFOV = 0.0f;
    /**
     * The zoom animation runs m_nZoomSteps frames. Each frame adds m_fFovStep to the camera FOV
     * and rotates the view by m_fAngleStepX about the camera side axis and m_fAngleStepY about Y,
     * both in degrees.
     */
    private int 	m_nZoomSteps = 8;
    private int 	m_nZoomCurStep = 0;
    private float 	m_fFovStep = 0.0f;
    private float 	m_fAngleStepX = 0.0f;
    private float 	m_fAngleStepY = 0.0f;
    
    /**
     * Scratch space for view-projection times model matrix; it is only filled and read inside the
     * draw methods on the GL thread.
     */
    private float[] m_aAuxMatrix = null;
    
    //-------------------
    
    float 	m_smoothedDeltaRealTime_ms = 17.5f;
    /**
     * Frame time is a 40-sample moving average followed by exponential smoothing with factor 0.1.
     * From 17.5 ms, one 57.5 ms frame gives an average of (17.5*39 + 57.5)/40 = 18.5 and a
     * smoothed value of 17.5 + 0.1*(18.5 - 17.5) = 17.6.
     */
    float 	m_movAverageDeltaTime_ms = m_smoothedDeltaRealTime_ms;
    /**
     * Zero means there is no previous frame, so onDrawFrame uses the smoothed value instead of a
     * real gap. onPause and the first draw reset it so that the time spent paused or loading is
     * not counted as one frame.
     */
    long 	m_lastRealTimeMeasurement_ms = 0;
    static final float m_movAveragePeriod = 40.0f; // number of samples to average
    static final float smoothFactor = 0.1f;
	 
	 //-------------------
    
    private SweepOffScreen m_oSweepOffScreen = null;
	 
    //-------------------
    
    private int m_nMaxPosition = 0;
    /**
     * Integer path position, interpolated by computeCurrentPosition, in the range 0 to
     * m_nMaxPosition.
     */
    private int m_nCurrentPosition = 0;
    /**
     * Starts at -1 so that the first updateScene after computePath always posts a position event.
     */
    private int m_nLastPostedPosition = -1;
    
    //-------------------
    
    private Runnable m_oPositionChangedEventRunnable;
	 /**
	  * Each event runnable reads the fields when it runs, not when it is posted, so listeners get
	  * the values current at delivery time.
	  */
	 private Runnable m_oImageChangedEventRunnable;
	 private Runnable m_oZoomChangedEventRunnable;
	 private Runnable m_oDirectionsChangedEventRunnable;
	 private Runnable m_oSetGLViewportRunnable;
	 /**
	  * Posted from updateScene on the GL thread, so that setAutodrive and its listener call run on
	  * the Handler's thread.
	  */
	 private Runnable m_oStopAutodriveRunnable;
	 
    //-------------------
    
    private boolean m_bStart = false;
    /**
     * While true, drawScene draws nothing until the first image has a high-resolution texture, and
     * then runs the one-time ready steps.
     */
    private boolean m_bFirstDraw = true;
    
    //-------------------
    
    private boolean m_bRequestViewportUpdate = false;
    
    private Object m_oRenderLock = null;
    
    //-------------------
    
    private boolean m_bPreloadImages 		= false;
    private boolean m_bPreloadImagesOnGPU = false;
    
    private int m_nHighResSampleSize = 1;
    /**
     * Low-resolution decoding uses four times the high-resolution sample size unless it is set on
     * its own; getSampleSize picks between the two.
     */
    private int m_nLowResSampleSize = 4;
    
    private Bitmap.Config m_oHighResBitmapPreferredConfig = Bitmap.Config.ARGB_8888;
    private Bitmap.Config m_oLowResBitmapPreferredConfig = Bitmap.Config.ARGB_8888;
    
    //-------------------
    
    private int GRADIENT_SIZE = 0;
    private int GRADIENT_SIZE_PORTRAIT = 16;
    private int GRADIENT_SIZE_LANDSCAPE = 40;
    private FloatBuffer m_fbAlphaGradient = null;
    
    //-------------------
    
    private String m_strVShader1 = 
    	"attribute vec4 a_vertex;\n" +
    	"attribute vec2 a_uvcoords;\n" +
    	"uniform mat4 u_MVPMatrix;\n" +
    	"uniform float u_alpha;\n" +
    	"varying vec2 v_uvcoords;\n" +
    	"varying float v_alpha;\n" +
    	"void main()\n" +
    	"{\n" +
    	"gl_Position = u_MVPMatrix * a_vertex;\n" +
    	"v_alpha = u_alpha;\n" +
    	"v_uvcoords = a_uvcoords;\n" +
    	"}\n";
    
    //--------------------------------------------------------------------------
    
    private String m_strVShader2 = 
    	"attribute float a_position;\n" +
    	"attribute vec4 a_vertex;\n" +
    	"attribute vec2 a_uvcoords;\n" +
    	"uniform mat4 u_MVPMatrix;\n" +
    	"uniform float u_alphaGradient["+GRADIENT_SIZE_LANDSCAPE+"];\n" +
    	"uniform int u_p1;\n" +
    	"uniform int u_p2;\n" +
    	"uniform int u_inverseGradient;\n" +
    	"varying vec2 v_uvcoords;\n" +
    	"varying float v_alpha;\n" +
    	"float getAlpha(int pos)\n" +
    	"{\n" +
    	"float fAlpha = 1.0;\n" +
    	"if ( u_inverseGradient == 0 && pos <= u_p2)\n" +
    	"fAlpha = u_alphaGradient[pos-u_p1];\n" +
    	"else if ( u_inverseGradient == 1 && pos >= u_p1)\n" +
    	"fAlpha = u_alphaGradient[u_p2-pos];\n" +
    	"return fAlpha;\n" +
    	"}\n" +
    	"void main()\n" +
    	"{\n" +
    	"gl_Position = u_MVPMatrix * a_vertex;\n" +
    	"v_alpha = getAlpha(int(a_position));\n" +
    	"v_uvcoords = a_uvcoords;\n" +
    	"}\n";
    
    //--------------------------------------------------------------------------
    
    private String m_strVShader3 = 
    	"attribute float a_position;\n" +
    	"attribute vec4 a_vertex;\n" +
    	"attribute vec2 a_uvcoords;\n" +
    	"uniform mat4 u_MVPMatrix;\n" +
    	"uniform int u_gradientSize;\n" +
    	"uniform float u_alphaGradient["+GRADIENT_SIZE_LANDSCAPE+"];\n" +
    	"uniform int u_p1;\n" +
    	"uniform int u_p2;\n" +
    	"uniform float u_a;\n" +
    	"uniform float u_b;\n" +
    	"varying vec2 v_uvcoords;\n" +
    	"varying float v_alpha;\n" +
    	"float getAlpha(int pos)\n" +
    	"{\n" +
    	"float fAlpha;\n" +
    	"if ( pos >= u_p1 && pos <= u_p2 ) {\n" +
    	"fAlpha = u_a * float(pos) + u_b;\n" +
    	"if ( pos < u_p1 + u_gradientSize ) {\n" +
    	"if ( u_p1 == 0 )\n" +
    	"fAlpha *= u_alphaGradient[pos-u_p1];\n" +
    	"else {\n" +
    	"float fAlphaI = u_a * float(u_p1+u_gradientSize) + u_b;\n" +
    	"fAlpha = fAlphaI + (1.0 - fAlphaI) * u_alphaGradient[u_p1+u_gradientSize-pos-1];\n" +
    	"}\n" +
    	"} else if ( pos > u_p2 - u_gradientSize ) {\n" +
    	"if ( u_p1 == 0 ) {\n" +
    	"float fAlphaI = u_a * float(u_p2-u_gradientSize) + u_b;\n" +
    	"fAlpha = fAlphaI + (1.0 - fAlphaI) * u_alphaGradient[pos-u_p2+u_gradientSize-1];\n" +
    	"} else\n" +
    	"fAlpha *= u_alphaGradient[u_p2-pos];\n" +
    	"}\n" +
    	"} else\n" +
    	"fAlpha = 1.0;\n" +
    	"return fAlpha;\n" +
    	"}\n" +
    	"void main()\n" +
    	"{\n" +
    	"gl_Position = u_MVPMatrix * a_vertex;\n" +
    	"v_alpha = getAlpha(int(a_position));\n" +
    	"v_uvcoords = a_uvcoords;\n" +
    	"}\n";
    
    //--------------------------------------------------------------------------
    
    private String m_strFShader = 
    	"precision mediump float;\n" +
    	"varying vec2 v_uvcoords;\n" +
    	"varying float v_alpha;\n" +
    	"uniform sampler2D u_texId;\n" +
    	"void main()\n" +
    	"{\n" +
    	"gl_FragColor = texture2D(u_texId, v_uvcoords);\n" +
    	"gl_FragColor.a = v_alpha;\n" +
    	"}\n";
    
    //--------------------------------------------------------------------------
    
    private int m_iProg1Id = 0;
    /**
     * Program 1, from m_strVShader1 and m_strFShader, draws a texture with one uniform alpha. The
     * fragment shader keeps the texture colour and replaces its alpha with the value interpolated
     * from the vertex shader.
     */
    private int m_iVertexLoc_1 = 0;
    private int m_iUVCoordsLoc_1 = 0;
    private int m_iMatrixLoc_1 = 0;
    private int m_iAlphaLoc_1 = 0;
    private int m_iTexLoc_1 = 0;
    
    //-------------------
    
    private int m_iProg2Id = 0;
    /**
     * Program 2 takes a per-vertex slice number a_position. With u_inverseGradient 0, slices up to
     * u_p2 take u_alphaGradient[pos - u_p1]; with 1, slices from u_p1 take u_alphaGradient[u_p2 -
     * pos]; all other slices get alpha 1. For p1 = 10 and p2 = 49, non-inverse slice 10 reads
     * entry 0 and slice 49 reads entry 39.
     */
    private int m_iPositionLoc_2 = 0;
    private int m_iVertexLoc_2 = 0;
    private int m_iUVCoordsLoc_2 = 0;
    private int m_iMatrixLoc_2 = 0;
    private int m_iP1Loc_2 = 0;
    private int m_iP2Loc_2 = 0;
    private int m_iInvGradLoc_2 = 0;
    private int m_iTexLoc_2 = 0;
    private int m_iAlphaGradientLoc_2 = 0;
    
  //-------------------
    
    private int m_iProg3Id = 0;
    /**
     * Program 3 gives slices inside u_p1..u_p2 the linear alpha u_a*pos + u_b and gives slices
     * outside alpha 1. Near either end of the range, within u_gradientSize slices, the linear
     * value is multiplied by the gradient table or blended toward 1 through it, depending on
     * whether u_p1 is 0.
     */
    private int m_iPositionLoc_3 = 0;
    private int m_iVertexLoc_3 = 0;
    private int m_iUVCoordsLoc_3 = 0;
    private int m_iMatrixLoc_3 = 0;
    private int m_iP1Loc_3 = 0;
    private int m_iP2Loc_3 = 0;
    private int m_iALoc_3 = 0;
    private int m_iBLoc_3 = 0;
    private int m_iTexLoc_3 = 0;
    private int m_iGradientSizeLoc_3 = 0;
    private int m_iAlphaGradientLoc_3 = 0;
    
  //-------------------
    
    ArrayList<Node> m_aNodes = null;
	 /**
	  * Edges are kept in path order with m_nIndex equal to their list position. The key-edge scans
	  * and updateScene step by index, so that equality must hold.
	  */
	 ArrayList<Edge> m_aEdges = null;
	 /**
	  * One zero-length stopping edge per image in image order, plus an extra one at the end of a
	  * path whose last transition is a translation. moveToImage and autodriveTo index it by image
	  * number.
	  */
	 ArrayList<Edge> m_aKeyEdges = null;
	 
	 /**
	  * Edge held before the last setCurrentEdge, or null after a jump. autodriveDirectional
	  * compares its index with the current one to decide which way the user is travelling.
	  */
	 Edge m_oPrevEdge = null;
	 Edge m_oCurEdge = null;
	 int m_nCurEdgeIndex = -1;
	 /**
	  * Fraction along the current edge, from 0 at node 0 to 1 at node 1. Position, direction and
	  * FOV are interpolated with it.
	  */
	 float m_fCurEdgeFactor = 0.0f;
	
	 private byte m_bAvailableDirections = DIRECTION_NONE;
	 private OnSweepViewListener m_oSweepViewListener = null;
	 
	 //--------------------------------------------------------------------------
	 //--------------------------------------------------------------------------
	 
	 @TargetApi(11)
	 public SweepView(Context context, ImageProvider oImageProvider)
	 {
		 super(context);
		 
		 // The no-argument Handler binds to the Looper of the thread running the constructor, so
		 // every posted listener event runs on that thread.
		 m_oHandler = new Handler();
		 
		 m_oGLView = new GLSurfaceView(context);
		 
		 // OpenGL ES 2 is needed for the GLES20 shader programs; keeping the EGL context across
		 // pause lets textures survive when the device allows it.
		 m_oGLView.setEGLContextClientVersion(2);
		 m_oGLView.setPreserveEGLContextOnPause(true);
		 // Setting the renderer starts the GL thread, and onSurfaceCreated will later run there.
		 m_oGLView.setRenderer(this);
		 addView(m_oGLView);
		 
		 m_oResourceManager = new ResourceManager(oImageProvider);
		 
		 m_oCamera = new Camera3D(100,100, 50f, 0.5f, 10000f);
		 m_oLimiter = new FrustumLimiter();
		 
		 m_aAuxMatrix = new float[16];
	    
		 m_oPositionChangedEventRunnable = new Runnable()
		 {
			 @Override
			 public void run()
			 {
				 if ( m_oSweepViewListener != null )
					 m_oSweepViewListener.onPositionChanged(m_nCurrentPosition, m_nMaxPosition);
			 }
		 };
		 
		 m_oImageChangedEventRunnable = new Runnable()
		 {
			 @Override
			 public void run()
			 {
				 if ( m_oSweepViewListener != null && m_oSweep != null && m_oCurDordefen != null )
					 m_oSweepViewListener.onImageChanged(m_oCurDordefen.m_nId, m_oSweep.m_aVoovios.size());
			 }
		 };
		 
		 m_oZoomChangedEventRunnable = new Runnable()
		 {
			 @Override
			 public void run()
			 {
				 if ( m_oSweepViewListener != null )
					 m_oSweepViewListener.onZoomStateChanged(false);
			 }
		 };
		 
		 m_oDirectionsChangedEventRunnable = new Runnable()
		 {
			 @Override
			 public void run()
			 {
				 if ( m_oSweepViewListener != null )
					 m_oSweepViewListener.onAvailableDirectionsChanged(m_bAvailableDirections);
			 }
		 };
		 
		 m_oSetGLViewportRunnable = new Runnable()
		 {
			 @Override
			 public void run()
			 {
				 setGLViewport(m_oCamera.getViewport());
			 }
		 };
		 
		 m_oStopAutodriveRunnable = new Runnable()
		 {
			 @Override
			 public void run()
			 {
				 setAutodrive(false);
			 }
		 };
		 
		 m_oRenderLock = new Object();
		 
		 // glUniform1fv reads from this buffer, so it has to be direct and in native byte order;
		 // it holds 40 floats of 4 bytes each.
		 m_fbAlphaGradient = ByteBuffer.allocateDirect(GRADIENT_SIZE_LANDSCAPE*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		 
		 m_aNodes = new ArrayList<Node>();
		 m_aEdges = new ArrayList<Edge>();
		 m_aKeyEdges = new ArrayList<Edge>();
	}
	
	//--------------------------------------------------------------------------
    
    public SweepView(Context context)
    {
    	// Builds the ResourceManager with a null image provider; setImageProvider can supply one
    	// later.
    	this(context, null);		
	}
    
  //--------------------------------------------------------------------------
    
	 @Override
	 protected void onSizeChanged(int w, int h, int oldw, int oldh)
	 {
		 super.onSizeChanged(w, h, oldw, oldh);
		 
		 // Only sets a flag: the GL viewport is recomputed on the GL thread in the next drawScene.
		 m_bRequestViewportUpdate = true;
	 }
	 
	//--------------------------------------------------------------------------
	
	public void dispose()
	{
		// The GL view is paused only if its surface was created.
		if ( m_bGLViewReady )
			m_oGLView.onPause();
		
		// Must come before the Handler is cleared, because setAutodrive calls removeCallbacks on
		// it.
		setAutodrive(false);
		
		m_oHandler = null;
		
		if ( m_oSweep != null ) {
			int len = m_oSweep.m_aVoovios.size();
			for ( int i = 0 ; i < len ; ++i ) {
				Dordefen oDordefen = m_oSweep.m_aVoovios.get(i);
				// Releases every image's textures and the shared vertex buffer with the false flag
				// on the calling thread, then marks each image void, before setSweep(null) resets
				// navigation.
				oDordefen.DestroyHighResTexture(false);
				oDordefen.DestroyLowResTexture(false);
				oDordefen.m_nState = Dordefen.STATE_VOID;
			}
			
			m_oSweep.m_oGeometry.DestroyVertexBuffer(false);
		}
		
		setSweep(null);
		
		if ( m_oSweepOffScreen != null ) {
			m_oSweepOffScreen.dispose();
			m_oSweepOffScreen = null;
		}
		
		if ( m_oResourceManager != null ) {
			m_oResourceManager.dispose();
			m_oResourceManager = null;
		}
	}
	
	//--------------------------------------------------------------------------
	
	public void onPause()
	{
		// Pausing stops any autodrive. The timing reset makes the first frame after resume use
		// 17.5 ms instead of the whole pause length, and forcing navigation mode drops any
		// half-finished zoom animation.
		m_oGLView.onPause();
		
		setAutodrive(false);
		
		m_smoothedDeltaRealTime_ms = 17.5f;
		m_movAverageDeltaTime_ms = m_smoothedDeltaRealTime_ms;
		m_lastRealTimeMeasurement_ms = 0;
		
		m_nOperation = OPERATION_NAVIGATION;
	}
	
	//--------------------------------------------------------------------------
	
	public void onResume()
	{
		m_oGLView.onResume();	
	
		// The surface may come back with a different size, so the viewport is recomputed on the
		// next frame.
		m_bRequestViewportUpdate = true;
	}
	
	//--------------------------------------------------------------------------
	
	public void setImageProvider(ImageProvider oImageProvider)
	{
		m_oResourceManager.setImageProvider(oImageProvider);
	}
	
	//--------------------------------------------------------------------------
	 
	public void enabledMipMaps(boolean bEnable)
	{
		// A static flag, so it affects every instance and only applies to textures created
		// afterwards.
		Dordefen.MIPMAPS = bEnable;
	}
	
	//--------------------------------------------------------------------------
	 
	public void enabledPOTTextures(boolean bEnable)
	{
		// A static flag like the mipmap one, read through Sweep for every sweep created or
		// uploaded afterwards.
		Sweep.POT_TEXTURES = bEnable;
	}
	
	//--------------------------------------------------------------------------
	
	public void preloadSweepImages(boolean bPreload)
	{
		m_bPreloadImages = bPreload;
	}
	
	//--------------------------------------------------------------------------
	
	public void preloadSweepImagesOnGPU(boolean bPreload)
	{
		m_bPreloadImagesOnGPU = bPreload;
	}
	
	//--------------------------------------------------------------------------
	
	public void setImageSampleSize(int imageSampleSize) 
	{
		// Values below 1 are ignored. The value is passed through
		// ConversionUtil.PreviousPowerOfTwo, and the low-resolution size becomes four times the
		// result, so this call overwrites any earlier setLowResImageSampleSize. If the helper
		// yields 2, the low-resolution size becomes 8.
		if ( imageSampleSize >= 1 ) {
			m_nHighResSampleSize = ConversionUtil.PreviousPowerOfTwo(imageSampleSize);
			m_nLowResSampleSize = m_nHighResSampleSize << 2;
			m_oResourceManager.setImageSampleSize(m_nHighResSampleSize);
		}
	}
	
	//--------------------------------------------------------------------------
	
	public void setLowResImageSampleSize(int lowResSampleSize) 
	{
		if ( lowResSampleSize >= 1 )
			m_nLowResSampleSize = ConversionUtil.PreviousPowerOfTwo(lowResSampleSize);
	}
	
	//--------------------------------------------------------------------------
	
	public void setBitmapPreferredConfig(Bitmap.Config config)
	{
		m_oHighResBitmapPreferredConfig = config;	
		m_oResourceManager.setBitmapPreferredConfig(config);
	}
	
	//--------------------------------------------------------------------------
	
	public void setLowResBitmapPreferredConfig(Bitmap.Config config)
	{
		m_oLowResBitmapPreferredConfig = config;	
	}
	
	//--------------------------------------------------------------------------
    
    private void computePath()
    {
    	// All three lists are rebuilt from scratch, so any Edge references held from the previous
    	// path go stale.
    	m_aNodes.clear();
    	m_aEdges.clear();
    	m_aKeyEdges.clear();
    	
    	Vector3 ptPos = Vector3Pool.getVector3();
    	Vector3 vDir = Vector3Pool.getVector3();
    	
    	// fF is the focal length in pixels for the sweep's vertical FOV, and fFovH2 is half the
    	// horizontal FOV in radians. With height 1000 and FOV 90, fF = 500/tan(45°) = 500; with
    	// width 2000, fFovH2 = atan(1000/500) ≈ 1.107.
    	float fW2 = m_oSweep.m_nWidth / 2.0f;
    	
    	float fF = (float) (0.5f * (float)m_oSweep.m_nHeight / Math.tan ( 0.5f * m_oSweep.m_fFOV * 0.017453292f) );
    	float fFovH2 = (float)Math.atan (fW2 / fF);
    	
    	// Points at the left and right image borders on the x = 0 plane; side-turn directions are
    	// aimed from the camera position toward one of them.
    	Vector3 ptLeft = new Vector3(0,0,-fW2);
    	Vector3 ptRight = new Vector3(0,0,fW2);
    	
    	Edge oEdge = null;
    	int nVoovios = m_oSweep.m_aVoovios.size();
    	
    	if ( nVoovios > 1 ) 
	    {
	    	for ( int i = 0 ; i < nVoovios ; ++i )
	    	{
	    		Dordefen oDordefen0 = m_oSweep.m_aVoovios.get(i);
	    		// Index 0 of m_aTransitions leads to the next image and index 1 to the previous
	    		// one.
	    		Transition oPrevTransition = oDordefen0.m_aTransitions[1];
	    		Transition oNextTransition = oDordefen0.m_aTransitions[0];
	    		
	    		if ( oNextTransition != null )
		    	{
	    			Dordefen oDordefen1 = oNextTransition.m_aVoovios[1];
	    			
		    		// A rotation leaves four edges for this image: a key zero edge, a side turn
		    		// inside the current image, a transition edge into the next image, and a turn
		    		// back to the next image's camera direction.
		    		if ( oNextTransition.isRotation() )
			    	{
		    			if ( oPrevTransition != null) {
			    			ptPos.copy(oPrevTransition.m_aPortals[1][1].m_ptCenter);
		    			} else {
		    				ptPos.copy(oNextTransition.m_aPortals[0][0].m_ptCenter);
		    			}
		    			
		    			oEdge = appendZeroEdge(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV, 1);
		    			oEdge.m_bKeyEdge = true;
		    			m_aKeyEdges.add(oEdge);
		    			
		    			float fAngleY = oNextTransition.getAngleBetweenPortalNormals();
		    			// Reduces the portal angle to ±1, which chooses the left or right border
		    			// to aim at and the sign of the half-FOV rotation.
		    			float fSign = (fAngleY / Math.abs(fAngleY));
		    			
		    			Node oNode0 = new Node(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV);
    					m_aNodes.add(oNode0);
		    			
		    			vDir .copy(fSign < 0 ? ptLeft : ptRight);
		    			vDir.sub(ptPos);
		    			vDir.normalize();
		    			vDir.rotateY(fSign * fFovH2);
		    			
		    			Node oNode1 = new Node(oDordefen0, ptPos, vDir, oDordefen0.m_fFOV);
    					m_aNodes.add(oNode1);
    					
    					oEdge = new Edge(oNode0, oNode1, 1);
    					oEdge.m_nIndex = m_aEdges.size();
    					m_aEdges.add(oEdge);
    					
    					Node oNode01 = new Node(oDordefen0, ptPos, vDir, oDordefen0.m_fFOV);
    					m_aNodes.add(oNode01);
    					
    					ptPos.copy(oNextTransition.m_aPortals[1][1].m_ptCenter);
    					
    					vDir.copy(fSign < 0 ? ptRight : ptLeft);
    	    			vDir.sub(ptPos);
    	    			vDir.normalize();
    					vDir.rotateY(-fSign * fFovH2);
    					
    					// The end pose for the next image is mapped through the transition's
    					// m_aTR0[1] position matrix m_oM and rotation m_oR. The node after it is
    					// then mapped again through m_aTR1[0].
    					oNextTransition.m_aTR0[1].m_oM.vectorMult(ptPos);
    					oNextTransition.m_aTR0[1].m_oR.vectorMult(vDir);
    					
    					Node oNode11 = new Node(oDordefen1, ptPos, vDir, oDordefen1.m_fFOV);
    					m_aNodes.add(oNode11);
    					
    					oEdge = new Edge(oNode01, oNode11, 1);
    					oEdge.m_nIndex = m_aEdges.size();
    					// Only edges that cross into another image carry m_oTransition; drawScene
    					// and fastMoveToNearestImage use it to tell crossing edges from in-image
    					// edges.
    					oEdge.m_oTransition = oNextTransition;
    					m_aEdges.add(oEdge);
    					
    					oNextTransition.m_aTR1[0].m_oM.vectorMult(ptPos);
    					oNextTransition.m_aTR1[0].m_oR.vectorMult(vDir);
    					
    					Node oNode02 = new Node(oDordefen1, ptPos, vDir, oDordefen1.m_fFOV);
    					m_aNodes.add(oNode02);
    					
		    			Node oNode12 = new Node(oDordefen1, ptPos, oDordefen1.m_vCamDir, oDordefen1.m_fFOV);
    					m_aNodes.add(oNode12);
    					
    					oEdge = new Edge(oNode02, oNode12, 1);
    					oEdge.m_nIndex = m_aEdges.size();
    					m_aEdges.add(oEdge);
			    	}
			    	else
			    	{
			    		// A translation leaves a key zero edge, a forward edge from the entry
			    		// point to this image's exit portal, and a type-0 transition edge to the
			    		// next image's entry portal.
			    		if ( oPrevTransition != null )
			    			ptPos.copy(oPrevTransition.m_aPortals[1][1].m_ptCenter);
			    		else
			    			ptPos.copy(oDordefen0.m_ptCamPos);
			    		
			    		oEdge = appendZeroEdge(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV, 0);
			    		oEdge.m_bKeyEdge = true;
		    			m_aKeyEdges.add(oEdge);
		    			
			    		Node oNode0 = new Node(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV);
    					m_aNodes.add(oNode0);
    					
    					Node oNode1 = new Node(oDordefen0, oNextTransition.m_aPortals[0][0].m_ptCenter, oDordefen0.m_vCamDir, oDordefen0.m_fFOV);
    					m_aNodes.add(oNode1);
    					
    					oEdge = new Edge(oNode0, oNode1, 0);
    					oEdge.m_nIndex = m_aEdges.size();
    					m_aEdges.add(oEdge);
    					
    					Node oNode01 = new Node(oDordefen0, oNextTransition.m_aPortals[0][0].m_ptCenter, oDordefen0.m_vCamDir, oDordefen0.m_fFOV);
    					m_aNodes.add(oNode01);
    					
    					Node oNode11 = new Node(oDordefen1, oNextTransition.m_aPortals[0][1].m_ptCenter, oDordefen1.m_vCamDir, oDordefen1.m_fFOV);
    					m_aNodes.add(oNode11);
    					
    					oEdge = new Edge(oNode01, oNode11, 0);
    					oEdge.m_nIndex = m_aEdges.size();
    					oEdge.m_oTransition = oNextTransition;
    					m_aEdges.add(oEdge);
			    	}
		    	}
	    		else if ( oPrevTransition.isTranslation() )
		    	{
		    		ptPos.copy(oPrevTransition.m_aPortals[1][1].m_ptCenter);
		    		
		    		oEdge = appendZeroEdge(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV, 0);
		    		oEdge.m_bKeyEdge = true;
		    		m_aKeyEdges.add(oEdge);
		    		
	    			Node oNode0 = new Node(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV);
					m_aNodes.add(oNode0);
					
					ptPos.x += 150;
					
					Node oNode1 = new Node(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV);
					m_aNodes.add(oNode1);
					
					oEdge = new Edge(oNode0, oNode1, 0);
					oEdge.m_nIndex = m_aEdges.size();
					m_aEdges.add(oEdge);
					
					oEdge = appendZeroEdge(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV, 0);
					oEdge.m_bKeyEdge = true;
					m_aKeyEdges.add(oEdge);
		    	}
		    	else 
		    	{
		    		ptPos.copy(oPrevTransition.m_aPortals[1][1].m_ptCenter);
					
					oEdge = appendZeroEdge(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV, 1);
					oEdge.m_bKeyEdge = true;
					m_aKeyEdges.add(oEdge);
		    	}
	    	}
	    }
	    else
	    {
	    	// With only one image, the path is a key edge, a forward edge of 300 along x and a
	    	// closing key edge, so getImagePositions can read the end from m_aEdges.get(1).
	    	Dordefen oDordefen0 = m_oSweep.m_aVoovios.get(0);
	    	ptPos.copy(oDordefen0.m_ptCamPos);
	    	
	    	oEdge = appendZeroEdge(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV, 0);
    		oEdge.m_bKeyEdge = true;
    		m_aKeyEdges.add(oEdge);
    		
			Node oNode0 = new Node(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV);
			m_aNodes.add(oNode0);
			
			ptPos.x += 300;
			
			Node oNode1 = new Node(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV);
			m_aNodes.add(oNode1);
			
			oEdge = new Edge(oNode0, oNode1, 0);
			oEdge.m_nIndex = m_aEdges.size();
			m_aEdges.add(oEdge);
			
			oEdge = appendZeroEdge(oDordefen0, ptPos, oDordefen0.m_vCamDir, oDordefen0.m_fFOV, 0);
			oEdge.m_bKeyEdge = true;
			m_aKeyEdges.add(oEdge);
	    }
	    
	    Vector3Pool.returnVector3(ptPos);
	    Vector3Pool.returnVector3(vDir);
	    
	    // Positions chain through the edges: each edge starts at the previous edge's end position
	    // and adds ceil(m_fValue * 60 / velocity). A forward edge of value 500 at speed 100 spans
	    // ceil(300) = 300 positions, and zero edges add nothing.
	    m_nMaxPosition = 0;
	    
	    m_nCurrentPosition = 0;
	    m_nLastPostedPosition = -1;
	    
	    float fMultiplier = 60;
	    oEdge = null;
	    float fAutodriveVelocity;
	    
	    int nEdges = m_aEdges.size();
	    for ( int i = 0 ; i < nEdges ; ++i )
		{
	    	oEdge = m_aEdges.get(i);
	    	
	    	fAutodriveVelocity = ( oEdge.m_nType == 0 ? m_fAutodriveVelocityForward : m_fAutodriveVelocitySideward);
	    	
	    	oEdge.m_oNode0.m_nPosition = i == 0 ? 0 : m_aEdges.get(i-1).m_oNode1.m_nPosition;
	    	oEdge.m_oNode1.m_nPosition = oEdge.m_oNode0.m_nPosition + (int)Math.ceil(oEdge.m_fValue * fMultiplier / fAutodriveVelocity);
		}
    	
    	if ( oEdge != null )
    		m_nMaxPosition = oEdge.m_oNode1.m_nPosition;
    }
    
    //--------------------------------------------------------------------------
    
    private Edge appendZeroEdge(Dordefen oDordefen, Vector3 ptPos, Vector3 vDir, float fFOV, int nType)
    {
    	// One node serves as both ends, so m_fValue is zero and the edge is a stopping point that
    	// the motion loops step over unless it is the target.
    	Node oNode = new Node(oDordefen, ptPos, vDir, fFOV);
		m_aNodes.add(oNode);
		
		Edge oEdge = new Edge(oNode, oNode, nType);
		// m_nIndex is taken before the add, which keeps it equal to the edge's list position.
		oEdge.m_nIndex = m_aEdges.size();
		m_aEdges.add(oEdge);
		
		return oEdge;
    }
    
    //--------------------------------------------------------------------------
    
    private void computeCurrentPosition()
    {
    	// Linear interpolation between the edge's end positions, truncated toward zero: with ends
    	// 300 and 600 and factor 0.25, the position is 375.
    	m_nCurrentPosition = (int)(m_oCurEdge.m_oNode0.m_nPosition + m_fCurEdgeFactor * (m_oCurEdge.m_oNode1.m_nPosition - m_oCurEdge.m_oNode0.m_nPosition));
    }
    
    //--------------------------------------------------------------------------
    
    private void computeAvailableDirections()
    {
    	byte bAvailableDirections = getAvailableDirectionsForEdge(m_oCurEdge);
    	// The listener is notified only when the packed byte actually changes.
    	if ( bAvailableDirections != m_bAvailableDirections ) {	
    		m_bAvailableDirections = bAvailableDirections;
			
	    	if ( m_oSweepViewListener != null )
				 m_oHandler.post(m_oDirectionsChangedEventRunnable);
    	}
    }
    
    //--------------------------------------------------------------------------
    
    private byte getAvailableDirectionsForEdge(Edge oSrcEdge)
    {
    	// A null edge gives DIRECTION_NONE, which ends the continuous loops in
    	// autodriveDirectional.
    	byte bAvailableDirections = DIRECTION_NONE;
    	
    	if ( oSrcEdge != null ) {
	    	Edge oEdge = oSrcEdge;
			
			int nLastIndex = m_aEdges.size()-1;
			
			// Skips forward over zero edges to the first edge with length. If that edge is the
			// last one, nothing is reported ahead.
			while ( (oEdge.m_fValue == 0) && (oEdge.m_nIndex < nLastIndex) ) {
				oEdge = m_aEdges.get(oEdge.m_nIndex+1);
			}
			
			if ( oEdge.m_nIndex != nLastIndex ) {
				// Type-1 edges report a turn whose side comes from the sign of m_fAngle01Y; all
				// other edges report forward. A zero angle reports nothing.
				if ( oEdge.m_nType == 1 ) {
					if ( oEdge.m_fAngle01Y > 0 )
						bAvailableDirections = DIRECTION_LEFT;
					else if ( oEdge.m_fAngle01Y < 0 )
						bAvailableDirections = DIRECTION_RIGHT;
				} else
					bAvailableDirections = DIRECTION_FORWARD;
			}
			
			// RIGHT moved up gives 0x80, which is negative as a byte. autodriveDirectional shifts
			// it back with sign extension to 0xF8, where bit 8 still tests set and bits 1, 2 and 4
			// still test clear.
			bAvailableDirections <<= 4;
			
			oEdge = oSrcEdge;
			
			// The backward scan mirrors the forward one with LEFT and RIGHT swapped, because an
			// edge turned one way while moving forward is turned the other way in reverse. Edge 0
			// itself is never reported.
			while ( (oEdge.m_fValue == 0) && (oEdge.m_nIndex > 0) ) {
				oEdge = m_aEdges.get(oEdge.m_nIndex-1);
			}
			
			if ( oEdge.m_nIndex != 0 ) {
				if ( oEdge.m_nType == 1 ) {
					if ( oEdge.m_fAngle01Y > 0 )
						bAvailableDirections |= DIRECTION_RIGHT;
					else if ( oEdge.m_fAngle01Y < 0 )
						bAvailableDirections |= DIRECTION_LEFT;
				} else
					bAvailableDirections |= DIRECTION_BACKWARD;
			}
    	}
		
		return bAvailableDirections;
    }
    
    //--------------------------------------------------------------------------
    
    public int getMaxPosition()
    {
         return m_nMaxPosition;
    }
    
    //--------------------------------------------------------------------------
    
    public int[] getImagePositions()  
	 {
		// With several images, image i starts at the node-0 position of key edge i, and the last
		// image at the start of the final edge. A single image returns 0 and the end of its
		// forward edge.
		int nVoovios = m_oSweep.m_aVoovios.size();
		
		int[] aImagePositions;
		
		if ( nVoovios > 1 ) {
			aImagePositions = new int[nVoovios];
			
			for ( int i = 0 ; i < nVoovios-1 ; ++i ) {
				aImagePositions[i] = m_aKeyEdges.get(i).m_oNode0.m_nPosition;
			}
				
			aImagePositions[nVoovios-1] = m_aEdges.get(m_aEdges.size()-1).m_oNode0.m_nPosition;
		} else {
			aImagePositions = new int[2];
			aImagePositions[0] = 0;
			aImagePositions[1] = m_aEdges.get(1).m_oNode1.m_nPosition;
		}		

		return aImagePositions;
	 }
    
  //--------------------------------------------------------------------------
	
	public Sweep getSweep()
	{
		return m_oSweep;
	}
	
	//--------------------------------------------------------------------------
	
    public void setSweep(final Sweep sweep)
    {
    	// Assigning the sweep already shown does nothing.
    	if ( m_oSweep != sweep ) {
	    	// Holding the lock keeps the GL thread from drawing a half-reset path; the nested
	    	// synchronized blocks in start and the queued runnable re-enter the same lock.
	    	synchronized ( m_oRenderLock )
			{
	    		setAutodrive(false);
		    	
	    		m_nOperation = OPERATION_NAVIGATION;
		    	m_oCurDordefen = null;
		    	m_fCurFOV = 0.0f;
		    		    		
		    	m_oCurEdge = null;
		    	m_nCurEdgeIndex = -1;
				m_fCurEdgeFactor = 0.0f;
				
				m_bAvailableDirections = DIRECTION_NONE;
		    	
				if ( m_oSweep != null ) {
					//Destroy the previous sweep's textures and vertex buffer on the GL thread
					final Sweep oLastSweep = m_oSweep;
					
			    	// Texture and buffer deletion needs the GL context, so the old sweep's
			    	// resources are released on the GL thread with the true flag.
			    	m_oGLView.queueEvent(new Runnable()
					{
						@Override
						public void run()
						{
							int len = oLastSweep.m_aVoovios.size();
							for ( int i = 0 ; i < len ; ++i ) {
			    				Dordefen oDordefen = oLastSweep.m_aVoovios.get(i);
			    				oDordefen.DestroyLowResTexture(true);
			    				oDordefen.DestroyHighResTexture(true);
			    				oDordefen.m_nState = Dordefen.STATE_VOID;
			    			}
							
							oLastSweep.m_oGeometry.DestroyVertexBuffer(true);
						}
					});
				}
			
		    	m_oSweep = sweep;
		    	
		    	// Without GPU preloading the ResourceManager streams images. When m_bPreloadImages
		    	// is set, every image's bytes are read into m_baImage first through the image
		    	// provider.
		    	if ( !m_bPreloadImagesOnGPU ) {
			    	if ( m_bPreloadImages && m_oSweep != null ) {
			    		int len = m_oSweep.m_aVoovios.size();
			    		for ( int i = 0 ; i < len ; ++i ) {
			    			Dordefen oDordefen = m_oSweep.m_aVoovios.get(i);
			    			oDordefen.m_baImage = new byte[ oDordefen.m_baSize ];
			    			m_oResourceManager.m_oImageProvider.getImageDataByIndex(m_oSweep.m_strSEFFile, oDordefen.m_baImage, oDordefen.m_nId);
			    		}
			    	}
			    	
			    	m_oResourceManager.setSweep(m_oSweep);
		    	}
		    	
		    	if ( m_oSweep != null )
				{
		    		m_oLimiter.Init(m_oSweep);
		    		
		    		GRADIENT_SIZE = m_oSweep.m_nWidth > m_oSweep.m_nHeight ? GRADIENT_SIZE_LANDSCAPE : GRADIENT_SIZE_PORTRAIT;
		    		
		    		// Before the surface exists, onSurfaceCreated does this same GPU setup later.
		    		// The queued runnable checks again that the sweep is still current, so a setup
		    		// overtaken by another setSweep does nothing.
		    		if ( m_bGLViewReady ) {
		    			m_bFirstDraw = true;
		    			
		    			m_oGLView.queueEvent(new Runnable()
{
	@Override
	public void run()
	{
		// Because this runnable takes the same lock that setSweep holds until computePath returns,
		// start() always sees the finished path.
		synchronized ( m_oRenderLock )
		{
		if ( m_oSweep != sweep )
			return;
		
		fillAlphaGradient();
		
		m_oSweep.m_oGeometry.CreateVertexBuffer();
		
		if ( m_bPreloadImagesOnGPU ) {
			m_oResourceManager.createTextures(m_oSweep, "high", getSampleSize("high"), m_oHighResBitmapPreferredConfig);
		} else {
			m_oResourceManager.createTextures(m_oSweep, "low", getSampleSize("low"), m_oLowResBitmapPreferredConfig);
			// Low-resolution textures are created for all images up front, and fillTexturePool
			// prepares the pool that loop and setCurrentDordefen use for higher resolution.
			m_oResourceManager.fillTexturePool();
		}
		
		start();
		}
	}
});
		    			
		    		}
		    		
		    		Dordefen oDordefen = m_oSweep.m_aVoovios.get(0);
		    		
			    	// The first image's FOV becomes both the un-zoomed bound and the current FOV,
			    	// so a new sweep always starts zoomed out.
			    	m_fMaxFOV = oDordefen.m_fFOV;
			    	m_fCurFOV = m_fMaxFOV;
			    	m_oCamera.setFov(m_fCurFOV);
		    		
		    		computePath();
				}
	    	}
    	}
    }
    
    //--------------------------------------------------------------------------
    
    private int getSampleSize(String strResolution) 
	 {
		// Images up to 2048 pixels on their longer side use the configured sizes. Larger ones
		// double from 2 until the long side fits within 2048, and low resolution multiplies that
		// by 4: 5000 gives 4 for high and 16 for low.
		int maxDim = Math.max(m_oSweep.m_nImageWidth, m_oSweep.m_nImageHeight);
		
		int nSampleSize;
		
		if ( maxDim <= 2048 ) {
			nSampleSize = strResolution.equalsIgnoreCase("high") ? m_nHighResSampleSize : m_nLowResSampleSize;
		} else {
			nSampleSize = 2;
			while ( maxDim / nSampleSize > 2048 ) {
				nSampleSize *= 2;
			}

			if ( strResolution.equalsIgnoreCase("low") ) 
				nSampleSize *= 4; //additional factor 4
		}
		
		return nSampleSize;
	}
    
  //--------------------------------------------------------------------------
	
    private void start()
    {
    	// Called on the GL thread from onSurfaceCreated or the setSweep runnable. It puts the
    	// camera at the start of edge 0 and marks the start for the delayed autodrive.
    	if ( m_oSweep!= null ) {
			m_bStart = true;
	    	
			synchronized ( m_oRenderLock )
			{
				m_bRequestViewportUpdate = true;
				
				// The current edge has to be set first, because the following calls read
				// m_oCurEdge.
				setCurrentEdge(0);
				
				m_fCurEdgeFactor = 0.0f;
				
				computeAvailableDirections();
				updateCameraValues();
				
				computeCurrentPosition();
			}
    	}
    }
    
    //--------------------------------------------------------------------------
    
    private void getCurrentCameraDirection(Vector3 vDir)
    {
		// Rotates the start direction by the same fraction of the edge's total X and Y turns as
		// m_fCurEdgeFactor; at factor 0.5 with m_fAngle01Y 0.6, the Y turn applied is 0.3.
		vDir.copy(m_oCurEdge.m_oNode0.m_vDir);
		
    	if ( m_oCurEdge.m_fAngle01X != 0 )
    		vDir.rotateAxis(m_oCurEdge.m_fAngle01X * m_fCurEdgeFactor, m_oCurEdge.m_vSide);
    	
    	if ( m_oCurEdge.m_fAngle01Y != 0 )
    		vDir.rotateY(m_oCurEdge.m_fAngle01Y * m_fCurEdgeFactor);
    }
    
    //--------------------------------------------------------------------------
    
    private void updateCameraValues()
    {
    	Vector3 ptPos = Vector3Pool.getVector3();
    	Vector3 vDir = Vector3Pool.getVector3();
    	
    	// Position is node 0 plus the factor times the edge vector m_vV01, so factor 1 reaches
    	// node 1 when m_vV01 spans the edge.
    	ptPos.copy(m_oCurEdge.m_oNode0.m_ptPos);
    	ptPos.x += m_fCurEdgeFactor * m_oCurEdge.m_vV01.x;
    	ptPos.y += m_fCurEdgeFactor * m_oCurEdge.m_vV01.y;
    	ptPos.z += m_fCurEdgeFactor * m_oCurEdge.m_vV01.z;
    	
    	getCurrentCameraDirection(vDir);
    	
    	// FOV is only interpolated on edges whose ends differ, and it also overwrites m_fMaxFOV so
    	// that zooming out returns to the FOV of the current point on the path.
    	if ( m_oCurEdge.m_oNode0.m_fFOV != m_oCurEdge.m_oNode1.m_fFOV ) {
    		float fFOV = m_oCurEdge.m_oNode0.m_fFOV + m_fCurEdgeFactor * (m_oCurEdge.m_oNode1.m_fFOV - m_oCurEdge.m_oNode0.m_fFOV);
    		
    		m_fMaxFOV = fFOV;
	    	m_oCamera.setFov(fFOV);
    	}
    	
    	m_oCamera.setPosition(ptPos.x, ptPos.y, ptPos.z, false);
    	m_oCamera.setDirection(vDir.x, vDir.y, vDir.z, true);
    	
    	Vector3Pool.returnVector3(ptPos);
    	Vector3Pool.returnVector3(vDir);
    }
    
    //--------------------------------------------------------------------------
    
  	public void restore()
	{
  		// Returns to the first edge on the GL thread and zooms out. The zoom event is posted with
  		// a 16 ms delay through the Handler, because this code runs off the UI thread.
  		if ( m_oSweep != null ) 
	    {	
			setAutodrive(false);
			
			m_oGLView.queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					synchronized ( m_oRenderLock )
					{
					setCurrentEdge(0);
					
					m_fCurEdgeFactor = 0.0f;
					
					computeAvailableDirections();
					
					updateCameraValues();
					
					computeCurrentPosition();
			    	
			    	if ( m_fCurFOV != m_fMaxFOV ) {
				    	m_fCurFOV = m_fMaxFOV;
						m_oCamera.setFov(m_fMaxFOV);
						// False applies glViewport directly, which is allowed because this
						// runnable already runs on the GL thread.
						updateGLViewport(false);
						
						m_oHandler.postDelayed(m_oZoomChangedEventRunnable, 16);
					}
					}
				}
			});
	    }
	}
	
  	//--------------------------------------------------------------------------
  	
	public void moveToImage(int index) 
	{	
		// Indices outside 0..image count - 1 are ignored. The image index selects the key edge
		// directly, and the zoom level is left as it is.
		if ( m_oSweep != null && index >= 0 && index < m_oSweep.m_aVoovios.size() ) 
	    {	
	    	setAutodrive(false);
	    	
	    	m_nOperation = OPERATION_NAVIGATION;
	    	
	    	synchronized ( m_oRenderLock )
			{
				setCurrentEdge(m_aKeyEdges.get(index).m_nIndex);
				
				// Clearing the previous edge makes autodriveDirectional treat the next turn choice
				// as forward travel.
				m_oPrevEdge = null;
				m_fCurEdgeFactor = 0.0f;
				
				computeAvailableDirections();
				
				m_nCurrentPosition = m_oCurEdge.m_oNode0.m_nPosition;
				
				updateCameraValues();
			}
		}
	}
	
	//--------------------------------------------------------------------------
	
	public void moveToPosition(int position) 
	{	
		if ( m_oSweep != null && position >= 0 && position <= m_nMaxPosition ) 
	    {	
	    	setAutodrive(false);
	    	
	    	m_nOperation = OPERATION_NAVIGATION;
	    	
	    	// Zooms out first, applying the viewport through a queued GL event and notifying the
	    	// listener directly, because this runs on the caller's thread.
	    	if ( m_fCurFOV != m_fMaxFOV ) {
				m_fCurFOV = m_fMaxFOV;
				m_oCamera.setFov(m_fMaxFOV);
				updateCameraViewport(true); 
				
				if ( m_oSweepViewListener != null )
					m_oSweepViewListener.onZoomStateChanged(false);
			}
	    	
	    	synchronized ( m_oRenderLock )
			{		
	    		int nEdges = m_aEdges.size();
	    		int index;
	    		Edge oEdge;
	    		
	    		// The maximum maps to the last edge. Any other position goes to the first edge
	    		// whose end position reaches it, which can be a zero key edge. With edges spanning
	    		// [0,0], [0,300], [300,300], position 0 lands on the key edge and 150 lands on the
	    		// middle edge at factor 0.5.
	    		if ( position == m_nMaxPosition ) {
	    			index = nEdges-1;
	    			oEdge = m_aEdges.get(index);
	    		} else {
		    		index = 0;
		    		oEdge = m_aEdges.get(index);
		    		
			    	while ( index < nEdges ) {
			    		if ( position > oEdge.m_oNode1.m_nPosition ) {
			    			++index;
			    			oEdge = m_aEdges.get(index);
			    		} else
			    			break;
			    	}
	    		}
	    		
	    		if ( m_oCurEdge != oEdge ) {
		    		setCurrentEdge(index);
		    		
		    		m_oPrevEdge = null;
	    		}
				
	    		// Zero edges span no positions, so their factor is set to 0 rather than divided by
	    		// zero.
	    		float fDenom = m_oCurEdge.m_oNode1.m_nPosition - m_oCurEdge.m_oNode0.m_nPosition ;
				m_fCurEdgeFactor = fDenom != 0 ? (position - m_oCurEdge.m_oNode0.m_nPosition) / fDenom : 0; 
				computeAvailableDirections();
		    	m_nCurrentPosition = position;
				
				updateCameraValues();
			}
		}
	}
	
	//--------------------------------------------------------------------------
	
	private void startAutodriveIfNeeded()
	{
    	// Runs only once after each start and only when an autodrive-on-start delay was set.
    	if ( m_bStart && m_nAutodriveOnStart >= 0 ) {
    		m_bStart = false;
    		
    		m_oAutodriveRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					// The runnable clears its own reference before driving, so setAutodrive has
					// nothing left to remove.
					m_oAutodriveRunnable = null;
		    		autodriveTo(AD_POS_END);
				}
			};
			
			m_oHandler.postDelayed(m_oAutodriveRunnable, m_nAutodriveOnStart);
    	}
    }
	
	//--------------------------------------------------------------------------
    
    private void setCurrentEdge(int index)
    {
    	// Moving to edge 0 counts as a jump, so there is no previous edge; otherwise the old
    	// current edge is kept for direction decisions.
    	m_oPrevEdge = index == 0 ? null : m_oCurEdge;
		
		m_oCurEdge = m_aEdges.get(index);
		m_nCurEdgeIndex = index;
		
		// Image state is refreshed only when the new edge starts in a different image.
		if ( m_oCurDordefen != m_oCurEdge.m_oNode0.m_oDordefen ) {
			setCurrentDordefen(m_oCurEdge.m_oNode0.m_oDordefen);
		}
    }
    
    //--------------------------------------------------------------------------
    
    private void setCurrentDordefen(Dordefen oDordefen)
    {
		m_oCurDordefen = oDordefen;
		
		// Notifies the limiter, posts the image-changed event, points the ResourceManager at the
		// new image unless everything is preloaded on the GPU, and rebuilds the render matrices
		// that drawScene uses for the neighbouring images.
		m_oLimiter.UpdateFrustum(m_oCamera);
		m_oHandler.postDelayed(m_oImageChangedEventRunnable, 16);
		
		if ( !m_bPreloadImagesOnGPU )
			m_oResourceManager.setCurrentDordefen(m_oCurDordefen);

		fillRenderMatrices();
    }
    
    //--------------------------------------------------------------------------
    
    private void updateCameraViewport(boolean bQueueEvent)
    {
    	int clientWidth = getWidth();
    	int clientHeight = getHeight();
    	
		// Resets the camera viewport to the whole view before updateGLViewport shrinks it to fit
		// the sweep's aspect at the current FOV.
		Viewport oViewport = m_oCamera.getViewport();
		oViewport.setOffsetX(0);
    	oViewport.setOffsetY(0);
    	oViewport.setWidth(clientWidth);
    	oViewport.setHeight(clientHeight);
    	m_oCamera.setViewport(oViewport);
    	
    	updateGLViewport(bQueueEvent);
    }
    
    //--------------------------------------------------------------------------
    
    private void updateViewportForCamera(Camera3D oCamera)
    {
    	Viewport oViewport = oCamera.getViewport();
    	
    	int clientWidth = getWidth();
    	int clientHeight = getHeight();
    	float fFOV = oCamera.getFov();
    	
    	if ( m_oSweep != null ) {
    		// The image is fitted into the view. For a 1080x1920 view and a 4000x3000 image with a
    		// 4:3 sweep, the scale is min(0.27, 0.64) = 0.27 and nHeight is 810.
    		float fScaleX = (float)clientWidth / m_oSweep.m_nImageWidth;
        	float fScaleY = (float)clientHeight / m_oSweep.m_nImageHeight;
        	
        	float fScale = Math.min(fScaleX, fScaleY);
        	
        	int nScaledImageWidth = (int)(m_oSweep.m_nImageWidth * fScale);
        	int nHeight = (int)(m_oSweep.m_nImageHeight * fScale);
        	
        	float fAspectSweep = (float)m_oSweep.m_nWidth / m_oSweep.m_nHeight;
        	float fAspectViewport = (float)clientWidth / clientHeight;
        	
        	// fF is the focal length for the fitted image at the un-zoomed FOV; narrower FOVs give
        	// a smaller visible extent, which the branches below stretch across the view.
        	float fF = 0.5f * (float)nHeight / (float)Math.tan ( 0.5 * Math.toRadians(m_fMaxFOV) );
        	int nWidth;
        	int nHeight_new;
        	// A view wider than the sweep fills the height and narrows the width; otherwise it
        	// fills the width. In the example, at full FOV w_new = 810 * 4/3 = 1080, nHeight_new =
        	// 1080*1080/(1080*4/3) = 810, and the viewport is centred with y = (1920 - 810)/2 =
        	// 555. Zooming in shrinks w_new, and the height grows up to 1920.
        	if ( fAspectSweep < fAspectViewport ) {
        		float h_new = (int)(2.0f * fF * (float)Math.tan ( 0.5 * Math.toRadians(fFOV) ) );
        		nHeight_new = clientHeight;
        		nWidth = (int)(clientHeight * fAspectSweep * clientHeight / h_new);
        		nWidth = Math.min(clientWidth, nWidth);
        	} else {
        		float w_new = (int)(2.0f * fF * (float)Math.tan ( 0.5 * Math.toRadians(fFOV) ) * fAspectSweep );
        		nWidth = clientWidth;
        		nHeight_new = (int)(clientWidth * clientWidth / (w_new * fAspectSweep));
        		nHeight_new = Math.min(clientHeight, nHeight_new);
        	}
        	
        	int x = (clientWidth - nWidth) / 2;
        	int y = (clientHeight - nHeight_new) / 2;
        	
        	oViewport.setOffsetX(x);
        	oViewport.setOffsetY(y);
	    	oViewport.setWidth(nWidth);
	    	oViewport.setHeight(nHeight_new);
	    	// The camera's projection has to be refreshed after its viewport changes; nothing
	    	// happens without a sweep.
	    	oCamera.updatePerspectiveProjection();
    	}
    }
    
    //--------------------------------------------------------------------------
    
    private void updateGLViewport(boolean bQueueEvent)
    {
    	updateViewportForCamera(m_oCamera);
    	
    	if ( m_bGLViewReady ) {
    		// glViewport must run on the GL thread, so callers on the UI thread pass true to queue
    		// it.
    		if ( bQueueEvent )
    			m_oGLView.queueEvent(m_oSetGLViewportRunnable);
    		else
    			setGLViewport(m_oCamera.getViewport());
    	}
    }
    
    //--------------------------------------------------------------------------
    
    private void setGLViewport(Viewport oViewport)
    {
		GLES20.glViewport((int)oViewport.getOffsetX(),
				(int)oViewport.getOffsetY(),
				oViewport.getWidth(),
				oViewport.getHeight());
    }
    
    //-------------------------------------------------------------------------------
	
	public boolean hasAutodrive()
	{
		// True only when a sweep is set and the end of the path has not been reached. setAutodrive
		// uses it only to decide on the zoom-out step.
		return m_oSweep != null && (m_nCurrentPosition < m_nMaxPosition);
	}
	
	//--------------------------------------------------------------------------
	
	public boolean getAutodrive()
	{
		return m_bAutoDrive;
	}
	
	//--------------------------------------------------------------------------
	
	public boolean autodriveTo(int pos) {
		// Returns false when there is no path yet, when the request does not map to a target, or
		// when the target is the current edge; otherwise it sets the direction and target and
		// starts driving.
		if ( m_oSweep == null || m_oCurEdge == null )
			return false;
		
		Edge oStartEdge = m_aEdges.get(0);
		Edge oEndEdge = m_aEdges.get(m_aEdges.size()-1);
		
		if (pos == AD_POS_NEXT && m_oCurEdge != oEndEdge) {
			m_fMoveDirection = 1.0f;
			m_oMoveTargetEdge = getNextKeyEdge(m_oCurEdge);
		} else if (pos == AD_POS_PREV && m_oCurEdge != oStartEdge) {
			m_fMoveDirection = -1.0f;
			m_oMoveTargetEdge = getPrevKeyEdge(m_oCurEdge);
		} else if (pos == AD_POS_END && m_oCurEdge != oEndEdge) {
			m_fMoveDirection = 1.0f;
			m_oMoveTargetEdge = oEndEdge;
		} else if (pos == AD_POS_START && m_oCurEdge != oStartEdge) {
			m_fMoveDirection = -1.0f;
			m_oMoveTargetEdge = oStartEdge;
		} else if (pos >= 0 && pos < m_oSweep.size()) {
			Edge oTargetEdge = m_aKeyEdges.get(pos);
			
			if (oTargetEdge == m_oCurEdge)
				return false;
			
			m_fMoveDirection = oTargetEdge.m_nIndex <= m_oCurEdge.m_nIndex ? -1.0f : 1.0f;
			
			m_oMoveTargetEdge = oTargetEdge;
		} else
			return false;

		if (m_oMoveTargetEdge == m_oCurEdge) {
			m_oMoveTargetEdge = null;
			return false;
		}
		
		setAutodrive(true);
		return true;
	}
	
	//--------------------------------------------------------------------------
	
	public boolean autodriveDirectional(int dir)
	
	{
		// Splits the packed byte into the directions ahead and behind; see the note in
		// getAvailableDirectionsForEdge about RIGHT and sign extension.
		byte bNextDirection = (byte)(m_bAvailableDirections >> 4);
        byte bPreviousDirection = (byte)(m_bAvailableDirections & 0x0f);
        
        Edge oEdge;
        boolean bStop;
		byte bAvailableDirections;
		
		// Returns false only when the requested direction is unavailable right now; every other
		// case returns true, even if no drive starts.
		switch ( dir )
		{
			case AD_DIR_FORWARD_STEP:
				if ( (bNextDirection & DIRECTION_FORWARD) == 0 )
					return false;
				
				autodriveTo(SweepView.AD_POS_NEXT);
				break;
			case AD_DIR_BACKWARD_STEP:
				if ( (bPreviousDirection & DIRECTION_BACKWARD) == 0 )
					return false;
					
				autodriveTo(SweepView.AD_POS_PREV);
				break;
			case AD_DIR_LEFT_STEP:
				if ( (bNextDirection & DIRECTION_LEFT) == 0 && (bPreviousDirection & DIRECTION_LEFT) == 0 )
					return false;
				
				//if available on both sides, keep the current travel direction
				if ( (bNextDirection & DIRECTION_LEFT) != 0 && (bPreviousDirection & DIRECTION_LEFT) != 0 )
					autodriveTo(m_oPrevEdge == null || m_oPrevEdge.m_nIndex < m_oCurEdge.m_nIndex ? SweepView.AD_POS_NEXT : SweepView.AD_POS_PREV);
				else
					autodriveTo(
							(bNextDirection & DIRECTION_LEFT) == 0 ? 
									SweepView.AD_POS_PREV : SweepView.AD_POS_NEXT);
			    break;
			case AD_DIR_RIGHT_STEP:
				if ( (bNextDirection & DIRECTION_RIGHT) == 0 && (bPreviousDirection & DIRECTION_RIGHT) == 0 )
					return false;
				
				//if available on both sides, keep the current travel direction
				if ( (bNextDirection & DIRECTION_RIGHT) != 0 && (bPreviousDirection & DIRECTION_RIGHT) != 0 )
					autodriveTo(m_oPrevEdge == null || m_oPrevEdge.m_nIndex < m_oCurEdge.m_nIndex ? SweepView.AD_POS_NEXT : SweepView.AD_POS_PREV);
				else
					autodriveTo(
							(bNextDirection & DIRECTION_RIGHT) == 0 ? 
									SweepView.AD_POS_PREV : SweepView.AD_POS_NEXT);
			    break;
			case AD_DIR_FORWARD_CONTINUOUS:
				if ( (bNextDirection & DIRECTION_FORWARD) == 0 )
					return false;
				
				oEdge = m_oCurEdge;
				bStop = false;
				
				// Walks key edges forward and stops at the first one from which forward is no
				// longer available ahead. The drive then targets that edge, and a null from the
				// walk leaves the state unchanged.
				do {
					oEdge = getNextKeyEdge(oEdge);
					bAvailableDirections = getAvailableDirectionsForEdge(oEdge);
					
					if ( ((byte)(bAvailableDirections >> 4) & DIRECTION_FORWARD) == 0 )
						bStop = true;
				} while ( oEdge != null && !bStop );
				
				if ( oEdge != null ) {
					m_fMoveDirection = 1.0f;
					m_oMoveTargetEdge = oEdge;
					
					setAutodrive(true);
				}
					
				break;
			case AD_DIR_BACKWARD_CONTINUOUS:
				if ( (bPreviousDirection & DIRECTION_BACKWARD) == 0 )
					return false;
				
				oEdge = m_oCurEdge;
				bStop = false;
				
				do {
					oEdge = getPrevKeyEdge(oEdge);
					bAvailableDirections = getAvailableDirectionsForEdge(oEdge);
					
					if ( ((byte)(bAvailableDirections & 0x0f) & DIRECTION_BACKWARD) == 0 )
						bStop = true;
				} while ( oEdge != null && !bStop );
				
				if ( oEdge != null ) {
					m_fMoveDirection = -1.0f;
					m_oMoveTargetEdge = oEdge;
					
					setAutodrive(true);
				}
				
				break;
			case AD_DIR_LEFT_CONTINUOUS:
				if ( (bNextDirection & DIRECTION_LEFT) == 0 && (bPreviousDirection & DIRECTION_LEFT) == 0 )
					return false;
				
				oEdge = m_oCurEdge;
				bStop = false;
				
				//if available on both sides, keep the current travel direction
				if ( (bNextDirection & DIRECTION_LEFT) != 0 && (bPreviousDirection & DIRECTION_LEFT) != 0 )
					bNextDirection = m_oPrevEdge == null || m_oPrevEdge.m_nIndex < m_oCurEdge.m_nIndex ? DIRECTION_LEFT : DIRECTION_NONE;
				    
				if ( (bNextDirection & DIRECTION_LEFT) != 0 ) {
					do {
						oEdge = getNextKeyEdge(oEdge);
						bAvailableDirections = getAvailableDirectionsForEdge(oEdge);
						
						if ( ((byte)(bAvailableDirections >> 4) & DIRECTION_LEFT) == 0 )
							bStop = true;
					} while ( oEdge != null && !bStop );
					
					if ( oEdge != null ) {
						m_fMoveDirection = 1.0f;
						m_oMoveTargetEdge = oEdge;
						
						setAutodrive(true);
					}
				} else {
					do {
						oEdge = getPrevKeyEdge(oEdge);
						bAvailableDirections = getAvailableDirectionsForEdge(oEdge);
						
						if ( ((byte)(bAvailableDirections & 0x0f) & DIRECTION_LEFT) == 0 )
							bStop = true;
					} while ( oEdge != null && !bStop );
					
					if ( oEdge != null ) {
						m_fMoveDirection = -1.0f;
						m_oMoveTargetEdge = oEdge;
						
						setAutodrive(true);
					}
				}
				
				break;
			case AD_DIR_RIGHT_CONTINUOUS:
				if ( (bNextDirection & DIRECTION_RIGHT) == 0 && (bPreviousDirection & DIRECTION_RIGHT) == 0 )
					return false;
				
				oEdge = m_oCurEdge;
				bStop = false;
				
				//if available on both sides, keep the current travel direction
				if ( (bNextDirection & DIRECTION_RIGHT) != 0 && (bPreviousDirection & DIRECTION_RIGHT) != 0 )
					bNextDirection = m_oPrevEdge == null || m_oPrevEdge.m_nIndex < m_oCurEdge.m_nIndex ? DIRECTION_RIGHT : DIRECTION_NONE;
				
				if ( (bNextDirection & DIRECTION_RIGHT) != 0 ) {
					do {
						oEdge = getNextKeyEdge(oEdge);
						bAvailableDirections = getAvailableDirectionsForEdge(oEdge);
						
						if ( ((byte)(bAvailableDirections >> 4) & DIRECTION_RIGHT) == 0 )
							bStop = true;
					} while ( oEdge != null && !bStop );
					
					if ( oEdge != null ) {
						m_fMoveDirection = 1.0f;
						m_oMoveTargetEdge = oEdge;
						
						setAutodrive(true);
					}
				} else {
					do {
						oEdge = getPrevKeyEdge(oEdge);
						bAvailableDirections = getAvailableDirectionsForEdge(oEdge);
						
						if ( ((byte)(bAvailableDirections & 0x0f) & DIRECTION_RIGHT) == 0 )
							bStop = true;
					} while ( oEdge != null && !bStop );
					
					if ( oEdge != null ) {
						m_fMoveDirection = -1.0f;
						m_oMoveTargetEdge = oEdge;
						
						setAutodrive(true);
					}
				}
				
				break;
		}
		
		return true;
	}
	
	 //--------------------------------------------------------------------------
	
	private Edge getNextKeyEdge(Edge oEdge)
	{
		// Returns the next edge flagged as key, or the last edge if none is flagged before it. It
		// returns null only when the given edge is already last.
		Edge oNextKeyEdge = null;
		
		int totalEdges = m_aEdges.size();
		int index;
		
		if ( oEdge.m_nIndex < totalEdges-1 ) {
			index = oEdge.m_nIndex;
			
			do {
				++index;
				oNextKeyEdge = m_aEdges.get(index);
			} while ( index < totalEdges-1 && !oNextKeyEdge.m_bKeyEdge );
		}
		
		return oNextKeyEdge;
	}

	//--------------------------------------------------------------------------
	
   private Edge getPrevKeyEdge(Edge oEdge)
	{
		// Mirror of getNextKeyEdge: the first edge is returned if no earlier key edge is found,
		// and null only when starting at index 0.
		Edge oPrevKeyEdge = null;
		
		int index;
		
		if ( oEdge.m_nIndex > 0 ) {
			index = oEdge.m_nIndex;
			
			do {
				--index;
				oPrevKeyEdge = m_aEdges.get(index);
			} while ( index > 0 && !oPrevKeyEdge.m_bKeyEdge );
		}
		
		return oPrevKeyEdge;
	}
   
   //--------------------------------------------------------------------------
	
	public void stopAutodrive()
	{
		setAutodrive(false);
	}
	
	//--------------------------------------------------------------------------
	
	private void setAutodrive(boolean bAutodrive)
	{
		// Any pending autodrive-on-start is always cancelled, whether driving is being turned on
		// or off.
		if ( m_oAutodriveRunnable != null ) {
			m_oHandler.removeCallbacks(m_oAutodriveRunnable);
			m_oAutodriveRunnable = null;
		}
		
		if ( bAutodrive && !m_bAutoDrive && hasAutodrive() ) {
	    	// Starting to drive while zoomed plays a 12-step zoom-out toward the path direction
	    	// first. updateScene moves only in navigation mode, so the motion waits until the
	    	// animation ends.
	    	if ( m_fCurFOV != m_fMaxFOV ) // zoom out first if zoomed in
	    	{
		    	m_fCurFOV = m_fMaxFOV;
		    	
		    	m_nZoomSteps = 12;
				m_fFovStep = (m_fMaxFOV - m_oCamera.getFov()) / (float)m_nZoomSteps;
				
				Vector3 vDstDir = Vector3Pool.getVector3();
				getCurrentCameraDirection(vDstDir);				
				
				// The angles are converted to degrees here and back to radians in updateScene, and
				// split evenly over the steps.
				m_fAngleStepX = m_oCamera.m_vOut.getAngle(vDstDir, m_oCamera.m_vSide) * 57.295776f / (float)m_nZoomSteps;
				m_fAngleStepY = m_oCamera.m_vOut.getAngle(vDstDir, VectorMath.UNIT_Y) * 57.295776f / (float)m_nZoomSteps;
				
				Vector3Pool.returnVector3(vDstDir);
				
				m_nZoomCurStep = 0;
				
				m_nOperation = OPERATION_ZOOM;
				
				if ( m_oSweepViewListener != null )
					m_oSweepViewListener.onZoomStateChanged(m_fCurFOV != m_fMinFOV ? false : true);
	    	} 
		}
		
		// The listener hears only real state changes.
		if ( m_oSweepViewListener != null && bAutodrive != m_bAutoDrive )
			m_oSweepViewListener.onAutodriveStateChanged(bAutodrive);
		
		m_bAutoDrive = bAutodrive;
	}
	
	//-------------------------------------------------------------------------------
	
	public void fastMoveToNearestImage() 
	{	
		if ( m_oSweep != null ) 
	    {
			synchronized ( m_oRenderLock )
			{
				// Acts only on edges that cross into another image. Before the halfway point it
				// returns to the starting image's key edge, otherwise it goes on to the next
				// image's key edge, using the image m_nId as the key-edge index.
				if ( m_oCurEdge.m_oTransition != null ) {
					int dordefenIndex;
					
					if ( m_fCurEdgeFactor < 0.5f ) {
						m_fMoveDirection = -1;
						dordefenIndex = m_oCurEdge.m_oNode0.m_oDordefen.m_nId;
						m_oMoveTargetEdge = m_aKeyEdges.get(dordefenIndex);
					} else {
						m_fMoveDirection = 1;
						dordefenIndex = m_oCurEdge.m_oNode1.m_oDordefen.m_nId;
						m_oMoveTargetEdge = m_aKeyEdges.get(dordefenIndex);
					}
					
					m_bFastMove = true;
				}
			}
	    }
	}
	
	/**
	 * Runs on the GL thread under m_oRenderLock once per frame, before drawScene. In navigation
	 * mode it advances autodrive or fast move by speed times smoothed frame time; in zoom mode it
	 * plays one animation step.
	 */
	private void updateScene()
	{	
		if ( m_nOperation == OPERATION_NAVIGATION ) {
			float fFactor = m_smoothedDeltaRealTime_ms / 1000.0f;
			
			if ( (m_bFastMove || m_bAutoDrive) && m_oCurEdge != null )
			{
				float fVelocity = 0.0f;
				int maxIndex = m_aEdges.size()-1;
				
				// Steps over zero edges in the direction of travel until one with length or the
				// target is reached; going backward, each new edge starts at factor 1.
				while ( (m_oCurEdge.m_fValue == 0) && (m_oCurEdge != m_oMoveTargetEdge) ) {
					if ( m_fMoveDirection == 1 && (m_nCurEdgeIndex < maxIndex) ) {
						setCurrentEdge(m_nCurEdgeIndex+1);
						m_fCurEdgeFactor = 0.0f;
					} else if ( (m_fMoveDirection == -1) && (m_nCurEdgeIndex > 0) ){ 
						setCurrentEdge(m_nCurEdgeIndex-1);
						m_fCurEdgeFactor = 1.0f;
					}
				}
				
				if ( m_bFastMove ) {
					if ( m_oCurEdge.m_nType == 0 )
						fVelocity = m_fFastMoveVelocityForward;
					else
						fVelocity = m_fFastMoveVelocitySideward;
				} else if ( m_bAutoDrive ) {
					if ( m_oCurEdge.m_nType == 0 )
						fVelocity = m_fAutodriveVelocityForward;
					else
						fVelocity = m_fAutodriveVelocitySideward;
				}
				
				// The signed distance for this frame: forward at 100 units per second with a 20 ms
				// frame gives 2.
				float fValue = m_fMoveDirection * fVelocity * fFactor;
				
				float fPrevEdgeFactor = 0;
				Edge oPrevEdge = null;
				
				// Each pass spends the distance on the current edge; when it goes past an end, the
				// remainder is carried into the next edge.
				while ( fValue != 0 )
				{
					while ( (m_oCurEdge.m_fValue == 0) && (m_oCurEdge != m_oMoveTargetEdge) ) {
						if ( m_fMoveDirection == 1 && (m_nCurEdgeIndex < maxIndex) ) {
							setCurrentEdge(m_nCurEdgeIndex+1);
							m_fCurEdgeFactor = 0.0f;
						} else if ( (m_fMoveDirection == -1) && (m_nCurEdgeIndex > 0) ){ 
							setCurrentEdge(m_nCurEdgeIndex-1);
							m_fCurEdgeFactor = 1.0f;
						}
					}
					
					// Reaching the target ends the motion for this frame. Autodrive is stopped
					// through the Handler, because setAutodrive calls the listener.
					if ( m_oCurEdge == m_oMoveTargetEdge ) {
						m_fCurEdgeFactor = 0.0f;
						
						if ( m_bAutoDrive )
							m_oHandler.post(m_oStopAutodriveRunnable);
						
						m_bFastMove = false;
						fValue = 0.0f;
					} else {
						if ( oPrevEdge != null ) {
							// Carries the overshoot only between edges of the same type. An edge
							// of 100 left at factor 1.03 carries (1.03 - 1)*100 = 3 forward, and
							// backward at -0.02 carries -2. When the type changes, the carry is
							// dropped and the new edge starts at its end.
							if ( oPrevEdge.m_nType == m_oCurEdge.m_nType && m_fMoveDirection == 1 )
								fValue = (fPrevEdgeFactor - 1.0f) * oPrevEdge.m_fValue;
							else if ( oPrevEdge.m_nType == m_oCurEdge.m_nType && m_fMoveDirection == -1 )
								fValue = fPrevEdgeFactor * oPrevEdge.m_fValue;
							else
								fValue = 0;
						}
						
						// Turns the distance into a fraction of the current edge's length.
						m_fCurEdgeFactor += fValue / m_oCurEdge.m_fValue;
						
						//Moved past the end of the edge
						if ( (m_fMoveDirection == 1) && (m_fCurEdgeFactor > 1) )
						{
							fPrevEdgeFactor = m_fCurEdgeFactor;
							oPrevEdge = m_oCurEdge;
							
							setCurrentEdge(m_nCurEdgeIndex+1);
							m_fCurEdgeFactor = 0.0f;
						}
						else if ( (m_fMoveDirection == -1) && (m_fCurEdgeFactor < 0) ) 
						{
							fPrevEdgeFactor = m_fCurEdgeFactor;
							oPrevEdge = m_oCurEdge;
							
							setCurrentEdge(m_nCurEdgeIndex-1);
							m_fCurEdgeFactor = 1.0f;
						}
						else 
							fValue = 0.0f;
					}
				}
				
				// Recomputes directions, camera and position once after all movement, not for each
				// edge crossed.
				computeAvailableDirections();
				updateCameraValues();
				computeCurrentPosition();
			}
		}
		else if ( m_nOperation == OPERATION_ZOOM ) 
		{
			// After the last step, one more frame switches back to navigation without changing the
			// camera.
			if ( m_nZoomCurStep == m_nZoomSteps ) {
				m_nOperation = OPERATION_NAVIGATION;
			}
			else {
				m_oCamera.addFov(m_fFovStep);
				
				// False is used because this already runs on the GL thread.
				updateGLViewport(false);
				
				Vector3 vDir = Vector3Pool.getVector3();
				vDir.copy(m_oCamera.m_vOut);
				vDir.rotateAxis(m_fAngleStepX * 0.017453292f, m_oCamera.m_vSide);
				vDir.rotateAxis(m_fAngleStepY * 0.017453292f, VectorMath.UNIT_Y);
				
				m_oCamera.setDirection(vDir.x, vDir.y, vDir.z, true);
				
				Vector3Pool.returnVector3(vDir);
				
				++m_nZoomCurStep;
			}
		}
		
		// The position event is posted only when the value differs from the last one posted.
		if ( m_oCurDordefen != null && m_nCurrentPosition != m_nLastPostedPosition ) {
			m_oHandler.postDelayed(m_oPositionChangedEventRunnable, 2);
			
			m_nLastPostedPosition = m_nCurrentPosition;
		}
	}
	
	//--------------------------------------------------------------------------
	
	public void drawDordefenWithAlpha(Dordefen oDordefen, float fAlpha, float[] fMatrix)
	{
		// Draws with the high-resolution texture if it exists, otherwise the low-resolution one,
		// and draws nothing if neither is loaded.
		GLES20.glUseProgram(m_iProg1Id);
		
		int textureID;
		
		if ( oDordefen.m_nHighResTextureID != 0 )
			textureID = oDordefen.m_nHighResTextureID;
		else
			textureID = oDordefen.m_nLowResTextureID;
		
		if ( textureID != 0 ) {
			int p;
			
			// A model matrix places a neighbouring image in the current image's space; null draws
			// with the plain view-projection matrix.
			if ( fMatrix != null ) {
				Matrix.multiplyMM(m_aAuxMatrix, 0, m_oCamera.m_aVPMatrix, 0, fMatrix, 0);
				
				GLES20.glUniformMatrix4fv(m_iMatrixLoc_1, 1, false, m_aAuxMatrix, 0);
				
				// Clip packs the visible slice range into one int, first slice in the low 16 bits
				// and last in the high 16.
				p = m_oSweep.m_oGeometry.Clip(m_aAuxMatrix);
			} else {
				GLES20.glUniformMatrix4fv(m_iMatrixLoc_1, 1, false, m_oCamera.m_aVPMatrix, 0);
				
				p = m_oSweep.m_oGeometry.Clip(m_oCamera.m_aVPMatrix);
			}
			
			GLES20.glUniform1f(m_iAlphaLoc_1, fAlpha);
			
			//Bind the texture to this unit.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
			//Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
			GLES20.glUniform1i(m_iTexLoc_1, 0);
			
			GLES20.glEnableVertexAttribArray(m_iVertexLoc_1);
			// The int-offset overload reads from the bound array buffer. Each vertex takes 24
			// bytes: a slice number float at offset 0, xyz at 4 and uv at 16.
			GLES20.glVertexAttribPointer(m_iVertexLoc_1, 3, GLES20.GL_FLOAT, false, 24, 4);
			
			GLES20.glEnableVertexAttribArray(m_iUVCoordsLoc_1);
			GLES20.glVertexAttribPointer(m_iUVCoordsLoc_1, 2, GLES20.GL_FLOAT, false, 24, 16);
			
			//clip range packed as low 16 bits / high 16 bits
			int p1 = p & 0xffff;
			int p2 = p>>16;
			
			// Each slice adds two strip indices, so slice p1 starts at index p1*2. With p = (20 <<
			// 16) | 5, drawing starts at index 10 and covers 32 indices.
			m_oSweep.m_oGeometry.m_sbIndices.position(p1 * 2);
			GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, (p2 - p1 + 1) * 2, GLES20.GL_UNSIGNED_SHORT, 
						m_oSweep.m_oGeometry.m_sbIndices);
		}
	}
	
	//--------------------------------------------------------------------------
	
	public void drawTransitionOverlappingArea(Dordefen oDordefen, float fFactor, Transition oTransition)
	{
		GLES20.glUseProgram(m_iProg3Id);
		
		int textureID;
		
		if ( oDordefen.m_nHighResTextureID != 0 )
			textureID = oDordefen.m_nHighResTextureID;
		else
			textureID = oDordefen.m_nLowResTextureID;
		
		if ( textureID != 0 ) {
			GLES20.glUniformMatrix4fv(m_iMatrixLoc_3, 1, false, m_oCamera.m_aVPMatrix, 0);
			
			int p = m_oSweep.m_oGeometry.Clip(m_oCamera.m_aVPMatrix);
			
			int slices = m_oSweep.m_oGeometry.m_nSlices;
			
			float fAlpha0;
			float fAlpha1;
			
			int i1;
			int i2;
			
			float bBendRatioX = 0.5f;
			
			// The number of overlapping slices is rounded up, and the alpha ramp runs across them
			// at the end where the turn goes.
			int extraSlices = (int)Math.ceil(oTransition.m_fOverlapping);
			
			if ( oTransition.m_fTurnDirection == 1.0 ) {
				i1 = slices+1-extraSlices;
				i2 = slices+1;
				
				// With bBendRatioX at 0.5, the first half of the edge fades one end of the ramp
				// and the second half fades the other. For turn direction 1, factor 0.25 gives
				// alphas 1 and 0.5, and factor 0.75 gives 0.5 and 0.
				if ( fFactor <= bBendRatioX ) {
					fAlpha0 = 1.0f;
					fAlpha1 = (1.0f - ((fFactor) / bBendRatioX));
				} else if ( fFactor > bBendRatioX && fFactor <= (1.0f-bBendRatioX)) {
					fAlpha0 = 1.0f;
					fAlpha1 = 0.0f;
				} else {
					fAlpha0 = 1.0f - (((fFactor) - (1.0f-bBendRatioX)) / bBendRatioX);
					fAlpha1 = 0.0f;
				}
				
			} else {
				i1 = 0;
				i2 = extraSlices-1;
				
				if ( fFactor <= bBendRatioX ) {
					fAlpha0 = 1.0f - ((fFactor) / bBendRatioX);
					fAlpha1 = 1.0f;
				} else if ( fFactor > bBendRatioX && fFactor <= (1.0f-bBendRatioX)) {
					fAlpha0 = 0.0f;
					fAlpha1 = 1.0f;
				} else {
					fAlpha0 = 0.0f;
					fAlpha1 = 1.0f - (((fFactor) - (1.0f-bBendRatioX)) / bBendRatioX);
				}
			}
			
			//linear alpha ramp between slices i1 and i2: alpha = m * pos + b
			float m = (fAlpha1-fAlpha0) / (i2-i1);
			
			// Slope m and intercept b make alpha go linearly from fAlpha0 at slice i1 to fAlpha1
			// at i2. With i1 = 91, i2 = 101 and alphas 1 and 0.5, m = -0.05, b = 5.55, and slice
			// 101 gets -5.05 + 5.55 = 0.5.
			GLES20.glUniform1i(m_iP1Loc_3, i1);		
			GLES20.glUniform1i(m_iP2Loc_3, i2);		
			GLES20.glUniform1f(m_iALoc_3, m);
			GLES20.glUniform1f(m_iBLoc_3, fAlpha0 - (float)i1*m);
			
			//Bind the texture to this unit.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
			//Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
			GLES20.glUniform1i(m_iTexLoc_3, 0);
			
			GLES20.glEnableVertexAttribArray(m_iPositionLoc_3);
			GLES20.glVertexAttribPointer(m_iPositionLoc_3, 1, GLES20.GL_FLOAT, false, 24, 0);
			
			GLES20.glEnableVertexAttribArray(m_iVertexLoc_3);
			GLES20.glVertexAttribPointer(m_iVertexLoc_3, 3, GLES20.GL_FLOAT, false, 24, 4);
			
			GLES20.glEnableVertexAttribArray(m_iUVCoordsLoc_3);
			GLES20.glVertexAttribPointer(m_iUVCoordsLoc_3, 2, GLES20.GL_FLOAT, false, 24, 16);
			
			int p1 = p & 0xffff;
			int p2 = p>>16;
			
			m_oSweep.m_oGeometry.m_sbIndices.position(p1 * 2);
			GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, (p2 - p1 + 1) * 2, GLES20.GL_UNSIGNED_SHORT, 
						m_oSweep.m_oGeometry.m_sbIndices);
		}
	}
	
	//--------------------------------------------------------------------------
	
	public void drawAlphaGradientStrip(Dordefen oDordefen, float[] fMatrix, int p1, int p2, int nInverseGradient)
	{
		// Draws a neighbouring image's edge with program 2 so that it fades in across p1..p2
		// beside the current image.
		GLES20.glUseProgram(m_iProg2Id);
		
		int textureID;
		
		if ( oDordefen.m_nHighResTextureID != 0 )
			textureID = oDordefen.m_nHighResTextureID;
		else
			textureID = oDordefen.m_nLowResTextureID;
		
		if ( textureID != 0 ) {
			Matrix.multiplyMM(m_aAuxMatrix, 0, m_oCamera.m_aVPMatrix, 0, fMatrix, 0);
			
			GLES20.glUniformMatrix4fv(m_iMatrixLoc_2, 1, false, m_aAuxMatrix, 0);
			
			GLES20.glUniform1i(m_iP1Loc_2, p1);		
			GLES20.glUniform1i(m_iP2Loc_2, p2);		
			GLES20.glUniform1i(m_iInvGradLoc_2, nInverseGradient);
			
			//Bind the texture to this unit.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
			//Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
			GLES20.glUniform1i(m_iTexLoc_2, 0);
			
			GLES20.glEnableVertexAttribArray(m_iPositionLoc_2);
			GLES20.glVertexAttribPointer(m_iPositionLoc_2, 1, GLES20.GL_FLOAT, false, 24, 0);
			
			GLES20.glEnableVertexAttribArray(m_iVertexLoc_2);
			GLES20.glVertexAttribPointer(m_iVertexLoc_2, 3, GLES20.GL_FLOAT, false, 24, 4);
			
			GLES20.glEnableVertexAttribArray(m_iUVCoordsLoc_2);
			GLES20.glVertexAttribPointer(m_iUVCoordsLoc_2, 2, GLES20.GL_FLOAT, false, 24, 16);
			
			// The drawn range extends 12 slices past the gradient on its opaque side, where the
			// shader gives alpha 1.
			if ( nInverseGradient == 1 ) 
				p1 -= 12;
			else 
				p2 += 12;
			
			m_oSweep.m_oGeometry.m_sbIndices.position(p1 * 2);
			GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, (p2 - p1 + 1) * 2, GLES20.GL_UNSIGNED_SHORT, 
						m_oSweep.m_oGeometry.m_sbIndices);
		}
	}
	
	//--------------------------------------------------------------------------
	
	private void drawScene(GL10 gl)
	{
		// Applies a requested viewport change here on the GL thread, and while zoomed re-tests the
		// camera against the current image.
		if ( m_bRequestViewportUpdate && m_oSweep != null ) {
			updateCameraViewport(false);
			
			if ( m_oCurDordefen != null && m_fCurFOV != m_fMaxFOV )
				m_oLimiter.TestLimits(m_oCamera, m_oCurDordefen);
			
			m_bRequestViewportUpdate = false;
		}
		
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		
		if ( m_oCurEdge != null ) {
			Dordefen oDordefen0 = m_oCurEdge.m_oNode0.m_oDordefen;
			Dordefen oDordefen1 = m_oCurEdge.m_oNode1.m_oDordefen;
			
			// The first frame waits for the starting image's high-resolution texture. It then
			// resets frame timing so the load time is not counted, posts onSweepReady and
			// schedules any autodrive on start.
			if ( m_bFirstDraw ) {
				//wait until the first image has its high resolution texture
				if ( oDordefen0.m_nHighResTextureID == 0 )
					return;
				
				m_smoothedDeltaRealTime_ms = 17.5f;
				m_movAverageDeltaTime_ms = m_smoothedDeltaRealTime_ms;
				m_lastRealTimeMeasurement_ms = 0;
				
				if ( m_oSweepViewListener != null ) {
					m_oHandler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							m_oSweepViewListener.onSweepReady();
						}
					}, 16);
				}
				
				startAutodriveIfNeeded();
				
				m_bFirstDraw = false;
			}

			// Type-0 crossing edges cross-fade: the current image is drawn opaque, then the next
			// image over it with alpha equal to the factor.
			if ( m_oCurEdge.m_nType == 0 ) {
				if ( m_oCurEdge.m_oTransition != null ) {
					drawDordefenWithAlpha(oDordefen0, 1.0f, null);
						
					GLES20.glEnable(GLES20.GL_BLEND);
					GLES20.glBlendFunc (GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					
					drawDordefenWithAlpha(oDordefen1, m_fCurEdgeFactor, oDordefen1.m_fRenderMatrix);
					
					GLES20.glDisable(GLES20.GL_BLEND);
				} else {
					drawDordefenWithAlpha(oDordefen0, 1.0f, null);
				}
		    }
			else 
			{
				// Type-1 crossing edges draw the next image opaque and then the current image's
				// overlapping slices with the program-3 ramp.
				if ( m_oCurEdge.m_oTransition != null ) {
					drawDordefenWithAlpha(oDordefen1, 1.0f, oDordefen1.m_fRenderMatrix);
					
					GLES20.glEnable(GLES20.GL_BLEND);
					GLES20.glBlendFunc (GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					
					drawTransitionOverlappingArea(oDordefen0, m_fCurEdgeFactor, m_oCurEdge.m_oTransition);
					
					GLES20.glDisable(GLES20.GL_BLEND);
					
				} else {
					// Turning inside one image draws the current image and then, for each rotation
					// neighbour, a gradient strip on the side its angle points to.
					drawDordefenWithAlpha(oDordefen0, 1.0f, null);
					
					GLES20.glEnable(GLES20.GL_BLEND);
					GLES20.glBlendFunc (GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					
					int slices = m_oSweep.m_oGeometry.m_nSlices;
					
					Transition oPrevTransition = m_oCurDordefen.m_aTransitions[1];
					Dordefen oPrevDordefen = null;
					if(oPrevTransition!=null && oPrevTransition.isRotation()) {
						oPrevDordefen = oPrevTransition.m_aVoovios[0];
					}
					if ( oPrevDordefen != null ) {
						boolean bIsLeft = oPrevTransition.getRotationAngle() > 0;
						
						int extraSlices = (int)Math.ceil(oPrevTransition.m_fOverlapping);
						int p1;
						int p2;
						
						// On the left side the strip starts extraSlices before the last slice and
						// uses the inverse gradient: with 100 slices, 10 extra and a gradient of
						// 40, p1 = 90 and p2 = 129. On the right side the strip ends at
						// extraSlices.
						if(bIsLeft){
							p1 = slices-extraSlices;
							p2 = p1+GRADIENT_SIZE-1;
						} else {
							p2 = extraSlices;
							p1 = p2-GRADIENT_SIZE+1;
						}
						drawAlphaGradientStrip(oPrevDordefen, oPrevDordefen.m_fRenderMatrix, p1, p2, bIsLeft ? 1 : 0);
					}
					
					Transition oNextTransition = m_oCurDordefen.m_aTransitions[0];
					Dordefen oNextDordefen = null;
					if(oNextTransition!=null && oNextTransition.isRotation())
						oNextDordefen = oNextTransition.m_aVoovios[1];
					if ( oNextDordefen != null ) {
						boolean bIsLeft = oNextTransition.getRotationAngle() < 0;
						int extraSlices = (int)Math.ceil(oNextTransition.m_fOverlapping);
						
						int p1;
						int p2;
						
						if ( bIsLeft )	{
							p1 = slices-extraSlices;
							p2 = p1+GRADIENT_SIZE-1;
						} else {
							p2 = extraSlices;
							p1 = p2-GRADIENT_SIZE+1;
						}
						
						drawAlphaGradientStrip(oNextDordefen, oNextDordefen.m_fRenderMatrix, p1, p2, bIsLeft ? 1 : 0);
					}
					
					GLES20.glDisable(GLES20.GL_BLEND);
				}
			}
		}
	}
	
	//--------------------------------------------------------------------------
	
	private void fillRenderMatrices()
	{
		Matrix4 oTempMatrix = Matrix4Pool.getMatrix4();
		
		oTempMatrix.identity();
		// The current image is drawn untransformed, and each neighbour's render matrix comes from
		// its transition, so this must run each time the current image changes.
		oTempMatrix.FillArray(m_oCurDordefen.m_fRenderMatrix);
		 
	    //next dordefen transition matrix
		Transition oNextTransition = m_oCurDordefen.m_aTransitions[0];
	    if ( oNextTransition != null) {
	    	oNextTransition.m_aTR0[1].m_oM.FillArray(oNextTransition.m_aVoovios[1].m_fRenderMatrix);
	    }
	    
	    //previous dordefen transition matrix
	    Transition oPrevTransition = m_oCurDordefen.m_aTransitions[1];
	    if ( oPrevTransition != null ) {
	    	oPrevTransition.m_aTR1[0].m_oM.FillArray(oPrevTransition.m_aVoovios[0].m_fRenderMatrix);
	    }
	    
	    Matrix4Pool.returnMatrix4(oTempMatrix);
	}
	
	//--------------------------------------------------------------------------
	
	private void fillAlphaGradient()
	{
		// Builds an S-shaped alpha ramp that is 0.5 at the middle entry. Landscape (40 entries)
		// gives about 0.002 at entry 0 and 0.99 at entry 39; portrait (16 entries) gives about 0
		// at entry 0 and 0.97 at entry 15.
		float fHalfSize = (float)GRADIENT_SIZE/2.0f;
		
		float[] aAlphas = new float[GRADIENT_SIZE];
		
		//sigmoid alpha ramp
		for ( int i = 0 ; i < GRADIENT_SIZE ; ++i ) {
			if ( m_oSweep.m_nWidth > m_oSweep.m_nHeight )
				aAlphas[i] = -0.05f + 1.1f/((float)(1.0+Math.pow(Math.E, -0.15*(i - fHalfSize))));
			else
				aAlphas[i] = -0.1f + 1.2f/((float)(1.0+Math.pow(Math.E, -0.3*(i - fHalfSize))));
		}
		
		// The buffer position is reset after writing so that glUniform1fv reads from the start.
		m_fbAlphaGradient.put(aAlphas).position(0);
		
		// Uniforms belong to a program, so each program is made current before its gradient is
		// set. The values stay in the program, so this runs once for each sweep.
		GLES20.glUseProgram(m_iProg2Id);
		GLES20.glUniform1fv(m_iAlphaGradientLoc_2, GRADIENT_SIZE, m_fbAlphaGradient);
		
		GLES20.glUseProgram(m_iProg3Id);
		GLES20.glUniform1i(m_iGradientSizeLoc_3, GRADIENT_SIZE);
		GLES20.glUniform1fv(m_iAlphaGradientLoc_3, GRADIENT_SIZE, m_fbAlphaGradient);
	}
	
	//--------------------------------------------------------------------------
    
	public void setOnSweepViewListener(OnSweepViewListener oListener)
	{
		m_oSweepViewListener = oListener;
	}
	
	//--------------------------------------------------------------------------
	
	public void setAutodriveOnStart(int nAutodriveOnStart)
	{
		m_nAutodriveOnStart = nAutodriveOnStart;
	}
	
	//--------------------------------------------------------------------------
	
	public void toogleZoomLevel(float posX, float posY)
	{
		// Toggles between the un-zoomed FOV and the zoom-in FOV with an 8-step animation; it is
		// ignored while another animation runs.
		if ( m_oCurDordefen != null && m_nOperation == OPERATION_NAVIGATION )
		{
			synchronized ( m_oRenderLock )
			{
				float clientWidth = getWidth();
				float clientHeight = getHeight();
				
				Vector3 vDstDir = Vector3Pool.getVector3();
				
				if ( m_fCurFOV == m_fMaxFOV ) {
					//already zoomed to be the most zoomed in
					if ( m_fCurFOV <= m_fMinFOV )
						return;
					
					// fScale is |camera x| times the tangent of half the FOV, divided by the view
					// height, and turns pixel offsets from the view centre into world offsets.
					float fScale = (float)(Math.abs(m_oCamera.m_ptPos.x)*Math.tan(m_fCurFOV*Math.PI/360.0))/clientHeight;
					
					//direction towards the tapped point
					float fRatio = -m_oCamera.m_ptPos.x / m_oCamera.m_vOut.x;
					vDstDir.reset(m_oCamera.m_vOut.x*fRatio, 
										m_oCamera.m_vOut.y*fRatio+(clientHeight/2.0f - posY)*fScale, 
										m_oCamera.m_vOut.z*fRatio+(posX - clientWidth/2.0f)*fScale);
					vDstDir.normalize();
					
					m_fCurFOV = m_fMinFOV;
				} else {
					getCurrentCameraDirection(vDstDir);
					
					m_fCurFOV = m_fMaxFOV;
				}
				
				// A cloned camera is fitted and limited first, so the animation aims at a
				// direction the limiter accepts without changing the live camera.
				Camera3D oTempCamera = m_oCamera.getClone();
		    	oTempCamera.setFov(m_fCurFOV);
		    	oTempCamera.setDirection(vDstDir.x, vDstDir.y, vDstDir.z, true);
				
				updateViewportForCamera(oTempCamera);
		    	m_oLimiter.TestLimits(oTempCamera, m_oCurDordefen);
		    	
		    	vDstDir.copy(oTempCamera.m_vOut);
		    	
		    	m_nZoomSteps = 8;
				m_fFovStep = (m_fCurFOV - m_oCamera.getFov()) / (float)m_nZoomSteps;
				m_fAngleStepX = m_oCamera.m_vOut.getAngle(vDstDir, m_oCamera.m_vSide) * 57.295776f / (float)m_nZoomSteps;
				m_fAngleStepY = m_oCamera.m_vOut.getAngle(vDstDir, VectorMath.UNIT_Y) * 57.295776f / (float)m_nZoomSteps;
				
				Vector3Pool.returnVector3(vDstDir);
				
				m_nZoomCurStep = 0;
				
				m_nOperation = OPERATION_ZOOM;
				
				if ( m_oSweepViewListener != null )
					m_oSweepViewListener.onZoomStateChanged(m_fCurFOV == m_fMinFOV);
			}
		}
	}
	
	//--------------------------------------------------------------------------
	 
	public void setCameraZoomIncrement(float fIncrement, float fCenterX, float fCenterY)
	{
		if ( m_oSweep != null && m_oCurDordefen != null && m_nOperation == OPERATION_NAVIGATION && fIncrement != 0 )
		{
			// Positive increments widen the FOV, which zooms out. Requests that would go past a
			// bound already reached are ignored.
			if ( (m_fCurFOV == m_fMaxFOV && fIncrement > 0) || (m_fCurFOV == m_fMinFOV && fIncrement < 0) )
				return;
			
			synchronized ( m_oRenderLock )
			{
				float fPrevFOV = m_fCurFOV;
				
				// Each unit of increment changes the FOV by 0.1, clamped to the zoom range.
				float newFov = m_fCurFOV + 0.10f * fIncrement;
				if ( newFov > m_fMaxFOV )
					newFov = m_fMaxFOV;
				else if ( newFov < m_fMinFOV )
					newFov = m_fMinFOV;
				
				m_fCurFOV = newFov;
				m_oCamera.setFov(m_fCurFOV);
				
				updateGLViewport(true);
				
				//when zooming out, rotate proportionally back towards the path direction
				if ( fIncrement > 0 ) {
					Vector3 vDstDir = Vector3Pool.getVector3();
					getCurrentCameraDirection(vDstDir);
					
					float fAngleDiffX = m_oCamera.m_vOut.getAngle(vDstDir, m_oCamera.m_vSide) * 57.295776f;
					float fAngleDiffY = m_oCamera.m_vOut.getAngle(vDstDir, VectorMath.UNIT_Y) * 57.295776f;
					
					if ( fAngleDiffX != 0 || fAngleDiffY != 0 ) {
						// Zooming out turns the view back toward the path direction in proportion
						// to the FOV gained. From 30 to 35 with a maximum of 50, the view turns
						// 5/20 = 25% of the way, and reaching the maximum turns it fully.
						float fPercentage = (m_fCurFOV - fPrevFOV) / (m_fMaxFOV - fPrevFOV);
			    		
						Vector3 vDir = Vector3Pool.getVector3();
						vDir.copy(m_oCamera.m_vOut);
						vDir.rotateAxis(fPercentage * fAngleDiffX * 0.017453292f, m_oCamera.m_vSide);
						vDir.rotateAxis(fPercentage * fAngleDiffY * 0.017453292f, VectorMath.UNIT_Y);
						
						m_oCamera.setDirection(vDir.x, vDir.y, vDir.z, true);
						
				    	Vector3Pool.returnVector3(vDir);
					}
					
		    		Vector3Pool.returnVector3(vDstDir);
				}
				
				m_oLimiter.TestLimits(m_oCamera, m_oCurDordefen);
				
				if ( m_oSweepViewListener != null ) {
					// The listener is told only when the zoomed state changes.
					if ( fPrevFOV == m_fMaxFOV && m_fCurFOV != m_fMaxFOV )
						m_oSweepViewListener.onZoomStateChanged(true);
					if ( fPrevFOV != m_fMaxFOV && m_fCurFOV == m_fMaxFOV )
						m_oSweepViewListener.onZoomStateChanged(false);
				}
			}
		}
	}
	
	//--------------------------------------------------------------------------
	
	public void setCameraDisplacements(float fY, float fZ)
	{
		// Panning only works while zoomed in.
		if ( m_oSweep != null && m_oCurDordefen != null && m_nOperation == OPERATION_NAVIGATION && (m_fCurFOV != m_fMaxFOV) )
		{
			synchronized ( m_oRenderLock )
			{
				// h is the visible height at distance |camera x|, so scale is world units per
				// pixel. With |x| = 1000, a 30° FOV and 1080 pixels, h ≈ 536 and scale ≈ 0.496.
				float h = 2.0f * Math.abs(m_oCamera.m_ptPos.x) * (float)Math.tan(0.5 * Math.toRadians(m_oCamera.getFov()));
				
				float scale = h / (float)getHeight();
				
				m_oLimiter.Test(m_oCamera, m_oCurDordefen, 0, 0, 0, fY * scale, fZ * scale);
			}
		}
	}
	
	//--------------------------------------------------------------------------
	
	public void setAutodriveVelocity(float fForward, float fSideward)
	{
		m_fAutodriveVelocityForward = fForward;
		m_fAutodriveVelocitySideward = fSideward;
	}
	
	//--------------------------------------------------------------------------
	
	public float getZoomInFov() 
	{
	    return m_fMinFOV;
	}
	
	//--------------------------------------------------------------------------
	 
	public void setZoomInFov(float fov) 
	{
	     // Sets the FOV used for zooming in; it is not checked against the un-zoomed FOV.
	     m_fMinFOV = fov;
	}
	
	//--------------------------------------------------------------------------
	
	public void startRequestingFrames(int width, int height, int frameRate, int config) 
	{
		// Only one offscreen session can run at a time. On-screen rendering switches to on-demand,
		// and the offscreen renderer gets the shared ResourceManager and a clone of the current
		// sweep, so a sweep must already be set.
		if ( m_oSweepOffScreen == null ) {
			m_oGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			
			m_oSweepOffScreen = new SweepOffScreen(width, height, frameRate, config, m_oResourceManager);
			m_oSweepOffScreen.setAutodriveVelocity(m_fAutodriveVelocityForward, m_fAutodriveVelocitySideward);
			
			m_oSweepOffScreen.setSweep(m_oSweep.getClone());
		}
	}

	//--------------------------------------------------------------------------

	public void stopRequestingFrames() 
	{
		m_oSweepOffScreen.dispose();
		m_oSweepOffScreen = null;
		// The offscreen renderer used the shared ResourceManager, so it is pointed back at the
		// on-screen sweep and image before continuous rendering resumes.
		m_oResourceManager.setSweep(m_oSweep);
		m_oResourceManager.setCurrentDordefen(m_oCurDordefen);
		
		m_oGLView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	//--------------------------------------------------------------------------
	
	public Bitmap getNextFrame() 
	{
		// The frame getters pass straight to the offscreen renderer and expect
		// startRequestingFrames to have been called.
		return m_oSweepOffScreen.getNextFrame();
	}
	
	public ByteBuffer getNextFrameAsByteBuffer(){
		return m_oSweepOffScreen.getNextFrameAsByteBuffer();
	}
	
	public boolean getNextFrameAsByteBuffer(ByteBuffer buffer){
		return m_oSweepOffScreen.getNextFrameAsByteBuffer(buffer);
	}
	//--------------------------------------------------------------------------
	
	public int getTotalNumberOfFrames() 
	{
		return m_oSweepOffScreen.getTotalNumberOfFrames();
	}
	
	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// Builds the three shader programs and looks up their attribute and uniform locations,
		// which the draw methods use.
		GLES20.glFrontFace(GLES20.GL_CCW);
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		
		m_iProg1Id = ShaderHelper.LoadProgram(m_strVShader1, m_strFShader);
		m_iVertexLoc_1 = GLES20.glGetAttribLocation(m_iProg1Id, "a_vertex");
		m_iUVCoordsLoc_1 = GLES20.glGetAttribLocation(m_iProg1Id, "a_uvcoords");
		m_iMatrixLoc_1 = GLES20.glGetUniformLocation(m_iProg1Id, "u_MVPMatrix");
		m_iAlphaLoc_1 = GLES20.glGetUniformLocation(m_iProg1Id, "u_alpha");
		m_iTexLoc_1 = GLES20.glGetUniformLocation(m_iProg1Id, "u_texId");
		
		m_iProg2Id = ShaderHelper.LoadProgram(m_strVShader2, m_strFShader);
		m_iPositionLoc_2 = GLES20.glGetAttribLocation(m_iProg2Id, "a_position");
		m_iVertexLoc_2 = GLES20.glGetAttribLocation(m_iProg2Id, "a_vertex");
		m_iUVCoordsLoc_2 = GLES20.glGetAttribLocation(m_iProg2Id, "a_uvcoords");
		m_iMatrixLoc_2 = GLES20.glGetUniformLocation(m_iProg2Id, "u_MVPMatrix");
		m_iP1Loc_2 = GLES20.glGetUniformLocation(m_iProg2Id, "u_p1");
		m_iP2Loc_2 = GLES20.glGetUniformLocation(m_iProg2Id, "u_p2");
		m_iInvGradLoc_2 = GLES20.glGetUniformLocation(m_iProg2Id, "u_inverseGradient");
		m_iTexLoc_2 = GLES20.glGetUniformLocation(m_iProg2Id, "u_texId");
		m_iAlphaGradientLoc_2 = GLES20.glGetUniformLocation(m_iProg2Id, "u_alphaGradient");
		
		m_iProg3Id = ShaderHelper.LoadProgram(m_strVShader3, m_strFShader);
		m_iPositionLoc_3 = GLES20.glGetAttribLocation(m_iProg3Id, "a_position");
		m_iVertexLoc_3 = GLES20.glGetAttribLocation(m_iProg3Id, "a_vertex");
		m_iUVCoordsLoc_3 = GLES20.glGetAttribLocation(m_iProg3Id, "a_uvcoords");
		m_iMatrixLoc_3 = GLES20.glGetUniformLocation(m_iProg3Id, "u_MVPMatrix");
		m_iP1Loc_3 = GLES20.glGetUniformLocation(m_iProg3Id, "u_p1");
		m_iP2Loc_3 = GLES20.glGetUniformLocation(m_iProg3Id, "u_p2");
		m_iALoc_3 = GLES20.glGetUniformLocation(m_iProg3Id, "u_a");
		m_iBLoc_3 = GLES20.glGetUniformLocation(m_iProg3Id, "u_b");
		m_iTexLoc_3 = GLES20.glGetUniformLocation(m_iProg3Id, "u_texId");
		m_iGradientSizeLoc_3 = GLES20.glGetUniformLocation(m_iProg3Id, "u_gradientSize");
		m_iAlphaGradientLoc_3 = GLES20.glGetUniformLocation(m_iProg3Id, "u_alphaGradient");
		
        // Under the lock, the surface is marked ready and any sweep assigned earlier gets its
        // gradient, vertex buffer and textures.
        synchronized ( m_oRenderLock )
        {
	        m_bGLViewReady = true;
	        
	        if ( m_oSweep != null ) {
	        	fillAlphaGradient();
	        	
	        	m_oSweep.m_oGeometry.CreateVertexBuffer();
	        	
	        	if ( m_bPreloadImagesOnGPU ) {
	        		m_oResourceManager.createTextures(m_oSweep, "high", getSampleSize("high"), m_oHighResBitmapPreferredConfig);
	        	} else {
		        	m_oResourceManager.createTextures(m_oSweep, "low", getSampleSize("low"), m_oLowResBitmapPreferredConfig);
		        	m_oResourceManager.fillTexturePool();
	        	}
	        	
	        	// With no current image this is a first start. Otherwise the navigation state is
	        	// kept and only the viewport and the ResourceManager's current image are
	        	// refreshed.
	        	if ( m_oCurDordefen == null ) {
	        		m_bFirstDraw = true;
	        		start();
	        	} else {
	        		updateGLViewport(false);
	        		
	        		if ( !m_bPreloadImagesOnGPU )
	        			m_oResourceManager.setCurrentDordefen(m_oCurDordefen);
		    	}
			}
        }
	}
	
	//--------------------------------------------------------------------------
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
	}
	
	//--------------------------------------------------------------------------
	
	@Override
	public void onDrawFrame(GL10 gl)
	{
		// Measures the time since the previous frame and folds it into the moving average and the
		// smoothed frame time that updateScene uses.
		long currTimePick_ms = SystemClock.uptimeMillis();
		
		float realTimeElapsed_ms;
		
		if ( m_lastRealTimeMeasurement_ms > 0 )
			realTimeElapsed_ms = (currTimePick_ms - m_lastRealTimeMeasurement_ms);
		else
			realTimeElapsed_ms = m_smoothedDeltaRealTime_ms; //no previous measurement on the first frame
		
		m_movAverageDeltaTime_ms = (m_movAverageDeltaTime_ms*(m_movAveragePeriod-1.0f)+realTimeElapsed_ms)/m_movAveragePeriod;
		
		m_smoothedDeltaRealTime_ms += smoothFactor * (m_movAverageDeltaTime_ms - m_smoothedDeltaRealTime_ms);
		
		m_lastRealTimeMeasurement_ms = currTimePick_ms;
		
		// Resource loading runs outside the lock, so it does not block UI-thread calls that wait
		// for the lock.
		if ( !m_bPreloadImagesOnGPU )
			m_oResourceManager.loop(false);
		
		// Update and draw share one lock hold, so UI-thread changes land between frames and never
		// between moving and drawing.
		synchronized ( m_oRenderLock )
		{	
			updateScene();
			
			drawScene(gl);
		}
	}
    
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    
    public static interface OnSweepViewListener
	 {
		/**
		 * Every callback except those called directly from moveToPosition, setAutodrive,
		 * toogleZoomLevel and setCameraZoomIncrement is delivered on the Handler's thread.
		 */
		public abstract void onPositionChanged(int position, int max);
		public abstract void onImageChanged(int currImage, int numImages);
		/**
		 * Receives the packed byte: directions ahead in the high nibble and behind in the low
		 * nibble, so RIGHT ahead arrives as a negative value.
		 */
		public abstract void onAvailableDirectionsChanged(byte bDirections);
		public abstract void onSweepReady();
		public abstract void onAutodriveStateChanged(boolean bAutodriving);
		public abstract void onZoomStateChanged(boolean bZoomedIn);
	 }
}
