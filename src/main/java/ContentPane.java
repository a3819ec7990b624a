import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The frame's content: the "Lists" button above, the list pane at the west edge and the network
 * area filling the rest. A border layout is used here, unlike the dialogs, because the list pane
 * slides by changing its preferred width.
 */
public class ContentPane extends JPanel
{
    private JButton listButton;
    private ListPane listPane;
    private NetworkPane networkPane;
    
    public ContentPane(BeliefListener beliefListener)
    {
        super(new BorderLayout());
        
        listButton = new JButton("Lists");
        listButton.addActionListener(beliefListener);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.add(listButton);
        add(buttonPanel, BorderLayout.NORTH);
        
        listPane = new ListPane(beliefListener);
        add(listPane, BorderLayout.WEST);
        
        networkPane = new NetworkPane(beliefListener);
        add(new JScrollPane(networkPane), BorderLayout.CENTER);
    }
    
    public JButton getListButton()
    {
        return listButton;
    }
    
    public ListPane getListPane()
    {
        return listPane;
    }
    
    public NetworkPane getNetworkPane()
    {
        return networkPane;
    }
}
