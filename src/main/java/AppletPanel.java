/*
 * Runs a small visual-novel and item-crafting game on an 800×600 Swing panel, driven by one
 * background thread plus the AWT event thread. init loads every image into a MediaTracker, builds
 * the clickable regions, items and album passwords, shows the title and starts the thread. run()
 * waits until the images have loaded, then calls the run method of whichever screen eveflag
 * selects: title, scripted event, game map, recipe home or ending. Mouse and button callbacks only
 * change shared fields such as eveflag, MouseItem, MapPlaceIndex and keyflag, which the thread and
 * paintComponent then read. addLimitTime advances the clock, and with it every living character's
 * poison; the bad-end script starts once the player's own character reaches POISON_MAX.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import run.CharClass;
import run.ItemClass;
import run.ItemPlaceClass;
import run.ItemPoisonClass;
import run.MidiClass;
import run.PlaceClass;
import run.RecipeClass;
import run.filereadme;
import run.moto;

/**
 * Registers itself as its own mouse, motion and action listener, and overrides start, stop, run,
 * timejdg, sleepThread, sleepTime, addTr and sys; eveflag is the single switch that every painter,
 * runner and input handler consults.
 */
class AppletPanel extends moto {
	/*
	 * 変数管理
	 */

	////////////////////////////
	// EVENT 共通システムのパラメータ
	////////////////////////////
	// テレフォンカウンター
	int TelIndex = -1;

	////////////////////////////
	// GAME パラメータ
	////////////////////////////

	// マップ情報
	final int MAP_S = 4; // マップの数
	/**
	 * Map spots drawn relative to MapX. Character i starts at spot i (see allClear), and the last
	 * spot, MAP_HOME, is the only place where the player's character Chars[3] can use the home
	 * buttons.
	 */
	PlaceClass[] MapPlace = new PlaceClass[MAP_S];
	/**
	 * Spot a walk is heading for, or -1 when idle; runGame moves Chars[3] one spot per tick toward
	 * it. MapCharIndex is the card that was clicked, and that character is met on arrival.
	 */
	int MapPlaceIndex = -1;
	int MapCharIndex = -1;
	final int MAP_HOME = MAP_S - 1;
	Image MapImage; // マップ画像
	int MapX = 250; // マップの表座標

	// ゲーム内ボタン情報
	final int GAME_BUTTON_S = 1; // ボタンの種類
	/**
	 * Only GameButton[0] is handled: a release on it at home costs 5 time units and lowers the
	 * player's poison.
	 */
	PlaceClass[] GameButton = new PlaceClass[GAME_BUTTON_S]; // ゲーム内ボタン
	Image[] GameButtonImage = new Image[GameButton.length];
	PlaceClass EndButton; // ゲーム終了ボタン

	// キャラの情報
	final int CHAR_S = 3;
	/**
	 * Entries 0..2 are the characters visited on the map, and only they are covered by the CHAR_S
	 * loop in addLimitTime; entry 3 is the player's character, which walks between spots and whose
	 * poison can end the game.
	 */
	CharClass[] Chars = new CharClass[4]; // キャラ一覧
	/**
	 * Six frames per character. paintGame draws frame getImage() + CharImageIndex - 1, so each
	 * state of a character alternates between two adjacent frames.
	 */
	Image[][] CharImage = new Image[Chars.length][6];
	Image CharImageDie; // キャラ死亡時画像
	/**
	 * Alternates between 1 and 2 every 300 ms in runGame, driving the two-frame animation.
	 */
	int CharImageIndex = 1; // キャラ画像インデックス
	/**
	 * Wall-clock time in ms at which the next animation toggle is due.
	 */
	long GameTimeJdg = 0; // ゲームタイムジャッジ変数
	/**
	 * Poison at which characters 0..2 die and the bad end starts for the player. Each time unit
	 * from addLimitTime adds one point, so 300 units without cures are fatal.
	 */
	final int POISON_MAX = 300; // 汚染度 100%
	final int MY_POISON = (int) (POISON_MAX * 0.1); // 汚染度 10%

	// キャラクターの発言管理
	String Say; // キャラの発言
	/**
	 * While SayFlag is set, paintGame shows a box with Say and SayJdg, and hover and press
	 * handling is skipped; the next release clears the flag.
	 */
	String SayJdg; // 発言の処理内容
	boolean SayFlag = false;
	// 補足説明情報
	String SeeSay; // 補足説明　項目名
	/**
	 * Tooltip for a hovered storage slot. eveGameMoved clears SeeSayFlag on every move and sets it
	 * again only while the pointer is over a filled slot.
	 */
	String SeeSayJdg; // 補足説明　詳細
	boolean SeeSayFlag = false;
	// キャラの返事の種類
	final int SAY_LOVE = 0; // キャラ褒める状態
	final int SAY_LIKE = 1; // キャラ大好き
	final int SAY_NOTLIKE = 2; // キャラ大嫌い
	final int SAY_NORMAL = 3; // キャラ普通

	// 経過時間
	int LimitTime = 0;
	final int LIMITMAX = 240;

	// アイテム関連　制作関連
	ItemPlaceClass MyItem; // 主人公の持ち物
	/**
	 * The item carried by the pointer between releases. Index -1 marks a raw dose made by
	 * WAKU_ITEM_BUTTON, which can only be poured into an occupied slot and is never stored on its
	 * own.
	 */
	Image MyItemImage; // 主人公の持ち物画像
	ItemPoisonClass MouseItem; // マウスのドラッグ時のアイテム情報
	/**
	 * Recipe in the three crafting slots, each entry 0, 1 or 2 for a colour button; ItemMake turns
	 * the three digits into an item index.
	 */
	int[] ItemButtonPlaceIndex = { 0, 0, 0 }; // アイテム作成場空間のボタン情報
	/**
	 * Indices 0..2 are the colour buttons at x=550; indices 3..6 are the action buttons stacked at
	 * x=600 below the crafting slots.
	 */
	PlaceClass[] ItemButton = new PlaceClass[7]; // アイテムボタン作成場のボタン
	PlaceClass[] ItemButtonPlace = new PlaceClass[3]; // アイテムボタン作成場のメンバー
	Image[] ItemButtonImage = new Image[ItemButton.length]; // アイテムボタン画像
	Image ItemButtonTitleImage; // アイテムボタン作成場のタイトル画像
	/**
	 * Colour button being carried to a crafting slot, or -1. A release on a colour button sets it,
	 * and the next release either drops it into a slot or clears it.
	 */
	int ItemButtonIndex = 0; // アイテムボタン作成場の選択中のインデックス
	final int ADD_ITEM_BUTTON = 3; // アイテムボタン作成場の決定ボタンの種類
	final int WAKU_ITEM_BUTTON = 4; // アイテムボタン作成場の枠組み
	final int TEL_ITEM_BUTTON = 5; // アイテムボタン作成場のテルボタンの種類
	final int SEE_ITEM_BUTTON = 6; // アイテムボタン作成場の確認の種類
	// アイテムの保持　関連
	final int ITEM_S = 12; // アイテムの管理数
	/**
	 * Twelve storage slots down the right edge in 50 px steps; the last one (DEL_ITEM_PLACE)
	 * destroys whatever is dropped on it.
	 */
	ItemPlaceClass[] ItemPlace = new ItemPlaceClass[ITEM_S]; // アイテム枠のメンバー
	final int DEL_ITEM_PLACE = 11; // アイテムプレイスゴミ箱
	final int ITEM_RECIPE = 20; // アイテムの種類数＝アイテムレシピの種類数
	/**
	 * Items, Recipe and ItemImage share indices. Recipe[k] is filled only the first time ItemMake
	 * produces item k, and paintHome lists only items whose see flag is set.
	 */
	ItemClass[] Items = new ItemClass[ITEM_RECIPE];
	RecipeClass[] Recipe = new RecipeClass[ITEM_RECIPE];
	Image[] ItemImage = new Image[Items.length];
	Image ItemTrashImage;
	final int ITEM_HANA = 0; // インデックス0番は、花　主人公の恋人に上げられる

	// マウスイベント防止区分
	final int MOUSE_NO = 0;
	/**
	 * The mouse state stored on each region also indexes ImageColor in paintGame, so an idle
	 * outline is red, a hovered one green and a pressed one blue.
	 */
	final int MOUSE_ON = 1;
	final int MOUSE_CLICK = 2;

	Color[] ImageColor = { new Color(254, 0, 0), new Color(0, 254, 0), new Color(0, 0, 254),
			new Color(100, 100, 100) };

	Color[] CharImageColor = new Color[3]; // キャラ占有色
	Color stringcolor = new Color(0, 0, 0); // 文字カラー
	Image BakGameImage; // ゲーム内背景画像
	Image BakHomeImage; // ホーム内背景画像

	////////////////////////////
	// Event パラメータ
	////////////////////////////
	Image BakTitleImage; // タイトル背景画像
	Image BakEventImage; // イベント背景画像
	/**
	 * Height in pixels of the blinking prompt bar in paintEvent. It counts down once per repaint
	 * and is restarted by eveEvent.
	 */
	int EventCount = 0;

	////////////////////////////
	// Title パラメータ
	////////////////////////////
	// タイトル情報
	JTextArea txtTitlePass = new JTextArea("", 10, 40);
	/**
	 * Album input. Its text must equal an entry of strEventPass[0] exactly, including the leading
	 * "event-chapter:" prefix.
	 */
	JTextField txtTitleLoad = new JTextField("");
	/**
	 * Start begins the opening script; Album replays the chapter whose password is typed in
	 * txtTitleLoad.
	 */
	JButton[] btTitle = new JButton[] { new JButton("Start"), new JButton("Album") }; // タイトルボタン：
	static final int ALL_EVENT = 3; // 全イベントの数
	static final int ALL_CHAPTER = 6; // 第一章〜終章の数
	JScrollPane titlepane;
	/**
	 * True while an album replay runs, so the end of that script returns to the title instead of
	 * charging time and resuming the game.
	 */
	boolean titleloadflag = false;
	/**
	 * [0][j][k] holds the password for event j, chapter k. [1] is what the album list shows: it
	 * starts as "j-k:***" and receives the [0] entry when that chapter is first reached in play.
	 * allClear leaves it alone, so revealed entries last for the whole session.
	 */
	String[][][] strEventPass = new String[2][ALL_EVENT][ALL_CHAPTER];

