import javax.swing.JPanel;

/**
 * The Gaussian tab of the Local Config. Nothing reads a Gaussian configuration, so it holds
 * nothing.
 */
public class GaussConfigPanel extends JPanel {
}
