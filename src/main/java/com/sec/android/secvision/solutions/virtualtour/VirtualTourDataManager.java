/*
 * Reads and writes virtual tours stored as SEF files: a JPEG holding the first image, with a
 * binary header entry and one JPEG entry per image appended. encodeSEF builds the header from
 * per-transition types, angles and translations, copies the first image to the target path and
 * appends the entries. decodeSEF parses that header back, maps each transition to a Template from
 * a TemplateManager loaded in the constructor, and hands everything to Sweep.createSweep.
 * GETImageSEF and GETImageSEFHighResolution decode the image entries into the shared savedBitmap
 * array, recycling whatever an earlier call left there. Decoding also fills the angle and type
 * lists and noOfImages, which the getters then return.
 */
package com.sec.android.secvision.solutions.virtualtour;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.sec.android.secvision.sef.SEF;
import com.dordefen.sweep.Sweep;
import com.dordefen.sweep.SweepException;
import com.dordefen.sweep.Template;
import com.dordefen.sweep.TemplateManager;
import com.dordefen.voo3d.data.Vector3;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Both the encoder and the decoder must agree on the header layout and the key names
 * "VirtualTour_Info" and "VirtualTour_%03d". Any change to one side has to be mirrored in the
 * other.
 */
public class VirtualTourDataManager implements IVirtualTourSEFParser {

    /**
     * Prefix of the per-image JPEG names in the images folder. encodeSEF expects files named
     * 3DTour_1.jpg up to 3DTour_N.jpg.
     */
    private static final String VIRTUALTOUR_NAME_PREFIX = "3DTour_";
    private static final String TRANSITION_TEMPLATE_PATH = "/system/cameradata/secvision/virtualtour/TransitionTemplates.ttf";

    private static final String TAG = "VirtualTourDataManager";
    /**
     * Transition type codes as stored in the header's per-transition type field. decodeSEF and
     * encodeSEF switch on the literal values, so renumbering these does not change the file
     * format.
     */
    private static final int TRANSITION_TYPE_NONE = 0x00000000;
    private static final int TRANSITION_TYPE_TURN_LEFT = 0x00000001;
    private static final int TRANSITION_TYPE_TURN_RIGHT = 0x00000002;
    private static final int TRANSITION_TYPE_WALK_AND_TURN_90_LEFT = 0x00000003;
    private static final int TRANSITION_TYPE_WALK_AND_TURN_90_RIGHT = 0x00000004;
    private static final int TRANSITION_TYPE_STEP_DOWN = 0x00000005;
    private static final int TRANSITION_TYPE_STEP_DOWN_PLUS = 0x00000006;
    private static final int TRANSITION_TYPE_STEP_UP = 0x00000007;
    private static final int TRANSITION_TYPE_STEP_UP_PLUS = 0x00000008;
    private static final int TRANSITION_TYPE_FORWARD_WALK = 0x00000009;
    private static final int TRANSITION_TYPE_FORWARD_WALK_PLUS = 0x0000000a;
    private static final int TRANSITION_TYPE_LATERAL_WALK_PLUS_LEFT = 0x0000000b;
    private static final int TRANSITION_TYPE_LATERAL_WALK_PLUS_RIGHT = 0x0000000c;
    private static final int TRANSITION_TYPE_LATERAL_WALK_LEFT = 0x0000000d;
    private static final int TRANSITION_TYPE_LATERAL_WALK_RIGHT = 0x0000000e;
    private static final int TRANSITION_TYPE_STAIRS_DOWN = 0x0000000f;
    private static final int TRANSITION_TYPE_STAIRS_DOWN_PLUS = 0x00000010;
    private static final int TRANSITION_TYPE_STAIRS_UP = 0x00000011;
    private static final int TRANSITION_TYPE_STAIRS_UP_PLUS = 0x00000012;

    /**
     * Loaded once in the constructor and used by getTemplate and decodeSEF. It stays null if the
     * template file cannot be read.
     */
    private TemplateManager m_oTemplateManager = null;
    /**
     * Available turn angles in degrees. getTemplate's nearest-angle search relies on them being
     * ascending.
     */
    private int[] m_aAngles = null;
    private Vector3[] aTranslations;

