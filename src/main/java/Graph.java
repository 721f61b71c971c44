/*
 * Builds an applet panel that plots user functions on a GraphCanvas and lets the user edit the x
 * range and five parameters. init lays out the controls, reads the y range settings and function
 * count from applet parameters, then pushes the initial field values through setCurrentValue. The
 * update button re-reads the fields, resamples every function with allCalc and repaints; otherwise
 * sampling first happens on the canvas's first paint. main runs the same panel in a Frame and
 * overrides the y settings from command-line flags.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

public class Graph extends java.applet.Applet {
	private static final boolean DEV = false;

	/**
	 * Routes action events from the update button to submit_ActionPerformed; events from any other
	 * source are ignored.
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == submit)
				submit_ActionPerformed(event);
		}
	}

	/**
	 * Parameter values for UserFunction, written only at indices 1 to 5, so index 0 and the rest
	 * stay zero.
	 */
	private double param[] = new double[31];

	public void setCurrentValue() {
		try {
			double xMax = Double.valueOf(this.xMax.getText()).doubleValue();
			double xMin = Double.valueOf(this.xMin.getText()).doubleValue();

			// the x range must be increasing
			if (xMax <= xMin) {
				// Equal or reversed bounds are rejected with a dialog before anything is stored,
				// so the canvas keeps its previous x range and parameters.
				Frame f = MyUtil.getFrame(this);
				MyDialog myDialog = new MyDialog(f, "\u5165\u529b\u5024\u30a8\u30e9\u30fc", "x \u306e\u6700\u5927\u5024\u3068\u6700\u5c0f\u5024\u3092\u5165\u308c\u66ff\u3048\u3066\u304f\u3060\u3055\u3044");
				myDialog.setSize(300, 35);
				myDialog.setVisible(true);
				return;
			}

			graphCanvas1.setXMinMaxValue(xMin, xMax);
			// Parsing stops at the first bad field: the x range and any parameters parsed before
			// it are already stored, but setParam is not reached.
			param[1] = Double.valueOf(param1.getText()).doubleValue();
			param[2] = Double.valueOf(param2.getText()).doubleValue();
			param[3] = Double.valueOf(param3.getText()).doubleValue();
			param[4] = Double.valueOf(param4.getText()).doubleValue();
			param[5] = Double.valueOf(param5.getText()).doubleValue();
			UserFunction.setParam(param);
		} catch (NumberFormatException e) {
			Frame f = MyUtil.getFrame(this);
			MyDialog myDialog = new MyDialog(f, "\u5165\u529b\u5024\u30a8\u30e9\u30fc", "\u6b63\u3057\u3044\u5024\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044");
			myDialog.setSize(220, 35);
			myDialog.setVisible(true);
		}
	}

	public void init() {
		setLayout(null);
		setBackground(Color.white);
		setSize(551, 616);

		label3.setText("\u30d1\u30e9\u30e1\u30fc\u30bf\uff13");
		add(label3);
		label3.setBounds(48, 540, 80, 20);
		param3.setText("1");
		add(param3);
		param3.setBounds(132, 540, 80, 20);
		label1.setText("\u30d1\u30e9\u30e1\u30fc\u30bf\uff11");
		add(label1);
		label1.setBounds(48, 492, 80, 20);
		label2.setText("\u30d1\u30e9\u30e1\u30fc\u30bf\uff12");
		add(label2);
		label2.setBounds(48, 516, 80, 20);
		param1.setText("1");
		add(param1);
		param1.setBounds(132, 492, 80, 20);
		param2.setText("1");
		add(param2);
		param2.setBounds(132, 516, 80, 20);
		label5.setText("\uff58 \u306e\u6700\u5c0f\u5024");
		add(label5);
		label5.setBounds(228, 492, 80, 20);
		label6.setText("\uff58 \u306e\u6700\u5927\u5024");
		add(label6);
		label6.setBounds(228, 516, 80, 20);
		xMin.setText("-1");
		add(xMin);
		xMin.setBounds(312, 492, 80, 20);
		xMax.setText("1");
		add(xMax);
		xMax.setBounds(312, 516, 80, 20);
		submit.setLabel("\u66f4\u65b0");
		add(submit);
		submit.setBackground(Color.lightGray);
		submit.setBounds(48, 468, 80, 20);
		label4.setText("\u30d1\u30e9\u30e1\u30fc\u30bf\uff14");
		add(label4);
		label4.setBounds(48, 564, 80, 20);
		param4.setText("1");
		add(param4);
		param4.setBounds(132, 564, 80, 20);
		label7.setText("\u30d1\u30e9\u30e1\u30fc\u30bf\uff15");
		add(label7);
		label7.setBounds(48, 588, 80, 20);
		param5.setText("1");
		add(param5);
		param5.setBounds(132, 588, 80, 20);
		add(legend1);
		legend1.setBounds(396, 480, 144, 120);
		add(graphCanvas1);
		// On first paint the canvas sizes its plotting area from these bounds: 312 by 378 after
		// margins, cut to whole grid steps gives 310 by 370, and the larger side gives 370 sample
		// points.
		graphCanvas1.setBounds(60, 24, 432, 408);

		SymAction lSymAction = new SymAction();
		submit.addActionListener(lSymAction);

		// y range settings from the applet parameters
		boolean yMinAuto = false;
		boolean yMaxAuto = false;
		// A parameter value of 1 turns automatic scaling on for that bound; any other integer
		// keeps the fixed value read below.
		if (Integer.valueOf(getParameter("YMINI_AUTO")).intValue() == 1)
			yMinAuto = true;
		if (Integer.valueOf(getParameter("YMAX_AUTO")).intValue() == 1)
			yMaxAuto = true;
		graphCanvas1.setYAuto(yMinAuto, yMaxAuto);

		double yMin = Double.valueOf(getParameter("YMINI")).doubleValue();
		double yMax = Double.valueOf(getParameter("YMAX")).doubleValue();
		graphCanvas1.setYMinMaxValue(yMin, yMax);

		// The function count must be set before the canvas's first paint, which sizes its sample
		// array from it.
		int nFunc = Integer.valueOf(getParameter("GRAPHNUM")).intValue();
		UserFunction.setNFunc(nFunc);

		// Pushes the default field values, x from -1 to 1 and all parameters 1, before anything is
		// drawn.
		setCurrentValue();
	}

	Label label3 = new Label();
	TextField param3 = new TextField();
	Label label1 = new Label();
	Label label2 = new Label();
	TextField param1 = new TextField();
	TextField param2 = new TextField();
	Label label5 = new Label();
	Label label6 = new Label();
	TextField xMin = new TextField();
	TextField xMax = new TextField();
	Button submit = new Button();
	Label label4 = new Label();
	TextField param4 = new TextField();
	Label label7 = new Label();
	TextField param5 = new TextField();
	Legend legend1 = new Legend();
	GraphCanvas graphCanvas1 = new GraphCanvas();

	void submit_ActionPerformed(java.awt.event.ActionEvent event) {
		// Runs even when the input was rejected, in which case the previous values are resampled.
		setCurrentValue();
		try {
			graphCanvas1.allCalc();
		} catch (MyOverFlowException e) {
			// allCalc throws when a y bound, cast to float, is infinite; the canvas is repainted
			// either way.
			Frame f = MyUtil.getFrame(this);
			String msg = "\u3082\u3046\u5c11\u3057\u5c0f\u3055\u306a\u5024\u3067\u304a\u9858\u3044\u3057\u307e\u3059\uff0e";
			MyDialog myDialog = new MyDialog(f, "\u3059\u307f\u307e\u305b\u3093", msg);
			myDialog.setSize(250, 35);
			myDialog.setVisible(true);
		}
		graphCanvas1.repaint();
	}

	public static void main(String[] args) {
		Frame f = new Frame("Graph");
		Graph graph = new Graph();
		// The stub serves the getParameter calls that init makes when no browser is present.
		graph.setStub(new GraphAppletStub());
		graph.init();

		boolean yMinAuto = true;
		boolean yMaxAuto = true;
		double yMin = 0;
		double yMax = 0;

		// Each flag consumes the next argument; a flag at the end is ignored, and an auto flag is
		// switched off only by the value 0.
		for (int i = 0; i < args.length; i++) {
			if (args[i].compareTo("-yMinAuto") == 0) {
				i++;
				if (i < args.length)
					if (Integer.valueOf(args[i]).intValue() == 0)
						yMinAuto = false;
			} else if (args[i].compareTo("-yMaxAuto") == 0) {
				i++;
				if (i < args.length)
					if (Integer.valueOf(args[i]).intValue() == 0)
						yMaxAuto = false;
			} else if (args[i].compareTo("-yMin") == 0) {
				i++;
				if (i < args.length)
					yMin = Double.valueOf(args[i]).doubleValue();
			} else if (args[i].compareTo("-yMax") == 0) {
				i++;
				if (i < args.length)
					yMax = Double.valueOf(args[i]).doubleValue();
			}
		}

		// Applied after init so the command line settings replace the parameter values; sampling
		// still waits for the first paint.
		graph.graphCanvas1.setYAuto(yMinAuto, yMaxAuto);
		graph.graphCanvas1.setYMinMaxValue(yMin, yMax);

		graph.start();

		f.add("Center", graph);
		f.setSize(551, 616);
		f.show();
	}

}
