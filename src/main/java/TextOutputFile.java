/*
 * Opens the file through a FileWriter, so existing content is replaced. An open failure is only
 * printed, and text may not reach the file until close flushes the PrintWriter.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes text to a file, replacing what it held.
 */
public class TextOutputFile {

	private PrintWriter output;

	public TextOutputFile(File file) {
		try {
			output = new PrintWriter(new FileWriter(file));
		} catch (IOException e) {
			System.out.println(e.toString());
		}
	}

	public void print(String text) {
		output.print(text);
	}

	public void println(String text) {
		output.println(text);
	}

	public void close() {
		output.close();
	}
}
