import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The network area. Nodes are its children, placed with setBounds in its null layout; edges and
 * names are painted under them. Mouse, container and key events go to the BeliefListener.
 */
public class NetworkPane extends JPanel
{
    private ArrayList<Node> nodes;
    private ArrayList<Edge> edges;
    private boolean areNamesDisplayed;
    private boolean networkRan;
    private Node clickedNode;
    
    public NetworkPane(BeliefListener beliefListener)
    {
        super(null);
        
        nodes = new ArrayList<Node>();
        edges = new ArrayList<Edge>();
        areNamesDisplayed = true;
        
        setBackground(Color.white);
        setPreferredSize(new Dimension(0, 0));
        setFocusable(true);
        addMouseListener(beliefListener);
        addContainerListener(beliefListener);
        addKeyListener(beliefListener);
        
        // A press takes the focus so that Ctrl+A reaches the listener. Once the network has run,
        // a double-click on a node opens its bar graph.
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent event)
            {
                requestFocusInWindow();
            }
            
            public void mouseClicked(MouseEvent event)
            {
                if (networkRan && event.getClickCount() == 2 && isNodeHit(event.getX(), event.getY()))
                {
                    new BarGraphDialog((JFrame)SwingUtilities.getWindowAncestor(NetworkPane.this), clickedNode);
                }
            }
        });
    }
    
    public ArrayList<Node> getNodes()
    {
        return nodes;
    }
    
    public ArrayList<Edge> getEdges()
    {
        return edges;
    }
    
    /**
     * The node's index becomes its position in the node list. It is listed before it is added as
     * a child, because the listener's componentAdded counts the listed nodes.
     */
    public void addNode(Node node)
    {
        node.setIndex(nodes.size());
        node.setBounds(node.getXPos(), node.getYPos(), 50, 50);
        nodes.add(node);
        add(node);
        
        // The preferred size grows so that the scroll pane reaches the node and its name.
        Dimension size = getPreferredSize();
        setPreferredSize(new Dimension(Math.max(size.width, node.getXPos() + 75), Math.max(size.height, node.getYPos() + 75)));
        revalidate();
    }
    
    public boolean getAreNamesDisplayed()
    {
        return areNamesDisplayed;
    }
    
    public void setAreNamesDisplayed(boolean areNamesDisplayed)
    {
        this.areNamesDisplayed = areNamesDisplayed;
    }
    
    /**
     * True when the point lies in a node's 50 by 50 area. That node is then kept for
     * getClickedNode().
     */
    public boolean isNodeHit(int x, int y)
    {
        for (Node node: nodes)
        {
            if (node.getBounds().contains(x, y))
            {
                clickedNode = node;
                return true;
            }
        }
        
        return false;
    }
    
    public Node getClickedNode()
    {
        return clickedNode;
    }
    
    public void setNetworkRan(boolean networkRan)
    {
        this.networkRan = networkRan;
    }
    
    /**
     * Edges run between the two nodes' centres. Each name is centred under its node.
     */
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        
        g.setColor(Color.black);
        
        for (Edge edge: edges)
        {
            g.drawLine(edge.getParent().getXPos() + 25, edge.getParent().getYPos() + 25,
                       edge.getChild().getXPos() + 25, edge.getChild().getYPos() + 25);
        }
        
        if (areNamesDisplayed)
        {
            FontMetrics metrics = g.getFontMetrics();
            
            for (Node node: nodes)
            {
                g.drawString(node.getName(), node.getXPos() + 25 - metrics.stringWidth(node.getName())/2,
                             node.getYPos() + 50 + metrics.getAscent());
            }
        }
    }
}
