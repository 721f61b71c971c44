import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Samples the UserFunction curves over the x range and draws them on a grid with labelled axes.
 */
class GraphCanvas extends Canvas {
	private double xMin, xMax, yMin, yMax;

	private boolean yMinAuto;
	private boolean yMaxAuto;
	private int canvasWidth, canvasHeight;
	/**
	 * Pixel margins around the plotting area; leftSpace also caps the y label width.
	 */
	private static int
			leftSpace = 80,
			rightSpace = 40,
			upperSpace = 10,
			lowerSpace = 20;

	/*
	 * plotting area of the main graph
	 */
	private MyRectangle graphMainSize;

	/*
	 * spacing of the grid lines
	 */
	private int xLineSpan, yLineSpan;

	private Font graphIndexFont =
			new Font("TimesRoman", Font.BOLD, 12);

	/**
	 * number of grid divisions on each axis
	 */
	private static int nLine = 10;

	/**
	 * number of sample points per function
	 */
	private static int nPoint;

	/**
	 * Layout and the sample table are built once; later resizes are not picked up.
	 */
	private boolean init = false;

	/**
	 * sampled y values, indexed by function number and point
	 */
	private double keepY[][];

	private double xSpan;

	/**
	 * Sets up the plotting area and computes the first samples.
	 */
	public void init() throws MyOverFlowException {
		if (init)
			return;

		Rectangle rec = getBounds();
		setSize(rec.width, rec.height);
		canvasWidth = rec.width;
		canvasHeight = rec.height;

		graphMainSize = new MyRectangle(
				leftSpace,
				upperSpace,
				rec.width - leftSpace - rightSpace,
				rec.height - upperSpace - lowerSpace);

		xLineSpan = graphMainSize.width / nLine;
		yLineSpan = graphMainSize.height / nLine;

		// Makes the area an exact multiple of the spans so the last grid line meets the edge.
		graphMainSize.changeSize(
				xLineSpan * nLine,
				yLineSpan * nLine);

		if (graphMainSize.height < graphMainSize.width)
			nPoint = graphMainSize.width;
		else
			nPoint = graphMainSize.height;

		int nFunc = UserFunction.getNFunc();
		// Row 0 stays unused because functions are numbered from 1.
		keepY = new double[nFunc + 1][nPoint];

		allCalc();
		init = true;
	}

	/**
	 * Samples every function over [xMin, xMax] and adjusts the automatic y range.
	 */
	public void allCalc() throws MyOverFlowException {

		int nFunc = UserFunction.getNFunc();

		// Seeding the automatic bounds from function1 at the ends keeps stale bounds from leaking
		// in.
		double xSpan = (xMax - xMin) / nPoint;
		if (yMaxAuto)
			yMax = UserFunction.function1(xMax);
		if (yMinAuto)
			yMin = UserFunction.function1(xMin);

		for (int currentFunc = 1; currentFunc <= nFunc; currentFunc++) {

			// The sampling loop stops short of xMax: with -1..1 and 310 points the last sample is
			// at about 0.9935. These probes widen the automatic range at the ends and the
			// midpoint.
			calc(currentFunc, xMin);
			calc(currentFunc, xMax);
			calc(currentFunc, (xMax + xMin) / 2);

			double xValue = xMin;
			for (int i = 0; i < nPoint; i++) {
				keepY[currentFunc][i] = calc(currentFunc, xValue);
				xValue += xSpan;
			}

		} //end of for currentFunc

		if (yMaxAuto || yMinAuto)
			yAdjust();

		// The float cast makes values beyond float range count as overflow, so the labels, which
		// print as float, never show infinity.
		if ((float) yMin <= Float.NEGATIVE_INFINITY
				|| (float) yMax >= Float.POSITIVE_INFINITY)
			throw new MyOverFlowException();

	} //end of allCalc()

	/**
	 * Evaluates one function and widens the automatic y range to include the result.
	 */
	private double calc(int funcNo, double x) {
		double y = UserFunction.function(funcNo, x);
		if (yMaxAuto)
			if (yMax < y)
				yMax = y;
		if (yMinAuto)
			if (y < yMin)
				yMin = y;

		return y;
	}

	/**
	 * The first paint does the layout and sampling; an overflow there ends the process.
	 */
	public void paint(Graphics g) {
		try {
			if (!init)
				init();
		} catch (MyOverFlowException e) {
			System.out.println(e);
			System.exit(1);
		}
		paintBackGround(g);
		paintGraph(g);
	}

