/*
 * Shows a modal, fixed-size About dialog with an image read from the file "Belief.jpg", an HTML
 * text label and an OK button, each placed at absolute pixel bounds on a panel with no layout
 * manager. The constructor builds, centres and shows the dialog. Because the dialog is modal, the
 * constructor returns only after OK or the window's close button disposes it.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AboutDialog extends JDialog implements ActionListener
{
    private JButton okayButton;
    
    public AboutDialog(JFrame parent)
    {
        super(parent, "About Belief", true);
        
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(300, 250));
        setResizable(false);
        
        // With a null layout every child needs explicit setBounds, or it stays zero-sized and
        // invisible.
        JPanel contentPane = new JPanel(null);
        
        ImageIcon icon = new ImageIcon("Belief.jpg", "Belief");
        JLabel image = new JLabel(icon, SwingConstants.CENTER);
        image.setBounds(10, 10, 127, 157);
        contentPane.add(image);
        
        JLabel text = new JLabel("<html>BeLIEF v0.1" +
                                        "<br>WVU Modelling" +
                                        "<br>Intelligence Lab" +
                                        "<br>&copy;2008 GPL 3.0</html>", 
                                SwingConstants.CENTER);
        text.setBounds(160, 60, 100, 65);
        contentPane.add(text);
        
        okayButton = new JButton("OK");
        okayButton.setBounds(115, 180, 70, 30);
        okayButton.addActionListener(this);
        contentPane.add(okayButton);
        
        setContentPane(contentPane);
        
        pack();
        setLocationRelativeTo(parent);
        // Showing a modal dialog blocks here until disposal, so all setup must come before this
        // call.
        setVisible(true);
    }
    
    public void actionPerformed(ActionEvent event)
    {
        // Only the OK button registers this listener; the check keeps any other source from
        // closing the dialog.
        if (event.getSource().equals(okayButton))
        {
            dispose();
        }
    }
}
