package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.content.res.Configuration;
import android.graphics.Point;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.util.Trace;

/**
 * Viewer for a 360 image. Depending on view mode and zoom (mSizeCoef), drags rotate or pan a
 * GlImageRenderer.
 */
public class ImagePlayer360Activity extends BaseGalleryActivity implements View.OnTouchListener, View.OnClickListener,
    LocationListener, MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {
  public static float curY = 0, curX = 0, mNewDist = 0;

  public static float dx, dy;
  /**
   * Static, and true only between ACTION_DOWN and ACTION_UP.
   */
  public static boolean mIsTouchedDown = false;
  boolean isTouched, right, bottom;

  int width, height, deviceWidth, deviceHeight;
  float downY, rightX, mAngleY, mAngleX, x, y;
  float tempX, tempY;
  private GestureDetector gestureDetector;
  private ScaleGestureDetector scaleGestureDetector;
  private Handler mHander;
  private GlImageRenderer mImageRenderer;
  private float mPreviousX;
  private float mPreviousY;

  boolean onScaleEndFlag;

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // width and height set the pan step size. The display size read below is used only for the
    // half-screen test.
    width = mDeviceWidth;
    height = mDeviceHeight;

    x = event.getX();
    y = event.getY();

    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    deviceWidth = size.x;
    deviceHeight = size.y;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {

        Trace.d(Trace.Tag.GL, "ACTION_DOWN");

        forceFinished(true);
        mIsTouchedDown = true;
        isTouched = true;
        mAngleY = mImageRenderer.getAngleY();
        // The X angle is kept negated here and negated again in setAngleX, so the renderer gets
        // back its own sign.
        mAngleX = -mImageRenderer.getAngleX();

        Log.d("valueX ==", "" + mAngleX);
        Log.d("valueY ==", "" + mAngleY);

        // Records which half of the screen was touched, using the display size rather than
        // mDeviceWidth. On a 1080 px wide display, x of 540 or more counts as right. Other
        // orientations leave right and bottom unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          if (x >= deviceWidth / 2) {
            right = true;
          } else if (x < deviceWidth / 2) {
            right = false;
          }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
          if (y >= deviceHeight / 2) {
            bottom = true;
          } else if (y < deviceHeight / 2) {
            bottom = false;
          }
        }
        Log.d("onTouchDown", "" + mAngleY);

      }

      break;
      case MotionEvent.ACTION_UP: {
        Trace.d(Trace.Tag.GL, "ACTION_UP");
        mIsTouchedDown = false;
        if (!onScaleEndFlag) {
          // On release, message 300 is posted after 100 ms, but not while onScaleEndFlag is false.
          mHander.sendEmptyMessageDelayed(300, 100);
        }
        isTouched = false;

      }
      break;
      case MotionEvent.ACTION_MOVE: {

        Trace.d(Trace.Tag.GL, "ACTION_MOVE");

        downY = y;
        rightX = x;
        dx = x - mPreviousX;
        dy = y - mPreviousY;
        // Vertical drag turns the X angle by 0.2 degree per pixel, divided by zoom, so a 50 px
        // drag at mSizeCoef 2 turns 5 degrees. Adding 360 before the modulo keeps the result in
        // [0, 360) for any sum above -360, since Java's % keeps the sign of the dividend. tempX is
        // added after the modulo, so it can move the value out of that range.
        mAngleX =
            ((mAngleX + (dy * 0.2f / (1.0f * mSizeCoef)) + 360) % 360) + tempX;
        mAngleY =
            ((mAngleY + (dx * 0.2f / (1.0f * mSizeCoef)) + 360) % 360) + tempY;

        Log.d("====", "width = " + width + " width New " + (width * mSizeCoef)
            + " tx " + mImageRenderer.translateX + " 2.0f/width "
            + ((float) (1 - (1.0f / mSizeCoef))) + " mSizeCoef " + mSizeCoef);

        if (mViewMode == ViewMode.PANORAMA && onScaleEndFlag) {
          // Horizontal pan needs more than 10 px of movement since the last event. Smaller moves
          // only rotate.
          if (x - mPreviousX > 10) {

            // The pan step is (2 / mSizeCoef) / width per pixel, so at mSizeCoef 2 and width 1080
            // a 54 px drag moves 0.05. The step is applied only if the result stays within 1 -
            // 1/mSizeCoef (0.5 here), offset by translatePanoramaX. A step that would overshoot is
            // dropped, not clamped.
            if ((mImageRenderer.translateX + ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx))) <= ((float) (1 - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX)) {
              mImageRenderer.translateX =
                  mImageRenderer.translateX + ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx));
            }
          } else if (mPreviousX - x > 10) {

            if ((mImageRenderer.translateX - ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx))) >= (-((float) (1 - (1.0f / mSizeCoef))) - mImageRenderer.translatePanoramaX)) {
              mImageRenderer.translateX =
                  mImageRenderer.translateX - ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx));

            }
          }

          if (mViewMode == ViewMode.PANORAMA) {

            if (mOrientationPortrait) {
              if (mSizeCoef > 3.5) {
                float WW = (float) width / (height);
                Log.d("==== WW", "width = " + mImageRenderer.translateY + " === "
                    + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy)) + " mcof "
                    + ((float) (1 - (1.0f / mSizeCoef))));

                if (mPreviousY > y) {

                  // Vertical pan in portrait panorama starts only beyond zoom 3.5. It is bounded
                  // by (mSizeCoef - 3.5) / (mSizeCoef + 3.5) + 0.05, which is about 0.38 at
                  // mSizeCoef 7.
                  if ((mImageRenderer.translateY + ((3.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) <= (((mSizeCoef - 3.5f) / (mSizeCoef + 3.5f)) + 0.05f)) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY + ((3.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                } else {
                  if ((mImageRenderer.translateY - ((3.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) >= -(((mSizeCoef - 3.5f) / (mSizeCoef + 3.5f)) + 0.05f)) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY - ((3.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }
                }

              }

            } else {

              if (mSizeCoef > 1.5f) {
                float WW = (float) width / (height);
                Log.d("==== WW", "width = " + mImageRenderer.translateY + " === "
                    + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy)) + " mcof "
                    + WW);

                if (mPreviousY > y) {

                  // The bound is tested with a 1.5 step but a 2.2 step is applied. translateY can
                  // therefore end past 0.85 - 0.85/mSizeCoef by (0.7 / mSizeCoef) / height per
                  // pixel of dy.
                  if ((mImageRenderer.translateY + ((1.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) <= (0.85 - (0.85 / mSizeCoef))) {

                    mImageRenderer.translateY =
                        mImageRenderer.translateY + ((2.2f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                } else {
                  if ((mImageRenderer.translateY - ((1.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) >= -(0.85 - (0.85 / mSizeCoef))) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY - ((2.2f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                }
              }
            }
          } else {
            if (mOrientationPortrait) {
              if (mSizeCoef > 1.1) {
                float WW = (float) width / (height);
                Log.d("==== WW", "width = " + mImageRenderer.translateY + " === "
                    + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy)) + " mcof "
                    + ((float) (1 - (1.0f / mSizeCoef))));

                if (mPreviousY > y) {

                  if ((mImageRenderer.translateY + ((1.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) <= (((mSizeCoef - 1.0f) / (mSizeCoef + 1.0f)) + 0.05f)) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY + ((3.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                } else {
                  if ((mImageRenderer.translateY - ((1.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) >= -(((mSizeCoef - 1.0f) / (mSizeCoef + 1.0f)) + 0.05f)) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY - ((3.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }
                }

              }
            } else {
              if (mSizeCoef > 1.52) {
                float WW = (float) width / (height);
                Log.d("==== WW", "width = " + mImageRenderer.translateY + " === "
                    + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy)) + " mcof "
                    + WW);

                if (mPreviousY > y) {

                  if ((mImageRenderer.translateY + ((1.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) <= (0.9 - (0.9 / mSizeCoef))) {

                    mImageRenderer.translateY =
                        mImageRenderer.translateY + ((2.2f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                } else {
                  if ((mImageRenderer.translateY - ((1.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) >= -(0.9 - (0.9 / mSizeCoef))) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY - ((2.2f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                }

              }
            }
          }
        }
        if (mViewMode == ViewMode.SEG && onScaleEndFlag) {

          // Segment view pans horizontally only above zoom 1.2.
          if (mSizeCoef > 1.2f) {
            if (x - mPreviousX > 10) {

              if ((mImageRenderer.translateX + ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx))) <= ((float) (1 - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX)) {
                mImageRenderer.translateX =
                    mImageRenderer.translateX + ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx));
              }
            } else if (mPreviousX - x > 10) {

              if ((mImageRenderer.translateX - ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx))) >= (-((float) (1 - (1.0f / mSizeCoef))) - mImageRenderer.translatePanoramaX)) {
                mImageRenderer.translateX =
                    mImageRenderer.translateX - ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx));

              }
            }

            // The segment pan is then clamped to the same bound, on the side given by the sign of
            // translateX + translatePanoramaX. A value left out of range, for example after
            // zooming out shrinks the bound, is pulled back.
            if ((mImageRenderer.translateX + mImageRenderer.translatePanoramaX) > 0) {

              if (mImageRenderer.translateX > (((float) (1 - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX))) {
                mImageRenderer.translateX =
                    ((float) (1 - (1.0f / mSizeCoef)
                        - mImageRenderer.translatePanoramaX));
              }
            } else {
              if (mImageRenderer.translateX < (-((float) (1 - (1.0f / mSizeCoef))) - mImageRenderer.translatePanoramaX)) {
                mImageRenderer.translateX =
                    -((float) (1 - (1.0f / mSizeCoef)))
                        - mImageRenderer.translatePanoramaX;
              }
            }
          }
          if (mViewMode != ViewMode.PANORAMA) {
            if (mOrientationPortrait) {
              if (mSizeCoef > 1) {
                float WW = (float) width / (height);
                Log.d("==== WW", "width = " + mImageRenderer.translateY + " === "
                    + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy)) + " mcof "
                    + ((float) (1 - (1.0f / mSizeCoef))));

                if (mPreviousY > y) {

                  if ((mImageRenderer.translateY + ((1.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) <= ((mSizeCoef - 1.0f) / (mSizeCoef + 1.0f))) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                } else {
                  if ((mImageRenderer.translateY - ((1.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) >= -((mSizeCoef - 1.0f) / (mSizeCoef + 1.0f))) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY - ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }
                }

                // After the step (tested with 1.0, applied with 2.0), translateY is clamped to
                // plus or minus (1 - 1/mSizeCoef), about 0.67 at mSizeCoef 3.
                if (mSizeCoef > 1) {
                  if (mImageRenderer.translateY > 0) {

                    if (mImageRenderer.translateY > ((float) (1 - (1.0f / mSizeCoef)))) {
                      mImageRenderer.translateY = ((float) (1 - (1.0f / mSizeCoef)));
                    }
                  } else {
                    if (mImageRenderer.translateY < (-((float) (1 - (1.0f / mSizeCoef))))) {
                      mImageRenderer.translateY = -((float) (1 - (1.0f / mSizeCoef)));
                    }
                  }
                }
              }
            } else {

              if (mSizeCoef > 1.52) {
                float WW = (float) width / (height);
                Log.d("==== WW", "width = " + mImageRenderer.translateY + " === "
                    + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy)) + " mcof "
                    + WW);

                if (mPreviousY > y) {

                  if ((mImageRenderer.translateY + ((1.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) <= ((float) (1 - (1.0f / mSizeCoef)))) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                } else {
                  if ((mImageRenderer.translateY - ((1.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) >= -((float) (1 - (1.0f / mSizeCoef)))) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY - ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                }

              }

              // This clamp runs for any zoom above 1, including when the step above was skipped at
              // zoom 1.52 or below.
              if (mSizeCoef > 1) {
                if (mImageRenderer.translateY > 0) {

                  if (mImageRenderer.translateY > ((float) (1 - (1.0f / mSizeCoef)))) {
                    mImageRenderer.translateY = ((float) (1 - (1.0f / mSizeCoef)));
                  }
                } else {
                  if (mImageRenderer.translateY < (-((float) (1 - (1.0f / mSizeCoef))))) {
                    mImageRenderer.translateY = -((float) (1 - (1.0f / mSizeCoef)));
                  }
                }
              }
            }
          }
        } else if ((mViewMode == ViewMode.SPHERE) || (mViewMode == ViewMode.ROUND) || (mViewMode == ViewMode.STRETCHED)) {
          // Modes without panning reset translation on every move, so the view is recentred on the
          // first drag in them.
          mImageRenderer.translateX = 0;
          mImageRenderer.translateY = 0;
        }
        // Keeps the X angle within 90 degrees of level. After the modulo it lies in [0, 360): 90
        // to 180 snaps to 90, 180 to 270 snaps to 270, and 360 or more resets to 0. The negative
        // branches only matter when tempX makes the angle negative.
        if (mAngleX >= 360f) {
          mAngleX = 0;
        } else if (mAngleX <= -360f) {
          mAngleX = 0;
        } else if ((mAngleX <= -90f) && (mAngleX > -180f)) {
          mAngleX = -90f;
        } else if ((mAngleX >= -270f) && (mAngleX <= -180f)) {
          mAngleX = -270f;
        } else if ((mAngleX >= 90f) && (mAngleX < 180f)) {
          mAngleX = 90f;
        } else if ((mAngleX <= 270f) && (mAngleX >= 180f)) {
          mAngleX = 270f;
        }
        // Angles reach the renderer only while onScaleEndFlag is set. The local values are
        // reloaded from the renderer on the next ACTION_DOWN.
        if (onScaleEndFlag) {
          mImageRenderer.setAngleX(-(mAngleX));
          mImageRenderer.setAngleY(-(mAngleY));
        }
        // This holds for one or two pointers. With one pointer, index 1 does not exist and getX(1)
        // throws, so the catch leaves curX, curY and mNewDist at their last values.
        if (1 >= (event.getPointerCount() - 1)) {
          try {
            curX = (float) ((event.getX(0) + event.getX(1)) / 2);
            curY = (float) ((event.getY(0) + event.getY(1)) / 2);
            Log.d("CurrentTouchPostionX:", curX + "");
            mNewDist = spacing(event);
            Log.d("CurrentTouchPostionX:", curX + "");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        Log.d("valueX", "" + mAngleX);
        Log.d("valueY", "" + mAngleY);

        break;
      }
    }
    // These are stored for every action, including ACTION_DOWN, so the first move's dx and dy
    // count from the touch-down point.
    mPreviousX = x;
    mPreviousY = y;

    // The scale detector sees every event. The gesture detector gets only single-pointer events
    // while onScaleEndFlag is set, so a pinch is not fed to it.
    scaleGestureDetector.onTouchEvent(event);
    if (event.getPointerCount() < 2 && onScaleEndFlag)
      gestureDetector.onTouchEvent(event);
    // Returning true consumes the event. Without it, later MOVE and UP events of the gesture would
    // not reach this listener.
    return true;
  }

  /**
   * Distance between the first two pointers, e.g. 5 for pointers at (0, 0) and (3, 4). It needs at
   * least two pointers.
   */
  private float spacing(MotionEvent event) {
    float x = event.getX(0) - event.getX(1);
    float y = event.getY(0) - event.getY(1);
    return (float) Math.sqrt(x * x + y * y);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.mode_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    item.getItemId();
    return true;
  }

}