	/**
	 * Draws the grid and the axes.
	 */
	private void paintBackGround(Graphics g) {

		// keep current drawing color
		Color oldColor = g.getColor();

		// draw lines
		for (int i = 0; i <= nLine; i++) {
			g.setColor(Color.lightGray);
			g.drawLine(
					graphMainSize.x0 + xLineSpan * i,
					graphMainSize.y0,
					graphMainSize.x0 + xLineSpan * i,
					graphMainSize.y1);
			g.drawLine(
					graphMainSize.x0,
					graphMainSize.y0 + yLineSpan * i,
					graphMainSize.x1,
					graphMainSize.y0 + yLineSpan * i);
		}

		// draw frame
		g.setColor(Color.black);
		g.drawLine(
				graphMainSize.x0,
				graphMainSize.y0,
				graphMainSize.x0,
				graphMainSize.y1);
		g.drawLine(
				graphMainSize.x0,
				graphMainSize.y1,
				graphMainSize.x1,
				graphMainSize.y1);
		// A second line one pixel inside makes the axes two pixels thick.
		g.drawLine(
				graphMainSize.x0 + 1,
				graphMainSize.y0,
				graphMainSize.x0 + 1,
				graphMainSize.y1);
		g.drawLine(
				graphMainSize.x0,
				graphMainSize.y1 - 1,
				graphMainSize.x1,
				graphMainSize.y1 - 1);

		// restore drawing color
		g.setColor(oldColor);
	}

	/**
	 * Draws the sampled functions as line segments.
	 * @param g Graphics
	 */
	private void paintGraph(Graphics g) {

		int nFunc = UserFunction.getNFunc();
		// Both spans divide by nPoint, so the factor cancels. With -1..1 and height 370, the value
		// 0 lands 185 pixels above the bottom.
		double ySpan = (yMax - yMin) / nPoint;

		double pointXSpan = (double)graphMainSize.width / nPoint; 
		double pointYSpan = (double)graphMainSize.height/ nPoint;

		// keep current drawing color
		Color oldColor = g.getColor();
		Color[] graphColor = UserFunction.getGraphColor();

		for (int currentFunc = 1; currentFunc <= nFunc; currentFunc++) {

			for (int i = 0; i < nPoint - 1; i++) {
				// skip segments lying entirely below or above the y range
				if ((keepY[currentFunc][i] < yMin
						&& keepY[currentFunc][i + 1] < yMin)
						|| (yMax < keepY[currentFunc][i]
								&& yMax < keepY[currentFunc][i + 1]))
					;
				else {
					// Positioning
					int x0, x1, y0, y1;

					x0 = graphMainSize.x0 + (int) (pointXSpan * i);
					x1 = graphMainSize.x0 + (int) (pointXSpan * (i + 1));
					y0 =
							graphMainSize.y1
									- (int) (((keepY[currentFunc][i] - yMin) /
													ySpan) * pointYSpan);
					y1 =
							graphMainSize.y1
									- (int) (((keepY[currentFunc][i + 1]
										- yMin) / ySpan) * pointYSpan);

					// with a fixed y bound, clip the segment to the plotting area
					if (yMinAuto == false
							|| yMaxAuto == false) {
						if ((y0 < graphMainSize.y0
								&& y1 < graphMainSize.y0)
								|| (graphMainSize.y1 < y0
										&& graphMainSize.y1 < y1))
							continue;
						// Endpoints are clamped, not interpolated, so the part of a segment out of
						// range is flattened onto the edge.
						if (y0 < graphMainSize.y0)
							y0 = graphMainSize.y0;
						if (graphMainSize.y1 < y0)
							y0 = graphMainSize.y1;
						if (y1 < graphMainSize.y0)
							y1 = graphMainSize.y0;
						if (graphMainSize.y1 < y1)
							y1 = graphMainSize.y1;

					}

					// graphColor is indexed by function number and needs at least nFunc + 1
					// entries.
					g.setColor(graphColor[currentFunc]);
					g.drawLine(
							x0,
							y0,
							x1,
							y1);

				} //end of if
			} //end of for each point
		} //end of drawing graph

		// restore
		g.setColor(oldColor);

		drawGraphIndex(g);
	}

	/**
	 * Rounds the automatic y bounds outward to readable values.
	 */
	public void yAdjust() {
		double yMaxAbs = Math.abs(yMax);
		double yMinAbs = Math.abs(yMin);

		if (yMinAbs * 10 <= yMaxAbs) {
			if (yMaxAuto)
				yMax = yAutoDecide(yMax, true);
			if (yMinAuto)
				if (yMin >= 0)
					yMin = 0;
				else
					yMin = (-1 * yMax / 10);
		} else {
			if (yMaxAbs * 10 <= yMinAbs) {
				if (yMinAuto)
					yMin = yAutoDecide(yMin, false);
				if (yMaxAuto)
					if (yMax <= 0)
						yMax = 0;
					else
						yMax = (-1 * yMin / 10);
			} else {
				if (yMaxAuto)
					yMax = yAutoDecide(yMax, true);
				if (yMinAuto)
					yMin = yAutoDecide(yMin, false);
			}
		}

		// A constant function gives equal bounds; each automatic bound moves out by 1 so ySpan is
		// not zero.
		if (yMax == yMin) {
			if (yMaxAuto)
				yMax = yMax + 1;
			if (yMinAuto)
				yMin = yMin - 1;
		}
	}


