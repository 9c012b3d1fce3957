package run;

import java.util.Random;

/**
 * One character on the map: lines, liked and disliked items, love, infection and story events.
 */
public class CharClass extends PlaceClass {
	static Random random = new Random();
	String[][] say; // 0：花 1：好きなアイテム 2：嫌いなアイテム 3：普通
	int upItem = -1;
	int downItem = -1;
	boolean lifeFlag = true;
	int love = 0;
	int poison = 0; // 感染度
	int placeIndex = 0;
	boolean visible = false;
	int eventCount = 0;

	public CharClass(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	public void setSay(String[][] say) {
		this.say = say;
	}

	/**
	 * One of the lines of row kind, picked at random.
	 */
	public String getSay(int kind) {
		return say[kind][random.nextInt(say[kind].length)];
	}

	public void setUpItem(int upItem) {
		this.upItem = upItem;
	}

	public int getUpItem() {
		return upItem;
	}

	public void setDownItem(int downItem) {
		this.downItem = downItem;
	}

	public int getDownItem() {
		return downItem;
	}

	public void setLifeFlag(boolean lifeFlag) {
		this.lifeFlag = lifeFlag;
	}

	public boolean getLifeFlag() {
		return lifeFlag;
	}

	public void setLove(int love) {
		this.love = love;
	}

	public int getLove() {
		return love;
	}

	public void addLove(int add) {
		love += add;
	}

	public void setPoison(int poison) {
		this.poison = poison;
	}

	public int getPoison() {
		return poison;
	}

	public void addPoison(int add) {
		poison = Math.max(0, poison + add);
	}

	public void setPlaceIndex(int placeIndex) {
		this.placeIndex = placeIndex;
	}

	public int getPlaceIndex() {
		return placeIndex;
	}

	public void addPlaceIndex(int add) {
		placeIndex += add;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEventCount(int eventCount) {
		this.eventCount = eventCount;
	}

	public int getEventCount() {
		return eventCount;
	}

	public void addEventCount(int add) {
		eventCount += add;
	}

	/**
	 * The first of the two animation frames: 0, 2 or 4 as the infection grows, -1 once dead.
	 */
	public int getImage() {
		if (!lifeFlag) {
			return -1;
		} else if (poison < 100) {
			return 0;
		} else if (poison < 200) {
			return 2;
		}
		return 4;
	}
}
