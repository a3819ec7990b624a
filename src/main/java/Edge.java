/**
 * A connection from a parent node to one of its children. NetworkPane draws it as a line between
 * the two nodes' centres.
 */
public class Edge
{
    private Node child;
    private Node parent;
    
    public Edge(Node child, Node parent)
    {
        this.child = child;
        this.parent = parent;
    }
    
    public Node getChild()
    {
        return child;
    }
    
    public Node getParent()
    {
        return parent;
    }
}
