package run;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads an event script, folder + name + ext, as UTF-8 text from the class path, one line at a
 * time.
 */
public class filereadme {
	static final String END = "[EOF]"; // ファイル終端の印
	String folder;
	String ext;
	BufferedReader reader;

	public filereadme(String folder, String ext) {
		// "txt/" と "/txt/" はどちらもクラスパス直下の txt フォルダ
		this.folder = folder.startsWith("/") ? folder : "/" + folder;
		this.ext = ext;
	}

	public void openFile(String name) {
		close();
		InputStream is = filereadme.class.getResourceAsStream(folder + name + ext);
		if (is == null) {
			System.out.println("[]file not found: " + folder + name + ext);
			return;
		}
		reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
	}

	/**
	 * The next line, or getEnd() once the file is used up or was not found.
	 */
	public String readLine() {
		String line = null;
		if (reader != null) {
			try {
				line = reader.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (line == null) {
			close();
			return END;
		}
		return line;
	}

	public String getEnd() {
		return END;
	}

	void close() {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			reader = null;
		}
	}
}