	final String imgBakExp = ".dat"; // 背景画像拡張子
	final String imgExp = ".gif"; // 画像の拡張子
	final String txtExp = ".dat"; // テキストの拡張子

	MouseEvent myMouse; // マウスイベント
	Pattern pattern;
	Matcher matcher;
	/**
	 * Longest piece of script text placed on one label row; runEvent splits longer lines and
	 * carries the remainder in maes.
	 */
	final int TXT_LEN = 30;
	Image cg; // イベント画像
	boolean cgflag;
	/**
	 * line is the piece being shown and maes buffers the next piece, either the tail of a split
	 * line or the next line read, so runEvent always works one step ahead of the display.
	 */
	String line = ""; // 表示中の文字列
	String maes = ""; // バックアップ
	filereadme fr; // テキスト読み込み処理
	/**
	 * Screen selector read by run, paintComponent and the mouse handlers: GAMEEVENT 0, GAME 1,
	 * TITLE 3, HOME 4, and the literal 5 for the ending.
	 */
	int eveflag = 0; // システム進行の管理
	final int TITLE = 3; // タイトル
	final int GAMEEVENT = 0; // イベント
	final int GAME = 1; // ゲーム
	final int HOME = 4; // ホーム
	final int KEY = 2;
	/**
	 * run loops while this is true; stop clears it, and stop is also called when a sleep is
	 * interrupted.
	 */
	boolean ranflag = true; // 実行管理
	boolean goflag = false; // メインスレッドを止める
	boolean timeflag = false;

	Thread tr;
	Image image;
	Graphics gr;
	/**
	 * Every image passes through addTr with a fresh id. run and paintComponent hold back all
	 * screens until checkAll(true) reports that everything has loaded.
	 */
	MediaTracker tracker = new MediaTracker(this);
	int trindex = 0;
	int fontsize = 24; // フォントサイズ
	/**
	 * Text line step: 24 * 1.3 = 31.2, truncated to 31 px.
	 */
	int font_hp = (int) (fontsize * 1.3); // フォント幅
	// ボタンカラー
	Color btbgcolor = new Color(0, 0, 0);
	Color btforecolor = new Color(100, 0, 0);
	Color bgcolor = new Color(0, 0, 254);
	Color fontcolor = new Color(0, 0, 0);

	/**
	 * The ten text rows of one page in the event screen.
	 */
	String[] strLabel = new String[10];
	boolean skipflag = false;

	boolean loadflag = false; // 画像読み込み管理
	/**
	 * Set by runEvent while a page waits for input; cleared by a release through eveEvent or by a
	 * long press through runClick. clickflag marks a held button in the event screen, and
	 * skipcount counts the ticks it has been held.
	 */
	boolean keyflag = false; // キーの割り込み管理
	boolean clickflag = false; // クリック
	int skipcount = 0; // スキップカウント
	long newtime = 0;
	long uptime = 0;
	long jdgtime = 0;

	Date now = new Date();

	String imageURL = null;
	String faceURL = null;

	Cursor cursor;
	MidiClass midi;

	////////////////////////
	/** コンストラクタ **/
	////////////////////////
	public AppletPanel() {
	}

