import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

/*
 * The following class handles all of the events and updates in the Belief program.
 */
public class BeliefListener implements ActionListener, ContainerListener, KeyListener, ListSelectionListener, MouseListener, PropertyChangeListener {
	
	private Belief belief;                                          // Main reference for Belief.
	private BeliefMenuBar beliefMenuBar;                            // Reference to the menu bar.
	private ContentPane contentPane;                                // Reference to the content pane.
	private ListPane listPane;                                      // Reference to the list pane.
	private NetworkPane networkPane;                                // Reference to the network pane.
	private Timer listPaneTimer;                                    // The timer used for animating the "Lists" panel.
	private boolean isListPaneRetracted;                            // Boolean indicating whether the list pane is currently retracted or not.
	private JFileChooser fileChooser;                               // Object used for navigating to external files.
	private JDialog progressDialog;                                 // Dialog that pops up/closes when the recursive process begins/ends.
	private JProgressBar progressBar;                               // ProgressBar used for showing the status of the recursive process.
	private ArrayList<Node> minimizedNodes;                         // Collection of nodes with changes set to '0' or minimized.
	private int cycles;                                             // The current number of "Minimize Change" cycles that have been performed.
	private int beforeChange;                                       // The previous total change in the network (before minimizing change).
	private View currentView;                                       // Current View that is selected.
	private ArrayList<View> views; 									// List of all created Views.
	
	/**
	 * Called by Belief to set the references this listener works with.
	 * If given an existing file as an argument, then read in the network
	 * and assign it as the current title.
	 * 
	 * @param args - Arguments possibly provided to the main program.
	 * @param belief - Reference to Belief.
	 * @param beliefMenuBar - Reference to the menu bar.
	 * @param contentPane - Reference to the content pane.
	 */
	public void setListensTo(String args[], Belief belief, BeliefMenuBar beliefMenuBar, ContentPane contentPane){
		this.belief = belief;
		this.beliefMenuBar = beliefMenuBar;
		this.contentPane = contentPane;
		listPane = contentPane.getListPane();
		networkPane = contentPane.getNetworkPane();
		isListPaneRetracted = true;
		minimizedNodes = new ArrayList<Node>();
		cycles = 0;
		beforeChange = 0;
		// "Default" is created first, so it sits at index 0, which deleteView never deletes.
		currentView = new View("Default");
		views = new ArrayList<View>();
		views.add(currentView);
		beliefMenuBar.addNewViewMenuItem(currentView);
		if(args.length > 0){
			File networkFile = new File(args[0]);
			if(networkFile.exists()){
				readInNetwork(networkFile);
				beliefMenuBar.getSaveNetworkMenuItem().setEnabled(true);
				// The title is always "Belief - " followed by the file path. The "Save" action
				// strips the first 9 characters, which are "Belief - ", to recover the path. Any
				// change to this prefix has to change that substring as well.
				belief.setTitle("Belief - " + networkFile);
			}
		}
	}
	
	/**
	 * Get the current view.
	 */
	public View getCurrentView(){return currentView;}
	
	/**
	 * Get the list pane.
	 */
	public ListPane getListPane(){return listPane;}
	
	/**
	 * Set the current view.
	 */
	public void setCurrentView(View view){currentView = view;}
	
	/**
	 * Fufills action events declared within this class.
	 * Determines which item caused the event to occur, and calls the appropriate method.
	 */
	public void actionPerformed(ActionEvent event){
		// If object is "Lists" button, then start List Pane timer and begin sliding animation.
		// Else if object is the timer associated with the List Pane, update the position of the List Pane.
		if(event.getSource().equals(contentPane.getListButton()))
			startListPaneTimer();
		else if(event.getSource().equals(listPaneTimer))
			moveListPane();
		// Else if "New" menu item is selected, then create new network.
		else if(event.getActionCommand().equals("newNetworkMenuItem"))
			newNetwork();
		// Else if "Open" menu item is selected, then open pop-up to select saved network.
		else if(event.getActionCommand().equals("openNetworkMenuItem"))
			openNetwork();
		// Else if "Save" menu item is selected, then save network to previously set name/location.
		else if(event.getActionCommand().equals("saveNetworkMenuItem"))
			outputNetwork(new File(belief.getTitle().substring(9, belief.getTitle().length())));
		// Else if "Save As" menu item is selected, then open pop-up to enter name and choose location for network.
		else if(event.getActionCommand().equals("saveAsNetworkMenuItem"))
			saveNetwork();
		// Else if "Exit" menu item is selected, then exit Belief,
		// with option to save current network before proceeding if a new network exists. 
		else if(event.getActionCommand().equals("exitBeliefMenuItem"))
			exitBelief();
		// Else if "Add Nodes" menu item is selected, then open the Add Nodes Dialog pop-up.
		else if(event.getActionCommand().equals("addNodesMenuItem"))
			addNodes();
		// Else if "Add New View" menu item is selected, then add a new view.
		else if(event.getActionCommand().equals("addNewViewMenuItem"))
			addNewView();
		// Else if "Delete View" menu item is selected, then delete a view.
		else if(event.getActionCommand().equals("deleteViewMenuItem"))
			deleteView();
		// Else if "Run Network" menu item is selected, then open up pop-up to input settings and run network.
		else if(event.getActionCommand().equals("runNetworkMenuItem"))
			setupNewRun();
		// Else if "Reset Network" menu item is selected, then reset network.
		else if(event.getActionCommand().equals("resetNetworkMenuItem"))
			resetNetwork();
		// Else if "Help" menu item is selected, then open up help window.
		else if(event.getActionCommand().equals("helpTopicsMenuItem"))
			new Help();
		// Else if "About" menu item is selected, then open up about window.
		else if(event.getActionCommand().equals("aboutBeliefMenuItem"))
			new AboutDialog(belief);
		else
			for(int v = 0; v < views.size(); v++){
				// A view's menu item is matched by the command "<name>View". The fixed commands
				// above are checked first, and the first matching view wins.
				String viewName = views.get(v).getName();
				if(event.getActionCommand().equals(viewName + "View")){
					setCurrentView(views.get(v));
					break;
				}
			}
		
	}
	
