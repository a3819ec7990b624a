import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/**
 * The sliding pane of lists. Row i of the name, distribution type and change lists is always the
 * same node. Below them are the selected node's distribution and its description. It starts with
 * a width of 0; the listener's timer slides it open to 310 and back.
 */
public class ListPane extends JPanel
{
    private DefaultListModel<String> nameList;
    private DefaultListModel<String> distTypeList;
    private DefaultListModel<String> changeList;
    private JList<String> nameListDisplay;
    private JList<String> distTypeListDisplay;
    private JList<String> changeListDisplay;
    private JTextArea distributionTextArea;
    private JTextArea descriptionTextArea;
    
    public ListPane(BeliefListener beliefListener)
    {
        super(null);
        
        setPreferredSize(new Dimension(0, 0));
        
        JLabel nameLabel = new JLabel("Name");
        nameLabel.setBounds(5, 5, 100, 20);
        add(nameLabel);
        
        JLabel distTypeLabel = new JLabel("Type");
        distTypeLabel.setBounds(105, 5, 100, 20);
        add(distTypeLabel);
        
        JLabel changeLabel = new JLabel("Change");
        changeLabel.setBounds(205, 5, 100, 20);
        add(changeLabel);
        
        nameList = new DefaultListModel<String>();
        distTypeList = new DefaultListModel<String>();
        changeList = new DefaultListModel<String>();
        nameListDisplay = new JList<String>(nameList);
        distTypeListDisplay = new JList<String>(distTypeList);
        changeListDisplay = new JList<String>(changeList);
        
        // The three lists share one scroll pane, so their rows stay side by side.
        JPanel listsPanel = new JPanel(new GridLayout(1, 3));
        
        for (JList<String> list: new JList[] {nameListDisplay, distTypeListDisplay, changeListDisplay})
        {
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            list.addListSelectionListener(beliefListener);
            listsPanel.add(list);
        }
        
        JScrollPane listsScrollPane = new JScrollPane(listsPanel);
        listsScrollPane.setBounds(5, 25, 300, 180);
        add(listsScrollPane);
        
        JLabel distributionLabel = new JLabel("Distribution");
        distributionLabel.setBounds(5, 210, 300, 20);
        add(distributionLabel);
        
        distributionTextArea = new JTextArea();
        distributionTextArea.setEditable(false);
        JScrollPane distributionScrollPane = new JScrollPane(distributionTextArea);
        distributionScrollPane.setBounds(5, 230, 300, 120);
        add(distributionScrollPane);
        
        JLabel descriptionLabel = new JLabel("Description");
        descriptionLabel.setBounds(5, 355, 300, 20);
        add(descriptionLabel);
        
        descriptionTextArea = new JTextArea();
        descriptionTextArea.setEditable(false);
        descriptionTextArea.setLineWrap(true);
        descriptionTextArea.setWrapStyleWord(true);
        JScrollPane descriptionScrollPane = new JScrollPane(descriptionTextArea);
        descriptionScrollPane.setBounds(5, 375, 300, 90);
        add(descriptionScrollPane);
    }
    
    public DefaultListModel<String> getNameList()
    {
        return nameList;
    }
    
    public DefaultListModel<String> getDistTypeList()
    {
        return distTypeList;
    }
    
    public DefaultListModel<String> getChangeList()
    {
        return changeList;
    }
    
    public JList<String> getNameListDisplay()
    {
        return nameListDisplay;
    }
    
    public JTextArea getDescriptionTextArea()
    {
        return descriptionTextArea;
    }
    
    /**
     * A node with both a given and a goal is listed as "Given".
     */
    public void addNodeToLists(Node node)
    {
        nameList.addElement(node.getName());
        distTypeList.addElement(node.getHasGiven() == 1 ? "Given" : node.getHasGoal() == 1 ? "Goal" : "None");
        changeList.addElement("0%");
    }
    
    public void removeNodeFromLists(Node node)
    {
        int row = nameList.indexOf(node.getName());
        nameList.remove(row);
        distTypeList.remove(row);
        changeList.remove(row);
    }
    
    public void selectListCells(int row)
    {
        nameListDisplay.setSelectedIndex(row);
        distTypeListDisplay.setSelectedIndex(row);
        changeListDisplay.setSelectedIndex(row);
    }
    
    public void deselectListCells()
    {
        nameListDisplay.clearSelection();
        distTypeListDisplay.clearSelection();
        changeListDisplay.clearSelection();
    }
    
    /**
     * Cuts the range from min to max in as many equal bins as the distribution has values, and
     * shows one line a bin: its range and its value. The mutability comes first when given.
     */
    public void displayDistributionData(ArrayList<Integer> dist, int min, int max, String mutability)
    {
        StringBuilder text = new StringBuilder();
        
        if (mutability != null)
        {
            text.append("Mutability: " + mutability + "\n");
        }
        
        float binWidth = (float)(max - min) / dist.size();
        
        for (int i = 0; i < dist.size(); ++i)
        {
            text.append(String.format("%.1f - %.1f: %d%n", min + i * binWidth, min + (i + 1) * binWidth, dist.get(i)));
        }
        
        distributionTextArea.setText(text.toString());
        distributionTextArea.setCaretPosition(0);
    }
    
    public void clearDistributionData()
    {
        distributionTextArea.setText(null);
    }
    
    /**
     * Reorders all rows together by change, smallest first.
     */
    public void sortChangeList()
    {
        sortRows(Comparator.comparing(row -> Integer.parseInt(changeList.get(row).replace("%", ""))));
    }
    
    /**
     * Reorders all rows together, "Given" rows first. The sort is stable, so after sortChangeList
     * the first row is the given with the smallest change.
     */
    public void sortDistTypeList()
    {
        sortRows(Comparator.comparing(row -> !distTypeList.get(row).equals("Given")));
    }
    
    /**
     * Sorts the row numbers, then writes every list in that order. The selected node stays
     * selected in its new row.
     */
    private void sortRows(Comparator<Integer> order)
    {
        String selected = nameListDisplay.getSelectedValue();
        ArrayList<Integer> rows = new ArrayList<Integer>();
        
        for (int i = 0; i < nameList.size(); ++i)
        {
            rows.add(i);
        }
        
        Collections.sort(rows, order);
        
        Object[] names = nameList.toArray();
        Object[] distTypes = distTypeList.toArray();
        Object[] changes = changeList.toArray();
        
        for (int i = 0; i < rows.size(); ++i)
        {
            nameList.set(i, (String)names[rows.get(i)]);
            distTypeList.set(i, (String)distTypes[rows.get(i)]);
            changeList.set(i, (String)changes[rows.get(i)]);
        }
        
        if (selected != null)
        {
            selectListCells(nameList.indexOf(selected));
        }
    }
}
