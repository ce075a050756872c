/*
 * Modal dialog listing every manager container in a table, where the B and R checkbox columns
 * choose the manager for player 0 and player 1. Ticking a box goes through
 * ManagersTableModel.setValueAt, which clears that player's choice on every row and sets it on the
 * clicked one. It then refreshes the two Config buttons from what the chosen managers'
 * configManager calls return. A custom selection model queues a label update on every selection
 * change, so the selected manager's comment appears below the table. The constructor only builds
 * the dialog; showDialog refreshes its state and opens it.
 */
package ru.ifmo.flyingplates.core.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import ru.ifmo.flyingplates.core.settings.ManagerContainer;
import ru.ifmo.flyingplates.core.settings.ManagersSettings;

/**
 * Dialog to choose the managers of both players.
 */
public class ManagersDialog extends JDialog implements ActionListener
{
    private static final long serialVersionUID = 1L;
    /**
     * The table reads and changes the containers returned here directly, so choices take effect
     * immediately with no cancel step.
     */
    private ManagersSettings managers = null;
    /**
     * A single instance, reused for every queued comment update.
     */
    private Runnable updateCommentLabelRunnable = null;
    private JButton btnOK;
    private JButton btnConfig1;
    private JButton btnConfig2;
    private JLabel commentLabel;
    /**
     * Configuration dialogs last returned by the chosen managers for B and R. A null value keeps
     * the matching Config button disabled.
     */
    private JDialog configManagerDialog1;
    private JDialog configManagerDialog2;
    private ListSelectionModel managersListSelectionModel;

    public ManagersDialog(JFrame owner, ManagersSettings managers)
    {
        super(owner, "Managers", true);
        this.managers = managers;
        this.setSize(new Dimension(400, 450));
        Dimension scrDim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centered on the screen and raised by 30 pixels.
        this.setLocation((scrDim.width - this.getWidth()) / 2, (scrDim.height - this.getHeight()) / 2 - 30);

        updateCommentLabelRunnable = new UpdateCommentLabelRunnable();
        
        JTable table = new JTable();
        table.setModel(new ManagersTableModel());
        // The comment runnable reads this model, so it must be in place before any selection event
        // fires.
        managersListSelectionModel = new ManagersListSelectionModel();
        table.setSelectionModel(managersListSelectionModel);
        table.setDragEnabled(false);
        table.setRowHeight(16);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Checkbox columns 0 and 4 are fixed at 16 pixels; the text columns can shrink to 50
        // pixels.
        table.getColumnModel().getColumn(0).setMinWidth(16);
        table.getColumnModel().getColumn(0).setMaxWidth(16);
        table.getColumnModel().getColumn(0).setPreferredWidth(16);
        table.getColumnModel().getColumn(1).setMinWidth(50);
        table.getColumnModel().getColumn(1).setPreferredWidth(150);
        table.getColumnModel().getColumn(2).setMinWidth(50);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);
        table.getColumnModel().getColumn(3).setMinWidth(50);
        table.getColumnModel().getColumn(3).setPreferredWidth(50);
        table.getColumnModel().getColumn(4).setMinWidth(16);
        table.getColumnModel().getColumn(4).setMaxWidth(16);
        table.getColumnModel().getColumn(4).setPreferredWidth(16);

        commentLabel = new JLabel();
        
        btnConfig1 = new JButton("Config manager B");
        btnConfig1.setMinimumSize(new Dimension(140, 25));
        btnConfig1.setPreferredSize(new Dimension(140, 25));
        btnConfig1.addActionListener(this);
        // The Config buttons start disabled; updateConfigButtons enables them once the chosen
        // managers return dialogs.
        btnConfig1.setEnabled(false);
        btnConfig2 = new JButton("Config manager R");
        btnConfig2.setMinimumSize(new Dimension(140, 25));
        btnConfig2.setPreferredSize(new Dimension(140, 25));
        btnConfig2.addActionListener(this);
        btnConfig2.setEnabled(false);
        btnOK = new JButton("OK");
        btnOK.setMinimumSize(new Dimension(80, 25));
        btnOK.setPreferredSize(new Dimension(80, 25));
        btnOK.addActionListener(this);

