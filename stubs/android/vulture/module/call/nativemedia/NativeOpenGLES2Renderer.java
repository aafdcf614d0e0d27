/*
 * STAND-IN for the native OpenGL ES 2 video renderer (no native code): it draws nothing.
 */
package vulture.module.call.nativemedia;

public class NativeOpenGLES2Renderer {

    public void init() {
    }

    public void setDumpFilePath(String path) {
    }

    public void draw(String sourceId, boolean isContent, int width, int height) {
    }
}
