/*
 * Drives the game panel through its screens as JUnit tests. title() runs init, then stops and
 * joins the loop thread, so each test calls runEvent, runGame, the mouse handlers and
 * actionPerformed itself on the test thread. Helpers turn screen points into press-and-release
 * pairs, hold skipflag to step through scripted events, and loop runGame until a walk ends. Most
 * tests start from game(), which clicks the title, presses the first button and plays the opening,
 * leaving the clock at 24. The assertions read the panel's fields directly: eveflag, LimitTime,
 * the items and the characters' love and infection.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import run.ItemPoisonClass;
import run.filereadme;

/**
 * Plays the game panel as the start builds it: init() with the real classes, then its loop thread
 * is stopped so that each test runs the steps itself.
 */
class AppletPanelTest {
	// 画面上の位置
	static final int[] JIN = { 50, 550 };
	static final int[] MY_ITEM = { 150, 150 };
	static final int[] SLEEP = { 50, 150 };
	static final int[] END = { 100, 50 };
	static final int[] MAKE = { 625, 225 };
	static final int[] WAKU = { 625, 275 };
	static final int[] TEL = { 625, 325 };
	static final int[] RECIPE = { 625, 375 };
	static final int[] TRASH = { 675, 575 };

	/**
	 * Character i's map spot, 100 pixels apart down the column: chara(0) is (50, 250), and
	 * chara(3) would fall on JIN's point (50, 550).
	 */
	static int[] chara(int i) {
		return new int[] { 50, 250 + i * 100 };
	}

	/**
	 * Colour button i; colour 0 is gold and colour 1 is silver, going by the make tests' comments.
	 */
	static int[] colour(int i) {
		return new int[] { 575, 75 + i * 50 };
	}

	static int[] slot(int i) {
		return new int[] { 625, 75 + i * 50 };
	}

	/**
	 * Shelf slot i: shelf(0) is (675, 25), and TRASH at (675, 575) sits where shelf(11) would be.
	 */
	static int[] shelf(int i) {
		return new int[] { 675, 25 + i * 50 };
	}

	/**
	 * After the loop thread is stopped and joined, the game moves on only when a test calls
	 * runEvent, runGame or a handler.
	 */
	static AppletPanel title() throws InterruptedException {
		AppletPanel p = new AppletPanel();
		p.init();
		p.stop();
		p.tr.join();
		return p;
	}

	/** Start, then the opening to its end. */
	static AppletPanel game() throws InterruptedException {
		AppletPanel p = title();
		click(p, 400, 200);
		button(p, 0);
		play(p);
		return p;
	}

