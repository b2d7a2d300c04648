/**
 * Measures the time from start() to stop(), or to now while it runs.
 */
public class Timer {

	private long startTime, stopTime;
	private boolean running;

	public void start() {
		startTime = System.currentTimeMillis();
		running = true;
	}

	public void stop() {
		stopTime = System.currentTimeMillis();
		running = false;
	}

	/**
	 * The elapsed time as {minutes, seconds}.
	 */
	public int[] getMinSec() {
		long end = running ? System.currentTimeMillis() : stopTime;
		int seconds = (int) ((end - startTime) / 1000);
		int minSec[] = { seconds / 60, seconds % 60 };
		return minSec;
	}
}
