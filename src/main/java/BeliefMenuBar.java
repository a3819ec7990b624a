/*
 * Builds the main menu bar with File, Edit (which holds a View submenu), Run and Help. Every item
 * goes to one shared BeliefListener and is told apart by its action command string. Save, Save As,
 * Run and Reset start disabled and can be reached after construction only through their getters.
 * View entries are radio items in one ButtonGroup, added and removed at runtime. viewMenuItems
 * tracks them in insertion order so they can be found by name for removal.
 */
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

public class BeliefMenuBar extends JMenuBar
{
    /**
     * Kept so that view items created after construction get the same listener, and so a newly
     * added view can be made current.
     */
    private BeliefListener beliefListener;
    
    private JMenuItem saveNetworkMenuItem;
    private JMenuItem saveAsNetworkMenuItem;
    private JMenuItem runNetworkMenuItem;
    private JMenuItem resetNetworkMenuItem;
    
    private JMenu viewMenu;
    private ButtonGroup viewGroup;
    /**
     * View radio items in the order they were added. Index 0 is the oldest remaining one, and it
     * takes the selection when the selected view is removed.
     */
    private ArrayList<JRadioButtonMenuItem> viewMenuItems;
    
    public BeliefMenuBar(BeliefListener beliefListener)
    {
        this.beliefListener = beliefListener;
        
        viewMenuItems = new ArrayList<JRadioButtonMenuItem>();
        
        // File menu
        
        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic(KeyEvent.VK_F);
            
        JMenuItem newNetworkMenuItem = new JMenuItem("New Network");
        newNetworkMenuItem.setMnemonic(KeyEvent.VK_N);
        newNetworkMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        // All items share one listener, so this command string is the only thing that identifies
        // the item in the ActionEvent it sends.
        newNetworkMenuItem.setActionCommand("newNetworkMenuItem");
        newNetworkMenuItem.addActionListener(beliefListener);
        fileMenu.add(newNetworkMenuItem);
        
        JMenuItem openNetworkMenuItem = new JMenuItem("Open Network");
        openNetworkMenuItem.setMnemonic(KeyEvent.VK_O);
        openNetworkMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        openNetworkMenuItem.setActionCommand("openNetworkMenuItem");
        openNetworkMenuItem.addActionListener(beliefListener);  
        fileMenu.add(openNetworkMenuItem);
        
        saveNetworkMenuItem = new JMenuItem("Save Network");
        saveNetworkMenuItem.setMnemonic(KeyEvent.VK_S);
        saveNetworkMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        // Saving, Save As, running and resetting start disabled; only code that holds these items
        // through the getters below can turn them on.
        saveNetworkMenuItem.setEnabled(false);
        saveNetworkMenuItem.setActionCommand("saveNetworkMenuItem");
        saveNetworkMenuItem.addActionListener(beliefListener);
        fileMenu.add(saveNetworkMenuItem);
        
        saveAsNetworkMenuItem = new JMenuItem("Save As...");
        saveAsNetworkMenuItem.setEnabled(false);
        saveAsNetworkMenuItem.setActionCommand("saveAsNetworkMenuItem");
        saveAsNetworkMenuItem.addActionListener(beliefListener);
        fileMenu.add(saveAsNetworkMenuItem);
        
        fileMenu.addSeparator();
        
        JMenuItem exitMenuItem = new JMenuItem("Exit Belief");
        exitMenuItem.setMnemonic(KeyEvent.VK_X);
        exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
        exitMenuItem.setActionCommand("exitBeliefMenuItem");
        exitMenuItem.addActionListener(beliefListener);
        fileMenu.add(exitMenuItem);
        
        add(fileMenu);
        
        // Edit menu
        
        JMenu editMenu = new JMenu("Edit");
        editMenu.setMnemonic(KeyEvent.VK_E);
        
        JMenuItem addNodesMenuItem = new JMenuItem("Add Nodes");
        addNodesMenuItem.setMnemonic(KeyEvent.VK_D);
        addNodesMenuItem.setActionCommand("addNodesMenuItem");
        addNodesMenuItem.addActionListener(beliefListener);
        editMenu.add(addNodesMenuItem);
        
        editMenu.addSeparator();
        
        // View menu
        
        viewMenu = new JMenu("View");
        
        viewGroup = new ButtonGroup();
        
        // Adding the separator first makes the View menu always end with separator, Add View,
        // Delete View. New views are inserted at getItemCount()-3, just above those three.
        viewMenu.addSeparator();
        
        JMenuItem addViewMenuItem = new JMenuItem("Add View");
        addViewMenuItem.setActionCommand("addNewViewMenuItem");
        addViewMenuItem.addActionListener(beliefListener);
        viewMenu.add(addViewMenuItem);
        
        JMenuItem deleteViewMenuItem = new JMenuItem("Delete View");
        deleteViewMenuItem.setActionCommand("deleteViewMenuItem");
        deleteViewMenuItem.addActionListener(beliefListener);
        viewMenu.add(deleteViewMenuItem);
        
        // View is a submenu placed at the end of Edit, after the Edit separator.
        editMenu.add(viewMenu);
        
        add(editMenu);
        
        // Run menu
        
        JMenu runMenu = new JMenu("Run");
        runMenu.setMnemonic(KeyEvent.VK_R);
                
        runNetworkMenuItem = new JMenuItem("Run Network");
        runNetworkMenuItem.setMnemonic(KeyEvent.VK_U);
        runNetworkMenuItem.setEnabled(false);
        runNetworkMenuItem.setActionCommand("runNetworkMenuItem");
        runNetworkMenuItem.addActionListener(beliefListener);
        runMenu.add(runNetworkMenuItem);
        
        runMenu.addSeparator();
                
        resetNetworkMenuItem = new JMenuItem("Reset Network");
        resetNetworkMenuItem.setMnemonic(KeyEvent.VK_T);
        resetNetworkMenuItem.setEnabled(false);
        resetNetworkMenuItem.setActionCommand("resetNetworkMenuItem");
        resetNetworkMenuItem.addActionListener(beliefListener);
        runMenu.add(resetNetworkMenuItem);
        
        add(runMenu);
        
        // Help menu
        
        JMenu helpMenu = new JMenu("Help");
        helpMenu.setMnemonic(KeyEvent.VK_H);
        
        JMenuItem helpTopicsMenuItem = new JMenuItem("Help Topics");
        helpTopicsMenuItem.setMnemonic(KeyEvent.VK_L);
        helpTopicsMenuItem.setActionCommand("helpTopicsMenuItem");
        helpTopicsMenuItem.addActionListener(beliefListener);
        helpMenu.add(helpTopicsMenuItem);
        
        helpMenu.addSeparator();
        
        JMenuItem aboutMenuItem = new JMenuItem("About Belief");
        aboutMenuItem.setMnemonic(KeyEvent.VK_A);
        aboutMenuItem.setActionCommand("aboutBeliefMenuItem");
        aboutMenuItem.addActionListener(beliefListener);
        helpMenu.add(aboutMenuItem);
        
        add(helpMenu);
    }
    