	/**
	 * One release event at the point serves for both press and release, because the handlers are
	 * called directly and not through the AWT queue.
	 */
	static MouseEvent mouse(AppletPanel p, int[] at) {
		return new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, 0, at[0], at[1], 1, false);
	}

	static void click(AppletPanel p, int... at) {
		p.mousePressed(mouse(p, at));
		p.mouseReleased(mouse(p, at));
	}

	/** Carries colour c[i] to mixing slot i for each i. */
	static void mix(AppletPanel p, int... c) {
		// Slot i takes colour c[i] and later slots keep what they held. For example, mix(p, 1, 1)
		// gives silver, silver, gold.
		for (int i = 0; i < c.length; i++) {
			click(p, colour(c[i]));
			click(p, slot(i));
		}
	}

	/**
	 * The action's source is btTitle[i], as a real press of that button would give.
	 */
	static void button(AppletPanel p, int i) {
		p.actionPerformed(new ActionEvent(p.btTitle[i], ActionEvent.ACTION_PERFORMED, ""));
	}

	/** Plays the open event with the button held down, until another screen opens. */
	static void play(AppletPanel p) {
		// skipflag is set again before every step, so each page passes without a click. The cap of
		// 50 steps ends the loop even if the screen never leaves GAMEEVENT.
		for (int i = 0; i < 50 && p.eveflag == p.GAMEEVENT; i++) {
			p.skipflag = true;
			p.runEvent();
		}
	}

	/** Runs the map game until the walk and the meeting are over. */
	static void walk(AppletPanel p) {
		// Stops when MapPlaceIndex turns negative, when the screen leaves GAME for an event, or
		// after 10 steps.
		for (int i = 0; i < 10 && p.MapPlaceIndex >= 0 && p.eveflag == p.GAME; i++) {
			p.runGame();
		}
	}

	/**
	 * Points the panel's own back buffer at a fresh image before painting, so paintComponent draws
	 * without a window. The returned image lets a test read pixels.
	 */
	static BufferedImage paint(AppletPanel p) {
		BufferedImage screen = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		p.image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		p.gr = p.image.getGraphics();
		p.paintComponent(screen.getGraphics());
		return screen;
	}

	/**
	 * Polls every 10 ms for up to 500 tries, about five seconds, then asserts the condition so
	 * that a timeout fails the test.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * A row counts as said when Say equals one of its lines wrapped in 「 」.
	 */
	static boolean said(AppletPanel p, String[] row) {
		return Arrays.stream(row).anyMatch(s -> p.Say.equals("「" + s + "」"));
	}

	@Test
	void startLoadsEveryPictureAndShowsTheTitle() throws Exception {
		AppletPanel p = title();
		// checkAll true with no error means the media tracker finished every registered picture.
		assertTrue(p.tracker.checkAll());
		assertFalse(p.tracker.isErrorAny());
		assertEquals(p.TITLE, p.eveflag);
		assertFalse(p.txtTitlePass.isVisible());
		// 読み込み画面（緑 250）ではなくタイトル画像
		assertTrue((paint(p).getRGB(400, 300) >> 8 & 0xff) < 100);
	}

	@Test
	void firstTitleClickShowsTheAlbumListAndButtons() throws Exception {
		AppletPanel p = title();
		click(p, 400, 200);
		assertTrue(p.btTitle[0].isVisible() && p.btTitle[1].isVisible() && p.txtTitleLoad.isVisible());
		String list = p.txtTitlePass.getText();
		// Codes not yet revealed show as ***, from 0-0 through 2-5.
		assertTrue(list.contains("●●川越　宮\n0-0:***\n") && list.contains("2-5:***"));
	}

	@Test
	void startPlaysTheOpeningThenTheMapGame() throws Exception {
		AppletPanel p = title();
		click(p, 400, 200);
		button(p, 0);
		assertEquals(p.GAMEEVENT, p.eveflag);
		play(p);
		assertEquals(p.GAME, p.eveflag);
		// After the opening the clock reads 24, the base that later tests add their costs to.
		assertEquals(24, p.LimitTime);
	}

	@Test
	void eventTypesRowsWrappedAtThirtyAndTurnsThePageOnAClick() throws Exception {
		AppletPanel p = title();
		p.newEvent("t_wrap");
		// runEvent waits for a click once the page is full, so it runs on its own thread and the
		// test waits for keyflag before clicking.
		Thread t = new Thread(p::runEvent);
		t.start();
		waitFor(() -> p.keyflag);
		// Row 0 is two spaces. The 30-character line fills one row and its last 11 characters wrap
		// to the next, and unused rows are empty.
		assertArrayEquals(new String[] { "  ", "あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほ", "まみむめもやゆよらりわ", "二行目", "",
				"", "", "", "", "" }, p.strLabel);
		// The click ends the wait. join shows the thread returned, and the next step starts the
		// next page.
		click(p, 400, 300);
		t.join(5000);
		assertFalse(t.isAlive());
		p.skipflag = true;
		p.runEvent();
		assertEquals("次のページ", p.strLabel[0]);
	}

	@Test
	void pageHoldsTenRowsAndHoldingTheButtonSkips() throws Exception {
		AppletPanel p = title();
		p.newEvent("t_rows");
		Thread t = new Thread(p::runEvent);
		t.start();
		waitFor(() -> p.keyflag);
		// Ten rows fill a page, 行0 to 行9. A press with no release leaves skipflag set, and the
		// next step starts at 行10.
		assertEquals("行9", p.strLabel[9]);
		p.mousePressed(mouse(p, new int[] { 400, 300 }));
		t.join(5000);
		assertFalse(t.isAlive());
		assertTrue(p.skipflag);
		p.runEvent();
		assertEquals("行10", p.strLabel[0]);
	}

	@Test
	void scriptCommandsShowThePictureAndOpenTheirScreens() throws Exception {
		AppletPanel p = title();
		p.newEvent("t_cg");
		p.skipflag = true;
		p.runEvent();
		// With skipflag held, the picture is on after the second step and off again after the
		// fourth.
		p.runEvent();
		assertTrue(p.cgflag);
		p.runEvent();
		p.runEvent();
		assertFalse(p.cgflag);

		p.newEvent("t_home");
		play(p);
		assertEquals(p.HOME, p.eveflag);
		// game> は時間を使わない。名前だけの行はその台本を開く
		p.newEvent("t_chain");
		play(p);
		assertEquals(p.GAME, p.eveflag);
		assertEquals(0, p.LimitTime);
		p.newEvent("t_jdg");
		play(p);
		// 5 is the same end state that the bad end and the ending tests reach.
		assertEquals(5, p.eveflag);
	}

	@Test
	void scriptReaderGivesTheEndMarkerForAMissingFile() {
		filereadme fr = new filereadme("txt/", ".dat");
		fr.openFile("no_such_script");
		// With no file the end marker comes at once and again on every later read, never null.
		assertEquals(fr.getEnd(), fr.readLine());
		assertEquals(fr.getEnd(), fr.readLine());
	}

	@Test
	void albumReplaysAnEventWithItsPictureThenReturnsToTheTitle() throws Exception {
		AppletPanel p = title();
		click(p, 400, 200);
		// 0-0:usS is the code the first flower event reveals. Entering it replays that event and
		// then returns to the title without starting the clock.
		p.txtTitleLoad.setText("0-0:usS");
		button(p, 1);
		assertEquals(p.GAMEEVENT, p.eveflag);
		assertNotNull(p.cg);
		boolean shown = false;
		for (int i = 0; i < 20 && p.eveflag == p.GAMEEVENT; i++) {
			p.skipflag = true;
			p.runEvent();
			// Or-ed over every step, since the picture shows for only part of the event.
			shown |= p.cgflag;
		}
		assertTrue(shown);
		assertEquals(p.TITLE, p.eveflag);
		assertEquals(0, p.LimitTime);
	}

	@Test
	void albumIgnoresAnEmptyBoxAndAWrongCode() throws Exception {
		AppletPanel p = title();
		click(p, 400, 200);
		// Refused: an empty box, a code still shown as ***, and the right code without its 0-0:
		// prefix.
		for (String code : new String[] { "", "0-0:***", "usS" }) {
			p.txtTitleLoad.setText(code);
			button(p, 1);
			assertEquals(p.TITLE, p.eveflag);
		}
	}

	@Test
	void flowerCarriedToACharacterPlaysHerEventAndRevealsItsCode() throws Exception {
		AppletPanel p = game();
		click(p, MAKE); // 金金金＝花
		click(p, MY_ITEM);
		assertEquals(0, p.MyItem.poison.getIndex());
		click(p, chara(0));
		walk(p);
		assertEquals(p.GAMEEVENT, p.eveflag);
		assertEquals("0-0:usS", p.strEventPass[1][0][0]);
		assertEquals(1, p.Chars[0].getEventCount());
		assertNull(p.MyItem.poison);
		// MAKE costs 3 hours, as in the salt test, and the walk with the meeting costs 3 more. The
		// event's end then adds 24.
		assertEquals(24 + 3 + 3, p.LimitTime);
		play(p);
		assertEquals(p.GAME, p.eveflag);
		assertEquals(24 + 3 + 3 + 24, p.LimitTime);
	}

	@Test
	void visitAnswersFollowTheGiftAndTheCharacter() throws Exception {
		AppletPanel p = game();
		click(p, chara(1)); // まだ会っていない
		walk(p);
		// A first visit with nothing adds 1 love and a hint to bring a flower, and costs 14 hours
		// in all.
		assertEquals(1, p.Chars[1].getLove());
		assertEquals("今度は花を持って来ようかな…", p.SayJdg);
		assertEquals(24 + 2 + 12, p.LimitTime);

		p.Chars[1].setVisible(true);
		int poison = p.Chars[1].getPoison();
		// A liked gift, rice for this character, adds 10 love, 1 to 11. The gift is stronger than
		// her infection, which stops at 0 rather than going negative; the assertion then sees 12.
		p.MyItem.poison = new ItemPoisonClass(2, poison + 10, 200); // 好きな米、感染度は 0 より下がらない
		click(p, chara(1));
		walk(p);
		assertEquals(11, p.Chars[1].getLove());
		assertTrue(said(p, p.yuu[1]));
		assertEquals(12, p.Chars[1].getPoison());
		assertNull(p.MyItem.poison);

		// A disliked gift, pepper, takes 1 love, 11 to 10.
		p.MyItem.poison = new ItemPoisonClass(15, 5, 20); // 嫌いな胡椒
		click(p, chara(1));
		walk(p);
		assertEquals(10, p.Chars[1].getLove());
		assertTrue(said(p, p.yuu[2]));

		// Coming empty-handed to a character already met adds 7, 10 to 17, with a plain line.
		click(p, chara(1)); // 何も持たずに
		walk(p);
		assertEquals(17, p.Chars[1].getLove());
		assertTrue(said(p, p.yuu[3]));

		// With 22 love, under 50, the flower plays no event. It adds 5 love and draws a flower
		// line.
		p.Chars[1].setEventCount(1); // 次のイベントには好感度 50 が要る
		p.MyItem.poison = new ItemPoisonClass(0, 0, 0);
		click(p, chara(1));
		walk(p);
		assertEquals(p.GAME, p.eveflag);
		assertEquals(22, p.Chars[1].getLove());
		assertTrue(said(p, p.yuu[0]));

		// A dead character gains no love, gives a worried line and costs 1 hour.
		p.Chars[1].setLifeFlag(false);
		int time = p.LimitTime;
		click(p, chara(1));
		walk(p);
		assertEquals(22, p.Chars[1].getLove());
		assertEquals("どうしたのかな…", p.SayJdg);
		assertEquals(time + 1, p.LimitTime);

		// After six events a flower only adds 5 love, 300 to 305.
		p.Chars[2].setEventCount(6); // 六つの話の後の花は好感度だけ
		p.Chars[2].setLove(300);
		p.MyItem.poison = new ItemPoisonClass(0, 0, 0);
		click(p, chara(2));
		walk(p);
		assertEquals(p.GAME, p.eveflag);
		assertEquals(305, p.Chars[2].getLove());
	}

	@Test
	void clickingJinWalksHome() throws Exception {
		AppletPanel p = game();
		click(p, chara(0));
		walk(p);
		int time = p.LimitTime;
		click(p, JIN);
		walk(p);
		// Walking home to JIN puts Chars[3] at place 3 and costs 3 hours.
		assertEquals(3, p.Chars[3].getPlaceIndex());
		assertEquals("さてさて", p.Say);
		assertEquals(time + 3, p.LimitTime);
	}

	@Test
	void coloursOnTheSlotsMakeAnItemToShelveAndCarry() throws Exception {
		AppletPanel p = game();
		mix(p, 1, 1);
		click(p, MAKE); // 銀銀金＝塩
		assertEquals(10, p.MouseItem.getIndex());
		assertEquals(5, p.MouseItem.getPoison());
		assertEquals(24 + 3, p.LimitTime);
		click(p, shelf(0));
		assertNull(p.MouseItem);
		// Hovering over a shelf fills the description lines with the item's name and text, and its
		// strength against its cap, 5% of 50%.
		p.mouseMoved(mouse(p, shelf(0)));
		assertEquals("塩[海の塩。これがなくっちゃ]", p.SeeSay);
		assertEquals("ワクチン濃度：5％　／最大50％", p.SeeSayJdg);
		paint(p);
		// Clicking the filled shelf picks the item up, and the carry slot then holds it, emptying
		// the shelf.
		click(p, shelf(0));
		click(p, MY_ITEM);
		assertEquals(10, p.MyItem.poison.getIndex());
		assertNull(p.ItemPlace[0].poison);
	}

	@Test
	void colourTableGivesEachCombinationsItem() throws Exception {
		AppletPanel p = title();
		int[] table = { 0, 11, 12, 1, 8, 8, 13, 14, 15, 8, 18, 2, 10, 0, 9, 3, 7, 8, 16, 17, 5, 19, 6, 8, 4, 8, 0 };
		for (int i = 0; i < 27; i++) {
			// Combination i reads as slots (i/9, i/3%3, i%3). For example, i=12 is (1,1,0),
			// silver, silver, gold, which gives table[12]=10, salt, as in the make test.
			p.ItemButtonPlaceIndex = new int[] { i / 9, i / 3 % 3, i % 3 };
			assertEquals(table[i], p.ItemMake(), "combination " + i);
		}
	}

	@Test
	void wakuMakesABlobFromJinsInfection() throws Exception {
		AppletPanel p = game();
		// At 150 infection the blob gets 50 strength. Jin rises by 1 for the hour and 30 more, to
		// 181.
		p.Chars[3].setPoison(150);
		click(p, WAKU);
		assertEquals(-1, p.MouseItem.getIndex());
		assertEquals(50, p.MouseItem.getPoison());
		assertEquals(150 + 1 + 30, p.Chars[3].getPoison());
		assertEquals(24 + 1, p.LimitTime);
		// The blob's 50 joins the carried item's 30, making 80, which is under the cap of 200.
		p.MyItem.poison = new ItemPoisonClass(1, 30, 200);
		click(p, MY_ITEM);
		assertEquals(80, p.MyItem.poison.getPoison());
		assertNull(p.MouseItem);
	}

	@Test
	void releaseMergesTheBlobUpToTheCapKeepsItOverAnEmptySlotAndTrashDrops() throws Exception {
		AppletPanel p = game();
		// At 260 the blob gets 90. An empty shelf leaves it in hand, while a shelf holding
		// strength 1 of cap 10 takes it, stops at 10, and uses it up.
		p.Chars[3].setPoison(260);
		click(p, WAKU);
		click(p, shelf(1));
		assertNull(p.ItemPlace[1].poison);
		assertEquals(90, p.MouseItem.getPoison());
		p.ItemPlace[2].poison = new ItemPoisonClass(8, 1, 10);
		click(p, shelf(2));
		assertEquals(10, p.ItemPlace[2].poison.getPoison());
		assertNull(p.MouseItem);

		// A fresh flower dropped on TRASH is gone, and ItemPlace[11] stays empty.
		click(p, MAKE);
		click(p, TRASH);
		assertNull(p.MouseItem);
		assertNull(p.ItemPlace[11].poison);
	}

	@Test
	void telephoneGivesTheFirstCallOnceThenHintsInTurn() throws Exception {
		AppletPanel p = game();
		// The first call gives tel[0][0], only once. Later calls give hints tel[1] to tel[20] in
		// turn and then wrap to tel[1]. The 22 calls cost one hour each.
		click(p, TEL);
		assertEquals(p.tel[0][0], p.Say);
		for (int i = 1; i <= 20; i++) {
			click(p, TEL);
			assertEquals(p.tel[i][1], p.SayJdg);
		}
		click(p, TEL);
		assertEquals(p.tel[1][1], p.SayJdg);
		assertEquals(24 + 22, p.LimitTime);
	}

	@Test
	void sleepLowersJinsInfection() throws Exception {
		AppletPanel p = game();
		// Sleep costs 5 hours, taking 200 to 205, and cuts 70 to 119, so the result lies in 86 to
		// 135.
		p.Chars[3].setPoison(200);
		click(p, SLEEP);
		int poison = p.Chars[3].getPoison();
		assertTrue(poison >= 205 - 119 && poison <= 205 - 70, "" + poison);
		assertEquals(24 + 5, p.LimitTime);
		assertEquals("ふあぁ、よく寝た…", p.Say);
	}

	@Test
	void recipeScreenShowsTheFirstCombinationAsItWasMade() throws Exception {
		AppletPanel p = game();
		// Oil comes from both gold, silver, silver (i=4) and silver, gold, gold (i=9). The recipe
		// keeps the first made, {0,1,1}, and a click on the recipe screen returns to the map.
		mix(p, 0, 1, 1);
		click(p, MAKE); // 金銀銀＝油
		click(p, TRASH);
		mix(p, 1, 0, 0);
		click(p, MAKE); // 銀金金も油
		click(p, TRASH);
		click(p, RECIPE);
		assertEquals(p.HOME, p.eveflag);
		assertArrayEquals(new int[] { 0, 1, 1 }, p.Recipe[8].getRecipe());
		paint(p);
		click(p, 400, 300);
		assertEquals(p.GAME, p.eveflag);
	}

	@Test
	void endButtonGoesBackToTheTitleForAFreshGame() throws Exception {
		AppletPanel p = game();
		click(p, MAKE);
		click(p, MY_ITEM);
		// END resets the game: the clock is 0, nothing is carried, and the flower is no longer
		// marked as made.
		click(p, END);
		assertEquals(p.TITLE, p.eveflag);
		assertEquals(0, p.LimitTime);
		assertNull(p.MyItem.poison);
		assertFalse(p.Items[0].getSeeFlag());
	}

	@Test
	void timeRaisesInfectionUntilACharacterDies() throws Exception {
		AppletPanel p = game();
		// Each call costs one hour: 299 shows frame 4, and 300 kills. A dead character's infection
		// stays at 300 while others keep rising; Chars[1] reaches 24 + 3.
		p.Chars[0].setPoison(298);
		click(p, TEL);
		assertEquals(4, p.Chars[0].getImage());
		click(p, TEL);
		assertFalse(p.Chars[0].getLifeFlag());
		assertEquals(-1, p.Chars[0].getImage());
		click(p, TEL);
		assertEquals(300, p.Chars[0].getPoison());
		assertEquals(24 + 3, p.Chars[1].getPoison());
		paint(p);
	}

	@Test
	void jinReachingThreeHundredPlaysTheBadEndAndNothingAfterIt() throws Exception {
		AppletPanel p = game();
		// From 290, the flower's 3 hours and the event carry Jin past 300, so the event ends in
		// state 5.
		p.Chars[3].setPoison(290);
		click(p, MAKE);
		click(p, MY_ITEM);
		click(p, chara(1));
		walk(p); // イベント 10、終わりの 24 で 300 を越える
		assertEquals(p.GAMEEVENT, p.eveflag);
		play(p);
		assertEquals(5, p.eveflag);
		assertTrue(p.Chars[3].getPoison() >= 300);
	}

	@Test
	void sixthEventLeadsToTheEndingAndAClickToTheTitle() throws Exception {
		AppletPanel p = game();
		// With love 250 and five events done, the flower plays the sixth and reveals 2-5:9LP. End
		// state 5 then waits for a click to return to the title.
		p.Chars[2].setEventCount(5);
		p.Chars[2].setLove(250);
		click(p, MAKE);
		click(p, MY_ITEM);
		click(p, chara(2));
		walk(p);
		assertEquals("2-5:9LP", p.strEventPass[1][2][5]);
		play(p);
		assertEquals(5, p.eveflag);
		paint(p);
		click(p, 400, 300);
		assertEquals(p.TITLE, p.eveflag);
	}
}
