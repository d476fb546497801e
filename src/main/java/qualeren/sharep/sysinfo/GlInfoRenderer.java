/*
 * Reads the GPU vendor and renderer strings when the GL surface is created, stores them in the
 * shared DeviceInfo's CpuInfo, and ends the host activity with result -1, the value of
 * Activity.RESULT_OK; drawing and resizing do nothing.
 */
package qualeren.sharep.sysinfo;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlInfoRenderer implements GLSurfaceView.Renderer {
	Activity activity;
	
	public GlInfoRenderer(Activity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		deviceInfo.cpuInfo.gpuVendor = gl.glGetString(GL10.GL_VENDOR);
		deviceInfo.cpuInfo.gpuRenderer = gl.glGetString(GL10.GL_RENDERER);
		
		activity.setResult(-1);
		activity.finish();
	}
}