	/**
	 * Rounds a value to a half step of its leading digit, upward when plus
	 * is true and downward otherwise.
	 */
	public static double yAutoDecide(double inputValue, boolean plus) {
		// Examples: 730 upward gives 750, -7.3 upward gives -7, and 0.042 downward gives 0.04. An
		// input of 0 skips both loops and returns 0.
		int fig = 0;
		double inputValueAbs = Math.abs(inputValue); // clear sign
		double retValue, key;

		// an infinite bound stays infinite, to be reported as an overflow
		if (Double.isInfinite(inputValue))
			return inputValue;

		if (inputValueAbs >= 1.0) {
			// Exactly 10 is not scaled down; its key is 0, so it returns 10.
			while (inputValueAbs > 10) {
				inputValueAbs = inputValueAbs / 10;
				fig++;
			}
		} else {
			while ((inputValueAbs < 1.0 && inputValueAbs > 0.0)) {
				inputValueAbs = inputValueAbs * 10;
				fig--;
			}
		}

		if (inputValue > 0)
			retValue = inputValueAbs;
		else
			retValue = inputValueAbs * -1;

		key = Math.abs(inputValueAbs - Math.floor(inputValueAbs));
		int sign = 1;
		if (!plus)
			sign = -1;

		if (key == 0.0) {
			retValue = (int) (retValue);
		} else if (sign * retValue > 0.0) {
			if (key <= 0.5)
				retValue = (int) (retValue) + (0.5 * sign);
			else
				retValue = (int) (retValue) + sign;
		} else {
			if (key <= 0.5)
				retValue = (int) (retValue);
			else
				retValue = (int) (retValue) + (0.5 * sign * -1);
		}

		retValue = retValue * Math.pow(10, fig);

		return retValue;

	}

	/**
	 * Draws the axis labels for the minimum, middle and maximum values.
	 */
	private void drawGraphIndex(Graphics g) {
		int xMinStringWidth;
		int xMaxStringWidth;
		int xMidStringWidth;
		int yMinStringWidth;
		int yMaxStringWidth;
		int yMidStringWidth;
		g.setFont(graphIndexFont);
		FontMetrics fMet = g.getFontMetrics();

		String yMinString = String.valueOf((float) yMin);
		String yMaxString = String.valueOf((float) yMax);
		String yMidString = String.valueOf((float) ((yMax + yMin) / 2));
		yMinStringWidth = fMet.stringWidth(yMinString);
		// A longer label keeps its start near the left edge and runs into the plot.
		if (leftSpace < yMinStringWidth)
			yMinStringWidth = leftSpace;
		yMaxStringWidth = fMet.stringWidth(yMaxString);
		if (leftSpace < yMaxStringWidth)
			yMaxStringWidth = leftSpace;
		yMidStringWidth = fMet.stringWidth(yMidString);
		if (leftSpace < yMidStringWidth)
			yMidStringWidth = leftSpace;
		// A quarter of the line height lowers the baseline to line the text up roughly with the
		// grid line.
		int stringHeight = fMet.getHeight();

		// draw character
		g.drawString(
				yMinString,
				graphMainSize.x0 - yMinStringWidth-5,
				graphMainSize.y1 + stringHeight/4);
		g.drawString(
				yMaxString,
				graphMainSize.x0 - yMaxStringWidth-5,
				graphMainSize.y0 + stringHeight/4 );
		g.drawString(
				yMidString,
				graphMainSize.x0 - yMidStringWidth-5,
				(graphMainSize.y0 + graphMainSize.y1)/2 + stringHeight/4 );
		// x axis labels
		String xMinString = String.valueOf((float) xMin);
		String xMaxString = String.valueOf((float) xMax);
		String xMidString = String.valueOf((float) ((xMax + xMin) / 2));
		xMinStringWidth = fMet.stringWidth(xMinString);
		xMaxStringWidth = fMet.stringWidth(xMaxString);
		xMidStringWidth = fMet.stringWidth(xMidString);

		// 15 pixels down keeps the x labels inside the 20-pixel lower margin.
		int y = graphMainSize.y1 + 15;
		
		g.drawString(
				xMinString,
				graphMainSize.x0 - xMinStringWidth/2,
				y );
		g.drawString(
				xMaxString,
				graphMainSize.x1 - xMaxStringWidth/2,
				y);
		g.drawString(
				xMidString,
				(graphMainSize.x1 + graphMainSize.x0) / 2 - xMidStringWidth/2,
				y);
	}

	/**
	 * Not validated here; takes effect at the next allCalc.
	 */
	public void setXMax(double xMax) {
		this.xMax = xMax;
	}

	public void setXMin(double xMin) {
		this.xMin = xMin;
	}

	public void setXMinMaxValue(double xMin, double xMax) {
		this.xMin = xMin;
		this.xMax = xMax;
	}

	public void setYAuto(boolean yMinAuto, boolean yMaxAuto) {
		this.yMinAuto = yMinAuto;
		this.yMaxAuto = yMaxAuto;
	}

	/**
	 * A bound marked automatic is overwritten by the next allCalc.
	 */
	public void setYMinMaxValue(double yMin, double yMax) {
		this.yMin = yMin;
		this.yMax = yMax;
	}

} //end of class GraphCanvas
