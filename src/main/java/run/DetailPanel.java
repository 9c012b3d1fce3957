/*
 * Runs a small story-and-crafting game on one Swing panel. A worker thread started at the end of
 * allLoad loops in run() and, by the state in eveflag, steps the title screen, the scripted story,
 * the map game or the recipe screen, while the mouse and button listeners change the same fields.
 * Story pages come line by line from fr and are typed into strLabel; lines with '>' switch files
 * or states. Every paint method draws into the offscreen gr, which paintComponent creates on first
 * paint and copies out. Game actions such as walking, crafting and visits spend time and raise
 * contamination through addLimitTime.
 */
package run;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DetailPanel extends moto {
	/**
	 * Lines for the first character: four rows of three, in the order of SAY_LOVE, SAY_LIKE,
	 * SAY_NOTLIKE and SAY_NORMAL, the kinds setSay passes to getSay; yuu and mituki below have the
	 * same shape.
	 */
	String[][] miya = {{"ありがとう","…綺麗な花だな","気障なやつだな…ありがとう"},{"くれるのか？ありがとう","嬉しいよ、ありがとう","…これ好きなんだ"},{"それはあんまり好きじゃないんだが…","余計なものを…","なんだこれは"},{"こう暑いと溶けそうだな、ふふ","お前が会いに来ると、なんだか雰囲気が違うようになる","暑い中ご苦労様"}};
	String[][] yuu = {{"くれるのか？","おお、また花か、綺麗だのぉ","おぬしは花を選ぶのがうまいな"},{"おお、丁度これが欲しかったのだ","嬉しいな、これは好きなんだ","おいしそうだ、ありがとう"},{"あまりそれは好かん","んー…、ありがとう","むむう"},{"まったく本日は暑いな","今日も来たのか、また来るがよい","うぬ、会いたかったぞ"}};
	String[][] mituki = {{"わあ、お花、ありがとう","またお花だー！うれしー！！","花、ありがとう…"},{"わ！それ欲しかったの！！","ありがとう、これ好きなの！！","嬉しい、これ欲しかったの！！"},{"ありがとう","これあんまり…あ、なんでもない","ありゃ…"},{"今日も暑いねー","うぁい、来たー","しろちゃんと待ってたの"}};
	/**
	 * Phone hints, each a pair of bubble lines; the TEL_ITEM_BUTTON branch of eveGameReleased
	 * decides the order they are shown in.
	 */
	String[][] tel = {{"お…なんだ、ジンか？お前、まだラボに居るのか？","なんか困ったら連絡して来い、できるだけ助けてやる"},{"なんだジン…花？花は、","同じ色を続けて押すとできるぞ"},{"そういえば、","酢は、金金銀でできるって、誰かが言っていたなぁ"},{"醤油？","醤油はやっぱり、金金朱だろう"},{"パン…？","そうだなぁ、金銀金じゃなかったかな"},{"みそ？","みそなら金朱金じゃないか？"},{"ソース？","ソースは確か、金朱銀だったような…"},{"ごま？ごまなら…","金朱朱だったと想うぞ"},{"水？水なんて必要なのか？","それだったら、確か銀金銀だったと想うが…"},{"米…米はなぁ","銀金朱だったと想うなぁ…"},{"塩？塩なんかいるのか？","そしたら、銀銀金で出るぞ"},{"砂糖？","砂糖なら、銀銀朱だったよ"},{"白身魚？それならー","銀朱金だったかな"},{"ごま？ごーま、","えーっとな、銀朱銀だったらしい…知らなかったな"},{"油？","油なんて下手なことしたらいくらでも出るだろう"},{"バター…","…あ、思い出した、朱金金だ。"},{"野菜？野菜なぁ、なんだったっけ","あー、そうそう、朱金銀だよ"},{"肉…肉はなぁ","えーっと、朱金朱だけな"},{"こーひー…？ああ、コヒーな","コヒーは、朱銀金だよ"},{"鶏肉？鶏肉なら、","朱銀銀だよ"},{"赤身魚？そらならー","確か朱朱金だったと想うぞ"}};
	/**
	 * Starts at -1, but allClear sets it to 0 before any game can reach the phone.
	 */
	int TelIndex = -1;			//電話のセリフ位置

	/**
	 * Four map spots whose index matches a character's place index; index 3 (MAP_HOME) is home,
	 * and runGame moves Chars[3] one index per tick toward the chosen spot.
	 */
	PlaceClass[] MapPlace = new PlaceClass[4];		//位置
	/**
	 * -1 means no walk is pending; a release over a character sets it and runGame clears it on
	 * arrival.
	 */
	int MapPlaceIndex = -1;							//選択した位置
	/**
	 * Character the walk is headed for; runGame reads it only once Chars[3] has reached
	 * MapPlaceIndex.
	 */
	int MapCharIndex = -1;							//選択したキャラ位置
	final int MAP_HOME = 3;

	Image MapImage;
	int MapX = 250;

	/**
	 * A single button, the sleep button handled in eveGameReleased, shown and active only while
	 * Chars[3] is home.
	 */
	PlaceClass[] GameButton = new PlaceClass[1];	//地底のボタン
	Image[] GameButtonImage = new Image[GameButton.length];

	PlaceClass EndButton;

	/**
	 * Indices 0 to 2 (CHAR_S) are the characters met on the map; index 3 is Jin, the player's
	 * figure, whose contamination ends the game.
	 */
	CharClass[] Chars = new CharClass[4];				//キャラクラス
	/**
	 * Six frames per character; paintGame picks getImage() plus a frame offset of 0 or 1 taken
	 * from CharImageIndex.
	 */
	Image[][] CharImage = new Image[Chars.length][6];	//キャラ画像
	Image CharImageDie;									//キャラ画像死亡用
	/**
	 * Flips between 1 and 2 every 300 ms in runGame; the offset CharImageIndex - 1 animates the
	 * figures.
	 */
	int CharImageIndex = 1;
	/**
	 * Wall-clock time in ms after which CharImageIndex next flips.
	 */
	long GameTimeJdg = 0;
	final int CHAR_S = 3;
	/**
	 * Contamination at which a character dies or, for Chars[3], the bad ending starts.
	 */
	final int POISON_MAX = 300;		//汚染度最大値

	final int MY_POISON = 30;

	String Say;			//セリフ	^^
	String SayJdg;		//吹き出しセリフ	^^)
	/**
	 * Set by setSay; while true, hover and press handling are skipped, and the next release clears
	 * it.
	 */
	boolean SayFlag = false;
	String SeeSay;		//セリフ	^^
	String SeeSayJdg;	//吹き出しセリフ	^^)
	/**
	 * Hover tooltip for shelves; eveGameMoved clears it on every move and sets it again only while
	 * the pointer is over a filled shelf.
	 */
	boolean SeeSayFlag = false;
	final int SAY_LOVE = 0;
	final int SAY_LIKE = 1;
	final int SAY_NOTLIKE = 2;
	final int SAY_NORMAL = 3;

	/**
	 * Game time spent; addLimitTime raises it, capped at 10000, and paintGame shows it.
	 */
	int LimitTime = 0;
	final int LIMITMAX = 240;		//残り240ターン(10日)

//アイテム系
	ItemPlaceClass MyItem;							//マイアイテム
	Image MyItemImage;								//マイアイテム画像
	/**
	 * Index -1 marks a vaccine from the WAKU button, which can be poured into an item but not
	 * stored on its own.
	 */
	ItemPoisonClass MouseItem;								//マウスアイテム
	/**
	 * Colour chosen for each of the three recipe slots, 0 to 2 for the buttons named 金, 銀 and 朱;
	 * ItemMake reads the triple.
	 */
	int[] ItemButtonPlaceIndex = {0,0,0};

	/**
	 * Indices 0 to 2 are colour buttons that get picked up onto the pointer; 3 to 6 are the action
	 * buttons named by the constants below.
	 */
	PlaceClass[] ItemButton = new PlaceClass[7];		//アイテムボタン位置
	PlaceClass[] ItemButtonPlace = new PlaceClass[3];		//アイテムボタンセット位置
	Image[] ItemButtonImage = new Image[ItemButton.length];
	Image ItemButtonTitleImage;
	/**
	 * Colour button held on the pointer, or -1; a release over a recipe slot drops it there.
	 */
	int ItemButtonIndex = 0;					//アイテムボタンインデックス
	final int ADD_ITEM_BUTTON = 3;
	final int WAKU_ITEM_BUTTON = 4;
	final int TEL_ITEM_BUTTON = 5;
	final int SEE_ITEM_BUTTON = 6;

	/**
	 * Twelve shelves in a column at x 650; the last one (DEL_ITEM_PLACE) discards whatever is
	 * dropped on it.
	 */
	ItemPlaceClass[] ItemPlace = new ItemPlaceClass[12];	//アイテム置き場
	final int DEL_ITEM_PLACE = 11;		//処分（はいき）

	/**
	 * Item 0 is the flower (ITEM_HANA), which can start story events; a recipe is recorded the
	 * first time ItemMake produces an item.
	 */
	ItemClass[] Items = new ItemClass[20];	//アイテムクラス
	RecipeClass[] Recipe = new RecipeClass[20];
	Image[] ItemImage = new Image[Items.length];		//アイテム画像
	Image ItemTrashImage;

	final int ITEM_HANA = 0;

	final int MOUSE_NO = 0;
	final int MOUSE_ON = 1;
	final int MOUSE_CLICK = 2;
	/**
	 * Outline colour for each mouse state, indexed by MOUSE_NO, MOUSE_ON and MOUSE_CLICK.
	 */
	Color[] ImageColor = {new Color(254,0,0),new Color(0,254,0)		,new Color(0,0,254),new Color(100,100,100)};	//マウスイベント色
	Color[] CharImageColor = new Color[3];	//3色
	Color stringcolor = new Color (0,0,0);

	Image BakGameImage;
	Image BakHomeImage;
	Image BakTitleImage;
	Image BakEventImage;

//イベント系
	int EventCount = 0;

	JTextArea txtTitlePass = new JTextArea("",10,40);	//タイトル合言葉テキスト
	JTextField txtTitleLoad = new JTextField("");
	JButton[] btTitle = new JButton[]{new JButton("Start"),new JButton("Album")};
	JScrollPane titlepane;
	boolean titleloadflag = false;

	/**
	 * [0] holds each character's six album passwords; [1] is what the album lists: placeholders
	 * from allLoad, until runGame copies the [0] entry when that event plays. allClear leaves [1]
	 * alone, so revealed entries last for the session.
	 */
	String[][][] strEventPass = new String[2][3][6];		//位置
	boolean frameflag = false;

	final String imgBakExp = ".dat";
	final String imgExp = ".gif";
	final String txtExp = ".dat";
	MouseEvent myMouse;
	Pattern pattern;
	Matcher matcher;
	/**
	 * Characters per story label; longer lines wrap onto the next label.
	 */
	final int TXT_LEN = 30;
	Image cg;			//cg背景
	boolean cgflag;		//cgをみせるか見せたかったか
	/**
	 * currentLine is the text for the label being filled; maes holds the read-ahead, either the
	 * rest of a wrapped line or the next line from fr.
	 */
	String currentLine = "";
	String maes = "";

	filereadme fr;

	/**
	 * Screen state read by run(), paintComponent and the listeners: TITLE, GAMEEVENT, GAME or
	 * HOME.
	 */
	int eveflag = 0;		//0：イベント	1：ゲーム
	final int TITLE = 3;
	final int GAMEEVENT = 0;
	final int GAME = 1;
	final int HOME = 4;
	final int KEY = 2;

	Thread tr;
	/**
	 * run() loops while this holds; stop() clears it.
	 */
	boolean ranflag =true;
	boolean goflag = false;
	boolean timeflag = false;

	/**
	 * Offscreen buffer and its Graphics; every paint method draws into gr.
	 */
	Image image;
	Graphics gr;
	/**
	 * Every image loaded through addTr is registered here; run() and paintComponent wait on it
	 * before drawing any state.
	 */
	MediaTracker tracker = new MediaTracker(this);
	int trindex = 0;
	int fontsize = 15;
	Color btbgcolor = new Color(0,0,0);
	Color btforecolor = new Color(100,0,0);
	Color bgcolor = new Color(0,0,254);		//blue
	Color fontcolor = new Color(0,0,0);		//black

	/**
	 * Ten lines of the current story page, filled by plusStr and drawn by paintEvent.
	 */
	String[] strLabel = new String[10];			//各イベントみっしょん

	/**
	 * skipflag makes plusStr put whole lines at once and runEvent skip the page wait; it turns on
	 * once the mouse is held through 30 polls in runClick and is cleared on release. keyflag holds
	 * runEvent's wait loop, and clickflag is true while the mouse is held during a story.
	 */
	boolean skipflag = false;
	boolean loadflag = false;
	boolean keyflag = false;
	boolean clickflag = false;
	int skipcount = 0;
	long newtime = 0;
	long uptime = 0;
	long jdgtime = 0;
	Date now = new Date();

//========================================================================
//初期化・・・
//========================================================================
 Cursor cursor;
 /**
  * Runs the full setup, then sets frameflag; the worker thread is already running by then.
  */
 public void allLoad(boolean flag){
	 allLoad();
	 frameflag = flag;
 }
 /**
  * Builds every screen object, starts loading all images, places the title widgets, fills the
  * album passwords, then opens the title and starts the worker thread, so each field must be set
  * before the start() at the end.
  */
 public void allLoad(){
	 setLayout(null);

	 BakGameImage = getImage("/icon/bak_game.jpg");
	 BakHomeImage = getImage("/icon/bak_home.jpg");
	 BakTitleImage = getImage("/icon/bak_title.jpg");
	 BakEventImage = getImage("/icon/bak_event.jpg");

		// Each image is registered with the tracker so the loading screen stays up until all have
		// arrived.
		addTr(BakGameImage);
		addTr(BakTitleImage);
		addTr(BakHomeImage);
		addTr(BakEventImage);

		EndButton = new PlaceClass(0,0,200,100);

	//場所選択
		MapPlace[0] = new PlaceClass(0+MapX,0,100,100);
		MapPlace[1] = new PlaceClass(100+MapX,200,100,100);
		MapPlace[2] = new PlaceClass(0+MapX,300,100,100);
		MapPlace[3] = new PlaceClass(100+MapX,500,100,100);
		// The map image is drawn at MapX, the same offset as the four spots above, which alternate
		// between two columns.
		MapImage = getImage("/icon/map"+imgExp);
			addTr(MapImage);

	//地底
		for (int i = 0; i < GameButton.length; i++){
			GameButton[i] = new PlaceClass(0,i*100+100,100,100);
			GameButtonImage[i] = getImage("/icon/icon_gamebutton_"+i+imgExp);

				addTr(GameButtonImage[i]);
		}

	//キャラ
		for (int i = 0; i < Chars.length; i++){
			// Characters are stacked down the left side, 100 px apart from y 200; each starts at
			// the map place of its own index.
			Chars[i] = new CharClass(0,i*100+200,200,100);
			Chars[i].setPlaceIndex(i);

			for (int j = 0; j < CharImage[i].length; j++){				//キャラ画像セット
				CharImage[i][j] = getImage("/icon/char"+i+"_"+j+imgExp);
					addTr(CharImage[i][j]);
			}

		}
		CharImageDie = getImage("/icon/char_die"+imgExp);
		addTr(CharImageDie);

	//アイテム系
		MyItemImage = getImage("/icon/icon_myitem"+imgExp);
				addTr(MyItemImage);
		MyItem = new ItemPlaceClass(100,100,100,100);

		// Three recipe slots at x 600, y 50 to 150, to the right of the colour buttons.
		for (int i = 0; i < ItemButtonPlace.length; i++){			//アイテムボタン個数
			ItemButtonPlace[i] = new PlaceClass(600,i*50+50,50,50);
		}

		// Colour buttons 0 to 2 sit at x 550 beside the slots; action buttons 3 to 6 continue the
		// y sequence at x 600, from y 200 to 350.
		for (int i = 0; i < 3; i++){			//アイテムボタン個数
			ItemButton[i] = new PlaceClass(550,i*50+50,50,50);		//アイテムボタン作成
			ItemButtonImage[i] = getImage("/icon/icon_itembutton_"+i+imgExp);

				addTr(ItemButtonImage[i]);
		}
		for (int i = 3; i < ItemButton.length; i++){			//アイテムボタン個数
			ItemButton[i] = new PlaceClass(600,i*50+50,50,50);		//アイテムボタン作成
			ItemButtonImage[i] = getImage("/icon/icon_itembutton_"+i+imgExp);

				addTr(ItemButtonImage[i]);
		}

		ItemButtonTitleImage = getImage("/icon/title_itembutton"+imgExp);
			addTr(ItemButtonTitleImage);

		for (int i = 0; i < ItemPlace.length; i++){			//アイテム置き場個数
			ItemPlace[i] = new ItemPlaceClass(650,i*50,50,50);
		}

		// Recipe and image arrays share Items' indices, so an item number from ItemMake picks both
		// its picture and its recorded recipe.
		for (int i = 0; i < Items.length; i++){	//アイテムの個数
			Recipe[i] = new RecipeClass();
			ItemImage[i] = getImage("/icon/icon_item_"+i+imgExp);

			addTr(ItemImage[i]);
		}
		ItemTrashImage = getImage("/icon/icon_item_trash"+imgExp);
			addTr(ItemTrashImage);


//名前
		ItemButton[0].setName("金");
		ItemButton[1].setName("銀");
		ItemButton[2].setName("朱");

		MapPlace[0].setName("研究所");
		MapPlace[1].setName("神社");
		MapPlace[2].setName("地下鉄入り口");
		MapPlace[3].setName("ジンの家");			//ホーム

		// runGame compares the up and down items with the gift's index: the liked one adds 10
		// love, the disliked one takes 1 away. Jin gets no lines.
		Chars[0].setName("川越　宮");
		Chars[0].setSay(miya);//セリフセット
		Chars[0].setUpItem(17);//好きなアイテム
		Chars[0].setDownItem(6);//嫌いなアイテム
		Chars[1].setName("北河　由");//名前セット
		Chars[1].setSay(yuu);			//セリフセット
		Chars[1].setUpItem(2);			//好きなアイテム
		Chars[1].setDownItem(15);				//嫌いなアイテム
		Chars[2].setName("五月雨　蜜姫");//名前セット
		Chars[2].setSay(mituki);				//セリフセット
		Chars[2].setUpItem(1);		//好きなアイテム
		Chars[2].setDownItem(7);	//嫌いなアイテム
		Chars[3].setName("ジン");//名前セット
		Chars[3].setSay(null);//セリフセット

		Items[0] = new ItemClass("花","女の子にあげると喜ばれるよ…",0,	0);
		Items[1] = new ItemClass("パン","ココアと食べたいところです"	,30,	200);
		Items[2] = new ItemClass("米","やっぱりこれじゃないと…もぐもぐ",	30,	200);
		Items[3] = new ItemClass("白身魚","あげてよし、煮てよし、焼いてよし",5,	150);
		Items[4] = new ItemClass("赤身魚","醤油で食べるととてもおいしい",5,	140);
		Items[5] = new ItemClass("肉","脂身の少ない、柔らかい肉",5,	300);
		Items[6] = new ItemClass("鶏肉","鶏を追い掛け回して…！",5,	150);
		Items[7] = new ItemClass("ごま","オヘソのじゃありません",5,	30);
		Items[8] = new ItemClass("油","ぶくぶくー",	1,	10);
		Items[9] = new ItemClass("砂糖","甘い、さとうきびの味",20,	80);
		Items[10] = new ItemClass("塩","海の塩。これがなくっちゃ",5,	50);
		Items[11] = new ItemClass("酢","体が柔らかくなるよ",5,	50);
		Items[12] = new ItemClass("醤油","しょっぱ",5,	40);
		Items[13] = new ItemClass("味噌","100年の味",10,	80);
		Items[14] = new ItemClass("ソース","どろーり",	5,	30);
		Items[15] = new ItemClass("胡椒","けほっけほっ",5,	20);
		Items[16] = new ItemClass("バター","牛乳バター。おいしいよ。",30,	50);
		Items[17] = new ItemClass("野菜","新鮮な青野菜",5,	100);
		Items[18] = new ItemClass("水","さっぱり味",0,	400);
		Items[19] = new ItemClass("コーヒー","クリーム入れてもおいしい",30,	500);

		// Album widgets: the scrolling area lists passwords and the field below takes one;
		// seeTitleSet shows or hides them together.
		add(txtTitlePass);
		txtTitlePass.setBackground(new Color(0xff));
		txtTitlePass.setForeground(new Color(0xffffff));
		titlepane = new JScrollPane(txtTitlePass);
		add(titlepane);
		titlepane.setBounds(new Rectangle(0,0,200,500));

		add(txtTitleLoad);
		txtTitleLoad.setBorder(BorderFactory.createMatteBorder(1,1,1,1, new Color(0xff)));
		txtTitleLoad.setBackground(new Color(0xff));
		txtTitleLoad.setForeground(new Color(0xffffff));
		txtTitleLoad.setBounds(0,500,200,50);
		for (int i = 0; i < btTitle.length; i++){
			add(btTitle[i]);
			// Clicks reach actionPerformed, which forwards them to eveTitle(Object) while the
			// title is up.
			btTitle[i].addActionListener(this);
			btTitle[i].setBorder(BorderFactory.createMatteBorder(1,1,1,1, new Color(0xff0000)));
			btTitle[i].setBackground(new Color(0xff));
			btTitle[i].setForeground(new Color(0xffffff));
			btTitle[i].setBounds(300,400+i*50,200,50);
			btTitle[i].setOpaque(false);
		}

		// Placeholders keep the album list full length before any event has been seen.
		for (int i = 0; i < CHAR_S; i++){		//キャラ数
			for (int j = 0; j <= 5; j++){		//E数
			strEventPass[1][i][j] = i + "-"+ j + ":***";
			}
		}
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

		addMouseListener(this);
		addMouseMotionListener(this);

		// Story files are opened by name, such as opn, from /txt/ with the .dat extension.
		fr = new filereadme("/txt/",txtExp);
		// newTitle runs allClear, which needs MyItem, ItemPlace, Items and Chars built above.
		newTitle();

		start();
	}

  /**
   * Draws the current state into the offscreen buffer, then copies it to the screen. The buffer is
   * made at the panel size of the first paint and kept after that.
   */
  public void paintComponent(Graphics g){
    super.paintComponent(g);

    if(image == null){
      image = createImage(getWidth(),getHeight());
      gr = image.getGraphics();
    }


    // checkAll(true) also starts loading any image not yet requested; until all are done, a
    // flickering Now Loading screen replaces the state's own painting.
    if(!tracker.checkAll(true)){
			setFont(12+ran(5));
    gr.setColor(new Color(200+ran(40),250,250));
			gr.fillRect(0,0,getWidth(),getHeight());

    gr.setColor(new Color(0,0,0));
    gr.drawString("Now Loading",300,300);
    }else{

     if(eveflag == GAME){		//ゲーム
     	paintGame();
     }else if(eveflag == TITLE){	//title
     	paintTitle();
     }else if(eveflag == GAMEEVENT){		//イベント
     	paintEvent();
     }else if(eveflag == HOME){		//ホーム
     	paintHome();
     }else{
	    gr.drawString("Hellow World!!",10,10);
	    }

	}

      g.drawImage(image,0,0,this);

  }

	/**
	 * Copies the source area at (x1,y1), w wide and h high, into the area at (dx1,dy1), dw wide
	 * and dh high, scaling if the sizes differ.
	 */
	public void drawImage2(Image img,int dx1,int dy1, int dw,int dh, int x1,int y1 , int w,int h){
		gr.drawImage(img ,dx1,dy1,dx1+dw,dy1+dh, x1,y1 ,x1+w,y1+h,this);
	}
//========================================================================
//サウンド
//========================================================================
  public void startSound(){
  }
  public void stopSound(){
  }
  public void closeSound(){
  }


//========================================================================
//イベント
//========================================================================
	public void actionPerformed(ActionEvent e){					//ボタン・テキスト
		// Buttons matter only on the title; eveGame(Object) does nothing.
		if(eveflag == TITLE){				//タイトル
			eveTitle(e.getSource());
  	}else 				if(eveflag == GAME){		//ゲーム
		eveGame(e.getSource());			//ゲームの動き
  	}
	}
    public void mouseExited(MouseEvent e){
		if(eveflag == GAME){		//ゲーム時
			eveGameExited(e);
	    }
	}
    public void mouseEntered(MouseEvent e){
	}
    public void mouseDragged(MouseEvent e){
		if(eveflag == GAME){		//ゲーム時
			eveGameDragged(e);
	    }
	}
    public void mouseMoved(MouseEvent e){
		if(eveflag == GAME){		//ゲーム時
			eveGameMoved(e);
	    }
	}
    /**
     * During a story, holding the button sets clickflag, which runClick counts toward skip mode.
     */
    public void mousePressed(MouseEvent e){
		if(eveflag == GAMEEVENT){		//イベント中
			clickflag = true;
		}else 	if(eveflag == GAME){		//ゲーム時
			eveGamePressed(e);
	    }
	}
    /**
     * A release ends a story page wait: skip state is reset, and eveEvent clears keyflag so
     * runEvent's wait loop exits.
     */
    public void mouseReleased(MouseEvent e){
		if(eveflag == GAMEEVENT){
			skipcount = 0;
			skipflag = false;
			clickflag = false;
			eveEvent(e);
		}else if(eveflag ==TITLE){
			eveTitle(e);
		}else if(eveflag ==HOME){
			eveHome(e);
		}else 	if(eveflag == GAME){		//ゲーム時
			eveGameReleased(e);
	    }
	}

//========================================================================
//イベント
//========================================================================
	public void newEvent(String newfilename){
		newEvent(newfilename,"");
	}
	/**
	 * Switches to the story state on a file. An optional background name loads /img/<name>.dat
	 * into cg, which is only shown once the script turns cgflag on. Page and skip state are reset.
	 */
	public void newEvent(String newfilename,String newbgimg){

		sys("--------------------!!newEvent");
		if(!newbgimg.equals("")){
						sys("★" + newbgimg + imgBakExp);
			cg = getImage("/img/"+newbgimg + imgBakExp);		//イベント背景
			addTr(cg);						//イベント背景
		}

		sys(newfilename + " open");
		clearLabel();
		skipflag = false;
		skipcount = 0;
		fr.openFile(newfilename);
		eveflag = GAMEEVENT;
		currentLine = "";
		// The first loop pass in runEvent takes these two spaces as its line and reads the file's
		// first line into maes.
		maes = "  ";
	}
	/**
	 * Called on each 20 ms poll of the page wait; once the mouse has been held for max polls (30,
	 * so at least 600 ms), skip mode starts and the current wait ends.
	 */
	public void runClick(int max){
		if(clickflag){
			skipcount ++;
			if(skipcount >= max){
			skipcount = 0;
				skipflag = true;
				clickflag = false;
				keyflag = false;
			}
		}
	}

  public void clearLabel(){
  	for (int i = 0; i < strLabel.length; i++){
  		strLabel[i] = "";
  	}
  }
  /**
   * Shows one story page per call from run(). Up to ten labels are filled from maes, wrapping at
   * TXT_LEN, and then the page waits for a click unless skipping. A page ends at a blank line,
   * before a line containing '>', or at the end marker. When currentLine already holds the end
   * marker, the story is over and control goes back to the title or, after 24 time units, to the
   * game.
   */
  public synchronized void runEvent(){	//イベントの時の動作
					sys(".");
			if(!currentLine.equals(fr.getEnd())){			//ファイルの終わりでなければ
				clearLabel();

				for (int i = 0; i < strLabel.length ; i++){
					currentLine = maes;
					sys("---------------------------------------------------");

					// A 70-character line gives 30 characters here and leaves 40 in maes; the next
					// label takes 30 more and the one after takes the last 10, and only then is
					// the next line read.
					if(currentLine.length() > TXT_LEN){
						maes = currentLine.substring(TXT_LEN);
						currentLine = currentLine.substring(0,TXT_LEN);
					sys("chg: "+"\nString>> "+currentLine + " \nBackup>> " + maes);
					}else{
						maes = fr.readLine();
					sys("get: "+"\nBackup>> " + maes);
					}

					sys("see: " +"String>> " + currentLine);

					// Command lines are split on '>' into at most five tokens, and only the first
					// decides what happens. Every command returns before the page wait.
					if(currentLine.indexOf(">") >= 0 ){			//次ファイル移動ならば
						String[] tokens = {"","","","",""};	// Stringの配列を作成
						int ix = 0;
						StringTokenizer st =
							new StringTokenizer(currentLine,">");

						while(st.hasMoreTokens() && ix < tokens.length){
							tokens[ix] = st.nextToken();
							ix += 1;
							}
					sys("---------------jdg:" + ix + "/" + tokens[0] + "/" + tokens[1]);
						// 'ending' goes to the title, 'cgtrue' and 'cgfalse' toggle the event
						// picture, 'end' and 'jdg' both open the file end, 'home' and 'game'
						// change state, and any other word is opened as the next file.
						if(tokens[0].equals("ending")){
    						endEvent();
							newTitle();
							return;
						}else if(tokens[0].equals("cgtrue")){
							cgflag = true;
							return;			//終わる
						}else if(tokens[0].equals("cgfalse")){
							cgflag = false;
							return;			//終わる
						}else if(tokens[0].equals("end") ||tokens[0].equals("jdg")){
							newEvent("end");
							return;			//終わる
						}else if(tokens[0].equals("home")){
    					repaint();
						endEvent();
						newHome();

							return;			//終わる
						}else if(tokens[0].equals("game")){
    					repaint();
						endEvent();
						newGame();

							return;			//終わる
						}else{
							newEvent(tokens[0]);			//文字列を渡す	tokens[0]
							return;
						}
					}else if(currentLine.equals(fr.getEnd())){		//ファイルの終わりきたなら
						sys("*** End Papa:" + currentLine+ ":" + fr.getEnd());
						break;
					}else{					//それ以外（まだテキストがあるならば）
							plusStr(i);

							// A plain next line continues the page on the next label, while a
							// blank line or a command ends it. A blank line is passed over by
							// reading the one after it; a command stays in maes for the next call.
							if(maes.indexOf(">") < 0 && !maes.equals("")){	//続きがあるなら次の行へ
								continue;
							}
							if(maes.length() <= 0){
								maes = fr.readLine();
							}
							sys(">>>>> next papa:" + maes);
							break;
				}
			}
			// While skipping, pages flip after a short pause; otherwise the loop polls every 20 ms
			// until a release or a 30-poll hold clears keyflag.
			if(skipflag){
				repaint();
				sleepThread(1);
			}else{
				keyflag = true;
				while (keyflag){
					runClick(30);
					repaint();
					sleepThread(20);
				}
			}

			sleepThread(1);

			}else{							//ファイルの終わりなら
				sys("end");

				endEvent();
				// Album replays return to the title. A story reached from play costs 24 time
				// units, and if that triggers the bad ending, addLimitTime has already opened it
				// and the game is not resumed.
				if(titleloadflag){		//合い言葉読み込んだならば
					newTitle();
				}else 		if(addLimitTime(24)){
					newGame();
				}
			}

	}
	/**
	 * Types the current line into label ex one character at a time, with a 1 ms pause and a
	 * repaint after each; in skip mode the label gets the whole line at once.
	 */
	synchronized void plusStr(int ex){
		for (int j = 0; j < currentLine.length(); j++){
			if(!skipflag){
				strLabel[ex] += currentLine.substring(j,j+1);
				sleepThread(1);
			}else{
				strLabel[ex] = currentLine;
			}
			repaint();
		}
			repaint();
			sleepThread(1);
	}

	public void endEvent(){
		cgflag = false;		//背景表示
	}
	public void eveEvent(MouseEvent e){
		eveEvent();
	}
	/**
	 * Resets the wait-indicator counter and ends runEvent's page wait.
	 */
	public void eveEvent(){
			EventCount = 0;	//矢印
			keyflag = false;
	}
	public void paintEvent(){

		// The event picture is shown only when the script has set cgflag and a picture was loaded.
		if(cgflag && cg != null){						//cg画像ありなら
			gr.drawImage(cg,0,0,getWidth(),getHeight(),null);
		}else if(BakEventImage != null){						//イベント背景
			gr.drawImage(BakEventImage,0,0,getWidth(),getHeight(),null);
		}else{
			gr.setColor(bgcolor);
				gr.fillRect(0,0,getWidth(),getHeight());
		}
		int msy = 0;			//メッセージの初期位置
		int msx = 10;
		// Each label sits 40 px below the one before (fontsize*2+10) and 4 px further right. It is
		// drawn in blue at four offsets of 1 to 2 px, then in white on top, to give an outline.
		for (int i = 0; i < strLabel.length ; i++){
			int x = msx + i*4;
			msy += fontsize*2+10;

			setFont(20);

			gr.setColor(new Color(0,0,254));
			gr.drawString(strLabel[i],x-2,msy);
			gr.setColor(new Color(0,0,254));
			gr.drawString(strLabel[i],x,msy-2);
			gr.setColor(new Color(0,0,254));
			gr.drawString(strLabel[i],x-1,msy);
			gr.setColor(new Color(0,0,254));
			gr.drawString(strLabel[i],x,msy-1);
			gr.setColor(new Color(254,254,254));
			gr.drawString(strLabel[i],x,msy);
		}
		// A small bar at the bottom right shows that a page is waiting (white) or skipping (pink);
		// its height runs 10, 9, ... 1 and starts over.
		if(keyflag || skipflag){
			if(skipflag){
				gr.setColor(new Color(254,200,254,200));
			}else{
				gr.setColor(new Color(254,254,254,200));
			}
			EventCount--;
			if(EventCount <= 0){
				EventCount = 10;
			}
			gr.fillRoundRect(getWidth()-20,getHeight()-10-EventCount,10,EventCount,50,50);
		}

	}

//========================================================================
//タイトル
//========================================================================
	public void allClear(){
		// Resets a run for a new game: time, carried and shelved items, seen items, each
		// character's life, love, contamination, place and event count, and the recipe slots.
		// Album reveals in strEventPass[1] are kept.
		LimitTime = 0;
		MyItem.poison = null;
		for (int i = 0; i < ItemPlace.length; i++){			//アイテム置き場個数
			ItemPlace[i].poison = null;
		}


		for (int i = 0; i < Items.length; i++){			//アイテム最大量
			Items[i].setSeeFlag(false);
		}

		for (int i = 0; i < Chars.length; i++){			//キャラ個数
			Chars[i].setLifeFlag(true);
			Chars[i].setLove(0);
			Chars[i].setPoison(0);
			Chars[i].setPlaceIndex(i);		//場所セット
			Chars[i].setVisible(false);
			Chars[i].setEventCount(0);
		}

		for (int i = 0; i < ItemButtonPlaceIndex.length; i++){			//アイテムボタン選択
			ItemButtonPlaceIndex[i] = 0;
		}

		// newGame sets this back to -1 before any play.
		MapPlaceIndex = MAP_HOME;		//ホーム位置セット
		TelIndex = 0;
	}
	/**
	 * Reached at startup, after an album replay, from the end button and from the ending command;
	 * the album widgets stay hidden until the first release on the title.
	 */
	public void newTitle(){

		sys("--------------------!!newTitle");
		allClear();
		eveflag = TITLE;
	seeTitleSet(false);
		repaint();
	}
  public void runTitle(){
	repaint();
	// Busy-waits 10 ms between repaints while the title is up.
	sleepTime(10);
  }
	public void endTitle(){
	seeTitleSet(false);
	}
	/**
	 * The first release on the title shows the album widgets and lists each of the three
	 * characters with their six entries from strEventPass[1].
	 */
	public void eveTitle(MouseEvent e){
		if(txtTitlePass.isVisible() == false){
			seeTitleSet(true);
			String mes = "★思い出一覧★\n";
			mes += "\n";
			mes += "「番号：パスワード」の文字を\n";
			mes += "下の青いボックスの中に入れて、\n";
			mes += "Alubamを押すと、\n";
			mes += "思い出が閲覧できます。\n";
			mes += "\n";
			for(int i = 0; i < CHAR_S; i++){		//キャラ数
				mes += "\n";
				mes += "●●" + Chars[i].getName() + "\n";
				for(int j = 0; j < 6; j++){		//E数
					mes += strEventPass[1][i][j] + "\n";
				}
			}
			txtTitlePass.setText(mes);
		}
	}
	/**
	 * Start begins the opening story. Album looks for the field's text among the real passwords
	 * and, on a match for character i and event j, replays file ij with background ij. An empty
	 * field or text with no match does nothing.
	 */
	public void eveTitle(Object o){
		if(o == btTitle[0]){					//はじめから
			endTitle();
			newEvent("opn");
			titleloadflag = false;
		}else if(txtTitleLoad.getText().equals(""))	return;
		else if(o == btTitle[1]){				//アルバム
			String pepnum = txtTitleLoad.getText();	//読み込み番号セット

			for(int i = 0; i < CHAR_S; i++){		//キャラ数
				for(int j = 0; j < 6; j++){		//E数
					// The text must equal the whole number:password entry, as the album lists it.
					if(strEventPass[0][i][j].equals(pepnum)){

						// Makes runEvent return to the title when the replay's file ends.
						titleloadflag = true;
						endTitle();
						newEvent(i+""+j,i+""+j);	//numの読み込み開始
					return;
					}
				}
			}
		}
	}

	public void paintTitle(){
		if(BakTitleImage == null){
			gr.setColor(bgcolor);
				gr.fillRect(0,0,getWidth(),getHeight());
		}else{
			gr.drawImage(BakTitleImage,0,0,getWidth(),getHeight(),null);
		}

	}
	public void seeTitleSet(boolean flag){
		txtTitleLoad.setVisible(flag);
		txtTitlePass.setVisible(flag);
		for (int i = 0; i < btTitle.length; i++){
			btTitle[i].setVisible(flag);
		}
		titlepane.setVisible(flag);
	}

//========================================================================
//アイテムのコンビネーション
//========================================================================
	public int ItemMake(){
		// Turns the three recipe slots into an item index through a fixed table covering all 27
		// colour triples, so the result is always 0 to 19. The same colour in every slot gives 0,
		// the flower. Example: slots 金,金,銀 (0,0,1) give 11. The first time an item comes out, it
		// is marked seen and its slot triple is stored for the recipe screen.
		sys("ItemMake");
		int ret = 0;

		if(ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 0){
			ret = 0;
		}else if(ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 1){
			ret = 11;
		}else if(ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 2){
			ret = 12;
		}else if(ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 0){
			ret = 1;
		}else if(ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 1){
			ret = 8;
		}else if(ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 2){
			ret = 8;
		}else if(ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 0){
			ret = 13;
		}else if(ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 1){
			ret = 14;
		}else if(ItemButtonPlaceIndex[0] == 0 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 2){
			ret = 15;
		}else if(ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 0){
			ret = 8;
		}else if(ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 1){
			ret = 18;
		}else if(ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 2){
			ret = 2;
		}else if(ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 0){
			ret = 10;
		}else if(ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 1){
			ret = 0;
		}else if(ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 2){
			ret = 9;
		}else if(ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 0){
			ret = 3;
		}else if(ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 1){
			ret = 7;
		}else if(ItemButtonPlaceIndex[0] == 1 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 2){
			ret = 8;
		}else if(ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 0){
			ret = 16;
		}else if(ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 1){
			ret = 17;
		}else if(ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 0 && ItemButtonPlaceIndex[2] == 2){
			ret = 5;
		}else if(ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 0){
			ret = 19;
		}else if(ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 1){
			ret = 6;
		}else if(ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 1 && ItemButtonPlaceIndex[2] == 2){
			ret = 8;
		}else if(ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 0){
			ret = 4;
		}else if(ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 1){
			ret = 8;
		}else if(ItemButtonPlaceIndex[0] == 2 && ItemButtonPlaceIndex[1] == 2 && ItemButtonPlaceIndex[2] == 2){
			ret = 0;
		}

		if(Items[ret].getSeeFlag() == false){
			Items[ret].setSeeFlag(true);
			sys(ret + ""+ ItemButtonPlaceIndex);
			Recipe[ret].setRecipe(ItemButtonPlaceIndex);
		}
		return ret;
	}

	/**
	 * Spends addt time units: LimitTime rises, capped at 10000, and each living character, Jin
	 * first and then 0 to 2, gains addt contamination. If Jin reaches POISON_MAX, the bad-ending
	 * story opens and false is returned; the others just die at 300. Example: Jin at 295 plus 12
	 * is 307, so the game ends.
	 */
	public boolean addLimitTime(int addt){
		LimitTime += addt;
		if(LimitTime > 10000){
			LimitTime = 10000;
		}
		if(Chars[3].getLifeFlag()){
			sys("3:"+ addt);
			Chars[3].addPoison(addt);			//増加小
			if(Chars[3].getPoison() >= POISON_MAX){
				endGame();
				newEvent("badend_jin");
				return false;
			}
		}
		for (int i = 0; i < CHAR_S; i++){
			if(Chars[i].getLifeFlag()){
				Chars[i].addPoison(addt);			//増加小
				if(Chars[i].getPoison() >= POISON_MAX){
					Chars[i].setLifeFlag(false);
				}
			}
		}
		return true;
	}
	/**
	 * Shows a character's line of the given kind in quotes, with a fixed second line, in the
	 * game's speech bubble.
	 */
	public void setSay(int charnum,int kind){
		Say = "「" +Chars[charnum].getSay(kind) + "」";
		SayJdg = "いっぱいお話したよ…";
		SayFlag = true;
	}
	public void setSay(String newSay,String newSayJdg){
		Say = newSay;
		SayJdg = newSayJdg;
		SayFlag = true;
	}

	public void setSeeSay(String newSay,String newSayJdg){
		SeeSay = newSay;
		SeeSayJdg = newSayJdg;
		SeeSayFlag = true;
	}

//========================================================================
//ゲーム
//	位置
//
//========================================================================

	public void newGame(){
		// Enters the map game without resetting the run, so play resumes after a story or the
		// recipe screen; only pointer state, the pending walk and the bubble are cleared.
		sys("--------------------!!newGame");
		eveflag = GAME;
		MouseItem = null;
		ItemButtonIndex = -1;
		MapPlaceIndex = -1;
		SayFlag = false;		//動作
	}

	public void runGame(){
		// One tick of play, about every 10 ms. With a destination set, Jin moves one map index
		// toward it per tick, each step costing one time unit. Arriving at a character's place
		// resolves the visit; arriving home just shows a bubble. Example: from home (3) to the
		// character at place 0 takes three ticks and three time units.
		if(MapPlaceIndex >= 0){		//位置選択したなら
			if(MapPlaceIndex > Chars[3].getPlaceIndex()){
				Chars[3].addPlaceIndex(1);
				addLimitTime(1);
			}else if(MapPlaceIndex < Chars[3].getPlaceIndex()){
				Chars[3].addPlaceIndex(-1);
				addLimitTime(1);
			}else if(MapPlaceIndex != MAP_HOME){			//ホームでないならば
				sys("●●キャラに会いました" + Chars[MapCharIndex].isVisible() + "");
				MapPlaceIndex = -1;
				int useItem = -1;
				// A dead character's place costs one time unit and gives nothing else.
				if(Chars[MapCharIndex].getLifeFlag() == false){
					Say = "あれ…居ないみたい…";
					SayJdg = "どうしたのかな…";
					SayFlag = true;
					addLimitTime(1);
				}else{
					// The carried item's value is subtracted from the character's contamination,
					// and the item is used up whatever the character's reaction. The lock keeps a
					// release on the event thread from swapping the item meanwhile.
					synchronized(MyItem){
						if(MyItem.poison!=null){			//アイテムあった場合は移す
							Chars[MapCharIndex].addPoison(-MyItem.poison.getPoison());
							useItem = MyItem.poison.getIndex();
							MyItem.poison = null;
						}
					}
					if(useItem == ITEM_HANA){								//花なら
							// The next story event needs love of at least eventCount * 50; the
							// third event (count 2) needs 100. Otherwise, or once all six are
							// seen, the flower adds 5 love.
							// Event files and backgrounds are named by character and count, such
							// as "12". The count also indexes strEventPass, which holds 0 to 5 per
							// character.
							if(Chars[MapCharIndex].getEventCount() < strEventPass[0][MapCharIndex].length && Chars[MapCharIndex].getLove() >= Chars[MapCharIndex].getEventCount()*50){
								Chars[MapCharIndex].setVisible(true);
								newEvent(MapCharIndex+""+Chars[MapCharIndex].getEventCount()+"",MapCharIndex+""+Chars[MapCharIndex].getEventCount()+"");	//numの読み込み開始
								strEventPass[1][MapCharIndex][Chars[MapCharIndex].getEventCount()] = strEventPass[0][MapCharIndex][Chars[MapCharIndex].getEventCount()];
								Chars[MapCharIndex].addEventCount(1);
								return;
							}else{
								Chars[MapCharIndex].addLove(5);
							}
							setSay(MapCharIndex,SAY_LOVE);
					}else{
						// A character becomes visible only through a flower event; until then, any
						// other gift or an empty visit earns just 1 love.
						if(Chars[MapCharIndex].isVisible() && Chars[MapCharIndex].getLifeFlag()){
							if(Chars[MapCharIndex].getUpItem() == useItem){
								Chars[MapCharIndex].addLove(10);
								setSay(MapCharIndex,SAY_LIKE);
							}else if(Chars[MapCharIndex].getDownItem() == useItem){
								Chars[MapCharIndex].addLove(-1);
								setSay(MapCharIndex,SAY_NOTLIKE);
							}else{
								Chars[MapCharIndex].addLove(7);
								setSay(MapCharIndex,SAY_NORMAL);
							}
						}else{
							Chars[MapCharIndex].addLove(1);
							Say = "あれ…居ないみたい…";
							SayJdg = "今度は花を持って来ようかな…";
							SayFlag = true;
						}
					}
						// Each visit to a live character costs 12 time units, except one that
						// starts a story.
						addLimitTime(12);
				}
			}else{		//ホームなら
				setSay("さてさて","何をしようかな…");
				MapPlaceIndex = -1;
			}
		}
		now = new Date();
		// Flips the two-frame figure animation every 300 ms.
		if(now.getTime() >= GameTimeJdg){
			GameTimeJdg = now.getTime()+300;
			CharImageIndex = CharImageIndex %2 +1;
		}
      repaint();											//ゲームの動き
	  sleepThread(10);
	}
	public void endGame(){
	}

	public void eveGame(){
	}
	public void eveGame(Object e){
	}
	public void eveGameExited(MouseEvent e){
	}
	public void eveGameDragged(MouseEvent e){
			myMouse = e;
			repaint();
	}
	/**
	 * Hover pass: updates the mouse state of each target under the pointer for paintGame's
	 * outlines; while a bubble is up, those states are left as they are. Home-only controls are
	 * updated only while Jin is at home.
	 */
	public void eveGameMoved(MouseEvent e){
			SeeSayFlag = false;
			myMouse = e;
			int w = 1;
			int h = 1;

			if(SayFlag){
			}else{
				for (int i = 0; i < Chars.length; i++){
					if(Chars[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
						Chars[i].setMouseEvent(MOUSE_ON);		//キャラのマウスエベント
					}else{
						Chars[i].setMouseEvent(MOUSE_NO);		//キャラのマウスエベント
					}

				}
				if(MyItem.Check(myMouse.getX(),myMouse.getY(),w,h)){
						MyItem.setMouseEvent(MOUSE_ON);			//アイテムのエベント
				}else{
						MyItem.setMouseEvent(MOUSE_NO);			//アイテムのエベント
				}

				for (int i = 0; i < ItemPlace.length; i++){				//アイテム置き場個数
					if(ItemPlace[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
						ItemPlace[i].setMouseEvent(MOUSE_ON);
						// Hovering a filled shelf shows the item's name, getSet(), and its current
						// and maximum concentration.
						if(ItemPlace[i].poison != null){
								setSeeSay(Items[ItemPlace[i].poison.getIndex()].getName() + "["+Items[ItemPlace[i].poison.getIndex()].getSet() + "]",
									"ワクチン濃度："+ ItemPlace[i].poison.getPoison() + "％　／最大" + ItemPlace[i].poison.getPoisonMax()+"％");
						}
					}else{
						ItemPlace[i].setMouseEvent(MOUSE_NO);
					}
				}
				if(Chars[3].getPlaceIndex() != MAP_HOME)	{
      				repaint();											//ゲームの動き
					return;
				}

				for (int i = 0; i < GameButton.length; i++){				//地底ボタン個数
					if(GameButton[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
						GameButton[i].setMouseEvent(MOUSE_ON);
					}else{
						GameButton[i].setMouseEvent(MOUSE_NO);
					}
				}


				for (int i = 0; i < ItemButton.length; i++){			//アイテムボタン個数
					if(ItemButton[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
						ItemButton[i].setMouseEvent(MOUSE_ON);
					}else{
						ItemButton[i].setMouseEvent(MOUSE_NO);
					}
				}

				for (int i = 0; i < ItemButtonPlace.length; i++){				//アイテムボタン個数
					if(ItemButtonPlace[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
						ItemButtonPlace[i].setMouseEvent(MOUSE_ON);		//アイテムのエベント
					}else{
						ItemButtonPlace[i].setMouseEvent(MOUSE_NO);		//アイテムのエベント
					}
				}

				if(EndButton.Check(myMouse.getX(),myMouse.getY(),w,h)){
					EndButton.setMouseEvent(MOUSE_ON);
				}else{
					EndButton.setMouseEvent(MOUSE_NO);
				}
		} repaint();
	}
	/**
	 * Marks what is under the pointer as pressed; the actions themselves happen on release.
	 */
	public void eveGamePressed(MouseEvent e){
			myMouse = e;
			int w = 1;
			int h = 1;

			if(SayFlag){
				repaint();
				return;
			}

			for (int i = 0; i < Chars.length; i++){
				if(Chars[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
					Chars[i].setMouseEvent(MOUSE_CLICK);		//キャラのマウスエベント
				}
			}

			if(MyItem.Check(myMouse.getX(),myMouse.getY(),w,h)){
					MyItem.setMouseEvent(MOUSE_CLICK);			//アイテムのエベント
			}

			for (int i = 0; i < ItemPlace.length; i++){				//アイテム置き場個数
				if(ItemPlace[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
					ItemPlace[i].setMouseEvent(MOUSE_CLICK);
				}
			}
			if(Chars[3].getPlaceIndex() != MAP_HOME)	{
      				repaint();											//ゲームの動き
				return;
			}
			if(GameButton[0].Check(myMouse.getX(),myMouse.getY(),w,h)){
				GameButton[0].setMouseEvent(MOUSE_CLICK);
			}

			for (int i = 0; i < ItemButton.length; i++){			//アイテムボタン個数
				if(ItemButton[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
					ItemButton[i].setMouseEvent(MOUSE_CLICK);
				}
			}

			for (int i = 0; i < ItemButtonPlace.length; i++){				//アイテムボタン個数
				if(ItemButtonPlace[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
					ItemButtonPlace[i].setMouseEvent(MOUSE_CLICK);		//アイテムのエベント
				}
			}

			if(EndButton.Check(myMouse.getX(),myMouse.getY(),w,h)){
				EndButton.setMouseEvent(MOUSE_CLICK);
			}
			repaint();
	}
	/**
	 * Release handler that carries out game actions. An open bubble is dismissed, and the same
	 * release still acts on what lies under the pointer. The carried slot and shelves swap with
	 * the pointer item or take in a vaccine, and a character becomes the walk target. After that,
	 * only at home, the end, sleep, action and colour buttons and the recipe slots are handled.
	 */
	public void eveGameReleased(MouseEvent e){
			myMouse = e;
			int w = 1;
			int h = 1;

			if(SayFlag){
				SayFlag = false;
			}
			if(MyItem.Check(myMouse.getX(),myMouse.getY(),w,h)){
					MyItem.setMouseEvent(MOUSE_ON);			//アイテムのエベント
					synchronized(MyItem){
						// An empty pointer or a real item swaps with the slot, so picking up and
						// putting down follow one rule. A vaccine (index -1) is poured into an
						// item already there, adding its value; if the slot is empty, the vaccine
						// stays on the pointer.
						if(MouseItem == null || MouseItem.getIndex() >= 0){
							ItemPoisonClass swap = MyItem.poison;
							MyItem.poison = MouseItem;
							MouseItem = swap;
						}else if(MyItem.poison !=null){
							MyItem.poison.addPoison(MouseItem.getPoison());
							MouseItem = null;
						}
					}
			}

			for (int i = 0; i < ItemPlace.length; i++){				//アイテム置き場個数
				if(ItemPlace[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
					ItemPlace[i].setMouseEvent(MOUSE_ON);

					// The trash shelf drops whatever the pointer holds.
					if(i == DEL_ITEM_PLACE){
						MouseItem = null;
					}else if(MouseItem == null || MouseItem.getIndex() >= 0){
						ItemPoisonClass swap = ItemPlace[i].poison;
						ItemPlace[i].poison = MouseItem;
						MouseItem = swap;
					}else if(ItemPlace[i].poison !=null){
						ItemPlace[i].poison.addPoison(MouseItem.getPoison());
						MouseItem = null;
					}
				}
			}
			for (int i = 0; i < Chars.length; i++){
				if(Chars[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
					Chars[i].setMouseEvent(MOUSE_ON);

					//イベント設定
						MapCharIndex = i;
						// Clicking Jin's own figure walks home.
						if(i == 3){
							MapPlaceIndex = MAP_HOME;
						}else{
							MapPlaceIndex = Chars[i].getPlaceIndex();
						}
				}
			}
			// Away from home, only the carried slot, shelves and characters respond.
			if(Chars[3].getPlaceIndex() != MAP_HOME)	{
      				repaint();											//ゲームの動き
				return;
			}


			if(EndButton.Check(myMouse.getX(),myMouse.getY(),w,h)){
				EndButton.setMouseEvent(MOUSE_ON);
				endGame();
				newTitle();
				return;
			}

			if(GameButton[0].Check(myMouse.getX(),myMouse.getY(),w,h)){
				GameButton[0].setMouseEvent(MOUSE_ON);
								// Sleeping charges 5 time units and then removes 70 plus ran(50)
								// contamination from Jin; because the charge comes first, it can
								// already trigger the bad ending.
								addLimitTime(5);			//増加小
								Chars[3].addPoison(-(70+ran(50)));			//減少大
				setSay("ふあぁ、よく寝た…","ちょっぴり元気になったよ");

			}

			for (int i = 0; i < ItemButton.length; i++){		//ボタン個数
				if(ItemButton[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
					ItemButton[i].setMouseEvent(MOUSE_ON);		//マウス
					// Crafting needs an empty pointer, costs 3 time units, and puts a fresh item
					// from ItemMake on the pointer with that item's concentration values.
					if(i == ADD_ITEM_BUTTON){					//アイテム
						if(MouseItem == null){
								addLimitTime(3);			//増加小
							int itemnum = ItemMake();
							if(itemnum >= 0){
								MouseItem = new ItemPoisonClass(itemnum,Items[itemnum].getPoison(),Items[itemnum].getPoisonMax());
							}
						}
					}else if(i == WAKU_ITEM_BUTTON){
						// The vaccine's strength rises with Jin's contamination in 50-point bands,
						// and drawing it adds 30 more to Jin. Example: at 180 the vaccine is 50
						// and Jin goes to 210.
						if(MouseItem == null){
								addLimitTime(1);		//増加小
							int poison = 0;
							if(Chars[3].getPoison() >= 250){
								poison = 90;
							}else if(Chars[3].getPoison() >= 200){
								poison = 70;
							}else if(Chars[3].getPoison() >= 150){
								poison = 50;
							}else if(Chars[3].getPoison() >= 100){
								poison = 30;
							}else{
								poison = 10;
							}
							Chars[3].addPoison(30);

							MouseItem = new ItemPoisonClass(-1,poison,poison);
						}
					}else if(i == TEL_ITEM_BUTTON){					//電話
								addLimitTime(1);		//増加小
								setSay(tel[TelIndex][0],tel[TelIndex][1]);
									// Cycles through entries 1 to 20: 20 % 20 + 1 wraps back to 1,
									// so entry 0 returns only after allClear.
									TelIndex = (TelIndex % (tel.length-1)) +1;
					}else if(i == SEE_ITEM_BUTTON){					//ホームへ
						if(eveflag == GAME)	{
								endGame();
								newHome();
						}
					}else{
						// A colour button is picked up; returning here skips the reset of
						// ItemButtonIndex at the end, so the colour stays on the pointer until the
						// next release.
						ItemButtonIndex = i;
						return;
					}
				}
			}
			for (int i = 0; i < ItemButtonPlace.length; i++){				//アイテムボタン個数
				if(ItemButtonPlace[i].Check(myMouse.getX(),myMouse.getY(),w,h)){
					ItemButtonPlace[i].setMouseEvent(MOUSE_ON);		//マウスセット

					// A held colour (0 to 2) goes into the slot; ItemButtonIndex is cleared below
					// whether or not a slot was hit.
					if(ItemButtonIndex >= 0 && ItemButtonIndex < ItemButtonPlace.length){
						ItemButtonPlaceIndex[i] = ItemButtonIndex;			//アイテムのエベント
					}
				}
			}

				ItemButtonIndex = -1;

      repaint();

	}
	/**
	 * Draws the map game: background and map; each character's card with an outline by mouse
	 * state, the animated figure or the dead image, name and contamination; Jin's place ringed on
	 * the map; the carried slot, title and time; the home-only controls; shelves, bubbles and
	 * whatever the pointer holds.
	 */
	public void paintGame(){
		if(BakGameImage == null){
			gr.setColor(bgcolor);
				gr.fillRect(0,0,getWidth(),getHeight());
		}else{
			gr.drawImage(BakGameImage,0,0,getWidth(),getHeight(),null);
		}

		gr.drawImage(MapImage,MapX,0,null);
		setFont(12);

		for (int i = 0; i < Chars.length; i++){

			// キャラ画像・位置セット
			int cy = Chars[i].getY();

			gr.setColor(new Color(254,254,254,100));	//マウス位置
			gr.fillRoundRect(Chars[i].getX(),Chars[i].getY(),Chars[i].getWidth(),Chars[i].getHeight(),50,50);
			gr.setColor(ImageColor[Chars[i].getMouseEvent()]);	//マウス位置
			gr.drawRoundRect(Chars[i].getX(),Chars[i].getY(),Chars[i].getWidth(),Chars[i].getHeight(),50,50);

 			// A negative image base draws the dead picture; otherwise the base plus 0 or 1 picks
 			// the animation frame.
 			if(Chars[i].getImage() >= 0){
				gr.drawImage(CharImage[i][Chars[i].getImage() + (CharImageIndex - 1)],
					Chars[i].getX(),Chars[i].getY(),
					null);

			}else{
				gr.drawImage(CharImageDie,
					Chars[i].getX(),Chars[i].getY(),
					null);
			}

				gr.setColor(new Color(0,0,0));
		    gr.drawString(""+ Chars[i].getName(),Chars[i].getX()+100,
				cy+=fontsize*2);
		    gr.drawString("感染度："+ Chars[i].getPoison() + "％",Chars[i].getX()+100,
				cy+=fontsize*2);


			// Hovering a character's card highlights the map place with the same index, where that
			// character stays.
			if(Chars[i].getMouseEvent() != MOUSE_NO){
						gr.setColor(new Color(254,254,254));
						gr.drawRoundRect(MapPlace[i].getX(),MapPlace[i].getY(),
							MapPlace[i].getWidth(),MapPlace[i].getHeight(),50,50);
			}

		}
				gr.setColor(new Color(254,254,0));
						gr.drawOval(MapPlace[Chars[3].getPlaceIndex()].getX(),MapPlace[Chars[3].getPlaceIndex()].getY(),
							MapPlace[Chars[3].getPlaceIndex()].getWidth(),MapPlace[Chars[3].getPlaceIndex()].getHeight());
				gr.setColor(ImageColor[MyItem.getMouseEvent()]);			//アイテムボタン位置
		if(MyItem.getMouseEvent() != MOUSE_NO){
						gr.drawRoundRect(MyItem.getX(),MyItem.getY(),MyItem.getWidth(),MyItem.getHeight(),10,10);
		}
			gr.drawImage(MyItemImage,MyItem.getX(),MyItem.getY(),null);
			 if(MyItem.poison != null){
					gr.setColor(fontcolor);
			gr.drawImage(ItemImage[MyItem.poison.getIndex()],MyItem.getX()+25,MyItem.getY()+50,null);
			 }

			if(Chars[3].getPlaceIndex() == MAP_HOME){
				gr.setColor(ImageColor[EndButton.getMouseEvent()]);	//マウス位置
				gr.drawRoundRect(EndButton.getX(),EndButton.getY(),EndButton.getWidth(),EndButton.getHeight(),50,50);
			}else{
				gr.setColor(new Color(254,254,254));
			}

				setFont(20);
				gr.drawString("虚ろに愛せ、時の音",10,40);

					setFont(30);
				gr.drawString(LimitTime + "time...",10,90);

			if(Chars[3].getPlaceIndex() != MAP_HOME)	{
			}else{

				for (int i = 0; i < GameButton.length; i++){		//ゲームボタン
						gr.setColor(ImageColor[GameButton[i].getMouseEvent()]);	//マウス位置
					if(GameButton[i].getMouseEvent() != MOUSE_NO){
						gr.drawRoundRect(GameButton[i].getX(),GameButton[i].getY(),
						GameButton[i].getWidth(),GameButton[i].getHeight(),10,10);
					}
					gr.drawImage(GameButtonImage[i],GameButton[i].getX(),GameButton[i].getY(),null);
				}

				gr.drawImage(ItemButtonTitleImage,ItemButton[0].getX(),0,null);
				for (int i = 0; i < ItemButton.length; i++){		//アイテムボタン
					if(ItemButton[i].getMouseEvent() != MOUSE_NO){
						gr.setColor(ImageColor[ItemButton[i].getMouseEvent()]);	//アイテムボタン位置
						gr.drawRoundRect(ItemButton[i].getX(),ItemButton[i].getY(),ItemButton[i].getWidth(),ItemButton[i].getHeight(),10,10);
					}
					gr.drawImage(ItemButtonImage[i],ItemButton[i].getX(),ItemButton[i].getY(),null);
				}

				// Each recipe slot shows its chosen colour under a translucent grey disc.
				for (int i = 0; i < ItemButtonPlace.length; i++){					//ボタン位置
				    	if(ItemButtonPlaceIndex[i] >= 0){
					gr.drawImage(ItemButtonImage[ItemButtonPlaceIndex[i]],ItemButtonPlace[i].getX(),ItemButtonPlace[i].getY(),null);
				    	}
					gr.setColor(new Color(200,200,200,150));	//アイテムボタン位置
					gr.fillOval(ItemButtonPlace[i].getX(),ItemButtonPlace[i].getY(),ItemButtonPlace[i].getWidth(),
							ItemButtonPlace[i].getHeight());
					if(ItemButtonPlace[i].getMouseEvent() != MOUSE_NO){
						gr.setColor(ImageColor[ItemButtonPlace[i].getMouseEvent()]);	//アイテムボタン位置
					gr.drawOval(ItemButtonPlace[i].getX(),ItemButtonPlace[i].getY(),ItemButtonPlace[i].getWidth(),
							ItemButtonPlace[i].getHeight());
					}
				}



			}
			for (int i = 0; i < ItemPlace.length; i++){				//アイテム置き場
					gr.setColor(ImageColor[ItemPlace[i].getMouseEvent()]);								//アイテムボタン位置
					gr.drawRoundRect(ItemPlace[i].getX(),ItemPlace[i].getY(),ItemPlace[i].getWidth(),ItemPlace[i].getHeight(),10,10);
					if(i == DEL_ITEM_PLACE){
						gr.drawImage(ItemTrashImage,ItemPlace[i].getX(),ItemPlace[i].getY(),null);
					}else if(ItemPlace[i].poison != null){
						gr.drawImage(ItemImage[ItemPlace[i].poison.getIndex()],ItemPlace[i].getX(),ItemPlace[i].getY(),null);
					}
			}
			if(SayFlag){
				int x = 130;
				int y = 300;
				setFont(15);
	    	    		gr.setColor(new Color(200,254,254,250));
	    	    		gr.fillRoundRect(x,y,500,100,50,50);
		    	    	gr.setColor(new Color(0,0,254));
		    	    	gr.drawRoundRect(x,y,500,100,50,50);
				x+=10;
				y+=10;
				gr.setColor(new Color(0,0,0));
			    gr.drawString(Say + "",x,y+=fontsize*2);
			    gr.drawString(SayJdg + "▼",x,y+=fontsize*2);
			}
			if(SeeSayFlag){
				int x = 230;
				int y = 300;
				setFont(15);
	    	    		gr.setColor(new Color(254,254,200,250));
	    	    		gr.fillRoundRect(x,y,300,100,50,50);
		    	    	gr.setColor(new Color(254,0,0));
		    	    	gr.drawRoundRect(x,y,300,100,50,50);
				x+=10;
				y+=10;
				gr.setColor(new Color(0,0,0));
			    gr.drawString(SeeSay + "",x,y+=fontsize*2);
						   gr.drawString(SeeSayJdg + "",x,y+=fontsize*2);
			}

			if(MouseItem != null){				//マウスアイテムがいたら
				// A vaccine has no picture; it is drawn as three jittering red dots at the
				// pointer.
				if(MouseItem.getIndex() == -1){
					gr.setColor(new Color(254,0,0));
					setFont(12+ran(5));
					gr.drawString("●",myMouse.getX()+ran(2),
							myMouse.getY());
					gr.drawString("●",myMouse.getX()+ran(20),
							myMouse.getY()+ran(20));
					gr.drawString("●",myMouse.getX()+ran(20),
							myMouse.getY()+ran(20));
				}else{
					gr.drawImage(ItemImage[MouseItem.getIndex()],myMouse.getX(),myMouse.getY(),null);
				}
			}
				// A held colour button follows the pointer.
				if(ItemButtonIndex >= 0){
					gr.setColor(fontcolor);
					gr.drawImage(ItemButtonImage[ItemButtonIndex],myMouse.getX(),myMouse.getY(),null);
				}

		}

	public void newHome(){
			eveflag = HOME;
	}
	public void runHome(){

	}
	public void endHome(){
	}

	/**
	 * Any release on the recipe screen returns to the game.
	 */
	public void eveHome(MouseEvent e){
		newGame();
	}
	public void eveHome(){
	}


	/**
	 * Lists the recipes found so far in two columns: items 0 to 9 at x 25 and items 10 to 19 at x
	 * 375, 50 px per row from y 50, each followed by its three colour buttons. Example: item 12 is
	 * drawn at (375, 150).
	 */
	public void paintHome(){
		if(BakHomeImage == null){
			gr.setColor(bgcolor);
				gr.fillRect(0,0,getWidth(),getHeight());
		}else{
			gr.drawImage(BakHomeImage,0,0,getWidth(),getHeight(),null);
		}

 	    	 	 	setFont(40);
		gr.setColor(new Color(254,254,254,100));

    gr.drawString("Recipe",10,45);

		for (int i = 0; i < Items.length; i++){				//アイテム配列
			if(Items[i].getSeeFlag() && Recipe[i].getRecipe() != null){
				int[] ints = Recipe[i].getRecipe();
				int x = 25;
				int y = i*50+50;
				if(i >= 10){
					x = 375;
					y = (i-10)*50+50;
				}
				gr.drawImage(ItemImage[i],x,y,null);
				for (int j = 0; j < ints.length; j++){				//ボタン配列
					gr.drawImage(ItemButtonImage[ints[j]],x+50+j*50,y,null);

				}
			}

		}
		setFont(20);
	}

//========================================================================
//スレッド
//========================================================================
 synchronized public void gostart(){
		goflag = false;
		notify();
 }
 public void gostop(){
	goflag = true;
 }
 /**
  * Starts the worker thread on this panel's run().
  */
 public void start(){
	tr = new Thread(this);
	tr.start();
 }
 /**
  * The sound hooks are empty; clearing ranflag lets run() finish its pass and exit.
  */
 public void stop(){
	stopSound();
	closeSound();
	ranflag = false;			//動作
 }
 public boolean timejdg(){
	return false;
 }
 /**
  * Worker loop that holds the panel's lock: it waits for images to finish loading, then runs one
  * step of the current state per pass. runEvent and plusStr synchronize on the same lock, which
  * this thread already holds.
  */
 public synchronized void run(){
while(ranflag){
	  if(!tracker.checkAll(true)){
		 while(!tracker.checkAll(true)){
			sleepThread(1);
  		  	repaint();
		}
		  	repaint();
	 }
	 switch(eveflag){
		 case TITLE ://タイトル
			 runTitle();
			 break;
		 case GAME ://ゲーム
		  	runGame();
			 break;
		 case GAMEEVENT ://イベント
		  	runEvent();
			 break;
		 case HOME ://ホーム
		  	runHome();
			 break;
	 }
 }
 }
 /**
  * An interrupt stops the worker: stop() clears ranflag, and run() ends after its current pass.
  */
 public void sleepThread(int waittime){//スレッド休止
	try{
		Thread.sleep(waittime);				// waittime ミリ秒停止
	}catch (InterruptedException e){
		stop();
	}
 }
 /**
  * Returns the wall-clock time in ms that lies time tenths of a second from now.
  */
 public long getTime(long time){
	 return (new Date().getTime() + time * 100);
 }
 /**
  * Busy-waits in 1 ms sleeps until more than time ms have passed on the wall clock.
  */
 public void sleepTime(int time){				//タイムスレッド休止
 	Date d1 = new Date();
  long t1 = d1.getTime();
  long t2 = d1.getTime();
  while(t2-t1 <= time){
   	d1 = new Date();
   	t2 = d1.getTime();
  	sleepThread(1);
  }
 }

	/**
	 * Returns a new image of the w by h region of img at (x, y), through a crop filter.
	 */
	public Image createImage(Image img,int x,int y,int w,int h){
	 return createImage(new FilteredImageSource(
			img.getSource(), new CropImageFilter(x,y,w,h)));
	}
	/**
	 * Fonts are set on the offscreen gr, so these helpers work only once paintComponent has
	 * created it.
	 */
	public void setFont(int size){
		setFont(Font.PLAIN,size);
	}
	public void setFont(int style,int size){
	 gr.setFont(new Font("TimesRoman", style,size));
	}
	/**
	 * Reads a classpath resource into memory and hands the bytes to the toolkit, which decodes
	 * them when the image is tracked or drawn. An IOException prints a message and returns null.
	 */
	public Image getImage(String filename) {
		int i;
		int len =0;
		sys("ImageLoad:" + filename);
		try (InputStream is = getClass().getResourceAsStream(filename)) {
			i = is.available();			//ファイルサイズ
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] bufOne = new byte[i];
			while ((len = is.read(bufOne)) != -1) {
				baos.write(bufOne, 0, len);
			}
			return Toolkit.getDefaultToolkit().createImage(baos.toByteArray());
		} catch (IOException e) {
		      System.out.println("ファイルがひらけません。\n" + e);
		      return null;
		}
	}
	 /**
	  * Each image gets its own increasing tracker ID.
	  */
	 public void addTr(Image i){
		tracker.addImage(i,trindex++);
	 }
  /**
   * Debug output, prefixed with [].
   */
  public void sys(String mes){
     System.out.println("[]" + mes);
  }


}
