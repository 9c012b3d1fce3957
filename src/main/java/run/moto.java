package run;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Random;

import javax.swing.JPanel;

/**
 * The base of the game panels: the panel is the loop thread's Runnable, the title buttons'
 * ActionListener and its own mouse listener.
 */
public abstract class moto extends JPanel implements Runnable, ActionListener, MouseListener, MouseMotionListener {
	Random random = new Random();

	public abstract void start(); // ループスレッド開始

	public abstract void stop(); // ループスレッド停止

	public abstract boolean timejdg();

	public abstract void sleepThread(int t);

	public abstract void sleepTime(int t);

	public abstract void addTr(Image a); // 画像の読み込み待ちに登録

	public abstract void sys(String text); // ログ出力

	/**
	 * A random whole number from 0 to n-1.
	 */
	public int ran(int n) {
		return random.nextInt(n);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// 押して離したときの処理は mousePressed と mouseReleased が受け持つ
	}
}
