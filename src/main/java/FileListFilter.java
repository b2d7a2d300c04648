import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the file names that start with name and end with "." + extension. A null part matches
 * anything.
 */
public class FileListFilter implements FilenameFilter {

	private String name, extension;

	public FileListFilter(String name, String extension) {
		this.name = name;
		this.extension = extension;
	}

	public boolean accept(File dir, String fileName) {
		return (name == null || fileName.startsWith(name))
			&& (extension == null || fileName.endsWith("." + extension));
	}
}
