import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

/**
 * Stands in for the browser when Graph runs on its own: answers the
 * applet parameters with the values main starts from.
 */
class GraphAppletStub implements AppletStub {
	/**
	 * Names must match exactly, case included; any name not listed here yields null, which callers
	 * must be ready for.
	 */
	public String getParameter(String name) {
		if (name.equals("YMINI_AUTO") || name.equals("YMAX_AUTO"))
			return "1";
		if (name.equals("YMINI") || name.equals("YMAX"))
			return "0";
		if (name.equals("GRAPHNUM"))
			return "5";
		return null;
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return null;
	}

	public URL getCodeBase() {
		return null;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
