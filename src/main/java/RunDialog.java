/*
 * Collects a positive run count and a minimize flag in a modal dialog. Okay accepts only a whole
 * number above 0; Cancel or closing the window leaves the count at 0.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog that asks how many times to run the network and whether to minimize change. The
 * caller reads getNumberOfRuns() after the constructor returns, because setVisible(true) blocks
 * until dispose().
 */
public class RunDialog extends JDialog implements ActionListener
{
    private JTextField numberOfRunsTextField;
    private JCheckBox minimizeChangeCheckBox;
    private JButton okayButton;
    private JButton cancelButton;
    private int numberOfRuns;
    
    public RunDialog(JFrame parent)
    {
        // The true flag makes the dialog modal, which is why setVisible below blocks the
        // constructor.
        super(parent, "Run Network", true);
        
        // Closing the window follows the same path as Cancel, so numberOfRuns stays 0.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(250, 170));
        setResizable(false);
        
        // A null layout, so each component is placed with its own setBounds.
        JPanel contentPane = new JPanel(null);
        
        JLabel numberOfRunsLabel = new JLabel("Number of Runs:");
        numberOfRunsLabel.setBounds(15, 15, 120, 20);
        contentPane.add(numberOfRunsLabel);
        
        numberOfRunsTextField = new JTextField();
        numberOfRunsTextField.setBounds(140, 15, 85, 20);
        contentPane.add(numberOfRunsTextField);
        
        minimizeChangeCheckBox = new JCheckBox("Minimize Change");
        minimizeChangeCheckBox.setBounds(15, 45, 210, 20);
        contentPane.add(minimizeChangeCheckBox);
        
        okayButton = new JButton("Okay");
        okayButton.setBounds(20, 85, 90, 25);
        okayButton.addActionListener(this);
        contentPane.add(okayButton);
        
        cancelButton = new JButton("Cancel");
        cancelButton.setBounds(130, 85, 90, 25);
        cancelButton.addActionListener(this);
        contentPane.add(cancelButton);
        
        setContentPane(contentPane);
        
        pack();
        numberOfRunsTextField.requestFocusInWindow();
        setLocationRelativeTo(parent);
        // Returns only after dispose, so both getters are read once the user has finished.
        setVisible(true);
    }
    
    /**
     * Returns 0 unless the dialog was closed with Okay.
     */
    public int getNumberOfRuns()
    {
        return numberOfRuns;
    }
    
    public boolean getMinimizeChange()
    {
        // Reads the check box live; it still answers after dispose.
        return minimizeChangeCheckBox.isSelected();
    }
    
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource().equals(okayButton))
        {
            // An empty, non-numeric or non-positive entry keeps the dialog open.
            int runs = 0;
            
            try
            {
                // Trim lets surrounding spaces through. Text such as "abc", or a number beyond int
                // range such as "99999999999", throws and leaves runs at 0.
                runs = Integer.parseInt(numberOfRunsTextField.getText().trim());
            }
            catch (NumberFormatException e)
            {
            }
            
            if (runs > 0)
            {
                numberOfRuns = runs;
                // Dispose releases the blocked setVisible, and the constructor returns to the
                // caller.
                dispose();
            }
            else
            {
                // The error box is modal over this dialog; afterwards the user can edit the field
                // again.
                JOptionPane.showMessageDialog(this, "The number of runs must be a whole number above 0." +
                                                    " Please try again.", "Number of Runs Error",
                                                    JOptionPane.ERROR_MESSAGE);
            }
        }
        else if (event.getSource().equals(cancelButton))
        {
            // numberOfRuns was never set, so the caller sees 0.
            dispose();
        }
    }
}
