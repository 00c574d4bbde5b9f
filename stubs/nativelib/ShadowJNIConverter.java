// Stand-in for the stitching renderer of the native library arcsoft_actioncam_jni (a Robolectric
// shadow of JNIConverter's natives): no GL context runs here, so it draws nothing and answers success.
package nativelib;

import com.arcsoft.fisheye.panorama.engine.LSCInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.arcsoft.fisheye.panorama.engine.JNIConverter")
public class ShadowJNIConverter {
    @Implementation
    protected static boolean init(int w, int h, int mediaType, LSCInfo lscInfo) {
        return true;
    }
}
