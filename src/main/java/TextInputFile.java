import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a text file line by line. One line is read ahead, so eof() is true once no line is left.
 */
public class TextInputFile {

	private BufferedReader input;
	private String next;

	public TextInputFile(File file) {
		try {
			input = new BufferedReader(new FileReader(file));
			next = input.readLine();
		} catch (IOException e) {
			System.out.println(e.toString());
		}
	}

	// Returns the next line, or null past the end
	public String readLine() {
		String line = next;
		try {
			if (line != null)
				next = input.readLine();
		} catch (IOException e) {
			System.out.println(e.toString());
			next = null;
		}
		return line;
	}

	public String readString() {
		return readLine();
	}

	public boolean readBoolean() {
		return Boolean.valueOf(readLine()).booleanValue();
	}

	public boolean eof() {
		return next == null;
	}

	public void close() {
		try {
			if (input != null)
				input.close();
		} catch (IOException e) {
			System.out.println(e.toString());
		}
	}
}
