import javax.swing.JCheckBox;

import java.io.File;

/**
 * The Mopac tab of the Local Config. It shows and saves Config/mopac.cfg: the command line, the
 * REM_EXT flag, then one server name a line, as MopacPanel reads it.
 */
public class MopacConfigPanel extends BabelConfigPanel {

	public MopacConfigPanel() {
		super(new File("Config/mopac.cfg"), new JCheckBox("Remove .dat (REM_EXT)", true));
	}
}
