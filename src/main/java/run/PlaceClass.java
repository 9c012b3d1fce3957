package run;

/**
 * A rectangle of the panel: a map place, a button or a slot, with its name and mouse state.
 */
public class PlaceClass {
	int x;
	int y;
	int width;
	int height;
	String name = "";
	int mouseEvent = 0; // 0：なし 1：マウスオーバー 2：クリック

	public PlaceClass(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setMouseEvent(int mouseEvent) {
		this.mouseEvent = mouseEvent;
	}

	public int getMouseEvent() {
		return mouseEvent;
	}

	/**
	 * True when the w × h box at (cx, cy) meets this rectangle.
	 */
	public boolean Check(int cx, int cy, int w, int h) {
		return cx < x + width && cx + w > x && cy < y + height && cy + h > y;
	}
}