	////////////////////////
	/** 初期化 **/
	////////////////////////
	public void init() {

		// The music object must exist before newTitle at the end of init, because that call loads
		// the title tune.
		midi = new MidiClass();

		// Must succeed before any painting, because setFont derives every size from stageFont.
		stageFont = createFont("font/mogihaPen.ttf");

		/*
		 * アプレット初期化コード
		 */
		// 画像読み込み
		imageURL = "img/";
		faceURL = "face/";
		sys("imageURL:" + imageURL);

		// Null layout: every Swing child below is placed with setBounds.
		setLayout(null);
		BakGameImage = getImage("icon/bak_game.jpg");
		BakHomeImage = getImage("icon/bak_home.jpg");
		BakTitleImage = getImage("icon/bak_title.jpg");
		BakEventImage = getImage("icon/bak_event.jpg");

		// Registering the backgrounds with the tracker makes the first screen wait for them.
		addTr(BakGameImage);
		addTr(BakTitleImage);
		addTr(BakHomeImage);
		addTr(BakEventImage);

		EndButton = new PlaceClass(0, 0, 200, 100);
		// Map spots zigzag between x=250 and x=350 at y 0, 200, 300 and 500, each 100 px square.
		MapPlace[0] = new PlaceClass(0 + MapX, 0, 100, 100);
		MapPlace[1] = new PlaceClass(100 + MapX, 200, 100, 100);
		MapPlace[2] = new PlaceClass(0 + MapX, 300, 100, 100);
		MapPlace[3] = new PlaceClass(100 + MapX, 500, 100, 100);
		MapImage = getImage("icon/map.gif");
		addTr(MapImage);

		for (int i = 0; i < GameButton.length; i++) {
			GameButton[i] = new PlaceClass(0, i * 100 + 100, 100, 100);
			GameButtonImage[i] = getImage("icon/icon_gamebutton_" + i + imgExp);
			addTr(GameButtonImage[i]);
		}

		// Card i sits at y=200+100i, so Chars[3] is at y=500; setPlaceIndex(i) starts each
		// character at its own map spot.
		for (int i = 0; i < Chars.length; i++) {
			Chars[i] = new CharClass(0, i * 100 + 200, 200, 100);
			Chars[i].setPlaceIndex(i);
			for (int j = 0; j < CharImage[i].length; j++) {
				CharImage[i][j] = getImage("icon/char" + i + "_" + j + imgExp);
				addTr(CharImage[i][j]);
			}
		}
		CharImageDie = getImage("icon/char_die" + imgExp);
		addTr(CharImageDie);

		MyItemImage = getImage("icon/icon_myitem" + imgExp);
		addTr(MyItemImage);

		// The hand slot at (100,100); its item is the one given to a character on arrival.
		MyItem = new ItemPlaceClass(100, 100, 100, 100);
		for (int i = 0; i < ItemButtonPlace.length; i++) {
			ItemButtonPlace[i] = new PlaceClass(600, i * 50 + 50, 50, 50);
		}
		// Colour buttons at x=550, y=50, 100 and 150, level with the three crafting slots at
		// x=600.
		for (int i = 0; i < 3; i++) {
			ItemButton[i] = new PlaceClass(550, i * 50 + 50, 50, 50);
			ItemButtonImage[i] = getImage("icon/icon_itembutton_" + i + imgExp);
			addTr(ItemButtonImage[i]);
		}
		// Action buttons 3..6 continue the x=600 column below the crafting slots, at y=200, 250,
		// 300 and 350.
		for (int i = 3; i < ItemButton.length; i++) {
			ItemButton[i] = new PlaceClass(600, i * 50 + 50, 50, 50);
			ItemButtonImage[i] = getImage("icon/icon_itembutton_" + i + imgExp);
			addTr(ItemButtonImage[i]);
		}
		ItemButtonTitleImage = getImage("icon/title_itembutton" + imgExp);
		addTr(ItemButtonTitleImage);

		// Storage slots run from y=0 to y=550 at x=650.
		for (int i = 0; i < ItemPlace.length; i++) {
			ItemPlace[i] = new ItemPlaceClass(650, i * 50, 50, 50);
		}
		// アイテムの初期化

		for (int i = 0; i < Items.length; i++) {
			// Only Recipe and the images are created in this loop; the Items entries are built
			// explicitly below.
			Recipe[i] = new RecipeClass();
			ItemImage[i] = getImage("icon/icon_item_" + i + imgExp);
			addTr(ItemImage[i]);
		}
		ItemTrashImage = getImage("icon/icon_item_trash" + imgExp);
		addTr(ItemTrashImage);

		// アイテムを作るボタンセットの名称を入れる
		ItemButton[0].setName("金");
		// Together with button 0 above, these label the digits 0, 1 and 2 that ItemMake reads.
		ItemButton[1].setName("銀");
		ItemButton[2].setName("朱");

		MapPlace[0].setName("研究所");
		MapPlace[1].setName("神社");
		MapPlace[2].setName("地下鉄入り口");
		MapPlace[3].setName("ジンの家");

		// setUpItem and setDownItem give the item index that earns +10 love or costs 1 love in
		// runGame; character 0, for example, likes item 17 and dislikes item 6.
		Chars[0].setName("川越　宮");
		Chars[0].setSay(miya);
		Chars[0].setUpItem(17);
		Chars[0].setDownItem(6);
		Chars[1].setName("北河　由");
		Chars[1].setSay(yuu);
		Chars[1].setUpItem(2);
		Chars[1].setDownItem(15);
		Chars[2].setName("五月雨　蜜姫");
		Chars[2].setSay(mituki);
		Chars[2].setUpItem(1);
		Chars[2].setDownItem(7);
		Chars[3].setName("ジン");
		// The player's character has no dialogue table.
		Chars[3].setSay(null);

		// Items are listed by index; ItemMake, the character preferences and the tel hints all
		// refer to these positions.
		Items[0] = new ItemClass("花", "女の子にあげると喜ばれるよ…", 0, 0);
		Items[1] = new ItemClass("パン", "ココアと食べたいところです", 30, 200);
		Items[2] = new ItemClass("米", "やっぱりこれじゃないと…もぐもぐ", 30, 200);
		Items[3] = new ItemClass("白身魚", "あげてよし、煮てよし、焼いてよし", 5, 150);
		Items[4] = new ItemClass("赤身魚", "醤油で食べるととてもおいしい", 5, 140);
		Items[5] = new ItemClass("肉", "脂身の少ない、柔らかい肉", 5, 300);
		Items[6] = new ItemClass("鶏肉", "鶏を追い掛け回して…！", 5, 150);
		Items[7] = new ItemClass("ごま", "オヘソのじゃありません", 5, 30);
		Items[8] = new ItemClass("油", "ぶくぶくー", 1, 10);
		Items[9] = new ItemClass("砂糖", "甘い、さとうきびの味", 20, 80);
		Items[10] = new ItemClass("塩", "海の塩。これがなくっちゃ", 5, 50);
		Items[11] = new ItemClass("酢", "体が柔らかくなるよ", 5, 50);
		Items[12] = new ItemClass("醤油", "しょっぱ", 5, 40);
		Items[13] = new ItemClass("味噌", "100年の味", 10, 80);
		Items[14] = new ItemClass("ソース", "どろーり", 5, 30);
		Items[15] = new ItemClass("胡椒", "けほっけほっ", 5, 20);
		Items[16] = new ItemClass("バター", "牛乳バター。おいしいよ。", 30, 50);
		Items[17] = new ItemClass("野菜", "新鮮な青野菜", 5, 100);
		Items[18] = new ItemClass("水", "さっぱり味", 0, 400);
		Items[19] = new ItemClass("コーヒー", "クリーム入れてもおいしい", 30, 500);

		// The title overlay (list, input and buttons) stays hidden until seeTitleSet(true) runs.
		add(txtTitlePass);
		txtTitlePass.setBackground(new Color(0x0000ff));
		txtTitlePass.setForeground(new Color(0xffffff));
		titlepane = new JScrollPane(txtTitlePass);
		add(titlepane);
		titlepane.setBounds(new Rectangle(0, 0, 200, 500));

		add(txtTitleLoad);
		txtTitleLoad.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(0x0000ff)));
		txtTitleLoad.setBackground(new Color(0x0000ff));
		txtTitleLoad.setForeground(new Color(0xffffff));
		txtTitleLoad.setBounds(0, 500, 200, 50);

		// Button presses reach actionPerformed and are routed by the current screen.
		for (int i = 0; i < btTitle.length; i++) {
			add(btTitle[i]);
			btTitle[i].addActionListener(this);
			btTitle[i].setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(0xff0000)));
			btTitle[i].setBackground(new Color(0x0000ff));
			btTitle[i].setForeground(new Color(0xffffff));
			btTitle[i].setBounds(300, 400 + i * 50, 200, 50);
			btTitle[i].setOpaque(false);
		}
		// パス作成
		for (int j = 0; j < ALL_EVENT; j++) {
			for (int k = 0; k < ALL_CHAPTER; k++) {
				// Placeholder shown in the album until the chapter has been seen, for example
				// "2-5:***" for event 2, chapter 5.
				strEventPass[1][j][k] = j + "-" + k + ":***";
			}
		}
		// The real album entries. Each carries the "event-chapter:" prefix, so the prefix is part
		// of what must be typed.
		strEventPass[0][0][0] = "0-0:usS";
		strEventPass[0][0][1] = "0-1:oae";
		strEventPass[0][0][2] = "0-2:A1r";
		strEventPass[0][0][3] = "0-3:MPH";
		strEventPass[0][0][4] = "0-4:nNj";
		strEventPass[0][0][5] = "0-5:UzX";
		strEventPass[0][1][0] = "1-0:8Xn";
		strEventPass[0][1][1] = "1-1:Ftm";
		strEventPass[0][1][2] = "1-2:4K9";
		strEventPass[0][1][3] = "1-3:7Zg";
		strEventPass[0][1][4] = "1-4:rbm";
		strEventPass[0][1][5] = "1-5:ueb";
		strEventPass[0][2][0] = "2-0:u5Z";
		strEventPass[0][2][1] = "2-1:f2l";
		strEventPass[0][2][2] = "2-2:w8H";
		strEventPass[0][2][3] = "2-3:aa2";
		strEventPass[0][2][4] = "2-4:Xgm";
		strEventPass[0][2][5] = "2-5:9LP";

		// 読み込み、ボタン処理処理
		addMouseListener(this);
		addMouseMotionListener(this);

		fr = new filereadme("txt/", txtExp);
		// newTitle must run before start so that eveflag and the overlay are already set when the
		// thread's first loop runs.
		newTitle();
		start();
	}

	////////////////////////
	/**
	 * グラフィック使用量を決める
	 **/
	////////////////////////
	@Override
	public int getWidth() {
		// Fixed size used for the back buffer and all layout maths, whatever the real component
		// size is.
		return 800;
	}

	@Override
	public int getHeight() {
		return 600;
	}

	@Override
	public void paintComponent(Graphics gg) {
		sys("eveflag:" + eveflag);
		super.paintComponent(gg);
		// The back buffer is created on the first paint and then reused; gr draws into it for
		// every painter.
		if (image == null) {
			image = createImage(getWidth(), getHeight()); // 指定したライブラリからイメージを生成する
			gr = image.getGraphics(); // イメージコンテキストを得る
			((Graphics2D) gr).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}
		// リアルタイムグラフィックスはここの下部から書き込む------------------------------以下に描画

		if (!tracker.checkAll(true)) {
			// 画像読み込み中
			setFont(12 + ran(5));
			// The loading screen flickers because each repaint picks a random font size and
			// background tint.
			gr.setColor(new Color(200 + ran(40), 250, 250));
			gr.fillRect(0, 0, getWidth(), getHeight());
			gr.setColor(new Color(0, 0, 0));
			gr.drawString("Now Loading", 300, 300);

		} else {
			// 読み込み終了
			if (eveflag == GAME) {
				// eveflag chooses the painter. Every painter writes only to gr, and the finished
				// buffer is copied to the screen at the end in one call.
				paintGame();
			} else if (eveflag == TITLE) {
				paintTitle();
			} else if (eveflag == GAMEEVENT) {
				paintEvent();
			} else if (eveflag == HOME) {
				paintHome();
			} else if (eveflag == 5) {
				paintEnding();
			} else {
				gr.drawString("Hellow World!!", 10, 10); // 文字列を表示する
			}
		}

		gg.drawImage(image, 0, 0, this); // Image クラスを通して描画を行う
	}

	public void drawImage2(Image img, int dx1, int dy1, int dw, int dh, int x1, int y1, int w, int h) {
		// The destination rectangle at (dx1, dy1) sized dw × dh is filled from the source
		// rectangle at (x1, y1) sized w × h.
		gr.drawImage(img, dx1, dy1, dx1 + dw, dy1 + dh, x1, y1, x1 + w, y1 + h, this);
	}

	public void startSound() {

	}

	public void stopSound() {

	}

	public void closeSound() {

	}

	/**
	 * Only the Swing title buttons arrive here; in the game screen the handler does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// 画面別のイベトを切り替える
		if (eveflag == TITLE) {
			eveTitle(e.getSource());
		} else if (eveflag == GAME) {
			eveGame(e.getSource());
		}
	}

	/*
	 * エンドイベを登録 ボタンの管理
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		if (eveflag == GAME) {
			eveGameExited(e);
		}
		// オブジェクトから外に出たのを示す
	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	/*
	 * マウスドラッグ
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		if (eveflag == GAME) {
			eveGameDragged(e);
		}
		// マウスドラッグを示す
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if (eveflag == GAME) {
			eveGameMoved(e);
		}
		// マウスオーバーを示す
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// In the event screen a press only sets clickflag, which runClick turns into skip mode if
		// the button is held long enough.
		if (eveflag == GAMEEVENT) {// イベント
			clickflag = true;
		} else if (eveflag == GAME) {
			eveGamePressed(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (eveflag == GAMEEVENT) {// イベント
			// A release in the event screen cancels skip mode and, through eveEvent, clears
			// keyflag, which ends the current page wait.
			skipcount = 0;
			skipflag = false;
			clickflag = false;
			eveEvent(e);
		} else if (eveflag == TITLE) {// タイトル
			eveTitle(e);
		} else if (eveflag == HOME) {// ホーム
			eveHome(e);
		} else if (eveflag == GAME) {// ゲーム
			eveGameReleased(e);
		} else if (eveflag == 5) {// エンディング
			eveEnding();
		}
		// マウスクリックを示す
	}

	/*
	 * ここからイベント画面を制御
	 */
	public void newEvent(String filepa) {
		// Starts a script with no background image.
		newEvent(filepa, "");
	}

	/**
	 * Loads the event music unless the script is "end", optionally loads fileBak.dat from img/ as
	 * the CG, and resets the page state before switching eveflag to the event screen.
	 */
	public void newEvent(String filepa, String fileBak) {
		// イベント用画像を読み込む
		if (!filepa.equals("end")) {
			midi.loadSound("bgm/uturonatoki_ver2.mid", true);
			midi.loopSound();
		}
		sys("--------------------!!newEvent");
		if (!fileBak.equals("")) {
			sys("★" + fileBak + ".dat");
			cg = getImage(imageURL, fileBak + imgBakExp);
			// Registering the CG makes run pause the script until it has loaded; a "cgtrue" script
			// line still has to set cgflag before the CG is drawn.
			addTr(cg);
		}
		sys("event:" + filepa + " open");
		clearLabel();
		skipflag = false;
		skipcount = 0;
		fr.openFile(filepa);
		eveflag = GAMEEVENT;
		line = "";
		// Seeds maes with two spaces, so the first pass of runEvent shows only this seed in row 0
		// while the first script line is read into maes.
		maes = "  ";
	}

	/**
	 * Called every 20 ms during a page wait. Holding the button for jdg calls (30, roughly 600 ms)
	 * turns on skip mode and releases the wait.
	 */
	public void runClick(int jdg) {// クリック時
		if (clickflag) {
			skipcount++;
			if (skipcount >= jdg) {
				skipcount = 0;
				skipflag = true;
				clickflag = false;
				keyflag = false;
			}
		}
	}

	public void clearLabel() {
		for (int k = 0; k < strLabel.length; k++) {
			strLabel[k] = "";
		}
	}

	/**
	 * Builds one page of up to ten rows and then waits. Each row takes the buffered maes, cuts it
	 * at TXT_LEN, and reads the next script line once the buffer is used up. A 70-character line
	 * therefore fills three rows of 30, 30 and 10 characters. A row containing ">" is a command
	 * and ends the page at once.
	 */
	public synchronized void runEvent() {
		sys(".");
		// Once line equals the value fr.getEnd() returns, the script is finished and the else
		// branch at the bottom runs.
		if (!line.equals(fr.getEnd())) {
			clearLabel();
			for (int i = 0; i < strLabel.length; i++) {

				line = maes;// 発言
				sys("---------------------------------------------------");
				// Worked case: 45 characters become a 30-character row, and the other 15 wait in
				// maes for the next row.
				if (line.length() > TXT_LEN) {
					maes = line.substring(TXT_LEN);
					line = line.substring(0, TXT_LEN);
					sys("chg: \n" + "String>> " + line + " \nBackup>> " + maes);
				} else {
					maes = fr.readLine();
					sys("get: \n" + "Backup>> " + maes);
				}
				sys("see: String>> " + line);

				// StringTokenizer drops empty tokens, so ">home" and "home>" both give tokens[0] =
				// "home"; at most five tokens are kept. A name not matched below is opened as the
				// next script, so ">13" jumps to script 13.
				if (line.indexOf(">") >= 0) {
					String[] tokens = { "", "", "", "", "" };// 要素の数＝空文字挿入分の数
					StringTokenizer st = new StringTokenizer(line, ">");
					int tCnt = 0;

					while (st.hasMoreTokens() && tCnt < tokens.length) {
						tokens[tCnt] = st.nextToken();
						tCnt++;
					}
					sys("---------------jdg:" + tCnt + "/" + tokens[0] + "/" + tokens[1]);

					// Every command returns right away and leaves the rest of the page unread; the
					// next run loop continues from the buffered maes.
					if (tokens[0].equals("end_bgm")) {
						midi.loadSound("bgm/soranakibou.mid");
						midi.loopSound();
						return;
					} else if (tokens[0].equals("ending")) {// エンディング処理
						endEvent();
						newEnding();
						return;
					} else if (tokens[0].equals("cgtrue")) {
						cgflag = true;
						return;
					} else if (tokens[0].equals("cgfalse")) {
						cgflag = false;
						return;
					} else if (tokens[0].equals("end") || tokens[0].equals("jdg")) {
						// "end" and "jdg" both open the script named "end", which newEvent starts
						// without changing the music.
						newEvent("end");
						return;
					} else if (tokens[0].equals("home")) {// ホームイベに戻る

						repaint();
						endEvent();
						newHome();
						return;
					} else if (tokens[0].equals("game")) {// ゲームに戻る
						repaint();
						endEvent();
						newGame();
						return;
					} else {
						// 命令などを実行（行数の最初に>を入れてください）

						newEvent(tokens[0]);
						return;
					}
				} else {
					// The end marker inside a page stops filling; the next run call then reaches
					// the finishing branch.
					if (line.equals(fr.getEnd())) {
						sys("*** End Papa:" + line + ":" + fr.getEnd());
						break;
					} else {
						// 描画
						plusStr(i);
						// The next row is filled only when the buffered piece is plain text. An
						// empty buffer or a command ends the page, so a command always starts on a
						// fresh page.
						if (maes.indexOf(">") < 0 && !maes.equals("")) {
							// 次も文字列の場合は次の行に続けて表示する
							continue;
						}
						// An empty buffered line would otherwise reach the next page as a blank
						// row, so one more line is read ahead.
						if (maes.length() <= 0) {
							maes = fr.readLine();
						}
						sys(">>>>> next papa:" + maes);
						break;
					}
				}
			} // for i
			// In skip mode the page is shown briefly and the next one starts at once; otherwise
			// keyflag holds the thread here until a release or a long press clears it.
			if (skipflag) {
				repaint();
				sleepThread(1);
			} else {
				keyflag = true;
				while (keyflag) {
					runClick(30);
					repaint();
					sleepThread(20);
				}
			}
			sleepThread(1);

		} else {
			// 審待終了
			sys("end");
			// Script finished. An album replay goes back to the title; in play, the scene costs 24
			// time units, and the game resumes only if that did not start the bad end.
			endEvent();
			if (titleloadflag) {
				newTitle();
			} else {
				if (addLimitTime(24)) {
					newGame();
				}
			}
		}
	}

	// 文字列の表示判定
	synchronized void plusStr(int labelCnt) {
		for (int i = 0; i < line.length(); i++) {
			// 入力待ち判定
			if (!skipflag) {
				strLabel[labelCnt] += line.substring(i, i + 1);
				sleepThread(1);// 速度調節
			} else {
				strLabel[labelCnt] = line;
			}

			repaint();
		}
		repaint();
		sleepThread(1);
	}

	public void endEvent() {
		cgflag = false;
	}

	public void eveEvent(MouseEvent e) {
		eveEvent();
	}

	/**
	 * Clears keyflag, which releases the page wait in runEvent, and restarts the prompt bar.
	 */
	public void eveEvent() {
		EventCount = 0;
		keyflag = false;
	}

	public void paintEvent() {

		// The CG is drawn only when a script has set cgflag and the image exists; otherwise the
		// event background or a flat colour is used.
		if (cgflag && cg != null) {
			gr.drawImage(cg, 0, 0, getWidth(), getHeight(), null);
		} else {
			if (BakEventImage != null) {
				gr.drawImage(BakEventImage, 0, 0, getWidth(), getHeight(), null);
			} else {
				gr.setColor(bgcolor);
				gr.fillRect(0, 0, getWidth(), getHeight());
			}
		}

		int x = 10;
		int y = 0;
		// Row height is 24 + 31 = 55 px, so the ten rows span 550 of the 600 px.
		int fw = font_hp + fontsize;

		setFont(fontsize);
		for (int s = 0; s < strLabel.length; s++) {
			// Each row is shifted 4 px further right. The translucent band is drawn only behind
			// rows that are not empty and not a single full-width space.
			if (!strLabel[s].equals("") && !strLabel[s].equals("　")) {
				gr.setColor(new Color(255, 255, 255, 100));
				gr.fillRect(x + s * 4, y, getWidth(), fw);
			}
			gr.setColor(new Color(0, 0, 80));
			gr.drawString(strLabel[s], (x + s * 4 + 10), (y + fw - 10));
			y += fw;
		}
		if (keyflag || skipflag) {
			if (skipflag) {
				gr.setColor(new Color(254, 200, 254, 200));
			} else {
				gr.setColor(new Color(254, 254, 254, 200));
			}
			// The bar shrinks from 10 down to 1 px and then starts again at 10, which gives the
			// blinking prompt.
			EventCount--;
			if (EventCount <= 0) {
				EventCount = 10;
			}
			gr.fillRoundRect((getWidth() - 20), (getHeight() - 10 - EventCount), 10, EventCount, 50, 50);
		}
	}

	/*
	 * ここから画面をゲーム画面に変更
	 */

	// 基本情報初期化
	public void allClear() {
		// 時間
		LimitTime = 0;

		// アイテム情報初期化
		MyItem.poison = null;
		// Resets one play-through: empties the hand and storage, hides every recipe, and revives
		// each character with zero love, poison and chapters at its starting spot. strEventPass[1]
		// is not touched here.
		for (int i = 0; i < ItemPlace.length; i++) {
			ItemPlace[i].poison = null;
		}
		for (int i = 0; i < Items.length; i++) {
			Items[i].setSeeFlag(false);
		}
		for (int i = 0; i < Chars.length; i++) {
			Chars[i].setLifeFlag(true);
			Chars[i].setLove(0);
			Chars[i].setPoison(0);
			Chars[i].setPlaceIndex(i);
			Chars[i].setVisible(false);
			Chars[i].setEventCount(0);
		}
		for (int i = 0; i < ItemButtonPlaceIndex.length; i++) {
			ItemButtonPlaceIndex[i] = 0;
		}
		// Here MAP_HOME only marks the walk target; newGame sets it back to -1 before the map is
		// used.
		MapPlaceIndex = MAP_HOME;
		TelIndex = 0;
	}

	public void newTitle() {
		sys("--------------------!!newTitle");
		// This runs on every return to the title, so ending a game or an album replay discards all
		// progress except the revealed album entries.
		midi.loadSound("bgm/uturonatoki.mid");
		midi.loopSound();

		allClear();
		eveflag = TITLE;
		seeTitleSet(false);
		repaint();
	}

	public void runTitle() {
		// The title screen is static; the thread just repaints it, waiting more than 10 ms between
		// frames.
		repaint();
		sleepTime(10);
	}

	public void endTitle() {
		seeTitleSet(false);
	}

	public void eveTitle(MouseEvent e) {
		// A click on the title while the overlay is hidden shows it and lists strEventPass[1] for
		// each character, so unrevealed chapters appear as placeholders.
		if (!txtTitlePass.isVisible()) {
			seeTitleSet(true);
			String str = "";
			str += "★思い出一覧★\n";
			str += "\n";
			str += "「番号：パスワード」の文字を\n";
			str += "下の青いボックスの中に入れて、\n";
			str += "Alubamを押すと、\n";
			str += "思い出が閲覧できます。\n";
			str += "\n";
			for (int k = 0; k < ALL_EVENT; k++) {

				str += "\n";
				str += "●●" + Chars[k].getName() + "\n";
				for (int i = 0; i < ALL_CHAPTER; i++) {
					str += strEventPass[1][k][i] + "\n";
				}
			}
			txtTitlePass.setText(str);
		}
	}

	public void eveTitle(Object e) {
		// Start plays the opening script as a real game. Album checks the typed text against every
		// password and replays the first match; a wrong or empty entry does nothing.
		if (e == btTitle[0]) {
			endTitle();
			newEvent("opn");
			titleloadflag = false;
		} else if (!txtTitleLoad.getText().equals("")) {
			String pas = txtTitleLoad.getText();
			if (e == btTitle[1]) {
				for (int k = 0; k < ALL_EVENT; k++) {
					for (int i = 0; i < ALL_CHAPTER; i++) {
						if (strEventPass[0][k][i].equals(pas)) {
							titleloadflag = true;
							endTitle();
							// Replays use the script and background named by the event and chapter
							// digits, for example "14" for event 1, chapter 4. These are the same
							// names runGame uses when a chapter is reached in play.
							newEvent(k + "" + i, k + "" + i);
							return;
						}
					}
				}
			}
		}
	}

	public void paintTitle() {
		if (BakTitleImage == null) {
			gr.setColor(bgcolor);
			gr.fillRect(0, 0, getWidth(), getHeight());
		} else {
			gr.drawImage(BakTitleImage, 0, 0, getWidth(), getHeight(), null);
		}
	}

	public void seeTitleSet(boolean flag) {
		// Shows or hides the whole title overlay at once.
		txtTitleLoad.setVisible(flag);
		txtTitlePass.setVisible(flag);
		for (int i = 0; i < btTitle.length; i++) {
			btTitle[i].setVisible(flag);
		}
		titlepane.setVisible(flag);

	}

	/* アイテム作成 */
	public int ItemMake() {
		// Maps the three crafting digits (0 金, 1 銀, 2 朱) to an item. Each of the 27 combinations
		// has a branch, three equal digits give the flower, and several give oil (8). For example,
		// 0,0,1 gives item 11, matching the phone hint for 酢.
		sys("ItemMake");
		int itemIndex = ITEM_HANA;
		if (ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 0) {
			itemIndex = 0;
		} else if (ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 1) {
			itemIndex = 11;
		} else if (ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 2) {
			itemIndex = 12;
		} else if (ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 0) {
			itemIndex = 1;
		} else if (ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 1) {
			itemIndex = 8;
		} else if (ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 2) {
			itemIndex = 8;
		} else if (ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 0) {
			itemIndex = 13;
		} else if (ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 1) {
			itemIndex = 14;
		} else if (ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 2) {
			itemIndex = 15;

		} else if (ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 0) {
			itemIndex = 8;
		} else if (ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 1) {
			itemIndex = 18;
		} else if (ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 2) {
			itemIndex = 2;
		} else if (ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 0) {
			itemIndex = 10;
		} else if (ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 1) {
			itemIndex = 0;
		} else if (ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 2) {
			itemIndex = 9;
		} else if (ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 0) {
			itemIndex = 3;
		} else if (ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 1) {
			itemIndex = 7;
		} else if (ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 2) {
			itemIndex = 8;

		} else if (ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 0) {
			itemIndex = 16;
		} else if (ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 1) {
			itemIndex = 17;
		} else if (ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 2) {
			itemIndex = 5;
		} else if (ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 0) {
			itemIndex = 19;
		} else if (ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 1) {
			itemIndex = 6;
		} else if (ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 2) {
			itemIndex = 8;
		} else if (ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 0) {
			itemIndex = 4;
		} else if (ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 1) {
			itemIndex = 8;
		} else if (ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 2) {
			itemIndex = 0;
		}

		// The first time an item is crafted it becomes visible on the recipe screen, and the slots
		// used are stored as its recipe.
		if (!Items[itemIndex].getSeeFlag()) {
			Items[itemIndex].setSeeFlag(true); // 作成時スキャニング
			sys(itemIndex + "" + ItemButtonPlaceIndex);
			Recipe[itemIndex].setRecipe(ItemButtonPlaceIndex);
		}
		return itemIndex;
	}

	/*
	 * 時間制限
	 */
	public boolean addLimitTime(int add) {
		// Advances the clock by add units and adds the same amount to each living character's
		// poison. A walk of three spots plus a meeting adds 3 + 12 = 15.
		LimitTime += add;
		// The displayed clock stops at 10000.
		if (LimitTime > 10000) {
			LimitTime = 10000;
		}
		// The player's character is checked first. Once its poison reaches POISON_MAX the bad-end
		// script starts, and false tells callers not to switch back to the game screen.
		if (Chars[3].getLifeFlag()) {
			sys("3:" + add);
			Chars[3].addPoison(add);
			if (Chars[3].getPoison() >= POISON_MAX) {
				endGame();
				newEvent("badend_jin");
				return false;
			}
		}
		// The other three characters die silently when they reach the maximum; their cards stay on
		// screen.
		for (int i = 0; i < CHAR_S; i++) {
			if (Chars[i].getLifeFlag()) {
				Chars[i].addPoison(add);
				if (Chars[i].getPoison() >= POISON_MAX) {
					Chars[i].setLifeFlag(false);
				}
			}
		}
		return true;
	}

	/*
	 * 台詞処理
	 */
	public void setSay(int index, int saycount) { // キャラの発言
		// Wraps the line in Japanese quotation marks; saycount selects one of the SAY_ rows of the
		// character's table.
		Say = "「" + Chars[index].getSay(saycount) + "」";
		SayJdg = "いっぱいお話したよ…";
		SayFlag = true;
	}

	public void setSay(String saytext, String jdgtext) { // キャラの発言
		Say = saytext;
		SayJdg = jdgtext;
		SayFlag = true;
	}

	public void setSeeSay(String seetext, String seejdg) { // ステータス詳細設定
		SeeSay = seetext;
		SeeSayJdg = seejdg;
		SeeSayFlag = true;
	}

	/*
	 * ゲーム画面制御
	 */
	public void newGame() {
		// Entering the map drops anything held by the pointer, any carried colour button and any
		// pending walk.
		midi.loadSound("bgm/uturonatoki_ver3.mid", true);
		midi.loopSound();
		sys("--------------------!!newGame");
		eveflag = GAME;
		MouseItem = null;
		ItemButtonIndex = -1;
		MapPlaceIndex = -1;
		SayFlag = false;
	}

	public void runGame() {
		/*
		 * ゲーム内の処理を記述（時間、人物などの処理）
		 */
		if (MapPlaceIndex >= 0) {// 移動中
			// Each tick moves the player one spot toward the target and costs one time unit; from
			// home (3) to spot 0 takes three ticks.
			if (MapPlaceIndex > Chars[3].getPlaceIndex()) {
				Chars[3].addPlaceIndex(1);
				addLimitTime(1);
			} else if (MapPlaceIndex < Chars[3].getPlaceIndex()) {
				Chars[3].addPlaceIndex(-1);
				addLimitTime(1);
			} else {
				// Arrival: at home only a greeting is shown; elsewhere the clicked character is
				// met.
				if (MapPlaceIndex == MAP_HOME) {
					// 家に到着
					setSay("さてさて", "何をしようかな…");
					MapPlaceIndex = -1;
				} else {
					// 他のキャラと遭遇
					sys("●●キャラに会いました" + Chars[MapCharIndex].isVisible());
					MapPlaceIndex = -1;
					int item = -1;

					// A dead character is absent, and the visit still costs one unit.
					if (!Chars[MapCharIndex].getLifeFlag()) {
						// キャラは死んでる
						Say = "あれ…居ないみたい…";
						SayJdg = "どうしたのかな…";
						SayFlag = true;
						addLimitTime(1);
					} else {
						// A carried item lowers the character's poison by its concentration and is
						// used up, whatever the character's reaction. The lock keeps a release on the
						// event thread from swapping the item meanwhile.
						synchronized (MyItem) {
							if (MyItem.poison != null) {
								Chars[MapCharIndex].addPoison(-MyItem.poison.getPoison());
								item = MyItem.poison.getIndex();
								MyItem.poison = null;

							}
						}
						// item stays -1 when the hand was empty, so an empty visit never counts as
						// a flower.
						if (item == ITEM_HANA) {
							// 恋人に花をあげました＝ストーリー加速
							// After the last chapter a flower only adds love.
							if (Chars[MapCharIndex].getEventCount() < ALL_CHAPTER
									&& Chars[MapCharIndex].getLove() >= Chars[MapCharIndex].getEventCount() * 50) {
								// Chapter n needs love of at least 50·n, so chapter 0 opens with
								// the first flower and chapter 2 needs 100. The event makes the
								// character visible, reveals that chapter's album password, and
								// skips the 12-unit visit cost.
								Chars[MapCharIndex].setVisible(true);
								newEvent(MapCharIndex + "" + Chars[MapCharIndex].getEventCount() + "",
										MapCharIndex + "" + Chars[MapCharIndex].getEventCount() + "");

								strEventPass[1][MapCharIndex][Chars[MapCharIndex].getEventCount()] = strEventPass[0][MapCharIndex][Chars[MapCharIndex]
										.getEventCount()];
								Chars[MapCharIndex].addEventCount(1);

								return;
							} else {
								// A flower that cannot open a chapter adds 5 love.
								Chars[MapCharIndex].addLove(5);
								setSay(MapCharIndex, SAY_LOVE);
							}
						} else { // 会いに行ったよ
							// Visible characters react to the hand item: liked +10, disliked -1,
							// anything else (including nothing) +7.
							if (Chars[MapCharIndex].isVisible() && Chars[MapCharIndex].getLifeFlag()) {
								if (Chars[MapCharIndex].getUpItem() == item) {// 好感度アイテムの場合
									Chars[MapCharIndex].addLove(10);
									setSay(MapCharIndex, SAY_LIKE);
								} else if (Chars[MapCharIndex].getDownItem() == item) {// 嫌悪感アイテムの場合
									Chars[MapCharIndex].addLove(-1);
									setSay(MapCharIndex, SAY_NOTLIKE);
								} else {// アイテム無し　もしくは　通常アイテム
									Chars[MapCharIndex].addLove(7);
									setSay(MapCharIndex, SAY_NORMAL);
								}
							} else {// まだ会えない場合
								// Until a flower has made a character visible, each visit adds
								// only 1 love.
								Chars[MapCharIndex].addLove(1);
								Say = "あれ…居ないみたい…";
								SayJdg = "今度は花を持って来ようかな…";
								SayFlag = true;
							}
						}
						addLimitTime(12);// 移動時間の分だけ早める
					}
				}
			}
		}

		// Toggles the animation frame once every 300 ms of wall-clock time.
		now = new Date();
		if (now.getTime() >= GameTimeJdg) {
			GameTimeJdg = now.getTime() + 300;
			CharImageIndex = (CharImageIndex % 2) + 1;
		}
		repaint();
		sleepThread(10);
	}

	public void endGame() {

	}

	public void eveGame() {

	}

	public void eveGame(Object e) {

	}

	public void eveGameExited(MouseEvent e) {

	}

	/*
	 * マウスドラッグ
	 */
	public void eveGameDragged(MouseEvent e) {
		// Only records the pointer, so the carried item or button follows it on the next paint.
		myMouse = e;
		repaint();
	}

	public void eveGameMoved(MouseEvent e) {
		// The tooltip is cleared first and set again below only while the pointer is over a filled
		// slot.
		SeeSayFlag = false;
		myMouse = e;
		int w = 1;
		int h = 1;

		if (SayFlag) {
			// 発言表示中は判定しない
			repaint();
			return;
		}

		// Hit tests use a 1×1 box at the pointer; every region is set either to hovered or to
		// idle.
		for (int count = 0; count < Chars.length; count++) {
			if (Chars[count].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				Chars[count].setMouseEvent(MOUSE_ON);
			} else {
				Chars[count].setMouseEvent(MOUSE_NO);
			}
		}

		if (MyItem.Check(myMouse.getX(), myMouse.getY(), w, h)) {
			MyItem.setMouseEvent(MOUSE_ON);
		} else {
			MyItem.setMouseEvent(MOUSE_NO);
		}

		for (int count = 0; count < ItemPlace.length; count++) {
			if (ItemPlace[count].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				ItemPlace[count].setMouseEvent(MOUSE_ON);
				if (ItemPlace[count].poison != null) {
					// The tooltip shows the item name with getSet(), then the current and maximum
					// concentration.
					setSeeSay(Items[ItemPlace[count].poison.getIndex()].getName() + "["
							+ Items[ItemPlace[count].poison.getIndex()].getSet() + "]",

							"ワクチン濃度：" + ItemPlace[count].poison.getPoison() + "％　／最大"
									+ ItemPlace[count].poison.getPoisonMax() + "％");
				}
			} else {
				ItemPlace[count].setMouseEvent(MOUSE_NO);
			}
		}
		// The home controls keep their last state while the player is away.
		if (Chars[3].getPlaceIndex() != MAP_HOME) {
			repaint();
			return;
		}

		for (int count = 0; count < GameButton.length; count++) {
			if (GameButton[count].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				GameButton[count].setMouseEvent(MOUSE_ON);
			} else {
				GameButton[count].setMouseEvent(MOUSE_NO);
			}
		}
		for (int count = 0; count < ItemButton.length; count++) {
			if (ItemButton[count].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				ItemButton[count].setMouseEvent(MOUSE_ON);
			} else {
				ItemButton[count].setMouseEvent(MOUSE_NO);
			}
		}
		for (int count = 0; count < ItemButtonPlace.length; count++) {
			if (ItemButtonPlace[count].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				ItemButtonPlace[count].setMouseEvent(MOUSE_ON);
			} else {
				ItemButtonPlace[count].setMouseEvent(MOUSE_NO);
			}
		}

		if (EndButton.Check(myMouse.getX(), myMouse.getY(), w, h)) {
			EndButton.setMouseEvent(MOUSE_ON);
		} else {
			EndButton.setMouseEvent(MOUSE_NO);
		}
		repaint();
	}

	/*
	 * クリック
	 */
	public void eveGamePressed(MouseEvent e) {
		// A press only marks regions MOUSE_CLICK for colouring; every action happens on release.
		myMouse = e;
		int w = 1;
		int h = 1;
		if (SayFlag) {
			// 発言表示中は判定しない
			repaint();
			return;
		}
		for (int count = 0; count < Chars.length; count++) {
			if (Chars[count].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				Chars[count].setMouseEvent(MOUSE_CLICK);
			}
		}
		if (MyItem.Check(myMouse.getX(), myMouse.getY(), w, h)) {
			MyItem.setMouseEvent(MOUSE_CLICK);
		}
		for (int count = 0; count < ItemPlace.length; count++) {
			if (ItemPlace[count].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				ItemPlace[count].setMouseEvent(MOUSE_CLICK);
			}
		}
		if (Chars[3].getPlaceIndex() != MAP_HOME) {
			repaint();
			return;
		}
		if (GameButton[0].Check(myMouse.getX(), myMouse.getY(), w, h)) {
			GameButton[0].setMouseEvent(MOUSE_CLICK);
		}
		for (int count = 0; count < ItemButton.length; count++) {
			if (ItemButton[count].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				ItemButton[count].setMouseEvent(MOUSE_CLICK);
			}
		}
		for (int count = 0; count < ItemButtonPlace.length; count++) {
			if (ItemButtonPlace[count].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				ItemButtonPlace[count].setMouseEvent(MOUSE_CLICK);
			}
		}

		if (EndButton.Check(myMouse.getX(), myMouse.getY(), w, h)) {
			EndButton.setMouseEvent(MOUSE_CLICK);
		}
		repaint();
	}

	/*
	 * マウスリリース
	 */
	public void eveGameReleased(MouseEvent e) {
		// Order matters: hand slot, storage, character cards, and then, only at home, the end,
		// sleep and action buttons, the colour buttons and the crafting slots.
		myMouse = e;
		/*
		 * アイテムのスワップ
		 */
		int w = 1;
		int h = 1;
		if (SayFlag) {
			// The release that closes a speech box is still processed as a normal release.
			SayFlag = false;
		}

		if (MyItem.Check(myMouse.getX(), myMouse.getY(), w, h)) {
			MyItem.setMouseEvent(MOUSE_ON);
			synchronized (MyItem) {
				// An empty pointer or a real item swaps with the hand slot, so clicking a filled
				// hand picks its item up. A raw dose (index -1) is added to the held item's
				// concentration instead, and stays on the pointer if the hand is empty.
				if (MouseItem == null || MouseItem.getIndex() >= 0) {
					ItemPoisonClass temp = MyItem.poison;
					MyItem.poison = MouseItem;
					MouseItem = temp;
				} else {
					if (MyItem.poison != null) {
						MyItem.poison.addPoison(MouseItem.getPoison());
						MouseItem = null;
					}
				}
			}
		}

		for (int count = 0; count < ItemPlace.length; count++) {
			if (ItemPlace[count].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				ItemPlace[count].setMouseEvent(MOUSE_ON);
				// The trash slot destroys the carried item and never stores anything.
				if (count == DEL_ITEM_PLACE) {// それがゴミ箱の場合
					MouseItem = null;
				} else {
					// Same swap and pour rules as the hand slot.
					if (MouseItem == null || MouseItem.getIndex() >= 0) {
						ItemPoisonClass temp = ItemPlace[count].poison;
						ItemPlace[count].poison = MouseItem;
						MouseItem = temp;
					} else {
						if (ItemPlace[count].poison != null) {
							ItemPlace[count].poison.addPoison(MouseItem.getPoison());
							MouseItem = null;
						}
					}
				}
			}
		}

		// Clicking a card sets the walk target. Chars[3]'s card always targets home; any other
		// card targets that character's current spot.
		for (int i = 0; i < Chars.length; i++) {
			if (Chars[i].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				Chars[i].setMouseEvent(MOUSE_ON);
				MapCharIndex = i;
				if (i == 3) {
					MapPlaceIndex = MAP_HOME;
				} else {
					MapPlaceIndex = Chars[i].getPlaceIndex();
				}
			}
		}

		// Away from home, none of the controls below respond.
		if (Chars[3].getPlaceIndex() != MAP_HOME) {
			repaint();
			return;
		}

		// Returns to the title, which resets the play-through through allClear.
		if (EndButton.Check(myMouse.getX(), myMouse.getY(), w, h)) {
			EndButton.setMouseEvent(MOUSE_ON);
			endGame();
			newTitle();
			return;
		}

		// Sleep: 5 time units in exchange for lowering the player's poison by 70 plus a random
		// amount.
		if (GameButton[0].Check(myMouse.getX(), myMouse.getY(), w, h)) {
			GameButton[0].setMouseEvent(MOUSE_ON);
			addLimitTime(5);
			Chars[3].addPoison(-70 - ran(50));
			setSay("ふあぁ、よく寝た…", "ちょっぴり元気になったよ");
		}
		for (int count = 0; count < ItemButton.length; count++) {
			if (ItemButton[count].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				ItemButton[count].setMouseEvent(MOUSE_ON);
				// Crafting needs an empty pointer and costs 3 units; the new item starts with the
				// concentration values stored in Items.
				if (count == ADD_ITEM_BUTTON) {// 作成ボタンのクリックを判別
					if (MouseItem == null) {
						addLimitTime(3);
						int itemIndex = ItemMake();
						if (itemIndex >= 0) {
							MouseItem = new ItemPoisonClass(itemIndex, Items[itemIndex].getPoison(),
									Items[itemIndex].getPoisonMax());
						}

					}
				} else if (count == WAKU_ITEM_BUTTON) {
					// ジンの感染度に応じた濃度のアイテムを作る
					if (MouseItem == null) {
						addLimitTime(1);
						int poison = 0;
						// Example: player poison 160 gives a dose of 50. The 30 extra points are
						// added directly, so the bad-end check waits for the next addLimitTime
						// call.
						if (Chars[3].getPoison() >= 250) {
							poison = 90;
						} else if (Chars[3].getPoison() >= 200) {
							poison = 70;
						} else if (Chars[3].getPoison() >= 150) {
							poison = 50;
						} else if (Chars[3].getPoison() >= 100) {
							poison = 30;
						} else {
							poison = 10;
						}
						Chars[3].addPoison(30);
						// Index -1 marks the raw dose; its concentration and maximum are both set
						// to the chosen level.
						MouseItem = new ItemPoisonClass(-1, poison, poison);
					}
				} else if (count == TEL_ITEM_BUTTON) {
					addLimitTime(1);
					// Cycling example: from 0 the index goes to 1, then up to 20, and 20 % 20 + 1
					// wraps back to 1.
					setSay(tel[TelIndex][0], tel[TelIndex][1]);
					TelIndex = (TelIndex % (tel.length - 1)) + 1;
				} else if (count == SEE_ITEM_BUTTON) {
					// Opens the recipe screen; a click there returns to the map.
					if (eveflag == GAME) {
						endGame();
						newHome();
					}
				} else {
					// A colour button is picked up. Returning early keeps ItemButtonIndex for the
					// next release.
					ItemButtonIndex = count;
					return;
				}
			}
		}
		for (int count = 0; count < ItemButtonPlace.length; count++) {
			if (ItemButtonPlace[count].Check(myMouse.getX(), myMouse.getY(), w, h)) {
				ItemButtonPlace[count].setMouseEvent(MOUSE_ON);
				// 選んだボタンの情報を入れる
				if (ItemButtonIndex >= 0 && ItemButtonIndex < ItemButtonPlace.length) {
					ItemButtonPlaceIndex[count] = ItemButtonIndex;
				}
			}
		}
		// Any release that did not pick up a colour button drops the carried one.
		ItemButtonIndex = -1;

		repaint();
	}

	/*
	 * ゲーム画面作成
	 */
	public void paintGame() {
		// Draws the whole map screen into the back buffer. Later layers (speech box, tooltip,
		// carried item) overdraw earlier ones.
		if (BakGameImage == null) {
			gr.setColor(bgcolor);
			gr.fillRect(0, 0, getWidth(), getHeight());
		} else {
			gr.drawImage(BakGameImage, 0, 0, getWidth(), getHeight(), null);
		}
		gr.drawImage(MapImage, MapX, 0, null);

		int x = 0;
		int y = 0;
		setFont(12);
		for (int count = 0; count < Chars.length; count++) {
			y = Chars[count].getY();
			gr.setColor(new Color(254, 254, 254, 100));
			gr.fillRoundRect(Chars[count].getX(), Chars[count].getY(), Chars[count].getWidth(), Chars[count].getHeight(),
					50, 50);
			gr.setColor(ImageColor[Chars[count].getMouseEvent()]);
			gr.drawRoundRect(Chars[count].getX(), Chars[count].getY(), Chars[count].getWidth(), Chars[count].getHeight(),
					50, 50);
			// A negative getImage() draws the death image; otherwise one of two animation frames
			// is chosen.
			if (Chars[count].getImage() >= 0) {
				gr.drawImage(CharImage[count][Chars[count].getImage() + (CharImageIndex - 1)], Chars[count].getX(),
						Chars[count].getY(), null);
			} else {
				gr.drawImage(CharImageDie, Chars[count].getX(), Chars[count].getY(), null);
			}

			gr.setColor(new Color(0, 0, 0));
			y += font_hp;
			gr.drawString("" // 名前
					+ Chars[count].getName(), Chars[count].getX() + 100, y);

			y += font_hp;
			gr.drawString("感染度：" // 汚染度
					+ (Chars[count].getPoison()) + "％", Chars[count].getX() + 100, y);

			// A hovered or pressed card outlines the map spot with the same index as the card.
			if (Chars[count].getMouseEvent() != MOUSE_NO) {
				gr.setColor(new Color(254, 254, 254));
				gr.drawRoundRect(MapPlace[count].getX(), MapPlace[count].getY(), MapPlace[count].getWidth(),
						MapPlace[count].getHeight(), 50, 50);// 場所
			}
		}
		// The yellow oval marks the spot where the player currently stands.
		gr.setColor(new Color(254, 254, 0));
		gr.drawOval(MapPlace[Chars[3].getPlaceIndex()].getX(), MapPlace[Chars[3].getPlaceIndex()].getY(),
				MapPlace[Chars[3].getPlaceIndex()].getWidth(), MapPlace[Chars[3].getPlaceIndex()].getHeight());// 現在地

		gr.setColor(ImageColor[MyItem.getMouseEvent()]);
		if (MyItem.getMouseEvent() != MOUSE_NO) {
			gr.drawRoundRect(MyItem.getX(), MyItem.getY(), MyItem.getWidth(), MyItem.getHeight(), 10, 10); // 主人公のアイテム枠
		}
		gr.drawImage(MyItemImage, MyItem.getX(), MyItem.getY(), null); // 主人公のアイテム枠
		if (MyItem.poison != null) {
			gr.setColor(fontcolor);
			gr.drawImage(ItemImage[MyItem.poison.getIndex()], MyItem.getX() + 25, MyItem.getY() + 50, null); // 主人公のアイテム
		}

		// 終了
		if (Chars[3].getPlaceIndex() == MAP_HOME) {
			// The end button is outlined only at home, where releases on it are handled.
			gr.setColor(ImageColor[EndButton.getMouseEvent()]);
			gr.drawRoundRect(EndButton.getX(), EndButton.getY(), EndButton.getWidth(), EndButton.getHeight(), 50, 50); // タイトルへ移動ボタン
		} else {
			gr.setColor(new Color(254, 254, 254));
		}
		setFont(20);
		gr.drawString("虚ろに愛せ、時の音", 10, 40);
		setFont(30);
		gr.drawString(LimitTime + "time...", 10, 90);
		if (Chars[3].getPlaceIndex() == MAP_HOME) {
			for (int count = 0; count < GameButton.length; count++) {
				gr.setColor(ImageColor[GameButton[count].getMouseEvent()]);
				if (GameButton[count].getMouseEvent() != MOUSE_NO) {
					gr.drawRoundRect(GameButton[count].getX(), GameButton[count].getY(), GameButton[count].getWidth(),
							GameButton[count].getHeight(), 10, 10); // 主人公の行動ボタン枠
				}
				gr.drawImage(GameButtonImage[count], GameButton[count].getX(), GameButton[count].getY(), null); // 主人公の行動ボタン
			}
			gr.drawImage(ItemButtonTitleImage, ItemButton[0].getX(), 0, null); // アイテムタイトル
			for (int count = 0; count < ItemButton.length; count++) {
				if (ItemButton[count].getMouseEvent() != MOUSE_NO) {
					gr.setColor(ImageColor[ItemButton[count].getMouseEvent()]);
					gr.drawRoundRect(ItemButton[count].getX(), ItemButton[count].getY(), ItemButton[count].getWidth(),
							ItemButton[count].getHeight(), 10, 10); // 主人公のアイテムボタン枠
				}
				gr.drawImage(ItemButtonImage[count], ItemButton[count].getX(), ItemButton[count].getY(), null); // 主人公のアイテムボタン

			}
			for (int count = 0; count < ItemButtonPlace.length; count++) {
				// Each crafting slot shows the colour button it holds; the slots start at 0, so
				// they always show one.
				if (ItemButtonPlaceIndex[count] >= 0) {
					gr.drawImage(ItemButtonImage[ItemButtonPlaceIndex[count]], ItemButtonPlace[count].getX(),
							ItemButtonPlace[count].getY(), null); // 主人公のアイテムボタン

				}
				gr.setColor(new Color(200, 200, 200, 150));
				gr.fillOval(ItemButtonPlace[count].getX(), ItemButtonPlace[count].getY(),
						ItemButtonPlace[count].getWidth(), ItemButtonPlace[count].getHeight());

				if (ItemButtonPlace[count].getMouseEvent() != MOUSE_NO) {
					gr.setColor(ImageColor[ItemButtonPlace[count].getMouseEvent()]);
					gr.drawOval(ItemButtonPlace[count].getX(), ItemButtonPlace[count].getY(),
							ItemButtonPlace[count].getWidth(), ItemButtonPlace[count].getHeight());
				}
			}
		}
		for (int count = 0; count < ItemPlace.length; count++) {
			gr.setColor(ImageColor[ItemPlace[count].getMouseEvent()]);
			gr.drawRoundRect(ItemPlace[count].getX(), ItemPlace[count].getY(), ItemPlace[count].getWidth(),
					ItemPlace[count].getHeight(), 10, 10); // 主人公のアイテム枠
			if (count == DEL_ITEM_PLACE) {
				gr.drawImage(ItemTrashImage, ItemPlace[count].getX(), ItemPlace[count].getY(), null); // ゴミ箱
			} else {
				if (ItemPlace[count].poison != null) {
					gr.drawImage(ItemImage[ItemPlace[count].poison.getIndex()], ItemPlace[count].getX(),
							ItemPlace[count].getY(), null); // 主人公のアイテム
				}
			}
		}

		if (SayFlag) {
			setFont(15);
			x = 130; // オフセット
			y = 300;
			gr.setColor(new Color(200, 254, 254, 250));
			gr.fillRoundRect(x, y, 500, 100, 50, 50);
			gr.setColor(new Color(0, 0, 254));

			gr.drawRoundRect(x, y, 500, 100, 50, 50);
			x += 10;
			y += 10;
			gr.setColor(new Color(0, 0, 0));
			y += font_hp;
			gr.drawString("" + Say, x, y);

			y += font_hp;
			gr.drawString("" + SayJdg + "▼", x, y);
		}

		if (SeeSayFlag) {
			setFont(15);
			x = 230; // オフセット
			y = 300;
			gr.setColor(new Color(254, 254, 200, 250));
			gr.fillRoundRect(x, y, 300, 100, 50, 50);
			gr.setColor(new Color(254, 0, 0));
			gr.drawRoundRect(x, y, 300, 100, 50, 50);
			x += 10;
			y += 10;
			gr.setColor(new Color(0, 0, 0));
			y += font_hp;
			gr.drawString("" + SeeSay, x, y);

			y += font_hp;
			gr.drawString("" + SeeSayJdg, x, y);
		}

		if (MouseItem != null) {
			// A raw dose is drawn as jittering red dots at the pointer; a real item is drawn as
			// its icon.
			if (MouseItem.getIndex() == -1) {
				gr.setColor(new Color(254, 0, 0));
				setFont(12 + ran(5));
				gr.drawString("●", myMouse.getX() + ran(2), myMouse.getY());
				gr.drawString("●", myMouse.getX() + ran(20), myMouse.getY() + ran(20));
				gr.drawString("●", myMouse.getX() + ran(20), myMouse.getY() + ran(20));
			} else {
				gr.drawImage(ItemImage[MouseItem.getIndex()], myMouse.getX(), myMouse.getY(), null); // ドラッグ時のアイテム
			}
		}
		// The carried colour button follows the pointer until the next release.
		if (ItemButtonIndex >= 0) {
			gr.setColor(fontcolor);
			gr.drawImage(ItemButtonImage[ItemButtonIndex], myMouse.getX(), myMouse.getY(), null); // ドラッグ時のボタン
		}
	}

	public void newHome() {
		// Only switches the painter; no run step happens on this screen.
		eveflag = HOME;
	}

	public void runHome() {

	}

	public void endHome() {

	}

	public void eveHome(MouseEvent e) {
		// Any click on the recipe screen returns to the map through newGame, which drops anything
		// held.
		newGame();
	}

	public void eveHome() {

	}

	/**
	 * Lists discovered recipes in two columns of ten. Item 12, for example, is drawn at x=375,
	 * y=50+(12-10)*50=150, followed by its three colour buttons at 50 px steps.
	 */
	public void paintHome() {
		if (BakHomeImage == null) {
			gr.setColor(bgcolor);
			gr.fillRect(0, 0, getWidth(), getHeight());
		} else {
			gr.drawImage(BakHomeImage, 0, 0, getWidth(), getHeight(), null);
		}

		// レシピ表
		setFont(40);
		gr.setColor(new Color(254, 254, 254, 100));
		gr.drawString("Recipe", 10, 45);
		int aItem = Items.length;
		for (int k = 0; k < aItem; k++) {
			if (Items[k].getSeeFlag()) {
				if (Recipe[k].getRecipe() != null) {
					int[] recipe = Recipe[k].getRecipe();
					int x = 25;
					int y = 50 + k * 50;
					if (k >= aItem / 2) {
						x = 375;
						y = 50 + (k - aItem / 2) * 50;
					}
					gr.drawImage(ItemImage[k], x, y, null);
					for (int m = 0; m < recipe.length; m++) {
						gr.drawImage(ItemButtonImage[recipe[m]], x + 50 + m * 50, y, null);
					}
				}

			}
		}

		// 終了
		setFont(20);

	}

	/*
	 * エンディングの画像
	 */
	public void newEnding() {
		sys("newEnding");
		// The ending reuses cgflag and cg from the script that led here.
		eveflag = 5;
	}

	public void eveEnding() {
		// A click on the ending returns to the title and resets the play-through.
		sys("eveEnding...");
		newTitle();
	}

	public void paintEnding() {
		sys("paintEnding");
		if (cgflag) {
			// The picture shakes because each frame draws it at a random offset.
			gr.drawImage(cg, ran(2), ran(2), getWidth(), getHeight(), null);
		} else {
			gr.drawImage(BakTitleImage, ran(2), ran(2), getWidth(), getHeight(), null);
		}

		// Eleven randomly coloured translucent stars per frame (cou 0..10).
		for (int cou = 0; cou <= 10; cou++) {
			gr.setColor(new Color(100 + ran(100), 100 + ran(100), 100 + ran(100), 100));
			gr.drawString("★", ran(getWidth()), ran(getHeight()));

		}
	}

	public void runEnding() {
		sys("runEnding");
		// The ending repaints about ten times per second.
		repaint();
		sleepThread(100);
	}

	/*
	 * ここまでゲーム実行
	 */
	public synchronized void gostart() {
		// Clears goflag and wakes one thread waiting on this panel's monitor.
		goflag = false;
		notify();
	}

	public void gostop() {
		goflag = true;
	}

	@Override
	public void start() {
		// One game thread runs run() on this panel.
		tr = new Thread(this);
		tr.start();
	}

	@Override
	public void stop() {
		// Ends the run loop after its current step.
		stopSound();
		closeSound();
		ranflag = false;
	}

	@Override
	public boolean timejdg() {
		return false;
	}

	/**
	 * Holds the panel's monitor for the whole loop; runEvent and plusStr are synchronized on the
	 * same object, so they always run inside it.
	 */
	@Override
	public synchronized void run() {
		/*
		 * アプレットで実行されるのはここの下部
		 */
		while (ranflag) {
			// Images added later, such as an event CG, pause every screen here until they have
			// loaded.
			if (!tracker.checkAll(true)) {
				while (!tracker.checkAll(true)) {
					sleepThread(1);
					repaint();
				}
				// リソースの読み込み終了
				repaint();
			}
			switch (eveflag) {
				case TITLE:
					runTitle();
					break;
				case GAMEEVENT:
					runEvent();
					break;
				case GAME:
					runGame();
					break;
				case HOME:
					runHome();
					break;
				case 5:
					runEnding();
					break;
			}
		}
	}

	/*
	 * スレッド中止メソッド 中止する瞬間がわかるようにtryブロックを設ける
	 */
	@Override
	public void sleepThread(int t) {
		// An interrupt during any sleep stops the game loop.
		try {
			Thread.sleep(t);
		} catch (InterruptedException e) {
			stop();
		}

	}

	public long getTime(long now) {
		// The argument is in tenths of a second: 5 gives a time 500 ms from now.
		return new Date().getTime() + (now * 100);
	}

	/*
	 * 指定ミリ秒が経過するまで待つ
	 */
	@Override
	public void sleepTime(int t) {
		// Polls once per millisecond until more than t ms have passed; t = 10 waits at least 11
		// ms.
		Date nowtime = new Date();
		long begin = nowtime.getTime();
		long end = nowtime.getTime();
		while (end - begin <= t) {
			nowtime = new Date();
			end = nowtime.getTime();
			sleepThread(1);
		}
	}

	public Image createImage(Image img, int x, int y, int w, int h) { // 切り抜き
		// Returns the w×h region of img starting at (x, y).
		return createImage(new FilteredImageSource(img.getSource(), new CropImageFilter(x, y, w, h)));
	}

	Font stageFont = null;

	public void setFont(int i) {
		// Each call replaces stageFont with the requested size, so the next derive starts from the
		// current font.
		stageFont = stageFont.deriveFont((float) i);
		gr.setFont(stageFont);
	}

	private Font createFont(String str) {
		Font font = null;
		InputStream is = null;
		try {
			is = this.getClass().getResourceAsStream(str);
			font = Font.createFont(Font.TRUETYPE_FONT, is);
			font = font.deriveFont(24.0f);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FontFormatException e) {
			e.printStackTrace();
		}
		return font;
	}

	/**
	 * Joins the folder and file name and loads the result.
	 */
	public Image getImage(String path, String filenm) {
		return getImage(path + filenm);
	}

	public Image getImage(String pass) {
		// The path must exist as a file relative to the working directory, and it is then loaded
		// as a class-loader resource; a missing file gives null.
		File f = new File(pass);
		sys("image read:" + pass + "(" + f.exists() + ")");
		if (!f.exists()) {
			sys(" file is none :" + pass);
			return null;
		}
		ClassLoader loader = this.getClass().getClassLoader();

		return new ImageIcon(loader.getResource(pass)).getImage();
	}

	@Override
	public void addTr(Image a) {
		// Ids increase with each image, in the order the images are registered.
		tracker.addImage(a, trindex++);
	}

	@Override
	public void sys(String text) {
		// Every log line is printed with a "[]" prefix.
		System.out.println("[]" + text);
	}

	/**
	 * Dialogue rows follow SAY_LOVE, SAY_LIKE, SAY_NOTLIKE and SAY_NORMAL, three lines each; yuu
	 * and mituki use the same layout.
	 */
	String[][] miya = { { "ありがとう", "…綺麗な花だな", "気障なやつだな…ありがとう" },
			{ "くれるのか？ありがとう", "嬉しいよ、ありがとう", "…これ好きなんだ" },
			{ "それはあんまり好きじゃないんだが…", "余計なものを…", "なんだこれは" },
			{ "こう暑いと熔けそうだな、ふふ", "お前が会いに来ると、なんだか雰囲気が違うようになる", "暑い中ご苦労様" } };
	String[][] yuu = { { "くれるのか？", "おお、また花か、綺麗だのぉ", "おぬしは花を選ぶのがうまいな" },
			{ "おお、丁度これが欲しかったのだ", "嬉しいな、これは好きなんだ", "おいしそうだ、ありがとう" },
			{ "あまりそれは好かん", "んー…、ありがとう", "むむう" },
			{ "まったく本日は暑いな", "今日も来たのか、また来るがよい", "うぬ、会いたかったぞ" } };

	String[][] mituki = { { "わあ、お花、ありがとう", "またお花だー！うれしー！！", "花、ありがとう…" },
			{ "わ！それ欲しかったの！！", "ありがとう、これ好きなの！！", "嬉しい、これ欲しかったの！！" },
			{ "ありがとう", "これあんまり…あ、なんでもない", "ありゃ…" },
			{ "今日も暑いねー", "うぁい、来たー", "しろちゃんと待ってたの" } };
	/**
	 * Twenty-one phone rows of {speech, follow-up}. Row 0 is the greeting; the others are crafting
	 * hints in colour-button order.
	 */
	String[][] tel = { { "お…なんだ、ジンか？お前、まだラボに居るのか？", "なんか困ったら連絡して来い、できるだけ助けてやる" },
			{ "なんだジン…花？花は、", "同じ色を続けて押すとできるぞ" },
			{ "そういえば、", "酢は、金金銀でできるって、誰かが言っていたなぁ" },
			{ "醤油？", "醤油はやっぱり、金金朱だろう" }, { "パン…？", "そうだなぁ、金銀金じゃなかったかな" },
			{ "みそ？", "みそなら金朱金じゃないか？" }, { "ソース？", "ソースは確か、金朱銀だったような…" },
			{ "ごま？ごまなら…", "金朱朱だったと想うぞ" }, { "水？水なんて必要なのか？", "それだったら、確か銀金銀だったと想うが…" },
			{ "米…米はなぁ", "銀金朱だったと想うなぁ…" }, { "塩？塩なんかいるのか？", "そしたら、銀銀金で出るぞ" },
			{ "砂糖？", "砂糖なら、銀銀朱だったよ" }, { "白身魚？それならー", "銀朱金だったかな" },
			{ "ごま？ごーま、", "えーっとな、銀朱銀だったらしい…知らなかったな" }, { "油？", "油なんて下手なことしたらいくらでも出るだろう" },
			{ "バター…", "…あ、思い出した、朱金金だ。" }, { "野菜？野菜なぁ、なんだったっけ", "あー、そうそう、朱金銀だよ" },
			{ "肉…肉はなぁ", "えーっと、朱金朱だけな" }, { "こーひー…？ああ、コヒーな", "コヒーは、朱銀金だよ" },
			{ "鶏肉？鶏肉なら、", "朱銀銀だよ" }, { "赤身魚？そらならー", "確か朱朱金だったと想うぞ" },

	};

}
