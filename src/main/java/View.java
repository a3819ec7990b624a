import java.util.ArrayList;

/**
 * A named set of given and goal distributions. Each node list runs parallel to its list of
 * distributions: the node at position i has the distribution at position i.
 */
public class View
{
    private String name;
    private ArrayList<Node> givenDistNodes = new ArrayList<Node>();
    private ArrayList<Node> goalDistNodes = new ArrayList<Node>();
    private ArrayList<ArrayList<Integer>> givenDistributions = new ArrayList<ArrayList<Integer>>();
    private ArrayList<ArrayList<Integer>> goalDistributions = new ArrayList<ArrayList<Integer>>();
    
    public View(String name)
    {
        this.name = name;
    }
    
    public String getName()
    {
        return name;
    }
    
    public ArrayList<Node> getGivenDistNodes()
    {
        return givenDistNodes;
    }
    
    public ArrayList<Node> getGoalDistNodes()
    {
        return goalDistNodes;
    }
    
    public ArrayList<ArrayList<Integer>> getGivenDistributions()
    {
        return givenDistributions;
    }
    
    public ArrayList<ArrayList<Integer>> getGoalDistributions()
    {
        return goalDistributions;
    }
}
