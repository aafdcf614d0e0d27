/*
 * Shows frames for one video source on a texture view by handing all drawing to a native OpenGL ES
 * 2 renderer. init installs a context factory whose EGL attribute list pairs its key constant with
 * 2, registers FrameRenderer and switches to on-demand rendering. The caller picks what to draw
 * through setSourceID and setContent. FrameRenderer reads both on each onDrawFrame together with
 * the surface size stored by onSurfaceChanged, and clears the surface while no source is set.
 * captureBitmap reads the current framebuffer back into an ARGB bitmap.
 */
package io.jalrovik.rtc.internal.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.log.L;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

import vulture.module.call.nativemedia.NativeOpenGLES2Renderer;

public class OpenGLTextureView extends GLTextureView {
	final private static String TAG = "OpenGLTextureView";
	/**
	 * One native renderer per view; the same object is handed to FrameRenderer in init, so every
	 * init and draw call from the render callbacks goes to it.
	 */
	private NativeOpenGLES2Renderer jniRender = new NativeOpenGLES2Renderer();
	/**
	 * sourceID and isContent are volatile so that a write made through the setters on one thread
	 * is seen by another thread reading them in onDrawFrame.
	 */
	private volatile String sourceID;
	private volatile boolean isContent;
	public OpenGLTextureView(Context context) {
		super(context);
		init();
	}

	public OpenGLTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public String getSourceID() {
		return sourceID;
	}

	/**
	 * Called from both constructors, so every instance gets the same setup; the context factory
	 * and client version are set before setRenderer.
	 */
	public void init() {
		setEGLContextFactory(new OpenGLTextureView.EglContextFactory());
		setEGLContextClientVersion(2);
		setRenderer(new OpenGLTextureView.FrameRenderer(jniRender));
		// Uses GLSurfaceView's on-demand mode constant, so frames are drawn on requestRender
		// rather than continuously; setSourceID and setContent only store values and request no
		// frame themselves.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

    @Override
    public void requestRender() {
        super.requestRender();
    }
    public void setContent(boolean isContent) {
		this.isContent = isContent;
	}
    public void setSourceID(String id) {
		this.sourceID = id;
	}

	/**
	 * Creates each EGL context with EGL_NO_CONTEXT as the share context, so it shares objects with
	 * no other context, and destroys it on request.
	 */
	private static class EglContextFactory implements GLTextureView.ContextFactory {
		private static int contextClientVersionKey = 0x3098;
		@Override
		public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
			// EGL attribute lists are key/value pairs ended by EGL_NONE; here the key constant is
			// paired with 2, the same value passed to setEGLContextClientVersion in init.
			int[] attrib_list = {contextClientVersionKey, 2, EGL10.EGL_NONE};

			return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
		}

		@Override
		public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
			egl.eglDestroyContext(display, context);
		}
	}



	/**
	 * A non-static inner class, so onDrawFrame can read the view's sourceID and isContent fields
	 * directly.
	 */
	private class FrameRenderer implements GLTextureView.SurfaceRenderer {
		private NativeOpenGLES2Renderer renderer;
		private int viewWidth;
		private int viewHeight;
		FrameRenderer(NativeOpenGLES2Renderer renderer) {
			this.renderer = renderer;
		}

		/**
		 * Reads the whole viewWidth by viewHeight surface, as last set by onSurfaceChanged, so it
		 * has to run where the GL context is current.
		 */
		protected Bitmap captureBitmap(GL10 gl) {
			// read out the current frame contents
			int input_data[] = new int[viewWidth * viewHeight];

			// Four bytes per RGBA pixel, in native byte order, so that asIntBuffer packs each
			// pixel's bytes into one int in the layout the swap loop expects.
			ByteBuffer bbuff = ByteBuffer.allocateDirect(input_data.length * 4);
			bbuff.order(ByteOrder.nativeOrder());

			gl.glReadPixels(0, 0, viewWidth, viewHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, bbuff);
			bbuff.asIntBuffer().get(input_data);

			// swap the red and blue channels
			for (int counter = viewWidth * viewHeight - 1 ; counter >= 0 ; counter--) {
				int v = input_data[counter];
				// Keeps alpha and green (mask 0xFF00FF00) and exchanges the low byte with bits 16
				// to 23; for example 0xFF112233 becomes 0xFF332211.
				int op = (v & 0xFF00FF00);
				int r = (v & 0x0000FF) << 16;
				int b = (v & 0xFF0000) >> 16;
				input_data[counter] = op | r | b;
			}

			// create the bitmap object
			Bitmap b_map = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			// GL rows start at the bottom, so the offset points at the last row and the stride is
			// negative: for a 4 by 3 surface the offset is 8 and the stride -4, so bitmap row 0
			// comes from the top GL row.
			b_map.setPixels(input_data, viewWidth * viewHeight - viewWidth, -viewWidth, 0, 0, viewWidth, viewHeight);
			return b_map;
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			// A null or empty id means there is nothing to draw; otherwise the native renderer
			// gets the id, the content flag and the current surface size.
			if (sourceID != null && !sourceID.isEmpty()) {
				L.d(String.format("sourceId=%s isContent=%b, viewWidth=%d, viewHeight=%d", sourceID, isContent, viewWidth, viewHeight));

				renderer.draw(sourceID, isContent, viewWidth, viewHeight);
			} else {
				// Clears to the current clear color so the surface does not go on showing a frame
				// from an earlier source.
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			}
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// Stored for onDrawFrame and captureBitmap; both stay 0 until the first call.
			viewWidth = width;
			viewHeight = height;
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
			// The dump file path under external storage is handed to the native renderer before
			// its init, and again each time the surface is created.
			String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
			renderer.setDumpFilePath(dir + "/dumpNV12.yuv");
			renderer.init();
		}
	}
}
