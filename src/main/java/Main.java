/*
 * Builds the game window on the Swing event thread: a fixed-size frame holds one 800×600
 * AppletPanel. pack has already sized the panel when init runs, and the frame is shown last.
 */
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the game: the panel in a window showing its 800×600.
 */
public class Main {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("Game");
			AppletPanel panel = new AppletPanel();
			panel.setPreferredSize(new Dimension(800, 600));
			frame.add(panel);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setResizable(false);
			frame.pack();
			panel.init();
			frame.setVisible(true);
		});
	}
}
