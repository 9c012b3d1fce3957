package run;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;

/**
 * The background music: one MIDI file from the class path, played in an endless loop. Without a
 * synthesizer or an audio line the game goes on silent.
 */
public class MidiClass {
	Sequencer sequencer;
	String loaded; // 読み込み中のファイル

	public MidiClass() {
		try {
			sequencer = MidiSystem.getSequencer();
			sequencer.open();
		} catch (Exception e) {
			System.out.println("[]no MIDI device, the music is off: " + e);
			sequencer = null;
		}
	}

	public void loadSound(String path) {
		loadSound(path, false);
	}

	/**
	 * Loads the file at path in place of what plays; with keep, the same file already loaded is
	 * left playing.
	 */
	public void loadSound(String path, boolean keep) {
		if (sequencer == null || (keep && path.equals(loaded))) {
			return;
		}
		try (InputStream is = MidiClass.class.getResourceAsStream("/" + path)) {
			sequencer.stop();
			sequencer.setSequence(new BufferedInputStream(is));
			sequencer.setLoopCount(Sequencer.LOOP_CONTINUOUSLY);
			loaded = path;
		} catch (Exception e) {
			System.out.println("[]music not loaded: " + path + " " + e);
			loaded = null;
		}
	}

	/**
	 * Plays the loaded file from its start, repeating without end; what already plays goes on.
	 */
	public void loopSound() {
		if (sequencer == null || loaded == null || sequencer.isRunning()) {
			return;
		}
		sequencer.setTickPosition(0);
		sequencer.start();
	}
}
