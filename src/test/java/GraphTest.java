import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.DebugGraphics;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class GraphTest {
	// the canvas is 432 x 408: its plot area spans x 80 to 390 and y 10 to 380
	private static final int PLOT_TOP = 10, PLOT_BOTTOM = 380, PLOT_MIDDLE_X = 235;

	// a hang on the event thread fails the test instead of stopping the build
	@Rule
	public Timeout timeout = Timeout.seconds(20);

	private Frame frame;
	private final List<String> drawn = new ArrayList<>();

	/** Starts the applet in a Frame, as Graph.main does, with a page's parameters over main's defaults. */
	private Graph open(String... pageParams) throws Exception {
		Map<String, String> params = new HashMap<>();
		// Parameters come as name, value pairs. An odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pageParams.length; i += 2)
			params.put(pageParams[i], pageParams[i + 1]);
		Graph graph = new Graph();
		graph.setStub(new GraphAppletStub() {
			public String getParameter(String name) {
				return params.getOrDefault(name, super.getParameter(name));
			}
		});
		EventQueue.invokeAndWait(() -> {
			graph.init();
			frame = new Frame("Graph");
			frame.add("Center", graph);
			// The PLOT_ constants hold only for the canvas size this frame size gives.
			frame.setSize(551, 616);
			frame.setVisible(true);
		});
		paint(graph.graphCanvas1);
		return graph;
	}

	/** Types パラメータ１–５, then x min and x max, and presses 更新. */
	private void submit(Graph graph, String... values) throws Exception {
		EventQueue.invokeAndWait(() -> {
			graph.param1.setText(values[0]);
			graph.param2.setText(values[1]);
			graph.param3.setText(values[2]);
			graph.param4.setText(values[3]);
			graph.param5.setText(values[4]);
			graph.xMin.setText(values[5]);
			graph.xMax.setText(values[6]);
			graph.submit.getActionListeners()[0].actionPerformed(
					new ActionEvent(graph.submit, ActionEvent.ACTION_PERFORMED, ""));
		});
	}

	/** Paints the component into an image and keeps the strings it draws in drawn. */
	private BufferedImage paint(Component c) throws Exception {
		// BufferedImage rejects a zero width or height, so the component must be laid out before
		// it is painted.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.black);
		drawn.clear();
		// Painting runs on the event thread. The DebugGraphics wrapper records each string and
		// still draws it into the image.
		EventQueue.invokeAndWait(() -> c.paint(new DebugGraphics(g) {
			public void drawString(String s, int x, int y) {
				drawn.add(s);
				super.drawString(s, x, y);
			}
		}));
		return image;
	}

	/** The rows of the image that hold the color, from the top. */
	private static List<Integer> rows(BufferedImage image, Color color) {
		List<Integer> rows = new ArrayList<>();
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getRGB(x, y) == color.getRGB()) {
					rows.add(y);
					break;
				}
		return rows;
	}

	private MyDialog shownDialog() {
		MyDialog shown = null;
		// Returns null when no owned window is visible. If several are, the last one listed wins.
		for (Window w : frame.getOwnedWindows())
			if (w.isVisible())
				shown = (MyDialog) w;
		return shown;
	}

	@After
	public void closeWindows() {
		// Disposing every window, including the one Graph.main opens, keeps frames and dialogs
		// from one test out of the next.
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test
	public void mainOpensTheWindowWithTheFixedYRange() throws Exception {
		Graph.main(new String[] {"-yMinAuto", "0", "-yMaxAuto", "0", "-yMin", "-2", "-yMax", "2"});
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && f.getTitle().equals("Graph"))
				frame = f;
		Graph graph = (Graph) frame.getComponent(0);
		assertEquals(5, UserFunction.getNFunc());
		// function5, the constant パラメータ１ = 1, lies at three quarters of the plot's height
		BufferedImage image = paint(graph.graphCanvas1);
		// 380 - 3 * 370 / 4 = 380 - 277 = 103 in integer arithmetic.
		assertEquals(List.of(PLOT_BOTTOM - 3 * (PLOT_BOTTOM - PLOT_TOP) / 4),
				rows(image, Color.blue));

		// an option given last, without its value, is passed over
		Graph.main(new String[] {"-yMin"});
	}

	@Test
	public void updateRedrawsTheNewCurves() throws Exception {
		Graph graph = open();
		// function1 to function4 become y = x over [0, 2]; the y range becomes 0 to 2
		submit(graph, "0", "1", "0", "0", "0", "0", "2");
		BufferedImage image = paint(graph.graphCanvas1);
		assertEquals(List.of("0.0", "2.0", "1.0", "0.0", "2.0", "1.0"), drawn);
		// at x = 1, function4 lies half way up the plot
		int row = -1;
		for (int y = 0; y < image.getHeight() && row < 0; y++)
			if (image.getRGB(PLOT_MIDDLE_X, y) == Color.green.getRGB())
				row = y;
		// (10 + 380) / 2 = 195, allowing one pixel either way.
		assertEquals((PLOT_TOP + PLOT_BOTTOM) / 2, row, 1);
	}

	@Test
	public void yAutoDecideRoundsOutwardToHalfSteps() {
		// true rounds up and false rounds down, to a multiple of half the leading power of ten:
		// the step is 50 for 123 and 0.005 for 0.0123.
		assertEquals(150, GraphCanvas.yAutoDecide(123, true), 1e-9);
		assertEquals(150, GraphCanvas.yAutoDecide(170, false), 1e-9);
		assertEquals(-150, GraphCanvas.yAutoDecide(-123, false), 1e-9);
		assertEquals(-100, GraphCanvas.yAutoDecide(-123, true), 1e-9);
		assertEquals(0.015, GraphCanvas.yAutoDecide(0.0123, true), 1e-12);
		assertEquals(30, GraphCanvas.yAutoDecide(30, true), 1e-9);
	}

	@Test
	public void yAdjustTakesZeroForTheBoundTenTimesSmaller() throws Exception {
		Graph graph = open();
		// function1 to function3 run from 1 to 23 over [0, 1]
		submit(graph, "1", "0", "22", "0", "0", "0", "1");
		paint(graph.graphCanvas1);
		// 23 rounds up to 25. 1 is under a tenth of 25, so the lower bound becomes 0 and the
		// middle label 12.5.
		assertEquals(List.of("0.0", "25.0", "12.5"), drawn.subList(0, 3));

		submit(graph, "-1", "0", "-22", "0", "0", "0", "1");
		paint(graph.graphCanvas1);
		// Mirrored: -23 rounds down to -25 and -1 becomes 0.
		assertEquals(List.of("-25.0", "0.0", "-12.5"), drawn.subList(0, 3));
	}

	@Test
	public void pageParametersSetTheYRangeAndTheFunctionsShown() throws Exception {
		Graph graph = open("YMINI_AUTO", "0", "YMAX_AUTO", "0", "YMINI", "-3", "YMAX", "7", "GRAPHNUM", "2");
		BufferedImage image = paint(graph.graphCanvas1);
		assertEquals(List.of("-3.0", "7.0", "2.0"), drawn.subList(0, 3));
		assertFalse(rows(image, Color.magenta).isEmpty());
		assertTrue(rows(image, Color.yellow).isEmpty());
	}

	@Test
	public void fixedYBoundClipsTheCurvesToThePlot() throws Exception {
		// function1 reaches 5 at x = 1, above the fixed y max of 3
		Graph graph = open("YMAX_AUTO", "0", "YMAX", "3", "GRAPHNUM", "1");
		BufferedImage image = paint(graph.graphCanvas1);
		// The first red row is the plot's top edge, so nothing of the curve is drawn above it.
		assertEquals(PLOT_TOP, (int) rows(image, Color.red).get(0));
	}

	@Test
	public void inputErrorsOpenADialogThatClosesAgain() throws Exception {
		Graph graph = open();
		submit(graph, "1", "1", "1", "1", "1", "1", "1");
		MyDialog dialog = shownDialog();
		assertEquals("入力値エラー", dialog.getTitle());
		assertEquals("x の最大値と最小値を入れ替えてください", dialog.msg1.getText());
		EventQueue.invokeAndWait(() -> dialog.okButton.getActionListeners()[0].actionPerformed(
				new ActionEvent(dialog.okButton, ActionEvent.ACTION_PERFORMED, "")));
		// Not displayable means the dialog was disposed, not merely hidden.
		assertFalse(dialog.isDisplayable());

		submit(graph, "1", "a", "1", "1", "1", "-1", "1");
		MyDialog notNumber = shownDialog();
		assertEquals("入力値エラー", notNumber.getTitle());
		assertEquals("正しい値を入力してください", notNumber.msg1.getText());
		EventQueue.invokeAndWait(() -> notNumber.dispatchEvent(
				new WindowEvent(notNumber, WindowEvent.WINDOW_CLOSING)));
		assertFalse(notNumber.isDisplayable());
	}

	@Test
	public void overflowOpensTheSorryDialog() throws Exception {
		Graph graph = open();
		submit(graph, "1e300", "1e300", "1e300", "1e300", "1e300", "-1", "1");
		assertEquals("すみません", shownDialog().getTitle());
		// Disposing hides it, so the next shownDialog call can only find the new dialog.
		shownDialog().dispose();

		// at x = 1e100, x^4 is infinite even as a double
		submit(graph, "1", "1", "1", "1", "1", "-1", "1e100");
		assertEquals("すみません", shownDialog().getTitle());
	}

	@Test
	public void legendShowsAKeyForEachFunctionShown() throws Exception {
		Graph graph = open("GRAPHNUM", "3");
		BufferedImage image = paint(graph.legend1);
		assertEquals(List.of("function1", "function2", "function3"), drawn);
		assertEquals(3, rows(image, Color.yellow).size()
				+ rows(image, Color.red).size()
				+ rows(image, Color.magenta).size());
	}
}
