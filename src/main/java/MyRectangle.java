/**
 * Rectangle held by its top left (x0, y0) and bottom right (x1, y1) corners.
 */
class MyRectangle {
	int x0, y0, x1, y1;
	int width, height;

	public MyRectangle(int x, int y, int width, int height) {
		x0 = x;
		y0 = y;
		changeSize(width, height);
	}

	/**
	 * Keeps the top left corner and moves the bottom right one to the new size.
	 */
	public void changeSize(int width, int height) {
		// For example, x0 = 5 and width 10 give x1 = 15; a negative size puts x1 left of x0.
		this.width = width;
		this.height = height;
		x1 = x0 + width;
		y1 = y0 + height;
	}
}
