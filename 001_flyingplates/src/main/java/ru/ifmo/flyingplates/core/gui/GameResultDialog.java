/*
 * Modal dialog that reports both players' distances to four decimals and the winner, then waits
 * until OK is pressed. Everything is built and shown inside the constructor. Because the dialog is
 * modal, setVisible(true) at the end of the constructor blocks the caller until actionPerformed
 * hides it.
 */
package ru.ifmo.flyingplates.core.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog that shows game result at the end of the game.
 */
public class GameResultDialog extends JDialog  implements ActionListener
{
    private static final long serialVersionUID = 1L;
    private JButton btnOK;

    public GameResultDialog(JFrame owner, double player1Result, double player2Result)
    {
        super(owner, "The game is over", true);
        this.setResizable(false);
        JPanel panel = new JPanel();
        this.getContentPane().add(new JScrollPane(panel));

        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);
        // One column and four equal-weight rows, holding the two distance labels, the verdict and
        // the OK button.
        layout.columnWeights = new double[]{1.0};
        layout.rowWeights = new double[]{1.0, 1.0, 1.0, 1.0};

        panel.add(new JLabel("Player1 distance: " + String.format("%.4f", player1Result)),
                new GridBagConstraints(0, 0, 2, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 10, 0, 10), 0, 0));
        panel.add(new JLabel("Player2 distance: " + String.format("%.4f", player2Result)),
                new GridBagConstraints(0, 1, 2, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 10, 0, 10), 0, 0));
        String gameResult = "";
        // Distances within 0.001 of each other count as a draw; for example, 12.3456 and 12.3461
        // differ by 0.0005. Otherwise the larger distance wins.
        if (Math.abs(player1Result - player2Result) < 0.001)
        {
            gameResult = "Game result: 'draw'.";
        }
        else if (player1Result > player2Result)
        {
            gameResult = "Game result: 'first player won'.";
        }
        else
        {
            gameResult = "Game result: 'second player won'.";
        }
        panel.add(new JLabel(gameResult),
                new GridBagConstraints(0, 2, 2, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 10, 0, 10), 0, 0));

        btnOK = new JButton("OK");
        btnOK.setMinimumSize(new Dimension(80, 25));
        btnOK.setPreferredSize(new Dimension(80, 25));
        btnOK.addActionListener(this);
        panel.add(btnOK,
                new GridBagConstraints(0, 3, 2, 1, 0, 0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 10, 0, 10), 0, 0));
        // Enter activates OK.
        this.getRootPane().setDefaultButton(btnOK);

        setSize(300, 150);
        // Centered over the owner: a 1000-pixel-wide owner at x = 100 puts the 300-pixel dialog at
        // x = 100 + 350 = 450.
        setLocation(owner.getX() + (owner.getWidth() - getWidth()) / 2,
                owner.getY() + (owner.getHeight() - getHeight()) / 2);
        // Blocks here until the dialog is hidden.
        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == btnOK)
        {
            // Hiding ends the modal wait and lets the constructor return.
            this.setVisible(false);
        }
    }
}
