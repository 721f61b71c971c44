import java.awt.Component;
import java.awt.Frame;

class MyUtil {
	/**
	 * Returns the nearest Frame among the component's parents, or null.
	 */
	public static Frame getFrame(Component component) {
		// Includes the component itself and returns null when no parent is a Frame.
		while (component != null && !(component instanceof Frame))
			component = component.getParent();
		return (Frame) component;
	}
}
