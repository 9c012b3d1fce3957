package run;

/**
 * One made item and its vaccine strength; index -1 is the WAKU blob.
 */
public class ItemPoisonClass {
	int index;
	int poison;
	int poisonMax;

	public ItemPoisonClass(int index, int poison, int poisonMax) {
		this.index = index;
		this.poison = poison;
		this.poisonMax = poisonMax;
	}

	public int getIndex() {
		return index;
	}

	public int getPoison() {
		return poison;
	}

	public int getPoisonMax() {
		return poisonMax;
	}

	/**
	 * Raises the strength, never past poisonMax.
	 */
	public void addPoison(int add) {
		poison = Math.min(poison + add, poisonMax);
	}
}