        GridBagLayout layout = new GridBagLayout();
        layout.columnWeights = new double[]{1.0, 1.0, 1.0};
        // The table row gets three times the extra height of the comment row, and the button row
        // gets none.
        layout.rowWeights = new double[]{3.0, 1.0, 0.0};
        JPanel inPanel = new JPanel();
        inPanel.setLayout(new GridBagLayout());
        inPanel.add(commentLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        Container contentPane = this.getContentPane();
        contentPane.setLayout(layout);
        contentPane.add(new JScrollPane(table), new GridBagConstraints(0, 0, 3, 1, 0, 0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 2, 5), 0, 0));
        contentPane.add(new JScrollPane(inPanel), new GridBagConstraints(0, 1, 3, 1, 0, 0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
        contentPane.add(btnConfig1, new GridBagConstraints(0, 2, 1, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        contentPane.add(btnOK, new GridBagConstraints(1, 2, 1, 1, 0, 0, 
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        contentPane.add(btnConfig2, new GridBagConstraints(2, 2, 1, 1, 0, 0, 
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        this.getRootPane().setDefaultButton(btnOK);
    }

    public void showDialog()
    {
        // The update is queued rather than run directly, because setVisible(true) below blocks for
        // a modal dialog. The queued update runs while the dialog is showing.
        SwingUtilities.invokeLater(updateCommentLabelRunnable);
        updateConfigButtons();
        setVisible(true);
    }

    /**
     * Asks the managers chosen for B and R for their configuration dialogs; each Config button is
     * enabled when its manager returns one.
     */
    private void updateConfigButtons()
    {
        JDialog dialog1 = null;
        JDialog dialog2 = null;
        // Every container that returns a manager for a player is asked for that manager's dialog
        // and is passed the previously stored one. If several rows return a manager, the result
        // from the last row in the list is kept.
        for (ManagerContainer managerContainer: managers.getManagerContainers())
        {
            if (managerContainer.getManager(0) != null)
                dialog1 = managerContainer.getManager(0).configManager(configManagerDialog1);
            if (managerContainer.getManager(1) != null)
                dialog2 = managerContainer.getManager(1).configManager(configManagerDialog2);
        }
        // Stored so the next refresh passes these dialogs back to configManager.
        configManagerDialog1 = dialog1;
        configManagerDialog2 = dialog2;
        btnConfig1.setEnabled(dialog1 != null);
        btnConfig2.setEnabled(dialog2 != null);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        if (source == btnOK)
        {
            this.setVisible(false);
        }
        else if (source == btnConfig1)
        {
            // Reachable only while the button is enabled, which requires a non-null dialog.
            configManagerDialog1.setVisible(true);
        }
        else if (source == btnConfig2)
        {
            configManagerDialog2.setVisible(true);
        }
    }

    private class ManagersTableModel extends AbstractTableModel
    {
        private static final long serialVersionUID = 1L;
        /**
         * Column 0 (B) and column 4 (R) hold the player choices; the columns in between describe
         * the manager.
         */
        private String[] column = new String[]{"B", "Name", "Author", "Version", "R"};
        
        @Override
        public int getRowCount()
        {
            return managers.getManagerContainers().size();
        }

        @Override
        public int getColumnCount()
        {
            return column.length;
        }

        @Override
        public String getColumnName(int columnIndex)
        {
            return column[columnIndex];
        }

        @Override
        public Class<?> getColumnClass(int columnIndex)
        {
            // Boolean for the two choice columns makes JTable render and edit those cells as
            // checkboxes.
            switch (columnIndex)
            {
                case 0:
                case 4:
                    return Boolean.class;
                case 1:
                case 2:
                case 3:
                    return String.class;
                default:
                    return null;
            }
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            // Only the choice columns accept edits; name, author and version are read-only.
            if ((columnIndex == 0) || (columnIndex == 4))
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            switch (columnIndex)
            {
                case 0:
                    // Ticked when the container returns a manager for that player.
                    return managers.getManagerContainers().get(rowIndex).getManager(0) != null;
                case 4:
                    return managers.getManagerContainers().get(rowIndex).getManager(1) != null;
                case 1:
                    // The text columns come from the container's manager info.
                    return managers.getManagerContainers().get(rowIndex).getManagerInfo().name();
                case 2:
                    return managers.getManagerContainers().get(rowIndex).getManagerInfo().author();
                case 3:
                    return managers.getManagerContainers().get(rowIndex).getManagerInfo().version();
                default:
                    return null;
            }
        }

        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex)
        {
            switch (columnIndex)
            {
                // Clears player 0 on every container, then enables player 0 on the clicked row if
                // its getManager(0) returns null after that clearing. The value passed in is not
                // read.
                case 0:
                {
                    for (ManagerContainer managerContainer: managers.getManagerContainers())
                    {
                        managerContainer.setManagerEnabled(0, false);
                    }
                    ManagerContainer managerContainer = managers.getManagerContainers().get(rowIndex);
                    managerContainer.setManagerEnabled(0, managerContainer.getManager(0) == null);
                    break;
                }
                // Same steps as column 0, for player 1.
                case 4:
                {
                    for (ManagerContainer managerContainer: managers.getManagerContainers())
                    {
                        managerContainer.setManagerEnabled(1, false);
                    }
                    ManagerContainer managerContainer = managers.getManagerContainers().get(rowIndex);
                    managerContainer.setManagerEnabled(1, managerContainer.getManager(1) == null);
                    break;
                }
            }
            // A changed choice can change which managers offer configuration, so the buttons are
            // recomputed before the table is redrawn.
            updateConfigButtons();
            fireTableDataChanged();
        }
    }

    /**
     * After each change made by the base class, this model queues a comment update. Because the
     * update goes through invokeLater, it reads the selection only after the current event has
     * finished changing it.
     */
    private class ManagersListSelectionModel extends DefaultListSelectionModel
    {
        private static final long serialVersionUID = 1L;

        private ManagersListSelectionModel()
        {
            super();
            // Single selection, so the minimum selection index is the one selected row.
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        @Override
        public void setSelectionInterval(int index0, int index1)
        {
            super.setSelectionInterval(index0, index1);
            SwingUtilities.invokeLater(updateCommentLabelRunnable);
        }

        @Override
        public void addSelectionInterval(int index0, int index1)
        {
            super.addSelectionInterval(index0, index1);
            SwingUtilities.invokeLater(updateCommentLabelRunnable);
        }

        @Override
        public void removeSelectionInterval(int index0, int index1)
        {
            super.removeSelectionInterval(index0, index1);
            SwingUtilities.invokeLater(updateCommentLabelRunnable);
        }

        @Override
        public void setAnchorSelectionIndex(int anchorIndex)
        {
            super.setAnchorSelectionIndex(anchorIndex);
            SwingUtilities.invokeLater(updateCommentLabelRunnable);
        }

        @Override
        public void setLeadSelectionIndex(int leadIndex)
        {
            super.setLeadSelectionIndex(leadIndex);
            SwingUtilities.invokeLater(updateCommentLabelRunnable);
        }

        @Override
        public void clearSelection()
        {
            super.clearSelection();
            SwingUtilities.invokeLater(updateCommentLabelRunnable);
        }

        @Override
        public void insertIndexInterval(int index, int length, boolean before)
        {
            super.insertIndexInterval(index, length, before);
            SwingUtilities.invokeLater(updateCommentLabelRunnable);
        }

        @Override
        public void removeIndexInterval(int index0, int index1)
        {
            super.removeIndexInterval(index0, index1);
            SwingUtilities.invokeLater(updateCommentLabelRunnable);
        }
    }

    private class UpdateCommentLabelRunnable implements Runnable
    {
        public void run()
        {
            // This is -1 when nothing is selected. The bounds check then returns early and leaves
            // the previous comment on the label.
            int selectedManagerContainerIndex = managersListSelectionModel.getMinSelectionIndex();
            List<ManagerContainer> managerContainers = managers.getManagerContainers();
            if (selectedManagerContainerIndex < 0 || selectedManagerContainerIndex >= managerContainers.size())
            {
                return;
            }
            // Shows the comment from the selected row's manager info.
            commentLabel.setText(managerContainers.get(selectedManagerContainerIndex).getManagerInfo().comment());
        }
    }
}
