/*
 * Hosts a GL renderer in a TextureView by running one RenderThread per surface. The thread starts
 * when the SurfaceTexture becomes available, receives resizes and render requests through
 * synchronized methods, and is told to finish and then joined when the texture is destroyed. It
 * owns all EGL state: it sets up the display, config, context and window surface, calls
 * onSurfaceCreated once, then loops drawing and swapping, and tears everything down on exit. The
 * renderer must be set before the surface appears, because no thread starts without one.
 */
package io.jalrovik.rtc.internal.opengl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that renders with OpenGL ES on its own thread, the way GLSurfaceView does: the
 * renderer is told when the surface is created and resized, and draws a frame on each
 * requestRender() (render mode 0) or continuously (render mode 1).
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Creates and destroys the EGL context the renderer draws with.
     */
    public interface ContextFactory {
        EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig);

        void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
    }

    /**
     * Draws the frames; called on the render thread.
     */
    public interface SurfaceRenderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);
    }

    /**
     * Goes into the config spec when clientVersion is 2 or more; for lower versions the spec asks
     * for 1 instead.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private ContextFactory contextFactory;
    private SurfaceRenderer renderer;
    private int clientVersion = 2;
    /**
     * Volatile because the UI thread sets this value while the render thread reads it in its wait
     * condition. Only RENDERMODE_WHEN_DIRTY makes the thread wait, and any other value draws
     * frames back to back.
     */
    private volatile int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private RenderThread thread;

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextFactory(ContextFactory factory) {
        this.contextFactory = factory;
    }

    public void setEGLContextClientVersion(int version) {
        this.clientVersion = version;
    }

    public void setRenderer(SurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Calls requestRender so a thread that is waiting in dirty mode wakes and rechecks the mode;
     * switching to continuous then starts drawing at once.
     */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        requestRender();
    }

    /**
     * Reads the field once into a local so a destroy that nulls it cannot intervene between the
     * check and the call; before any surface exists, this does nothing.
     */
    public void requestRender() {
        RenderThread t = thread;
        if (t != null) {
            t.request();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Without a renderer no thread starts, so size changes and render requests are ignored
        // until the texture is created again.
        if (renderer == null) {
            return;
        }
        thread = new RenderThread(surface, width, height);
        thread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        RenderThread t = thread;
        if (t != null) {
            t.resize(width, height);
        }
    }

    /**
     * Clears the field first so no more requests reach the dying thread, then joins so run()
     * releases its EGL objects before the texture goes; returning true lets the view release the
     * SurfaceTexture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        RenderThread t = thread;
        thread = null;
        if (t != null) {
            t.finish();
            try {
                t.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it, and returns without
                // waiting any longer.
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private class RenderThread extends Thread {
        private final SurfaceTexture surface;
        private int width;
        private int height;
        /**
         * Both flags start true, so the first pass calls onSurfaceChanged with the initial size
         * and draws one frame even in dirty mode.
         */
        private boolean sizeChanged = true;
        private boolean dirty = true;
        /**
         * Like width, height, sizeChanged and dirty, this is guarded by the thread's own monitor,
         * and only the synchronized methods and the locked block in run() touch it.
         */
        private boolean done;

        RenderThread(SurfaceTexture surface, int width, int height) {
            super("GLTextureView");
            this.surface = surface;
            this.width = width;
            this.height = height;
        }

        synchronized void request() {
            dirty = true;
            notifyAll();
        }

        synchronized void resize(int width, int height) {
            this.width = width;
            this.height = height;
            sizeChanged = true;
            dirty = true;
            notifyAll();
        }

        synchronized void finish() {
            done = true;
            notifyAll();
        }

        @Override
        public void run() {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int[] spec = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, clientVersion >= 2 ? EGL_OPENGL_ES2_BIT : 1,
                    EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // When no config matches, the thread returns before the try block, so nothing is
            // created, drawn or torn down.
            if (!egl.eglChooseConfig(display, spec, configs, 1, count) || count[0] == 0) {
                return;
            }
            EGLConfig config = configs[0];
            // A supplied factory replaces the default context creation, and the finally block uses
            // the same factory to destroy the context, so its two methods must match.
            EGLContext context = contextFactory != null
                    ? contextFactory.createContext(egl, display, config)
                    : egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE});
            EGLSurface eglSurface = egl.eglCreateWindowSurface(display, config, surface, null);
            egl.eglMakeCurrent(display, eglSurface, eglSurface, context);
            GL10 gl = (GL10) context.getGL();
            renderer.onSurfaceCreated(gl, config);
            try {
                while (true) {
                    int w;
                    int h;
                    boolean resized;
                    synchronized (this) {
                        // Waits only in dirty mode with no pending request or finish. For example,
                        // after resize(800, 600) both dirty and sizeChanged are true, so the next
                        // pass calls onSurfaceChanged(gl, 800, 600) and then draws.
                        while (!done && !dirty && renderMode == GLSurfaceView.RENDERMODE_WHEN_DIRTY) {
                            wait();
                        }
                        if (done) {
                            break;
                        }
                        // Copies and clears the flags under the lock, so a request that arrives
                        // during drawing sets dirty again and causes one more frame instead of
                        // being lost.
                        dirty = false;
                        resized = sizeChanged;
                        sizeChanged = false;
                        w = width;
                        h = height;
                    }
                    // The renderer calls run outside the lock, so request, resize and finish never
                    // block behind a frame being drawn.
                    if (resized) {
                        renderer.onSurfaceChanged(gl, w, h);
                    }
                    renderer.onDrawFrame(gl);
                    egl.eglSwapBuffers(display, eglSurface);
                }
            } catch (InterruptedException ignored) {
                // the view is going away
            } finally {
                // Unbinds the context before destroying the surface and context, then terminates
                // the display; this runs both after the break and after an interrupt.
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(display, eglSurface);
                if (contextFactory != null) {
                    contextFactory.destroyContext(egl, display, context);
                } else {
                    egl.eglDestroyContext(display, context);
                }
                egl.eglTerminate(display);
            }
        }
    }
}