	/**
	 * Called whenever a component is added to the network.
	 * Add the new component to the display lists.
	 * Enable the 'run' menu item if the network has
	 * two or more nodes. Also enable the 'save as'
	 * menu item.
	 */
	public void componentAdded(ContainerEvent e){
		// Get node component and add it to the array lists in the Results Panel.
		Node node = (Node)e.getChild();
		// With one node or none, only "Save As" is enabled, because "Run" needs at least two
		// nodes.
		listPane.addNodeToLists(node);
		// If there are at least two nodes, then enable the run menu item.
		if(networkPane.getNodes().size() > 1)
			beliefMenuBar.getRunNetworkMenuItem().setEnabled(true);
		else
			// Enable 'save as' for the first node ever added.
			beliefMenuBar.getSaveAsNetworkMenuItem().setEnabled(true);
	}
	
	/**
	 * Called whenever a component is remove from the network.
	 * Remove the node from the name, distributiontype,
	 * and change display lists. Disable the
	 * 'run' menu item if the network has less than
	 * two nodes. Also disable the 'save as' menu
	 * item if there are no nodes left.
	 */
	public void componentRemoved(ContainerEvent e){
		// Get node component and remove it from the array lists in the List Pane.
		Node node = (Node)e.getChild();
		listPane.removeNodeFromLists(node);
		// If there are less than two nodes, then disable the run menu item.
		if(networkPane.getNodes().size() < 2){
			// "Run" is disabled whenever fewer than two nodes remain.
			beliefMenuBar.getRunNetworkMenuItem().setEnabled(false);
			// If there are less than one nodes, then disable 'save as' menu item
			if(networkPane.getNodes().size() < 1)
				beliefMenuBar.getSaveAsNetworkMenuItem().setEnabled(false);
		}
	}
	
	/**
	 * Fulfills KeyEvent events declared within this class.
	 * Toggles between showing or hiding node names in network.
	 * Currently Ctrl-A is the only keystroke implemented.
	 */
	public void keyPressed(KeyEvent event){
		// Hide or show names when Ctrl-A is pressed.
		if(event.getKeyCode() == KeyEvent.VK_A && event.isControlDown()){
			if(networkPane.getAreNamesDisplayed())
				networkPane.setAreNamesDisplayed(false);
			else
				networkPane.setAreNamesDisplayed(true);
			networkPane.repaint();
		}
	}
	
	/**
	 * Fulfills ListSelectionEvent events declared within this class.
	 * If the selection of a list changes, then refresh data to show
	 * the currently selected node.
	 */
	public void valueChanged(ListSelectionEvent event){
		refreshDisplayedNodeData((JList)event.getSource());
	}
	
	/**
	 * Fulfills mouse pressed events declared within this class.
	 * If user clicks on a node then update the display to show node data.
	 */
	public void mousePressed(MouseEvent event){
		int x = event.getX();
		int y = event.getY();
		ArrayList<Node> nodes = networkPane.getNodes();
		// If a node was previously highlighted, then update the network display
		// and set the node to be not highlighted.
		for(Node node: nodes){
			// At most one node is highlighted, so the search stops at the first one found.
			if(node.getIsHighlighted()){
				node.setIsHighlighted(false);
				// Only the node's 50 by 50 area is repainted.
				networkPane.repaint(node.getXPos(), node.getYPos(), 50, 50);
				// Clear the distribution type display since no node is highlighted.
				if(node.getHasGiven() == 1 || node.getHasGoal() == 1)
					listPane.clearDistributionData();
				break;
			}
		}
		// If a node is hit, then highlight the node and display the appropriate data.
		// Else clear the lists so that no node is selected.
		if(networkPane.isNodeHit(x, y)){
			Node node = networkPane.getClickedNode();
			node.setIsHighlighted(true);
			// The list rows are matched to the node by name, so rows in every list share the same
			// order.
			listPane.selectListCells(listPane.getNameList().indexOf(node.getName()));
			listPane.getNameListDisplay().ensureIndexIsVisible(listPane.getNameList().indexOf(node.getName()));
			// If the node is a given, then display the given distribution data with its distribution type.
			// Else if the node is a goal, then display the goal distribution data. A view that holds no
			// distribution for the node, such as a newly added view, displays none.
			if(node.getHasGiven() == 1 && currentView.getGivenDistNodes().contains(node)){
				// The distribution is found by the node's position in the current view's given
				// node list, which runs parallel to the distribution list.
				ArrayList<Integer> dist = currentView.getGivenDistributions().get(currentView.getGivenDistNodes().indexOf(node));
				listPane.displayDistributionData(dist, node.getMinimumBound(), node.getMaximumBound(), node.getGivenDistMutability());
			}
			else if(node.getHasGoal() == 1 && currentView.getGoalDistNodes().contains(node)){
				ArrayList<Integer> dist = currentView.getGoalDistributions().get(currentView.getGoalDistNodes().indexOf(node));
				listPane.displayDistributionData(dist, node.getMinimumBound(), node.getMaximumBound(), null);
			}
			// The description is shown for every clicked node, whether it is a given, a goal or
			// neither.
			listPane.getDescriptionTextArea().setText(node.getDescription());
		}
		else{
			// A click on empty space clears the list selection.
			listPane.deselectListCells();
		}
	}
	
	/**
	 * Fulfills PropertyChangeEvent events declared within this class.
	 * Updates the value of the progress bar on the progress dialog.
	 */
	public void propertyChange(PropertyChangeEvent event){
		// Only the "progress" property is handled here. Its value is expected to be an Integer
		// between 0 and 100.
		if(event.getPropertyName().equals("progress")){
			int progress = (int)event.getNewValue();
			progressBar.setValue(progress);
		}
	}
	
