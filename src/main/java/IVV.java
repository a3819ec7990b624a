import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.swing.SwingWorker;

/**
 * Runs the network in the background with the recursive algorithm. Each run gives every node one
 * value, found through its parents; the goals weigh the run. From all the runs each node gets its
 * result distribution, and each given or goal its change. When done, the listener's
 * postProcessing takes over on the event dispatch thread.
 */
public class IVV extends SwingWorker<Void, Void>
{
    private ArrayList<Node> nodes;
    private int numOfBins;
    private int numOfRuns;
    private boolean minimizeChange;
    private BeliefListener listener;
    private Random random;
    
    public IVV(ArrayList<Node> nodes, int numOfBins, int numOfRuns, boolean minimizeChange, BeliefListener listener)
    {
        this.nodes = nodes;
        this.numOfBins = numOfBins;
        this.numOfRuns = numOfRuns;
        this.minimizeChange = minimizeChange;
        this.listener = listener;
        random = new Random();
    }
    
    /**
     * counts[i][b] is how many runs put node i in bin b, and weights[i][b] the sum of those runs'
     * weights.
     */
    protected Void doInBackground()
    {
        int[][] counts = new int[nodes.size()][numOfBins];
        double[][] weights = new double[nodes.size()][numOfBins];
        
        for (Node node: nodes)
        {
            if (node.getHasGoal() == 1)
            {
                node.setNormalizedGoalDistribution(normalize(node.getGoalDistribution()));
            }
        }
        
        for (int run = 0; run < numOfRuns; ++run)
        {
            HashMap<Node, Double> values = new HashMap<Node, Double>();
            double weight = 1;
            
            for (Node node: nodes)
            {
                if (node.getHasGoal() == 1)
                {
                    weight *= Math.pow(node.getNormalizedGoalDistribution().get(getBin(node, getValue(node, values))), node.getPriority());
                }
            }
            
            for (int i = 0; i < nodes.size(); ++i)
            {
                int bin = getBin(nodes.get(i), getValue(nodes.get(i), values));
                counts[i][bin]++;
                weights[i][bin] += weight;
            }
            
            setProgress((run + 1) * 100 / numOfRuns);
        }
        
        for (int i = 0; i < nodes.size(); ++i)
        {
            setResult(nodes.get(i), counts[i], weights[i]);
        }
        
        return null;
    }
    
    protected void done()
    {
        listener.postProcessing(numOfRuns, minimizeChange);
    }
    
    /**
     * A node's value in this run, computed once and kept in values. A given draws a bin in
     * proportion to its counts and a value inside it; a node with parents applies its operation
     * to theirs, clipped to its range; any other node draws from its whole range.
     */
    private double getValue(Node node, HashMap<Node, Double> values)
    {
        if (values.containsKey(node))
        {
            return values.get(node);
        }
        
        double min = node.getMinimumBound();
        double max = node.getMaximumBound();
        double value;
        
        if (node.getHasGiven() == 1)
        {
            ArrayList<Integer> given = node.getGivenDistribution();
            double pick = random.nextDouble() * sum(given);
            int bin = 0;
            
            while (bin < numOfBins - 1 && (pick -= given.get(bin)) >= 0)
            {
                ++bin;
            }
            
            value = min + (bin + random.nextDouble()) * (max - min) / numOfBins;
        }
        else if (node.getParents().size() > 0)
        {
            double total = 0;
            double smallest = Double.MAX_VALUE;
            double largest = -Double.MAX_VALUE;
            
            for (Node parent: node.getParents())
            {
                double parentValue = getValue(parent, values);
                total += parentValue;
                smallest = Math.min(smallest, parentValue);
                largest = Math.max(largest, parentValue);
            }
            
            if (node.getOperation().equals("sum"))
            {
                value = total;
            }
            else if (node.getOperation().equals("min"))
            {
                value = smallest;
            }
            else if (node.getOperation().equals("max"))
            {
                value = largest;
            }
            else
            {
                value = total / node.getParents().size();
            }
            
            value = Math.max(min, Math.min(max, value));
        }
        else
        {
            value = min + random.nextDouble() * (max - min);
        }
        
        values.put(node, value);
        return value;
    }
    
    private int getBin(Node node, double value)
    {
        int bin = (int)((value - node.getMinimumBound()) * numOfBins / (node.getMaximumBound() - node.getMinimumBound()));
        return Math.min(bin, numOfBins - 1);
    }
    
    /**
     * A "fixed" given keeps its distribution. An "opt" given gets each bin's count times the
     * average weight of the runs in that bin, scaled back to the given's total; when every such
     * product is 0 it keeps its distribution. Any other node gets its plain counts. Change is half
     * the summed differences of the normalized distributions, in whole percent.
     */
    private void setResult(Node node, int[] counts, double[] weights)
    {
        ArrayList<Integer> result = new ArrayList<Integer>();
        
        if (node.getHasGiven() == 1)
        {
            ArrayList<Integer> given = node.getGivenDistribution();
            double[] products = new double[numOfBins];
            double productTotal = 0;
            
            for (int b = 0; b < numOfBins; ++b)
            {
                products[b] = counts[b] > 0 ? given.get(b) * weights[b] / counts[b] : 0;
                productTotal += products[b];
            }
            
            boolean keepsGiven = node.getGivenDistMutability().equals("fixed") || productTotal == 0;
            int givenTotal = sum(given);
            
            for (int b = 0; b < numOfBins; ++b)
            {
                result.add(keepsGiven ? given.get(b) : (int)Math.round(products[b] * givenTotal / productTotal));
            }
        }
        else
        {
            for (int b = 0; b < numOfBins; ++b)
            {
                result.add(counts[b]);
            }
        }
        
        node.setResultDistribution(result);
        node.setNormalizedResultDistribution(normalize(result));
        
        if (node.getHasGiven() == 1)
        {
            // A "fixed" given has the same distribution as its result, so its change is 0.
            node.setChange(getChange(normalize(node.getGivenDistribution()), node.getNormalizedResultDistribution()));
        }
        else if (node.getHasGoal() == 1)
        {
            node.setChange(getChange(node.getNormalizedGoalDistribution(), node.getNormalizedResultDistribution()));
        }
        
        if (node.getHasGiven() == 1 || node.getHasGoal() == 1)
        {
            // Green at no change, shading to red at 100%.
            node.setColor(new Color(Math.round(node.getChange() * 2.55f), Math.round((100 - node.getChange()) * 2.55f), 0));
        }
    }
    
    private int getChange(ArrayList<Float> from, ArrayList<Float> to)
    {
        double difference = 0;
        
        for (int b = 0; b < from.size(); ++b)
        {
            difference += Math.abs(from.get(b) - to.get(b));
        }
        
        return (int)Math.round(difference * 50);
    }
    
    private ArrayList<Float> normalize(ArrayList<Integer> dist)
    {
        ArrayList<Float> normalized = new ArrayList<Float>();
        int total = sum(dist);
        
        for (int value: dist)
        {
            normalized.add((float)value / total);
        }
        
        return normalized;
    }
    
    private int sum(ArrayList<Integer> dist)
    {
        int total = 0;
        
        for (int value: dist)
        {
            total += value;
        }
        
        return total;
    }
}
