package obvatia.swing;

import javax.swing.JPanel;

/**
 * The panel that shows a table.
 */
public class JABSTablePanel extends JPanel {
}
