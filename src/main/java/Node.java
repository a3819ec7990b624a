/*
 * Holds one network node's settings, links and distributions, and draws the node as a circle.
 * NetworkPane sets its index and places it by xPos and yPos. IVV reads its bounds, operation,
 * priority, given and goal flags and distributions, and walks its parents recursively. IVV then
 * writes back the result distributions, the change and the colour. The list getters return the
 * stored lists themselves, so any edit made through them changes what the next run reads.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * One node of the network. NetworkPane places it in its 50 by 50 bounds at (xPos, yPos), and it
 * paints itself there as a circle in its colour. It has no mouse listener, so presses on it reach
 * NetworkPane. The name is JComponent's own.
 */
public class Node extends JComponent
{
    /**
     * Set by NetworkPane.addNode to the node's position in that pane's node list.
     */
    private int index;
    private int xPos;
    private int yPos;
    /**
     * IVV handles "sum", "min" and "max"; any other string, this default included, averages the
     * parents' values.
     */
    private String operation = "avg";
    /**
     * IVV raises the goal's probability for the drawn bin to this power when weighting a run. A
     * higher priority pulls the results harder toward the goal.
     */
    private int priority = 1;
    /**
     * With maximumBound, this range is cut into equal bins. With 0 to 100 and 10 bins, a value of
     * 37 falls in bin 3.
     */
    private int minimumBound = 0;
    private int maximumBound = 100;
    /**
     * Only "fixed" keeps the given unchanged after a run. Any other string lets IVV reweight it.
     */
    private String givenDistMutability = "opt";
    /**
     * Compared with 1 throughout, so only the value 1 turns the given on. The same holds for
     * hasGoal.
     */
    private int hasGiven = 0;
    private int hasGoal = 0;
    private String description;
    /**
     * IVV follows only parents when computing a node's value.
     */
    private ArrayList<Node> children = new ArrayList<Node>();
    private ArrayList<Node> parents = new ArrayList<Node>();
    private boolean isHighlighted;
    /**
     * Stays light grey until a run colours a given or goal node from green to red by its change.
     */
    private Color color = Color.lightGray;
    /**
     * Percent from 0 to 100: half the summed bin differences, times 100. For example, a given of
     * [1, 1] against a result of [3, 1] gives 0.5 × 50 = 25.
     */
    private int change;
    private ArrayList<Integer> givenDistribution = new ArrayList<Integer>();
    private ArrayList<Integer> originalGivenDistribution = new ArrayList<Integer>();
    /**
     * IVV normalizes this into normalizedGoalDistribution before the first run.
     */
    private ArrayList<Integer> goalDistribution = new ArrayList<Integer>();
    /**
     * Raw bin counts for a plain node; for an "opt" given, reweighted counts scaled back to the
     * given's total.
     */
    private ArrayList<Integer> resultDistribution = new ArrayList<Integer>();
    private ArrayList<Float> normalizedResultDistribution = new ArrayList<Float>();
    private ArrayList<Float> normalizedGoalDistribution = new ArrayList<Float>();
    
    /**
     * A filled circle in the node's colour. The outline is black, and thicker and blue when the
     * node is highlighted.
     */
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(color);
        // The 3-pixel inset keeps even the 4-pixel highlighted stroke inside the 50 by 50 bounds.
        g2d.fillOval(3, 3, 44, 44);
        g2d.setColor(isHighlighted ? Color.blue : Color.black);
        g2d.setStroke(new BasicStroke(isHighlighted ? 4 : 1));
        g2d.drawOval(3, 3, 44, 44);
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public void setIndex(int index)
    {
        this.index = index;
    }
    
    public int getXPos()
    {
        return xPos;
    }
    
    public void setXPos(int xPos)
    {
        this.xPos = xPos;
    }
    
    public int getYPos()
    {
        return yPos;
    }
    
    public void setYPos(int yPos)
    {
        this.yPos = yPos;
    }
    
    public String getOperation()
    {
        return operation;
    }
    
    public void setOperation(String operation)
    {
        this.operation = operation;
    }
    
    public int getPriority()
    {
        return priority;
    }
    
    public void setPriority(int priority)
    {
        this.priority = priority;
    }
    
    public int getMinimumBound()
    {
        return minimumBound;
    }
    
    public void setMinimumBound(int minimumBound)
    {
        this.minimumBound = minimumBound;
    }
    
    public int getMaximumBound()
    {
        return maximumBound;
    }
    
    public void setMaximumBound(int maximumBound)
    {
        this.maximumBound = maximumBound;
    }
    
    public String getGivenDistMutability()
    {
        return givenDistMutability;
    }
    
    public void setGivenDistMutability(String givenDistMutability)
    {
        this.givenDistMutability = givenDistMutability;
    }
    
    public int getHasGiven()
    {
        return hasGiven;
    }
    
    public void setHasGiven(int hasGiven)
    {
        this.hasGiven = hasGiven;
    }
    
    public int getHasGoal()
    {
        return hasGoal;
    }
    
    public void setHasGoal(int hasGoal)
    {
        this.hasGoal = hasGoal;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public ArrayList<Node> getChildren()
    {
        return children;
    }
    
    public ArrayList<Node> getParents()
    {
        return parents;
    }
    
    public boolean getIsHighlighted()
    {
        return isHighlighted;
    }
    
    public void setIsHighlighted(boolean isHighlighted)
    {
        this.isHighlighted = isHighlighted;
    }
    
    public Color getColor()
    {
        return color;
    }
    
    public void setColor(Color color)
    {
        this.color = color;
    }
    
    public int getChange()
    {
        return change;
    }
    
    public void setChange(int change)
    {
        this.change = change;
    }
    
    /**
     * IVV samples this list directly, so its bin count must equal the run's number of bins.
     */
    public ArrayList<Integer> getGivenDistribution()
    {
        return givenDistribution;
    }
    
    public void setGivenDistribution(ArrayList<Integer> givenDistribution)
    {
        this.givenDistribution = givenDistribution;
    }
    
    public ArrayList<Integer> getOriginalGivenDistribution()
    {
        return originalGivenDistribution;
    }
    
    public void setOriginalGivenDistribution(ArrayList<Integer> originalGivenDistribution)
    {
        this.originalGivenDistribution = originalGivenDistribution;
    }
    
    public ArrayList<Integer> getGoalDistribution()
    {
        return goalDistribution;
    }
    
    public void setGoalDistribution(ArrayList<Integer> goalDistribution)
    {
        this.goalDistribution = goalDistribution;
    }
    
    public ArrayList<Integer> getResultDistribution()
    {
        return resultDistribution;
    }
    
    public void setResultDistribution(ArrayList<Integer> resultDistribution)
    {
        this.resultDistribution = resultDistribution;
    }
    
    public ArrayList<Float> getNormalizedResultDistribution()
    {
        return normalizedResultDistribution;
    }
    
    public void setNormalizedResultDistribution(ArrayList<Float> normalizedResultDistribution)
    {
        this.normalizedResultDistribution = normalizedResultDistribution;
    }
    
    public ArrayList<Float> getNormalizedGoalDistribution()
    {
        return normalizedGoalDistribution;
    }
    
    public void setNormalizedGoalDistribution(ArrayList<Float> normalizedGoalDistribution)
    {
        this.normalizedGoalDistribution = normalizedGoalDistribution;
    }
}