    /**
     * Filled by decodeSEF with one entry per turn or forward-walk transition only, so its indices
     * need not match transition indices.
     */
    public ArrayList<Float> mTransitionAngleList = null;
    /**
     * Parallel to mTransitionAngleList: 1 for a turn (type 1 or 2), 0 for a forward walk (type 9
     * or 10).
     */
    public ArrayList<Integer> transitiontypeArrList = null;
    /**
     * Owned by this instance; each GETImageSEF call recycles the previous contents before
     * replacing the array.
     */
    public Bitmap[] savedBitmap = null;
    public int[] aTransitionsType = null;
    public int noOfImages = 0;

    /**
     * Shared decode options. The inSampleSize set by the last image-loading call stays in effect
     * until the next one.
     */
    private BitmapFactory.Options option = null;
    int numSEFData = 0;

    /**
     * Opens the transition template file and builds the TemplateManager from it. On an IOException
     * the constructor returns before m_aAngles is assigned, so both fields remain null.
     */
    public VirtualTourDataManager() {

        option = new BitmapFactory.Options();
        InputStream is;
        try {
            is = new BufferedInputStream(new FileInputStream(TRANSITION_TEMPLATE_PATH));
            m_oTemplateManager = TemplateManager.createTemplateManager(is);
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // set available angels in degrees
        // they should be sorted in ascending order
        m_aAngles = new int[] {
                10, 30, 45, 90
        };
    }

    public ArrayList<Float> getTransitionAngleList() {
        return this.mTransitionAngleList;
    }

    public void setTransitionType(ArrayList<Integer> transitionType) {

        this.transitiontypeArrList = transitionType;
    }

    /**
     * Maps a transition type and angle in radians to a template id. For turns, the absolute angle
     * in degrees is snapped to the nearest entry of m_aAngles by comparing it with the midpoints
     * between neighbours (20, 37.5, 67.5). Example: 0.7 rad is about 40.1°, which passes 20 and
     * 37.5 but not 67.5, so 45 is chosen. Anything above 67.5, and NaN (all comparisons false),
     * ends at 90. Unknown types return null.
     */
    private Template getTemplate(int nTransitionType, float fAngle) {
        Template oTemplate = null;

        // pick the nearest available angle
        float fA = Math.abs((float)Math.toDegrees(fAngle));
        int nAngle = 0;

        for (int i = 0; i < m_aAngles.length - 1; ++i) {
            float fMiddle = (((float)m_aAngles[i] + (float)m_aAngles[i + 1]) / 2.f);
            if (fA <= fMiddle) {
                nAngle = m_aAngles[i];
                break;
            } else {
                nAngle = m_aAngles[i + 1];
            }
        }

        switch (nTransitionType) {
            case TRANSITION_TYPE_TURN_LEFT:
                switch (nAngle) {
                    case 10:
                        oTemplate = m_oTemplateManager.getTemplate(12);
                        break;
                    case 30:
                        oTemplate = m_oTemplateManager.getTemplate(14);
                        break;
                    case 45:
                        oTemplate = m_oTemplateManager.getTemplate(18);
                        break;
                    case 90:
                        // Which 90-degree template is used depends on the aspect that decodeSEF
                        // sets just before calling this method.
                        oTemplate = m_oTemplateManager.getTemplate(m_oTemplateManager.getImageAspect() == "horizontal" ? 20
                                : 22);
                        break;
                }
                break;

            case TRANSITION_TYPE_TURN_RIGHT:
                switch (nAngle) {
                    case 10:
                        oTemplate = m_oTemplateManager.getTemplate(13);
                        break;
                    case 30:
                        oTemplate = m_oTemplateManager.getTemplate(15);
                        break;
                    case 45:
                        oTemplate = m_oTemplateManager.getTemplate(19);
                        break;
                    case 90: // turn 90 right - image aspect dependend
                        oTemplate = m_oTemplateManager.getTemplate(m_oTemplateManager.getImageAspect() == "horizontal" ? 21
                                : 23);
                        break;
                }
                break;

            case TRANSITION_TYPE_FORWARD_WALK:
                oTemplate = m_oTemplateManager.getTemplate(16);
                break;
            case TRANSITION_TYPE_FORWARD_WALK_PLUS:
                oTemplate = m_oTemplateManager.getTemplate(17);
                break;
            case TRANSITION_TYPE_STAIRS_DOWN:
                oTemplate = m_oTemplateManager.getTemplate(4);
                break;
            case TRANSITION_TYPE_STAIRS_DOWN_PLUS:
                oTemplate = m_oTemplateManager.getTemplate(5);
                break;
            case TRANSITION_TYPE_STAIRS_UP:
                oTemplate = m_oTemplateManager.getTemplate(6);
                break;
            case TRANSITION_TYPE_STAIRS_UP_PLUS:
                oTemplate = m_oTemplateManager.getTemplate(7);
                break;
            case TRANSITION_TYPE_LATERAL_WALK_PLUS_LEFT:
                oTemplate = m_oTemplateManager.getTemplate(0);
                break;
            case TRANSITION_TYPE_LATERAL_WALK_PLUS_RIGHT:
                oTemplate = m_oTemplateManager.getTemplate(1);
                break;
            case TRANSITION_TYPE_LATERAL_WALK_LEFT:
                oTemplate = m_oTemplateManager.getTemplate(2);
                break;
            case TRANSITION_TYPE_LATERAL_WALK_RIGHT:
                oTemplate = m_oTemplateManager.getTemplate(3);
                break;

            case TRANSITION_TYPE_STEP_DOWN:
                oTemplate = m_oTemplateManager.getTemplate(8);
                break;
            case TRANSITION_TYPE_STEP_DOWN_PLUS:
                oTemplate = m_oTemplateManager.getTemplate(9);
                break;
            case TRANSITION_TYPE_STEP_UP:
                oTemplate = m_oTemplateManager.getTemplate(10);
                break;
            case TRANSITION_TYPE_STEP_UP_PLUS:
                oTemplate = m_oTemplateManager.getTemplate(11);
                break;
        }

        return oTemplate;
    }

    /**
     * Inverse of getTemplate: recovers the transition type code from a template id. Both 90-degree
     * variants map back to the same turn direction, and ids not listed give TRANSITION_TYPE_NONE.
     */
    private int getType(Template oTemplate) {
        int nType = TRANSITION_TYPE_NONE;
        int nId = oTemplate.getId();
        switch (nId) {
            case 20:
            case 18:
            case 14:
            case 12:
            case 22:
                nType = TRANSITION_TYPE_TURN_LEFT;
                break;

            case 23:
            case 21:
            case 19:
            case 15:
            case 13:
                nType = TRANSITION_TYPE_TURN_RIGHT;
                break;

            case 8:
                nType = TRANSITION_TYPE_STEP_DOWN;
                break;
            case 9:
                nType = TRANSITION_TYPE_STEP_DOWN_PLUS;
                break;
            case 10:
                nType = TRANSITION_TYPE_STEP_UP;
                break;
            case 11:
                nType = TRANSITION_TYPE_STEP_UP_PLUS;
                break;
            case 16:
                nType = TRANSITION_TYPE_FORWARD_WALK;
                break;
            case 17:
                nType = TRANSITION_TYPE_FORWARD_WALK_PLUS;
                break;
            case 0:
                nType = TRANSITION_TYPE_LATERAL_WALK_PLUS_LEFT;
                break;
            case 1:
                nType = TRANSITION_TYPE_LATERAL_WALK_PLUS_RIGHT;
                break;
            case 2:
                nType = TRANSITION_TYPE_LATERAL_WALK_LEFT;
                break;
            case 3:
                nType = TRANSITION_TYPE_LATERAL_WALK_RIGHT;
                break;
            case 4:
                nType = TRANSITION_TYPE_STAIRS_DOWN;
                break;
            case 5:
                nType = TRANSITION_TYPE_STAIRS_DOWN_PLUS;
                break;
            case 6:
                nType = TRANSITION_TYPE_STAIRS_UP;
                break;
            case 7:
                nType = TRANSITION_TYPE_STAIRS_UP_PLUS;
                break;
        }
        return nType;
    }

    /**
     * Returns the snapped turn angle for a template id in radians, negative for left turns. For
     * example, id 21 gives Math.toRadians(90), about 1.5708, and id 18 gives about -0.785.
     * Non-turn ids give 0.
     */
    private float getAngle(Template oTemplate) {

        int nId = oTemplate.getId();
        float fAngle = 0;

        switch (nId) {
            case 12:
                fAngle = -10;
                break; // 10 deg left
            case 14:
                fAngle = -30;
                break; // 30 deg left
            case 18:
                fAngle = -45;
                break; // 45 deg left
            case 22:
            case 20:
                fAngle = -90;
                break; // 90 deg left
            case 13:
                fAngle = 10;
                break; // 10 deg right
            case 15:
                fAngle = 30;
                break; // 30 deg right
            case 19:
                fAngle = 45;
                break; // 45 deg right
            case 23:
            case 21:
                fAngle = 90;
                break; // 90 deg right
        }

        return (float)Math.toRadians(fAngle);
    }

    /**
     * Consumes the next 12 bytes of the buffer as x, y, z floats, in the buffer's byte order,
     * which is big-endian for a wrapped array.
     */
    public Vector3 newVector3(ByteBuffer bbHeader) {
        return new Vector3(bbHeader.getFloat(), bbHeader.getFloat(), bbHeader.getFloat());
    }

    public ArrayList<Float> getAngles() {
        return this.mTransitionAngleList;
    }

    public void setmAngles(ArrayList<Float> mAngles) {
        this.mTransitionAngleList = mAngles;
    }

    @Override
    public int getNoOfImages() {
        return noOfImages;
    }

    public void setNoOfImages(int noOfImages) {
        this.noOfImages = noOfImages;
    }

    /**
     * Returns null when the file lacks data type 2128, when the info entry is missing or
     * malformed, when a transition type is 0, or when Sweep.createSweep throws. Even on an early
     * failure, the angle and type lists are replaced and may hold entries from the transitions
     * read so far.
     */
    public Sweep decodeSEF(String strFilePath) {
        Sweep oSweep = null;
        int orientation = -1;

        // Only files whose entries include data type 2128, which encodeSEF uses for the header
        // entry, are treated as virtual tours.
        if (SEF.hasDataType(strFilePath, 2128)) {
            Log.d(TAG, "File" + strFilePath + "' is a Virtual Tour SEF File");
            ExifInterface exifReader = null;
            try {
                exifReader = new ExifInterface(strFilePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (exifReader != null) {
                // The orientation is read before parsing because it decides below whether width
                // and height are swapped, and it is also passed on to the Sweep.
                orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            }

            /*
             * Header layout: (4) number of images, (4) image width, (4) image height,
             * (4) horizontal FOV, (4) vertical FOV, then for each transition its type (4)
             * followed by type specific data, e.g. TRANSITION_TYPE_TURN_RIGHT (0x00000002) is
             * followed by the rotation angle, and finally for each transition a translation
             * valid flag (4) followed by the translation (3x4).
             */

            mTransitionAngleList = new ArrayList<Float>();

            transitiontypeArrList = new ArrayList<Integer>();

            int numSEFData = SEF.getSEFDataCount(strFilePath);
            Log.d(TAG, "Number of SEF data :" + numSEFData);
            if (numSEFData > 0) {
                byte[][] aSEFData = new byte[1][];
                try {
                    aSEFData[0] = SEF.getSEFData(strFilePath, "VirtualTour_Info");

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (aSEFData[0] == null) {
                    Log.d(TAG, "Failed in SEF decode");
                    return null;
                }

                // The fixed part of the header is five 4-byte fields (count, width, height, two
                // FOV floats), so anything under 20 bytes cannot be parsed.
                if (aSEFData[0].length < 20) {
                    Log.d(TAG, "Failed in SEF decode");
                    return null;
                }

                ByteBuffer bbHeader = ByteBuffer.wrap(aSEFData[0]);
                int nImages = bbHeader.getInt();
                int nImageWidth = bbHeader.getInt();
                int nImageHeight = bbHeader.getInt();
                // skip horizontal and vertical FOV
                bbHeader.getFloat();
                bbHeader.getFloat();
                // each transition takes at least 8 bytes and each translation 16 bytes
                if (nImages < 1 || (nImages - 1) > bbHeader.remaining() / 24) {
                    Log.d(TAG, "Failed in SEF decode");
                    return null;
                }
                noOfImages = nImages;
                // For 90° or 270° EXIF rotations the stored width and height are swapped, so the
                // aspect reflects the displayed image. For example, 4000x3000 stored with
                // ROTATE_90 becomes vertical.
                if ((orientation == ExifInterface.ORIENTATION_ROTATE_90)
                        || (orientation == ExifInterface.ORIENTATION_ROTATE_270)) {
                    int nSwap = nImageWidth;
                    nImageWidth = nImageHeight;
                    nImageHeight = nSwap;
                }
                Log.d(TAG, " " + nImageWidth + " " + nImageHeight);
                // This must run before the transition loop, because getTemplate reads the aspect
                // when picking 90-degree turn templates.
                m_oTemplateManager.setImageAspect(nImageWidth > nImageHeight ? "horizontal" : "vertical");
                Template[] aTemplates = new Template[nImages - 1];
                Vector3[] aTranslations = new Vector3[nImages - 1];
                float[] aTransitionsData = new float[nImages - 1];

                for (int i = 0; i < nImages - 1; ++i) {
                    // 12 bytes is the largest transition record: the type plus two floats for the
                    // lateral types 11 to 14.
                    if (bbHeader.remaining() < 12) {
                        Log.d(TAG, "Failed in SEF decode");
                        return null;
                    }
                    int nTransitionType = bbHeader.getInt();
                    aTranslations[i] = null;
                    // NaN marks transitions that carry no angle or distance. Only types 1, 2, 9
                    // and 10 overwrite it with the stored value.
                    aTransitionsData[i] = Float.NaN;

                    switch (nTransitionType) {
                        case 0:
                            Log.e("SEFParfer",
                                    "Unsupported Transition Type:" + Integer.toString(nTransitionType));
                            return null;
                        case 1:
                            aTransitionsData[i] = bbHeader.getFloat();
                            mTransitionAngleList.add(aTransitionsData[i]);
                            transitiontypeArrList.add(1);

                            break;
                        case 2:
                            aTransitionsData[i] = bbHeader.getFloat();
                            mTransitionAngleList.add(aTransitionsData[i]);
                            transitiontypeArrList.add(1);

                            break;
                        case 9:
                        case 10:

                            aTransitionsData[i] = bbHeader.getFloat();
                            mTransitionAngleList.add(aTransitionsData[i]);
                            transitiontypeArrList.add(0);

                            break;
                        case 13:
                        case 11:
                        case 14:
                        case 12:

                            // Lateral walk types store two values; both are consumed to keep the
                            // buffer aligned but are not kept.
                            bbHeader.getFloat();
                            bbHeader.getFloat();

                            break;
                        default:// Reading the dummy angle
                            bbHeader.getFloat();

                            break;
                    }

                    // The per-transition value is passed even for walk types, where getTemplate
                    // ignores it.
                    aTemplates[i] = getTemplate(nTransitionType, aTransitionsData[i]);
                }

                // The translation block follows all transition records: a 4-byte flag, then 12
                // bytes of x, y, z. Entries whose flag is not 1 are skipped and stay null.
                for (int i = 0; i < nImages - 1; ++i) {
                    if (bbHeader.remaining() < 16) {
                        Log.d(TAG, "Failed in SEF decode");
                        return null;
                    }
                    int nIsValid = bbHeader.getInt();
                    if (nIsValid == 1) {
                        aTranslations[i] = newVector3(bbHeader);
                    } else {
                        bbHeader.getFloat();
                        bbHeader.getFloat();
                        bbHeader.getFloat();
                    }
                }

                // Entry sizes of the image entries VirtualTour_001 onward; the info entry is
                // excluded. For example, numSEFData 4 looks up keys 001 to 003. A key with no
                // position leaves its size at 0.
                int[] aSizes = new int[numSEFData - 1];
                for (int i = 0; i < numSEFData - 1; ++i) {
                    String aKeyName = String.format(Locale.US, "VirtualTour_%03d", i + 1);
                    if (aKeyName != null) {
                        SEF.SEFDataPosition oPosition = SEF.getSEFDataPosition(strFilePath, aKeyName);
                        if (oPosition != null) {
                            aSizes[i] = oPosition.length;
                        }
                    }
                }
                setmAngles(mTransitionAngleList);
                setTransitionType(transitiontypeArrList);
                try {
                    oSweep = Sweep.createSweep(aSizes, nImageWidth, nImageHeight, orientation,
                            aTemplates, aTranslations, aTransitionsData);
                    oSweep.setSEFFile(strFilePath);
                } catch (SweepException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d(TAG, "File" + strFilePath + "' is a not Virtual Tour SEF File");
        }

        return oSweep;
    }

    /**
     * Returns -2 when nImages is not positive, -1 on any I/O or SEF failure, and 1 on success.
     * Expects nImages JPEGs named 3DTour_1.jpg and up in strImagesPath, and nImages - 1 entries in
     * aTransitionsType. Per-transition values and translations may be null; zeros and flag 0 are
     * then written.
     */
    public int encodeSEF(String strFilePath, String strImagesPath, int nImages,
            int[] aTransitionsType,
            float[] aTransitionsData, int[] aIsTranslationValid, CVector3[] aTranslations) {
        if (nImages <= 0) {
            Log.e(TAG, "No Images to save");
            return -2;
        }

        int nImageWidth, nImageHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile only fills outWidth and outHeight and allocates no
        // pixels. The first image's size is taken as the size of the whole tour.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strImagesPath + File.separator + VIRTUALTOUR_NAME_PREFIX
                + "1.jpg", options);
        nImageWidth = options.outWidth;
        nImageHeight = options.outHeight;

        float fAoVHorizontal = Settings.cameraHorizontalViewAngle;
        float fAoVVertical = Settings.cameraVerticalViewAngle;

        // create binary file with all the information
        FileOutputStream VirtualTourFileOutStream = null;
        try {
            VirtualTourFileOutStream = new FileOutputStream(strImagesPath + File.separator
                    + "VirtualTourHeader.bin");

            // Every field is written big-endian through ByteBuffer, which matches how decodeSEF
            // reads the header back.
            VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putInt(nImages).array(), 0, 4);
            VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putInt(nImageWidth).array(), 0, 4);
            VirtualTourFileOutStream
                    .write(ByteBuffer.allocate(4).putInt(nImageHeight).array(), 0, 4);
            VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putFloat(fAoVHorizontal).array(),
                    0, 4);
            VirtualTourFileOutStream
                    .write(ByteBuffer.allocate(4).putFloat(fAoVVertical).array(), 0, 4);

            for (int i = 0; i < nImages - 1; ++i) {

                int nTransitionType = aTransitionsType[i];

                VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putInt(nTransitionType)
                        .array(), 0, 4);

                switch (nTransitionType) {
                    case 1: // TRANSITION_TYPE_TURN_LEFT
                        if (aTransitionsData != null) {
                            VirtualTourFileOutStream.write(
                                    ByteBuffer.allocate(4).putFloat(aTransitionsData[i]).array(),
                                    0, 4);
                        } else {
                            VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putFloat(0)
                                    .array(), 0, 4);
                        }
                        break;
                    case 2:// TRANSITION_TYPE_TURN_RIGHT
                        if (aTransitionsData != null) {
                            VirtualTourFileOutStream.write(
                                    ByteBuffer.allocate(4).putFloat(aTransitionsData[i]).array(),
                                    0, 4);
                        } else {
                            VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putFloat(0)
                                    .array(), 0, 4);
                        }
                        break;
                    // Lateral walk types get two zero floats, matching the two values decodeSEF
                    // skips for types 11 to 14.
                    case 13:
                    case 11:
                    case 14:
                    case 12:
                        VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putFloat(0).array(),
                                0, 4);
                        VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putFloat(0).array(),
                                0, 4);
                        break;
                    case 9:// TRANSITION_TYPE_FORWARD_WALK
                    case 10:// TRANSITION_TYPE_FORWARD_WALK_PLUS
                        if (aTransitionsData != null) {
                            VirtualTourFileOutStream.write(
                                    ByteBuffer.allocate(4).putFloat(aTransitionsData[i]).array(),
                                    0, 4);
                        } else {
                            VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putFloat(0)
                                    .array(), 0, 4);
                        }
                        break;
                    // Types 9 and 10 carry their stored value, while every other type still gets
                    // one float so each record is at least 8 bytes, as the decoder's size check
                    // assumes.
                    default:// other types carry a single placeholder value
                        VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putFloat(0).array(),
                                0, 4);
                        break;

                }
            }

            for (int i = 0; i < nImages - 1; ++i) {
                // When either array is null the flag is 0, and the short-circuit in the next
                // condition then skips every aTranslations access.
                int nIsValid = (aIsTranslationValid == null) || (aTranslations == null) ? 0
                        : aIsTranslationValid[i];
                VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putInt(nIsValid).array(), 0,
                        4);
                // A flagged translation with a NaN component keeps flag 1 on disk but is written
                // as zeros.
                if ((nIsValid != 1) || Float.isNaN(aTranslations[i].x) ||
                        Float.isNaN(aTranslations[i].y) || Float.isNaN(aTranslations[i].z)) {
                    VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putFloat(0).array(), 0, 4);
                    VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putFloat(0).array(), 0, 4);
                    VirtualTourFileOutStream.write(ByteBuffer.allocate(4).putFloat(0).array(), 0, 4);
                } else {
                    VirtualTourFileOutStream.write(
                            ByteBuffer.allocate(4).putFloat(aTranslations[i].x).array(), 0, 4);
                    VirtualTourFileOutStream.write(
                            ByteBuffer.allocate(4).putFloat(aTranslations[i].y).array(), 0, 4);
                    VirtualTourFileOutStream.write(
                            ByteBuffer.allocate(4).putFloat(aTranslations[i].z).array(), 0, 4);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                if (VirtualTourFileOutStream != null) {
                    VirtualTourFileOutStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // define names of parts
        String[] strSEFDataFiles = new String[nImages + 1];
        String[] strSEFKeyNames = new String[nImages + 1];

        strSEFDataFiles[0] = strImagesPath + File.separator + "VirtualTourHeader.bin";
        strSEFKeyNames[0] = "VirtualTour_Info";

        for (int i = 1; i <= nImages; ++i) {
            strSEFDataFiles[i] = strImagesPath + File.separator + VIRTUALTOUR_NAME_PREFIX
                    + Integer.toString(i) + ".jpg";
            strSEFKeyNames[i] = String.format(Locale.US, "VirtualTour_%03d", i);
        }

        // check SEF version
        int res = -1;
        // The version is only logged and does not affect the steps below.
        String sefVersion = SEF.getVersion();
        Log.v(TAG, "SEF version = " + sefVersion);
        try {
            // The first image becomes the body of the output file, so the result is still a
            // viewable JPEG before any SEF data is appended to it.
            copyFile(strSEFDataFiles[1], strFilePath);
        } catch (IOException e1) {
            e1.printStackTrace();
            return -1;
        }

        // The header is added under data type 2128, the marker that decodeSEF and the image
        // loaders test with hasDataType.
        res = SEF.addSEFDataFile(strFilePath, strSEFKeyNames[0], strSEFDataFiles[0],
                2128, 1);
        if (res != 1) {
            return -1;
        }
        // res is overwritten on each pass, so only the last image's add result decides the return
        // value.
        for (int i = 1; i <= nImages; ++i) {
            res = SEF.addSEFDataFile(strFilePath, strSEFKeyNames[i], strSEFDataFiles[i],
                    1, 1);
        }
        if (res == 1) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Removes the file only if it exists; the result of delete is not checked.
     */
    private void deleteFile(String strFile) {
        File oFile;
        boolean exists = (oFile = new File(strFile)).exists();
        if (exists) {
            oFile.delete();
        }
    }

    @SuppressWarnings("unused")
    private void deleteFolder(String dir) {
        File oFile;
        boolean isDir = (oFile = new File(dir)).isDirectory();
        if (isDir) {
            oFile.delete();
        }
    }

    /**
     * The source stream opens before the try block, so a missing source throws before the target
     * is created. If the target cannot be opened, finally still closes the source. Copies in 1 KiB
     * chunks until read returns -1.
     */
    private void copyFile(String sourceFilePath, String targetFilePath) throws IOException {
        File srcDataFile = new File(sourceFilePath);
        FileInputStream source = new FileInputStream(srcDataFile);
        File targetDataFile = new File(targetFilePath);
        FileOutputStream target = null;
        try {
            target = new FileOutputStream(targetDataFile);
            byte[] buf = new byte[1024];
            int i = 0;
            while ((i = source.read(buf)) > 0) {
                target.write(buf, 0, i);
            }
        } finally {
            if (source != null) {
                source.close();
            }
            if (target != null) {
                target.close();
            }
        }
    }

    /**
     * Decodes every entry after the first (the header) at one eighth of each dimension; for
     * example, a 4000x3000 JPEG becomes 500x375. Assumes listKeyNames returns the header key
     * first. Entries stay null if the key list is null or a read throws. Returns null for non-tour
     * files.
     */
    public Bitmap[] GETImageSEF(String strFilePath) {
        Log.d(TAG, "DECODING SIZEBY8 :" + 0);
        Bitmap[] tempImages = null;
        if (SEF.hasDataType(strFilePath, 2128)) {
            Log.d(TAG, "File" + strFilePath + "' is a Virtual Tour SEF File");
            int numSEFData = SEF.getSEFDataCount(strFilePath);
            Log.d(TAG, "Number of SEF data :" + numSEFData);
            String[] aKeyNames = SEF.listKeyNames(strFilePath);
            byte[][] aImages = new byte[numSEFData - 1][];
            // Recycling here invalidates any array returned by an earlier call, so callers must
            // not keep using old bitmaps after calling again.
            if (savedBitmap != null) {
                for (int j = 0; j < savedBitmap.length; j++)
                    if (savedBitmap[j] != null)
                        savedBitmap[j].recycle();
                savedBitmap = null;
            }
            savedBitmap = new Bitmap[numSEFData - 1];
            option.inSampleSize = 8;
            for (int i = 0; i < numSEFData - 1; ++i) {
                if (aKeyNames != null) {
                    try {
                        aImages[i] = SEF.getSEFData(strFilePath, aKeyNames[i + 1]);
                        savedBitmap[i] = BitmapFactory.decodeByteArray(aImages[i], 0,
                                aImages[i].length,
                                option);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
            tempImages = savedBitmap;
        } else {
            Log.d(TAG, "File" + strFilePath + "' is a not Virtual Tour SEF File");
        }
        return tempImages;
    }

    /**
     * Same as GETImageSEF but at full resolution (inSampleSize 1), which needs about 64 times the
     * pixel memory of the 1/8 decode.
     */
    public Bitmap[] GETImageSEFHighResolution(String strFilePath) {
        Log.d(TAG, "DECODING SIZEBY1 :" + 0);
        Bitmap[] tempImages = null;
        if (SEF.hasDataType(strFilePath, 2128)) {
            Log.d(TAG, "File" + strFilePath + "' is a Virtual Tour SEF File");
            int numSEFData = SEF.getSEFDataCount(strFilePath);
            Log.d(TAG, "Number of SEF data :" + numSEFData);
            String[] aKeyNames = SEF.listKeyNames(strFilePath);
            byte[][] aImages = new byte[numSEFData - 1][];
            if (savedBitmap != null) {
                for (int j = 0; j < savedBitmap.length; j++)
                    if (savedBitmap[j] != null)
                        savedBitmap[j].recycle();
                savedBitmap = null;
            }
            savedBitmap = new Bitmap[numSEFData - 1];
            option.inSampleSize = 1;
            for (int i = 0; i < numSEFData - 1; ++i) {
                if (aKeyNames != null) {
                    try {
                        aImages[i] = SEF.getSEFData(strFilePath, aKeyNames[i + 1]);
                        savedBitmap[i] = BitmapFactory.decodeByteArray(aImages[i], 0,
                                aImages[i].length,
                                option);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
            tempImages = savedBitmap;
        } else {
            Log.d(TAG, "File" + strFilePath + "' is a not Virtual Tour SEF File");
        }
        return tempImages;
    }

    /**
     * Also caches the count in the numSEFData field.
     */
    public int GetSefDataCount(String strFilePath) {
        numSEFData = SEF.getSEFDataCount(strFilePath);
        return numSEFData;

    }

    /**
     * Returns a new bitmap rotated by 90, 180 or 270 degrees for the matching EXIF value, with
     * filtering. Any other value, including flips and -1, returns the input unchanged. A recycled
     * bitmap is only logged, not rejected.
     */
    public static Bitmap applyOrientation(Bitmap bitmap, int orientation) {
        if (bitmap.isRecycled()) {

            Log.i("DevLog", "Bitmap Is Recycled");

        }
        int rotate = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            default:
                return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
        return bitmap;
    }

    /**
     * Returns -1 when the EXIF data cannot be read or has no orientation tag.
     */
    public int GetSefOrientation(String saveFile) {

        ExifInterface exifReader = null;
        try {
            exifReader = new ExifInterface(saveFile);
        } catch (IOException e) {

            e.printStackTrace();
        }
        int orientation = -1;
        if (exifReader != null) {
            orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        }
        return orientation;
    }

    @Override
    public ArrayList<Integer> getTransitionArr() {

        return this.transitiontypeArrList;
    }

    /**
     * Returns the same list as getAngles and getTransitionAngleList.
     */
    @Override
    public ArrayList<Float> getmAngles() {

        return getTransitionAngleList();

    }

    /**
     * Returns 0 regardless of the loaded file; the EXIF orientation is available through
     * GetSefOrientation instead.
     */
    @Override
    public int getCaptureOrientation() {
        return 0;
    }

}