	// Unnecessary but must be declared
	public void keyTyped(KeyEvent event){}
	public void keyReleased(KeyEvent event){}
	public void mouseClicked(MouseEvent event){}
	public void mouseEntered(MouseEvent event){}
	public void mouseExited(MouseEvent event){}
	public void mouseReleased(MouseEvent event){}
	
	/*
	 * Begins the timer associated with the List Pane,
	 * from which the updating of the List Pane will begin.
	 */
	private void startListPaneTimer(){
		// Stop the timer from performing it's tasks. And then create a brand new timer.
		if(listPaneTimer != null){
			// Each click replaces the timer. The direction is still decided by
			// isListPaneRetracted, which only flips when a slide finishes. A click during a slide
			// restarts it in the same direction.
			if(listPaneTimer.isRunning())
				listPaneTimer.stop();
			listPaneTimer = null;
		}
		// The timer fires every 10 ms back into actionPerformed, which routes timer events to
		// moveListPane.
		listPaneTimer = new Timer(10, this);
		listPaneTimer.start();
	}
	
	/*
	 * Updates the preferred and minimum sizes/widths of the List Pane.
	 * Retracts the List Pane width from 310 to 0, and then expands it from 0 to 310.
	 */
	private void moveListPane(){
		// If the List Pane is retracted, then increment the width + 10 until width is 310.
		// Else the List Pane is not retracted, then decrement the width - 10 until width is 0.
		if(isListPaneRetracted){
			listPane.setPreferredSize(new Dimension(listPane.getWidth() + 10, listPane.getHeight()));
			listPane.setMinimumSize(new Dimension(listPane.getWidth() + 10, listPane.getHeight()));
			listPane.revalidate();
			// The timer stops only when the width just set is exactly 310. The width must
			// therefore move in steps of 10 from a multiple of 10, and each full slide takes 31
			// ticks.
			if(listPane.getPreferredSize().width == 310){
				listPaneTimer.stop();
				isListPaneRetracted = false;
			}
		}
		else{
			listPane.setPreferredSize(new Dimension(listPane.getWidth() - 10, listPane.getHeight()));
			listPane.setMinimumSize(new Dimension(listPane.getWidth() - 10, listPane.getHeight()));
			listPane.revalidate();
			// The same exact-match rule applies here: the slide stops only at a width of exactly
			// 0.
			if(listPane.getPreferredSize().width == 0){
				listPaneTimer.stop();
				isListPaneRetracted = true;
			}
		}
	}
	
	/*
	 * Start a new network by clearing everything currently in the network area,
	 * and not saving the current network.
	 */
	private void newNetwork(){
		// Only create a new network if there is currently no network, or if the user has
		// the option of saving the current network first (or they choose to not cancel
		// the action).
		if(networkPane.getNodes().size() > 0){
			// Provide the option of saving current network.
			int option = JOptionPane.showConfirmDialog(belief, "Do you wish to save your current network before working with a new one?", "Belief", JOptionPane.YES_NO_CANCEL_OPTION);
			// Only Cancel keeps the current network. Closing the dialog returns CLOSED_OPTION,
			// which is treated like No and discards the network.
			if(option != JOptionPane.CANCEL_OPTION){
				// If the user wishes to save the current network, then do so.
				if(option == JOptionPane.YES_OPTION)
					saveNetwork();
				// Remove all connections and nodes.
				for(Node node: networkPane.getNodes())
					networkPane.remove(node);
				// The components are removed from the pane first, and the node and edge lists are
				// cleared afterwards.
				networkPane.getEdges().clear();
				networkPane.getNodes().clear();
				// Every view keeps its name, but its distributions belonged to the removed nodes.
				for(View view: views){
					view.getGivenDistNodes().clear();
					view.getGivenDistributions().clear();
					view.getGoalDistNodes().clear();
					view.getGoalDistributions().clear();
				}
				// Update network pane.
				networkPane.repaint();
				networkPane.setNetworkRan(false);
				// Disable menu items that will no longer be used.
				beliefMenuBar.getRunNetworkMenuItem().setEnabled(false);
				beliefMenuBar.getResetNetworkMenuItem().setEnabled(false);
				beliefMenuBar.getSaveNetworkMenuItem().setEnabled(false);
				beliefMenuBar.getSaveAsNetworkMenuItem().setEnabled(false);
				// "Save" is disabled together with this title, so the title is never used as a
				// file path.
				belief.setTitle("Belief - Untitled Network");
			}
		}
	}
	
	/*
	 * Open a saved network by using a FileChooser to navigate through folders
	 * and choose a previously saved Belief network text file.
	 * Ask user if they would like to save their current network before
	 * selecting a new one.
	 */
	private void openNetwork(){
		// Action occurs differently depending on whether there is a current network loaded or not.
		// If there is a current network loaded, then provide the option of saving the current network first.
		// In both cases, show FileChooser to navigate through folders for the saved network.
		if(networkPane.getNodes().size() > 0){
			// Yes and No go on to the file chooser. Cancel, like cancelling the chooser, leaves
			// the current network open.
			int option = JOptionPane.showConfirmDialog(belief, "Do you wish to save your current network before working with a new one?", "Belief", JOptionPane.YES_NO_CANCEL_OPTION);
			if(option == JOptionPane.YES_OPTION)
				saveNetwork();
			else if(option == JOptionPane.CANCEL_OPTION)
				return;
		}
		// Show FileChooser
		fileChooser = new JFileChooser();
		NetworkFilter csvFilter = new NetworkFilter(); 
		fileChooser.addChoosableFileFilter(csvFilter);
		// Only the CSV filter is offered, so the chooser lists directories and .csv files only.
		fileChooser.setAcceptAllFileFilterUsed(false);
		if(fileChooser.showOpenDialog(belief) == JFileChooser.APPROVE_OPTION){
			// Remove previous nodes if there are any. Then read in the new network.
			if(networkPane.getNodes().size() > 0){
				// Remove all connections and nodes.
				for(Node node: networkPane.getNodes())
					networkPane.remove(node);
				networkPane.getEdges().clear();
				networkPane.getNodes().clear();
				networkPane.repaint();
				networkPane.setNetworkRan(false);
				// Disable menu items that will no longer be used.
				beliefMenuBar.getRunNetworkMenuItem().setEnabled(false);
				beliefMenuBar.getResetNetworkMenuItem().setEnabled(false);
			}
			// readInNetwork clears the node and edge lists itself, but only when the file has at
			// least one line.
			readInNetwork(fileChooser.getSelectedFile());
			beliefMenuBar.getSaveNetworkMenuItem().setEnabled(true);
			beliefMenuBar.getSaveAsNetworkMenuItem().setEnabled(true);
			belief.setTitle("Belief - " + fileChooser.getSelectedFile());
		}
	}
	
