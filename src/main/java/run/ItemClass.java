package run;

/**
 * One of the item kinds: its name, its text and a new item's strength and cap.
 */
public class ItemClass {
	String name;
	String set;
	int poison;
	int poisonMax;
	boolean seeFlag = false; // このゲームで作ったことがある

	public ItemClass(String name, String set, int poison, int poisonMax) {
		this.name = name;
		this.set = set;
		this.poison = poison;
		this.poisonMax = poisonMax;
	}

	public String getName() {
		return name;
	}

	public String getSet() {
		return set;
	}

	public int getPoison() {
		return poison;
	}

	public int getPoisonMax() {
		return poisonMax;
	}

	public void setSeeFlag(boolean seeFlag) {
		this.seeFlag = seeFlag;
	}

	public boolean getSeeFlag() {
		return seeFlag;
	}
}