    /**
     * Returns the item itself rather than a flag, so callers can change its enabled state
     * directly.
     */
    public JMenuItem getSaveNetworkMenuItem()
    {
        return saveNetworkMenuItem;
    }
    
    public JMenuItem getSaveAsNetworkMenuItem()
    {
        return saveAsNetworkMenuItem;
    }
    
    public JMenuItem getRunNetworkMenuItem()
    {
        return runNetworkMenuItem;
    }
    
    public JMenuItem getResetNetworkMenuItem()
    {
        return resetNetworkMenuItem;
    }
    
    public void addNewViewMenuItem(View newView)
    {
        JRadioButtonMenuItem viewMenuItem = new JRadioButtonMenuItem(newView.getName());
        // The command is the view name plus "View": a view named "Main" fires "MainView".
        viewMenuItem.setActionCommand(newView.getName() + "View");
        viewMenuItem.addActionListener(beliefListener);
        viewGroup.add(viewMenuItem);
        viewMenuItems.add(viewMenuItem);
        // Joining the group and selecting the item deselects the previous view. setSelected fires
        // no ActionEvent, so the listener is given the new current view directly.
        viewMenuItem.setSelected(true);
        beliefListener.setCurrentView(newView);
        // With no views the menu holds 3 items, so the first view goes to index 0; with two views
        // (5 items) the next goes to index 2, keeping views in insertion order above the
        // separator.
        viewMenu.add(viewMenuItem, viewMenu.getItemCount()-3);
    }
    
    public void removeViewMenuItem(View viewToRemove)
    {
        for (int i = 0; i < viewMenuItems.size(); ++i)
        {
            // Items are matched by displayed text, which is the view name; if two views share a
            // name, the first match is the one removed.
            if (viewMenuItems.get(i).getText().equals(viewToRemove.getName()))
            {
                if (viewMenuItems.get(i).isSelected())
                {
                    // Selection moves to the first view item before the matching one leaves the
                    // group.
                    viewMenuItems.get(0).setSelected(true);
                }
                
                // Group, menu and list are all updated so the three stay in step; the loop stops
                // at once because removing from the list shifts the later indices.
                viewGroup.remove(viewMenuItems.get(i));
                viewMenu.remove(viewMenuItems.get(i));
                viewMenuItems.remove(i);
                break;
            }
        }
    }
}
