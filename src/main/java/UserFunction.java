/*
 * Evaluates a family of polynomials in x that share one coefficient array, and supplies a label
 * and a colour for each function number. Callers must call setParam and setNFunc before function
 * or getLabel, since nFunc limits which numbers are accepted. Numbers 1 to 5 map to polynomials of
 * falling degree, from 4 down to 0, and each reads param[1] as its constant term.
 */
import java.awt.Color;

abstract class UserFunction{
	/**
	 * Shared by all five polynomials; index 0 is never read and index k multiplies x^(k-1), so
	 * function1 needs length at least 6.
	 */
	private static double[] param;
	private static int nFunc;
	/**
	 * Slot 0 stays null so the index matches the function number.
	 */
	private static final String[] label = new String[6];
	private static final Color[] graphColor = new Color[6];

	static {
		label[1] = "function1";
		label[2] = "function2";
		label[3] = "function3";
		label[4] = "ほげ";
		label[5] = "ほげほげほげほげ";

		graphColor[1] = Color.red;
		graphColor[2] = Color.magenta;
		graphColor[3] = Color.yellow;
		graphColor[4] = Color.green;
		graphColor[5] = Color.blue;
	}
	public static String getLabel(int i){
		// An out-of-range number gives null rather than throwing.
		if(i < 1 || UserFunction.nFunc < i)return null;
		return label[i];
	}
	public static Color[] getGraphColor(){
		return graphColor;
	}
	public static int getNFunc(){
		return nFunc;
	}
	public static void setParam(double[] setParam){
		param = setParam;
	}
	public static void setNFunc(int inNFunc){
		nFunc = inNFunc;
	}
	
	public static double function(int funcNo, double x)
		throws IllegalArgumentException{

		// Zero passes this check and falls through to return 0.
		if(funcNo < 0 || UserFunction.nFunc < funcNo)throw new IllegalArgumentException();
		switch(funcNo){
		case 1:
			return function1(x); 
		case 2:
			return function2(x); 
		case 3:
			return function3(x); 
		case 4:
			return function4(x); 
		case 5:
			return function5(x); 
		}
		return 0;
	}

	public static double function1(double x){
		/** 
		param[5](x^4) + param[4](x^3) + param[3](x^2) + param[2]x + param[1](定数項)
		*/
		return param[5]*x*x*x*x + param[4]*x*x*x + param[3]*x*x + param[2]*x + param[1];
	}
	public static double function2(double x){
		// With param {_,1,2,3,4} and x=2 this gives 4*8+3*4+2*2+1=49.
		return param[4]*x*x*x + param[3]*x*x + param[2]*x + param[1];
	}
	public static double function3(double x){
		return param[3]*x*x + param[2]*x + param[1];
	}
	public static double function4(double x){
		return param[2]*x + param[1];
	}
	public static double function5(double x){
		return param[1];
	}
}