	/*
	 * Read in network from external text file.
	 * Connections are created between the nodes according
	 * to parent/child relations.
	 */
	private void readInNetwork(File file){
		// Add each line of data from the selected CSV file to a list of Strings.
		ArrayList<String> data = new ArrayList<String>();
		try{
			// A file that cannot be opened is only reported. data then stays empty, and the
			// network is left as it is apart from the repaint.
			Scanner inputStream = new Scanner(file);
			while(inputStream.hasNextLine()){
				String line = inputStream.nextLine();
				data.add(line);
			}
			inputStream.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
		// Only read in data if data exists.
		if(data.size() > 0){
			ArrayList<Node> nodes = networkPane.getNodes();
			ArrayList<Edge> edges = networkPane.getEdges();
			ArrayList<ArrayList> parentsAndChildren = new ArrayList<ArrayList>();
			// The values must be reset in case a network was already loaded.
			edges.clear();
			nodes.clear();
			// Remove old views
			for(int o = views.size() - 1; o >= 0; o--){
				View view = views.get(o);
				beliefMenuBar.removeViewMenuItem(view);
				views.remove(view);
			}
			// Read in each line and create nodes temporarily as objects based on the data found in each line.
			// After all nodes have been read in, establish the parent/child relations in another loop.
			int numOfNodes = Integer.parseInt(data.get(0));
			// Each node line must list its fields in exactly the order outputNetwork writes them.
			// A missing or non-numeric field throws an unchecked exception, which the try above
			// does not catch. Names, operations and mutability are split on commas, so they cannot
			// contain one.
			for(int n = 0; n < numOfNodes; n++){
				// For each line scan in the data for each individual node and create a node based on that data.
				String line = data.get(n + 1);
				Scanner inputStream = new Scanner(line);
				inputStream.useDelimiter(",");
				Node node = new Node();
				node.setIndex(inputStream.nextInt());
				node.setXPos(inputStream.nextInt());
				node.setYPos(inputStream.nextInt());
				node.setName(inputStream.next());
				node.setOperation(inputStream.next());
				node.setPriority(inputStream.nextInt());
				node.setMinimumBound(inputStream.nextInt());
				node.setMaximumBound(inputStream.nextInt());
				node.setGivenDistMutability(inputStream.next());
				node.setHasGiven(inputStream.nextInt());
				node.setHasGoal(inputStream.nextInt());
				int children = inputStream.nextInt();
				// Connections can't be established between nodes immediately,
				// because it's possible that the child nodes don't exist yet (have not been read in).
				if(children > 0){
					// The first element is the parent's index, and the rest are its child indexes.
					ArrayList<Integer> parentAndChildren = new ArrayList<Integer>();
					parentAndChildren.add(node.getIndex());
					for(int c = 0; c < children; c++)
						parentAndChildren.add(inputStream.nextInt());
					parentsAndChildren.add(parentAndChildren);
				}
				// If the description scanner has a next to read, then replace the first comma.
				// As all subsequent commas can be considered part of the description.
				if(inputStream.hasNext())
					node.setDescription(inputStream.nextLine().replaceFirst(",", ""));
				networkPane.addNode(node);
				inputStream.close();
			}
			// Now add the parent/child relations between the nodes.
			for(ArrayList<Integer> p: parentsAndChildren){
				for(int j = 1; j < p.size(); j++)
					nodes.get(p.get(0)).getChildren().add(nodes.get(p.get(j)));
			}
			// Now that all the connections are set in the ArrayLists representing parents/children,
			// the edges can be defined based on those parents/children relations.
			for(Node n: nodes){
				for(Node child: n.getChildren()){
					// Only children are stored in the file. Edges and each child's parent list are
					// rebuilt here from the children, so the parents must not be written
					// separately.
					edges.add(new Edge(child, n));
					child.getParents().add(n);
				}
			}
			// View lines start on the line right after the last node line. Each later line is one
			// view: name, given count, given node indexes, ten values per given, goal count, goal
			// node indexes, ten values per goal.
			int next = numOfNodes + 1;
			while(next < data.size()){
				String line = data.get(next);
				Scanner inputStream = new Scanner(line);
				inputStream.useDelimiter(",");
				// Get name of view.
				View newView = new View(inputStream.next());
				// Get given distribution nodes.
				int numOfGivenNodes = inputStream.nextInt();
				for(int g = 0; g < numOfGivenNodes; g++)
					newView.getGivenDistNodes().add(nodes.get(inputStream.nextInt()));
				// Get given distributions.
				for(int g = 0; g < numOfGivenNodes; g++){
					ArrayList<Integer> dist = new ArrayList<Integer>();
					// Every distribution is read as exactly ten values. A view line with fewer
					// values throws, and one with more values misaligns the following count.
					for(int j = 0; j < 10; j++)
						dist.add(inputStream.nextInt());
					newView.getGivenDistributions().add(dist);
				}
				// Get goal distribution nodes.
				int numOfGoalNodes = inputStream.nextInt();
				for(int g = 0; g < numOfGoalNodes; g++)
					newView.getGoalDistNodes().add(nodes.get(inputStream.nextInt()));
				// Get goal distributions.
				for(int g = 0; g < numOfGoalNodes; g++){
					ArrayList<Integer> dist = new ArrayList<Integer>();
					for(int j = 0; j < 10; j++)
						dist.add(inputStream.nextInt());
					newView.getGoalDistributions().add(dist);
				}
				views.add(newView);
				beliefMenuBar.addNewViewMenuItem(newView);
				next++;
			}
		}
		// Repaint to show connections.
		networkPane.repaint();
	}
	
	/*
	 * Saves current network as CSV file.
	 * Prompt user for name and location of network if user is saving for the first time.
	 */
	private void saveNetwork(){
		// Show FileChooser
		fileChooser = new JFileChooser();
		NetworkFilter csvFilter = new NetworkFilter(); 
		fileChooser.addChoosableFileFilter(csvFilter); 
		fileChooser.setAcceptAllFileFilterUsed(false);
		if(fileChooser.showSaveDialog(belief) == JFileChooser.APPROVE_OPTION){
			// "Save" is only enabled once the file is written.
			if(outputNetwork(fileChooser.getSelectedFile()))
				beliefMenuBar.getSaveNetworkMenuItem().setEnabled(true);
		}
	}
	
	/*
	 * Output the current network in the form of a CSV file
	 * according to the given file's path and name.
	 * Returns whether the file was written; a failure is shown to the user.
	 */
	private boolean outputNetwork(File file){
		// Output each node to a new line in the given file location, with the appropriate extension.
		ArrayList<Node> nodes = networkPane.getNodes();
		try{
			BufferedWriter bufferedWriter;
			// If the file already exists (saving over some network), then add no extension.
			// Otherwise add the '.csv' extension, unless the name already ends in it.
			if(file.exists()){
				bufferedWriter = new BufferedWriter(new FileWriter(file));
				// The title records the exact path written, so a later "Save" writes to the same
				// file.
				belief.setTitle("Belief - " + file);
			}
			else{
				// The extension is read as NetworkFilter reads it, in any case. For example, "net"
				// is saved as "net.csv", and "net.csv" or "net.CSV" under its own name.
				if(!NetworkFilter.csv.equals(new NetworkFilter().getExtension(file)))
					file = new File(file + ".csv");
				bufferedWriter = new BufferedWriter(new FileWriter(file));
				belief.setTitle("Belief - " + file);
			}
			bufferedWriter.write(Integer.toString(nodes.size()));
			bufferedWriter.newLine();
			// Write each node and its data to the file, with each node being stored as a line of data.
			for(Node n: nodes){
				bufferedWriter.write(n.getIndex() + ",");
				bufferedWriter.write(n.getXPos() + ",");
				bufferedWriter.write(n.getYPos() + ",");
				bufferedWriter.write(n.getName() + ",");
				bufferedWriter.write(n.getOperation() + ",");
				bufferedWriter.write(n.getPriority() + ",");
				bufferedWriter.write(n.getMinimumBound() + ",");
				bufferedWriter.write(n.getMaximumBound() + ",");
				bufferedWriter.write(n.getGivenDistMutability() + ",");
				bufferedWriter.write(n.getHasGiven() + ",");
				bufferedWriter.write(n.getHasGoal() + ",");
				// Children follow their count with no trailing comma. The description is written
				// last because readInNetwork takes everything after the children as the
				// description.
				bufferedWriter.write(Integer.toString(n.getChildren().size()));
				if(n.getChildren().size() > 0){
					for(Node child: n.getChildren())
						bufferedWriter.write("," + child.getIndex());
				}
				// A null or empty description writes nothing, so the line ends after the children
				// and the reader finds no next token.
				if(n.getDescription() != null && n.getDescription().length() > 0)
					bufferedWriter.write("," + n.getDescription());
				bufferedWriter.newLine();
			}
			// Write each view and its data to a file, also with each view data being stored on a separate line.
			int written = 0;
			for(int v = 0; v < views.size(); v++){
				View view = views.get(v);
				bufferedWriter.write(view.getName() + ",");
				bufferedWriter.write(view.getGivenDistNodes().size() + ",");
				for(int g = 0; g < view.getGivenDistNodes().size(); g++)
					bufferedWriter.write(view.getGivenDistNodes().get(g).getIndex() + ",");
				// Every given value is followed by a comma, so the given section ends with "," and
				// then the goal count. For example, one given at index 2 with no goals gives
				// "Default,1,2,v1,...,v10,0".
				for(int g = 0; g < view.getGivenDistributions().size(); g++){
					for(int j = 0; j < view.getGivenDistributions().get(g).size(); j++)
						bufferedWriter.write(view.getGivenDistributions().get(g).get(j) + ",");
				}
				bufferedWriter.write(Integer.toString(view.getGoalDistNodes().size()));
				if(view.getGoalDistNodes().size() > 0){
					bufferedWriter.write(",");
					for(int g = 0; g < view.getGoalDistNodes().size(); g++)
						bufferedWriter.write(view.getGoalDistNodes().get(g).getIndex() + ",");
					// Goal values are joined by commas with none after the very last value, so the
					// line ends on a number.
					int goalsWritten = 0;
					for(int g = 0; g < view.getGoalDistributions().size(); g++){
						for(int j = 0; j < view.getGoalDistributions().get(g).size() - 1; j++)
							bufferedWriter.write(view.getGoalDistributions().get(g).get(j) + ",");
						bufferedWriter.write(Integer.toString(view.getGoalDistributions().get(g).get(view.getGoalDistributions().get(g).size() - 1)));
						goalsWritten++;
						if(goalsWritten < view.getGoalDistributions().size())
							bufferedWriter.write(",");
					}
				}
				written++;
				// No newline follows the last view, so the file ends without a blank line.
				// readInNetwork would otherwise try to parse that empty line as a view.
				if(written < views.size())
					bufferedWriter.newLine();
			}
			bufferedWriter.close();
			return true;
		}
		catch(IOException e){
			e.printStackTrace();
			JOptionPane.showMessageDialog(belief, "The network could not be saved:\n" + e.getMessage(), "Save Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}	
	}
	
	/*
	 * Exit the program and close Belief.
	 * Prompt user for a save if already created a current network.
	 */
	private void exitBelief(){
		// If a current network exists, then prompt the user for saving.
		if(networkPane.getNodes().size() > 0){
			// Yes saves and then quits, and No quits. Cancel or closing the dialog keeps the
			// program open.
			int option = JOptionPane.showConfirmDialog(belief, "Do you wish to save your network before you quit?", "Belief", JOptionPane.YES_NO_CANCEL_OPTION);
			if(option == JOptionPane.YES_OPTION)
				saveNetwork();
			if(option == JOptionPane.YES_OPTION || option == JOptionPane.NO_OPTION)
				System.exit(0);
		}
		else if(JOptionPane.showConfirmDialog(belief, "Are you sure you wish to quit?", "Belief", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			System.exit(0);
	}
	
	/*
	 * Add a new set of nodes to the network based on what the user
	 * has entered in the Add Nodes dialog.
	 */
	private void addNodes(){
		// Create a new AddNodesDialog instance and get the new nodes that the user has inputed.
		AddNodesDialog anDialog = new AddNodesDialog(belief, networkPane.getNodes());
		// Null means the dialog was cancelled, and nothing is added.
		String newNodes[] = anDialog.getNewNodes();
		// Only add the new nodes if the user has not cancelled.
		if(newNodes != null){
			// Add new nodes
			int counter = 1, x = 25, y = 25;
			for(String str: newNodes){
				// Nodes are automatically added in a small grid-like pattern, with each
				// node being centered 75 px apart from each other and 10 nodes per row.
				Node node = new Node();
				node.setName(str);
				node.setXPos(x);
				node.setYPos(y);
				networkPane.addNode(node);
				x += 75;
				if(counter % 10 == 0){
					x = 25;
					y += 75;
				}
				counter++;
			}
			networkPane.repaint();
		}
	}
	
	/*
	 * Begins a new instance of the IVV process by opening up the Run Dialog.
	 * Sets the given and goal distributions of the current view on the nodes
	 * and runs the network with the settings entered by the user.
	 */
	private void setupNewRun(){
		// Show run dialog.
		RunDialog runDialog = new RunDialog(belief);
		// A positive count means the dialog was not cancelled. The view's distributions are copied
		// onto the nodes below before this check, so they are set either way.
		int numRunsEntered = runDialog.getNumberOfRuns();
		// Set the given distributions for the nodes before the network is ran.
		for(Node node: currentView.getGivenDistNodes()){
			// A view keeps nodes and distributions in parallel lists. A node's position in the
			// node list is also the position of its distribution.
			ArrayList<Integer> gDist = currentView.getGivenDistributions().get(currentView.getGivenDistNodes().indexOf(node));
			node.setGivenDistribution(gDist);
		}
		// Set the goal distributions for the nodes before the network is ran.
		for(Node node: currentView.getGoalDistNodes()){
			ArrayList<Integer> gDist = currentView.getGoalDistributions().get(currentView.getGoalDistNodes().indexOf(node));
			node.setGoalDistribution(gDist);
		}
		// Then run the network.
		if(numRunsEntered > 0) // means Cancel was not pressed
			runNetwork(numRunsEntered, runDialog.getMinimizeChange());
	}
	
	/*
	 * Run the current network by starting a new calculation thread that computes the results
	 * and updates the nodes for displaying, while a progress dialog pops up so that the user
	 * can see it's status.
	 */
	private void runNetwork(int numOfRuns, boolean minimizeChange){
		// Display progress bar.
		showProgressDialog();
		// Start IVV thread.
		IVV IVVTask = new IVV(networkPane.getNodes(), 10, numOfRuns, minimizeChange, this);
		// The listener is added before execute() so that no "progress" event is missed.
		IVVTask.addPropertyChangeListener(this);
		IVVTask.execute();
	}
	
	/*
	 * Display a progress dialog to show the status of the currently running network.
	 */
	private void showProgressDialog(){
		// Set pane properties and display the progress bar.
		progressDialog = new JDialog(belief, "Processing Network", false);
		// The user cannot close the dialog while a run is in progress. postProcessing hides and
		// disposes it when the run is done.
		progressDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		progressDialog.setPreferredSize(new Dimension(200, 65));
		progressDialog.setResizable(false);
		progressDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		JPanel progressPanel = new JPanel();
		// The bar's range of 0 to 100 matches the "progress" values passed in through
		// propertyChange.
		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressPanel.add(progressBar);
		progressDialog.setContentPane(progressPanel);
		progressDialog.pack();
		progressDialog.setLocationRelativeTo(belief);
		progressDialog.setVisible(true);
	}
	
	/*
	 * Done calculating result distributions by the recursive algorithm.
	 * Change result data in list panel.
	 * Repaint the network and enable/disable appropriate menu items.
	 * Then based on the minimize change option set by the user,
	 * continue running the network or stop.
	 */
	public void postProcessing(int numOfRuns, boolean minimizeChange){
		// Exit out and terminate the progress dialog.
		progressDialog.setVisible(false);
		progressDialog.dispose();
		// Update the change list to display each given or goal node's new change.
		for(Node node: networkPane.getNodes()){
			if(node.getHasGoal() == 1 || node.getHasGiven() == 1){
				for(int i = 0; i < listPane.getNameList().size(); i++){
					if(listPane.getNameList().get(i).toString().equals(node.getName()))
						listPane.getChangeList().set(i, Integer.toString(node.getChange()) + "%");
				}
			}
		}
		// Repaint and enable/disable the appropriate menu items.
		networkPane.repaint();
		networkPane.setNetworkRan(true);
		// "Run" stays disabled after a run until "Reset Network" enables it again. As a result,
		// cycles only returns to 0 through resetNetwork before a new run.
		beliefMenuBar.getRunNetworkMenuItem().setEnabled(false);
		beliefMenuBar.getResetNetworkMenuItem().setEnabled(true);
		// If user wishes to 'minimize change' option, then set the change of the smallest given distribution to be fixed at 0 and re-run the network.
		if(minimizeChange){
			// If the total change did not drop by more than 5% of the previous total (a total of
			// 0 cannot drop at all), then don't continue running.
			boolean continueRunning = true;
			// Compute the current total change of the givens after the first cycle.
			if(cycles > 0){
				int currentTotal = 0;
				for(Node node: networkPane.getNodes()){ // iterate only through givens
					if(node.getHasGiven() == 1)
						currentTotal += node.getChange();
				}
				// Check to see if we need to continue running.
				if(beforeChange * 0.05 >= beforeChange - currentTotal)
					continueRunning = false;
				// We cannot minimize any more, so resort lists.
				if(!continueRunning){
					// First updates the lists to currently sorted.
					listPane.sortChangeList();
					listPane.sortDistTypeList();
					// Then update the display to show the currently selected node.
					refreshDisplayedNodeData(listPane.getNameListDisplay());
				}
			}
			if(continueRunning){
				// Reset beforeChange variable so that it represents the total change of the last running of the network.
				beforeChange = 0;
				// Need to sort the Distribution Type and Change lists based on ascending distribution value, so that
				// the first indexed node is the given with the smallest distribution value.
				// Then save the given with the smallest value.
				listPane.sortChangeList();
				listPane.sortDistTypeList();
				// If the first distribution is a given (no goals should be used) and
				// it's change is not already 0, then set that given's distribution to be minimized.
				// Else do nothing as anything with a change of '0' is already minimized.
				if(listPane.getDistTypeList().get(0).toString().equals("Given")){
					if(!listPane.getChangeList().get(0).toString().equals("0%")){
						for(Node node: networkPane.getNodes()){
							if(listPane.getNameList().get(0).toString().equals(node.getName())){
								// Save the original distribution and change the given distribution to be the resultant distribution.
								node.setOriginalGivenDistribution(node.getGivenDistribution());
								node.setGivenDistribution(node.getResultDistribution());
								// Set distribution mutability to be 'fixed' and reset the smallest node's change to represent no change.
								node.setGivenDistMutability("fixed");
								node.setChange(0);
								// Add the node to the array of minimized nodes.
								minimizedNodes.add(node);
								break;
							}
						}
					}
				}
				// Recompute the 'Before Change' variable to reflect the new total change in the network.
				for(Node node: networkPane.getNodes()){
					if(node.getHasGiven() == 1)
						beforeChange += node.getChange();
				}
				// Then re-run the network.
				// Increment number of cycles before re-running the network.
				cycles++;
				// Update the display so the currently selected node is shown.
				refreshDisplayedNodeData(listPane.getNameListDisplay());
				// Each cycle starts a new worker and a new progress dialog. postProcessing runs
				// again when that worker finishes, and the cycle ends once continueRunning is
				// false.
				runNetwork(numOfRuns, minimizeChange);
			}
		}
	}
	
	/*
	 * Reset the network to a before running state. That is,
	 * the minimized given distributions are restored and
	 * the results of the given and goal nodes are cleared.
	 */
	private void resetNetwork(){
		// Reset all values to a pre-running state for network
		cycles = 0;
		// Set all of the 'minimized' nodes to the way they were before being minimized.
		for(int m = minimizedNodes.size() - 1; m >= 0; m--){
			Node node = minimizedNodes.get(m);
			node.setGivenDistribution(node.getOriginalGivenDistribution());
			node.setOriginalGivenDistribution(new ArrayList<Integer>());
			// Mutability is always set back to "opt", whatever value the node had before it was
			// fixed.
			node.setGivenDistMutability("opt");
			minimizedNodes.remove(m);
		}
		// Update other values for each node and updates the List Pane for each map association.
		for(Node node: networkPane.getNodes()){
			if(node.getHasGoal() == 1 || node.getHasGiven() == 1){
				// Reset node values.
				node.setColor(Color.lightGray);
				node.setChange(0);
				node.setNormalizedGoalDistribution(new ArrayList<Float>());
				node.setResultDistribution(new ArrayList<Integer>());
				node.setNormalizedResultDistribution(new ArrayList<Float>());
				// Reset values in the list for change.
				for(int i = 0; i < listPane.getNameList().size(); i++){
					if(listPane.getNameList().get(i).toString().equals(node.getName()))
						listPane.getChangeList().set(i, "0%");
				}
			}
		}
		// Finally update the display to reflect the node values.
		networkPane.repaint();
		networkPane.setNetworkRan(false);
		beliefMenuBar.getRunNetworkMenuItem().setEnabled(true);
		beliefMenuBar.getResetNetworkMenuItem().setEnabled(false);
		// Refresh the display of the selected node.
		refreshDisplayedNodeData(listPane.getNameListDisplay());
	}
	
	/*
	 * Refresh the data in the userdata area of the list pane and
	 * display the currently selected node in the network pane.
	 * Parameter is the current source showing the selected node.
	 */
	private void refreshDisplayedNodeData(JList currentSource){
		// Only refresh node data if a node is currently selected.
		if(currentSource.getSelectedValue() == null)
			return;
		// The selected row index is used directly as a row in the name list. This relies on all
		// lists keeping the same row order.
		int currentSelection = currentSource.getSelectedIndex();
		listPane.selectListCells(currentSelection);
		// Find the next selected node and refresh its name, dist type, and change
		for(Node n: networkPane.getNodes()){
			if(listPane.getNameList().get(currentSelection).toString().equals(n.getName())){
				for(Node node: networkPane.getNodes()){
					// Only the first highlighted node is cleared, matching the single-highlight
					// rule used in mousePressed.
					if(node.getIsHighlighted()){
						node.setIsHighlighted(false);
						if(node.getHasGiven() == 1 || node.getHasGoal() == 1)
							listPane.clearDistributionData();
						networkPane.repaint(node.getXPos(), node.getYPos(), 50, 50);
						break;
					}
				}
				// Update the node to be selected.
				n.setIsHighlighted(true);
				networkPane.repaint(n.getXPos(), n.getYPos(), 50, 50);
				// Display information for selected node, when the current view holds a distribution for it.
				if(n.getHasGiven() == 1 && currentView.getGivenDistNodes().contains(n)){
					ArrayList<Integer> dist = currentView.getGivenDistributions().get(currentView.getGivenDistNodes().indexOf(n));
					listPane.displayDistributionData(dist, n.getMinimumBound(), n.getMaximumBound(), n.getGivenDistMutability());
				}
				else if(n.getHasGoal() == 1 && currentView.getGoalDistNodes().contains(n)){
					ArrayList<Integer> dist = currentView.getGoalDistributions().get(currentView.getGoalDistNodes().indexOf(n));
					listPane.displayDistributionData(dist, n.getMinimumBound(), n.getMaximumBound(), null);
				}
				listPane.getDescriptionTextArea().setText(n.getDescription());
				// If the Rectangle area for the Node is not visible, then scroll to make it visible.
				Rectangle nodeRect = new Rectangle(n.getXPos() - 25, n.getYPos() - 25, 100, 100);
				if(!networkPane.getVisibleRect().contains(nodeRect))
					networkPane.scrollRectToVisible(nodeRect);
				break;
			}
		}
	}
	
	/*
	 * Add a new view by taking in the name
	 * as input from the user. And then append
	 * the new view to the end of views and
	 * create a menu item for it for the 'View' menu.
	 */
	public void addNewView(){
		// Fulfill adding a new view.
		boolean viewInserted = false;
		while(!viewInserted){
			// A null name means the user cancelled, which ends the loop. An empty or duplicate
			// name shows an error and asks again.
			String name = JOptionPane.showInputDialog(belief, "Name:", "Add New View", JOptionPane.PLAIN_MESSAGE);
			if(name != null){
				if(name.length() > 0){
					boolean exists = false;
					for(View view: views){
						// Names are compared without regard to case, so "default" is rejected
						// while "Default" exists. This keeps each "<name>View" command unique.
						if(name.compareToIgnoreCase(view.getName()) == 0){
							exists = true;
							break;
						}
					}
					if(!exists){
						View newView = new View(name);
						views.add(newView);
						beliefMenuBar.addNewViewMenuItem(newView);
						viewInserted = true;
					}
					else
						JOptionPane.showMessageDialog(belief, "A view with that name already exists. Please try again.", "View Name Error", JOptionPane.ERROR_MESSAGE);
				}
				else
					JOptionPane.showMessageDialog(belief, "View name cannot be blank.", "View Name Error", JOptionPane.ERROR_MESSAGE);
			}
			else
				viewInserted = true;
		}
	}
	
	/*
	 * Delete a view based on the name of the
	 * view selected as provided by the user.
	 * As long as the user is deleting a view that is not
	 * the default view, then delete it and remove
	 * its menu item from the list.
	 */
	public void deleteView(){
		// Fulfill deleting a new view.
		if(views.size() > 1){
			boolean viewDeleted = false;
			// The choices start at index 1, so the first view can never be deleted.
			Object[] deletionOptions = new Object[views.size() - 1];
			for(int v = 1; v < views.size(); v++)
				deletionOptions[v - 1] = views.get(v).getName();
			while(!viewDeleted){
				String selectedOption = (String)JOptionPane.showInputDialog(belief, "Choose which view to delete:", "Delete View", JOptionPane.PLAIN_MESSAGE, null, deletionOptions, deletionOptions[0]);
				if(selectedOption != null){
					int confirmation = JOptionPane.showConfirmDialog(belief, "Are you certain that you wish to delete the " + selectedOption + " View?", "Confirm Deletion", JOptionPane.YES_NO_OPTION);
					if(confirmation == JOptionPane.YES_OPTION){
						for(View view: views){
							if(view.getName().equals(selectedOption)){
								beliefMenuBar.removeViewMenuItem(view);
								// The menu's mark moves to the first view when the current view
								// is deleted, so the current view moves with it.
								if(view == currentView)
									setCurrentView(views.get(0));
								// The loop breaks right after remove(). Continuing the for-each
								// loop after a removal would throw
								// ConcurrentModificationException.
								views.remove(view);
								break;
							}
						}
						viewDeleted = true;
					}
				}
				else
					viewDeleted = true;
			}
		}
		else
			JOptionPane.showMessageDialog(belief, "You cannot delete the Default View.", "View Error", JOptionPane.ERROR_MESSAGE);
	}
	
	/*
	 * NetworkFilter inherits from FileFilter and is used for FileChoosers.
	 * It accepts only CSV files and does not accept any other files.
	 */
	private class NetworkFilter extends FileFilter{ 
		// Network Filter
		public static final String csv = "csv";
		
		public NetworkFilter(){}
		
		public boolean accept(File file){
			// Only accept the csv file
			boolean isAccepted = false;
			// Directories are accepted so that the user can navigate into folders.
			if(file.isDirectory())
				isAccepted = true;
			else{
				String ext = getExtension(file);
				if(ext != null){
					if(ext.equals(csv))
						isAccepted = true;
					else
						isAccepted = false;
				}
			}
			return isAccepted;
		}
		
		public String getDescription(){return "CSV Files (*.csv)";}
		
		// Used to find the extension of the file name.
		public String getExtension(File file){
			String ext = null;
			String filename = file.getName();
			int index = filename.lastIndexOf('.');
			// A leading dot (as in ".csv") or a trailing dot gives no extension. The result is
			// lowercased, so "A.CSV" yields "csv".
			if(index > 0 && index < filename.length() - 1)
				ext = filename.substring(index + 1).toLowerCase();
			return ext;
		} 
	}
}
