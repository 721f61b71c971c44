import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Key of the graph: a short line in each shown function's color, with its label.
 */
class Legend extends Canvas {
	private static int
			space = 5,
			lineLength = 30;

	public void paint(Graphics g) {
		FontMetrics fMet = g.getFontMetrics();
		int rowHeight = fMet.getHeight() + space;

		// keep current drawing color
		Color oldColor = g.getColor();
		Color[] graphColor = UserFunction.getGraphColor();

		// Starts at 1 and stops at the first null label, so graphColor[0] is never used here.
		for (int i = 1; UserFunction.getLabel(i) != null; i++) {
			int y = rowHeight * i;
			g.setColor(graphColor[i]);
			// Half an ascent above the baseline, level with the middle of the label.
			g.drawLine(
					space,
					y - fMet.getAscent() / 2,
					space + lineLength,
					y - fMet.getAscent() / 2);
			g.setColor(oldColor);
			g.drawString(UserFunction.getLabel(i), space * 2 + lineLength, y);
		}
	}
}
