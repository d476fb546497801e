// Stand-in for the support RenderScript context: hands on to android.renderscript.RenderScript.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    final android.renderscript.RenderScript mRs;

    private RenderScript(android.renderscript.RenderScript rs) {
        mRs = rs;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(android.renderscript.RenderScript.create(context));
    }

    public void destroy() {
        mRs.destroy();
    }

    public static void releaseAllContexts() {
        android.renderscript.RenderScript.releaseAllContexts();
    }
}
