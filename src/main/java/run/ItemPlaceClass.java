package run;

/**
 * A shelf slot or the carried-item slot.
 */
public class ItemPlaceClass extends PlaceClass {
	public ItemPoisonClass poison; // 置いてあるアイテム（空ならnull）

	public ItemPlaceClass(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
