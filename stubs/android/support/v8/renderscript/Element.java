// Stand-in for the support RenderScript Element: hands on to android.renderscript.Element.
package android.support.v8.renderscript;

public class Element {
    final android.renderscript.Element mElement;

    private Element(android.renderscript.Element element) {
        mElement = element;
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(android.renderscript.Element.U8_4(rs.mRs));
    }
}
