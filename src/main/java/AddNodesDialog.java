/*
 * Collects names for new nodes in a modal dialog and returns them as a String array. Add queues
 * the typed name unless it matches an existing node ignoring case, or exactly matches a name
 * already queued. Remove deletes the selected run of queued names. Okay copies the queue into
 * newNodes and closes; Cancel only closes. The constructor shows the dialog and blocks until it
 * closes, so callers read getNewNodes() after construction returns.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class AddNodesDialog extends JDialog implements ActionListener
{
    private ArrayList<Node> nodes;
    private JTextField newNodeTextField;
    private JButton addButton;
    private JButton removeButton;
    private DefaultListModel newNodesList;
    private JList newNodesListDisplay;
    private JButton okayButton;
    private JButton cancelButton;
    /**
     * Stays null unless Okay is pressed, so null means cancelled and an empty array means Okay
     * with nothing queued.
     */
    private String[] newNodes;
    
    public AddNodesDialog(JFrame parent, ArrayList<Node> nodes)
    {
        super(parent, "Add New Nodes", true);
        
        this.nodes = nodes;
        // The window's close button does nothing, so Okay or Cancel are the only ways out, and
        // each decides whether newNodes is set.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setPreferredSize(new Dimension(300, 300));
        setResizable(false);
        
        JPanel contentPane = new JPanel(null);
        
        JLabel newNodeLabel = new JLabel("New Node:", SwingConstants.CENTER);
        newNodeLabel.setBounds(10, 45, 125, 20);
        contentPane.add(newNodeLabel);
        
        newNodeTextField = new JTextField();
        newNodeTextField.setBounds(15, 70, 125, 20);
        contentPane.add(newNodeTextField);
        
        addButton = new JButton("Add >>");
        addButton.setBounds(20, 100, 115, 30);
        addButton.addActionListener(this);
        contentPane.add(addButton);
        
        removeButton = new JButton("Remove <<");
        removeButton.setBounds(20, 140, 115, 30);
        removeButton.addActionListener(this);
        contentPane.add(removeButton);
        
        newNodesList = new DefaultListModel();
        newNodesListDisplay = new JList(newNodesList);
        // Single-interval selection keeps the selected indices contiguous, which the Remove
        // handler relies on when it removes one range from the first to the last index.
        newNodesListDisplay.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        JScrollPane scrollPane = new JScrollPane(newNodesListDisplay, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                                                                      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBounds(150, 15, 135, 200);
        contentPane.add(scrollPane);
        
        okayButton = new JButton("Okay");
        okayButton.setBounds(60, 230, 75, 25);
        okayButton.addActionListener(this);
        contentPane.add(okayButton);
        
        cancelButton = new JButton("Cancel");
        cancelButton.setBounds(165, 230, 75, 25);
        cancelButton.addActionListener(this);
        contentPane.add(cancelButton);
        
        setContentPane(contentPane);
        
        pack();
        // Focus is requested before setVisible because, for a modal dialog, setVisible does not
        // return until the dialog is disposed.
        newNodeTextField.requestFocusInWindow();
        setLocationRelativeTo(parent);
        setVisible(true);
    }
    
    /**
     * Returns null after Cancel; otherwise the queued names in list order.
     */
    public String[] getNewNodes()
    {
        return newNodes;
    }
    
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource().equals(addButton))
        {
            String nodeName = newNodeTextField.getText();
            
            // An empty field queues nothing and shows no message, but it still gets refocused
            // below.
            if (nodeName != null && nodeName.length() > 0)
            {
                boolean isDuplicate = false;
                
                for (Node node: nodes) 
                {
                    // This comparison ignores case, so "Rain" is rejected when a node named "rain"
                    // already exists.
                    if (nodeName.compareToIgnoreCase(node.getName()) == 0)
                    {
                        isDuplicate = true;
                        break;
                    }
                }
                
                if (!isDuplicate)
                {                
                    for (int i = 0; i < newNodesList.size(); ++i)
                    {
                        // This check is case-sensitive: "Rain" and "rain" can both be queued here.
                        if (nodeName.equals(newNodesList.get(i).toString()))
                        {
                            isDuplicate = true;
                            break;
                        }
                    }
                    
                    if (!isDuplicate)
                    {
                        newNodesList.addElement(newNodeTextField.getText());
                        // Clearing the field after a successful add leaves it empty for the next
                        // name once it is refocused below.
                        newNodeTextField.setText(null);
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(this, "You are already trying to add a node with that name." +
                                                            " Please try again.", "Node Name Error", 
                                                            JOptionPane.ERROR_MESSAGE);
                    }
                }
                else
                {
                    JOptionPane.showMessageDialog(this, "A node with that name already exists." +
                                                        " Please try again.", "Node Name Error", JOptionPane.ERROR_MESSAGE);
                }
            }
            
            // After a rejected name the text stays in the field and is fully selected, so typing a
            // new name replaces it.
            newNodeTextField.requestFocus();
            newNodeTextField.selectAll();
        }
        else if (event.getSource().equals(removeButton))
        {
            int[] selected = newNodesListDisplay.getSelectedIndices();
            
            if (selected.length > 0)
            {
                // removeRange includes both ends: with indices 2, 3 and 4 selected it removes all
                // three in one call.
                newNodesList.removeRange(selected[0], selected[selected.length - 1]);
            }
        }
        else if (event.getSource().equals(okayButton))
        {
            // The array has exactly one slot per queued name, in display order; with nothing
            // queued it has length zero, not null.
            newNodes = new String[newNodesList.size()];
            
            for (int i = 0; i < newNodesList.size(); ++i)
            {
                newNodes[i] = newNodesList.get(i).toString();
            }
            
            dispose();
        }
        else if (event.getSource().equals(cancelButton))
        {
            dispose();
        }
    }
}
